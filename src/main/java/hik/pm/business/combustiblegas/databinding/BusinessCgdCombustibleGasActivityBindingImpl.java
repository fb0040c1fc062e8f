/*
 * Binds a CombustibleGasViewModel to the views of the combustible-gas activity layout and to one
 * included status-view layout. Each of eight observable fields of the view model gets a listener
 * slot. A change reported through onFieldChange sets one bit in mDirtyFlags, and setViewModel and
 * invalidateAll set two more bits. requestRebind then leads to executeBindings, which re-reads
 * only the properties whose masks match the set bits and pushes visibility, text, image and
 * click-command values to the views. The included binding mboundView18 gets the same lifecycle
 * owner and view model and is rebound at the end of each pass.
 */
package hik.pm.business.combustiblegas.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import hik.pm.business.combustiblegas.BR;
import hik.pm.business.combustiblegas.R;
import hik.pm.business.combustiblegas.util.BindingCommand;
import hik.pm.business.combustiblegas.viewmodel.CombustibleGasViewModel;

/**
 * Concrete binding for the combustible-gas screen: the superclass holds the public view fields
 * such as backImage and swipeRefresh, while this class keeps private mboundView fields for the
 * other views that receive values.
 */
public class BusinessCgdCombustibleGasActivityBindingImpl extends hik.pm.business.combustiblegas.databinding.BusinessCgdCombustibleGasActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 26 matches the node count passed to mapBindings; index 13 is the
        // CollapsingToolbarLayout that holds the included status-view layout, and that layout's
        // binding object is stored at index 18.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(13, new String[] {"business_cbd_combustiblegas_status_view"},
                        new int[] {18}, new int[] {R.layout.business_cbd_combustiblegas_status_view});
        // Maps view ids to fixed slots 19 to 25 of the bindings array, so for example R.id.iv_back
        // ends up in slot 23 and is handed to the superclass constructor in that position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 19);
        sViewsWithIds.put(R.id.closeCombustibleTv, 20);
        sViewsWithIds.put(R.id.alarmSilenceTv, 21);
        sViewsWithIds.put(R.id.appBarLayout, 22);
        sViewsWithIds.put(R.id.iv_back, 23);
        sViewsWithIds.put(R.id.buttonBarLayout, 24);
        sViewsWithIds.put(R.id.setting_iv, 25);
    }
    // views
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final ProgressBar mboundView11;
    @NonNull
    private final CollapsingToolbarLayout mboundView13;
    /**
     * Binding of the included status-view layout; invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings all forward to it, so it is rebound together with this
     * binding.
     */
    @Nullable
    private final BusinessCbdCombustiblegasStatusViewBinding mboundView18;
    @NonNull
    private final ImageView mboundView15;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final ProgressBar mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final RelativeLayout mboundView9;

    /**
     * mapBindings walks the inflated root and fills a 26-slot array with views and the included
     * binding, which the private constructor then unpacks by index.
     */
    public BusinessCgdCombustibleGasActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private BusinessCgdCombustibleGasActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable listener slots and must match the ids 0 to 7 used by
        // updateRegistration and the cases in onFieldChange. Each array slot is cast to the type
        // of the superclass parameter in the same position, so the argument order must follow that
        // constructor.
        super(bindingComponent, root, 8
                , (android.widget.TextView) bindings[21]
                , (com.google.android.material.appbar.AppBarLayout) bindings[22]
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.ButtonBarLayout) bindings[24]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[20]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[19]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.ProgressBar) bindings[3]
                , (hik.pm.business.combustiblegas.view.MySwipeRefreshLayout) bindings[0]
                , (android.widget.ImageView) bindings[25]
                );
        // Tags on bound views are cleared once mapBindings has located them; from here on, views
        // are reached through the superclass fields or the private mboundView fields.
        this.backImage.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.refreshIcon.setTag(null);
        this.hintText.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView18 = (hik.pm.business.combustiblegas.databinding.BusinessCbdCombustiblegasStatusViewBinding) bindings[18];
        // Marks the included binding as contained in this one; its own bindings are then run from
        // executeBindingsOn at the end of each pass.
        setContainedBinding(this.mboundView18);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar.setTag(null);
        this.swipeRefresh.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Starts with a full rebind: invalidateAll replaces the all-ones initial flag value with
        // the 0x200 bit, which every mask in executeBindings includes, so the first pass reads
        // every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 to 0x80 mark the eight observable fields in slot order (deviceIcon,
                // supportCloseFan, secondBusy, firstBusy, deviceName, abnormal,
                // deviceIconReflection, thirdBusy), 0x100 marks a new view model and 0x200 a full
                // invalidation. Assigning instead of or-ing drops pending field bits, since 0x200
                // alone already selects every block.
                mDirtyFlags = 0x200L;
        }
        // The included layout is invalidated as well, so it also performs a complete rebind.
        mboundView18.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if either this binding's flags or the included binding's are
            // non-zero; the read uses the same lock that executeBindings holds while taking and
            // clearing the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable hik.pm.business.combustiblegas.viewmodel.CombustibleGasViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The field is assigned before the 0x100 bit is set, so the pass this triggers reads
            // the new object. 0x100 is in every mask, so all properties are re-read and all eight
            // slots are re-registered against the new view model.
            mDirtyFlags |= 0x100L;
        }
        // Notifies property-change listeners of this binding with the BR.vm id before the rebind
        // is requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Gives the included layout the same lifecycle owner as this binding.
        mboundView18.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by listener slot, which is the first argument of the matching
        // updateRegistration call. For example, a change to getFirstBusy() arrives as slot 3 and
        // sets 0x8; the next pass then updates backImage and progressBar under mask 0x308.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeviceIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelSupportCloseFan((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondBusy((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFirstBusy((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelAbnormal((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelDeviceIconReflection((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelThirdBusy((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Slots outside 0 to 7 set no bit and request no rebind.
        return false;
    }
    private boolean onChangeViewModelDeviceIcon(androidx.databinding.ObservableInt ViewModelDeviceIcon, int fieldId) {
        // Only a notification whose fieldId equals BR.all marks the field dirty; any other fieldId
        // returns false and leaves the flags untouched. The seven handlers below follow the same
        // rule with their own bit.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSupportCloseFan(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSupportCloseFan, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondBusy(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSecondBusy, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstBusy(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelFirstBusy, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceName(androidx.databinding.ObservableField<java.lang.String> ViewModelDeviceName, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbnormal(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAbnormal, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceIconReflection(androidx.databinding.ObservableInt ViewModelDeviceIconReflection, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdBusy(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelThirdBusy, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change reported while this pass
        // runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every read in this pass comes from the same
        // object reference.
        CombustibleGasViewModel viewModel = mViewModel;
        // Every value starts at a default and is overwritten only inside the block whose mask
        // matches; the write blocks below use the same masks, so a view only receives a value
        // computed in this pass.
        ObservableInt viewModelDeviceIcon = null;
        int viewModelDeviceIconGet = 0;
        ObservableField<Boolean> viewSupportCloseFan = null;
        Boolean viewModelSupportCloseFanGet = null;
        boolean java_lang_BooleanviewModelSupportCloseFanboolean0 = false;
        int viewModelSupportCloseFanViewVISIBLEViewGONE = 0;
        BindingCommand<String> viewModelThirdCommand = null;
        BindingCommand<String> viewModelFirstCommand = null;
        BindingCommand<String> viewModelSecondCommand = null;
        boolean viewModelIsGasDetector = false;
        int viewModelIsGasDetectorViewGONEViewVISIBLE = 0;
        int viewModelIsGasDetectorViewVISIBLEViewGONE = 0;
        ObservableField<Boolean> viewModelSecondBusy = null;
        Boolean viewModelSecondBusyGet = null;
        boolean java_lang_BooleanviewModelSecondBusyGet = false;
        int viewModelSecondBusyViewGONEViewVISIBLE = 0;
        int viewModelSecondBusyViewVISIBLEViewGONE = 0;
        ObservableField<Boolean> viewModelFirstBusy = null;
        Boolean viewModelFirstBusyGet = null;
        boolean java_lang_BooleanviewModelFirstBusy1 = false;
        int viewModelFirstBusyViewGONEViewVISIBLE = 0;
        int viewModelFirstBusyViewVISIBLEViewGONE = 0;
        ObservableField<String> viewModelDeviceName = null;
        String viewModelDeviceNameGet = null;
        ObservableField<Boolean> viewModelAbnormal = null;
        Boolean viewModelAbnormalGet = null;
        boolean java_lang_BooleanviewModelAbnormal0 = false;
        int viewModelAbnormalViewVISIBLEViewGONE = 0;
        ObservableInt viewModelDeviceIconReflection = null;
        int viewModelDeviceIconReflectionGet = 0;
        ObservableField<Boolean> viewModelThirdBusy = null;
        Boolean viewModelThirdBusyGet = null;
        boolean java_lang_BooleanviewModelThirdBusy1 = false;
        int viewModelThirdBusyViewGONEViewVISIBLE = 0;
        int viewModelThirdBusyViewVISIBLEViewGONE = 0;

        // 0x3ff covers all ten bits that can be set from outside (eight fields, the view model and
        // full invalidation); if none is set, no property is read.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each block reads one property when its own field bit, 0x100 or 0x200 is set; for
            // example, 0x301 is deviceIcon's bit 0x1 plus those two.
            if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.deviceIcon
                    viewModelDeviceIcon = viewModel.getDeviceIcon();
                }
                // Points listener slot 0 at the ObservableInt the view model returns now, so later
                // changes to it come back through onFieldChange case 0.
                updateRegistration(0, viewModelDeviceIcon);

                if (viewModelDeviceIcon != null) {
                    // read viewModel.deviceIcon.get()
                    viewModelDeviceIconGet = viewModelDeviceIcon.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.supportCloseFan
                    viewSupportCloseFan = viewModel.getSupportCloseFan();
                }
                updateRegistration(1, viewSupportCloseFan);

                if (viewSupportCloseFan != null) {
                    // read viewModel.supportCloseFan.get()
                    viewModelSupportCloseFanGet = viewSupportCloseFan.get();
                }

                // safeUnbox turns a null Boolean into false. With no view model,
                // viewSupportCloseFan stays null, get() is skipped, and the value unboxes to
                // false, so headerLayout and mboundView4 become GONE.
                java_lang_BooleanviewModelSupportCloseFanboolean0 = ViewDataBinding.safeUnbox(viewModelSupportCloseFanGet);
                if ((dirtyFlags & 0x302L) != 0) {
                    if (java_lang_BooleanviewModelSupportCloseFanboolean0) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                viewModelSupportCloseFanViewVISIBLEViewGONE = ((java_lang_BooleanviewModelSupportCloseFanboolean0) ? (View.VISIBLE) : (View.GONE));
            }
            // The three commands and isGasDetector are plain getters with no listener slot, so
            // this block runs only for a new view model or a full invalidation; a later change to
            // them reaches the views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x300L) != 0) {

                if (viewModel != null) {
                    // read viewModel.thirdCommand
                    viewModelThirdCommand = viewModel.getThirdCommand();
                    // read viewModel.firstCommand
                    viewModelFirstCommand = viewModel.getFirstCommand();
                    // read viewModel.secondCommand
                    viewModelSecondCommand = viewModel.getSecondCommand();
                    // read viewModel.isGasDetector()
                    viewModelIsGasDetector = viewModel.isGasDetector();
                }
                if ((dirtyFlags & 0x300L) != 0) {
                    if (viewModelIsGasDetector) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                }

                // isGasDetector true shows contentLayout and mboundView8 and hides loadingLayout;
                // false does the reverse, so exactly one of contentLayout and loadingLayout is
                // visible.
                viewModelIsGasDetectorViewGONEViewVISIBLE = ((viewModelIsGasDetector) ? (View.GONE) : (View.VISIBLE));
                viewModelIsGasDetectorViewVISIBLEViewGONE = ((viewModelIsGasDetector) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.secondBusy
                    viewModelSecondBusy = viewModel.getSecondBusy();
                }
                updateRegistration(2, viewModelSecondBusy);

                if (viewModelSecondBusy != null) {
                    // read viewModel.secondBusy.get()
                    viewModelSecondBusyGet = viewModelSecondBusy.get();
                }

                java_lang_BooleanviewModelSecondBusyGet = ViewDataBinding.safeUnbox(viewModelSecondBusyGet);
                if ((dirtyFlags & 0x304L) != 0) {
                    if (java_lang_BooleanviewModelSecondBusyGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                // secondBusy true shows the progress bar mboundView7 and hides the image
                // mboundView6; false reverses this. firstBusy (progressBar and backImage) and
                // thirdBusy (mboundView11 and mboundView10) use the same pairing.
                viewModelSecondBusyViewGONEViewVISIBLE = ((java_lang_BooleanviewModelSecondBusyGet) ? (View.GONE) : (View.VISIBLE));
                viewModelSecondBusyViewVISIBLEViewGONE = ((java_lang_BooleanviewModelSecondBusyGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstBusy
                    viewModelFirstBusy = viewModel.getFirstBusy();
                }
                updateRegistration(3, viewModelFirstBusy);

                if (viewModelFirstBusy != null) {
                    // read viewModel.firstBusy.get()
                    viewModelFirstBusyGet = viewModelFirstBusy.get();
                }

                java_lang_BooleanviewModelFirstBusy1 = ViewDataBinding.safeUnbox(viewModelFirstBusyGet);
                if ((dirtyFlags & 0x308L) != 0) {
                    if (java_lang_BooleanviewModelFirstBusy1) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                }

                viewModelFirstBusyViewVISIBLEViewGONE = ((java_lang_BooleanviewModelFirstBusy1) ? (View.VISIBLE) : (View.GONE));
                viewModelFirstBusyViewGONEViewVISIBLE = ((java_lang_BooleanviewModelFirstBusy1) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.deviceName
                    viewModelDeviceName = viewModel.getDeviceName();
                }
                updateRegistration(4, viewModelDeviceName);

                if (viewModelDeviceName != null) {
                    // read viewModel.deviceName.get()
                    viewModelDeviceNameGet = viewModelDeviceName.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.abnormal
                    viewModelAbnormal = viewModel.getAbnormal();
                }
                updateRegistration(5, viewModelAbnormal);

                if (viewModelAbnormal != null) {
                    // read viewModel.abnormal.get()
                    viewModelAbnormalGet = viewModelAbnormal.get();
                }

                java_lang_BooleanviewModelAbnormal0 = ViewDataBinding.safeUnbox(viewModelAbnormalGet);
                if ((dirtyFlags & 0x320L) != 0) {
                    if (java_lang_BooleanviewModelAbnormal0) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // abnormal true makes mboundView16 visible; false or null hides it.
                viewModelAbnormalViewVISIBLEViewGONE = ((java_lang_BooleanviewModelAbnormal0) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x340L) != 0) {

                if (viewModel != null) {
                    // read viewModel.deviceIconReflection
                    viewModelDeviceIconReflection = viewModel.getDeviceIconReflection();
                }
                updateRegistration(6, viewModelDeviceIconReflection);

                if (viewModelDeviceIconReflection != null) {
                    // read viewModel.deviceIconReflection.get()
                    viewModelDeviceIconReflectionGet = viewModelDeviceIconReflection.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                if (viewModel != null) {
                    // read viewModel.thirdBusy
                    viewModelThirdBusy = viewModel.getThirdBusy();
                }
                updateRegistration(7, viewModelThirdBusy);

                if (viewModelThirdBusy != null) {
                    // read viewModel.thirdBusy.get()
                    viewModelThirdBusyGet = viewModelThirdBusy.get();
                }

                java_lang_BooleanviewModelThirdBusy1 = ViewDataBinding.safeUnbox(viewModelThirdBusyGet);
                if ((dirtyFlags & 0x380L) != 0) {
                    if (java_lang_BooleanviewModelThirdBusy1) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }

                viewModelThirdBusyViewVISIBLEViewGONE = ((java_lang_BooleanviewModelThirdBusy1) ? (View.VISIBLE) : (View.GONE));
                viewModelThirdBusyViewGONEViewVISIBLE = ((java_lang_BooleanviewModelThirdBusy1) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Writes form a separate phase, each guarded by the same mask as the read that produced
        // its value.
        if ((dirtyFlags & 0x308L) != 0) {

            // While firstBusy is true, progressBar replaces backImage; when it is false, backImage
            // is shown again.
            this.backImage.setVisibility(viewModelFirstBusyViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelFirstBusyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.contentLayout.setVisibility(viewModelIsGasDetectorViewVISIBLEViewGONE);
            // Clicks are attached through ViewBindingKt.bindClickCommand: contentLayout gets
            // firstCommand, headerLayout gets secondCommand and mboundView9 gets thirdCommand.
            // With no view model, each receives null.
            hik.pm.business.combustiblegas.binding.ViewBindingKt.bindClickCommand(this.contentLayout, viewModelFirstCommand, false);
            hik.pm.business.combustiblegas.binding.ViewBindingKt.bindClickCommand(this.headerLayout, viewModelSecondCommand, false);
            this.loadingLayout.setVisibility(viewModelIsGasDetectorViewGONEViewVISIBLE);
            // The included layout receives the view model in the same 0x300 block, so it only
            // changes when this binding's view model changes or everything is invalidated.
            this.mboundView18.setViewModel(viewModel);
            // mboundView8 shares contentLayout's visibility.
            this.mboundView8.setVisibility(viewModelIsGasDetectorViewVISIBLEViewGONE);
            hik.pm.business.combustiblegas.binding.ViewBindingKt.bindClickCommand(this.mboundView9, viewModelThirdCommand, false);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // headerLayout and mboundView4 share one visibility value driven by supportCloseFan.
            this.headerLayout.setVisibility(viewModelSupportCloseFanViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelSupportCloseFanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The raw int from deviceIcon (0 when there is no view model) goes to
            // MyBindingAdapter.setImageResource for refreshIcon; deviceIconReflection feeds
            // mboundView15 the same way further down.
            hik.pm.business.combustiblegas.view.MyBindingAdapter.setImageResource(this.refreshIcon, viewModelDeviceIconGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // hintText shows the device name string, which is null when the view model or field is
            // absent.
            TextViewBindingAdapter.setText(this.hintText, viewModelDeviceNameGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.mboundView10.setVisibility(viewModelThirdBusyViewGONEViewVISIBLE);
            this.mboundView11.setVisibility(viewModelThirdBusyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            hik.pm.business.combustiblegas.view.MyBindingAdapter.setImageResource(this.mboundView15, viewModelDeviceIconReflectionGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView16.setVisibility(viewModelAbnormalViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView6.setVisibility(viewModelSecondBusyViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(viewModelSecondBusyViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work at the end of this pass, after its view model
        // may have been replaced in the 0x300 block.
        executeBindingsOn(mboundView18);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
