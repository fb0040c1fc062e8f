/*
 * Declares the binding for a layout made of a recycler view and a title bar. It also holds a
 * bindable view model slot whose setter a concrete subclass must supply.
 */
package hik.pm.business.switches.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.switches.ap.viewmodel.APWifiSettingViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessApWifiSettingActivityBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    @Bindable
    protected APWifiSettingViewModel viewModel;

    /**
     * The subclass passes the views in after it maps the inflated layout, and localFieldCount goes
     * to the base class unchanged.
     */
    protected BusinessApWifiSettingActivityBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView recyclerView, TitleBar titleBar) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable APWifiSettingViewModel viewModel);
}
