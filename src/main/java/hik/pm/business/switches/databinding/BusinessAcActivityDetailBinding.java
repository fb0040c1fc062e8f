/*
 * Base binding for the AC device detail layout. It exposes 22 views of that layout as final
 * fields, set once in the constructor, and one view model variable of type ACDetailViewModel.
 * setViewModel is left to BusinessAcActivityDetailBindingImpl, which also watches the view model's
 * device name for the title. inflate builds the binding from the layout using the default binding
 * component.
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
 * Binding of the layout business_ac_activity_detail: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessAcActivityDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout apMore;
    @NonNull
    public final android.widget.LinearLayout apStatus;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivCard;
    @NonNull
    public final android.widget.ImageView ivSetting;
    @NonNull
    public final android.widget.ImageView ivTopology;
    @NonNull
    public final hik.pm.business.switches.widget.ACPortView portView;
    /**
     * The layout's root view: the subclass takes it from binding slot 0 rather than from an id
     * lookup.
     */
    @NonNull
    public final hik.pm.business.switches.view.MySwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.RelativeLayout rlNoAddAp;
    @NonNull
    public final android.widget.LinearLayout routeInfo;
    @NonNull
    public final hik.pm.business.switches.widget.CircleProgressBar routeProgress;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPort;
    @NonNull
    public final android.widget.LinearLayout terminalInfo;
    @NonNull
    public final android.widget.LinearLayout terminalMore;
    @NonNull
    public final android.widget.RelativeLayout titleBar;
    @NonNull
    public final android.widget.TextView tvAbnormal;
    @NonNull
    public final android.widget.TextView tvJoinNumber;
    @NonNull
    public final android.widget.TextView tvNormal;
    @NonNull
    public final android.widget.TextView tvOnlineNumber;
    @NonNull
    public final android.widget.TextView tvPortDetail;
    /**
     * The only view whose content the binding sets itself, from the view model's device name.
     */
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Written only by setViewModel in the subclass; getViewModel returns null until a model is
     * set.
     */
    @Bindable
    protected hik.pm.business.switches.ac.viewmodel.ACDetailViewModel mViewModel;

    /**
     * localFieldCount is the number of observables the binding can watch; the subclass passes 1,
     * for the device name field.
     */
    protected BusinessAcActivityDetailBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout apMore, android.widget.LinearLayout apStatus, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.ImageView ivBack, android.widget.ImageView ivCard, android.widget.ImageView ivSetting, android.widget.ImageView ivTopology, hik.pm.business.switches.widget.ACPortView portView, hik.pm.business.switches.view.MySwipeRefreshLayout refreshLayout, android.widget.RelativeLayout rlNoAddAp, android.widget.LinearLayout routeInfo, hik.pm.business.switches.widget.CircleProgressBar routeProgress, androidx.recyclerview.widget.RecyclerView rvPort, android.widget.LinearLayout terminalInfo, android.widget.LinearLayout terminalMore, android.widget.RelativeLayout titleBar, android.widget.TextView tvAbnormal, android.widget.TextView tvJoinNumber, android.widget.TextView tvNormal, android.widget.TextView tvOnlineNumber, android.widget.TextView tvPortDetail, android.widget.TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.apMore = apMore;
        this.apStatus = apStatus;
        this.appBarLayout = appBarLayout;
        this.ivBack = ivBack;
        this.ivCard = ivCard;
        this.ivSetting = ivSetting;
        this.ivTopology = ivTopology;
        this.portView = portView;
        this.refreshLayout = refreshLayout;
        this.rlNoAddAp = rlNoAddAp;
        this.routeInfo = routeInfo;
        this.routeProgress = routeProgress;
        this.rvPort = rvPort;
        this.terminalInfo = terminalInfo;
        this.terminalMore = terminalMore;
        this.titleBar = titleBar;
        this.tvAbnormal = tvAbnormal;
        this.tvJoinNumber = tvJoinNumber;
        this.tvNormal = tvNormal;
        this.tvOnlineNumber = tvOnlineNumber;
        this.tvPortDetail = tvPortDetail;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the model and schedules a rebind, so the title follows the new
     * model's device name.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.switches.ac.viewmodel.ACDetailViewModel viewModel);

    @Nullable
    public hik.pm.business.switches.ac.viewmodel.ACDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BusinessAcActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root and attachToRoot follow LayoutInflater.inflate.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ac_activity_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
