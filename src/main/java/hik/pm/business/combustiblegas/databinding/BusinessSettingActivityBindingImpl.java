/*
 * Binds a SettingViewModel to the settings screen's setting items, reset button, hint text and
 * title bar. Each of four ObservableField<String> values holds one listener slot whose changes set
 * a bit in mDirtyFlags through onFieldChange, and setViewModel and invalidateAll set two more
 * bits. executeBindings takes the flags, re-reads the properties those bits cover and writes
 * right-hand texts, visibility and the hint. It configures the title bar only on a full
 * invalidation.
 */
package hik.pm.business.combustiblegas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.combustiblegas.BR;
import hik.pm.business.combustiblegas.R;
import hik.pm.business.combustiblegas.viewmodel.SettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessSettingActivityBindingImpl extends BusinessSettingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Id lookups fill slots 9 and 10 of the 11-slot array passed to mapBindings; slot 9
        // (R.id.resetDevice) is handed to the superclass as clearCacheItem and slot 10
        // (R.id.check_update_ll) as checkUpdateItem.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resetDevice, 9);
        sViewsWithIds.put(R.id.check_update_ll, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LSettingItem mboundView3;
    @NonNull
    private final LSettingItem mboundView4;
    @NonNull
    private final LSettingItem mboundView5;
    @NonNull
    private final LSettingItem mboundView6;

    public BusinessSettingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BusinessSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 listener slots match updateRegistration ids 0 to 3; the casts follow the superclass
        // parameter order, so slot 1 becomes titleBar and slot 8 becomes tipText.
        super(bindingComponent, root, 4
                , (LSettingItem) bindings[10]
                , (Button) bindings[7]
                , (LSettingItem) bindings[2]
                , (LSettingItem) bindings[9]
                , (TitleBar) bindings[1]
                , (TextView) bindings[8]
                );
        this.resetButton.setTag(null);
        this.versionItem.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LSettingItem) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LSettingItem) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LSettingItem) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LSettingItem) bindings[6];
        this.mboundView6.setTag(null);
        this.titleBar.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x20, so the first pass runs every block, including the title-bar
        // setup that no other bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 (getVersion2), 0x2 (getDeviceType), 0x4 (getDeviceName) and 0x8
                // (getDetectorType) are listener slots 0 to 3; 0x10 marks a new view model and
                // 0x20 a full invalidation. Assigning 0x20 drops pending field bits because every
                // read mask includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, since it contains no other binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingViewModel ViewModel) {
        // 0x10 is in every mask except the title-bar one, so a new view model re-reads all
        // properties and re-registers all four slots but leaves the title bar as it was.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to the getters registered in executeBindings: 0 is getVersion2, 1 is
        // getDeviceType, 2 is getDeviceName and 3 is getDetectorType; the handler names use other
        // words for the same slots.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelVersion((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        // Only a BR.all notification marks the slot dirty; the other three handlers follow the
        // same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersion(ObservableField<String> ViewModelVersion, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(ObservableField<String> ViewModelStatus, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and cleared under the lock, so changes arriving during the pass schedule
        // another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVersionGet = null;
        java.lang.String viewModelSubtitleGet = null;
        hik.pm.business.combustiblegas.viewmodel.SettingViewModel viewModel = mViewModel;
        java.lang.String viewModelNameGet = null;
        boolean viewModelCanDelete = false;
        int viewModelCanDeleteVisibleGone = 0;
        java.lang.String viewModelStatusGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVersion = null;
        int viewModelCanDeleteGoneVisible = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatus = null;
        java.lang.String viewModelDeleteHint = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        boolean viewModelIsCombustibleGas = false;
        int viewModelIsCombustibleGasVisibleGone = 0;
        java.lang.String viewModelSerialGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                // Slot 0: getVersion2 feeds mboundView6's right text and is re-read when 0x1, 0x10
                // or 0x20 is set (mask 0x31).
                if (viewModel != null) {
                    // read viewModel.version
                    viewModelVersion = viewModel.getVersion2();
                }
                updateRegistration(0, viewModelVersion);


                if (viewModelVersion != null) {
                    // read viewModel.version.get()
                    viewModelVersionGet = viewModelVersion.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                // Slot 1: getDeviceType becomes mboundView4's right text.
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getDeviceType();
                }
                updateRegistration(1, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // canDelete, isCombustibleGas, getDeviceSerial and getDeleteHint have no listener
            // slot, so they refresh only with a new view model or a full invalidation (mask 0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.canDelete
                    viewModelCanDelete = viewModel.canDelete();
                    // read viewModel.isCombustibleGas
                    viewModelIsCombustibleGas = viewModel.isCombustibleGas();
                    // read viewModel.deviceSerial
                    viewModelSerialGet = viewModel.getDeviceSerial();
                    // read viewModel.deleteHint
                    viewModelDeleteHint = viewModel.getDeleteHint();
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if(viewModelCanDelete) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if(viewModelIsCombustibleGas) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.canDelete ? View.VISIBLE : View.GONE
                viewModelCanDeleteVisibleGone = ((viewModelCanDelete) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.canDelete ? View.GONE : View.VISIBLE
                viewModelCanDeleteGoneVisible = ((viewModelCanDelete) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read viewModel.isCombustibleGas ? View.VISIBLE : View.GONE
                viewModelIsCombustibleGasVisibleGone = ((viewModelIsCombustibleGas) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {


                // Slot 2: getDeviceName becomes the right text of versionItem.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getDeviceName();
                }
                updateRegistration(2, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                // Slot 3: getDetectorType becomes mboundView5's right text; that item's visibility
                // comes from isCombustibleGas in the 0x30 block.
                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getDetectorType();
                }
                updateRegistration(3, viewModelStatus);


                if (viewModelStatus != null) {
                    // read viewModel.status.get()
                    viewModelStatusGet = viewModelStatus.get();
                }
            }
        }
        // canDelete true shows tipText with the delete hint and hides resetButton; false shows
        // resetButton and hides tipText, so exactly one of the two is visible. isCombustibleGas
        // decides whether mboundView5 is shown.
        if ((dirtyFlags & 0x30L) != 0) {

            this.resetButton.setVisibility(viewModelCanDeleteGoneVisible);
            // mboundView3 shows the device serial, which is read directly instead of through an
            // observable.
            this.mboundView3.setRightText(viewModelSerialGet);
            this.mboundView5.setVisibility(viewModelIsCombustibleGasVisibleGone);
            TextViewBindingAdapter.setText(this.tipText, viewModelDeleteHint);
            this.tipText.setVisibility(viewModelCanDeleteVisibleGone);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.versionItem.setRightText(viewModelNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView4.setRightText(viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView5.setRightText(viewModelStatusGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView6.setRightText(viewModelVersionGet);
        }
        // Runs only when 0x20 is set, that is, from invalidateAll; setViewModel alone does not
        // reapply these title-bar settings.
        if ((dirtyFlags & 0x20L) != 0) {

            hik.pm.business.combustiblegas.view.MyBindingAdapter.setTitleBarVisible(this.titleBar, false);
            hik.pm.business.combustiblegas.view.MyBindingAdapter.setTitleBarStyle(this.titleBar, true);
            hik.pm.business.combustiblegas.view.MyBindingAdapter.setDarkBackIcon(this.titleBar, true);
            // The title string is looked up from the title bar's own resources on each full
            // invalidation.
            hik.pm.business.combustiblegas.view.MyBindingAdapter.setTitle(this.titleBar, titleBar.getResources().getString(R.string.business_cbd_kSetting));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
