/*
 * Declares the binding for a settings layout. It exposes the title bar, four setting items and two
 * delete texts as final fields, and keeps a bindable settings view model whose setter a subclass
 * supplies.
 */
package hik.pm.business.switches.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.viewmodel.SettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessSwActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final LSettingItem checkUpdateItem;

    @NonNull
    public final LSettingItem deviceItem;

    @NonNull
    public final LSettingItem infoItem;

    @NonNull
    public final LSettingItem resetDeviceItem;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDeleteMessage;

    @Bindable
    protected SettingViewModel viewModel;

    /**
     * Parameters are positional, and their order differs from the field order, with infoItem last.
     * Several share the type LSettingItem, so a caller that swaps them still compiles but hands
     * items the wrong views.
     */
    protected BusinessSwActivitySettingBinding(Object bindingComponent, View view, int localFieldCount, LSettingItem checkUpdateItem, LSettingItem deviceItem, LSettingItem resetDeviceItem, TitleBar titleBar, TextView tvDelete, TextView tvDeleteMessage, LSettingItem infoItem) {
        super(bindingComponent, view, localFieldCount);
        this.checkUpdateItem = checkUpdateItem;
        this.deviceItem = deviceItem;
        this.resetDeviceItem = resetDeviceItem;
        this.titleBar = titleBar;
        this.tvDelete = tvDelete;
        this.tvDeleteMessage = tvDeleteMessage;
        this.infoItem = infoItem;
    }

    public abstract void setViewModel(@Nullable SettingViewModel settingViewModel);
}
