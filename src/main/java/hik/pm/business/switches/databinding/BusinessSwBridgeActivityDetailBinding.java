/*
 * Holds the views of the layout business_sw_bridge_activity_detail, together with the
 * SwitchViewModel the layout reads. This is the same model type the switch detail binding uses, so
 * one model can serve both screens. inflate creates layout and binding together. Callers read the
 * public view fields, including a progress widget, two RecyclerViews and several text views, and
 * pass the model through setViewModel. Storing the model and refreshing the views from it are left
 * to a subclass, since setViewModel is abstract.
 */
package hik.pm.business.switches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.R;

/**
 * Binding of the layout business_sw_bridge_activity_detail: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessSwBridgeActivityDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * CircleProgressBar is this module's own widget. The binding only keeps the reference and sets
     * no progress on it.
     */
    @NonNull
    public final hik.pm.business.switches.widget.CircleProgressBar cpuProgressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBridgeBaseInfo;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.TextView tvBaseNoise;
    /**
     * Guideline views are invisible ConstraintLayout anchors. They appear here because the layout
     * gives them ids, not because they show anything.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline3;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline4;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivTopology;
    @NonNull
    public final hik.pm.business.switches.view.MySwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPort;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvWireless;
    @NonNull
    public final android.widget.ImageView settingIv;
    @NonNull
    public final android.widget.TextView tvCPUBridge;
    @NonNull
    public final android.widget.TextView tvChannel;
    @NonNull
    public final android.widget.TextView tvChannelWidth;
    @NonNull
    public final android.widget.TextView tvLowNoise;
    @NonNull
    public final android.widget.TextView tvDeviceName;
    @NonNull
    public final android.widget.TextView tvPortDetail;
    @NonNull
    public final android.widget.TextView tvRunningTime;
    @NonNull
    public final android.widget.TextView tvSsid;
    @NonNull
    public final android.widget.TextView tvWorkScene;
    @NonNull
    public final android.widget.TextView tvWirelessDetail;
    @NonNull
    public final android.widget.TextView tvWorkTime;
    /**
     * Typed as a plain View, so only the View API is available without a cast.
     */
    @NonNull
    public final android.view.View view;

    /**
     * Unlike BusinessSwActivityDetailBinding, the model field here is named mViewModel;
     * getViewModel hides that difference from callers.
     */
    @Bindable
    protected hik.pm.business.switches.viewmodel.SwitchViewModel mViewModel;

    /**
     * The base class receives the root and localFieldCount, the number of observable fields it
     * tracks. The remaining arguments are stored as they arrive, one per final field, with no null
     * checks.
     */
    protected BusinessSwBridgeActivityDetailBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, hik.pm.business.switches.widget.CircleProgressBar cpuProgressBar, androidx.constraintlayout.widget.ConstraintLayout clBridgeBaseInfo, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, android.widget.TextView tvBaseNoise, androidx.constraintlayout.widget.Guideline guideline3, androidx.constraintlayout.widget.Guideline guideline4, android.widget.ImageView ivBack, android.widget.ImageView ivTopology, hik.pm.business.switches.view.MySwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView rvPort, androidx.recyclerview.widget.RecyclerView rvWireless, android.widget.ImageView settingIv, android.widget.TextView tvCPUBridge, android.widget.TextView tvChannel, android.widget.TextView tvChannelWidth, android.widget.TextView tvLowNoise, android.widget.TextView tvDeviceName, android.widget.TextView tvPortDetail, android.widget.TextView tvRunningTime, android.widget.TextView tvSsid, android.widget.TextView tvWorkScene, android.widget.TextView tvWirelessDetail, android.widget.TextView tvWorkTime, android.view.View view) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.cpuProgressBar = cpuProgressBar;
        this.clBridgeBaseInfo = clBridgeBaseInfo;
        this.coordinatorLayout = coordinatorLayout;
        this.tvBaseNoise = tvBaseNoise;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.ivBack = ivBack;
        this.ivTopology = ivTopology;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rvPort = rvPort;
        this.rvWireless = rvWireless;
        this.settingIv = settingIv;
        this.tvCPUBridge = tvCPUBridge;
        this.tvChannel = tvChannel;
        this.tvChannelWidth = tvChannelWidth;
        this.tvLowNoise = tvLowNoise;
        this.tvDeviceName = tvDeviceName;
        this.tvPortDetail = tvPortDetail;
        this.tvRunningTime = tvRunningTime;
        this.tvSsid = tvSsid;
        this.tvWorkScene = tvWorkScene;
        this.tvWirelessDetail = tvWirelessDetail;
        this.tvWorkTime = tvWorkTime;
        this.view = view;
    }

    /**
     * Null is accepted; getViewModel then returns null until another model is set.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.switches.viewmodel.SwitchViewModel viewModel);

    @Nullable
    public hik.pm.business.switches.viewmodel.SwitchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BusinessSwBridgeActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same pattern as the other bindings: default component, an optional parent used for
        // layout parameters, and attachToRoot chosen by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_sw_bridge_activity_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
