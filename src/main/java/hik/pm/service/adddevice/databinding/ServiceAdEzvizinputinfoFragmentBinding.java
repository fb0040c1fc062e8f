/*
 * Abstract data-binding base for the device input form. It exposes sixteen views that the
 * generated subclass locates and passes into the constructor, plus a bindable view model set
 * through the abstract setViewModel. Any holder of the binding reaches the edit fields, clear
 * icons, labels, button and row layouts directly through these public fields, without looking
 * views up.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;

/**
 * Form for the serial number, verification code and device name, with the owning-device, sub-system,
 * keypad and wireless-receiver rows. All
 * view fields are final and non-null; the view model may be null.
 */
public abstract class ServiceAdEzvizinputinfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button addButton;
    @NonNull
    public final LinearLayout belongDeviceLayout;
    @NonNull
    public final ImageView serialNoClear;
    @NonNull
    public final TextInputEditText serialNoEdit;
    @NonNull
    public final TextInputEditText verifyCodeEdit;
    @NonNull
    public final LinearLayout subSystemLayout;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final LinearLayout keypadLayout;
    @NonNull
    public final ImageView verifyCodeClear;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final LinearLayout layoutFourth;
    @NonNull
    public final ImageView deviceNameClear;
    @NonNull
    public final TextInputEditText deviceNameEdit;
    @NonNull
    public final TextView labelFourth;
    @NonNull
    public final LinearLayout wirelessReceiverLayout;
    @Bindable
    protected DeviceAddRequestViewModel viewModel;

    /**
     * Arguments are positional and several share a type: five LinearLayouts, four TextViews, three
     * ImageViews and three TextInputEditTexts. A subclass that swaps two of the same type still
     * compiles but wires the wrong view into the field.
     */
    protected ServiceAdEzvizinputinfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button addButton, LinearLayout belongDeviceLayout, ImageView serialNoClear, TextInputEditText serialNoEdit, TextInputEditText verifyCodeEdit, LinearLayout subSystemLayout, TextView labelFirst, TextView labelSecond, LinearLayout keypadLayout, ImageView verifyCodeClear, TextView labelThird, LinearLayout layoutFourth, ImageView deviceNameClear, TextInputEditText deviceNameEdit, TextView labelFourth, LinearLayout wirelessReceiverLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.belongDeviceLayout = belongDeviceLayout;
        this.serialNoClear = serialNoClear;
        this.serialNoEdit = serialNoEdit;
        this.verifyCodeEdit = verifyCodeEdit;
        this.subSystemLayout = subSystemLayout;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.keypadLayout = keypadLayout;
        this.verifyCodeClear = verifyCodeClear;
        this.labelThird = labelThird;
        this.layoutFourth = layoutFourth;
        this.deviceNameClear = deviceNameClear;
        this.deviceNameEdit = deviceNameEdit;
        this.labelFourth = labelFourth;
        this.wirelessReceiverLayout = wirelessReceiverLayout;
    }

    public abstract void setViewModel(@Nullable DeviceAddRequestViewModel viewModel);
}
