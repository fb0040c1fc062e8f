/*
 * Abstract ViewDataBinding for the alarm-host activity layout. It keeps final references to
 * fifteen views, which the subclass constructor passes in, and a bindable AlarmHostViewModel.
 * Callers reach the views through these public fields. Setting the view model goes through the
 * abstract setViewModel, which the implementation uses to mark the binding dirty and schedule a
 * rebind.
 */
package hik.pm.business.alarmhost.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import hik.pm.business.alarmhost.view.alarmhost.MySwipeRefreshLayout;
import hik.pm.business.alarmhost.viewmodel.AlarmHostViewModel;
import hik.pm.widget.tablayout.SlidingTabLayout;

/**
 * layout对应的ViewDataBinding子类，绑定AlarmHostViewModel。
 */

public abstract class BusinessAhAlarmHostActivityBinding extends ViewDataBinding {
    /**
     * Protected so the implementation can read it when it evaluates bindings; it is changed
     * through setViewModel, not assigned directly.
     */
    @Bindable
    protected AlarmHostViewModel viewModel;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView deviceImage;
    @NonNull
    public final ImageView deviceReflectionImage;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final MySwipeRefreshLayout refreshLayout;
    @NonNull
    public final ImageView settingImage;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarUsername;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Each view argument is stored as given. The NonNull promise on the fields rests on the caller
     * passing views found in the inflated layout.
     */
    protected BusinessAhAlarmHostActivityBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount,ImageView backgroundImage,
                                                 AppBarLayout appBarLayout,CollapsingToolbarLayout collapsingToolbarLayout,
                                                 CoordinatorLayout coordinatorLayout,ImageView deviceImage,ImageView deviceReflectionImage,
                                                 FrameLayout frameLayout,ImageView backImage,ImageView previewImage,MySwipeRefreshLayout refreshLayout,
                                                 ImageView settingImage,SlidingTabLayout tabLayout,Toolbar toolbar, TextView toolbarUsername, ViewPager viewPager) {
        // _localFieldCount tells the base class how many observable slots to track; the
        // implementation passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.deviceImage = deviceImage;
        this.deviceReflectionImage = deviceReflectionImage;
        this.frameLayout = frameLayout;
        this.backImage = backImage;
        this.previewImage = previewImage;
        this.refreshLayout = refreshLayout;
        this.settingImage = settingImage;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarUsername = toolbarUsername;
        this.viewPager = viewPager;
    }

    /**
     * Implementations must store the model and request a rebind, or the layout keeps showing the
     * old state.
     */
    public abstract void setViewModel(@Nullable AlarmHostViewModel viewModel);

}
