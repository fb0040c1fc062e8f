/*
 * Exposes the add button, tip text and container of the smart-lock add fragment layout, plus a
 * bindable DeviceAddRequestViewModel whose setter a subclass implements.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;

public abstract class ServiceAdSmartLockAddFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button addButton;

    /**
     * Written through setViewModel; protected so that the implementing subclass can read it while
     * binding.
     */
    @Bindable
    protected DeviceAddRequestViewModel mViewModel;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final LinearLayout container;

    /**
     * The three views are stored once as final fields in the order given.
     */
    protected ServiceAdSmartLockAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addButton
        , TextView tipText
        , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.tipText = tipText;
        this.container = container;
    }

    /**
     * Implementations are expected to store the model and schedule a rebind; the parameter may be
     * null.
     */
    public abstract void setViewModel(@Nullable DeviceAddRequestViewModel ViewModel);

}
