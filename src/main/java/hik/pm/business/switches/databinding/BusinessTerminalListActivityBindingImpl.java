/*
 * Binds the terminal list screen. It maps the root LinearLayout, the title bar and the recycler
 * view, then fills the title bar with fixed values on the first pass. Nothing is observed: the
 * field count is 0 and onFieldChange always returns false. The one dirty bit, 0x2, is set only by
 * invalidateAll, so executeBindings does work only after an invalidation, such as the one the
 * constructor requests.
 */
package hik.pm.business.switches.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.R;
import hik.pm.business.switches.ap.viewmodel.TerminalListViewModel;

@SuppressWarnings("unchecked")
public class BusinessTerminalListActivityBindingImpl extends BusinessTerminalListActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The recycler view has no expression and is found by id into slot 2. Slots 0 and 1 are
        // the root layout and the title bar.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    public BusinessTerminalListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                   @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BusinessTerminalListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes 0 observable slots, so updateRegistration and onFieldChange are never used for
        // this layout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (hik.pm.widget.titlebar.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the model. No bit is set and no rebind is requested, and executeBindings never
     * reads mViewModel, so the model does not change any view here.
     */
    @Override
    public void setViewModel(@Nullable TerminalListViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        // The title bar settings are constants: background and left icon flags true, right side
        // hidden, and the title loaded from a string resource through titleBar's resources on each
        // pass.
        if ((dirtyFlags & 0x2L) != 0) {
            hik.pm.business.switches.view.SwitchBindingAdapter.bindBGColor(this.titleBar, true);
            hik.pm.business.switches.view.SwitchBindingAdapter.bindLeftIcon(this.titleBar, true);
            hik.pm.business.switches.view.SwitchBindingAdapter.bindRightVisibility(this.titleBar, false);
            hik.pm.business.switches.view.SwitchBindingAdapter.bindTitle(this.titleBar, this.titleBar.getResources().getString(R.string.business_terminal_list));
        }
    }
}
