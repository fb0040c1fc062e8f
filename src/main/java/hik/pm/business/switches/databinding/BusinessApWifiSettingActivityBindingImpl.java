/*
 * Binds a layout whose root is a linear layout holding a title bar and a recycler view, both found
 * by view id. No view reads from the view model: setViewModel only stores it, and executeBindings
 * only takes and clears the dirty flags, so a rebind changes nothing on screen. Every method that
 * reads or writes the dirty-flag field holds the object's monitor while doing so.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.switches.R;
import hik.pm.business.switches.ap.viewmodel.APWifiSettingViewModel;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessApWifiSettingActivityBindingImpl extends BusinessApWifiSettingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 (all bits set), so the binding reports pending work before the constructor
     * calls invalidateAll, which narrows it to the single value 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public BusinessApWifiSettingActivityBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private BusinessApWifiSettingActivityBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // No observable fields are tracked, which is why onFieldChange returns false for every id.
        super(dataBindingComponent, view, 0, (RecyclerView) bindings[2], (TitleBar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override // hik.pm.business.switches.databinding.BusinessApWifiSettingActivityBinding
    public void setViewModel(@Nullable APWifiSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
