/*
 * Binds the scan screen's layout to a ScanViewModel so that the progress bar is shown only while
 * the view model's loading ObservableBoolean holds true. The constructor collects the views into
 * an index-addressed array through mapBindings, passes them to the superclass and marks everything
 * dirty. Setters and observable callbacks OR bits into mDirtyFlags under the instance lock.
 * executeBindings then swaps the mask to zero and applies the visibility. Bit 0x1 means the
 * observed boolean changed, 0x2 means a new view model was set, and 0x4 means a full invalidation.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.scanner.ScanViewModel;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.titlebar.TitleBar;

public class ServiceAdScanActivityBindingImpl extends ServiceAdScanActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each resource id is mapped to its slot in the bindings array that the private
        // constructor casts. Slots 0 and 1, the root and the progress bar, have no entry here and
        // are located by their binding tags.
        viewIdMap.put(R.id.scanner_View, 2);
        viewIdMap.put(R.id.scan_window, 3);
        viewIdMap.put(R.id.point, 4);
        viewIdMap.put(R.id.flashlight, 5);
        viewIdMap.put(R.id.noScan_ll, 6);
        viewIdMap.put(R.id.noScanButton, 7);
        viewIdMap.put(R.id.title_bar, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ServiceAdScanActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array size: root, progress bar, and the seven id-mapped views in slots 2
        // through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private ServiceAdScanActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which matches the single registration
        // slot 0 used for the loading boolean. The arguments follow the superclass constructor's
        // order, not slot order, so the flashlight in slot 5 comes first.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[4]
            , (Space) bindings[3]
            , (QrCodeScannerView) bindings[2]
            , (TitleBar) bindings[8]
            , (ProgressBar) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the binding tags once the views are captured stops a later tag lookup from
        // finding them again.
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to run, so the progress bar gets an explicit
        // visibility even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned rather than ORed, so only the invalidation bit is pending; it alone
                // still passes the 0x7 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over from a setter, an observable change or an invalidation counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ScanViewModel ViewModel) {
        // The field is written before the flag is raised, so the scheduled rebind reads the new
        // model. Passing null is allowed and ends with the progress bar hidden.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot registered, by updateRegistration in executeBindings, so
                // only that ObservableBoolean reaches this method.
                return onViewModelStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelStateChanged(ObservableBoolean ViewModelState, int fieldId) {
        // Only whole-object notifications are handled. ObservableBoolean.set notifies with
        // BR._all, so each change of the loading value marks bit 0x1 and returns true to request a
        // rebind.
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
            // The mask is taken and cleared atomically, so a change arriving while the views are
            // updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanViewModel viewModel = mViewModel;
        int viewModelViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelState = null;
        boolean viewModelStateValue = false;

        // Any of the three bits, for the boolean, the view model or invalidation, means the
        // visibility must be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getLoading();
                }
                // Re-points slot 0 at the current view model's boolean and drops the listener on
                // any previous one. With a null value it simply unregisters.
                updateRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelStateValue = viewModelState.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelStateValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.state.get() ? View.VISIBLE : View.GONE
                viewModelViewVISIBLEViewGONE = ((viewModelStateValue) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: loading true gives View.VISIBLE (0); loading false, or no view model at all,
        // leaves the value false and gives View.GONE (8).
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewModelViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.state.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.state.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
