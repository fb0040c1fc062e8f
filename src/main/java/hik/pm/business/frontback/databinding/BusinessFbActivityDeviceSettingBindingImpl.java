/*
 * Keeps the views of a device settings screen in step with a SettingViewModel through a bit set of
 * dirty flags. Setting a model, or a change in one of its three observed string fields, sets a bit
 * and asks for a rebind. Later, executeBindings takes and clears the bits under the object's lock,
 * re-reads only the model values whose bits are set, and writes them into the matching views. The
 * three observed fields use listener slots 0 to 2, bit 0x8 stands for a new model and bit 0x10 for
 * a full refresh. Every mask in executeBindings therefore combines one field bit with 0x8 and
 * 0x10.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;

/**
 * The views passed to the superclass constructor, and the settingViewModel field, are not declared
 * here, so they are inherited from the abstract binding this class extends.
 */
public class BusinessFbActivityDeviceSettingBindingImpl extends BusinessFbActivityDeviceSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps three view ids to fixed indices (7 to 9) in the array that mapBindings fills.
        // Indices 0 to 6 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.reboot, 8);
        sViewsWithIds.put(R.id.checkUpdate, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final hik.pm.widget.settingview.LSettingItem rebootItem;
    @NonNull
    private final hik.pm.widget.settingview.LSettingItem checkUpdateItem;

    public BusinessFbActivityDeviceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 must cover every index used. The highest index, 9, belongs to
        // R.id.checkUpdate.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BusinessFbActivityDeviceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 sets the number of observable listener slots and must match the slot ids 0 to 2
        // that updateRegistration and onFieldChange use. The casts follow the superclass parameter
        // order rather than index order.
        super(bindingComponent, root, 3
                , (hik.pm.widget.settingview.LSettingItem) bindings[9]
                , (hik.pm.widget.settingview.LSettingItem) bindings[1]
                , (hik.pm.widget.settingview.LSettingItem) bindings[8]
                , (hik.pm.widget.titlebar.TitleBar) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (hik.pm.widget.settingview.LSettingItem) bindings[4]
        );
        // These tags only served to find the views during mapping, so they are cleared now that
        // each view is held in a field. The root gets its own tag from setRootTag.
        this.deviceSettingSecond.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rebootItem = (hik.pm.widget.settingview.LSettingItem) bindings[2];
        this.rebootItem.setTag(null);
        this.checkUpdateItem = (hik.pm.widget.settingview.LSettingItem) bindings[3];
        this.checkUpdateItem.setTag(null);
        this.deviceSettingText.setTag(null);
        this.deviceSettingDescription.setTag(null);
        this.deviceSettingFourth.setTag(null);
        setRootTag(root);
        // Forces the first pass to bind every view even if no model has been set yet. With a null
        // model, the texts become null and the visibilities fall to the "not deletable" case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flags. 0x10 alone passes every mask in executeBindings
            // (0x19, 0x1a, 0x1c and 0x18), so other pending bits would add nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, including one set while executeBindings was running, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false, so the caller can tell
        // that the layout has no such variable.
        if (BR.viewModel == variableId) {
            setSettingViewModel((hik.pm.business.frontback.device.viewmodel.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model object gets no listener slot of its own. Its serial, delete message and deletable
     * state are read again only when a model is set here or invalidateAll runs. Its three
     * ObservableFields are re-registered on the next executeBindings.
     */
    @Override
    public void setSettingViewModel(@Nullable hik.pm.business.frontback.device.viewmodel.SettingViewModel SettingViewModel) {
        this.settingViewModel = SettingViewModel;
        synchronized (this) {
            // Bit 0x8 is part of every mask in executeBindings, so a new model makes the next pass
            // re-read all values and re-register all three fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is the version field, 1 the
        // device name and 2 the device type. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField0((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelField1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelField2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelField0(androidx.databinding.ObservableField<java.lang.String> ViewModelField, int fieldId) {
        // ObservableField reports its changes with BR._all. For example, setting a new version
        // sets bit 0x1, which matches only mask 0x19, so only deviceSettingFourth is refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField1(androidx.databinding.ObservableField<java.lang.String> ViewModelField, int fieldId) {
        // Bit 0x2 matches only mask 0x1a, so a device name change updates deviceSettingSecond
        // alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField2(androidx.databinding.ObservableField<java.lang.String> ViewModelField, int fieldId) {
        // Bit 0x4 matches only mask 0x1c, so a device type change updates checkUpdateItem alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags under the lock. A change that arrives during binding
            // then sets fresh bits and triggers another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelField1 = null;
        java.lang.String viewModelField2 = null;
        java.lang.String viewModelField0 = null;
        int viewModelHasInfoVisibility = 0;
        int viewModelHasInfoVisibity1 = 0;
        hik.pm.business.frontback.device.viewmodel.SettingViewModel settingViewModel = this.settingViewModel;
        java.lang.String viewModelSerial = null;
        java.lang.String viewModelDeviceTypeInfo = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is the version bit 0x1, a new model (0x8) or a full refresh (0x10).
            if (((dirtyFlags & 0x19L) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelVersion = null;
                    if (settingViewModel != null) {
                        // read viewModel.getVersion()
                        viewModelVersion = settingViewModel.getVersion();
                    }
                    // Re-registers slot 0 on the version field of the current model, so the
                    // listener follows the present model's field rather than one from a replaced
                    // model.
                    updateRegistration(0, viewModelVersion);
                if((dirtyFlags & 0x19L) != 0) {
                    // With a null model or a null field, viewModelField1 stays null and null is
                    // what setRightText receives.
                    if(viewModelVersion != null) {
                        // read viewModel.getVersion().get()
                        viewModelField1 = viewModelVersion.get();
                    }
                }
            }
            // 0x1a combines the device name bit 0x2 with 0x8 and 0x10. The name is stored in
            // viewModelField2.
            if (((dirtyFlags & 0x1aL) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDeviceName = null;
                    if (settingViewModel != null) {
                        // read viewModel.getDeviceName()
                        viewModelDeviceName = settingViewModel.getDeviceName();
                    }
                    updateRegistration(1, viewModelDeviceName);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelDeviceName != null) {
                        // read viewModel.getDeviceName().get()
                        viewModelField2 = viewModelDeviceName.get();
                    }
                }
            }
            // 0x1c combines the device type bit 0x4 with 0x8 and 0x10. The type is stored in
            // viewModelField0 and later shown by checkUpdateItem.
            if (((dirtyFlags & 0x1cL) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDeviceType = null;
                    if (settingViewModel != null) {
                        // read viewModel.getDeviceType()
                        viewModelDeviceType = settingViewModel.getDeviceType();
                    }
                    updateRegistration(2, viewModelDeviceType);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelDeviceType != null) {
                        // read viewModel.getDeviceType().get()
                        viewModelField0 = viewModelDeviceType.get();
                    }
                }
            }

            // 0x18 contains no field bit, so the serial, delete message and deletable state are
            // refreshed only on a new model or a full refresh.
            if ((dirtyFlags & 0x18L) != 0) {
                    boolean viewModelHasInfo = false;
                    if (settingViewModel != null) {
                        // read viewModel.getDeviceSerial()
                        viewModelSerial = settingViewModel.getDeviceSerial();
                        // read viewModel.getDeleteMessage()
                        viewModelDeviceTypeInfo = settingViewModel.getDeleteMessage();
                        // read viewModel.hasInfo
                        viewModelHasInfo = settingViewModel.isDeletable();
                    }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModelHasInfo) {
                        dirtyFlags = dirtyFlags | 0x40L | 0x100L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. When isDeletable returns true,
                // deviceSettingDescription shows and deviceSettingText is gone. False, or a null
                // model, gives the reverse, so exactly one of the two is visible.
                viewModelHasInfoVisibility = viewModelHasInfo ? 0 : 8;
                viewModelHasInfoVisibity1 = viewModelHasInfo ? 8 : 0;
            }
        }
        // Views are written only after all reads, and only under the mask that read their value. A
        // view is therefore never overwritten with a local that kept its null or 0 default in this
        // pass.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.deviceSettingSecond.setRightText(viewModelField2);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.rebootItem.setRightText(viewModelSerial);
            this.deviceSettingText.setVisibility(viewModelHasInfoVisibity1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceSettingDescription, viewModelDeviceTypeInfo);
            this.deviceSettingDescription.setVisibility(viewModelHasInfoVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.checkUpdateItem.setRightText(viewModelField0);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.deviceSettingFourth.setRightText(viewModelField1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.version
        flag 1 (0x2L): viewModel.deviceName
        flag 2 (0x4L): viewModel.deviceType
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.hasInfo is false
        flag 6 (0x40L): viewModel.hasInfo is true
        flag 7 (0x80L): viewModel.hasInfo is false
        flag 8 (0x100L): viewModel.hasInfo is true
    flag mapping end*/
}
