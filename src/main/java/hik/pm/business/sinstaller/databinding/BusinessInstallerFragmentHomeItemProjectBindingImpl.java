/*
 * Concrete binding for the project progress item. mapBindings places the ConstraintLayout root in
 * slot 0 and the four id'd views in slots 1 to 4, and the private constructor casts those slots
 * into the abstract class's fields. With no observed fields or expressions, its dirty flag only
 * marks that a rebind is due.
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
import hik.pm.business.sinstaller.ui.home.widget.CircleProgressBar;

public class BusinessInstallerFragmentHomeItemProjectBindingImpl extends BusinessInstallerFragmentHomeItemProjectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These slot numbers index the five-slot array requested by the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 1);
        sViewsWithIds.put(R.id.circle_bar, 2);
        sViewsWithIds.put(R.id.tv_normal, 3);
        sViewsWithIds.put(R.id.tv_abnormal, 4);
    }

    public BusinessInstallerFragmentHomeItemProjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BusinessInstallerFragmentHomeItemProjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (R.id.line) becomes lineView, and slots 4 then 3 follow the base constructor's
        // abnormal-then-normal order.
        super(bindingComponent, root, 0, (CircleProgressBar) bindings[2], (View) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's marker tag; setRootTag then attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single flag bit: invalidateAll sets it and executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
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
        // Always false, because no local fields exist that could request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock; nothing else is bound.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
