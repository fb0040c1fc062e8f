/*
 * Binds the wireless receiver layout by setting up its title bar once from fixed values.
 * mapBindings finds the views, then the constructor marks the title bit dirty and requests a
 * rebind. executeBindings applies the settings on the next pass.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.WirelessReceiverViewModel;
import hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter;
import hik.pm.widget.titlebar.TitleBar;

public class ServiceAdActivityWirelessReceiverBindingImpl extends ServiceAdActivityWirelessReceiverBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the list view is found by ID; the root and the title bar come from their layout
        // tags, giving three slots: 0 root, 1 title bar, 2 list view.
        sViewsWithIds.put(R.id.listView, 2);
    }

    /**
     * Bit 2 marks the title bar setup as pending; -1 starts with every bit set until invalidateAll
     * narrows it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;

    public ServiceAdActivityWirelessReceiverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

    private ServiceAdActivityWirelessReceiverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ListView) bindings[2], (TitleBar) bindings[1]);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The view model is only stored: no bit is set and no rebind is requested, because no binding
     * expression in this class reads it.
     */
    @Override
    public void setViewModel(@Nullable WirelessReceiverViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits for the next pass.
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            MyBindingAdapter.setShowBack(this.titleBar, true);
            MyBindingAdapter.setShowSubtitle(this.titleBar, true);
            MyBindingAdapter.setTitle(this.titleBar, this.titleBar.getResources().getString(R.string.service_ad_kWirelessReceiver));
            MyBindingAdapter.setShowProgress(this.titleBar, true);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
