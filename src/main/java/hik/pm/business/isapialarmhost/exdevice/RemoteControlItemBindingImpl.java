/*
 * Wires the remote-control list item layout to view references without binding any data. The
 * constructor maps six view slots, the root plus five children found by id, and hands them to the
 * parent class. The rebind cycle only sets and clears one pending flag: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without touching
 * any view. No observable is ever registered, so onFieldChange never asks for a rebind.
 */
package hik.pm.business.isapialarmhost.exdevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.R;

public class RemoteControlItemBindingImpl extends RemoteControlItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each child is found by resource id and stored at the slot given here. Slot 0 holds the
        // root, which is why the values start at 1 and six slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.remotecontrol_tv, 2);
        sViewsWithIds.put(R.id.remote_control_subSystem, 3);
        sViewsWithIds.put(R.id.remote_control_item_enable, 4);
        sViewsWithIds.put(R.id.divide_line, 5);
    }
    // only bit 0 is used: a full rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public RemoteControlItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RemoteControlItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing observable is tracked. Slot 5 is the divider, slots 4 to 2
        // are the text views and slot 1 is the inner layout.
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so an invalidate from another thread
        // lands in the next pass. With no bindings there is nothing further to apply.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
