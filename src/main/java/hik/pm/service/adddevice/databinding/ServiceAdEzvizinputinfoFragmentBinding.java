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
 * Form for the serial number, verification code and a fourth input, arranged as five rows. All
 * view fields are final and non-null; the view model may be null.
 */
public abstract class ServiceAdEzvizinputinfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button nextButton;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final TextInputEditText serialNumberInput;
    @NonNull
    public final TextInputEditText verifyCodeInput;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final LinearLayout layoutThird;
    @NonNull
    public final ImageView iconThird;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final LinearLayout layoutFourth;
    @NonNull
    public final ImageView iconFourth;
    @NonNull
    public final TextInputEditText inputFourth;
    @NonNull
    public final TextView labelFourth;
    @NonNull
    public final LinearLayout layoutFifth;
    @Bindable
    protected DeviceAddRequestViewModel viewModel;

    /**
     * The subclass must pass views in exactly this order. Several parameters share a type
     * (LinearLayout, TextView, ImageView, TextInputEditText), so a swap still compiles and
     * silently binds the wrong view.
     */
    protected ServiceAdEzvizinputinfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button nextButton, LinearLayout layoutFirst, ImageView helpIcon, TextInputEditText serialNumberInput, TextInputEditText verifyCodeInput, LinearLayout layoutSecond, TextView labelFirst, TextView labelSecond, LinearLayout layoutThird, ImageView iconThird, TextView labelThird, LinearLayout layoutFourth, ImageView iconFourth, TextInputEditText inputFourth, TextView labelFourth, LinearLayout layoutFifth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.layoutFirst = layoutFirst;
        this.helpIcon = helpIcon;
        this.serialNumberInput = serialNumberInput;
        this.verifyCodeInput = verifyCodeInput;
        this.layoutSecond = layoutSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.layoutThird = layoutThird;
        this.iconThird = iconThird;
        this.labelThird = labelThird;
        this.layoutFourth = layoutFourth;
        this.iconFourth = iconFourth;
        this.inputFourth = inputFourth;
        this.labelFourth = labelFourth;
        this.layoutFifth = layoutFifth;
    }

    public abstract void setViewModel(@Nullable DeviceAddRequestViewModel viewModel);
}
