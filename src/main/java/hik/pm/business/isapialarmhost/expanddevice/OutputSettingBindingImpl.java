/*
 * Binds the output-settings layout to an OutputSettingViewModel through three text views.
 * setSettingViewModel or a change to any of the three observables (getDurationText(),
 * getOutputName(), getLinkageText()) sets a dirty bit and schedules a rebind. executeBindings
 * re-reads each flagged observable, registers it under a local id from 0 to 2, and writes its
 * string into delayText, nameText or typeText.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel;

public class OutputSettingBindingImpl extends OutputSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4–8 hold the title bar and four layouts found by id; they carry no bound
        // expressions here.
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.output_name_ll, 5);
        sViewsWithIds.put(R.id.output_ll, 6);
        sViewsWithIds.put(R.id.output_type_ll, 7);
        sViewsWithIds.put(R.id.output_delay_ll, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OutputSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9-slot array holds the root in slot 0, the three bound TextViews in slots 1–3 by
        // binding tag, and slots 4–8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OutputSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three observables, local ids 0–2, handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (hik.pm.widget.titlebar.TitleBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used, once the references are stored.
        this.nameText.setTag(null);
        this.typeText.setTag(null);
        this.delayText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10, which is part of every mask, so the first
        // pass fills all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
    public void setSettingViewModel(@Nullable OutputSettingViewModel settingViewModel) {
        this.settingViewModel = settingViewModel;
        synchronized(this) {
            // Bit 0x8 appears in masks 0x19, 0x1a and 0x1c, so all three observables are
            // re-fetched from the new model; with null, every text becomes null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids: 0 getDurationText(), 1 getOutputName(), 2 getLinkageText(). These are the same ids
        // passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingViewModelOutputDelayTV((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSettingViewModelOutputNameTV((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSettingViewModelOutputTypeTV((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingViewModelOutputDelayTV(androidx.databinding.ObservableField<java.lang.String> SettingViewModelOutputDelayTV, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingViewModelOutputNameTV(androidx.databinding.ObservableField<java.lang.String> SettingViewModelOutputNameTV, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingViewModelOutputTypeTV(androidx.databinding.ObservableField<java.lang.String> SettingViewModelOutputTypeTV, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change during the pass is kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel settingViewModel = this.settingViewModel;
        java.lang.String settingViewModelOutputDelayTVGet = null;
        java.lang.String settingViewModelOutputNameTVGet = null;
        java.lang.String settingViewModelOutputTypeTVGet = null;
        androidx.databinding.ObservableField<java.lang.String> settingViewModelOutputDelayTV = null;
        androidx.databinding.ObservableField<java.lang.String> settingViewModelOutputNameTV = null;
        androidx.databinding.ObservableField<java.lang.String> settingViewModelOutputTypeTV = null;

        // 0x1f covers bits 0–4: any of the three observables, a new model, or a full invalidate.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is duration (0x1) plus model (0x8) plus invalidate (0x10). A change to the name
            // alone (0x2) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.outputDelayText
                        settingViewModelOutputDelayTV = settingViewModel.getDurationText();
                    }
                    // Switches listener id 0 to the current duration observable, or drops it when
                    // null.
                    updateRegistration(0, settingViewModelOutputDelayTV);


                    if (settingViewModelOutputDelayTV != null) {
                        // read settingViewModel.outputDelayText.get()
                        settingViewModelOutputDelayTVGet = settingViewModelOutputDelayTV.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.outputNameText
                        settingViewModelOutputNameTV = settingViewModel.getOutputName();
                    }
                    updateRegistration(1, settingViewModelOutputNameTV);


                    if (settingViewModelOutputNameTV != null) {
                        // read settingViewModel.outputNameText.get()
                        settingViewModelOutputNameTVGet = settingViewModelOutputNameTV.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // getLinkageText() is the same source that the detail screen binding shows in
                    // outputTypeTv.
                    if (settingViewModel != null) {
                        // read settingViewModel.outputTypeText
                        settingViewModelOutputTypeTV = settingViewModel.getLinkageText();
                    }
                    updateRegistration(2, settingViewModelOutputTypeTV);


                    if (settingViewModelOutputTypeTV != null) {
                        // read settingViewModel.outputTypeText.get()
                        settingViewModelOutputTypeTVGet = settingViewModelOutputTypeTV.get();
                    }
            }
        }
        // Writes use the same masks as the reads, so a text view is updated only when its value
        // was re-read in this pass.
        if ((dirtyFlags & 0x19L) != 0) {
            // read settingViewModel.outputDelayText.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(delayText, settingViewModelOutputDelayTVGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // read settingViewModel.outputNameText.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameText, settingViewModelOutputNameTVGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // read settingViewModel.outputTypeText.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(typeText, settingViewModelOutputTypeTVGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingViewModel.outputDelayText
        flag 1 (0x2L): settingViewModel.outputNameText
        flag 2 (0x4L): settingViewModel.outputTypeText
        flag 3 (0x8L): settingViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
