/*
 * Declares the abstract binding for a screen of five setting rows and a title bar, plus a bindable
 * PoliceViewModel that drives some of those rows. Subclasses store the views through the
 * constructor and implement setPoliceViewModel, which pushes in a new model and requests a rebind.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.device.viewmodel.PoliceViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityDevicePoliceMoveBinding extends ViewDataBinding {
  @NonNull
  public final LSettingItem devicePoliceArea;

  @NonNull
  public final LSettingItem deviceMoveDetect;

  @NonNull
  public final LSettingItem devicePoliceOpen;

  @NonNull
  public final LSettingItem deviceMoveDetail;

  @NonNull
  public final LSettingItem deviceMoveSchedule;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stays null until setPoliceViewModel is called. The subclass reads it during a rebind, and a
   * null model yields null text and rows set to GONE.
   */
  @Bindable
  protected PoliceViewModel policeViewModel;

  protected BusinessFbActivityDevicePoliceMoveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LSettingItem devicePoliceArea, LSettingItem deviceMoveDetect,
      LSettingItem devicePoliceOpen, LSettingItem deviceMoveDetail,
      LSettingItem deviceMoveSchedule, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicePoliceArea = devicePoliceArea;
    this.deviceMoveDetect = deviceMoveDetect;
    this.devicePoliceOpen = devicePoliceOpen;
    this.deviceMoveDetail = deviceMoveDetail;
    this.deviceMoveSchedule = deviceMoveSchedule;
    this.titleBar = titleBar;
  }

  public abstract void setPoliceViewModel(@Nullable PoliceViewModel policeViewModel);
}
