/*
 * Abstract binding for the business_ac_activity_setting layout that exposes no views and no view
 * model, so callers only inflate the layout and use its root. inflate hands the layout id to the
 * data binding runtime, which builds the generated subclass.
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
 * Binding of the layout business_ac_activity_setting: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessAcActivitySettingBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observable-field listener slots the runtime reserves; the
     * subclass passes zero.
     */
    protected BusinessAcActivitySettingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static BusinessAcActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ac_activity_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
