/*
 * Shows the start and end time strings of a RecordTrackViewModel in two text views and keeps them
 * current. A change arrives in one of three ways: setViewModel sets bit 0x4, the startTime and
 * endTime fields set 0x1 and 0x2 through onFieldChange, and invalidateAll sets 0x8. Each of these
 * requests a rebind. executeBindings then takes and clears the bits under the lock, re-registers
 * listeners on the fields of the current view model, and rewrites only the text views whose bits
 * matched.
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
import hik.pm.business.frontback.device.viewmodel.RecordTrackViewModel;
import hik.pm.widget.weekpicker.WeekPicker;

public class BusinessFbActivityRecordTrackBindingImpl extends BusinessFbActivityRecordTrackBinding {
    private long dirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final LinearLayout rootLayout;

    public BusinessFbActivityRecordTrackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The array has eight slots: slot 0 is the root, slots 1 and 2 are the start and end text
        // views, which are not in the id table and so are found by their binding tags, and slots 3
        // to 7 come from the id table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, includedLayouts, viewIds));
    }

    private BusinessFbActivityRecordTrackBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves two observable-field slots: 0 for startTime and 1 for endTime. Those
        // numbers must stay in step with the updateRegistration calls and the cases in
        // onFieldChange.
        super(bindingComponent, view, 2
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[5]
                , (WeekPicker) bindings[7]
        );
        this.dirtyFlags = -1;
        this.endTimeText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startTimeText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside both masks that executeBindings uses, 0xd and 0xe, so a full
            // invalidation refreshes both texts.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RecordTrackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps any field change that is still pending. 0x4 is in both masks, so a new
            // or null view model redraws both texts.
            this.dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This runs when a registered field notifies. Returning true makes the base class schedule
        // a rebind; any other local id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onStartTimeChanged((ObservableField) object, fieldId);
            case 1:
                return onEndTimeChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onStartTimeChanged(ObservableField<String> P_ObservableField, int fieldId) {
        // Only a whole-value notification, which ObservableField sends when set is called, marks
        // the start text dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    private boolean onEndTimeChanged(ObservableField<String> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String value;
        String endTimeText = null;
        String startTimeText = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecordTrackViewModel viewModel = this.viewModel;
        // Example: after a startTime change only 0x1 is set. 0x1 & 0xd is non-zero but 0x1 & 0xe
        // is zero, so only the start text is re-read and written.
        long dirtyFlags2 = dirtyFlags & 0xf;
        if (dirtyFlags2 != 0) {
            if ((dirtyFlags & 0xd) != 0) {
                ObservableField<String> startTimeText_P_startTime = viewModel != null ? viewModel.getStartTime() : null;
                // Registering the current field also drops the listener on a field from an earlier
                // view model. With a null view model the slot is just cleared.
                updateRegistration(0, startTimeText_P_startTime);
                if (startTimeText_P_startTime != null) {
                    value = startTimeText_P_startTime.get();
                } else {
                    value = null;
                }
                startTimeText = value;
            }
            if ((dirtyFlags & 0xe) != 0) {
                ObservableField<String> endTimeText_P_endTime = viewModel != null ? viewModel.getEndTime() : null;
                updateRegistration(1, endTimeText_P_endTime);
                if (endTimeText_P_endTime != null) {
                    endTimeText = endTimeText_P_endTime.get();
                }
            }
        }
        // A null value, whether from a missing view model or an unset field, is passed to the text
        // view as it is.
        if ((dirtyFlags & 0xe) != 0) {
            TextViewBindingAdapter.setText(this.endTimeText, endTimeText);
        }
        if ((dirtyFlags & 0xd) != 0) {
            TextViewBindingAdapter.setText(this.startTimeText, startTimeText);
        }
    }

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.cancelTv, 3);
        viewIds.put(R.id.saveTv, 4);
        viewIds.put(R.id.startTimeLayout, 5);
        viewIds.put(R.id.endTimeLayout, 6);
        viewIds.put(R.id.weekPicker, 7);
    }
}
