/*
 * Binds a DeviceStorageViewModel to a storage screen. It sets status, capacity and description
 * texts and toggles the visibility of six views from the model's flags. The model itself occupies
 * listener slot 2, so each property it reports by id sets one dirty bit; two ObservableBoolean
 * fields take slots 0 and 1. executeBindings snapshots the bits, re-reads only values whose mask
 * matches and writes only those views. Every mask includes bit 0x4 (new model) and 0x400 (full
 * refresh).
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;

public class BusinessFbActivityDeviceStorageBindingImpl extends BusinessFbActivityDeviceStorageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take indices 11 to 21 in the mapBindings array, for example
        // R.id.title_bar at 12 becomes titleBar. Indices 0 to 10 hold the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.noExsitLayout, 11);
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.format_sd, 13);
        sViewsWithIds.put(R.id.format_emmc, 14);
        sViewsWithIds.put(R.id.record_recycler, 15);
        sViewsWithIds.put(R.id.otherModeTv, 16);
        sViewsWithIds.put(R.id.recordPlanRecycler, 17);
        sViewsWithIds.put(R.id.addPlanLayout, 18);
        sViewsWithIds.put(R.id.addPlanBtn, 19);
        sViewsWithIds.put(R.id.noRecordPlanLayout, 20);
        sViewsWithIds.put(R.id.addPlanButton, 21);
    }

    @NonNull
    private final android.widget.LinearLayout addPlanLayoutRoot;
    @NonNull
    private final android.widget.FrameLayout formatSdContainer;
    @NonNull
    private final android.widget.LinearLayout sdCardContainer;
    @NonNull
    private final android.widget.TextView sdCapacityText;
    @NonNull
    private final android.widget.LinearLayout emmcContainer;
    @NonNull
    private final android.widget.TextView emmcCapacityText;

    public BusinessFbActivityDeviceStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 entries, one for each index up to 21, the index of R.id.addPlanButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private BusinessFbActivityDeviceStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not index order:
        // addPlanBtn comes from index 19 and titleBar from 12. Swapping two casts of the same type
        // would still compile but bind the wrong view.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[11]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.LinearLayout) bindings[8]
                , (hik.pm.widget.titlebar.TitleBar) bindings[12]
        );
        this.sdStatusText.setTag(null);
        this.emmcStatusText.setTag(null);
        this.addPlanLayoutRoot = (android.widget.LinearLayout) bindings[0];
        this.addPlanLayoutRoot.setTag(null);
        this.formatSdContainer = (android.widget.FrameLayout) bindings[1];
        this.formatSdContainer.setTag(null);
        this.sdCardContainer = (android.widget.LinearLayout) bindings[2];
        this.sdCardContainer.setTag(null);
        this.sdCapacityText = (android.widget.TextView) bindings[3];
        this.sdCapacityText.setTag(null);
        this.emmcContainer = (android.widget.LinearLayout) bindings[5];
        this.emmcContainer.setTag(null);
        this.emmcCapacityText = (android.widget.TextView) bindings[6];
        this.emmcCapacityText.setTag(null);
        this.otherModeLayout.setTag(null);
        this.recordPlanLayout.setTag(null);
        this.sdCardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each mask in executeBindings contains 0x400, so this single bit re-reads every
            // value. Any other pending bits become redundant.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits set during a running executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((hik.pm.business.frontback.device.viewmodel.DeviceStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable hik.pm.business.frontback.device.viewmodel.DeviceStorageViewModel ViewModel) {
        // Registering first moves the slot-2 listener onto the new model. Property changes on a
        // replaced model then no longer mark this binding dirty.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is in every mask, so a new model re-reads every value and re-registers both
            // ObservableBooleans.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is getFormatButtonEnabled(), slot 1 is getOtherRecordEnabled(), and slot 2 is the
        // model itself.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag0((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelFlag1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((hik.pm.business.frontback.device.viewmodel.DeviceStorageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFlag0(androidx.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        // Sets 0x1, which only mask 0x405 holds, so noExistLayout and sdCardLayout are the only
        // views updated.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag1(androidx.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        // Sets 0x2, which only mask 0x406 holds, so only otherModeLayout's visibility is
        // refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(hik.pm.business.frontback.device.viewmodel.DeviceStorageViewModel ViewModel, int fieldId) {
        // BR._all from the model is handled like a new model (0x4), re-reading everything. Each
        // named property sets its own bit instead.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.recordEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.formatText) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.statusText) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.eventRecordEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.progressText) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.descriptionText) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.trackEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Any other property id is ignored and returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during binding sets new bits for
            // another pass rather than being lost.
            mDirtyFlags = 0;
        }
        hik.pm.business.frontback.device.viewmodel.DeviceStorageViewModel viewModel = mViewModel;
        java.lang.String viewModelSdStatusText = null;
        java.lang.String viewModelEmmcStatusText = null;
        java.lang.String viewModelSdCapacityText = null;
        java.lang.String viewModelEmmcCapacityText = null;
        int viewModelOtherModeVisibility = 0;
        int viewModelSdCardLayoutVisibility = 0;
        int viewModelNoExistVisibility = 0;
        int viewModelRecordPlanVisibility = 0;
        int viewModelEmmcContainerVisibility = 0;
        int viewModelSdCardContainerVisibility = 0;

        // 0x7ff covers the eleven change bits 0x1 to 0x400. If none is set, nothing is read.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x424 is the statusText bit 0x20 plus 0x4 and 0x400. The value is shown in
            // sdStatusText.
            if ((dirtyFlags & 0x424L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getStatusText()
                        viewModelSdStatusText = viewModel.getStatusText();
                    }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelStorageNotExist = null;
                    boolean viewModelStorageNotExistGet = false;
                    if (viewModel != null) {
                        // read viewModel.getFormatButtonEnabled()
                        viewModelStorageNotExist = viewModel.getFormatButtonEnabled();
                    }
                    // Re-registers slot 0 on the current model's boolean. With a null model the
                    // value stays false.
                    updateRegistration(0, viewModelStorageNotExist);
                    if (viewModelStorageNotExist != null) {
                        // read viewModel.getFormatButtonEnabled().get()
                        viewModelStorageNotExistGet = viewModelStorageNotExist.get();
                    }
                if ((dirtyFlags & 0x405L) != 0) {
                    dirtyFlags = dirtyFlags | (viewModelStorageNotExistGet ? 0x10000L : 0x8000L);
                }
                // When the boolean is true, noExistLayout becomes VISIBLE (0) and sdCardLayout
                // GONE (8). False, including a null model, gives the reverse, so exactly one of
                // the two shows.
                viewModelNoExistVisibility = viewModelStorageNotExistGet ? 0 : 8;
                boolean viewModelStorageExists = !viewModelStorageNotExistGet;
                if ((dirtyFlags & 0x405L) != 0) {
                    dirtyFlags = dirtyFlags | (viewModelStorageExists ? 0x400000L : 0x200000L);
                }
                viewModelSdCardLayoutVisibility = viewModelStorageExists ? 0 : 8;
            }
            // 0x414 is the formatText bit 0x10. The value goes to sdCapacityText.
            if ((dirtyFlags & 0x414L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getFormatText()
                        viewModelSdCapacityText = viewModel.getFormatText();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    boolean viewModelShowRecordPlan = false;
                    if (viewModel != null) {
                        // read viewModel.showRecordPlan
                        viewModelShowRecordPlan = viewModel.getTrackEnabled();
                    }
                if ((dirtyFlags & 0x604L) != 0) {
                    dirtyFlags = dirtyFlags | (viewModelShowRecordPlan ? 0x1000L : 0x800L);
                }
                // getTrackEnabled returning true shows recordPlanLayout. False or a null model
                // hides it.
                viewModelRecordPlanVisibility = viewModelShowRecordPlan ? 0 : 8;
            }
            if ((dirtyFlags & 0x484L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getProgressText()
                        viewModelEmmcCapacityText = viewModel.getProgressText();
                    }
            }
            if ((dirtyFlags & 0x406L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelShowOtherMode = null;
                    boolean viewModelShowOtherModeGet = false;
                    if (viewModel != null) {
                        // read viewModel.getOtherRecordEnabled()
                        viewModelShowOtherMode = viewModel.getOtherRecordEnabled();
                    }
                    // Re-registers slot 1 on the current model's other-record boolean. True shows
                    // otherModeLayout; false or null hides it.
                    updateRegistration(1, viewModelShowOtherMode);
                    if (viewModelShowOtherMode != null) {
                        // read viewModel.getOtherRecordEnabled().get()
                        viewModelShowOtherModeGet = viewModelShowOtherMode.get();
                    }
                if ((dirtyFlags & 0x406L) != 0) {
                    dirtyFlags = dirtyFlags | (viewModelShowOtherModeGet ? 0x4000L : 0x2000L);
                }
                viewModelOtherModeVisibility = viewModelShowOtherModeGet ? 0 : 8;
            }
            if ((dirtyFlags & 0x444L) != 0) {
                    boolean viewModelEmmcHidden = false;
                    if (viewModel != null) {
                        // read viewModel.emmcHidden
                        viewModelEmmcHidden = viewModel.getEventRecordEnabled();
                    }
                // The flag is inverted here: getEventRecordEnabled returning true hides
                // emmcContainer, and false or a null model shows it.
                boolean viewModelEmmcShown = !viewModelEmmcHidden;
                if ((dirtyFlags & 0x444L) != 0) {
                    dirtyFlags = dirtyFlags | (viewModelEmmcShown ? 0x40000L : 0x20000L);
                }
                viewModelEmmcContainerVisibility = viewModelEmmcShown ? 0 : 8;
            }
            if ((dirtyFlags & 0x40cL) != 0) {
                    boolean viewModelSdCardHidden = false;
                    if (viewModel != null) {
                        // read viewModel.sdCardHidden
                        viewModelSdCardHidden = viewModel.getRecordEnabled();
                    }
                // Also inverted: getRecordEnabled returning true hides sdCardContainer, and false
                // or a null model shows it.
                boolean viewModelSdCardShown = !viewModelSdCardHidden;
                if ((dirtyFlags & 0x40cL) != 0) {
                    dirtyFlags = dirtyFlags | (viewModelSdCardShown ? 0x100000L : 0x80000L);
                }
                viewModelSdCardContainerVisibility = viewModelSdCardShown ? 0 : 8;
            }
            // Mask 0x504 carries the descriptionText bit 0x100. The value goes to emmcStatusText.
            if ((dirtyFlags & 0x504L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getDescriptionText()
                        viewModelEmmcStatusText = viewModel.getDescriptionText();
                    }
            }
        }
        // Writes come after all reads and use the same masks, so no view is set from a local that
        // kept its null or 0 default in this pass.
        if ((dirtyFlags & 0x424L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sdStatusText, viewModelSdStatusText);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emmcStatusText, viewModelEmmcStatusText);
        }
        if ((dirtyFlags & 0x40cL) != 0) {
            this.sdCardContainer.setVisibility(viewModelSdCardContainerVisibility);
        }
        if ((dirtyFlags & 0x414L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sdCapacityText, viewModelSdCapacityText);
        }
        if ((dirtyFlags & 0x444L) != 0) {
            this.emmcContainer.setVisibility(viewModelEmmcContainerVisibility);
        }
        if ((dirtyFlags & 0x484L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emmcCapacityText, viewModelEmmcCapacityText);
        }
        // Both visibilities derive from one boolean, so they are always written together and stay
        // opposite.
        if ((dirtyFlags & 0x405L) != 0) {
            this.noExistLayout.setVisibility(viewModelNoExistVisibility);
            this.sdCardLayout.setVisibility(viewModelSdCardLayoutVisibility);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            this.otherModeLayout.setVisibility(viewModelOtherModeVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.recordPlanLayout.setVisibility(viewModelRecordPlanVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.storageNotExist
        flag 1 (0x2L): viewModel.showOtherMode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.sdCardHidden
        flag 4 (0x10L): viewModel.sdCapacityText
        flag 5 (0x20L): viewModel.sdStatusText
        flag 6 (0x40L): viewModel.emmcHidden
        flag 7 (0x80L): viewModel.emmcCapacityText
        flag 8 (0x100L): viewModel.emmcStatusText
        flag 9 (0x200L): viewModel.showRecordPlan
        flag 10 (0x400L): null
        flags 11-22: branches taken by the visibility conditions
    flag mapping end*/
}
