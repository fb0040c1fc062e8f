/*
 * Declares the bindable item view model for the device list's header row. The row's views are
 * private to the implementation, which shows the model's device name.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;

public abstract class ServiceAdSelectDviceHeadItemBinding extends ViewDataBinding {

    @Bindable
    protected SelectDeviceItemViewModel mViewModel;

    /**
     * No views are passed in; the subclass keeps its own references to the root and the text view.
     */
    protected ServiceAdSelectDviceHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SelectDeviceItemViewModel ViewModel);

}
