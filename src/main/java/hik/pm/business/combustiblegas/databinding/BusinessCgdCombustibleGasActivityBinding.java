/*
 * Declares the binding for the combustible gas screen. Fifteen views found by id are public final
 * fields that the screen can use directly: the coordinator, app bar, header, title, back, setting,
 * refresh and close icons, the swipe-refresh container and its content, the empty and hint texts,
 * and a loading overlay with a progress bar. The current model is kept in the bindable mViewModel,
 * and a subclass supplies setViewModel.
 */
package hik.pm.business.combustiblegas.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import hik.pm.business.combustiblegas.view.MySwipeRefreshLayout;
import hik.pm.business.combustiblegas.viewmodel.CombustibleGasViewModel;

public abstract class BusinessCgdCombustibleGasActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ButtonBarLayout buttonBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MySwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageView closeIcon;

  @Bindable
  protected CombustibleGasViewModel mViewModel;

  protected BusinessCgdCombustibleGasActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView hintText, AppBarLayout appBar, ImageView backImage,
      ButtonBarLayout buttonBar, RelativeLayout contentLayout, TextView emptyText,
      RelativeLayout headerLayout, CoordinatorLayout coordinator, ImageView refreshIcon,
      TextView titleText, ImageView settingIcon, RelativeLayout loadingLayout,
      ProgressBar progressBar, MySwipeRefreshLayout swipeRefresh, ImageView closeIcon) {
    // _localFieldCount tells the base class how many observable registration slots to reserve. The
    // views are stored once here and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.hintText = hintText;
    this.appBar = appBar;
    this.backImage = backImage;
    this.buttonBar = buttonBar;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.headerLayout = headerLayout;
    this.coordinator = coordinator;
    this.refreshIcon = refreshIcon;
    this.titleText = titleText;
    this.settingIcon = settingIcon;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.closeIcon = closeIcon;
  }

  public abstract void setViewModel(@Nullable CombustibleGasViewModel viewModel);
}
