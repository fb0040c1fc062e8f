/*
 * Declares the view-holding base for the solar energy screen. It keeps final references to the app
 * bar, the coordinator, the device image and name, the back and setting icons, the preview item,
 * the energy text and the mode container. It also holds the nested device-status binding and a
 * bindable SolarEnergyViewModel that subclasses set through setViewModel. The constructor only
 * stores the views it is handed, so the subclass decides which inflated view fills each field.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import hik.pm.business.frontback.device.viewmodel.SolarEnergyViewModel;
import hik.pm.widget.settingview.LSettingItem;

public abstract class BusinessFbActivitySolarEnergyBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView deviceIv;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final BusinessFbDeviceStatusBinding deviceStatus;
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LSettingItem preview;
    @NonNull
    public final TextView tvEnergy;

    @NonNull
    public final ImageView settingIv;
    @NonNull
    public final FrameLayout switchMode;

    @Bindable
    protected SolarEnergyViewModel viewModel;

    protected BusinessFbActivitySolarEnergyBinding(Object bindingComponent, View view, int localFieldCount,
                                                   AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,

                                                   ImageView deviceIv, TextView tvDeviceName, BusinessFbDeviceStatusBinding deviceStatus,

                                                   ImageView ivBack,  LSettingItem preview, TextView tvEnergy,

                                                   ImageView settingIv, FrameLayout switchMode
    ) {
        super(bindingComponent, view, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.deviceIv = deviceIv;
        this.tvDeviceName = tvDeviceName;
        this.deviceStatus = deviceStatus;
        // Marks the included binding as contained in this one, so a rebind request from the child
        // is routed through this binding rather than scheduled on its own.
        setContainedBinding(this.deviceStatus);
        this.ivBack = ivBack;

        this.preview = preview;
        this.tvEnergy = tvEnergy;

        this.settingIv = settingIv;
        this.switchMode = switchMode;
    }

    /**
     * The subclass implements this to register the model, mark its dirty bit and schedule a
     * rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable SolarEnergyViewModel viewModel);

}
