/*
 * Declares the abstract binding for an activity layout with a title bar and a
 * CannotSlidingViewpager. Both are held as final fields, set once in the constructor. It also
 * keeps the bindable DeviceConnectNetworkViewModel that implementations store through
 * setViewModel, which accepts null.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.widget.CannotSlidingViewpager;
import hik.pm.widget.titlebar.TitleBar;

public abstract class ServiceNcDeviceConnectNetworkActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CannotSlidingViewpager viewPager;

  @Bindable
  protected DeviceConnectNetworkViewModel viewModel;

  protected ServiceNcDeviceConnectNetworkActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar, CannotSlidingViewpager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable DeviceConnectNetworkViewModel viewModel);
}
