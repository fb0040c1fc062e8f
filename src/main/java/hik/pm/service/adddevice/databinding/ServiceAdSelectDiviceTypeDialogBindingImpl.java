/*
 * Binds the device-type selection dialog so that the device-type RecyclerView always shows the
 * adapter last given to setAdapter. The other views are only located and passed to the parent. Bit
 * 0x1 marks a new adapter and 0x2 a full invalidation. executeBindings pushes the adapter onto the
 * list whenever either bit is set.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.scanner.adapter.SelectDeviceTypeAdapter;
import hik.pm.widget.text.edittext.ResetEditText;

public class ServiceAdSelectDiviceTypeDialogBindingImpl extends ServiceAdSelectDiviceTypeDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The image, search field and tab list take slots 2 to 4; the device-type list in slot 1
        // has no id here and is found by its tag.
        viewIdMap.put(R.id.qrDown_iv, 2);
        viewIdMap.put(R.id.resetEditText, 3);
        viewIdMap.put(R.id.recycler_tab, 4);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public ServiceAdSelectDiviceTypeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, device-type list and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private ServiceAdSelectDiviceTypeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so the tab list comes from slot 4 and the
        // device-type list from slot 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[1]
            , (ResetEditText) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The device-type list's tag is cleared because this binding drives its adapter.
        this.deviceTypeRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The invalidate bit alone is enough to reapply the adapter on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable SelectDeviceTypeAdapter Adapter) {
        // The field is set before the flag, so the rebind attaches this adapter.
        this.mAdapter = Adapter;
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectDeviceTypeAdapter adapter = mAdapter;

        // Example: right after construction the mask holds 0x2, and 0x2 & 0x3 is nonzero, so
        // setAdapter runs, with null if no adapter has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            this.deviceTypeRecycler.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
