/*
 * Abstract binding for business_ac_activity_wifi that exposes two views, a placeholder view named
 * empty and a MySwipeRefreshLayout, and no view model. The subclass supplies both views from the
 * mapped hierarchy, and inflate lets the data binding runtime pick that subclass for the layout
 * id.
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
 * Binding of the layout business_ac_activity_wifi: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessAcActivityWifiBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View empty;
    @NonNull
    public final hik.pm.business.switches.view.MySwipeRefreshLayout refreshLayout;

    /**
     * The views arrive already found and cast by the subclass, so this constructor only stores
     * them. A view type that does not match the layout fails in the subclass's casts before this
     * code runs.
     */
    protected BusinessAcActivityWifiBinding(Object bindingComponent, View root, int localFieldCount, android.view.View empty, hik.pm.business.switches.view.MySwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.empty = empty;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static BusinessAcActivityWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ac_activity_wifi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
