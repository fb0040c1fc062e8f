/*
 * Wires a layout that has no data expressions. The constructor finds nine views by id and the root
 * FrameLayout by tag, then passes the nine to the base class. Each rebind only clears the dirty
 * flags. The model can be set but is never read, and no observable slots exist, so within this
 * class only invalidateAll requests a rebind.
 */
package hik.pm.service.network.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel;

public class ServiceNcApNetworkConnectionThreeFragmentBindingImpl extends ServiceNcApNetworkConnectionThreeFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
  
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root, so the ids map to indices 1 to 9 and mapBindings gets an array of
        // size 10.
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.ssid, 3);
        sViewsWithIds.put(R.id.ap_point, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.copyPassword, 6);
        sViewsWithIds.put(R.id.mobile, 7);
        sViewsWithIds.put(R.id.mobileTv, 8);
        sViewsWithIds.put(R.id.preConfirmTv, 9);
    }
    // views
  
    private final FrameLayout rootLayout;

    public ServiceNcApNetworkConnectionThreeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }
    private ServiceNcApNetworkConnectionThreeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since no view value depends on the model.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit the next executeBindings sees, and it is cleared there
                // without touching any view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, since invalidateAll
            // sets 0x2 and only executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SADPSearchViewModel viewModel) {
        // Stores the model without a dirty bit, notification or rebind; executeBindings never
        // reads it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered slots no field change reaches this binding, so the switch has no
        // cases and reports false.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
