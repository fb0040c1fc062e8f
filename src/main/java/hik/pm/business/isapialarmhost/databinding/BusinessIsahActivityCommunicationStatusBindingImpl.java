/*
 * Concrete binding for the communication-status layout. A static table maps each view id to a slot
 * in the bindings array; mapBindings fills seven slots, slot 0 being the root LinearLayout, and
 * the constructor hands the other six to the base class. With no variables and no observed fields,
 * executeBindings only clears the dirty flags.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.R;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessIsahActivityCommunicationStatusBindingImpl extends BusinessIsahActivityCommunicationStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 6 in the order listed; slot 0 holds the root, as the
        // LinearLayout cast in the constructor shows.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.wired_status_tv, 2);
        sViewsWithIds.put(R.id.wifi_status_tv, 3);
        sViewsWithIds.put(R.id.mobile_status_tv, 4);
        sViewsWithIds.put(R.id.flow_used_tv, 5);
        sViewsWithIds.put(R.id.charge_status_tv, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public BusinessIsahActivityCommunicationStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BusinessIsahActivityCommunicationStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered. Slots are passed in the
        // base constructor's parameter order, so slot 6 comes first and slot 2 last.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TitleBar) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Marks every bit pending before invalidateAll narrows the flags to the one bit this
        // binding uses.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 only marks a pending bind, so hasPendingBindings reports true until
                // executeBindings runs.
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
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock; with nothing to apply, the effect is that
        // hasPendingBindings returns false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
