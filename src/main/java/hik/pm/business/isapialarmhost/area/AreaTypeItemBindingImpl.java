/*
 * Finds the three views of a selectable area-type list row by id and hands them to the base
 * binding. No variable is bound, so each rebind only clears the dirty flag. The constructor maps
 * the views, clears the root's layout tag, stores the binding on the root, and schedules a first
 * rebind through invalidateAll.
 */
package hik.pm.business.isapialarmhost.area;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

/**
 * Views of business_isah_areatype_selected_list_item found by id; the root carries the tag layout/business_isah_areatype_selected_list_item_0.
 */
public class AreaTypeItemBindingImpl extends AreaTypeItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // three ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.areatypename, 1);
        sViewsWithIds.put(R.id.selected_view, 2);
        sViewsWithIds.put(R.id.selected, 3);
    }

    // one bit per variable, then a full rebind
    private long mDirtyFlags = -1L;

    public AreaTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: the root plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AreaTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.widget.ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is no bound variable. Any nonzero value makes
            // hasPendingBindings report true until executeBindings resets it to 0.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
