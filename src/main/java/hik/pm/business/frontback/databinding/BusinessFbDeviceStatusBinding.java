/*
 * Declares the base for the device-status layout: it holds a bindable SolarEnergyViewModel that
 * the subclass stores and binds, and exposes no view fields, so callers work only through
 * setViewModel.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.device.viewmodel.SolarEnergyViewModel;

public abstract class BusinessFbDeviceStatusBinding extends ViewDataBinding {
    @Bindable
    protected SolarEnergyViewModel viewModel;

    protected BusinessFbDeviceStatusBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setViewModel(@Nullable SolarEnergyViewModel viewModel);

}
