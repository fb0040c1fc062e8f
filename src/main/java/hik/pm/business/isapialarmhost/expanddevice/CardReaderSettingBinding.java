/*
 * Holds typed references to the card-reader settings screen's views and to the bindable view
 * model, for a subclass to fill in from the inflated layout. The constructor only stores views
 * that are already located. A subclass implements setViewModel to store the model and schedule a
 * rebind, which pushes the model's observable values into these views.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.expanddevice.CardReaderSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class CardReaderSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final LSettingItem cardInfoItem;

  @NonNull
  public final LSettingItem cardNoItem;

  @NonNull
  public final LSettingItem cardStatusItem;

  @NonNull
  public final LSettingItem enableItem;

  @NonNull
  public final LSettingItem subSystemEnableItem;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Read during the subclass's rebind. It may be null; in that case the rebind writes null texts
   * and hides the card status and card number items.
   */
  @Bindable
  protected CardReaderSettingViewModel viewModel;

  /**
   * The parameter order differs from the field declaration order. Callers pass the views
   * positionally in this order, not in the order of the fields.
   */
  protected CardReaderSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteButton, LSettingItem enableItem, LSettingItem cardInfoItem,
      LSettingItem cardStatusItem, LSettingItem subSystemEnableItem, LSettingItem cardNoItem,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.enableItem = enableItem;
    this.cardInfoItem = cardInfoItem;
    this.cardStatusItem = cardStatusItem;
    this.subSystemEnableItem = subSystemEnableItem;
    this.cardNoItem = cardNoItem;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable CardReaderSettingViewModel viewModel);
}
