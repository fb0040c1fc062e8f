/*
 * Declares the views and the bindable NetworkViewModel of the add-device activity layout, which
 * the Impl subclass fills and keeps in sync. The constructor only stores the view references
 * handed up by the subclass, and the local field count tells the base class how many observables
 * may be watched.
 */
package hik.pm.service.scanner.device.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.scanner.device.network.NetworkViewModel;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.viewpager.HorizontalInfiniteCycleViewPager;

public abstract class ServiceSdActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final HorizontalInfiniteCycleViewPager viewPager;

  @Bindable
  protected NetworkViewModel networkViewModel;

  protected ServiceSdActivityAddDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, ProgressBar progressBar, TitleBar titleBar,
      HorizontalInfiniteCycleViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * The Impl stores the model, marks it dirty and requests a rebind. Null is accepted, and it
   * resets progress to 0 and clears the title.
   */
  public abstract void setNetworkViewModel(@Nullable NetworkViewModel networkViewModel);
}
