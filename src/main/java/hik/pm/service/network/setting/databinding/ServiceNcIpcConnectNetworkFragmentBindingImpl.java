/*
 * Keeps an IPC connect-network fragment's text views in step with an IpcConnectNetworkViewModel:
 * getSsid() fills ssidTv, getSsidLabel() fills ipAddressTv and getPasswordLabel() fills
 * passwordTv. Each of the three fields is observed in its own slot. A field change, a new view
 * model or invalidateAll only sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears the bits, re-reads the affected fields and rewrites only their views, so a
 * single field change touches one view.
 */
package hik.pm.service.network.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.networkmode.ipc.IpcConnectNetworkViewModel;

/**
 * Dirty bits: 1 = getSsid() field (slot 0), 2 = getSsidLabel() field (slot 1), 4 = getPasswordLabel()
 * field (slot 2), 8 = view model replaced, 16 = full rebind. 0x1f covers all of them.
 */
public class ServiceNcIpcConnectNetworkFragmentBindingImpl extends ServiceNcIpcConnectNetworkFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These id-only views fill slots 4 to 10, after the root (0), ssidTv (1), ipAddressTv (2) and
     * passwordTv (3).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvLayout, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.copyPasswordTv, 6);
        sViewsWithIds.put(R.id.mobileLayout, 7);
        sViewsWithIds.put(R.id.mobileTv, 8);
        sViewsWithIds.put(R.id.confirmBtn, 9);
        sViewsWithIds.put(R.id.confirmTv, 10);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * All bits stay set until invalidateAll narrows them to 16.
     */
    private long mDirtyFlags = -1L;

    public ServiceNcIpcConnectNetworkFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                         @NonNull View root) {
        // 11 slots, matching the highest index, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    private ServiceNcIpcConnectNetworkFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                                          Object[] bindings) {
        // Three observable slots, one per bound field.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]
                , (FrameLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[1]
        );
        // mapBindings found these views by their tags, so the tags are cleared. setRootTag then
        // links the root to this binding.
        this.ipAddressTv.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordTv.setTag(null);
        this.ssidTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone satisfies 0x19, 0x1a and 0x1c, so every text is re-read and every slot
            // re-registered.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means bits are still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable IpcConnectNetworkViewModel viewModel) {
        // The model is stored before bit 8 is set, so the pass reads it. Bit 8 is in every mask,
        // so all three views refresh from the new model and all three slots move to its fields.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is getSsid(), slot 1 getSsidLabel() and slot 2 getPasswordLabel(), as registered
        // in executeBindings; the Mobile and Password handler names do not change that.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSsidText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelMobileText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelPasswordText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSsidText(ObservableField<String> ViewModelSsidText, int fieldId) {
        // Only BR._all notifications set bit 1; other ids return false and no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMobileText(ObservableField<String> ViewModelMobileText, int fieldId) {
        // Bit 2 is tested only by 0x1a, so a label change rewrites ipAddressTv alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordText(ObservableField<String> ViewModelPasswordText, int fieldId) {
        // Bit 4 is tested only by 0x1c, leaving ssidTv and ipAddressTv untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving mid-pass sets new bits
        // for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String viewModelSsidTextViewModelSsidTextString = null;
        java.lang.String viewModelPasswordTextViewModelPasswordTextString = null;
        ObservableField<String> viewModelSsidText = null;
        ObservableField<String> viewModelMobileText = null;
        java.lang.String viewModelMobileTextViewModelMobileTextString = null;
        ObservableField<String> viewModelPasswordText = null;
        hik.pm.service.network.setting.ui.networkmode.ipc.IpcConnectNetworkViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is bit 1, 8 or 16. Example: getSsid()'s field changes and bit 1 is set; 1
            // & 0x19 is nonzero but 1 & 0x1a and 1 & 0x1c are zero, so only ssidTv is rebound.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSsid()
                    viewModelSsidText = viewModel.getSsid();
                }
                // Registering null clears slot 0, so a previous model's field stops triggering
                // rebinds.
                updateRegistration(0, viewModelSsidText);


                if (viewModelSsidText != null) {
                    // read viewModel.getSsid().get()
                    viewModelSsidTextViewModelSsidTextString = viewModelSsidText.get();
                }
            }
            // Mask 0x1a is bit 2, 8 or 16; the label field is registered in slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSsidLabel()
                    viewModelMobileText = viewModel.getSsidLabel();
                }
                updateRegistration(1, viewModelMobileText);


                if (viewModelMobileText != null) {
                    // read viewModel.getSsidLabel().get()
                    viewModelMobileTextViewModelMobileTextString = viewModelMobileText.get();
                }
            }
            // Mask 0x1c is bit 4, 8 or 16; the password label field is registered in slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPasswordLabel()
                    viewModelPasswordText = viewModel.getPasswordLabel();
                }
                updateRegistration(2, viewModelPasswordText);


                if (viewModelPasswordText != null) {
                    // read viewModel.getPasswordLabel().get()
                    viewModelPasswordTextViewModelPasswordTextString = viewModelPasswordText.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // ipAddressTv shows the getSsidLabel() value. Null clears it.
            TextViewBindingAdapter.setText(this.ipAddressTv, viewModelMobileTextViewModelMobileTextString);
        }
        // With no view model or an unset field, passwordTv gets null and shows no text.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.passwordTv, viewModelPasswordTextViewModelPasswordTextString);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.ssidTv, viewModelSsidTextViewModelSsidTextString);
        }
    }
}
