/*
 * Binds a CombustibleGasViewModel to the gas status layout. Five observable fields of the model,
 * plus one plain getter, decide the visibility of the root layout, the icon, the title, the
 * concentration text and the status text and colour. Each observable sits in a numbered
 * registration slot, and its changes set one bit in mDirtyFlags, while setViewModel and
 * invalidateAll set broader bits. executeBindings takes and clears the flags under the instance
 * lock, recomputes only the values whose bit group is dirty, and writes only the views fed by
 * those values. isGasDetector is not observed, so the title and icon change only when the whole
 * model is rebound.
 */
package hik.pm.business.combustiblegas.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.combustiblegas.BR;
import hik.pm.business.combustiblegas.R;
import hik.pm.business.combustiblegas.viewmodel.CombustibleGasViewModel;

public class BusinessCbdCombustiblegasStatusViewBindingImpl extends BusinessCbdCombustiblegasStatusViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // gasTv has an id but no expression, so it takes binding slot 5 and is handed to the
        // superclass instead of being held here.
        sViewsWithIds.put(R.id.gasTv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BusinessCbdCombustiblegasStatusViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots. Slots 0 to 4 are the tagged views that carry expressions, and
        // slot 5 is gasTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BusinessCbdCombustiblegasStatusViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable registration slots, one for each model field watched in
        // executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even with no model: both
        // visibilities become GONE, the concentration text is null, the status shows the fault
        // text and colour, and the title and icon take the working-status resources.
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x10 are observable slots 0 to 4, 0x20 is the model reference and 0x40 means
     * everything. Every group mask below includes 0x40, so this forces a full recompute.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x20 left by setViewModel before the
            // scheduled pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CombustibleGasViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every group mask, so a new model, or null, re-reads all five
            // observables and moves each slot's registration to the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 defaultVisible, 1 concentration
        // text, 2 operable, 3 normal status, 4 offline visibility. A true result makes the base
        // class schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelWorking((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPrimaryAlert((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFault((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(ObservableField<Boolean> ViewModelStatus, int fieldId) {
        // Only BR.all, which is 0 and is the id sent when the whole field value changes, marks the
        // slot dirty. Any other property id is ignored.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        // Same rule for slot 1, setting bit 0x2.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorking(ObservableField<Boolean> ViewModelWorking, int fieldId) {
        // Same rule for slot 2, setting bit 0x4, which reaches the root layout's visibility.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryAlert(ObservableField<Boolean> ViewModelPrimaryAlert, int fieldId) {
        // Same rule for slot 3, setting bit 0x8, which reaches the status text and colour.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFault(ObservableField<Boolean> ViewModelFault, int fieldId) {
        // Same rule for slot 4, setting bit 0x10, which reaches the status view's visibility.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // written sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CombustibleGasViewModel viewModel = mViewModel;
        // These defaults are written to a view only when their group was also recomputed, because
        // each write uses the same mask as its compute block.
        int viewModelDefaultVisibleVisibility = 0;
        java.lang.String viewModelTextGet = null;
        int viewModelWorkingVisibility = 0;
        int viewModelNormalStatusTextColor = 0;
        java.lang.String viewModelNormalStatusText = null;
        int viewModelOfflineVisibility = 0;
        java.lang.String viewModelStatusIsGasDetectorTitle = null;
        Drawable viewModelStatusIsGasDetectorIcon = null;

        // 0x7f covers every source bit, so a pass with nothing dirty skips all reads.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Example: after defaultVisible.set(true) the flags are 0x1. 0x1 & 0x61 is non-zero,
            // but it is zero for every other mask, so only this block and the visibility write to
            // mboundView3 run.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<Boolean> viewModelDefaultVisible = null;
                if (viewModel != null) {
                    // read viewModel.defaultVisible
                    viewModelDefaultVisible = viewModel.getDefaultVisible();
                }
                // Registering again on each pass keeps slot 0 on whichever field the current model
                // returns. A null field clears the slot.
                updateRegistration(0, viewModelDefaultVisible);

                // read viewModel.defaultVisible.get()
                boolean viewModelDefaultVisibleGet = safeUnbox(viewModelDefaultVisible != null ? viewModelDefaultVisible.get() : null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelDefaultVisibleGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.defaultVisible.get() ? View.VISIBLE : View.GONE
                    viewModelDefaultVisibleVisibility = viewModelDefaultVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelText = null;
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getConcentrationText();
                }
                // Slot 1 follows getConcentrationText. A null model or field leaves the text null.
                updateRegistration(1, viewModelText);

                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<Boolean> viewModelWorking = null;
                if (viewModel != null) {
                    // read viewModel.working
                    viewModelWorking = viewModel.getOperable();
                }
                updateRegistration(2, viewModelWorking);

                // read viewModel.working.get()
                boolean viewModelWorkingGet = safeUnbox(viewModelWorking != null ? viewModelWorking.get() : null);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelWorkingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read viewModel.working.get() ? View.VISIBLE : View.GONE
                    viewModelWorkingVisibility = viewModelWorkingGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<Boolean> viewModelNormalStatus = null;
                if (viewModel != null) {
                    // read viewModel.normalStatus
                    viewModelNormalStatus = viewModel.getNormalStatus();
                }
                updateRegistration(3, viewModelNormalStatus);

                // read viewModel.normalStatus.get()
                boolean viewModelNormalStatusGet = safeUnbox(viewModelNormalStatus != null ? viewModelNormalStatus.get() : null);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelNormalStatusGet) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read viewModel.normalStatus.get() ? @color/business_cbd_white : @color/business_cbd_exceeding_color
                    viewModelNormalStatusTextColor = viewModelNormalStatusGet ? getColorFromResource(mboundView4, R.color.business_cbd_white) : getColorFromResource(mboundView4, R.color.business_cbd_exceeding_color);
                    // read viewModel.normalStatus.get() ? @string/business_cbd_kNormal : @string/business_cbd_kFault
                    viewModelNormalStatusText = viewModelNormalStatusGet ? mboundView4.getResources().getString(R.string.business_cbd_kNormal) : mboundView4.getResources().getString(R.string.business_cbd_kFault);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<Boolean> viewModelOffline = null;
                if (viewModel != null) {
                    // read viewModel.offline
                    viewModelOffline = viewModel.getOfflineVisible();
                }
                updateRegistration(4, viewModelOffline);

                // read viewModel.offline.get()
                boolean viewModelOfflineGet = safeUnbox(viewModelOffline != null ? viewModelOffline.get() : null);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelOfflineGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read viewModel.offline.get() ? View.VISIBLE : View.GONE
                    viewModelOfflineVisibility = viewModelOfflineGet ? View.VISIBLE : View.GONE;
            }
            // isGasDetector is a plain call, so this block runs only on 0x20 or 0x40, that is,
            // after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x60L) != 0) {
                boolean viewModelStatusIsGasDetector = false;
                if (viewModel != null) {
                    // read viewModel.isGasDetector()
                    viewModelStatusIsGasDetector = viewModel.isGasDetector();
                }
                if((dirtyFlags & 0x60L) != 0) {
                    if(viewModelStatusIsGasDetector) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read viewModel.isGasDetector() ? @string/business_cbd_kGas_Concentration : @string/business_cbd_kWorkingStatus
                    viewModelStatusIsGasDetectorTitle = viewModelStatusIsGasDetector ? mboundView2.getResources().getString(R.string.business_cbd_kGas_Concentration) : mboundView2.getResources().getString(R.string.business_cbd_kWorkingStatus);
                    // read viewModel.isGasDetector() ? @drawable/business_cbd_gas_testing_icon_bg : @drawable/business_cbd_working_testing_icon_bg
                    viewModelStatusIsGasDetectorIcon = viewModelStatusIsGasDetector ? getDrawableFromResource(mboundView1, R.drawable.business_cbd_gas_testing_icon_bg) : getDrawableFromResource(mboundView1, R.drawable.business_cbd_working_testing_icon_bg);
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView0.setVisibility(viewModelWorkingVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelStatusIsGasDetectorIcon);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelStatusIsGasDetectorTitle);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTextGet);
        }
        // mboundView3 gets its text from slot 1 and its visibility from slot 0, each written only
        // when that slot's group is dirty.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView3.setVisibility(viewModelDefaultVisibleVisibility);
        }
        // mboundView4 is written by two groups: text and colour under 0x68, and visibility under
        // 0x70.
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelNormalStatusText);
            this.mboundView4.setTextColor(viewModelNormalStatusTextColor);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView4.setVisibility(viewModelOfflineVisibility);
        }
    }
}
