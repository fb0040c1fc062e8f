/*
 * Binds a sub-system status layout to a SubSystemViewModel, where observable fields on the view
 * model drive a visibility and a text, and a frame click goes back to the view model. Setters and
 * observable callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the same lock and touches only the views whose inputs changed.
 * Bit 0x1 tracks hasAlarm, 0x2 the alarm count text, 0x4 a new view model and 0x8 a full refresh.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.generated.callback.OnClickListener;
import hik.pm.business.isapialarmhost.viewmodel.subsystem.SubSystemViewModel;

/**
 * Binding for a layout with a status text, a view shown only when the view model reports an alarm,
 * and a clickable frame that calls the view model's clearAlarmSubSystem.
 */
public class BusinessIsahViewOneBindingImpl extends BusinessIsahViewOneBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views at indices 4 to 13 are found by id, while indices 0 to 3 are the tagged views
        // bound below, giving the 14 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.armhome_ll, 4);
        sViewsWithIds.put(R.id.armhome_iv, 5);
        sViewsWithIds.put(R.id.armhome_tv, 6);
        sViewsWithIds.put(R.id.armout_ll, 7);
        sViewsWithIds.put(R.id.armout_iv, 8);
        sViewsWithIds.put(R.id.armout_tv, 9);
        sViewsWithIds.put(R.id.disarm_ll, 10);
        sViewsWithIds.put(R.id.disarm_iv, 11);
        sViewsWithIds.put(R.id.disar_tv, 12);
        sViewsWithIds.put(R.id.seperator, 13);
    }

    @NonNull
    private final TextView mStatusText;

    @NonNull
    private final LinearLayout mContainer;

    @Nullable
    private final View.OnClickListener mClickListener;

    @NonNull
    private final FrameLayout mClickableFrame;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public BusinessIsahViewOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private BusinessIsahViewOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The 2 tells the base class there are two observable fields, local ids 0 and 1, which
        // match the cases in onFieldChange.
        super(bindingComponent, root, 2, (ImageView) bindings[5]
                , (LinearLayout) bindings[4], (TextView) bindings[6]
                , (ImageView) bindings[8], (LinearLayout) bindings[7]
                , (TextView) bindings[9], (LinearLayout) bindings[1]
                , (TextView) bindings[12], (ImageView) bindings[11]
                , (LinearLayout) bindings[10], (LinearLayout) bindings[13]);

        this.thirdLayout.setTag(null);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mStatusText = (TextView) bindings[2];
        this.mStatusText.setTag(null);
        this.mClickableFrame = (FrameLayout) bindings[3];
        this.mClickableFrame.setTag(null);

        setRootTag(root);

        this.mClickListener = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone falls inside both the 0xd and 0xe masks
            // and also triggers the click-listener setup, so every view is refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable SubSystemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes executeBindings re-read both observables from the new view model and
            // move its registrations to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for hasAlarm and 1 for
        // alarmCountText; returning true schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onBooleanChanged(((ObservableBoolean) object), fieldId);
            case 1:
                return onStringChanged(((ObservableField<String>) object), fieldId);
        }
        return false;
    }

    private boolean onBooleanChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onStringChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a change that arrives during binding sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int thirdLayoutVisibility = 0;
        String statusTextStatus = null;
        SubSystemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1|0x4|0x8. For example, after setViewModel only 0x4 is set, so both this
            // block and the 0xe block run.
            if ((dirtyFlags & 0xdL) != 0) {

                ObservableBoolean hasAlarm = null;
                if (viewModel != null) {
                    hasAlarm = viewModel.getHasAlarm();
                }
                // Registering slot 0 to the current ObservableBoolean, or to null when there is no
                // view model, keeps onFieldChange tied to whichever object the view model now
                // holds.
                updateRegistration(0, hasAlarm);
                boolean hasAlarmB = (hasAlarm != null) ? hasAlarm.get() : false;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (hasAlarmB) {
                        // Bits 0x20 and 0x10 record which branch was taken; nothing later in this
                        // method reads them.
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE, so without an alarm, or without a view
                // model, the layout takes no space.
                thirdLayoutVisibility = hasAlarmB ? 0 : 8;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                ObservableField<String> alarmCountText = null;
                if (viewModel != null) {
                    alarmCountText = viewModel.getAlarmCountText();
                }
                updateRegistration(1, alarmCountText);
                if (alarmCountText != null) {
                    statusTextStatus = alarmCountText.get();
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.thirdLayout.setVisibility(thirdLayoutVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // statusTextStatus stays null when there is no view model or text field, so the text
            // is set to null.
            TextViewBindingAdapter.setText(this.mStatusText, statusTextStatus);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mClickableFrame.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public final void onItemClick(int viewPosition, View closedView) {
        SubSystemViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        // A click before a view model is set does nothing; viewPosition is unused, and only the
        // clicked view is passed on.
        if (viewModelNotNull) {
            viewModel.clearAlarmSubSystem(closedView);
        }
    }
}
