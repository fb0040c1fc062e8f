/*
 * Declares the abstract binding for a screen with a title bar, two linear layouts, a setting row
 * and a RecyclerView list. A subclass locates the views, and this constructor stores each one as a
 * public final field. Callers can then fill the list or toggle the layouts directly, while the
 * binding component, root and observed-field count go to ViewDataBinding.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityDevicePoliceSettingTypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout audioPoliceLayout;

  @NonNull
  public final LSettingItem devicePoliceLight;

  @NonNull
  public final RecyclerView alarmVoiceTypeList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout whiteLightLayout;

  protected BusinessFbActivityDevicePoliceSettingTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout audioPoliceLayout, LSettingItem devicePoliceLight,
      RecyclerView alarmVoiceTypeList, TitleBar titleBar, LinearLayout whiteLightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioPoliceLayout = audioPoliceLayout;
    this.devicePoliceLight = devicePoliceLight;
    this.alarmVoiceTypeList = alarmVoiceTypeList;
    this.titleBar = titleBar;
    this.whiteLightLayout = whiteLightLayout;
  }
}
