/*
 * Binds a DefencePlanItemViewModel to the defence plan row, putting its time range in the title
 * and its repeat description in the subtitle. setViewModel and invalidateAll set a dirty bit and
 * ask for a rebind, and the data binding runtime later calls executeBindings, which takes and
 * clears the bits under the lock and then reads the model. Values are read from the model only at
 * that point. A change inside the model appears on screen only after setViewModel or invalidateAll
 * runs again, because no model field is observed.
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
import hik.pm.business.frontback.device.viewmodel.DefencePlanItemViewModel;

public class DefencePlanItemBindingImpl extends DefencePlanItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives the two views that have ids but no binding expression fixed slots: plan_more goes
        // to slot 3 and becomes moreButton, plan_iv goes to slot 4 and becomes planIcon.
        sViewsWithIds.put(R.id.plan_more, 3);
        sViewsWithIds.put(R.id.plan_iv, 4);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Bit 1 means the view model was replaced and bit 2 means a full rebind. Starting at -1 sets
     * every bit, so nothing is skipped before the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public DefencePlanItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Five slots: 0 is the root, 1 the title, 2 the subtitle, and 3 and 4 the two id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DefencePlanItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[3],
            (TextView) bindings[1], (TextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers from the inflated views; only views that
        // carry expressions are tagged, so planIcon and moreButton are left alone.
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the texts are set even if no model is ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced by bit 2, and either still
            // passes the mask 3 test in executeBindings.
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
    public void setViewModel(@Nullable DefencePlanItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers hear of the new model at once, but the views change only when the queued
        // executeBindings runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one synchronized block means a setViewModel that
            // arrives mid-bind sets a new bit and queues a second pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimeRange = null;
        java.lang.String viewModelRepeatDescription = null;
        DefencePlanItemViewModel viewModel = this.viewModel;

        // Mask 3 covers both bits. With a null model both strings stay null and are still passed
        // to the text views.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelTimeRange = viewModel.getTimeRange();
                viewModelRepeatDescription = viewModel.getRepeatDescription();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // For example, getTimeRange returning "08:00-18:00" puts that string in titleText, and
            // the repeat description goes below it in subtitleText.
            TextViewBindingAdapter.setText(this.titleText, viewModelTimeRange);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelRepeatDescription);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this returns false
        // and never triggers a rebind.
        return false;
    }
}
