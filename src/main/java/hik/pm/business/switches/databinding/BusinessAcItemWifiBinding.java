/*
 * Abstract binding for business_ac_item_wifi that exposes one view, rootLayout, and no view model.
 * inflate passes the layout id to the data binding runtime, which creates the generated subclass
 * and fills rootLayout from the inflated tree.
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
 * Binding of the layout business_ac_item_wifi: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessAcItemWifiBinding extends ViewDataBinding {
    /**
     * The subclass fills this from slot 0 of the mapped array, where the layout root lands, so it
     * is the item's top-level view.
     */
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    protected BusinessAcItemWifiBinding(Object bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static BusinessAcItemWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ac_item_wifi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
