/*
 * Declares the abstract binding for the IPC network activity layout. It holds the title bar and a
 * CannotSlidingViewpager as final fields, each set once in the constructor. It also keeps the
 * bindable IpcNetworkViewModel, which ServiceNcActivityIpcNetworkBindingImpl reads on each rebind
 * to fill the title text.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkViewModel;
import hik.pm.service.network.setting.ui.widget.CannotSlidingViewpager;
import hik.pm.widget.titlebar.TitleBar;

public abstract class ServiceNcActivityIpcNetworkBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CannotSlidingViewpager viewPager;

  /**
   * Protected so the implementation can read it during executeBindings; it is written only through
   * setViewModel.
   */
  @Bindable
  protected IpcNetworkViewModel viewModel;

  protected ServiceNcActivityIpcNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar, CannotSlidingViewpager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * Null is accepted; the implementation then passes a null title to the text view.
   */
  public abstract void setViewModel(@Nullable IpcNetworkViewModel viewModel);
}
