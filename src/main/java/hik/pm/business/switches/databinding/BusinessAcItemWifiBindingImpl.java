/*
 * Concrete binding for business_ac_item_wifi whose only captured view is the layout root, cast to
 * RelativeLayout and stored as rootLayout. No data is bound, so the dirty flags only record a
 * pending full rebind that executeBindings clears.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.switches.R;

/**
 * Maps the views of business_ac_item_wifi by id; the screen fills them itself, so nothing is bound from the view model.
 */
public class BusinessAcItemWifiBindingImpl extends BusinessAcItemWifiBinding {
    /**
     * No ids are listed because the root is reached through slot 0 rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private long mDirtyFlags = -1L;

    public BusinessAcItemWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private BusinessAcItemWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting slot 0 requires the layout's root element to be a RelativeLayout; changing the
        // root type breaks inflation with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
