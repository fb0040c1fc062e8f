/*
 * Binds the wired-network connection layout, which has no variables and no observables. It only
 * locates the root FrameLayout and the confirm button and exposes the button through the parent's
 * confirmBtn field. The dirty-flag cycle still runs, but a binding pass has nothing to update.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.R;

public class ServiceAdWiredNetworkConnectionFragmentBindingImpl extends ServiceAdWiredNetworkConnectionFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexById;

    static {
        includedLayouts = null;
        viewIndexById = new SparseIntArray();
        // Puts confirm_btn in slot 1 of the 2-slot bindings array; slot 0 is the root.
        viewIndexById.put(R.id.confirm_btn, 1);
    }

    @NonNull
    private final FrameLayout rootFrameLayout;
    private long dirtyFlags = -1L;

    public ServiceAdWiredNetworkConnectionFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 2, includedLayouts, viewIndexById));
    }

    private ServiceAdWiredNetworkConnectionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange can never be reached with a registered observable.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
        );

        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit in use. It marks the binding as pending so hasPendingBindings
                // reports true until the next pass.
                dirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the pending bit. There are no view properties bound from data, so
        // nothing else is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
