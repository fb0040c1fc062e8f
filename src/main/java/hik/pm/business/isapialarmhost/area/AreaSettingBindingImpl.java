/*
 * Keeps the area settings screen in step with an AreaSettingViewModel. Nine observable strings
 * fill text views, and ten observable booleans switch rows between VISIBLE and GONE. Each of the
 * 19 observables owns a slot number and a bit in mDirtyFlags. A reported change sets that bit
 * through onFieldChange, while setViewModel and invalidateAll set higher bits that stand for every
 * slot. executeBindings then takes and clears the bits under the object lock, re-reads only the
 * marked observables and re-registers their listeners. It then pushes values only to the views
 * those bits feed.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

/**
 * The superclass fields, such as areanameTv and deleteBtn, are filled by position from the
 * bindings array. The three views that have expressions but no such field are kept privately in
 * this class.
 */
public class AreaSettingBindingImpl extends AreaSettingBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to bindings slots 21 to 34. These views have ids but no expressions, so
     * mapBindings finds them by id rather than by binding tag, and the private constructor reads
     * them back from the same slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the cast at that position in the private constructor. For
        // example, title_bar in slot 21 becomes the final TitleBar argument, and switcher_mute in
        // slot 32 becomes the fourth SwitchCompat.
        sViewsWithIds.put(R.id.title_bar, 21);
        sViewsWithIds.put(R.id.areaname_ll, 22);
        sViewsWithIds.put(R.id.areatype_ll, 23);
        sViewsWithIds.put(R.id.enterdelay_ll, 24);
        sViewsWithIds.put(R.id.entertimetip, 25);
        sViewsWithIds.put(R.id.timeout_ll, 26);
        sViewsWithIds.put(R.id.timeouttip, 27);
        sViewsWithIds.put(R.id.timeout_model_ll, 28);
        sViewsWithIds.put(R.id.detector_type_ll, 29);
        sViewsWithIds.put(R.id.switcher_bypass, 30);
        sViewsWithIds.put(R.id.switcher_doorBell, 31);
        sViewsWithIds.put(R.id.switcher_mute, 32);
        sViewsWithIds.put(R.id.switcher_double_zone, 33);
        sViewsWithIds.put(R.id.associated_ll, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0, 13 and 9 carry expressions but have no superclass field. mboundView0 only has its
     * tag cleared, mboundView13 follows relatedZoneVisible, and mboundView9 is shown only when
     * isWirelessZone is false.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Hidden while isWirelessZone is true, which is the opposite of deleteBtn.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;

    /**
     * Scans root once into a 35-slot array and then delegates to the private constructor. Slots 0
     * to 20 hold views found by binding tag, and slots 21 to 34 hold views found through
     * sViewsWithIds.
     */
    public AreaSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private AreaSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observable slots and must cover the ids 0 to 18 used by
        // updateRegistration and the onFieldChange cases. An id at or beyond this count has no
        // listener slot in the base class.
        super(bindingComponent, root, 19
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[30]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (androidx.appcompat.widget.SwitchCompat) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[32]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (hik.pm.widget.titlebar.TitleBar) bindings[21]
            );
        // Clears the binding tags through which mapBindings found these views, which leaves each
        // view's tag free.
        this.areanameTv.setTag(null);
        this.areatypeTv.setTag(null);
        this.associatedValue.setTag(null);
        this.doorBellLl.setTag(null);
        this.delayTimeLl.setTag(null);
        this.deleteBtn.setTag(null);
        this.detectorTypeValue.setTag(null);
        this.doubleZoneLl.setTag(null);
        this.delayTimeTv.setTag(null);
        this.extendZoneLl.setTag(null);
        this.extendZoneTv.setTag(null);
        // Views without a superclass field are taken from the same array, and their tags are
        // cleared too.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.relatedAreaLl.setTag(null);
        this.relatedAreaTv.setTag(null);
        this.silentLl.setTag(null);
        this.timeoutBypassLl.setTag(null);
        this.timingModel.setTag(null);
        this.timeoutddLl.setTag(null);
        this.timeoutddTv.setTag(null);
        // Links root to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-rebind bit and
        // schedules the first executeBindings. The views first receive model values in that pass.
        invalidateAll();
    }

    /**
     * Assigns bit 20 (0x100000) rather than ORing it in. Every read block and every view update
     * tests a mask containing 0x100000, so this single bit re-reads all 19 observables and sets
     * every bound view, which makes any pending slot bits redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit set by onFieldChange, setViewModel or invalidateAll is waiting
     * for executeBindings to zero the field. The read uses the same lock as those writers.
     */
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
     * Bit 19 (0x80000) appears in every block mask of executeBindings, so a new model, including
     * null, makes every observable be fetched again and every listener move to the new
     * observables. With null, all texts become null and every boolean reads false.
     * notifyPropertyChanged informs listeners of this binding's viewModel property before the
     * rebind is requested.
     */
    @Override
    public void setViewModel(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.AreaSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Receives changes from observables registered by updateRegistration, where localFieldId is
     * the id given there. Case N must handle the observable read with updateRegistration(N, ...)
     * and set bit 1 << N. A true result means a bit was set and a rebind is wanted. Ids outside 0
     * to 18 fall through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRelatedZoneName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelZoneName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelRelatedChannelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelRelatedZoneVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsWirelessZone((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelChimeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelTimeoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelDoubleZoneEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelTimeoutText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelExtendZoneName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelTimingModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelDelayTimeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelZoneTypeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelSilentVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelExtendZoneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelAwayBypassVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelDetectorTypeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelRelatedZoneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelDelayTimeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Responds only to fieldId BR._all, which ObservableField and ObservableBoolean report from
     * set. Any other id leaves the flags alone and returns false. Every handler below follows this
     * shape with its own bit.
     */
    private boolean onChangeViewModelRelatedZoneName(androidx.databinding.ObservableField<java.lang.String> ViewModelRelatedZoneName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: zoneName.set("x") reports slot 1 with BR._all, this handler sets 0x2, and the next
     * pass reads only zoneName and updates only areanameTv.
     */
    private boolean onChangeViewModelZoneName(androidx.databinding.ObservableField<java.lang.String> ViewModelZoneName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRelatedChannelName(androidx.databinding.ObservableField<java.lang.String> ViewModelRelatedChannelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 for relatedZoneVisibleFlag is separate from bit 0x20000 for relatedZoneVisible. The
     * two drive different views: relatedAreaLl and mboundView13.
     */
    private boolean onChangeViewModelRelatedZoneVisibleFlag(androidx.databinding.ObservableBoolean ViewModelRelatedZoneVisibleFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives two views at once: deleteBtn and mboundView9.
     */
    private boolean onChangeViewModelIsWirelessZone(androidx.databinding.ObservableBoolean ViewModelIsWirelessZone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChimeVisible(androidx.databinding.ObservableBoolean ViewModelChimeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeoutVisible(androidx.databinding.ObservableBoolean ViewModelTimeoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDoubleZoneEnabled(androidx.databinding.ObservableBoolean ViewModelDoubleZoneEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeoutText(androidx.databinding.ObservableField<java.lang.String> ViewModelTimeoutText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExtendZoneName(androidx.databinding.ObservableField<java.lang.String> ViewModelExtendZoneName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimingModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelTimingModelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDelayTimeText(androidx.databinding.ObservableField<java.lang.String> ViewModelDelayTimeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelZoneTypeName(androidx.databinding.ObservableField<java.lang.String> ViewModelZoneTypeName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSilentVisible(androidx.databinding.ObservableBoolean ViewModelSilentVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExtendZoneVisible(androidx.databinding.ObservableBoolean ViewModelExtendZoneVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAwayBypassVisible(androidx.databinding.ObservableBoolean ViewModelAwayBypassVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetectorTypeName(androidx.databinding.ObservableField<java.lang.String> ViewModelDetectorTypeName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRelatedZoneVisible(androidx.databinding.ObservableBoolean ViewModelRelatedZoneVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 is the last observable slot. Bit 19 above it belongs to setViewModel, and bit 20
     * belongs to invalidateAll.
     */
    private boolean onChangeViewModelDelayTimeVisible(androidx.databinding.ObservableBoolean ViewModelDelayTimeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pass scheduled by requestRebind. The read phase fetches only the observables whose
     * slot bit, bit 19 or bit 20 is set. The write phase updates only the views fed by those
     * values, so one field change costs one read and one or two view calls.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The field is zeroed inside the lock, so a change arriving during this pass sets a
            // new bit and schedules another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // These are the defaults for a null model or a null observable. Strings stay null and are
        // shown as empty text; booleans stay false, which gives GONE in the VISIBLE-if-true
        // conditionals.
        java.lang.String viewModelRelatedZoneNameGet = null;
        java.lang.String viewModelZoneNameGet = null;
        java.lang.String viewModelRelatedChannelNameGet = null;
        java.lang.String viewModelTimeoutTextGet = null;
        java.lang.String viewModelExtendZoneNameGet = null;
        java.lang.String viewModelTimingModelTextGet = null;
        java.lang.String viewModelDelayTimeTextGet = null;
        java.lang.String viewModelZoneTypeNameGet = null;
        java.lang.String viewModelDetectorTypeNameGet = null;
        hik.pm.business.isapialarmhost.viewmodel.area.AreaSettingViewModel viewModel = mViewModel;
        boolean viewModelRelatedZoneVisibleFlagGet = false;
        boolean viewModelIsWirelessZoneGet = false;
        boolean viewModelChimeVisibleGet = false;
        boolean viewModelTimeoutVisibleGet = false;
        boolean viewModelDoubleZoneEnabledGet = false;
        boolean viewModelSilentVisibleGet = false;
        boolean viewModelExtendZoneVisibleGet = false;
        boolean viewModelAwayBypassVisibleGet = false;
        boolean viewModelRelatedZoneVisibleGet = false;
        boolean viewModelDelayTimeVisibleGet = false;
        // These start at 0, the value of View.VISIBLE. Each one is passed to a view only under the
        // same mask that assigns it below, so the starting 0 never reaches a view.
        int viewModelRelatedZoneVisibleFlagViewVisible = 0;
        int viewModelIsWirelessZoneViewVisible = 0;
        int viewModelIsWirelessZoneViewGone = 0;
        int viewModelChimeVisibleViewVisible = 0;
        int viewModelTimeoutVisibleViewVisible = 0;
        int viewModelDoubleZoneEnabledViewVisible = 0;
        int viewModelSilentVisibleViewVisible = 0;
        int viewModelExtendZoneVisibleViewVisible = 0;
        int viewModelAwayBypassVisibleViewVisible = 0;
        int viewModelRelatedZoneVisibleViewVisible = 0;
        int viewModelDelayTimeVisibleViewVisible = 0;


        // 0x1fffff covers bits 0 to 20, which are all the bits that any writer sets. If none of
        // them is set, the whole read phase is skipped.
        if ((dirtyFlags & 0x1fffffL) != 0) {


            // Each block tests its slot bit plus 0x180000 (bits 19 and 20). Example: with flags
            // 0x1 after relatedZoneName.set, only this block runs; with 0x100000 from
            // invalidateAll, all nineteen blocks run.
            if ((dirtyFlags & 0x180001L) != 0) {
                    ObservableField<java.lang.String> viewModelRelatedZoneName = null;
                    if (viewModel != null) {
                        // read viewModel.relatedZoneName
                        viewModelRelatedZoneName = viewModel.relatedZoneName;
                    }
                    // Attaches the slot-0 listener to this observable, dropping any listener held
                    // on a previous one, or removes it when the observable is null. Later sets on
                    // this observable then arrive as onFieldChange case 0.
                    updateRegistration(0, viewModelRelatedZoneName);

                    if (viewModelRelatedZoneName != null) {
                        viewModelRelatedZoneNameGet = viewModelRelatedZoneName.get();
                    }
            }

            if ((dirtyFlags & 0x180002L) != 0) {
                    ObservableField<java.lang.String> viewModelZoneName = null;
                    if (viewModel != null) {
                        // read viewModel.zoneName
                        viewModelZoneName = viewModel.zoneName;
                    }
                    updateRegistration(1, viewModelZoneName);

                    if (viewModelZoneName != null) {
                        viewModelZoneNameGet = viewModelZoneName.get();
                    }
            }

            if ((dirtyFlags & 0x180004L) != 0) {
                    ObservableField<java.lang.String> viewModelRelatedChannelName = null;
                    if (viewModel != null) {
                        // read viewModel.relatedChannelName
                        viewModelRelatedChannelName = viewModel.relatedChannelName;
                    }
                    updateRegistration(2, viewModelRelatedChannelName);

                    if (viewModelRelatedChannelName != null) {
                        viewModelRelatedChannelNameGet = viewModelRelatedChannelName.get();
                    }
            }

            // relatedZoneVisibleFlag feeds relatedAreaLl. True gives VISIBLE; false or a missing
            // observable gives GONE.
            if ((dirtyFlags & 0x180008L) != 0) {
                    ObservableBoolean viewModelRelatedZoneVisibleFlag = null;
                    if (viewModel != null) {
                        // read viewModel.relatedZoneVisibleFlag
                        viewModelRelatedZoneVisibleFlag = viewModel.relatedZoneVisibleFlag;
                    }
                    updateRegistration(3, viewModelRelatedZoneVisibleFlag);

                    if (viewModelRelatedZoneVisibleFlag != null) {
                        viewModelRelatedZoneVisibleFlagGet = viewModelRelatedZoneVisibleFlag.get();
                    }


                    // Marks the branch taken, flag 40 for true and flag 39 for false, in the local
                    // copy only. mDirtyFlags itself is not changed.
                    if((dirtyFlags & 0x180008L) != 0) {
                        if(viewModelRelatedZoneVisibleFlagGet) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }

                // read viewModel.relatedZoneVisibleFlag ? View.VISIBLE : View.GONE
                viewModelRelatedZoneVisibleFlagViewVisible = ((viewModelRelatedZoneVisibleFlagGet) ? (View.VISIBLE) : (View.GONE));
            }

            // isWirelessZone yields two opposite values. True makes deleteBtn VISIBLE and
            // mboundView9 GONE, and false does the reverse.
            if ((dirtyFlags & 0x180010L) != 0) {
                    ObservableBoolean viewModelIsWirelessZone = null;
                    if (viewModel != null) {
                        // read viewModel.isWirelessZone
                        viewModelIsWirelessZone = viewModel.isWirelessZone;
                    }
                    updateRegistration(4, viewModelIsWirelessZone);

                    if (viewModelIsWirelessZone != null) {
                        viewModelIsWirelessZoneGet = viewModelIsWirelessZone.get();
                    }


                    // Two branch flags are set per outcome because two expressions read this
                    // value: flags 30 and 36 for true, 29 and 35 for false.
                    if((dirtyFlags & 0x180010L) != 0) {
                        if(viewModelIsWirelessZoneGet) {
                                dirtyFlags |= 0x40000000L;
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x800000000L;
                        }
                    }

                // read viewModel.isWirelessZone ? View.VISIBLE : View.GONE
                viewModelIsWirelessZoneViewVisible = ((viewModelIsWirelessZoneGet) ? (View.VISIBLE) : (View.GONE));

                // read viewModel.isWirelessZone ? View.GONE : View.VISIBLE
                viewModelIsWirelessZoneViewGone = ((viewModelIsWirelessZoneGet) ? (View.GONE) : (View.VISIBLE));
            }

            // chimeVisible decides whether doorBellLl is shown.
            if ((dirtyFlags & 0x180020L) != 0) {
                    ObservableBoolean viewModelChimeVisible = null;
                    if (viewModel != null) {
                        // read viewModel.chimeVisible
                        viewModelChimeVisible = viewModel.chimeVisible;
                    }
                    updateRegistration(5, viewModelChimeVisible);

                    if (viewModelChimeVisible != null) {
                        viewModelChimeVisibleGet = viewModelChimeVisible.get();
                    }


                    if((dirtyFlags & 0x180020L) != 0) {
                        if(viewModelChimeVisibleGet) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }

                // read viewModel.chimeVisible ? View.VISIBLE : View.GONE
                viewModelChimeVisibleViewVisible = ((viewModelChimeVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }

            // timeoutVisible shows or hides timeoutddLl. The row's text comes separately from
            // timeoutText in slot 8.
            if ((dirtyFlags & 0x180040L) != 0) {
                    ObservableBoolean viewModelTimeoutVisible = null;
                    if (viewModel != null) {
                        // read viewModel.timeoutVisible
                        viewModelTimeoutVisible = viewModel.timeoutVisible;
                    }
                    updateRegistration(6, viewModelTimeoutVisible);

                    if (viewModelTimeoutVisible != null) {
                        viewModelTimeoutVisibleGet = viewModelTimeoutVisible.get();
                    }


                    if((dirtyFlags & 0x180040L) != 0) {
                        if(viewModelTimeoutVisibleGet) {
                            dirtyFlags |= 0x4000000L;
                        }
                        else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }

                // read viewModel.timeoutVisible ? View.VISIBLE : View.GONE
                viewModelTimeoutVisibleViewVisible = ((viewModelTimeoutVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }

            // doubleZoneEnabled shows doubleZoneLl when true and hides it otherwise.
            if ((dirtyFlags & 0x180080L) != 0) {
                    ObservableBoolean viewModelDoubleZoneEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.doubleZoneEnabled
                        viewModelDoubleZoneEnabled = viewModel.doubleZoneEnabled;
                    }
                    updateRegistration(7, viewModelDoubleZoneEnabled);

                    if (viewModelDoubleZoneEnabled != null) {
                        viewModelDoubleZoneEnabledGet = viewModelDoubleZoneEnabled.get();
                    }


                    if((dirtyFlags & 0x180080L) != 0) {
                        if(viewModelDoubleZoneEnabledGet) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }

                // read viewModel.doubleZoneEnabled ? View.VISIBLE : View.GONE
                viewModelDoubleZoneEnabledViewVisible = ((viewModelDoubleZoneEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }

            // timeoutText (slot 8) becomes the text of timeoutddTv.
            if ((dirtyFlags & 0x180100L) != 0) {
                    ObservableField<java.lang.String> viewModelTimeoutText = null;
                    if (viewModel != null) {
                        // read viewModel.timeoutText
                        viewModelTimeoutText = viewModel.timeoutText;
                    }
                    updateRegistration(8, viewModelTimeoutText);

                    if (viewModelTimeoutText != null) {
                        viewModelTimeoutTextGet = viewModelTimeoutText.get();
                    }
            }

            // extendZoneName fills extendZoneTv, while extendZoneVisible in slot 14 decides
            // whether extendZoneLl is shown.
            if ((dirtyFlags & 0x180200L) != 0) {
                    ObservableField<java.lang.String> viewModelExtendZoneName = null;
                    if (viewModel != null) {
                        // read viewModel.extendZoneName
                        viewModelExtendZoneName = viewModel.extendZoneName;
                    }
                    updateRegistration(9, viewModelExtendZoneName);

                    if (viewModelExtendZoneName != null) {
                        viewModelExtendZoneNameGet = viewModelExtendZoneName.get();
                    }
            }

            // timingModelText becomes the text of the timingModel view.
            if ((dirtyFlags & 0x180400L) != 0) {
                    ObservableField<java.lang.String> viewModelTimingModelText = null;
                    if (viewModel != null) {
                        // read viewModel.timingModelText
                        viewModelTimingModelText = viewModel.timingModelText;
                    }
                    updateRegistration(10, viewModelTimingModelText);

                    if (viewModelTimingModelText != null) {
                        viewModelTimingModelTextGet = viewModelTimingModelText.get();
                    }
            }

            // delayTimeText fills delayTimeTv. Its row, delayTimeLl, is governed by slot 18.
            if ((dirtyFlags & 0x180800L) != 0) {
                    ObservableField<java.lang.String> viewModelDelayTimeText = null;
                    if (viewModel != null) {
                        // read viewModel.delayTimeText
                        viewModelDelayTimeText = viewModel.delayTimeText;
                    }
                    updateRegistration(11, viewModelDelayTimeText);

                    if (viewModelDelayTimeText != null) {
                        viewModelDelayTimeTextGet = viewModelDelayTimeText.get();
                    }
            }

            // 0x181000 is slot 12 plus bits 19 and 20; zoneTypeName fills areatypeTv.
            if ((dirtyFlags & 0x181000L) != 0) {
                    ObservableField<java.lang.String> viewModelZoneTypeName = null;
                    if (viewModel != null) {
                        // read viewModel.zoneTypeName
                        viewModelZoneTypeName = viewModel.zoneTypeName;
                    }
                    updateRegistration(12, viewModelZoneTypeName);

                    if (viewModelZoneTypeName != null) {
                        viewModelZoneTypeNameGet = viewModelZoneTypeName.get();
                    }
            }

            // silentVisible shows or hides silentLl.
            if ((dirtyFlags & 0x182000L) != 0) {
                    ObservableBoolean viewModelSilentVisible = null;
                    if (viewModel != null) {
                        // read viewModel.silentVisible
                        viewModelSilentVisible = viewModel.silentVisible;
                    }
                    updateRegistration(13, viewModelSilentVisible);

                    if (viewModelSilentVisible != null) {
                        viewModelSilentVisibleGet = viewModelSilentVisible.get();
                    }


                    if((dirtyFlags & 0x182000L) != 0) {
                        if(viewModelSilentVisibleGet) {
                                dirtyFlags |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000L;
                        }
                    }

                // read viewModel.silentVisible ? View.VISIBLE : View.GONE
                viewModelSilentVisibleViewVisible = ((viewModelSilentVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }

            // extendZoneVisible (slot 14) decides whether extendZoneLl is shown.
            if ((dirtyFlags & 0x184000L) != 0) {
                    ObservableBoolean viewModelExtendZoneVisible = null;
                    if (viewModel != null) {
                        // read viewModel.extendZoneVisible
                        viewModelExtendZoneVisible = viewModel.extendZoneVisible;
                    }
                    updateRegistration(14, viewModelExtendZoneVisible);

                    if (viewModelExtendZoneVisible != null) {
                        viewModelExtendZoneVisibleGet = viewModelExtendZoneVisible.get();
                    }


                    if((dirtyFlags & 0x184000L) != 0) {
                        if(viewModelExtendZoneVisibleGet) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }

                // read viewModel.extendZoneVisible ? View.VISIBLE : View.GONE
                viewModelExtendZoneVisibleViewVisible = ((viewModelExtendZoneVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }

            // awayBypassVisible decides whether timeoutBypassLl is shown.
            if ((dirtyFlags & 0x188000L) != 0) {
                    ObservableBoolean viewModelAwayBypassVisible = null;
                    if (viewModel != null) {
                        // read viewModel.awayBypassVisible
                        viewModelAwayBypassVisible = viewModel.awayBypassVisible;
                    }
                    updateRegistration(15, viewModelAwayBypassVisible);

                    if (viewModelAwayBypassVisible != null) {
                        viewModelAwayBypassVisibleGet = viewModelAwayBypassVisible.get();
                    }


                    if((dirtyFlags & 0x188000L) != 0) {
                        if(viewModelAwayBypassVisibleGet) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }

                // read viewModel.awayBypassVisible ? View.VISIBLE : View.GONE
                viewModelAwayBypassVisibleViewVisible = ((viewModelAwayBypassVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }

            // 0x190000 is slot 16 plus bits 19 and 20; detectorTypeName fills detectorTypeValue.
            if ((dirtyFlags & 0x190000L) != 0) {
                    ObservableField<java.lang.String> viewModelDetectorTypeName = null;
                    if (viewModel != null) {
                        // read viewModel.detectorTypeName
                        viewModelDetectorTypeName = viewModel.detectorTypeName;
                    }
                    updateRegistration(16, viewModelDetectorTypeName);

                    if (viewModelDetectorTypeName != null) {
                        viewModelDetectorTypeNameGet = viewModelDetectorTypeName.get();
                    }
            }

            // 0x1a0000 is slot 17 plus bits 19 and 20. relatedZoneVisible decides mboundView13,
            // not relatedAreaLl.
            if ((dirtyFlags & 0x1a0000L) != 0) {
                    ObservableBoolean viewModelRelatedZoneVisible = null;
                    if (viewModel != null) {
                        // read viewModel.relatedZoneVisible
                        viewModelRelatedZoneVisible = viewModel.relatedZoneVisible;
                    }
                    updateRegistration(17, viewModelRelatedZoneVisible);

                    if (viewModelRelatedZoneVisible != null) {
                        viewModelRelatedZoneVisibleGet = viewModelRelatedZoneVisible.get();
                    }


                    if((dirtyFlags & 0x1a0000L) != 0) {
                        if(viewModelRelatedZoneVisibleGet) {
                            dirtyFlags |= 0x400000L;
                        }
                        else {
                            dirtyFlags |= 0x200000L;
                        }
                    }

                // read viewModel.relatedZoneVisible ? View.VISIBLE : View.GONE
                viewModelRelatedZoneVisibleViewVisible = ((viewModelRelatedZoneVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }

            // 0x1c0000 is slot 18 plus bits 19 and 20; delayTimeVisible decides whether
            // delayTimeLl is shown.
            if ((dirtyFlags & 0x1c0000L) != 0) {
                    ObservableBoolean viewModelDelayTimeVisible = null;
                    if (viewModel != null) {
                        // read viewModel.delayTimeVisible
                        viewModelDelayTimeVisible = viewModel.delayTimeVisible;
                    }
                    updateRegistration(18, viewModelDelayTimeVisible);

                    if (viewModelDelayTimeVisible != null) {
                        viewModelDelayTimeVisibleGet = viewModelDelayTimeVisible.get();
                    }


                    if((dirtyFlags & 0x1c0000L) != 0) {
                        if(viewModelDelayTimeVisibleGet) {
                            dirtyFlags |= 0x1000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000L;
                        }
                    }

                // read viewModel.delayTimeVisible ? View.VISIBLE : View.GONE
                viewModelDelayTimeVisibleViewVisible = ((viewModelDelayTimeVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180002L) != 0) {
            // Write phase: each view is touched under the same mask as the block that computed its
            // value, so it only receives a value produced in this pass.
            // TextViewBindingAdapter.setText returns early when the new text matches the text
            // already shown.
            TextViewBindingAdapter.setText(this.areanameTv, viewModelZoneNameGet);
        }
        if ((dirtyFlags & 0x181000L) != 0) {
            TextViewBindingAdapter.setText(this.areatypeTv, viewModelZoneTypeNameGet);
        }
        if ((dirtyFlags & 0x180004L) != 0) {
            // relatedChannelName (slot 2) fills associatedValue.
            TextViewBindingAdapter.setText(this.associatedValue, viewModelRelatedChannelNameGet);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            this.doorBellLl.setVisibility(viewModelChimeVisibleViewVisible);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {
            this.delayTimeLl.setVisibility(viewModelDelayTimeVisibleViewVisible);
        }
        if ((dirtyFlags & 0x180010L) != 0) {
            // deleteBtn and mboundView9 are set together from one boolean, so after each pass
            // exactly one of them is VISIBLE.
            this.deleteBtn.setVisibility(viewModelIsWirelessZoneViewVisible);
            this.mboundView9.setVisibility(viewModelIsWirelessZoneViewGone);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            TextViewBindingAdapter.setText(this.detectorTypeValue, viewModelDetectorTypeNameGet);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            this.doubleZoneLl.setVisibility(viewModelDoubleZoneEnabledViewVisible);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            TextViewBindingAdapter.setText(this.delayTimeTv, viewModelDelayTimeTextGet);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            this.extendZoneLl.setVisibility(viewModelExtendZoneVisibleViewVisible);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            TextViewBindingAdapter.setText(this.extendZoneTv, viewModelExtendZoneNameGet);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {
            // mboundView13 follows relatedZoneVisible (slot 17), while relatedAreaLl below follows
            // relatedZoneVisibleFlag (slot 3). The two booleans are tracked separately.
            this.mboundView13.setVisibility(viewModelRelatedZoneVisibleViewVisible);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            this.relatedAreaLl.setVisibility(viewModelRelatedZoneVisibleFlagViewVisible);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            // relatedZoneName (slot 0) fills relatedAreaTv.
            TextViewBindingAdapter.setText(this.relatedAreaTv, viewModelRelatedZoneNameGet);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            this.silentLl.setVisibility(viewModelSilentVisibleViewVisible);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            this.timeoutBypassLl.setVisibility(viewModelAwayBypassVisibleViewVisible);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            // timingModelText (slot 10) fills the timingModel view.
            TextViewBindingAdapter.setText(this.timingModel, viewModelTimingModelTextGet);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            this.timeoutddLl.setVisibility(viewModelTimeoutVisibleViewVisible);
        }
        if ((dirtyFlags & 0x180100L) != 0) {
            // Each update in this phase targets a different view, so the order of these calls does
            // not change the result.
            TextViewBindingAdapter.setText(this.timeoutddTv, viewModelTimeoutTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.relatedZoneName
        flag 1 (0x2L): viewModel.zoneName
        flag 2 (0x4L): viewModel.relatedChannelName
        flag 3 (0x8L): viewModel.relatedZoneVisibleFlag
        flag 4 (0x10L): viewModel.isWirelessZone
        flag 5 (0x20L): viewModel.chimeVisible
        flag 6 (0x40L): viewModel.timeoutVisible
        flag 7 (0x80L): viewModel.doubleZoneEnabled
        flag 8 (0x100L): viewModel.timeoutText
        flag 9 (0x200L): viewModel.extendZoneName
        flag 10 (0x400L): viewModel.timingModelText
        flag 11 (0x800L): viewModel.delayTimeText
        flag 12 (0x1000L): viewModel.zoneTypeName
        flag 13 (0x2000L): viewModel.silentVisible
        flag 14 (0x4000L): viewModel.extendZoneVisible
        flag 15 (0x8000L): viewModel.awayBypassVisible
        flag 16 (0x10000L): viewModel.detectorTypeName
        flag 17 (0x20000L): viewModel.relatedZoneVisible
        flag 18 (0x40000L): viewModel.delayTimeVisible
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): null
        flag 21 (0x200000L): viewModel.relatedZoneVisible ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.relatedZoneVisible ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.delayTimeVisible ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.delayTimeVisible ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): viewModel.timeoutVisible ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): viewModel.timeoutVisible ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): viewModel.chimeVisible ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): viewModel.chimeVisible ? View.VISIBLE : View.GONE
        flag 29 (0x20000000L): viewModel.isWirelessZone ? View.VISIBLE : View.GONE
        flag 30 (0x40000000L): viewModel.isWirelessZone ? View.VISIBLE : View.GONE
        flag 31 (0x80000000L): viewModel.extendZoneVisible ? View.VISIBLE : View.GONE
        flag 32 (0x100000000L): viewModel.extendZoneVisible ? View.VISIBLE : View.GONE
        flag 33 (0x200000000L): viewModel.awayBypassVisible ? View.VISIBLE : View.GONE
        flag 34 (0x400000000L): viewModel.awayBypassVisible ? View.VISIBLE : View.GONE
        flag 35 (0x800000000L): viewModel.isWirelessZone ? View.GONE : View.VISIBLE
        flag 36 (0x1000000000L): viewModel.isWirelessZone ? View.GONE : View.VISIBLE
        flag 37 (0x2000000000L): viewModel.doubleZoneEnabled ? View.VISIBLE : View.GONE
        flag 38 (0x4000000000L): viewModel.doubleZoneEnabled ? View.VISIBLE : View.GONE
        flag 39 (0x8000000000L): viewModel.relatedZoneVisibleFlag ? View.VISIBLE : View.GONE
        flag 40 (0x10000000000L): viewModel.relatedZoneVisibleFlag ? View.VISIBLE : View.GONE
        flag 41 (0x20000000000L): viewModel.silentVisible ? View.VISIBLE : View.GONE
        flag 42 (0x40000000000L): viewModel.silentVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
