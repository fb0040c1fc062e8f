/*
 * Base binding for the input-info step. It holds six view references fixed at construction and the
 * DeviceAddRequestViewModel field that subclasses assign. The views are handed in by the subclass
 * constructor and never reassigned, and getViewModel returns whatever that field holds.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;
import hik.pm.service.adddevice.presentation.widget.SpaceEditText;
import hik.pm.widget.text.edittext.ResetEditText;

public abstract class ServiceAdInputinfoFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout belongDeviceLayout;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final SpaceEditText serialNoEt;

    @NonNull
    public final ResetEditText deviceNameEt;

    @NonNull
    public final TextView textViewThree;

    @NonNull
    public final LinearLayout roomLayout;

    /**
     * Null until a subclass assigns it; it is protected so that the implementing subclass can
     * write it directly.
     */
    @Nullable
    protected DeviceAddRequestViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots the subclass
     * registers; each view is stored as given.
     */
    protected ServiceAdInputinfoFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                                LinearLayout belongDeviceLayout, Button nextButton,
                                                SpaceEditText serialNoEt, ResetEditText deviceNameEt,
                                                TextView textViewThree, LinearLayout roomLayout) {
        super(bindingComponent, root, localFieldCount);
        this.belongDeviceLayout = belongDeviceLayout;
        this.nextButton = nextButton;
        this.serialNoEt = serialNoEt;
        this.deviceNameEt = deviceNameEt;
        this.textViewThree = textViewThree;
        this.roomLayout = roomLayout;
    }

    public abstract void setViewModel(@Nullable DeviceAddRequestViewModel viewModel);

    @Nullable
    public DeviceAddRequestViewModel getViewModel() {
        // Returns null before any view model has been set.
        return viewModel;
    }
}
