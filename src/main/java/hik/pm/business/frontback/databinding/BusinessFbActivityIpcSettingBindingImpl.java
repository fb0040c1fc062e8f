/*
 * Binds an IPC settings screen to an IpcSettingViewModel. Five observables from the view model
 * drive four things: the visibility of three setting rows and a hint text, the right-hand text of
 * one row, and the device image. Each source of change sets its own bit in mDirtyFlags and
 * requests a rebind; the sources are setting the view model, invalidateAll, and a change reported
 * by a registered observable. executeBindings then takes and clears those bits and refreshes only
 * the views whose bits are set. While reading, it registers each observable in one of five local
 * slots, and onFieldChange maps a change in a slot back to that slot's bit.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.common.MyBindingAdapter;
import hik.pm.business.frontback.device.viewmodel.IpcSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivityIpcSettingBindingImpl extends BusinessFbActivityIpcSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.device_set, 7);
        sViewsWithIds.put(R.id.device_name, 8);
        sViewsWithIds.put(R.id.device_voice, 9);
        sViewsWithIds.put(R.id.device_voice_hint, 10);
        sViewsWithIds.put(R.id.device_right, 11);
        sViewsWithIds.put(R.id.videoEncrypt, 12);
        sViewsWithIds.put(R.id.device_alarm_set, 13);
        sViewsWithIds.put(R.id.device_alarm_hint, 14);
        sViewsWithIds.put(R.id.device_message_set, 15);
        sViewsWithIds.put(R.id.device_sdcard_set, 16);
        sViewsWithIds.put(R.id.formating, 17);
    }

    /**
     * Bits 0x1 to 0x10 stand for the observables in local slots 0 to 4, 0x20 for a new view model
     * and 0x40 for invalidateAll. The field starts at -1, so the binding reports pending work
     * until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public BusinessFbActivityIpcSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 18-element array: indexes 0 to 5 come
        // from binding tags and 6 to 17 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private BusinessFbActivityIpcSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local observable slots, matching the five cases of onFieldChange. Each cast assumes
        // the layout puts that view type at that index; if a view is moved or retyped, the cast
        // throws ClassCastException here.
        super(bindingComponent, root, 5
                , (LSettingItem) bindings[2]
                , (TextView) bindings[14]
                , (LSettingItem) bindings[13]
                , (ImageView) bindings[1]
                , (LSettingItem) bindings[3]
                , (LSettingItem) bindings[15]
                , (TextView) bindings[8]
                , (LSettingItem) bindings[11]
                , (LinearLayout) bindings[16]
                , (ConstraintLayout) bindings[7]
                , (LSettingItem) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[17]
                , (TextView) bindings[4]
                , (TitleBar) bindings[6]
                , (LSettingItem) bindings[12]
                , (LSettingItem) bindings[5]
        );
        // The tags used to find the bound views are cleared and setRootTag records this binding on
        // the root. invalidateAll then makes the first executeBindings pass fill every bound view.
        this.deviceNameItem.setTag(null);
        this.ipcImageView.setTag(null);
        this.ipcPortItem.setTag(null);
        this.ipcHintText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ipcExtraItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies inside every group mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70),
            // so the next pass recomputes every view. Assigning the value, rather than OR-ing it,
            // also drops any narrower bits already pending, since they are covered anyway.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of mDirtyFlags uses, so a bit set on another
        // thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false, telling the caller the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IpcSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IpcSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x20 is in every group mask, so a new or null view model makes the next pass re-read
            // all five observables and register them again in their slots.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. Slot 1
        // holds the view model's getDeviceIcon() ObservableInt, so a change there reaches
        // onChangeViewModelVoiceLevel and sets 0x2, which reruns only the icon group.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSolarIpcState((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelVoiceLevel((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelSupplementLightState((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelWebSupportState((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelWorkModeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSolarIpcState(ObservableField<Boolean> ViewModelSolarIpcState, int fieldId) {
        // Only BR._all, the id reported when the observable's whole value changes, marks the slot
        // dirty; returning true asks the base class for a rebind, false ignores the event.
        // Example: setting the solar state to false sets 0x1, and the next pass reruns only the
        // 0x61 group, hiding deviceNameItem.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVoiceLevel(ObservableInt ViewModelVoiceLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSupplementLightState(ObservableField<Boolean> ViewModelSupplementLightState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWebSupportState(ObservableField<Boolean> ViewModelWebSupportState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWorkModeText(ObservableField<String> ViewModelWorkModeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelSolarIpcStateGet = null;
        ObservableInt viewModelDeviceIcon = null;
        Boolean viewModelSupplementLightStateGet = null;
        int viewModelDeviceIconGet = 0;
        ObservableField<Boolean> viewModelWebSupportState = null;
        ObservableField<String> viewModelWorkModeText = null;
        int solarIpcVisibility = 0;
        int supplementLightVisibility = 0;
        String viewModelWorkModeTextGet = null;
        Boolean viewModelWebSupportStateGet = null;
        ObservableField<Boolean> viewModelSupplementLightState = null;
        int webSupportVisibility = 0;
        ObservableField<Boolean> viewModelSolarIpcState = null;
        IpcSettingViewModel viewModel = mViewModel;

        // 0x7f covers all seven bits; each inner group tests its own bit plus 0x60 (new view model
        // or invalidateAll). Example: if only the work mode text changed, dirtyFlags is 0x10, so
        // only the 0x70 group runs and only setRightText is called below.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                // With a null view model the local stays null, so slot 0 is registered with null
                // and the value read below stays null as well.
                if (viewModel != null) {
                    viewModelSolarIpcState = viewModel.getSolarIpcState();
                }
                updateRegistration(0, viewModelSolarIpcState);

                if (viewModelSolarIpcState != null) {
                    viewModelSolarIpcStateGet = viewModelSolarIpcState.get();
                }

                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // field yields 8 (View.GONE) and the if below cannot throw on unboxing.
                viewModelSolarIpcStateGet = ViewDataBinding.safeUnbox(viewModelSolarIpcStateGet);

                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelSolarIpcStateGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // visible while the state is true, gone otherwise
                solarIpcVisibility = ((ViewDataBinding.safeUnbox(viewModelSolarIpcStateGet)) ? (0) : (8));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    viewModelDeviceIcon = viewModel.getDeviceIcon();
                }
                // Slot 1 registration. With a null view model or null observable,
                // viewModelDeviceIconGet stays 0 and that 0 is what
                // MyBindingAdapter.setImageResourceId receives.
                updateRegistration(1, viewModelDeviceIcon);

                if (viewModelDeviceIcon != null) {
                    viewModelDeviceIconGet = viewModelDeviceIcon.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelSupplementLightState = viewModel.getSupplementLightState();
                }
                updateRegistration(2, viewModelSupplementLightState);

                if (viewModelSupplementLightState != null) {
                    viewModelSupplementLightStateGet = viewModelSupplementLightState.get();
                }

                viewModelSupplementLightStateGet = ViewDataBinding.safeUnbox(viewModelSupplementLightStateGet);

                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelSupplementLightStateGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // Same rule as the solar state: 0 (View.VISIBLE) for true, 8 for false or null.
                // One value drives both ipcPortItem and ipcHintText below.
                supplementLightVisibility = ((ViewDataBinding.safeUnbox(viewModelSupplementLightStateGet)) ? (0) : (8));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    viewModelWebSupportState = viewModel.getWebSupportState();
                }
                updateRegistration(3, viewModelWebSupportState);

                if (viewModelWebSupportState != null) {
                    viewModelWebSupportStateGet = viewModelWebSupportState.get();
                }

                viewModelWebSupportStateGet = ViewDataBinding.safeUnbox(viewModelWebSupportStateGet);

                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelWebSupportStateGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // ipcExtraItem follows the web support state: shown only while it holds true.
                webSupportVisibility = ((ViewDataBinding.safeUnbox(viewModelWebSupportStateGet)) ? (0) : (8));
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    viewModelWorkModeText = viewModel.getWorkModeText();
                }
                updateRegistration(4, viewModelWorkModeText);

                if (viewModelWorkModeText != null) {
                    // May be null; it is passed unchanged to setRightText.
                    viewModelWorkModeTextGet = viewModelWorkModeText.get();
                }
            }
        }
        // View writes are kept apart from the reads above and guarded by the same masks, so a view
        // whose inputs did not change is not touched.
        if ((dirtyFlags & 0x61L) != 0) {
            this.deviceNameItem.setVisibility(solarIpcVisibility);
        }
        // deviceNameItem is written by two independent groups: its visibility comes from the solar
        // state (0x61) and its right text from the work mode text (0x70).
        if ((dirtyFlags & 0x70L) != 0) {
            this.deviceNameItem.setRightText(viewModelWorkModeTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            MyBindingAdapter.setImageResourceId(this.ipcImageView, viewModelDeviceIconGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.ipcPortItem.setVisibility(supplementLightVisibility);
            this.ipcHintText.setVisibility(supplementLightVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.ipcExtraItem.setVisibility(webSupportVisibility);
        }
    }
}
