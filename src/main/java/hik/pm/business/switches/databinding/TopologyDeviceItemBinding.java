/*
 * Declares the binding for the topology device item layout. It exposes two image views and four
 * text views as public fields and holds a bindable DeviceItemViewModel that subclasses apply
 * through setViewModel. The static inflate methods create the binding by inflating
 * business_sw_topology_item.
 */
package hik.pm.business.switches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.R;
import hik.pm.business.switches.viewmodel.DeviceItemViewModel;

public abstract class TopologyDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceType;
    @NonNull
    public final TextView tvDeviceStatus;
    @NonNull
    public final TextView tvDeviceInfo;

    /**
     * Holds the model for the row. It changes only through setViewModel, which subclasses
     * implement.
     */
    @Bindable
    protected DeviceItemViewModel mViewModel;

    /**
     * _localFieldCount is passed through to ViewDataBinding as the number of observable slots the
     * concrete binding uses. The views are stored as given.
     */
    protected TopologyDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon, ImageView ivStatus, TextView tvDeviceName, TextView tvDeviceType
        , TextView tvDeviceStatus, TextView tvDeviceInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivStatus = ivStatus;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceType = tvDeviceType;
        this.tvDeviceStatus = tvDeviceStatus;
        this.tvDeviceInfo = tvDeviceInfo;
    }

    public abstract void setViewModel(@Nullable DeviceItemViewModel viewModel);

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component. This is
     * the overload to call.
     */
    @NonNull
    public static TopologyDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates business_sw_topology_item through ViewDataBinding.inflateInternal and casts the
     * result to this type. root and attachToRoot work as in a normal layout inflation.
     */
    @NonNull
    @Deprecated
    public static TopologyDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable Object component) {
        return (TopologyDeviceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.business_sw_topology_item, root, attachToRoot, component);
    }
}
