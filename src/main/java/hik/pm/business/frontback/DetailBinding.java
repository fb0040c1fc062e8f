/*
 * Declares the binding type for the detail screen: it holds final references to the screen's app
 * bar, coordinator, image, container, swipe-refresh layout and title bar, plus a bindable
 * DetailViewModel that subclasses supply through setViewModel.
 */
package hik.pm.business.frontback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import hik.pm.business.frontback.common.MySwipeRefreshLayout;
import hik.pm.business.frontback.device.viewmodel.DetailViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MySwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected DetailViewModel viewModel;

  /**
   * The view references are final and set once here; _localFieldCount is passed through to
   * ViewDataBinding unchanged.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinator, ImageView image,
      RelativeLayout container, MySwipeRefreshLayout swipeRefresh, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.image = image;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

}
