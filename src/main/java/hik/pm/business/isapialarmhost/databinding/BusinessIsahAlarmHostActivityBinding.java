/*
 * Declares typed view handles and a view-model slot for the alarm host layout's data binding. A
 * concrete subclass finds each view in the inflated layout and hands it to the protected
 * constructor. The constructor stores each view in a public final field, so screen code can reach
 * the views directly. setViewModel, implemented by the subclass, stores an AlarmHostViewModel in
 * the @Bindable field and schedules a rebind. The subclass then copies observed values onto the
 * views.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import hik.pm.business.isapialarmhost.view.alarmhost.MySwipeRefreshLayout;
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostViewModel;
import hik.pm.widget.tablayout.SlidingTabLayout;

public abstract class BusinessIsahAlarmHostActivityBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ButtonBarLayout buttonBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView deviceIv;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final MySwipeRefreshLayout refreshLayout;

    @NonNull
    public final ImageView settingIv;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarUsername;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The subclass reads this once per binding pass. Null is allowed and leads to default values
     * being bound.
     */
    @Bindable
    protected AlarmHostViewModel viewModel;

    /**
     * _localFieldCount sizes the base class's table of observed fields, and the subclass passes 1.
     * The subclass casts each view from its slot array before passing it in. The argument order
     * must therefore match the field list exactly, or same-typed views such as the three
     * ImageViews would be swapped.
     */
    protected BusinessIsahAlarmHostActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   AppBarLayout appBarLayout, ButtonBarLayout buttonBarLayout,
                                                   CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout,
                                                   ImageView deviceIv, FrameLayout frameLayout, ImageView ivBack,
                                                   MySwipeRefreshLayout refreshLayout, ImageView settingIv, SlidingTabLayout tabLayout,
                                                   Toolbar toolbar, TextView toolbarUsername, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.buttonBarLayout = buttonBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.deviceIv = deviceIv;
        this.frameLayout = frameLayout;
        this.ivBack = ivBack;
        this.refreshLayout = refreshLayout;
        this.settingIv = settingIv;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarUsername = toolbarUsername;
        this.viewPager = viewPager;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind. The views change on a
     * later binding pass, not during this call.
     */
    public abstract void setViewModel(@Nullable AlarmHostViewModel viewModel);

}
