/*
 * Abstract binding for the add-Wi-Fi layout, with no view fields and no variables. inflate builds
 * it from the layout using the default binding component, and
 * BusinessAcAcitivityAddWifiBindingImpl supplies the binding logic.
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
 * Binding of the layout business_ac_acitivity_add_wifi: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessAcAcitivityAddWifiBinding extends ViewDataBinding {

    protected BusinessAcAcitivityAddWifiBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static BusinessAcAcitivityAddWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true, the
        // inflated layout is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ac_acitivity_add_wifi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
