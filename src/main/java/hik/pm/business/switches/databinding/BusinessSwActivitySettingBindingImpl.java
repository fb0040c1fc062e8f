/*
 * Fills a settings layout from a settings view model: the device name, serial and version go into
 * the right-hand text of three setting items, and the title bar is set up with fixed values.
 * Version and name are observables registered as local fields 0 and 1, and they mark bits 1 and 2
 * when they change. setViewModel marks 4 and invalidateAll marks 8. executeBindings takes a
 * snapshot of these bits, clears them, and updates only the items whose masks overlap the
 * snapshot.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.BR;
import hik.pm.business.switches.R;
import hik.pm.business.switches.view.SwitchBindingAdapter;
import hik.pm.business.switches.viewmodel.SettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessSwActivitySettingBindingImpl extends BusinessSwActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 5 to 8 are views reached only by id. Slots 0 to 4 are the root and the bound views,
     * including the serial item that only this subclass keeps.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final LSettingItem serialItem;

    /**
     * Starts with all bits set, so the binding reads as pending; invalidateAll then narrows it to
     * bit 8.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.resetDevice, 5);
        sViewsWithIds.put(R.id.checkUpdate, 6);
        sViewsWithIds.put(R.id.tvDelete, 7);
        sViewsWithIds.put(R.id.tvEzvizDeleteMessage, 8);
    }

    public BusinessSwActivitySettingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private BusinessSwActivitySettingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. The 2 is the
        // number of observable fields, ids 0 and 1.
        super(dataBindingComponent, view, 2, (LSettingItem) bindings[6], (LSettingItem) bindings[2], (LSettingItem) bindings[5], (TitleBar) bindings[1], (TextView) bindings[7], (TextView) bindings[8], (LSettingItem) bindings[4]);
        this.deviceItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.serialItem = (LSettingItem) bindings[3];
        this.serialItem.setTag(null);
        this.titleBar.setTag(null);
        this.infoItem.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the version and id 1 the name, matching the updateRegistration calls. Any other
        // id returns false.
        if (localFieldId != 0) {
            return localFieldId != 1 ? false : onChangeV1DeviceName((ObservableField) object, fieldId);
        }
        return onChangeV1DeviceVersion((ObservableField) object, fieldId);
    }

    /**
     * Only a whole-value change (BR.all) sets a bit; other field ids are ignored.
     */
    private boolean onChangeV1DeviceVersion(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeV1DeviceName(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingViewModel settingViewModel = this.viewModel;
        String deviceVersion;
        String deviceName;
        String deviceSerial;
        if ((15 & dirtyFlags) != 0) {
            // 13 = 8 + 4 + 1: the version is refreshed on a full rebind, a new view model, or a
            // version change.
            if ((dirtyFlags & 13) != 0) {
                ObservableField<String> deviceVersionField = settingViewModel != null ? settingViewModel.getDeviceVersion() : null;
                updateRegistration(0, deviceVersionField);
                deviceVersion = deviceVersionField != null ? deviceVersionField.get() : null;
            } else {
                deviceVersion = null;
            }
            if ((dirtyFlags & 14) != 0) {
                ObservableField<String> deviceNameField = settingViewModel != null ? settingViewModel.getDeviceName() : null;
                updateRegistration(1, deviceNameField);
                deviceName = deviceNameField != null ? deviceNameField.get() : null;
            } else {
                deviceName = null;
            }
            // The serial comes from a plain getter, so only a full rebind or a new view model (12)
            // refreshes it. A later serial change in the model is not shown until then.
            deviceSerial = (dirtyFlags & 12) != 0 && settingViewModel != null ? settingViewModel.getDeviceSerial() : null;
        } else {
            deviceSerial = null;
            deviceVersion = null;
            deviceName = null;
        }
        if ((14 & dirtyFlags) != 0) {
            this.deviceItem.setRightText(deviceName);
        }
        if ((12 & dirtyFlags) != 0) {
            this.serialItem.setRightText(deviceSerial);
        }
        // Bit 8 is set only by invalidateAll, which the constructor calls. The fixed title bar
        // setup therefore runs at creation and again only on a later invalidateAll.
        if ((8 & dirtyFlags) != 0) {
            SwitchBindingAdapter.bindBGColor(this.titleBar, true);
            SwitchBindingAdapter.bindLeftIcon(this.titleBar, true);
            SwitchBindingAdapter.bindRightVisibility(this.titleBar, false);
            SwitchBindingAdapter.bindTitle(this.titleBar, this.titleBar.getResources().getString(R.string.business_sw_kSetting));
        }
        if ((13 & dirtyFlags) != 0) {
            this.infoItem.setRightText(deviceVersion);
        }
    }

    @Override // hik.pm.business.switches.databinding.BusinessSwActivitySettingBinding
    public void setViewModel(@Nullable SettingViewModel settingViewModel) {
        // Bit 4 is in every mask (12, 13, 14), so the next pass reads all three values again and
        // registers both observables anew. A null model binds null to all three items.
        this.viewModel = settingViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.scanViewModel);
        super.requestRebind();
    }
}
