/*
 * Holds typed references to the keypad LED settings screen's two setting items, save button and
 * title bar, plus the bindable view model. The constructor only stores the views passed in. A
 * subclass implements setViewModel to show the model's times in the two items.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadLedSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class KeypadLedSettingBinding extends ViewDataBinding {
  @NonNull
  public final LSettingItem firstItem;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LSettingItem secondItem;

  @NonNull
  public final TitleBar titleBar;

  /**
   * May be null. The subclass then shows null right text in both items.
   */
  @Bindable
  protected KeypadLedSettingViewModel viewModel;

  protected KeypadLedSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LSettingItem firstItem, Button saveButton, LSettingItem secondItem, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.saveButton = saveButton;
    this.secondItem = secondItem;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable KeypadLedSettingViewModel viewModel);
}
