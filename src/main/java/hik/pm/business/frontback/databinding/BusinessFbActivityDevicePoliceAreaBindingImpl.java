/*
 * Drives the police area layout from a PoliceViewModel through four observables. The field
 * detection enabled flag shows or hides deviceDetectSwitch, the detection type text becomes that
 * same item's right text, the audio enabled flag shows or hides deviceAudioItem, and the field
 * detection switch flag shows or hides the LinearLayout at index 1. Setting the view model, or a
 * change in any observable, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes
 * and clears the bits and repeats only the blocks they hit; slots 0 to 3 hold the four observables
 * in that order.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivityDevicePoliceAreaBindingImpl extends BusinessFbActivityDevicePoliceAreaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-only views at index 4 (the title bar) and index 5 (devicePoliceOpen) of the mapBindings
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.device_police_open, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView0 is the layout at index 0; mboundView1, at index 1, is shown or hidden by the
     * field detection switch flag.
     */
    @NonNull
    private final LinearLayout mboundView1;
    // bits 0x1-0x8: observable fields, 0x10: view model, 0x20: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Builds a 6-slot array: 0 to 3 are the tagged views whose tags are cleared below, and 4 and 5
     * come from sViewsWithIds.
     */
    public BusinessFbActivityDevicePoliceAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }

    private BusinessFbActivityDevicePoliceAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses 4 observable slots; bindings[2] is deviceDetectSwitch and bindings[3] is
        // deviceAudioItem, the two setting items written in executeBindings, while
        // devicePoliceOpen gets no values from this class.
        super(bindingComponent, root, 4, (LSettingItem) bindings[2], (LSettingItem) bindings[5], (LSettingItem) bindings[3], (TitleBar) bindings[4]);
        this.deviceDetectSwitch.setTag(null);
        this.deviceAudioItem.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Invalidate-all runs the first pass before any view model arrives; with none, all three
        // conditional views are set GONE and the right text is set to null.
        invalidateAll();
    }

    /**
     * 0x20 is in every block mask, so every bound view is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * 0x10 is in every block mask too, so replacing the view model, even with null, re-reads and
     * re-registers all four observables.
     */
    @Override
    public void setViewModel(@Nullable PoliceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot order: 0 is field detection enabled, 1 detection type text, 2 audio enabled, 3 field
     * detection switch; each helper sets the matching bit 0x1, 0x2, 0x4 or 0x8.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelOpen((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelArea((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelSensitivity((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSchedule((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all, the id sent when the field's whole value is set, marks the view dirty; other
     * ids return false, so no rebind is requested.
     */
    private boolean onChangeViewModelOpen(ObservableField<Boolean> ViewModelOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelArea(ObservableField<String> ViewModelArea, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSensitivity(ObservableField<Boolean> ViewModelSensitivity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSchedule(ObservableField<Boolean> ViewModelSchedule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock, keeping any change that arrives mid-pass for a
     * later pass. Example: the detection type text changes, giving bits 0x2; only 0x32 overlaps,
     * so only the right text of deviceDetectSwitch is rewritten and its visibility stays as it
     * was.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // local field declarations
        int mboundView1VISIBLEViewGONE = 0;
        int viewModelOpenFieldDetectionEnabledFieldGetDeviceDetectSwitchVISIBLEViewGONE = 0;
        int deviceAudioItemVISIBLEViewGONE = 0;
        String viewModelAreaGet = null;
        boolean viewModelOpenFieldDetectionEnabledFieldGet = false;
        boolean viewModelSensitivityGet = false;
        boolean viewModelScheduleGet = false;
        ObservableField<String> viewModelArea = null;
        ObservableField<Boolean> viewModelSensitivity = null;
        ObservableField<Boolean> viewModelOpen = null;
        ObservableField<Boolean> viewModelSchedule = null;
        PoliceViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is field bit 0x1 with view model 0x10 and invalidate-all 0x20; the other three
            // masks use 0x2, 0x4 and 0x8.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelOpen = viewModel.getFieldDetectionEnabledField();
                }
                updateRegistration(0, viewModelOpen);
                // safeUnbox maps a null field or a null value to false, so missing data hides the
                // item.
                viewModelOpenFieldDetectionEnabledFieldGet = ViewDataBinding.safeUnbox(
                        viewModelOpen != null ? viewModelOpen.get() : null);

                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= viewModelOpenFieldDetectionEnabledFieldGet
                            ? 0x80L
                            : 0x40L;
                }
                viewModelOpenFieldDetectionEnabledFieldGetDeviceDetectSwitchVISIBLEViewGONE = (viewModelOpenFieldDetectionEnabledFieldGet) ?
                        View.VISIBLE :
                        View.GONE;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelArea = viewModel.getDetectionTypeText();
                }
                // The text and the visibility of deviceDetectSwitch come from different slots, so
                // either one can change on its own.
                updateRegistration(1, viewModelArea);
                if (viewModelArea != null) {
                    viewModelAreaGet = viewModelArea.get();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelSensitivity = viewModel.getAudioEnabledField();
                }
                updateRegistration(2, viewModelSensitivity);
                viewModelSensitivityGet = ViewDataBinding.safeUnbox(
                        viewModelSensitivity != null ? viewModelSensitivity.get() : null);


                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= viewModelSensitivityGet
                            ? 0x800L
                            : 0x400L;
                }
                deviceAudioItemVISIBLEViewGONE = (viewModelSensitivityGet)
                        ? View.VISIBLE
                        : View.GONE;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelSchedule = viewModel.getFieldDetectionSwitchField();
                }
                // Registering null when there is no view model removes the listener left from the
                // previous one.
                updateRegistration(3, viewModelSchedule);
                viewModelScheduleGet = ViewDataBinding.safeUnbox(
                        viewModelSchedule != null ? viewModelSchedule.get() : null);


                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= viewModelScheduleGet
                            ? 0x200L
                            : 0x100L;
                }
                mboundView1VISIBLEViewGONE = (viewModelScheduleGet) ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // Each write uses the mask of its read, so a view changes only when its source was
            // re-read in this pass.
            this.deviceDetectSwitch.setVisibility(viewModelOpenFieldDetectionEnabledFieldGetDeviceDetectSwitchVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.deviceDetectSwitch.setRightText(viewModelAreaGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.deviceAudioItem.setVisibility(deviceAudioItemVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView1.setVisibility(mboundView1VISIBLEViewGONE);
        }
    }
}
