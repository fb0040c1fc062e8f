package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.alarmhost.CustomViewPage;
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.SettingViewModel;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.tablayout.SlidingTabLayout;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Concrete binding for the setting layout. Ten observable slots, each owning one dirty bit, plus
 * bit 10 for a new view model and bit 11 for a full rebind. executeBindings reads and applies only
 * what those bits cover.
 */
public class BusinessIsahAlarmHostSettingActivityBindingImpl extends BusinessIsahAlarmHostSettingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with an id but no binding expression, at indices 18 to 25. Indices 0 to 17 are
        // views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 18);
        sViewsWithIds.put(R.id.alarmhostname_ll, 19);
        sViewsWithIds.put(R.id.serial_ll, 20);
        sViewsWithIds.put(R.id.deviceInfo_ll, 21);
        sViewsWithIds.put(R.id.speaker_volume_tv, 22);
        sViewsWithIds.put(R.id.auto_save_record_ll, 23);
        sViewsWithIds.put(R.id.rebootDevice, 24);
        sViewsWithIds.put(R.id.check_update_ll, 25);
    }

    // views
    @NonNull
    private final LinearLayout autoSaveRecordLayout;
    @NonNull
    private final TextView rebootValueText;
    @NonNull
    private final LinearLayout deviceInfoContainer;
    // bits 0-9: observed fields changed, bit 10: viewModel set, bit 11: rebind everything
    private long dirtyFlags = -1L;

    public BusinessIsahAlarmHostSettingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the bindings array size, indices 0 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private BusinessIsahAlarmHostSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local observable slots, 0 to 9, one for each updateRegistration call in
        // executeBindings.
        super(bindingComponent, root, 10
                , (LSettingItem) bindings[6]
                , (LSettingItem) bindings[2]
                , (LinearLayout) bindings[19]
                , (LSettingItem) bindings[23]
                , (LSettingItem) bindings[25]
                , (Button) bindings[16]
                , (LinearLayout) bindings[21]
                , (LSettingItem) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (LSettingItem) bindings[15]
                , (TextView) bindings[3]
                , (LSettingItem) bindings[24]
                , (SwipeRefreshLayout) bindings[18]
                , (LSettingItem) bindings[13]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[10]
                , (SeekBar) bindings[9]
                , (TextView) bindings[22]
                , (SlidingTabLayout) bindings[11]
                , (TitleBar) bindings[1]
                , (TextView) bindings[17]
                , (CustomViewPage) bindings[12]
        );
        // Clears the binding markers that the layout stored in the tags of views with expressions.
        this.alarmHostNameItem.setTag(null);
        this.deviceInfoItem.setTag(null);
        this.rebootButton.setTag(null);
        this.serialNumberItem.setTag(null);
        this.serialNumberValue.setTag(null);
        this.alarmHostNameValue.setTag(null);
        this.speakerVolumeItem.setTag(null);
        // These three views carry expressions but have no id, so they are kept only in private
        // fields.
        this.autoSaveRecordLayout = (LinearLayout) bindings[0];
        this.autoSaveRecordLayout.setTag(null);
        this.rebootValueText = (TextView) bindings[14];
        this.rebootValueText.setTag(null);
        this.deviceInfoContainer = (LinearLayout) bindings[8];
        this.deviceInfoContainer.setTag(null);
        this.deviceInfoValue.setTag(null);
        this.autoSaveRecordSetItem.setTag(null);
        this.speakerVolumeValue.setTag(null);
        this.speakerVolumeSeekBar.setTag(null);
        this.tabLayout.setTag(null);
        this.titleBar.setTag(null);
        this.rebootValue.setTag(null);
        this.customViewPager.setTag(null);
        setRootTag(root);
        // Makes the first pass apply every expression, including the one-time title bar setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 11 (0x800) is part of every mask in executeBindings, so a full rebind re-reads
            // and rewrites everything.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings, so only this binding's own bits count.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every per-field mask contains 0x400, so swapping the view model re-reads and
            // re-registers all observables.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Handler for case n sets bit 1 << n. For example, slot 4 sets 0x10, which executeBindings
        // tests with the mask 0xc10.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdmName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSn((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelIsCloudDevice((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelAutoSaveRegister((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelSysVolume((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelExistDeviceShares((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelVersion((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelDeviceInfo((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only whole-object changes (BR._all) mark the bit. Any other fieldId returns false and
     * schedules nothing. The nine handlers below follow the same pattern.
     */
    private boolean onChangeViewModelAdmName(ObservableField<String> ViewModelAdmName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSn(ObservableField<String> ViewModelSn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsCloudDevice(ObservableField<String> ViewModelIsCloudDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAutoSaveRegister(ObservableBoolean ViewModelAutoSaveRegister, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSysVolume(ObservableInt ViewModelSysVolume, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelExistDeviceShares(ObservableBoolean ViewModelExistDeviceShares, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVersion(ObservableField<String> ViewModelVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDeviceInfo(ObservableField<String> ViewModelDeviceInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot taken under the lock, then cleared. Changes that land during this pass set new
        // bits and cause another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingViewModel viewModel = this.viewModel;
        // Fallbacks used when the view model or an observable is null: null text, 0, false,
        // VISIBLE.
        String viewModelDeviceSerialGet = null;
        String viewModelDeviceNameGet = null;
        int viewModelSysVolumeSupportedVisibility = 0;
        int viewModelSysVolumeMaxGet = 0;
        boolean viewModelRegisterModeSupportedGet = false;
        String viewModelDeviceModelGet = null;
        String viewModelSysVolumeTextGet = null;
        int viewModelIsCloudDeviceGoneVisibility = 0;
        String viewModelShareHint = null;
        String viewModelRegisterModeTextGet = null;
        String viewModelVersionGet = null;
        int viewModelIsCloudDeviceVisibility = 0;
        int viewModelIsLoadingVisibility = 0;

        // 0xfff covers bits 0 to 11: any slot, the view model or a full rebind.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each block tests its slot bit plus 0xc00. For example, 0xc01 = slot 0 | view model |
            // all.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableField<String> viewModelVersion = null;
                if (viewModel != null) {
                    // read viewModel.version
                    viewModelVersion = viewModel.getVersion();
                }
                // Points slot 0 at the current observable. With null, the old one is unregistered,
                // so a discarded view model stops triggering rebinds.
                updateRegistration(0, viewModelVersion);

                if (viewModelVersion != null) {
                    // read viewModel.version.get()
                    viewModelVersionGet = viewModelVersion.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> viewModelRegisterModeText = null;
                if (viewModel != null) {
                    // read viewModel.registerModeText
                    viewModelRegisterModeText = viewModel.getRegisterModeText();
                }
                updateRegistration(1, viewModelRegisterModeText);

                if (viewModelRegisterModeText != null) {
                    // read viewModel.registerModeText.get()
                    viewModelRegisterModeTextGet = viewModelRegisterModeText.get();
                }
            }
            // isCloudDevice and shareHint are read through plain getters, not observables. They
            // refresh only when the view model is set or everything is invalidated, never when
            // only their values change.
            if ((dirtyFlags & 0xc00L) != 0) {
                boolean viewModelIsCloudDevice = false;
                if (viewModel != null) {
                    viewModelIsCloudDevice = viewModel.getIsCloudDevice();
                    viewModelShareHint = viewModel.getShareHint();
                }

                if ((dirtyFlags & 0xc00L) != 0) {
                    if (viewModelIsCloudDevice) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    }
                }

                // One flag drives two complementary visibilities. On a cloud device rebootValue
                // shows and rebootButton is gone; otherwise the reverse.
                viewModelIsCloudDeviceVisibility = viewModelIsCloudDevice ? View.VISIBLE : View.GONE;
                viewModelIsCloudDeviceGoneVisibility = viewModelIsCloudDevice ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> viewModelDeviceName = null;
                if (viewModel != null) {
                    // read viewModel.deviceName
                    viewModelDeviceName = viewModel.getDeviceName();
                }
                updateRegistration(2, viewModelDeviceName);

                if (viewModelDeviceName != null) {
                    // read viewModel.deviceName.get()
                    viewModelDeviceNameGet = viewModelDeviceName.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableBoolean viewModelSysVolumeSupported = null;
                if (viewModel != null) {
                    viewModelSysVolumeSupported = viewModel.getSysVolumeSupported();
                }
                updateRegistration(3, viewModelSysVolumeSupported);

                boolean viewModelSysVolumeSupportedGet = false;
                if (viewModelSysVolumeSupported != null) {
                    viewModelSysVolumeSupportedGet = viewModelSysVolumeSupported.get();
                }

                if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModelSysVolumeSupportedGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // Without support, or with no observable, the container is GONE.
                viewModelSysVolumeSupportedVisibility = viewModelSysVolumeSupportedGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableInt viewModelSysVolumeMax = null;
                if (viewModel != null) {
                    viewModelSysVolumeMax = viewModel.getSysVolumeMax();
                }
                updateRegistration(4, viewModelSysVolumeMax);

                if (viewModelSysVolumeMax != null) {
                    viewModelSysVolumeMaxGet = viewModelSysVolumeMax.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableBoolean viewModelRegisterModeSupported = null;
                if (viewModel != null) {
                    // read viewModel.registerModeSupported
                    viewModelRegisterModeSupported = viewModel.getRegisterModeSupported();
                }
                updateRegistration(5, viewModelRegisterModeSupported);

                if (viewModelRegisterModeSupported != null) {
                    viewModelRegisterModeSupportedGet = viewModelRegisterModeSupported.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> viewModelDeviceModel = null;
                if (viewModel != null) {
                    // read viewModel.deviceModel
                    viewModelDeviceModel = viewModel.getDeviceModel();
                }
                updateRegistration(6, viewModelDeviceModel);

                if (viewModelDeviceModel != null) {
                    // read viewModel.deviceModel.get()
                    viewModelDeviceModelGet = viewModelDeviceModel.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> viewModelSysVolumeText = null;
                if (viewModel != null) {
                    viewModelSysVolumeText = viewModel.getSysVolumeText();
                }
                updateRegistration(7, viewModelSysVolumeText);

                if (viewModelSysVolumeText != null) {
                    viewModelSysVolumeTextGet = viewModelSysVolumeText.get();
                }
            }
            // 0xd00 = slot 8 (0x100) | view model | all.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableBoolean viewModelIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                updateRegistration(8, viewModelIsLoading);

                boolean viewModelIsLoadingGet = false;
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }

                if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModelIsLoadingGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // The tab layout and pager are VISIBLE only while the flag is true; a null
                // observable hides them.
                viewModelIsLoadingVisibility = viewModelIsLoadingGet ? View.VISIBLE : View.GONE;
            }
            // 0xe00 = slot 9 (0x200) | view model | all.
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<String> viewModelDeviceSerial = null;
                if (viewModel != null) {
                    viewModelDeviceSerial = viewModel.getDeviceSerial();
                }
                updateRegistration(9, viewModelDeviceSerial);

                if (viewModelDeviceSerial != null) {
                    viewModelDeviceSerialGet = viewModelDeviceSerial.get();
                }
            }
        }

        // All writes follow all reads. Each write is gated by the same mask as its read, so a view
        // is touched only when its source may have changed.
        if ((dirtyFlags & 0xe00L) != 0) {
            this.alarmHostNameItem.setRightText(viewModelDeviceSerialGet);
            TextViewBindingAdapter.setText(this.alarmHostNameValue, viewModelDeviceSerialGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.deviceInfoItem.setRightText(viewModelDeviceNameGet);
            TextViewBindingAdapter.setText(this.deviceInfoValue, viewModelDeviceNameGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.rebootButton.setVisibility(viewModelIsCloudDeviceGoneVisibility);
            TextViewBindingAdapter.setText(this.rebootValue, viewModelShareHint);
            this.rebootValue.setVisibility(viewModelIsCloudDeviceVisibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.serialNumberItem.setRightText(viewModelDeviceModelGet);
            TextViewBindingAdapter.setText(this.serialNumberValue, viewModelDeviceModelGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.speakerVolumeItem.setRightText(viewModelVersionGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // The same flag sets the visibility of two views.
            MyBindingAdapter.setViewVisible(this.rebootValueText, viewModelRegisterModeSupportedGet);
            MyBindingAdapter.setViewVisible(this.autoSaveRecordSetItem, viewModelRegisterModeSupportedGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.deviceInfoContainer.setVisibility(viewModelSysVolumeSupportedVisibility);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.autoSaveRecordSetItem.setRightText(viewModelRegisterModeTextGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.speakerVolumeValue, viewModelSysVolumeTextGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // With no observable the max becomes 0.
            this.speakerVolumeSeekBar.setMax(viewModelSysVolumeMaxGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.tabLayout.setVisibility(viewModelIsLoadingVisibility);
            this.customViewPager.setVisibility(viewModelIsLoadingVisibility);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // static title bar setup, applied once on a full rebind
            MyBindingAdapter.setTitleBarVisible(this.titleBar, false);
            this.titleBar.setLeftVisible(true);
            MyBindingAdapter.setViewVisible(this.titleBar, true);
            MyBindingAdapter.setTitleBarTitle(this.titleBar, this.titleBar.getResources().getString(R.string.business_isah_kSetting));
        }
    }
}
