package hik.pm.service.universalloading.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.universalloading.BR;
import hik.pm.service.universalloading.UniversalSettingViewModel;
import hik.pm.service.universalloading.ViewAdapterKt;
import hik.pm.widget.universalloading.SettingView;

public class ActivityUniversalSettingBindingImpl extends ActivityUniversalSettingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityUniversalSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has no includes or id views, so the mapped array holds just the root, which
        // is the SettingView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityUniversalSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four observed slots: 0 type, 1 serial, 2 name, 3 version, matching the
        // updateRegistration calls.
        super(bindingComponent, root, 4
                , (SettingView) bindings[0]
        );
        this.settingView.setTag(null);
        this.setRootTag(root);
        // Replaces the all-bits start value with 0x20, so the first pass reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit; it lies in every read mask, so the next pass rereads
            // all four fields.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable UniversalSettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 also lies in all four masks, so a new model, or null, refreshes every field and
            // moves each registration to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners of this binding that its view model changed.
        notifyPropertyChanged(BR.SETTING_VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from updateRegistration, and each maps to its own dirty bit: 0 to 0x1,
        // 1 to 0x2, 2 to 0x4, 3 to 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeField0((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeField1((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeField2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeField3((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeField0(ObservableField<String> field, int fieldId) {
        // Only a whole-value change is marked, here and in the three handlers below; other
        // property ids return false as unhandled.
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField1(ObservableField<String> field, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField2(ObservableField<String> field, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField3(ObservableField<String> field, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared in one locked step, so a change arriving during the pass
            // sets fresh bits for a later one.
            mDirtyFlags = 0;
        }
        ObservableField<String> deviceType = null;
        java.lang.String deviceTypeGet = null;
        ObservableField<String> deviceVersion = null;
        java.lang.String deviceVersionGet = null;
        ObservableField<String> deviceName = null;
        java.lang.String deviceNameGet = null;
        UniversalSettingViewModel viewModel = this.viewModel;
        ObservableField<String> deviceSerial = null;
        java.lang.String deviceSerialGet = null;

        // 0x3f is the union of all six bits; each inner mask is one field's bit plus 0x10 and
        // 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: when only the serial field changes, dirtyFlags is 0x2. 0x2 & 0x32 is
            // nonzero while the other three masks give 0, so just the serial is reread and
            // setSerial is called.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceSerial
                        deviceSerial = viewModel.getDeviceSerial();
                    }
                    // Registering even a null field drops the listener on the old one, so a
                    // replaced or removed model no longer triggers rebinds.
                    updateRegistration(1, deviceSerial);


                if (deviceSerial != null) {
                    // read viewModel.deviceSerial.get()
                    deviceSerialGet = deviceSerial.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceVersion
                        deviceVersion = viewModel.getDeviceVersion();
                    }
                    updateRegistration(3, deviceVersion);


                if (deviceVersion != null) {
                    // read viewModel.deviceVersion.get()
                    deviceVersionGet = deviceVersion.get();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceType
                        deviceType = viewModel.getDeviceType();
                    }
                    updateRegistration(0, deviceType);


                if (deviceType != null) {
                    // read viewModel.deviceType.get()
                    deviceTypeGet = deviceType.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceName
                        deviceName = viewModel.getName();
                    }
                    updateRegistration(2, deviceName);


                if (deviceName != null) {
                    // read viewModel.deviceName.get()
                    deviceNameGet = deviceName.get();
                }
            }
        }
        // Setters use the same masks as the reads, so a value is written only after it was reread,
        // and only when it is not null.
        if ((dirtyFlags & 0x34L) != 0 && deviceNameGet != null) {

            ViewAdapterKt.setName(this.settingView, deviceNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0 && deviceSerialGet != null) {

            ViewAdapterKt.setSerial(this.settingView, deviceSerialGet);
        }
        if ((dirtyFlags & 0x38L) != 0 && deviceVersionGet != null) {

            ViewAdapterKt.setVersion(this.settingView, deviceVersionGet);
        }
        if ((dirtyFlags & 0x31L) != 0 && deviceTypeGet != null) {

            ViewAdapterKt.setType(this.settingView, deviceTypeGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * flag mapping flag 0 (0x1L): viewModel.deviceType flag 1 (0x2L): viewModel.deviceSerial flag 2
     * (0x4L): viewModel.deviceName flag 3 (0x8L): viewModel.deviceVersion flag 4 (0x10L): viewModel
     * flag 5 (0x20L): null flag mapping end*
     */
}
