/*
 * Binds a UniversalViewModel's device name, device image and reflection image to the loading view.
 * Each of the three observables has its own slot and dirty bit; setViewModel sets bit 0x8 and
 * invalidateAll sets 0x10. executeBindings rereads and re-registers only the fields whose mask
 * meets the pending bits. Unlike the settings binding, values are passed even when missing, so a
 * null model gives the view a null name and 0 for both images.
 */
package hik.pm.service.universalloading.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.universalloading.BR;
import hik.pm.service.universalloading.R;
import hik.pm.service.universalloading.UniversalViewModel;
import hik.pm.service.universalloading.ViewAdapterKt;
import hik.pm.widget.universalloading.UniversalLoadingView;

public class ServiceUlActivityUniversalDetailBindingImpl extends ServiceUlActivityUniversalDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the child frame is found by id, landing in slot 2. The loading view sits in slot 1
        // and the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.child_layout, 2);
    }

    public ServiceUlActivityUniversalDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ServiceUlActivityUniversalDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observed slots: 0 device name, 1 device image, 2 reflection image.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[2]
                , (UniversalLoadingView) bindings[1]
                , (FrameLayout) bindings[0]
        );
        // The loading view and root have their mapping tags cleared; the child frame, found by id,
        // needs none.
        this.loadingView.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the all-bits start value with 0x10 for the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask, so the next pass rereads and rebinds all three values.
            mDirtyFlags = 0x10L;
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
    public void setViewModel(@Nullable UniversalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 also lies in all three masks, so a new or null model refreshes every value and
            // moves the registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.UNIVERSAL_VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDeviceName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeDeviceImage((ObservableInt) object, fieldId);
            case 2:
                return onChangeDeviceReflectionImage((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceName(ObservableField<String> DeviceName, int fieldId) {
        // Only a whole-value change counts; 0x1, 0x2 and 0x4 belong to slots 0, 1 and 2.
        if (fieldId == BR.ALL) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceImage(ObservableInt DeviceImage, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceReflectionImage(ObservableInt DeviceReflectionImage, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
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
            // Bits are copied and zeroed together under the lock, so changes during the pass wait
            // for the next one.
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.String> DeviceName = null;
        ObservableInt DeviceImage = null;
        int DeviceImageGet = 0;
        java.lang.String DeviceNameGet = null;
        UniversalViewModel viewModel = this.viewModel;
        ObservableInt DeviceReflectionImage = null;
        int DeviceReflectionImageGet = 0;

        // 0x1f covers all five bits. The inner masks are 0x19 for the name, 0x1a for the image and
        // 0x1c for the reflection, each a field bit plus 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceName
                        DeviceName = viewModel.getDeviceName();
                    }
                    // A null field still clears the registration left from an earlier model.
                    updateRegistration(0, DeviceName);


                if (DeviceName != null) {
                    // read viewModel.deviceName.get()
                    DeviceNameGet = DeviceName.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceImage
                        DeviceImage = viewModel.getDeviceImage();
                    }
                    updateRegistration(1, DeviceImage);


                if (DeviceImage != null) {
                    // read viewModel.deviceImage.get()
                    DeviceImageGet = DeviceImage.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceReflectionImage
                        DeviceReflectionImage = viewModel.getDeviceReflectionImage();
                    }
                    updateRegistration(2, DeviceReflectionImage);


                if (DeviceReflectionImage != null) {
                    // read viewModel.deviceReflectionImage.get()
                    DeviceReflectionImageGet = DeviceReflectionImage.get();
                }
            }
        }
        // Example: a change to the device image alone leaves dirtyFlags at 0x2, which meets only
        // 0x1a, so just setSrcDevice runs with the reread int.
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewAdapterKt.setSrcDevice(this.loadingView, DeviceImageGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.loadingView.setDeviceName(DeviceNameGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            ViewAdapterKt.setSrcReflectionDevice(this.loadingView, DeviceReflectionImageGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * flag mapping flag 0 (0x1L): viewModel.deviceName flag 1 (0x2L):
     * viewModel.deviceImage flag 2 (0x4L): viewModel.deviceReflectionImage flag 3 (0x8L):
     * viewModel flag 4 (0x10L): null flag mapping end*
     */
}
