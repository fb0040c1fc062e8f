/*
 * Base binding for the alarm configuration layout. It holds the five setting items and the title
 * bar found in that layout, plus the bindable PoliceViewModel, and leaves setViewModel and all
 * update logic to BusinessFbActivityAlarmUnifyConfigBindingImpl. The view references are final and
 * set once by the constructor.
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

public abstract class BusinessFbActivityAlarmUnifyConfigBinding extends ViewDataBinding {

    @NonNull
    public final LSettingItem deviceDetectSwitch;
    @NonNull
    public final LSettingItem deviceLinkage;
    @NonNull
    public final LSettingItem devicePoliceArea;
    @NonNull
    public final LSettingItem deviceSchedule;
    @NonNull
    public final LSettingItem deviceSensitivity;
    @Bindable
    protected PoliceViewModel viewModel;
    @NonNull
    public final TitleBar titleBar;

    /**
     * localFieldCount is the number of observable slots the subclass registers; the view arguments
     * are cast from the array built by mapBindings.
     */
    protected BusinessFbActivityAlarmUnifyConfigBinding(Object bindingComponent, View root, int localFieldCount
            , LSettingItem deviceDetectSwitch
            , LSettingItem deviceLinkage
            , LSettingItem devicePoliceArea
            , LSettingItem deviceSchedule
            , LSettingItem deviceSensitivity
            , TitleBar titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.deviceDetectSwitch = deviceDetectSwitch;
        this.deviceLinkage = deviceLinkage;
        this.devicePoliceArea = devicePoliceArea;
        this.deviceSchedule = deviceSchedule;
        this.deviceSensitivity = deviceSensitivity;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable PoliceViewModel viewModel);
}
