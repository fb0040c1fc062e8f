/*
 * Keeps one TextView in step with IpcNetworkViewModel's title. Changes are recorded as bits in
 * mDirtyFlags under a lock, and executeBindings later takes and clears those bits, re-reads the
 * title and writes it to the view. setViewModel and invalidateAll mark the whole binding dirty. A
 * change to the title ObservableField arrives through onFieldChange slot 0 and sets only its own
 * bit. The title bar and view pager are only located by id here and never receive bound values.
 */
package hik.pm.service.network.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkViewModel;
import hik.pm.service.network.setting.ui.widget.CannotSlidingViewpager;
import hik.pm.widget.titlebar.TitleBar;

public class ServiceNcActivityIpcNetworkBindingImpl extends ServiceNcActivityIpcNetworkBinding  {
    private static final ViewDataBinding.IncludedLayouts includes;
  
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take the array slots after the tagged ones. Index 0 is the root
        // LinearLayout and 1 the bound TextView, so titleBar is 2 and viewPager 3, which gives the
        // size 4 passed to mapBindings.
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    // views
  
    private final LinearLayout container;
    private final TextView textView;

    public ServiceNcActivityIpcNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    private ServiceNcActivityIpcNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. Slot 0 is the title field, matching the single
        // case in onFieldChange().
        super(bindingComponent, root, 1
            , (TitleBar) bindings[2]
            , (CannotSlidingViewpager) bindings[3]
            );
        this.container = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view; textView gets the same
        // treatment below.
        this.container.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind happens only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them in; bit 0x4 lies inside the 0x7 mask,
                // so the next pass re-reads and rebinds the title whatever was pending.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any change has not yet been applied by executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable IpcNetworkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 also falls inside the 0x7 mask, so after a new or null model the next pass
            // drops the old title registration and reads the new one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        // Only a BR._all notification marks bit 0x1; returning true tells the base class the
        // change affects this binding, and any other id is ignored with false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock means a change arriving during
            // this pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextGet = null;
        // Reads the field once so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelText = viewModel.getTitle();
                }
                // Moves the slot 0 listener to the current title field, or drops it when the model
                // or its title is null, so a replaced model's field no longer marks this binding
                // dirty.
                updateRegistration(0, viewModelText);

                if (viewModelText != null) {
                    // read the title value
                    viewModelTextGet = viewModelText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after setViewModel the flags are 0x2, and 0x2 & 0x7 is nonzero, so the text
            // is written; with a null model a null string is passed.
            TextViewBindingAdapter.setText(this.textView, viewModelTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
