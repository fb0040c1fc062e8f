/*
 * Abstract binding for business_ap_activity_route_detail with no exposed views and no view model.
 * It only lets callers inflate the layout through the data binding runtime, which supplies the
 * generated subclass.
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
 * Binding of the layout business_ap_activity_route_detail: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessApActivityRouteDetailBinding extends ViewDataBinding {

    protected BusinessApActivityRouteDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters, and the root of the
     * returned binding is the new view.
     */
    @NonNull
    public static BusinessApActivityRouteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ap_activity_route_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
