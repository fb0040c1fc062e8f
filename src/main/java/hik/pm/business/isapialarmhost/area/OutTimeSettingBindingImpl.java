/*
 * Binds the time configuration screen: the list view and title bar are found by id, and each
 * rebind passes the current time adapter to the list view. setTimeAdapter stores the adapter, sets
 * dirty bit 0x1, announces BR.adapter and requests a rebind. The title bar is only looked up,
 * never written here.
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
 * Views of business_isah_activity_time_configure found by id; the root carries the tag layout/business_isah_activity_time_configure_0.
 */
public class OutTimeSettingBindingImpl extends OutTimeSettingBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list view's id maps to slot 1 and the title bar's to slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
    }

    // one bit per variable, then a full rebind
    private long mDirtyFlags = -1L;

    public OutTimeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private OutTimeSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ListView) bindings[1]
                , (hik.pm.widget.titlebar.TitleBar) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags start at 0x2 after construction. A setTimeAdapter before the first rebind
            // yields 0x3, and executeBindings clears either value to 0.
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
    public void setTimeAdapter(@Nullable hik.pm.business.isapialarmhost.view.area.TimeSelectAdapter timeAdapter) {
        this.mTimeAdapter = timeAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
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
        hik.pm.business.isapialarmhost.view.area.TimeSelectAdapter timeAdapter = mTimeAdapter;
        // A null adapter is passed to the list view as well. The adapter used is the one current
        // when the rebind runs, not when the setter was called.
        this.listView.setAdapter(timeAdapter);
    }
}
