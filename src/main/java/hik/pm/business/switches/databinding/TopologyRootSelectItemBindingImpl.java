/*
 * Finds the two views by id and tracks what changed in mDirtyFlags. Setting a model or
 * invalidating sets a flag bit and asks for a rebind. executeBindings then clears the flags and
 * copies the model's icon resource and name into the views.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.switches.R;

/**
 * Maps the views of business_sw_topology_root_select_item by id and shows the view model's icon and name in them.
 */
public class TopologyRootSelectItemBindingImpl extends TopologyRootSelectItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvName, 2);
    }

    private long mDirtyFlags = -1L;

    public TopologyRootSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has three slots; slots 1 and 2 become ivIcon and tvName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TopologyRootSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, and executeBindings accepts it as well as 0x1, so a
            // full invalidation rewrites the views.
            mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable hik.pm.business.switches.viewmodel.RootSelectItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(hik.pm.business.switches.BR.all);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock. A setViewModel that arrives while the
            // views are being written sets a fresh bit and asks for another pass, so the change is
            // not lost.
            mDirtyFlags = 0;
        }
        // Runs if either bit is set. With a null model the views keep whatever they showed before,
        // since nothing clears them.
        if ((dirtyFlags & 0x3L) != 0 && mViewModel != null) {
            hik.pm.business.switches.view.SwitchBindingAdapter.bindImageResource(this.ivIcon, mViewModel.getIconResource());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, mViewModel.getName());
        }
    }
}
