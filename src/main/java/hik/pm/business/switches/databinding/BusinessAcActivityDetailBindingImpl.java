/*
 * Concrete binding for the AC detail layout. The constructor maps the layout's views into 22
 * slots, passes them to the base fields and requests a first full bind. Three dirty bits drive
 * executeBindings: 0x1 for a new view model, 0x2 for a full invalidate, and 0x4 for a change of
 * the device name field watched in observer slot 0. Any of these bits rebinds the title.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.switches.R;

/**
 * Maps the views of business_ac_activity_detail by id; the screen fills them itself, but for the title, which shows the
 * view model's device name.
 */
public class BusinessAcActivityDetailBindingImpl extends BusinessAcActivityDetailBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each view id maps to its slot in the bindings array; slot 0 is kept for the root view,
        // which needs no id.
        sViewsWithIds.put(R.id.apMore, 1);
        sViewsWithIds.put(R.id.apStatus, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.ivCard, 5);
        sViewsWithIds.put(R.id.ivSetting, 6);
        sViewsWithIds.put(R.id.ivTopology, 7);
        sViewsWithIds.put(R.id.portView, 8);
        sViewsWithIds.put(R.id.rlNoAddAp, 9);
        sViewsWithIds.put(R.id.routeInfo, 10);
        sViewsWithIds.put(R.id.routeProgress, 11);
        sViewsWithIds.put(R.id.rvPort, 12);
        sViewsWithIds.put(R.id.terminalInfo, 13);
        sViewsWithIds.put(R.id.terminalMore, 14);
        sViewsWithIds.put(R.id.titleBar, 15);
        sViewsWithIds.put(R.id.tvAbnormal, 16);
        sViewsWithIds.put(R.id.tvJoinNumber, 17);
        sViewsWithIds.put(R.id.tvNormal, 18);
        sViewsWithIds.put(R.id.tvOnlineNumber, 19);
        sViewsWithIds.put(R.id.tvPortDetail, 20);
        sViewsWithIds.put(R.id.tvTitle, 21);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public BusinessAcActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0 and the 21 id-mapped views at 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private BusinessAcActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observer slots, used by the device name field.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (hik.pm.business.switches.widget.ACPortView) bindings[8]
                , (hik.pm.business.switches.view.MySwipeRefreshLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (hik.pm.business.switches.widget.CircleProgressBar) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]);
        setRootTag(root);
        // Marks a full bind as pending, so the first executeBindings sets the title, to null text
        // if no view model is set yet.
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
    public void setViewModel(@Nullable hik.pm.business.switches.ac.viewmodel.ACDetailViewModel viewModel) {
        // The field is written before the dirty bit is set, so the rebind this schedules reads the
        // new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // BR.all tells property listeners that any property of this binding may have changed.
        notifyPropertyChanged(hik.pm.business.switches.BR.all);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: the view model's deviceName
        if (localFieldId == 0) {
            synchronized (this) {
                // Only slot 0 is ever registered, so any other id is ignored; returning true tells
                // the caller a rebind is needed.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7 covers all three bits, and each of them leads to the same title update.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField<String> deviceName = mViewModel != null ? mViewModel.getDeviceName() : null;
            // Registering slot 0 on every pass moves the observer to the current model's field and
            // drops the old one; a null field leaves nothing registered.
            updateRegistration(0, deviceName);
            // A null model or a null field puts null text in the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, deviceName != null ? deviceName.get() : null);
        }
    }
}
