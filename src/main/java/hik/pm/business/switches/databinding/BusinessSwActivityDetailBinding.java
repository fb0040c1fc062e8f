/*
 * Holds the views of the switch detail screen, taken from the layout business_sw_activity_detail,
 * together with the SwitchViewModel that the layout reads. The static inflate builds the layout
 * and the binding in one step. Callers then use the public view fields directly and hand over the
 * model through setViewModel. The class is abstract: storing the model and pushing its values into
 * the views belong to a subclass, while this class keeps the references and returns the model.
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
 * Binding of the layout business_sw_activity_detail: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessSwActivityDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.LinearLayout clSwitchBaseInfo;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.TextView tvCpuUsage;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivTopology;
    @NonNull
    public final android.widget.LinearLayout ll;
    @NonNull
    public final hik.pm.business.switches.widget.SwitchPortView switchPortView;
    @NonNull
    public final hik.pm.business.switches.view.MySwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPort;
    @NonNull
    public final android.widget.ImageView settingIv;
    @NonNull
    public final android.widget.TextView tvDeviceName;
    @NonNull
    public final android.widget.TextView tvDeviceType;
    @NonNull
    public final android.widget.TextView tvMemoryUsage;
    @NonNull
    public final android.widget.TextView tvPoeUsage;
    @NonNull
    public final android.widget.TextView tvWeekPoeCrest;
    @NonNull
    public final android.widget.TextView tvPortDetail;
    @NonNull
    public final android.widget.TextView tvRunningTime;
    @NonNull
    public final android.widget.TextView tvWorkTime;

    @Bindable
    protected hik.pm.business.switches.viewmodel.SwitchViewModel viewModel;

    /**
     * The ViewDataBinding base gets the root view and localFieldCount, the number of observable
     * local fields it keeps listeners for; the view arguments are only stored, one per field.
     */
    protected BusinessSwActivityDetailBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.LinearLayout clSwitchBaseInfo, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, android.widget.TextView tvCpuUsage, android.widget.ImageView ivBack, android.widget.ImageView ivTopology, android.widget.LinearLayout ll, hik.pm.business.switches.widget.SwitchPortView switchPortView, hik.pm.business.switches.view.MySwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView rvPort, android.widget.ImageView settingIv, android.widget.TextView tvDeviceName, android.widget.TextView tvDeviceType, android.widget.TextView tvMemoryUsage, android.widget.TextView tvPoeUsage, android.widget.TextView tvWeekPoeCrest, android.widget.TextView tvPortDetail, android.widget.TextView tvRunningTime, android.widget.TextView tvWorkTime) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.clSwitchBaseInfo = clSwitchBaseInfo;
        this.coordinatorLayout = coordinatorLayout;
        this.tvCpuUsage = tvCpuUsage;
        this.ivBack = ivBack;
        this.ivTopology = ivTopology;
        this.ll = ll;
        this.switchPortView = switchPortView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rvPort = rvPort;
        this.settingIv = settingIv;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceType = tvDeviceType;
        this.tvMemoryUsage = tvMemoryUsage;
        this.tvPoeUsage = tvPoeUsage;
        this.tvWeekPoeCrest = tvWeekPoeCrest;
        this.tvPortDetail = tvPortDetail;
        this.tvRunningTime = tvRunningTime;
        this.tvWorkTime = tvWorkTime;
    }

    /**
     * Null is allowed here; getViewModel then returns null.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.switches.viewmodel.SwitchViewModel viewModel);

    @Nullable
    public hik.pm.business.switches.viewmodel.SwitchViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static BusinessSwActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to ViewDataBinding.inflateInternal with the default binding component. As with
        // LayoutInflater, a non-null root with attachToRoot false only supplies layout parameters,
        // and the caller adds the view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_sw_activity_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
