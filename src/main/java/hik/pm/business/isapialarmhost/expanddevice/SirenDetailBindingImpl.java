/*
 * Binds the siren detail layout to a SirenViewModel, mapping fourteen observables to texts, icons,
 * a switch, a seek bar and the visibility of the wired and wireless sections. setViewModel,
 * invalidateAll and the fourteen onChange handlers set bits in dirtyFlags under the object's lock,
 * and the base class then schedules executeBindings. That method takes and clears the bits,
 * re-reads and re-registers each observable whose mask matches, and applies the results to the
 * views. Registration slots 0 to 13, the onFieldChange cases and the count of 14 passed to the
 * base constructor must stay aligned.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.SirenViewModel;

public class SirenDetailBindingImpl extends SirenDetailBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bits 0 to 13 are one per observable, bit 14 is the view model and bit 15 is a full refresh,
     * as listed at the end. Every write after the constructor's first one happens under
     * synchronized(this).
     */
    private long dirtyFlags;

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Together with wirelessView, this view's only use is the wired/wireless visibility switch in
     * executeBindings.
     */
    @NonNull
    private final LinearLayout wiredLayout;
    @NonNull
    private final View wirelessView;

    static {
        // Views found by ID go into slots 19 to 24. Slot 0 is the root and slots 1 to 18 hold the
        // views whose tags the constructor clears, which gives the array size of 25.
        viewIdMap.put(R.id.title_bar, 19);
        viewIdMap.put(R.id.sirenname_ll, 20);
        viewIdMap.put(R.id.name_tv, 21);
        viewIdMap.put(R.id.state_ll, 22);
        viewIdMap.put(R.id.siren_time_ll, 23);
        viewIdMap.put(R.id.volumecontrol_ll, 24);
    }

    public SirenDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, viewIdMap));
    }
    private SirenDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable slots. Each cast relies on its slot holding that view
        // type in the layout, and the argument order must follow SirenDetailBinding's constructor.
        super(bindingComponent, root, 14
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.appcompat.widget.SwitchCompat) bindings[5]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[6]
                , (hik.pm.widget.settingview.LSettingItem) bindings[18]
                , (android.widget.TextView) bindings[10]
                , (hik.pm.widget.titlebar.TitleBar) bindings[19]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.SeekBar) bindings[16]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[24]
        );
        // -1 marks everything dirty until invalidateAll, at the end of this constructor, narrows
        // it to the full-refresh bit.
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate the bound views.
        this.sirenIcon.setTag((Object)null);
        this.volumeValueText.setTag((Object)null);
        this.sirenSwitch.setTag((Object)null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.wiredLayout = (android.widget.LinearLayout) bindings[4];
        this.wiredLayout.setTag((Object)null);
        this.wirelessView = (android.view.View) bindings[7];
        this.wirelessView.setTag((Object)null);
        this.sirenTimeLayout.setTag((Object)null);
        this.timeText.setTag((Object)null);
        this.alarmLayout.setTag((Object)null);
        this.durationText.setTag((Object)null);
        this.stateText.setTag((Object)null);
        this.volumeLevelText.setTag((Object)null);
        this.sirenNameText.setTag((Object)null);
        this.modeText.setTag((Object)null);
        this.sirenTimeSetting.setTag((Object)null);
        this.sirenTimeValueText.setTag((Object)null);
        this.sirenStateIcon.setTag((Object)null);
        this.volumeSeekBar.setTag((Object)null);
        this.sirenDurationLayout.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32768 is 0x8000, a bit contained in every mask in executeBindings, so the next pass
            // rebuilds every view.
            this.dirtyFlags = 32768L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(@Nullable SirenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 16384 is 0x4000, which is also in every mask. A new model therefore makes all
            // fourteen observables be read again and re-registered against it.
            this.dirtyFlags |= 16384L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case number, registration slot and bit index are the same. For example, slot 9 holds
        // wireless and its handler sets 0x200, which is bit 9. An unknown slot returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIconRes((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelSirenName((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelVolumeLevel((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelDuration((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelState((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelIconState((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewModelMode((ObservableInt) object, fieldId);
            case 8:
                return onChangeViewModelVolumeValue((ObservableInt) object, fieldId);
            case 9:
                return onChangeViewModelAlarmEnabled((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelSwitchState((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelSettingValue((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelVolumeSeek((ObservableInt) object, fieldId);
            case 13:
                return onChangeViewModelSwitchChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIconRes(ObservableInt ViewModelIconRes, int fieldId) {
        // Reacts only to BR._all, the id an observable reports when its whole value is set. The
        // other thirteen handlers follow the same pattern with bits 0x2 to 0x2000.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSirenName(ObservableField<String> ViewModelSirenName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeLevel(ObservableInt ViewModelVolumeLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDuration(ObservableField<String> ViewModelDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(ObservableField<String> ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconState(ObservableInt ViewModelIconState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMode(ObservableInt ViewModelMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeValue(ObservableInt ViewModelVolumeValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlarmEnabled(ObservableBoolean ViewModelAlarmEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchState(ObservableBoolean ViewModelSwitchState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSettingValue(ObservableField<String> ViewModelSettingValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeSeek(ObservableInt ViewModelVolumeSeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 is the last one. Bits 0x4000 and 0x8000 are already taken by the view-model and
     * full-refresh flags, so these handler bits stop at 0x2000.
     */
    private boolean onChangeViewModelSwitchChecked(ObservableBoolean ViewModelSwitchChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a change that arrives during this
            // pass set fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelSirenNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSirenName = null;
        java.lang.String viewModelVolumeSeek = null;
        androidx.databinding.ObservableInt ViewModelVolumeSeek = null;
        // The model is read once, so the whole pass works against the same instance even if
        // setViewModel runs meanwhile.
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.SirenViewModel ViewModel = this.viewModel;
        int viewModelVolumeSeekInt0 = 0;
        java.lang.String viewModelSirenIdGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTime = null;
        int viewModelStatusTextGet = 0;
        boolean viewModelSwitchChecked = false;
        androidx.databinding.ObservableBoolean ViewModelSwitchChecked = null;
        int ViewModelJavaLangObjectNullViewModelTamperTextGet = 0;
        int viewModelIconStateGet = 0;
        androidx.databinding.ObservableInt ViewModelIconState = null;
        java.lang.String viewModelTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDuration = null;
        boolean viewModelSupportRelateSysGet = false;
        androidx.databinding.ObservableBoolean ViewModelSwitchState = null;
        java.lang.String viewModelSettingValueGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSettingValue = null;
        androidx.databinding.ObservableInt ViewModelVolumeValue = null;
        androidx.databinding.ObservableInt ViewModelVolumeLevel = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelState = null;
        boolean viewModelAlarmEnabledGet = false;
        androidx.databinding.ObservableBoolean ViewModelAlarmEnabled = null;
        int ViewModelJavaLangObjectNullViewModelVolumeValueGet = 0;
        int viewModelIconResGet = 0;
        androidx.databinding.ObservableInt ViewModelIconRes = null;
        java.lang.String viewModelLinkageTextGet = null;
        androidx.databinding.ObservableInt ViewModelMode = null;
        // visibility of the views shown only for wired sirens
        int wiredVisibility = 0;
        // visibility of the views shown only for wireless sirens
        int wirelessVisibility = 0;

        // 0xffff covers bits 0 to 15. Bits 16 to 19 are only ever set inside this pass, on the
        // local copy.
        if ((dirtyFlags & 0xffffL) != 0) {


                // Example: after setViewModel the flags are 0x4000, which matches this mask and
                // every one below. If only chargeIcon changed, the flags are 0x1, which matches
                // this mask alone, so only sirenIcon is redrawn.
                if ((dirtyFlags & 0xc001L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.chargeIcon
                            ViewModelIconRes = ViewModel.chargeIcon;
                        }
                        // Points slot 0's listener at the current observable, or drops it when the
                        // observable is null, so its changes reach onFieldChange case 0.
                        updateRegistration(0, ViewModelIconRes);


                        if (ViewModelIconRes != null) {
                            // read ViewModel.chargeIcon.get()
                            viewModelIconResGet = ViewModelIconRes.get();
                        }
                }
                if ((dirtyFlags & 0xc002L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.sirenName
                            ViewModelSirenName = ViewModel.sirenName;
                        }
                        updateRegistration(1, ViewModelSirenName);


                        if (ViewModelSirenName != null) {
                            // read ViewModel.sirenName.get()
                            viewModelSirenNameGet = ViewModelSirenName.get();
                        }
                }
                if ((dirtyFlags & 0xc004L) != 0) {


                        // Here ViewModelTime holds sirenId, whose value ends up in timeText.
                        if (ViewModel != null) {
                            // read ViewModel.sirenId
                            ViewModelTime = ViewModel.sirenId;
                        }
                        updateRegistration(2, ViewModelTime);


                        if (ViewModelTime != null) {
                            // read ViewModel.sirenId.get()
                            viewModelSirenIdGet = ViewModelTime.get();
                        }
                }
                if ((dirtyFlags & 0xc008L) != 0) {


                        // tamperText is an ObservableInt whose value is later passed to
                        // sirenTimeValueText.setText(int), so it is used as a string resource ID.
                        if (ViewModel != null) {
                            // read ViewModel.tamperText
                            ViewModelVolumeLevel = ViewModel.tamperText;
                        }
                        updateRegistration(3, ViewModelVolumeLevel);


                        if (ViewModelVolumeLevel != null) {
                            // read ViewModel.tamperText.get()
                            ViewModelJavaLangObjectNullViewModelTamperTextGet = ViewModelVolumeLevel.get();
                        }
                }
                if ((dirtyFlags & 0xc010L) != 0) {


                        // linkageText feeds durationText.
                        if (ViewModel != null) {
                            // read ViewModel.linkageText
                            ViewModelDuration = ViewModel.linkageText;
                        }
                        updateRegistration(4, ViewModelDuration);


                        if (ViewModelDuration != null) {
                            // read ViewModel.linkageText.get()
                            viewModelLinkageTextGet = ViewModelDuration.get();
                        }
                }
                if ((dirtyFlags & 0xc020L) != 0) {


                        // checkTime feeds stateText.
                        if (ViewModel != null) {
                            // read ViewModel.checkTime
                            ViewModelState = ViewModel.checkTime;
                        }
                        updateRegistration(5, ViewModelState);


                        if (ViewModelState != null) {
                            // read ViewModel.checkTime.get()
                            viewModelTimeGet = ViewModelState.get();
                        }
                }
                if ((dirtyFlags & 0xc040L) != 0) {


                        // voiceIcon's int is passed to MyBindingAdapter.setImageResourceId for
                        // sirenStateIcon.
                        if (ViewModel != null) {
                            // read ViewModel.voiceIcon
                            ViewModelIconState = ViewModel.voiceIcon;
                        }
                        updateRegistration(6, ViewModelIconState);


                        if (ViewModelIconState != null) {
                            // read ViewModel.voiceIcon.get()
                            viewModelIconStateGet = ViewModelIconState.get();
                        }
                }
                if ((dirtyFlags & 0xc080L) != 0) {


                        // statusText is an int that later goes to modeText.setText(int), so it is
                        // used as a string resource ID.
                        if (ViewModel != null) {
                            // read ViewModel.statusText
                            ViewModelMode = ViewModel.statusText;
                        }
                        updateRegistration(7, ViewModelMode);


                        if (ViewModelMode != null) {
                            // read ViewModel.statusText.get()
                            viewModelStatusTextGet = ViewModelMode.get();
                        }
                }
                if ((dirtyFlags & 0xc100L) != 0) {


                        // chargeText is an int that later goes to volumeValueText.setText(int), so
                        // it is used as a string resource ID.
                        if (ViewModel != null) {
                            // read ViewModel.chargeText
                            ViewModelVolumeValue = ViewModel.chargeText;
                        }
                        updateRegistration(8, ViewModelVolumeValue);


                        if (ViewModelVolumeValue != null) {
                            // read ViewModel.chargeText.get()
                            ViewModelJavaLangObjectNullViewModelVolumeValueGet = ViewModelVolumeValue.get();
                        }
                }
                if ((dirtyFlags & 0xc200L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.wireless
                            ViewModelAlarmEnabled = ViewModel.wireless;
                        }
                        updateRegistration(9, ViewModelAlarmEnabled);


                        if (ViewModelAlarmEnabled != null) {
                            // read ViewModel.wireless.get()
                            viewModelAlarmEnabledGet = ViewModelAlarmEnabled.get();
                        }
                        // Records the outcome in the local copy of the flags: 0x20000 and 0x80000
                        // when wireless is true, and 0x10000 and 0x40000 when it is false, as
                        // listed in the mapping below.
                        if((dirtyFlags & 0xc200L) != 0) {
                            if(viewModelAlarmEnabledGet) {
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        // Example: wireless true gives wiredVisibility GONE and wirelessVisibility
                        // VISIBLE. With a null model the read stays false, so the wired views show
                        // and the wireless ones hide.
                        wiredVisibility = viewModelAlarmEnabledGet ? View.GONE : View.VISIBLE;
                        wirelessVisibility = viewModelAlarmEnabledGet ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0xc400L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.supportRelateSys
                            ViewModelSwitchState = ViewModel.supportRelateSys;
                        }
                        updateRegistration(10, ViewModelSwitchState);


                        if (ViewModelSwitchState != null) {
                            // read ViewModel.supportRelateSys.get()
                            viewModelSupportRelateSysGet = ViewModelSwitchState.get();
                        }
                }
                if ((dirtyFlags & 0xc800L) != 0) {


                        // getSelectedText() is called again on every pass that matches this mask,
                        // and slot 11 is re-pointed to whatever observable it returns.
                        if (ViewModel != null) {
                            // read ViewModel.getSelectedText()
                            ViewModelSettingValue = ViewModel.getSelectedText();
                        }
                        updateRegistration(11, ViewModelSettingValue);


                        if (ViewModelSettingValue != null) {
                            // read ViewModel.getSelectedText().get()
                            viewModelSettingValueGet = ViewModelSettingValue.get();
                        }
                }
                // Example: a volume of 7 gives the text "7" for volumeLevelText and progress 7 for
                // volumeSeekBar. Without a model, both use 0.
                if ((dirtyFlags & 0xd000L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.volume
                            ViewModelVolumeSeek = ViewModel.volume;
                        }
                        updateRegistration(12, ViewModelVolumeSeek);


                        if (ViewModelVolumeSeek != null) {
                            // read ViewModel.volume.get()
                            viewModelVolumeSeekInt0 = ViewModelVolumeSeek.get();
                        }


                        // read (ViewModel.volume.get()) + ("")
                        viewModelVolumeSeek = viewModelVolumeSeekInt0 + "";
                }
                // enabled drives the checked state of sirenSwitch.
                if ((dirtyFlags & 0xe000L) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.enabled
                            ViewModelSwitchChecked = ViewModel.enabled;
                        }
                        updateRegistration(13, ViewModelSwitchChecked);


                        if (ViewModelSwitchChecked != null) {
                            // read ViewModel.enabled.get()
                            viewModelSwitchChecked = ViewModelSwitchChecked.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc001L) != 0) {

            // Each update below is guarded by the same mask as the read that produced its value,
            // so a view is touched only when its source observable, the model or a full refresh is
            // flagged.
            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setImageResourceId(this.sirenIcon, viewModelIconResGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // setText(int) resolves the int as a string resource ID, not as a number to display.
            this.volumeValueText.setText(ViewModelJavaLangObjectNullViewModelVolumeValueGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sirenSwitch, viewModelSwitchChecked);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Wired-only views (wiredLayout and alarmLayout) take one value, and wireless-only
            // views (wirelessView, sirenTimeLayout and sirenDurationLayout) take the opposite one,
            // so one group is always visible and the other gone.
            this.wiredLayout.setVisibility(wiredVisibility);
            this.wirelessView.setVisibility(wirelessVisibility);
            this.sirenTimeLayout.setVisibility(wirelessVisibility);
            this.alarmLayout.setVisibility(wiredVisibility);
            this.sirenDurationLayout.setVisibility(wirelessVisibility);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelSirenIdGet);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, viewModelLinkageTextGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateText, viewModelTimeGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // The text and the progress come from the same volume read, so the label and the seek
            // bar stay in step.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeLevelText, viewModelVolumeSeek);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeSeekBar, viewModelVolumeSeekInt0);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sirenNameText, viewModelSirenNameGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            this.modeText.setText(viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // sirenTimeSetting's visibility comes from supportRelateSys, separately from the
            // wireless flag that shows or hides sirenTimeLayout.
            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setViewVisible(this.sirenTimeSetting, viewModelSupportRelateSysGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            // Receives null when there is no model or when getSelectedText() returns null.
            this.sirenTimeSetting.setRightText(viewModelSettingValueGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            // tamperText's int is resolved as a string resource ID by setText(int).
            this.sirenTimeValueText.setText(ViewModelJavaLangObjectNullViewModelTamperTextGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // Bit 0x40 (voiceIcon) drives this icon, while bit 0x1 (chargeIcon) drives sirenIcon
            // above.
            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setImageResourceId(this.sirenStateIcon, viewModelIconStateGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.chargeIcon
        flag 1 (0x2L): viewModel.sirenName
        flag 2 (0x4L): viewModel.sirenId
        flag 3 (0x8L): viewModel.tamperText
        flag 4 (0x10L): viewModel.linkageText
        flag 5 (0x20L): viewModel.checkTime
        flag 6 (0x40L): viewModel.voiceIcon
        flag 7 (0x80L): viewModel.statusText
        flag 8 (0x100L): viewModel.chargeText
        flag 9 (0x200L): viewModel.wireless
        flag 10 (0x400L): viewModel.supportRelateSys
        flag 11 (0x800L): viewModel.selectedText
        flag 12 (0x1000L): viewModel.volume
        flag 13 (0x2000L): viewModel.enabled
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): viewModel.wireless is false
        flag 17 (0x20000L): viewModel.wireless is true
        flag 18 (0x40000L): viewModel.wireless is false
        flag 19 (0x80000L): viewModel.wireless is true
    flag mapping end*/
}
