/*
 * Binds an ImageFlipSelectItemViewModel to a selectable row with two string-resource texts and an
 * icon that appears only for the selected row. setViewModel and invalidateAll mark the binding
 * dirty and queue a rebind. executeBindings then takes the flags under the lock, reads the name
 * resource, the description resource and the selected state, and applies them to the views. Model
 * values are read only during that pass, so a change of selection inside the model needs
 * setViewModel or invalidateAll to show.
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
import hik.pm.business.frontback.device.viewmodel.ImageFlipSelectItemViewModel;

public class ImageFlipSelectItemBindingImpl extends ImageFlipSelectItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Null because no view here is reached by id alone; all four slots come from the binding tags
     * in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; -1 sets every bit before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ImageFlipSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Four slots: 0 is the root, 1 the flip icon, 2 the second text and 3 the first text,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageFlipSelectItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2],
            (ImageView) bindings[1]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        // All four views carry binding tags, so each is cleared here, unlike item layouts with
        // id-only views.
        this.flipIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with bit 2; either passes the mask 3 test in
            // executeBindings.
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
    public void setViewModel(@Nullable ImageFlipSelectItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers learn of the new model now, but the views change only when the queued
        // executeBindings runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags together under the lock lets a concurrent setViewModel
            // set a fresh bit and queue another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int nameRes = 0;
        int descRes = 0;
        boolean isSelected = false;
        ImageFlipSelectItemViewModel viewModel = this.viewModel;
        int flipIconViewVISIBLEViewGONE = 0;

        // Mask 3 is true after either a model change or a full rebind. With no model the resource
        // ids stay 0 and isSelected stays false.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                nameRes = viewModel.getNameResId();
                descRes = viewModel.getDescResId();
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
            // For example, isSelected true gives View.VISIBLE; false gives View.GONE, so an
            // unselected row's icon takes no layout space.
            flipIconViewVISIBLEViewGONE = (isSelected) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            // firstText receives the description resource and secondText the name resource, in
            // that pairing.
            this.firstText.setText(descRes);
            this.secondText.setText(nameRes);
            this.flipIcon.setVisibility(flipIconViewVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind here.
        return false;
    }
}
