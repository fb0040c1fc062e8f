/*
 * Binds a RecordModeItemViewModel to a selectable row, showing its title string resource and
 * showing the status icon only while the model is selected. setViewModel and invalidateAll mark
 * the binding dirty and queue a rebind. executeBindings then takes the flags under the lock, reads
 * the title resource and selected state, and writes them to the views. Nothing in the model is
 * observed, so a selection change needs setViewModel or invalidateAll to appear.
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

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.device.viewmodel.RecordModeItemViewModel;

public class RecordTrackItemBindingImpl extends RecordTrackItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Null because both bound views are reached through binding tags and none through an id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1;

    public RecordTrackItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Three slots: 0 is the root, 1 the status icon and 2 the label, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecordTrackItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[1]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.labelText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so pending bit 1 becomes bit 2, which still passes the
            // mask 3 test.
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
    public void setViewModel(@Nullable RecordModeItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        // Observers hear of the new model now, but the views change only when the queued
        // executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock lets a setViewModel made during binding
            // set a fresh bit and queue another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int nameResId = 0;
        int viewModelIsSelectedIMAGEVIEWVISIBLEIMAGEVIEWGONE = 0;
        boolean isSelected = false;
        RecordModeItemViewModel viewModel = this.viewModel;

        // With no model, nameResId stays 0 and isSelected stays false.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                nameResId = viewModel.getTitleResId();
                isSelected = viewModel.isSelected();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            if (isSelected) {
                dirtyFlags |= 8;
            } else {
                dirtyFlags |= 4;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // For example, a selected model gives View.VISIBLE; an unselected one gives View.GONE,
            // so the icon takes no space.
            viewModelIsSelectedIMAGEVIEWVISIBLEIMAGEVIEWGONE =
                    (isSelected) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            // labelText takes the resource from getTitleResId, and statusIcon's visibility follows
            // the selected state.
            this.labelText.setText(nameResId);
            this.statusIcon.setVisibility(viewModelIsSelectedIMAGEVIEWVISIBLEIMAGEVIEWGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }
}
