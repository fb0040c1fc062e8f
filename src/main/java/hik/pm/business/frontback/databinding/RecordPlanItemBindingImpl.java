/*
 * Binds a RecordTrackItemViewModel to the record plan row, with the plan time in the title and the
 * week description in the subtitle. setViewModel and invalidateAll set a dirty bit and queue a
 * rebind. executeBindings then swaps the flags out under the lock and reads both strings from the
 * model. Values are read only in that pass, so a change inside the model shows only after
 * setViewModel or invalidateAll runs again.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.RecordTrackItemViewModel;

public class RecordPlanItemBindingImpl extends RecordPlanItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives the id-only views fixed slots: plan_more goes to slot 3 as moreButton, and plan_iv
        // goes to slot 4 as planIcon.
        sViewsWithIds.put(R.id.plan_more, 3);
        sViewsWithIds.put(R.id.plan_iv, 4);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1;

    public RecordPlanItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Five slots: 0 is the root, 1 the title, 2 the subtitle, and 3 and 4 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RecordPlanItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[3],
            (TextView) bindings[1], (TextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Only views with binding expressions carry tags to clear; the id-mapped icon and button
        // are left as inflated.
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so pending bit 1 becomes bit 2, which the mask 3 test
            // still accepts.
            mDirtyFlags = 2;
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
    public void setViewModel(@Nullable RecordTrackItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers are notified at once, while the text changes wait for the queued
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one synchronized block keeps a setViewModel made
            // during binding from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWeekDescription = null;
        java.lang.String viewModelPlanTime = null;
        RecordTrackItemViewModel viewModel = this.viewModel;

        // With a null model both strings stay null and are still written to the text views.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelWeekDescription = viewModel.getWeekDescription();
                viewModelPlanTime = viewModel.getPlanTime();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // The title shows getPlanTime and the subtitle shows getWeekDescription; swapping
            // these two lines would swap what the row shows.
            TextViewBindingAdapter.setText(this.titleText, viewModelPlanTime);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelWeekDescription);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }
}
