/*
 * Binds the newer scan screen layout to a NewScanViewModel so that the progress bar is visible
 * only while the model's loading ObservableBoolean is true. Views come from mapBindings as an
 * array indexed by slot and are handed to the abstract parent. Every change, whether a new model,
 * a flip of the observed boolean or a full invalidation, ORs a bit into mDirtyFlags under the
 * instance lock and schedules a rebind. executeBindings consumes the bits and sets the visibility.
 * The flag bits mean the same as in the older scan binding: 0x1 boolean, 0x2 model, 0x4
 * invalidate.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import hik.pm.service.adddevice.presentation.scanner.NewScanViewModel;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.titlebar.TitleBar;

public class ServiceAdScanActivityNewBindingImpl extends ServiceAdScanActivityNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Resource ids are mapped to array slots 2 through 7. Slot 6 holds the photo image here,
        // and the root (0) and progress bar (1) are found by binding tag instead of by id.
        viewIdMap.put(R.id.scanner_View, 2);
        viewIdMap.put(R.id.scan_window, 3);
        viewIdMap.put(R.id.point, 4);
        viewIdMap.put(R.id.flashlight, 5);
        viewIdMap.put(R.id.photo_image, 6);
        viewIdMap.put(R.id.title_bar, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ServiceAdScanActivityNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots in all: root, progress bar and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private ServiceAdScanActivityNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the loading boolean at registration slot 0. The casts pick
        // slots in the parent constructor's parameter order, for example the flashlight from 5 and
        // the photo image from 6.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[4]
            , (Space) bindings[3]
            , (QrCodeScannerView) bindings[2]
            , (TitleBar) bindings[7]
            , (ProgressBar) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Ensures the progress bar's visibility is set on the first frame even before any model
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with the invalidate bit alone, which still satisfies
                // the 0x7 check.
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
    public void setViewModel(@Nullable NewScanViewModel ViewModel) {
        // The model is stored before flagging bit 0x2, so the pending rebind sees it. A null model
        // hides the progress bar.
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
                // Local field 0 is the ObservableBoolean registered during executeBindings; no
                // other slot exists.
                return onViewModelStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelStateChanged(ObservableBoolean ViewModelState, int fieldId) {
        // ObservableBoolean.set reports BR._all, so each loading change marks bit 0x1 and tells
        // the framework a rebind is needed.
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
            // The swap happens under the lock, so updates racing with this pass raise new bits and
            // get their own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewScanViewModel viewModel = mViewModel;
        int viewModelViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelState = null;
        boolean viewModelStateValue = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getLoading();
                }
                // Moves the slot-0 listener to the current model's boolean. A null model passes
                // null, which leaves nothing observed.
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
        // Example: getLoading().get() returns true, giving VISIBLE (0); false or a missing model
        // gives GONE (8).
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
