/*
 * Binds the defence plan layout's start and end time labels to the start time and end time string
 * fields of a DefencePlanViewModel. The view model setter and the two observable callbacks mark
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits and
 * refreshes only the label whose mask is hit; slot 0 holds the start time field and slot 1 the end
 * time field.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.DefencePlanViewModel;
import hik.pm.widget.weekpicker.WeekPicker;

public class BusinessFbActivityDefencePlanBindingImpl extends BusinessFbActivityDefencePlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-only views placed at indexes 3 to 7 of the mapBindings array; these indexes must agree
     * with the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancelTv, 3);
        sViewsWithIds.put(R.id.saveTv, 4);
        sViewsWithIds.put(R.id.startTimeLayout, 5);
        sViewsWithIds.put(R.id.endTimeLayout, 6);
        sViewsWithIds.put(R.id.weekPicker, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // bits 0x1-0x2: observable fields, 0x4: view model, 0x8: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Builds an 8-slot view array: 0 is the LinearLayout held here, 1 and 2 are the tagged time
     * labels, and 3 to 7 come from sViewsWithIds.
     */
    public BusinessFbActivityDefencePlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    private BusinessFbActivityDefencePlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses 2 observable slots; bindings[1] becomes startTimeText and bindings[2] becomes
        // endTimeText, the only views this class writes.
        super(bindingComponent, root, 2, (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[6], (TextView) bindings[4], (TextView) bindings[1], (LinearLayout) bindings[5], (WeekPicker) bindings[7]);
        this.endTimeText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 is in both block masks, so the next pass reloads both labels.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
     * Bit 0x4 is part of masks 0xd and 0xe, so a new or null view model re-reads and re-registers
     * both fields.
     */
    @Override
    public void setViewModel(@Nullable DefencePlanViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the start time field and slot 1 the end time field, matching the
     * updateRegistration calls in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelStartTime((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelEndTime((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Marks the view dirty only for BR._all, the id a whole-value set reports; other ids return
     * false and cause no rebind.
     */
    private boolean onChangeViewModelStartTime(ObservableField<String> ViewModelStartTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEndTime(ObservableField<String> ViewModelEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock so changes made during this pass are kept for the
     * next one. Example: only the end time changed, giving bits 0x2; 0x2 & 0xe is nonzero but 0x2
     * & 0xd is zero, so only endTimeText is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // local field declarations
        String viewModelEndTimeGet = null;
        String viewModelStartTimeGet = null;
        ObservableField<String> viewModelStartTime = null;
        ObservableField<String> viewModelEndTime = null;
        DefencePlanViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelStartTime = viewModel.getStartTime();
                }
                // With no view model this registers null, which drops the earlier listener, and
                // the label gets null text.
                updateRegistration(0, viewModelStartTime);
                if (viewModelStartTime != null) {
                    viewModelStartTimeGet = viewModelStartTime.get();
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelEndTime = viewModel.getEndTime();
                }
                updateRegistration(1, viewModelEndTime);
                if (viewModelEndTime != null) {
                    viewModelEndTimeGet = viewModelEndTime.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text matches what the
            // view already shows.
            TextViewBindingAdapter.setText(this.endTimeText, viewModelEndTimeGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.startTimeText, viewModelStartTimeGet);
        }
    }
}
