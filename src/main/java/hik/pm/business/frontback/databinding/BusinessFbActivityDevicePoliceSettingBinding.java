/*
 * Declares the abstract binding for a screen with two setting rows and a title bar. A subclass
 * finds the views, and this constructor stores them as public final fields and passes the binding
 * component, root and observed-field count to ViewDataBinding.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityDevicePoliceSettingBinding extends ViewDataBinding {
  @NonNull
  public final LSettingItem deviceAlarmType;

  @NonNull
  public final LSettingItem deviceOpenDetect;

  @NonNull
  public final TitleBar titleBar;

  protected BusinessFbActivityDevicePoliceSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LSettingItem deviceAlarmType, LSettingItem deviceOpenDetect,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAlarmType = deviceAlarmType;
    this.deviceOpenDetect = deviceOpenDetect;
    this.titleBar = titleBar;
  }
}
