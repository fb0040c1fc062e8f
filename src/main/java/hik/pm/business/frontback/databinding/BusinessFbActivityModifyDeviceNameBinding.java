/*
 * Holds final references to the modify-device-name layout's complete button, name edit field and
 * title bar. It declares no bindable variable, so its subclass has no data to bind.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityModifyDeviceNameBinding extends ViewDataBinding {
    @NonNull
    public final Button completeButton;
    @NonNull
    public final ResetEditText deviceNameEdit;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Each reference is assigned once here, from the views the subclass finds in the layout.
     */
    protected BusinessFbActivityModifyDeviceNameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button completeButton
            , ResetEditText deviceNameEdit
            , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeButton = completeButton;
        this.deviceNameEdit = deviceNameEdit;
        this.titleBar = titleBar;
    }
}
