/*
 * Declares the binding for the topology group device item layout. It exposes the row's text views,
 * icon and node layout as public fields and holds a bindable GroupItemViewModel that subclasses
 * apply through setViewModel. The static inflate methods create the binding by inflating the
 * layout business_sw_topo_layout_group_device_item.
 */
package hik.pm.business.switches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.R;
import hik.pm.business.switches.topo.GroupItemViewModel;

public abstract class GroupDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvNodeName;
    @NonNull
    public final ImageView ivNodeIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvSubtitle;

    /**
     * Holds the model whose values the concrete binding copies into the views. It is set only
     * through setViewModel.
     */
    @Bindable
    protected GroupItemViewModel mViewModel;

    protected GroupDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout, TextView tvNodeName, ImageView ivNodeIcon, TextView tvTitle
        , TextView tvStatus, TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvNodeName = tvNodeName;
        this.ivNodeIcon = ivNodeIcon;
        this.tvTitle = tvTitle;
        this.tvStatus = tvStatus;
        this.tvSubtitle = tvSubtitle;
    }

    public abstract void setViewModel(@Nullable GroupItemViewModel viewModel);

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component. This is
     * the overload to call.
     */
    @NonNull
    public static GroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the item layout through ViewDataBinding.inflateInternal and casts the result to
     * this type. root and attachToRoot work as in a normal layout inflation.
     */
    @NonNull
    @Deprecated
    public static GroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        return (GroupDeviceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.business_sw_topo_layout_group_device_item, root, attachToRoot, component);
    }
}
