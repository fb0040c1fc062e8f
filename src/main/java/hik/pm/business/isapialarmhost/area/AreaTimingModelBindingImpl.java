/*
 * Binds a TimingModelSelectAdapter to the list of the timing-model layout using two dirty bits:
 * bit 0 from setAdapter and bit 1 from invalidateAll. executeBindings takes and clears both bits
 * under the lock and, if either was set, hands the current adapter to listView. No observable
 * fields are watched, so only these two calls lead to a rebind.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

public class AreaTimingModelBindingImpl extends AreaTimingModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Three slots: 0 is the LinearLayout, 1 is the tagged ListView, and 2 is the title bar found
     * through sViewsWithIds.
     */
    public AreaTimingModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AreaTimingModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[1]
            , (hik.pm.widget.titlebar.TitleBar) bindings[2]
            );
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is enough, because executeBindings tests 0x3, which covers both
                // bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable hik.pm.business.isapialarmhost.view.area.TimingModelSelectAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because the superclass receives a local field count of 0, so this
        // class registers no observable and every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        hik.pm.business.isapialarmhost.view.area.TimingModelSelectAdapter adapter = mAdapter;

        // Example: after setAdapter(a) the flags are 0x1, and 0x1 & 0x3 is nonzero, so a is set on
        // listView. Passing null sets null.
        if ((dirtyFlags & 0x3L) != 0) {
                this.listView.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
