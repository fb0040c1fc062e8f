/*
 * Concrete binding for business_ap_detail_activity: nine views come from the id table, the root
 * becomes refreshLayout, and the TextView in slot 10 shows the view model's device name. Three
 * dirty bits drive rebinds: 0x1 for a new model, 0x2 for a full invalidate and 0x4 for a change
 * inside the observed field. Any of these bits makes executeBindings re-read the field,
 * re-register its listener and set the text.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.switches.R;

/**
 * Maps the views of business_ap_detail_activity by id; the screen fills them itself, but for the title, which shows the
 * view model's device name.
 */
public class BusinessApDetailActivityBindingImpl extends BusinessApDetailActivityBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.apDetailRecyclerView, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.backImage, 3);
        sViewsWithIds.put(R.id.baseNoiseOne, 4);
        sViewsWithIds.put(R.id.baseNoiseTwo, 5);
        sViewsWithIds.put(R.id.clSwitchBaseInfo, 6);
        sViewsWithIds.put(R.id.routeView, 7);
        sViewsWithIds.put(R.id.settingImage, 8);
        sViewsWithIds.put(R.id.topologyImage, 9);
    }

    private final android.widget.TextView mboundView10;
    private long mDirtyFlags = -1L;

    public BusinessApDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 for the root, 1 to 9 for the id table, and 10 for the bound text view,
        // which mapBindings finds through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private BusinessApDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (hik.pm.business.switches.view.MySwipeRefreshLayout) bindings[0]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        // Clears the tag that mapBindings used to locate this view, leaving the view's tag free.
        this.mboundView10.setTag(null);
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
    public void setViewModel(@Nullable hik.pm.business.switches.ap.viewmodel.APDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Set under the lock that executeBindings also holds while it reads and clears the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(hik.pm.business.switches.BR.all);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: the view model's deviceName
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            // Returning true tells the runtime that the change matters, so it requests a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x7 is nonzero, so the text is
        // refreshed. If deviceName.set is then called, onFieldChange sets 0x4 and the next pass
        // refreshes the text again.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField<String> deviceName = mViewModel != null ? mViewModel.getDeviceName4() : null;
            // Moves the slot 0 listener to the current field and drops the one on any previous
            // field. With a null model the slot is cleared, so changes to an old model's field no
            // longer reach this binding.
            updateRegistration(0, deviceName);
            // A null field or value sets null text, which a TextView shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, deviceName != null ? deviceName.get() : null);
        }
    }
}
