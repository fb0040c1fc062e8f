/*
 * Base binding for the police area layout. It holds three setting items, the title bar and the
 * bindable PoliceViewModel, and leaves setViewModel and the update logic to
 * BusinessFbActivityDevicePoliceAreaBindingImpl.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.device.viewmodel.PoliceViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityDevicePoliceAreaBinding extends ViewDataBinding {

    @NonNull
    public final LSettingItem deviceDetectSwitch;
    @NonNull
    public final LSettingItem devicePoliceOpen;
    @NonNull
    public final LSettingItem deviceAudioItem;
    @Bindable
    protected PoliceViewModel viewModel;
    @NonNull
    public final TitleBar titleBar;

    /**
     * The subclass passes 4 observable slots and views cast from its mapBindings array.
     */
    protected BusinessFbActivityDevicePoliceAreaBinding(Object bindingComponent, View root, int localFieldCount
            , LSettingItem deviceDetectSwitch
            , LSettingItem devicePoliceOpen
            , LSettingItem deviceAudioItem
            , TitleBar titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.deviceDetectSwitch = deviceDetectSwitch;
        this.devicePoliceOpen = devicePoliceOpen;
        this.deviceAudioItem = deviceAudioItem;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable PoliceViewModel viewModel);
}
