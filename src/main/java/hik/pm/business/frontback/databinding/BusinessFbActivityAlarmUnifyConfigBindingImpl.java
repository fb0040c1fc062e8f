/*
 * Keeps the alarm configuration screen in step with a PoliceViewModel. The detection type text
 * becomes deviceLinkage's right text, the audio enabled flag shows or hides deviceSchedule, and
 * the motion enabled flag shows or hides the LinearLayout at index 1. setViewModel and the three
 * observable callbacks set bits in mDirtyFlags and request a rebind, and executeBindings later
 * takes and clears those bits and redoes only the affected parts. Slots 0, 1 and 2 hold the three
 * observables, and onFieldChange maps each slot back to bit 0x1, 0x2 or 0x4.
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

public class BusinessFbActivityAlarmUnifyConfigBindingImpl extends BusinessFbActivityAlarmUnifyConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-only views and their array indexes. They must line up with the casts in the private
     * constructor, where index 4 is the title bar and 5 to 7 are setting items.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.device_detect_switch, 5);
        sViewsWithIds.put(R.id.device_police_area, 6);
        sViewsWithIds.put(R.id.device_sensitivity, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * mboundView1 is the layout at index 0; mboundView2, at index 1, is shown or hidden by the
     * motion enabled flag.
     */
    @NonNull
    private final LinearLayout mboundView2;
    // bits 0x1-0x4: observable fields, 0x8: view model, 0x10: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills an 8-slot array: 0 to 3 are tagged views whose tags are cleared below, and
     * 4 to 7 come from sViewsWithIds.
     */
    public BusinessFbActivityAlarmUnifyConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    private BusinessFbActivityAlarmUnifyConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses 3 observable slots; bindings[2] becomes deviceLinkage and bindings[3] becomes
        // deviceSchedule, the two setting items this class writes to.
        super(bindingComponent, root, 3, (LSettingItem) bindings[5], (LSettingItem) bindings[2], (LSettingItem) bindings[6], (LSettingItem) bindings[3], (LSettingItem) bindings[7], (TitleBar) bindings[4]);
        this.deviceLinkage.setTag(null);
        this.deviceSchedule.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Invalidate-all makes the first pass set every bound view; with no view model yet, both
        // conditional views end up GONE.
        invalidateAll();
    }

    /**
     * 0x10 is in every mask in executeBindings, so this forces all three blocks to run.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Bit 0x8 is also in every block mask, so swapping the view model re-reads and re-registers
     * all three observables.
     */
    @Override
    public void setViewModel(@Nullable PoliceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot numbers match the updateRegistration calls in executeBindings: 0 is the detection type
     * text, 1 audio enabled, 2 motion enabled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelFlag((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all, the id a whole-value set reports, marks the view dirty; other ids return
     * false, so no rebind follows.
     */
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableField<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag(ObservableField<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock, so a change landing during this pass sets
     * fresh bits for another pass. Example: the audio flag turns true, giving bits 0x2; only mask
     * 0x1a overlaps, so deviceSchedule becomes VISIBLE and the other two views are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // local field declarations
        String viewModelNameGet = null;
        int viewModelEnabledGet = 0;
        int viewModelFlagGet = 0;
        ObservableField<Boolean> viewModelAudioEnabledField = null;
        boolean viewModelAudioEnabledFieldGet = false;
        boolean viewModelMotionEnabledFieldGet = false;
        PoliceViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is view model 0x8 plus invalidate-all 0x10 plus field bit 0x1; 0x1a and 0x1c
            // swap in 0x2 and 0x4.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> viewModelDetectionTypeText = null;
                if (viewModel != null) {
                    viewModelDetectionTypeText = viewModel.getDetectionTypeText();
                }
                updateRegistration(0, viewModelDetectionTypeText);
                if (viewModelDetectionTypeText != null) {
                    viewModelNameGet = viewModelDetectionTypeText.get();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelAudioEnabledField = viewModel.getAudioEnabledField();
                }
                updateRegistration(1, viewModelAudioEnabledField);
                // safeUnbox turns a null field or a null Boolean into false, so a missing value
                // hides deviceSchedule (GONE) instead of throwing.
                viewModelAudioEnabledFieldGet = ViewDataBinding.safeUnbox(
                        viewModelAudioEnabledField != null ? viewModelAudioEnabledField.get() : null);


                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= viewModelAudioEnabledFieldGet
                            ? 0x40L
                            : 0x20L;
                }
                viewModelEnabledGet = (viewModelAudioEnabledFieldGet) ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<Boolean> viewModelMotionEnabledField = null;
                if (viewModel != null) {
                    viewModelMotionEnabledField = viewModel.getMotionEnabledField();
                }
                // With no view model this registers null, which drops any listener left from an
                // earlier view model.
                updateRegistration(2, viewModelMotionEnabledField);
                viewModelMotionEnabledFieldGet = ViewDataBinding.safeUnbox(
                        viewModelMotionEnabledField != null ? viewModelMotionEnabledField.get() : null);


                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= viewModelMotionEnabledFieldGet
                            ? 0x100L
                            : 0x80L;
                }
                viewModelFlagGet = (viewModelMotionEnabledFieldGet)
                        ? View.VISIBLE
                        : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Each write is gated by the same mask as its read, so a view changes only when its
            // value was just re-read.
            this.deviceLinkage.setRightText(viewModelNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.deviceSchedule.setVisibility(viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView2.setVisibility(viewModelFlagGet);
        }
    }
}
