/*
 * Declares the abstract binding for a settings screen of four setting rows, two text views and a
 * title bar, with a bindable SettingViewModel. Subclasses store the views through the constructor
 * as public final fields and implement setSettingViewModel to accept a new model, which may be
 * null.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.device.viewmodel.SettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityDeviceSettingBinding extends ViewDataBinding {
  @NonNull
  public final LSettingItem deviceSettingFirst;

  @NonNull
  public final LSettingItem deviceSettingSecond;

  @NonNull
  public final LSettingItem deviceSettingThird;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView deviceSettingText;

  @NonNull
  public final TextView deviceSettingDescription;

  @NonNull
  public final LSettingItem deviceSettingFourth;

  /**
   * Stays null until setSettingViewModel is called; subclasses read it when they rebind.
   */
  @Bindable
  protected SettingViewModel settingViewModel;

  /**
   * Views arrive in a fixed order, with the fourth row last after the title bar and the two texts.
   * A subclass must pass them in exactly this order.
   */
  protected BusinessFbActivityDeviceSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LSettingItem deviceSettingFirst, LSettingItem deviceSettingSecond,
      LSettingItem deviceSettingThird, TitleBar titleBar, TextView deviceSettingText,
      TextView deviceSettingDescription, LSettingItem deviceSettingFourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceSettingFirst = deviceSettingFirst;
    this.deviceSettingSecond = deviceSettingSecond;
    this.deviceSettingThird = deviceSettingThird;
    this.titleBar = titleBar;
    this.deviceSettingText = deviceSettingText;
    this.deviceSettingDescription = deviceSettingDescription;
    this.deviceSettingFourth = deviceSettingFourth;
  }

  public abstract void setSettingViewModel(@Nullable SettingViewModel settingViewModel);
}
