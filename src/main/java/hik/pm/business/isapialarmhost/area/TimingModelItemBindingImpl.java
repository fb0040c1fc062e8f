/*
 * Binds one timing mode row: it finds the name text and selected icon by id, and on each rebind
 * shows the area item's name and selected state. setAreaItem stores the item, ORs in dirty bit
 * 0x1, announces BR.timingModel and requests a rebind. hasPendingBindings reports true from then
 * until executeBindings clears the flags.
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
 * Views of business_isah_timingmodel_select_list_item found by id; the root carries the tag layout/business_isah_timingmodel_select_list_item_0.
 */
public class TimingModelItemBindingImpl extends TimingModelItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.selected_icon, 2);
    }

    // one bit per variable, then a full rebind
    private long mDirtyFlags = -1L;

    public TimingModelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in 0, the name text in 1 and the selected icon in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TimingModelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Example: the flags are 0x2 after construction, and setAreaItem before the first
            // rebind gives 0x3. executeBindings resets them to 0 without checking which bits were
            // set.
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
    public void setAreaItem(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem areaItem) {
        this.mAreaItem = areaItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timingModel);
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
        hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem areaItem = mAreaItem;
        // With a null item neither view is touched. A selected value of null or false hides the
        // icon with INVISIBLE; only Boolean true shows it.
        if (areaItem != null) {
            this.nameText.setText(areaItem.getName());
            this.selectedIcon.setVisibility(Boolean.TRUE.equals(areaItem.getSelected()) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
