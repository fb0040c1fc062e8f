/*
 * Declares the views of the expand-device screen and the view model they are bound to, and leaves
 * the binding logic to a subclass. The subclass constructor hands each view in, and setViewModel
 * swaps the model whose observable flags drive those views.
 */
package hik.pm.business.alarmhost.expanddevice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.alarmhost.viewmodel.expanddevice.ExpandDeviceViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class ExpandDeviceBinding extends ViewDataBinding {
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final RecyclerView deviceList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView tipTextView;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected ExpandDeviceViewModel viewModel;

    protected ExpandDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView statusTextView, RecyclerView deviceList, SwipeRefreshLayout refreshLayout, TextView tipTextView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusTextView = statusTextView;
        this.deviceList = deviceList;
        this.refreshLayout = refreshLayout;
        this.tipTextView = tipTextView;
        this.titleBar = titleBar;
    }

    /**
     * Implementations must store the model, mark it dirty and schedule a rebind so the views pick
     * up the new model's flags.
     */
    public abstract void setViewModel(@Nullable ExpandDeviceViewModel viewModel);
}
