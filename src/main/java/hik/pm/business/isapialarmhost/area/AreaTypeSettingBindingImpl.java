/*
 * Binds the area-type selection screen: it finds the list view and title bar by id, and on each
 * rebind hands the current adapter to the list view. Setting the adapter marks bit 0x1 dirty,
 * announces the change and requests a rebind. Later, executeBindings clears all bits and reads the
 * field at that moment, so only the adapter present when the rebind runs reaches the list view.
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
 * Views of business_isah_activity_areatypeselect found by id; the root carries the tag layout/business_isah_activity_areatypeselect_0.
 */
public class AreaTypeSettingBindingImpl extends AreaTypeSettingBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.areatypelistView, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
    }

    // one bit per variable, then a full rebind
    private long mDirtyFlags = -1L;

    public AreaTypeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in 0, the list view in 1 and the title bar in 2, as mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AreaTypeSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            // Example: after construction the flags are 0x2, and a later setAreaTypeAdapter ORs in
            // 0x1, giving 0x3. executeBindings resets both to 0, because it pushes the adapter
            // whatever bits are set.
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
    public void setAreaTypeAdapter(@Nullable hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter areaTypeAdapter) {
        this.mAreaTypeAdapter = areaTypeAdapter;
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
        hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter areaTypeAdapter = mAreaTypeAdapter;
        // A null adapter is passed through to the list view as well. The title bar is only looked
        // up and is never written by a rebind.
        this.listView.setAdapter(areaTypeAdapter);
    }
}
