/*
 * Abstract binding for business_ap_detail_activity that exposes ten views by name: a details
 * RecyclerView, the app bar, back, setting and topology images, baseNoiseOne and baseNoiseTwo, a
 * route text view, a LinearLayout container and the MySwipeRefreshLayout. It also holds a bindable
 * APDetailViewModel, which the subclass uses to fill a text view not exposed here. Callers read
 * the exposed views directly and call setViewModel to drive that text.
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
 * Binding of the layout business_ap_detail_activity: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessApDetailActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView apDetailRecyclerView;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final android.widget.TextView baseNoiseOne;
    @NonNull
    public final android.widget.TextView baseNoiseTwo;
    @NonNull
    public final android.widget.LinearLayout clSwitchBaseInfo;
    /**
     * Filled from slot 0 of the mapped array, which holds the layout root, so the whole screen
     * sits inside this refresh layout.
     */
    @NonNull
    public final hik.pm.business.switches.view.MySwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView routeView;
    @NonNull
    public final android.widget.ImageView settingImage;
    @NonNull
    public final android.widget.ImageView topologyImage;

    /**
     * Null until setViewModel is called. The subclass reads it during executeBindings and
     * tolerates null by showing no text.
     */
    @Bindable
    protected hik.pm.business.switches.ap.viewmodel.APDetailViewModel mViewModel;

    /**
     * The subclass passes localFieldCount as 1, reserving one listener slot for the observable
     * device name.
     */
    protected BusinessApDetailActivityBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView apDetailRecyclerView, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.ImageView backImage, android.widget.TextView baseNoiseOne, android.widget.TextView baseNoiseTwo, android.widget.LinearLayout clSwitchBaseInfo, hik.pm.business.switches.view.MySwipeRefreshLayout refreshLayout, android.widget.TextView routeView, android.widget.ImageView settingImage, android.widget.ImageView topologyImage) {
        super(bindingComponent, root, localFieldCount);
        this.apDetailRecyclerView = apDetailRecyclerView;
        this.appBarLayout = appBarLayout;
        this.backImage = backImage;
        this.baseNoiseOne = baseNoiseOne;
        this.baseNoiseTwo = baseNoiseTwo;
        this.clSwitchBaseInfo = clSwitchBaseInfo;
        this.refreshLayout = refreshLayout;
        this.routeView = routeView;
        this.settingImage = settingImage;
        this.topologyImage = topologyImage;
    }

    /**
     * Implementations mark the binding dirty and schedule a rebind so the bound text follows the
     * new model.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.switches.ap.viewmodel.APDetailViewModel viewModel);

    @Nullable
    public hik.pm.business.switches.ap.viewmodel.APDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BusinessApDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ap_detail_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
