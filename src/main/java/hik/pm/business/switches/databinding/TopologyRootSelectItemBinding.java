/*
 * Keeps the icon and name views from business_sw_topology_root_select_item and the
 * RootSelectItemViewModel they show. inflate builds layout and binding in one call, and
 * TopologyRootSelectItemBindingImpl copies the model's icon and name into the views.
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
 * Binding of the layout business_sw_topology_root_select_item: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class TopologyRootSelectItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvName;

    @Bindable
    protected hik.pm.business.switches.viewmodel.RootSelectItemViewModel mViewModel;

    protected TopologyRootSelectItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvName) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    public abstract void setViewModel(@Nullable hik.pm.business.switches.viewmodel.RootSelectItemViewModel viewModel);

    @Nullable
    public hik.pm.business.switches.viewmodel.RootSelectItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TopologyRootSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; a non-null root with attachToRoot false only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_sw_topology_root_select_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
