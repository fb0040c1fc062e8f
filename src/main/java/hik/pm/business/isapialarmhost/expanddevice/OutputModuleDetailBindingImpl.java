/*
 * Binds an output-module detail screen to a single OutputModuleViewModel. The layout views are
 * found once by mapBindings. setViewModel and changes to the model's four observables (wired,
 * sequence, tamperResId, statusResId) set dirty bits and request a rebind. executeBindings then
 * re-reads only the flagged values, registering each observable under a local id from 0 to 3. It
 * hides or shows moduleLl from the wired flag, writes the sequence text, and treats the two
 * resource-id values as string resources for stateTv and typeTv.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputModuleViewModel;

/**
 * The views and mViewModel are inherited from OutputModuleDetailBinding; this class supplies the
 * dirty-bit tracking and the view updates.
 */
public class OutputModuleDetailBindingImpl extends OutputModuleDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.signal_iv, 6);
        sViewsWithIds.put(R.id.signal_tv, 7);
        sViewsWithIds.put(R.id.state_ll, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OutputModuleDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: 0 is the root LinearLayout, 1–4 are the bound views, and 5–8 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OutputModuleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables watched, matching cases 0–3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (hik.pm.widget.titlebar.TitleBar) bindings[5]
            );
        // Removes the binding tags used to locate these views now that the references are stored.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moduleLl.setTag(null);
        this.outputModuleDescTv.setTag(null);
        this.stateTv.setTag(null);
        this.typeTv.setTag(null);
        setRootTag(root);
        // Starts with a full bind: the initial all-ones flags are replaced by 0x20, which is part
        // of every read and write mask below.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    @Override
    public void setViewModel(@Nullable OutputModuleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is part of masks 0x31, 0x32, 0x34 and 0x38, so a new model makes all four
            // observables be fetched and registered again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids as registered in executeBindings: 0 wired, 1 sequence, 2 tamperResId, 3
        // statusResId. The casts rely on this pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelDetectorSerialNo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTamperResId((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelStatusResId((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnline(androidx.databinding.ObservableBoolean ViewModelOnline, int fieldId) {
        // A rebind is marked only when the whole value was replaced (BR._all).
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetectorSerialNo(androidx.databinding.ObservableField<java.lang.String> ViewModelDetectorSerialNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTamperResId(androidx.databinding.ObservableInt ViewModelTamperResId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusResId(androidx.databinding.ObservableInt ViewModelStatusResId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them in one locked step, so changes during
            // the pass schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputModuleViewModel viewModel = mViewModel;
        // Default 0 here, and 0 for the two resource ids, are what reach the views when viewModel
        // or a field is null.
        int viewModelOnlineViewGONEViewVISIBLE = 0;
        java.lang.String viewModelDetectorSerialNoGet = null;
        int viewModelTamperResIdGet = 0;
        int viewModelStatusResIdGet = 0;

        // 0x3f covers bits 0–5, that is every source that can make one of the four reads below
        // run.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: 0x31 is wired (0x1) plus viewModel (0x10) plus invalidate (0x20). A change
            // to sequence alone (0x2) skips this block.
            if ((dirtyFlags & 0x31L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelOnline = null;
                    boolean viewModelOnlineGet = false;

                    if (viewModel != null) {
                        // read viewModel.wired
                        viewModelOnline = viewModel.wired;
                    }
                    // Moves listener id 0 to the current wired observable; null unregisters it, so
                    // an old model's changes no longer reach this binding.
                    updateRegistration(0, viewModelOnline);


                    if (viewModelOnline != null) {
                        // read viewModel.wired.get()
                        viewModelOnlineGet = viewModelOnline.get();
                    }

                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelOnlineGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.wired.get() ? View.GONE : View.VISIBLE
                    viewModelOnlineViewGONEViewVISIBLE = ((viewModelOnlineGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDetectorSerialNo = null;

                    if (viewModel != null) {
                        // read viewModel.sequence
                        viewModelDetectorSerialNo = viewModel.sequence;
                    }
                    // Registered as id 1, the case that onFieldChange casts to
                    // ObservableField<String>.
                    updateRegistration(1, viewModelDetectorSerialNo);


                    if (viewModelDetectorSerialNo != null) {
                        // read viewModel.sequence.get()
                        viewModelDetectorSerialNoGet = viewModelDetectorSerialNo.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    androidx.databinding.ObservableInt viewModelTamperResId = null;

                    if (viewModel != null) {
                        // read viewModel.tamperResId
                        viewModelTamperResId = viewModel.tamperResId;
                    }
                    // Ids 2 and 3 are both ObservableInt; they are kept apart so tamper and status
                    // changes refresh only their own TextView.
                    updateRegistration(2, viewModelTamperResId);


                    if (viewModelTamperResId != null) {
                        // read viewModel.tamperResId.get()
                        viewModelTamperResIdGet = viewModelTamperResId.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    androidx.databinding.ObservableInt viewModelStatusResId = null;

                    if (viewModel != null) {
                        // read viewModel.statusResId
                        viewModelStatusResId = viewModel.statusResId;
                    }
                    updateRegistration(3, viewModelStatusResId);


                    if (viewModelStatusResId != null) {
                        // read viewModel.statusResId.get()
                        viewModelStatusResIdGet = viewModelStatusResId.get();
                    }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // read viewModel.wired.get() ? View.GONE : View.VISIBLE
            moduleLl.setVisibility(viewModelOnlineViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // read viewModel.sequence.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(outputModuleDescTv, viewModelDetectorSerialNoGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // read viewModel.statusResId.get()
            stateTv.setText(viewModelStatusResIdGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // read viewModel.tamperResId.get()
            typeTv.setText(viewModelTamperResIdGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.wired
        flag 1 (0x2L): viewModel.sequence
        flag 2 (0x4L): viewModel.tamperResId
        flag 3 (0x8L): viewModel.statusResId
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.wired.get() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.wired.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
