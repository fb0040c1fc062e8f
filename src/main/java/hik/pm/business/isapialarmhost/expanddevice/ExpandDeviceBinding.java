/*
 * Holds typed references to the expand-device list screen's views: the empty and error messages,
 * the device list, its pull-to-refresh container and the title bar. It also holds the bindable
 * view model. The constructor only stores views the subclass has already found, and the subclass
 * implements setViewModel to bind visibility state into them.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.isapialarmhost.viewmodel.expanddevice.ExpandDeviceViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class ExpandDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TitleBar titleBar;

  /**
   * May be null. The subclass then treats every state as false, which hides the list and both
   * messages.
   */
  @Bindable
  protected ExpandDeviceViewModel viewModel;

  protected ExpandDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, RecyclerView deviceList, SwipeRefreshLayout refreshLayout,
      TextView errorText, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.deviceList = deviceList;
    this.refreshLayout = refreshLayout;
    this.errorText = errorText;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable ExpandDeviceViewModel viewModel);
}
