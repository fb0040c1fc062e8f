/*
 * Base binding for the wireless-receiver screen: keeps final references to a delete button, two
 * LSettingItem rows and a title bar, plus the bindable WirelessReceiverViewModel the concrete
 * binding reads. Views are set once in the constructor; setViewModel is left to the subclass,
 * which records the model and schedules a rebind.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.expanddevice.WirelessReceiverViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahActivityWirelessReceiverBinding extends ViewDataBinding{
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final LSettingItem firstSettingItem;

  @NonNull
  public final LSettingItem secondSettingItem;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Null until setViewModel is called; the subclass then shows null texts in both rows and the
   * title.
   */
  @Bindable
  protected WirelessReceiverViewModel wirelessReceiverViewModel;

  protected BusinessIsahActivityWirelessReceiverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteButton, LSettingItem firstSettingItem,
      LSettingItem secondSettingItem, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.firstSettingItem = firstSettingItem;
    this.secondSettingItem = secondSettingItem;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable WirelessReceiverViewModel viewModel);
}
