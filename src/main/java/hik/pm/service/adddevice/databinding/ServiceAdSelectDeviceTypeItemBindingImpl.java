/*
 * Binds a device-type list item. deviceAddViewModel provides the name shown in nameText and the
 * type passed to MyBindingAdapter.setDeviceIcon. A click on the root layout is routed through a
 * numbered OnClickListener back to _internalCallbackOnClick, which forwards it to the item view
 * model. Dirty bits are 0x1 for the item model, 0x2 for the device-add model and 0x4 for full
 * invalidation; only 0x2 and 0x4 change the text and icon.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.generated.callback.OnClickListener;
import hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter;
import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;

public class ServiceAdSelectDeviceTypeItemBindingImpl extends ServiceAdSelectDeviceTypeItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Without an id map, all three views are located by binding tag, giving slots 0 to 2.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    // listeners
    @Nullable
    private final View.OnClickListener mItemViewModelOnAddClickAndroidViewViewCallback1;

    public ServiceAdSelectDeviceTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root layout (0), icon (1) and name text (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private ServiceAdSelectDeviceTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so only the setters and invalidation trigger
        // rebinds.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.typeIcon.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mItemViewModelOnAddClickAndroidViewViewCallback1 = new OnClickListener(this, 1);
        // Runs after the listener is created, so the first pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The invalidate bit both refreshes text and icon and attaches the click listener.
                mDirtyFlags = 0x4L;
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
    public void setItemViewModel(@Nullable SelectDeviceItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x1 falls outside both masks in executeBindings; the new item model takes effect
            // through the field read at click time, not through a view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setDeviceAddViewModel(@Nullable DeviceAddViewModel DeviceAddViewModel) {
        this.mDeviceAddViewModel = DeviceAddViewModel;
        synchronized(this) {
            // Bit 0x2 is within the 0x6 mask, so the name and icon are refreshed on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deviceAddViewModel);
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
        SelectDeviceItemViewModel itemViewModel = mItemViewModel;
        DeviceAddViewModel deviceAddViewModel = mDeviceAddViewModel;
        String deviceAddViewModelDeviceName = null;
        String deviceAddViewModelDeviceType = null;

        // Example: after setDeviceAddViewModel the mask is 0x2, and 0x2 & 0x6 is nonzero, so both
        // values are read. A null model leaves both as null and the views are still updated with
        // null.
        if ((dirtyFlags & 0x6L) != 0) {


                if (deviceAddViewModel != null) {
                    // read deviceAddViewModel.deviceName
                    deviceAddViewModelDeviceName = deviceAddViewModel.getDeviceName();
                    // read deviceAddViewModel.deviceType
                    deviceAddViewModelDeviceType = deviceAddViewModel.getDeviceType();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both adapters are called with the values read above, null included.
            MyBindingAdapter.setDeviceIcon(this.typeIcon, deviceAddViewModelDeviceType);
            TextViewBindingAdapter.setText(this.nameText, deviceAddViewModelDeviceName);
        }
        // The listener object never changes, so it is attached only on a full invalidation, not on
        // every model change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mItemViewModelOnAddClickAndroidViewViewCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        // The field is read when the click happens, so whichever item model was set last handles
        // it.
        SelectDeviceItemViewModel itemViewModel = mItemViewModel;

        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        // With no item model set, the click is ignored.
        if (itemViewModelJavaLangObjectNull) {
            itemViewModel.onAddClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): deviceAddViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
