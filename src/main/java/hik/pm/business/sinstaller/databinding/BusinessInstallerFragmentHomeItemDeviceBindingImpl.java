/*
 * Binds one device summary item: a ConstraintLayout root with two divider views and, for delivery
 * and for trusteeship, three text views each, all found by id. It has no observed fields and no
 * binding expressions, so the dirty-flag word only records that a rebind was requested until
 * executeBindings clears it.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.sinstaller.R;

public class BusinessInstallerFragmentHomeItemDeviceBindingImpl extends BusinessInstallerFragmentHomeItemDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root and the ids take slots 1 through 8, which gives the nine-slot array
        // used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 1);
        sViewsWithIds.put(R.id.line2, 2);
        sViewsWithIds.put(R.id.delivery_hint, 3);
        sViewsWithIds.put(R.id.delivery_number, 4);
        sViewsWithIds.put(R.id.delivery_all, 5);
        sViewsWithIds.put(R.id.trusteeship_hint, 6);
        sViewsWithIds.put(R.id.trusteeship_number, 7);
        sViewsWithIds.put(R.id.trusteeship_all, 8);
    }

    public BusinessInstallerFragmentHomeItemDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BusinessInstallerFragmentHomeItemDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, and arguments follow the base constructor's order rather than
        // slot order: slot 5 (delivery_all) comes first, and the two lines (slots 1 and 2) come
        // fourth and fifth. Keep each cast matched to its slot when editing.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[1], (View) bindings[2], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[7]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag; any non-zero value means a rebind is pending.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is no field to react to, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flag is all this pass does; there are no expressions to evaluate.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
