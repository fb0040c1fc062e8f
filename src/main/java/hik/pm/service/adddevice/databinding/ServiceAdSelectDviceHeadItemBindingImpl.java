/*
 * Binds a header row of the device list, showing the device name from a SelectDeviceItemViewModel
 * in the row's only text view. Setting the model raises bit 0x1 and invalidation raises 0x2.
 * Either bit makes executeBindings re-read the name and set the text.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;

public class ServiceAdSelectDviceHeadItemBindingImpl extends ServiceAdSelectDviceHeadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * A null id map means both views are found by binding tag, in slots 0 and 1.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ServiceAdSelectDviceHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root LinearLayout and the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private ServiceAdSelectDviceHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; only setViewModel and invalidation cause rebinds.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The text view is captured privately since the parent class exposes no view fields.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Forces the first pass so the text is set, to null if no model exists yet.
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
    public void setViewModel(@Nullable SelectDeviceItemViewModel ViewModel) {
        // Stored before the flag, so the next pass reads the new model's name.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        String viewModelDeviceName = null;
        SelectDeviceItemViewModel viewModel = mViewModel;

        // Example: after setViewModel the mask is 0x1, and 0x1 & 0x3 is nonzero, so the name is
        // read; with a null model it stays null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.deviceName
                    viewModelDeviceName = viewModel.getDeviceName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter receives null as well as real names, so the row is updated even when no
            // model is set.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
