/*
 * Maps the item layout's views and drives one image view through a two-bit cycle: 0x1 marks a new
 * view model, 0x2 a full invalidate. A pass with either bit set reads the icon value and passes it
 * to MyBindingAdapter.setImageResource.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.R;

/**
 * Sets the device icon from viewModel.getDeviceIcon(). No observables, so only setViewModel or a
 * full rebind refreshes it.
 */
public class ServiceAdNetworkmodeItemBindingImpl extends ServiceAdNetworkmodeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 2 to 6; slot 1 is the icon image view and slot 0 the root
        // FrameLayout, so 7 slots are mapped.
        sViewsWithIds.put(R.id.ll, 2);
        sViewsWithIds.put(R.id.wifi_tv, 3);
        sViewsWithIds.put(R.id.netWorkPoint, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
        sViewsWithIds.put(R.id.next_btn, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.ImageView deviceIconView;

    /**
     * All ones at first, then overwritten with 0x2 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ServiceAdNetworkmodeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ServiceAdNetworkmodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so nothing is registered and onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (hik.pm.service.network.setting.ui.widget.SmoothCheckBox) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.Button) bindings[6]
                , (TextView) bindings[3]
                );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceIconView = (android.widget.ImageView) bindings[1];
        this.deviceIconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel viewModel) {
        // Sets bit 0x1 and schedules a pass without calling notifyPropertyChanged, so listeners on
        // this binding's properties are not told.
        this.viewModel = viewModel;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the flags under the lock means a setViewModel call during the pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getDeviceIcon()
        java.lang.String viewModelGetDeviceIcon = null;
        // viewModel
        hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel viewModel = this.viewModel;

        // Mask 0x3 covers both bits, so either one refreshes the icon; with a null view model the
        // adapter receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getDeviceIcon()
                    viewModelGetDeviceIcon = viewModel.getDeviceIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter.setImageResource(this.deviceIconView, viewModelGetDeviceIcon);
        }
    }
}
