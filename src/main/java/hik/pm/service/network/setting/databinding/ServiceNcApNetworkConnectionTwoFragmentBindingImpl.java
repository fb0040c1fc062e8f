/*
 * Shows the model's Wi-Fi ssid and password in two TextInputEditText fields. Each value is an
 * ObservableField watched in its own slot, and a change to it sets bit 0x1 or 0x2. setViewModel
 * sets 0x4 and invalidateAll sets 0x8, and executeBindings rewrites only the fields whose mask
 * holds a set bit. Values flow only from model to views: no text listener is attached here, so
 * user edits are not written back by this class.
 */
package hik.pm.service.network.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;

public class ServiceNcApNetworkConnectionTwoFragmentBindingImpl extends ServiceNcApNetworkConnectionTwoFragmentBinding  {
    private static final ViewDataBinding.IncludedLayouts includes;
  
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views are found by id at indices 3 to 8; 0 is the root and 1 and 2 are the tagged
        // edit fields, hence the size 9.
        sViewsWithIds.put(R.id.switchNetworkTv, 3);
        sViewsWithIds.put(R.id.switchPassworkIv, 4);
        sViewsWithIds.put(R.id.confirmBtn, 5);
        sViewsWithIds.put(R.id.confirmTv, 6);
        sViewsWithIds.put(R.id.preConfirm, 7);
        sViewsWithIds.put(R.id.preTv, 8);
    }
    // views
  
    private final FrameLayout rootLayout;

    public ServiceNcApNetworkConnectionTwoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }
    private ServiceNcApNetworkConnectionTwoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, 0 for wifiSsid and 1 for wifiPassword, matching onFieldChange and
        // the updateRegistration calls.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextInputEditText) bindings[1]
            , (TextInputEditText) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags mapBindings used to find the two bound edit fields.
        this.ssidEdit.setTag(null);
        this.passwordEdit.setTag(null);
        setRootTag(root);
        // Called after all views are assigned so the first pass can write to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xd and 0xe masks, so the next pass refreshes ssid and
                // password.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceConnectNetworkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is also in both masks, so a new or null model re-reads and re-registers both
            // fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateRegistration(0, ...) for ssid and updateRegistration(1, ...)
        // for password.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSsid((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSsid(ObservableField<String> ViewModelSsid, int fieldId) {
        // Only BR._all marks the ssid dirty; returning true tells the base class to rebind, and
        // other ids are ignored with false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        // Same rule for the password, which sets bit 0x2 instead.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and zeroed under the lock, so a change during this pass sets a new
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSsidGet = null;
        java.lang.String viewModelPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSsid = null;
        // Read once so the pass uses a single model throughout.
        hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: an ssid change gives flags 0x1; 0x1 & 0xd is nonzero and 0x1 & 0xe is zero,
            // so only ssidEdit is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.wifiSsid
                    viewModelSsid = viewModel.getWifiSsid();
                }
                // Moves the slot 0 listener to the current ssid field, or removes it if the model
                // or the field is null.
                updateRegistration(0, viewModelSsid);

                if (viewModelSsid != null) {
                    // read the ssid value
                    viewModelSsidGet = viewModelSsid.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.wifiPassword
                    viewModelPassword = viewModel.getWifiPassword();
                }
                // Same re-pointing for slot 1 and the password field.
                updateRegistration(1, viewModelPassword);

                if (viewModelPassword != null) {
                    // read the password value
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Writes the model's ssid, or null when the model or field is null.
            TextViewBindingAdapter.setText(this.ssidEdit, viewModelSsidGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Writes the model's password, or null when the model or field is null.
            TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.wifiSsid
        flag 1 (0x2L): viewModel.wifiPassword
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
