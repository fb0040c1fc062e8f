/*
 * Binds the wired-network connection fragment layout to an SADPSearchViewModel. The constructor
 * maps the inflated view tree into an eight-slot bindings array, keeps the root and the container,
 * and creates two click callbacks with ids 1 and 2. invalidateAll sets dirty bit 0x2, and
 * executeBindings attaches the callbacks only when that bit is set, so listeners are wired after
 * construction or after a full invalidation. Both callbacks go through onViewClick to the current
 * view model's connectDevice, so tapping the connect button or the container has the same effect.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.generated.callback.OnClickListener;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel;

public class ServiceNcWiredNetworkConnectionFragmentBindingImpl extends ServiceNcWiredNetworkConnectionFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 3 to 7 of the bindings array;
        // slots 0 to 2 hold the root, the button and the container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.netWorkPoint, 3);
        sViewsWithIds.put(R.id.checkbox, 4);
        sViewsWithIds.put(R.id.pointLight, 5);
        sViewsWithIds.put(R.id.confirmTv, 6);
        sViewsWithIds.put(R.id.wifiProgressBar, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener primaryClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondaryClickListener;

    public ServiceNcWiredNetworkConnectionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ServiceNcWiredNetworkConnectionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (hik.pm.service.network.setting.ui.widget.SmoothCheckBox) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (hik.pm.widget.loadingindicator.AVLoadingIndicatorView) bindings[7]
            );
        // The tags used to find bound views while mapping are cleared so they do not stay on the
        // views.
        this.connectBtn.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // listeners
        primaryClickListener = new hik.pm.service.network.setting.generated.callback.OnClickListener(this, 2);
        // Id 1 goes to connectBtn and id 2 to the container, matching the cases in onViewClick.
        secondaryClickListener = new hik.pm.service.network.setting.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 and schedules the first executeBindings, which is what installs the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so the initial all-ones value and any pending 0x1 are
            // replaced by 0x2; 0x1 triggers no work anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SADPSearchViewModel ViewModel) {
        // Only bit 0x1 is set here, and no view reads the model during binding. Clicks read
        // viewModel at the moment they happen.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the viewModel property that it changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock the setters use, so bits set after this
        // point are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SADPSearchViewModel viewModel = this.viewModel;

        // Example: after setViewModel alone the flags are 0x1, the test fails and the listeners
        // stay as they are; after invalidateAll they are 0x2 and both listeners are set.
        if ((dirtyFlags & 0x2L) != 0) {
            this.connectBtn.setOnClickListener(secondaryClickListener);
            this.containerLayout.setOnClickListener(primaryClickListener);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the actionId fixed when the callback was created; any id other than 1 or 2
        // does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                SADPSearchViewModel viewModel = this.viewModel;
                // A click that arrives before any view model is set is ignored.
                if (viewModel != null) {
                    viewModel.connectDevice();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SADPSearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.connectDevice();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
