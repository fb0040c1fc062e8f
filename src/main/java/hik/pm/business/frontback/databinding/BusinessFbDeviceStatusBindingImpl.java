/*
 * Binds a SolarEnergyViewModel to the device-status strip: a status icon and title, a divider, and
 * a battery container with an icon and level text. Id 0 is the view model, whose notified
 * properties each map to a bit, and id 1 is its battery level observable. executeBindings reads
 * only the dirty values, sets images through MyBindingAdapter and picks a red or white battery
 * text colour by level. The solar energy screen includes this layout, forwards its model to it and
 * runs its pending bindings.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.common.MyBindingAdapter;
import hik.pm.business.frontback.device.viewmodel.SolarEnergyViewModel;

public class BusinessFbDeviceStatusBindingImpl extends BusinessFbDeviceStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id lookups, so all seven views come from binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // one bit per observed field or property; 0x80 rebinds everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final ImageView ivBattery;
    @NonNull
    private final ImageView ivStatus;
    @NonNull
    private final LinearLayout statusContainer;
    @NonNull
    private final TextView tvBatteryLevel;
    @NonNull
    private final TextView tvStatusTitle;

    public BusinessFbDeviceStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 2 matches ids 0 and 1 in onFieldChange, and the seven views fill
     * slots 0 to 6.
     */
    private BusinessFbDeviceStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivStatus = (ImageView) bindings[1];
        this.ivStatus.setTag(null);
        this.tvStatusTitle = (TextView) bindings[2];
        this.tvStatusTitle.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        this.statusContainer = (LinearLayout) bindings[4];
        this.statusContainer.setTag(null);
        this.ivBattery = (ImageView) bindings[5];
        this.ivBattery.setTag(null);
        this.tvBatteryLevel = (TextView) bindings[6];
        this.tvBatteryLevel.setTag(null);

        // invalidateAll comes last so the first pass runs with every view assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask below, so the next pass refreshes every view.
                mDirtyFlags = 0x80L;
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
    public void setViewModel(@Nullable SolarEnergyViewModel viewModel) {
        // The model is registered as id 0, so its notified properties land in onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is part of each mask (0xa1, 0x85, 0xc1, 0x83, 0x91 and 0x89), so a new model
            // refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SolarEnergyViewModel) object, fieldId);
            case 1 :
                return onChangeBatteryLevel((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Bits: progress sets 0x4, signalText 0x8, showBattery 0x10, volume 0x20 and batteryText 0x40;
     * a whole-object notification uses 0x1, the same bit as a new model.
     */
    private boolean onChangeViewModel(SolarEnergyViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.signalText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showBattery) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.volume) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.batteryText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBatteryLevel(ObservableInt BatteryLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change during the pass sets a fresh
        // bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVolume = 0;
        int int20COMcommonBusinessFbWhite = 0;
        int dividerVISIBLE = 0;
        java.lang.String viewModelSignalText = null;
        int viewModelProgress = 0;
        java.lang.String viewModelBatteryText = null;
        hik.pm.business.frontback.device.viewmodel.SolarEnergyViewModel viewModel = this.viewModel;
        ObservableInt batteryLevel = null;
        int batteryLevelValueInt = 0;
        boolean viewModelShowBattery = false;
        boolean batteryLevelValueInt20 = false;

        // 0xff covers every bit set by this class, so a pass with nothing dirty skips the reads.
        if ((dirtyFlags & 0xffL) != 0) {



            // 0xa1 is a full rebind, a new model or a volume change; volume is used below as the
            // battery icon's image resource.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.volume
                        viewModelVolume = viewModel.getVolume();
                    }
            }
            // 0x85 adds the progress bit, and progress is used below as the status icon's image
            // resource.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.batteryText
                        viewModelBatteryText = viewModel.getBatteryText();
                    }
            }
            // 0x83 includes bit 0x2 from the battery level observable, so a level change alone
            // recolours the text without rereading the other values.
            if ((dirtyFlags & 0x83L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.batteryLevel
                            batteryLevel = viewModel.getBatteryLevel();
                        }
                        // Id 1 follows whichever ObservableInt the model currently returns; null
                        // unregisters it.
                        updateRegistration(1, batteryLevel);


                        // Example: a level of 19, or a missing level that stays 0, is below 20 and
                        // picks business_fb_red; 20 and above picks business_fb_white.
                        if (batteryLevel != null) {
                            // read viewModel.batteryLevel.get()
                            batteryLevelValueInt = batteryLevel.get();
                        }


                        // read batteryLevelValueInt < 20
                        batteryLevelValueInt20 = (batteryLevelValueInt < 20);
                if((dirtyFlags & 0x83L) != 0) {
                    if(batteryLevelValueInt20) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                        // read batteryLevelValueInt20 ? @color/business_fb_red : @color/business_fb_white
                        int20COMcommonBusinessFbWhite = ((batteryLevelValueInt20) ? (getColorFromResource(tvBatteryLevel, R.color.business_fb_red)) : (getColorFromResource(tvBatteryLevel, R.color.business_fb_white)));
            }
            // 0x91 covers showBattery, whose single visibility value drives both the divider and
            // the battery container, so they show or hide together.
            if ((dirtyFlags & 0x91L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.showBattery
                            viewModelShowBattery = viewModel.isShowBattery();
                        }
                if((dirtyFlags & 0x91L) != 0) {
                    if(viewModelShowBattery) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                        // read viewModel.showBattery ? View.VISIBLE : View.GONE
                        dividerVISIBLE = ((viewModelShowBattery) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signalText
                        viewModelSignalText = viewModel.getSignalText();
                    }
            }
        }
        if ((dirtyFlags & 0x85L) != 0) {

            MyBindingAdapter.setImageResourceId(this.ivStatus, viewModelProgress);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.tvStatusTitle, viewModelSignalText);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.divider.setVisibility(dividerVISIBLE);
            this.statusContainer.setVisibility(dividerVISIBLE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            MyBindingAdapter.setImageResourceId(this.ivBattery, viewModelVolume);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.tvBatteryLevel, viewModelBatteryText);
        }
        // The colour is resolved during the read phase from tvBatteryLevel's resources and only
        // applied here.
        if ((dirtyFlags & 0x83L) != 0) {

            this.tvBatteryLevel.setTextColor(int20COMcommonBusinessFbWhite);
        }
    }

}
