/*
 * Concrete binding for business_ap_add_list_activity: five views are located by id and passed to
 * the parent, and the only bound value is the title bar's title, a fixed string resource.
 * setViewModel sets bit 0x1, but executeBindings reacts only to bit 0x2 from invalidateAll. The
 * title is therefore written on the first rebind and after full invalidations, never because of a
 * model change.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.switches.R;

/**
 * Maps the views of business_ap_add_list_activity by id; the screen fills them itself, but for the title bar's title.
 */
public class BusinessApAddListActivityBindingImpl extends BusinessApAddListActivityBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 5 must match the bindings[] reads in the private constructor, and the array
        // is sized 6 so that index 5 fits.
        sViewsWithIds.put(R.id.apAddRecycleView, 1);
        sViewsWithIds.put(R.id.deviceAddLayout, 2);
        sViewsWithIds.put(R.id.deviceAddTv, 3);
        sViewsWithIds.put(R.id.terminalDeviceTitle, 4);
        sViewsWithIds.put(R.id.titleBar, 5);
    }

    private long mDirtyFlags = -1L;

    public BusinessApAddListActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private BusinessApAddListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (hik.pm.widget.titlebar.TitleBar) bindings[5]);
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
    public void setViewModel(@Nullable hik.pm.business.switches.ap.viewmodel.APAddListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks added to this binding before the rebind is scheduled.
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
            // The flags are copied and zeroed together, so a bit set while this pass runs survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags hold 0x2, so the first pass sets the title. A
        // later setViewModel leaves only 0x1, and 0x1 & 0x2 is 0, so the title is not rewritten.
        if ((dirtyFlags & 0x2L) != 0) {
            hik.pm.business.switches.view.SwitchBindingAdapter.bindTitle(this.titleBar, this.titleBar.getResources().getString(R.string.business_ap_kAddApTitle));
        }
    }
}
