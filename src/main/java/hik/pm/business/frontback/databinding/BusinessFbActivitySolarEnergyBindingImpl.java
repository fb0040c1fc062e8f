/*
 * Binds a SolarEnergyViewModel to the solar energy screen. setViewModel and the observable
 * callbacks set bits in mDirtyFlags, requestRebind schedules executeBindings, and executeBindings
 * reads only the model values whose bits are dirty. It then pushes those values into the device
 * name, energy, status and battery hint views. Local field ids 0 to 3 stand for the
 * point-visibility flag, the included device-status binding, the battery level and the view model,
 * and onFieldChange maps each id to its own bit. The included binding is invalidated with this
 * one, gets the same lifecycle owner and view model, and has its pending bindings run at the end
 * of each pass.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.SolarEnergyViewModel;
import hik.pm.widget.settingview.LSettingItem;

public class BusinessFbActivitySolarEnergyBindingImpl extends BusinessFbActivitySolarEnergyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are thirteen binding slots; slot 6 holds the included business_fb_device_status
        // layout, placed inside the view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[] {"business_fb_device_status"}, new int[] {6}, new int[] {R.layout.business_fb_device_status});
        // These views are found by id rather than by binding tag, each with the slot it lands in;
        // slots 7 to 12 are filled this way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview, 7);
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.deviceIv, 9);

        sViewsWithIds.put(R.id.ivBack, 10);
        sViewsWithIds.put(R.id.setting_iv, 11);
        sViewsWithIds.put(R.id.switchMode, 12);
    }
    // one bit per observed field or property; 0x80 rebinds everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    private final TextView tvBatteryHint;
    @NonNull
    private final TextView tvStatus;

    /**
     * mapBindings walks the inflated tree once and returns the 13 views, plus the included
     * binding, by slot index; the private constructor then casts each slot.
     */
    public BusinessFbActivitySolarEnergyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BusinessFbActivitySolarEnergyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four ids handled in onFieldChange.
        super(bindingComponent, root, 4
                , (AppBarLayout) bindings[8]
                , (CoordinatorLayout) bindings[0]
                , (ImageView) bindings[9]
                , (TextView) bindings[3]
                , (BusinessFbDeviceStatusBinding) bindings[6]
                , (ImageView) bindings[10]
                , (LSettingItem) bindings[7]
                , (TextView) bindings[4]

                , (ImageView) bindings[11]
                , (FrameLayout) bindings[12]

        );
        // Clears the tags mapBindings used to locate the bound views, now that the lookup is done.
        this.coordinatorLayout.setTag(null);
        this.tvDeviceName.setTag(null);
        // collapsingToolbar, tvBatteryHint and tvStatus are kept private because only this class
        // updates them; the collapsing toolbar is the parent slot of the included layout.
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        this.tvBatteryHint = (TextView) bindings[2];
        this.tvBatteryHint.setTag(null);
        this.tvStatus = (TextView) bindings[5];
        this.tvStatus.setTag(null);
        this.tvEnergy.setTag(null);

        // setRootTag ties the root view to this binding. invalidateAll must come last so the first
        // pass runs only after every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing leaves only the 0x80 bit. Every mask in executeBindings
        // includes that bit, so the next pass refreshes all views.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included binding keeps its own dirty bits, so it has to be invalidated separately.
        deviceStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has dirty bits or the included device-status binding
        // still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deviceStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SolarEnergyViewModel viewModel) {
        // Registers the new model under id 3 so its notified properties reach onChangeViewModel;
        // updateRegistration drops the listener on any previous model.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is part of every view-model mask (0x98, 0xa8, 0xc8, 0x89, 0x8c and 0x88), so
            // a new model refreshes all bound views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding does not receive the owner otherwise, so it is passed on
        // explicitly.
        deviceStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, and returning true tells the base
        // class the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDeviceStatus((BusinessFbDeviceStatusBinding) object, fieldId);
            case 2 :
                return onChangeBatteryLevel((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((SolarEnergyViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) sets the bit; any other field id is ignored and
     * causes no rebind.
     */
    private boolean onChangeStatusFlag(ObservableBoolean StatusFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStatus(BusinessFbDeviceStatusBinding DeviceStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBatteryLevel(ObservableInt BatteryLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each notified property gets its own bit: deviceName2 sets 0x10, modeName 0x20 and modePoint
     * 0x40. pointVisible and batteryLevel are not listed because they are followed through their
     * own registrations under ids 0 and 2.
     */
    private boolean onChangeViewModel(SolarEnergyViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.deviceName2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.modeName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.modePoint) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving while views are updated
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tvStatusVISIBLE = 0;
        java.lang.String viewModelDeviceName2 = null;
        boolean batteryLevelValueInt20 = false;
        int tvBatteryHintVISIBLE = 0;
        boolean statusFlagValue = false;
        java.lang.String viewModelModePoint = null;
        java.lang.String viewModelModeName = null;
        hik.pm.business.frontback.device.viewmodel.SolarEnergyViewModel viewModel = this.viewModel;
        ObservableBoolean pointVisible = null;
        int batteryLevelValueInt = 0;
        ObservableInt batteryLevel = null;

        // 0xfd is every bit except 0x2, so a change reported only by the included binding skips
        // all model reads. That binding then refreshes only through executeBindingsOn at the end.
        if ((dirtyFlags & 0xfdL) != 0) {



            // 0xa8 is the full rebind (0x80), a modeName change (0x20) or a new model (0x8).
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.modeName
                        viewModelModeName = viewModel.getModeName();
                    }
            }
            if ((dirtyFlags & 0x98L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceName2
                        viewModelDeviceName2 = viewModel.getDeviceName2();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.modePoint
                        viewModelModePoint = viewModel.getModePoint();
                    }
            }


            // 0x89 is the full rebind, a new model, or a change in the pointVisible observable
            // (bit 0x1).
            if ((dirtyFlags & 0x89L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.pointVisible
                            pointVisible = viewModel.getPointVisible();
                        }
                        // Re-registering on each pass makes id 0 follow whichever pointVisible
                        // object the model currently returns; a null value unregisters it.
                        updateRegistration(0, pointVisible);


                        if (pointVisible != null) {
                            // read viewModel.pointVisible.get()
                            statusFlagValue = pointVisible.get();
                        }
                if((dirtyFlags & 0x89L) != 0) {
                    if(statusFlagValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                        // read statusFlagValue ? View.VISIBLE : View.GONE
                        tvStatusVISIBLE = ((statusFlagValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x8c adds the battery level observable bit (0x4) to the full-rebind and model bits.
            if ((dirtyFlags & 0x8cL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.batteryLevel
                            batteryLevel = viewModel.getBatteryLevel();
                        }
                        updateRegistration(2, batteryLevel);


                        // With no model or no level object the value stays 0, which is below 20,
                        // so the hint shows. A level of 19 also shows it, while 20 hides it.
                        if (batteryLevel != null) {
                            // read viewModel.batteryLevel.get()
                            batteryLevelValueInt = batteryLevel.get();
                        }


                        // read batteryLevelValueInt < 20
                        batteryLevelValueInt20 = (batteryLevelValueInt < 20);
                if((dirtyFlags & 0x8cL) != 0) {
                    if(batteryLevelValueInt20) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                        // read batteryLevelValueInt20 ? View.VISIBLE : View.GONE
                        tvBatteryHintVISIBLE = ((batteryLevelValueInt20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The apply phase reuses the read masks, so each view is written only when one of its
        // inputs changed. Example: 0x98 is the full rebind, a deviceName2 change or a new model.
        if ((dirtyFlags & 0x98L) != 0) {

            TextViewBindingAdapter.setText(this.tvDeviceName, viewModelDeviceName2);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // Passes the same model to the included binding, which registers it and schedules its
            // own rebind.
            this.deviceStatus.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            this.tvBatteryHint.setVisibility(tvBatteryHintVISIBLE);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // tvStatus is driven by two masks: its visibility comes from pointVisible (0x89) and
            // its text from modePoint (0xc8), so either can update without the other.
            this.tvStatus.setVisibility(tvStatusVISIBLE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.tvStatus, viewModelModePoint);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            TextViewBindingAdapter.setText(this.tvEnergy, viewModelModeName);
        }
        // Runs the included binding's pending work within this pass, after this binding's own
        // views are set.
        executeBindingsOn(deviceStatus);
    }

}
