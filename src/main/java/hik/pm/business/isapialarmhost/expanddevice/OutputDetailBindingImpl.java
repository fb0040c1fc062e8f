/*
 * Binds an output-detail screen's views to three view models: an OutputDetailViewModel, an
 * OutputSettingViewModel and an OutputTypeSettingViewModel. Each setter stores its model, sets a
 * dirty bit and asks for a rebind. Each observable read during executeBindings is registered under
 * a local id from 0 to 8, so a later change arrives in onFieldChange, sets the matching dirty bit
 * and schedules another rebind. executeBindings takes and clears the dirty bits under the object
 * lock, re-reads only the values whose masks match, then pushes them into the text views, the
 * switch, the setting items and the visibility adapter. Bit 0x1000, set by invalidateAll, is part
 * of every mask, so a full invalidate refreshes every view.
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
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputDetailViewModel;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputTypeSettingViewModel;

/**
 * Adds change tracking and view updates on top of OutputDetailBinding; the view fields and the
 * mTypeViewModel, mSettingViewModel and mViewModel fields it writes are inherited from that class.
 */
public class OutputDetailBindingImpl extends OutputDetailBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9–14 of the bindings array. These views have no expressions bound to
     * them, but they are found by id so the base class can still expose them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.output_name_ll, 9);
        sViewsWithIds.put(R.id.output_charge_tv, 10);
        sViewsWithIds.put(R.id.output_ll, 11);
        sViewsWithIds.put(R.id.output_type_ll, 12);
        sViewsWithIds.put(R.id.output_delay_ll, 13);
        sViewsWithIds.put(R.id.tamper_evident_tv, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and fills a 15-slot array: slot 0 is the root
     * LinearLayout, slots 1–8 are views found by their binding tags, and slots 9–14 are views
     * found through sViewsWithIds.
     */
    public OutputDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OutputDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observables this binding can watch, matching local ids 0–8 in
        // onFieldChange. The remaining arguments pass the mapped views to the base constructor in
        // the order it declares.
        super(bindingComponent, root, 9
            , (hik.pm.widget.settingview.LSettingItem) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (hik.pm.widget.settingview.LSettingItem) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (hik.pm.widget.titlebar.TitleBar) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags are not
        // left on the views.
        this.alarmToFullScreenItem.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.outputDelayTimeTv.setTag(null);
        this.outputNameTv.setTag(null);
        this.outputStateTv.setTag(null);
        this.outputSwitch.setTag(null);
        this.outputTypeTv.setTag(null);
        this.ruleOutputLinkItem.setTag(null);
        this.titleBar.setTag(null);
        // Links the root view to this binding, so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // Schedules the first full bind. The field initializer sets mDirtyFlags to all ones, and
        // this call replaces that with just 0x1000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x1000 alone is enough, because every mask checked in
                // executeBindings includes it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting; executeBindings resets the flags to 0,
            // after which this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTypeViewModel(@Nullable OutputTypeSettingViewModel typeViewModel) {
        this.mTypeViewModel = typeViewModel;
        synchronized(this) {
            // Bit 0x200 is part of masks 0x1208, 0x1210 and 0x1240, so the next pass re-fetches
            // and re-registers all three observables taken from typeViewModel. A null model leaves
            // their views at null or false.
            mDirtyFlags |= 0x200L;
        }
        // Tells anything observing this binding that its typeViewModel property changed. This is
        // separate from the rebind request that follows.
        notifyPropertyChanged(BR.typeViewModel);
        super.requestRebind();
    }
    @Override
    public void setSettingViewModel(@Nullable OutputSettingViewModel settingViewModel) {
        this.mSettingViewModel = settingViewModel;
        synchronized(this) {
            // Bit 0x400 is part of masks 0x1402, 0x1404 and 0x1420, which cover the linkage text,
            // the duration text and the alarm-visible flag.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable OutputDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x800 is part of masks 0x1801, 0x1880 and 0x1900, which cover statusResId,
            // enabled and nameText of the detail model.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local id given in executeBindings: 0 statusResId, 1
        // getLinkageText(), 2 getDurationText(), 3 getMinorTypeText(), 4 getRelateSysEnabled(), 5
        // getAlarmVisible(), 6 getSelectedText(), 7 enabled, 8 nameText. The casts depend on that
        // id-to-type pairing staying the same.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlarmLoop((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSettingViewModelOutputName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSettingViewModelOutputDelayTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTypeViewModelOutputType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTypeViewModelTamperEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeSettingViewModelOutputDelayTV((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeTypeViewModelLinkage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelOutputSwitch((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelDetectorName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown id sets no bit, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelAlarmLoop(androidx.databinding.ObservableInt ViewModelAlarmLoop, int fieldId) {
        // Only BR._all, reported when an observable's whole value is replaced through set(), marks
        // the bit; notifications for any other property id return false and are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives both the re-read of settingViewModel.getLinkageText() and the later write to
     * outputTypeTv.
     */
    private boolean onChangeSettingViewModelOutputName(androidx.databinding.ObservableField<java.lang.String> SettingViewModelOutputName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingViewModelOutputDelayTime(androidx.databinding.ObservableField<java.lang.String> SettingViewModelOutputDelayTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeViewModelOutputType(androidx.databinding.ObservableField<java.lang.String> TypeViewModelOutputType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeViewModelTamperEnable(androidx.databinding.ObservableBoolean TypeViewModelTamperEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 controls only the visibility of alarmToFullScreenItem; that item's text is driven
     * by bit 0x8.
     */
    private boolean onChangeSettingViewModelOutputDelayTV(androidx.databinding.ObservableBoolean SettingViewModelOutputDelayTV, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeViewModelLinkage(androidx.databinding.ObservableField<java.lang.String> TypeViewModelLinkage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOutputSwitch(androidx.databinding.ObservableBoolean ViewModelOutputSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetectorName(androidx.databinding.ObservableField<java.lang.String> ViewModelDetectorName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock, so a change that
            // arrives during this pass sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the same model objects for the whole pass, even if a setter replaces a
        // field in the meantime.
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputTypeSettingViewModel typeViewModel = mTypeViewModel;
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel settingViewModel = mSettingViewModel;
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputDetailViewModel viewModel = mViewModel;
        // These defaults (null, false, 0) are what reaches the views when a model or one of its
        // observables is null.
        java.lang.String typeViewModelOutputTypeGet = null;
        androidx.databinding.ObservableField<java.lang.String> typeViewModelOutputType = null;
        java.lang.String settingViewModelOutputDelayTimeGet = null;
        androidx.databinding.ObservableBoolean settingViewModelOutputDelayTV = null;
        androidx.databinding.ObservableBoolean typeViewModelTamperEnable = null;
        boolean typeViewModelTamperEnableGet = false;
        androidx.databinding.ObservableField<java.lang.String> settingViewModelOutputDelayTime = null;
        java.lang.String typeViewModelLinkageGet = null;
        boolean viewModelOutputSwitchGet = false;
        int viewModelAlarmLoopGet = 0;
        androidx.databinding.ObservableInt viewModelAlarmLoop = null;
        java.lang.String settingViewModelOutputNameGet = null;
        boolean settingViewModelOutputDelayTVGet = false;
        androidx.databinding.ObservableField<java.lang.String> settingViewModelOutputName = null;
        androidx.databinding.ObservableBoolean viewModelOutputSwitch = null;
        java.lang.String viewModelDetectorNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> typeViewModelLinkage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDetectorName = null;

        // Example: if only nameText changed, dirtyFlags is 0x100, and 0x100 & 0x1801 is 0, so this
        // block is skipped. After setViewModel, 0x800 & 0x1801 is nonzero, so statusResId is read
        // and registered again.
        if ((dirtyFlags & 0x1801L) != 0) {



                if (viewModel != null) {
                    // read viewModel.statusResId
                    viewModelAlarmLoop = viewModel.statusResId;
                }
                // Moves listener id 0 from the observable it watched before to this one. Passing
                // null removes it, so a replaced or cleared view model stops sending updates here.
                updateRegistration(0, viewModelAlarmLoop);


                // If the model or its field is null, the value stays 0.
                if (viewModelAlarmLoop != null) {
                    // read viewModel.statusResId.get()
                    viewModelAlarmLoopGet = viewModelAlarmLoop.get();
                }

        }
        if ((dirtyFlags & 0x1880L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelOutputSwitch = viewModel.enabled;
                }
                // Id 7 must match the case in onFieldChange that casts to ObservableBoolean.
                updateRegistration(7, viewModelOutputSwitch);


                if (viewModelOutputSwitch != null) {
                    // read viewModel.enabled.get()
                    viewModelOutputSwitchGet = viewModelOutputSwitch.get();
                }

        }
        if ((dirtyFlags & 0x1900L) != 0) {



                if (viewModel != null) {
                    // read viewModel.nameText
                    viewModelDetectorName = viewModel.nameText;
                }
                updateRegistration(8, viewModelDetectorName);


                if (viewModelDetectorName != null) {
                    // read viewModel.nameText.get()
                    viewModelDetectorNameGet = viewModelDetectorName.get();
                }

        }
        // The observable from getMinorTypeText() is watched under id 3, and its value is later
        // shown as the right text of alarmToFullScreenItem.
        if ((dirtyFlags & 0x1208L) != 0) {



                if (typeViewModel != null) {
                    // read typeViewModel.outputType
                    typeViewModelOutputType = typeViewModel.getMinorTypeText();
                }
                updateRegistration(3, typeViewModelOutputType);


                if (typeViewModelOutputType != null) {
                    // read typeViewModel.outputType.get()
                    typeViewModelOutputTypeGet = typeViewModelOutputType.get();
                }

        }
        // getRelateSysEnabled() supplies a flag that stays false when typeViewModel is null; the
        // flag is passed to the visibility adapter for ruleOutputLinkItem.
        if ((dirtyFlags & 0x1210L) != 0) {



                if (typeViewModel != null) {
                    // read typeViewModel.tamperEnable
                    typeViewModelTamperEnable = typeViewModel.getRelateSysEnabled();
                }
                updateRegistration(4, typeViewModelTamperEnable);


                if (typeViewModelTamperEnable != null) {
                    // read typeViewModel.tamperEnable.get()
                    typeViewModelTamperEnableGet = typeViewModelTamperEnable.get();
                }

        }
        // The duration text from settingViewModel is watched under id 2 and written to
        // outputDelayTimeTv.
        if ((dirtyFlags & 0x1404L) != 0) {



                if (settingViewModel != null) {
                    // read settingViewModel.outputDelayText
                    settingViewModelOutputDelayTime = settingViewModel.getDurationText();
                }
                updateRegistration(2, settingViewModelOutputDelayTime);


                if (settingViewModelOutputDelayTime != null) {
                    // read settingViewModel.outputDelayText.get()
                    settingViewModelOutputDelayTimeGet = settingViewModelOutputDelayTime.get();
                }

        }
        // getSelectedText() is watched under id 6 and becomes the right text of
        // ruleOutputLinkItem.
        if ((dirtyFlags & 0x1240L) != 0) {



                if (typeViewModel != null) {
                    // read typeViewModel.linkage
                    typeViewModelLinkage = typeViewModel.getSelectedText();
                }
                updateRegistration(6, typeViewModelLinkage);


                if (typeViewModelLinkage != null) {
                    // read typeViewModel.linkage.get()
                    typeViewModelLinkageGet = typeViewModelLinkage.get();
                }

        }
        // getAlarmVisible() is watched under id 5. If settingViewModel is null, false is passed to
        // the visibility adapter.
        if ((dirtyFlags & 0x1420L) != 0) {



                if (settingViewModel != null) {
                    // read settingViewModel.outputDelayVisible
                    settingViewModelOutputDelayTV = settingViewModel.getAlarmVisible();
                }
                updateRegistration(5, settingViewModelOutputDelayTV);


                if (settingViewModelOutputDelayTV != null) {
                    // read settingViewModel.outputDelayVisible.get()
                    settingViewModelOutputDelayTVGet = settingViewModelOutputDelayTV.get();
                }

        }
        if ((dirtyFlags & 0x1402L) != 0) {



                if (settingViewModel != null) {
                    // read settingViewModel.outputTypeText
                    settingViewModelOutputName = settingViewModel.getLinkageText();
                }
                updateRegistration(1, settingViewModelOutputName);


                if (settingViewModelOutputName != null) {
                    // read settingViewModel.outputTypeText.get()
                    settingViewModelOutputNameGet = settingViewModelOutputName.get();
                }

        }
        // Each write uses the same mask as the read above it, so a view is only touched when its
        // value was actually re-read in this pass.
        if ((dirtyFlags & 0x1402L) != 0) {
            // read settingViewModel.outputTypeText.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(outputTypeTv, settingViewModelOutputNameGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            // read viewModel.nameText.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(outputNameTv, viewModelDetectorNameGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // read viewModel.enabled.get()
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(outputSwitch, viewModelOutputSwitchGet);
        }
        // ruleOutputLinkItem gets its text from getSelectedText() (bit 0x40) and its visibility
        // from getRelateSysEnabled() (bit 0x10). Each is updated on its own bit.
        if ((dirtyFlags & 0x1240L) != 0) {
            // read typeViewModel.linkage.get()
            ruleOutputLinkItem.setRightText(typeViewModelLinkageGet);
        }
        // alarmToFullScreenItem mixes two models: its text comes from
        // typeViewModel.getMinorTypeText(), and its visibility, set further down, comes from
        // settingViewModel.getAlarmVisible().
        if ((dirtyFlags & 0x1208L) != 0) {
            // read typeViewModel.outputType.get()
            alarmToFullScreenItem.setRightText(typeViewModelOutputTypeGet);
        }
        if ((dirtyFlags & 0x1210L) != 0) {
            // read typeViewModel.tamperEnable.get()
            MyBindingAdapter.setViewVisible(ruleOutputLinkItem, typeViewModelTamperEnableGet);
        }
        // Runs only when 0x1000 is set, that is after invalidateAll. Setting a model never
        // reapplies these constant title-bar values.
        if ((dirtyFlags & 0x1000L) != 0) {
            // constant bindings of the title bar
            titleBar.setSelected(false);
            MyBindingAdapter.setViewVisible(titleBar, true);
            titleBar.setEnabled(true);
        }
        // The int is passed to TextView.setText(int), which treats it as a string resource id, not
        // as text.
        if ((dirtyFlags & 0x1801L) != 0) {
            // read viewModel.statusResId.get()
            outputStateTv.setText(viewModelAlarmLoopGet);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            // read settingViewModel.outputDelayText.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(outputDelayTimeTv, settingViewModelOutputDelayTimeGet);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            // read settingViewModel.outputDelayVisible.get()
            MyBindingAdapter.setViewVisible(alarmToFullScreenItem, settingViewModelOutputDelayTVGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.statusResId
        flag 1 (0x2L): settingViewModel.outputTypeText
        flag 2 (0x4L): settingViewModel.outputDelayText
        flag 3 (0x8L): typeViewModel.outputType
        flag 4 (0x10L): typeViewModel.tamperEnable
        flag 5 (0x20L): settingViewModel.outputDelayVisible
        flag 6 (0x40L): typeViewModel.linkage
        flag 7 (0x80L): viewModel.enabled
        flag 8 (0x100L): viewModel.nameText
        flag 9 (0x200L): typeViewModel
        flag 10 (0x400L): settingViewModel
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
