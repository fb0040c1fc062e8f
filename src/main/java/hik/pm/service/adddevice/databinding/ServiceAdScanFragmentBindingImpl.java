/*
 * Locates the scan fragment's views and hands them to the parent. The layout has no data
 * expressions, so binding only tracks a single invalidation bit and updates nothing. The
 * constructor calls invalidateAll, which makes hasPendingBindings report true until
 * executeBindings clears the mask.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.R;
import hik.pm.tool.qrcode.QrCodeScannerView;

public class ServiceAdScanFragmentBindingImpl extends ServiceAdScanFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The scanner view goes to slot 1 and the button to slot 2; slot 0 is the root, found by
        // its tag.
        viewIdMap.put(R.id.scanner_view, 1);
        viewIdMap.put(R.id.noScanButton, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ServiceAdScanFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array size: root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private ServiceAdScanFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (QrCodeScannerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is the only flag this binding uses; it exists solely to force one pass.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        // A pass only clears the pending bits, which turns hasPendingBindings back to false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
