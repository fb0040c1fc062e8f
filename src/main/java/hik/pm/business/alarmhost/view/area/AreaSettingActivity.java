/*
 * Shows and edits the settings of one alarm-host zone: name, zone type, detector type, entry and
 * exit delays, timeout, associated channel, associated outputs and the mute, flash and stay-away
 * switches. onCreate takes the zone from the shared AlarmHostModelStore device, then binds views,
 * builds the presenter and label arrays, and fills the views, in that order. Each tappable row
 * opens a picker activity under its own request code, and onActivityResult redraws the matching
 * label. Switch changes go straight to the presenter, and its error callbacks flip the switch back
 * after one second. A confirmed delete that succeeds returns result code 11 and closes the screen.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.UnsignedUtil;
import hik.pm.business.alarmhost.presenter.area.AreaSettingPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaSettingContract;
import hik.pm.business.alarmhost.view.manager.AreaDataManager;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSettingActivity extends BaseActivity implements View.OnClickListener,
        IAreaSettingContract.IAreaSettingView {
    private TitleBar titleBar;
    private Button deleteBtn;
    private LinearLayout areaNameLl;
    private TextView areaNameTv;
    private LinearLayout areaTypeLl;
    private TextView areaTypeTv;
    private LinearLayout detectorLl;
    private TextView detectorNameTv;
    private LinearLayout timeoutLl;
    private TextView timeoutTv;
    private LinearLayout timeoutModelLl;
    private TextView timeoutModelTv;
    private LinearLayout delayTimeLl;
    private LinearLayout enterDelayLl;
    private TextView enterTimeTv;
    private LinearLayout exitDelayLl;
    private TextView exitTimeTv;
    private LinearLayout associatedLl;
    private TextView associatedNameTv;
    private LinearLayout remoteControlPoint;
    private ImageView detectorArrow;
    private ImageView areaTypeArrow;
    /**
     * Detector type labels offered by the detector picker, loaded from a resource array in
     * onDataReset and handed unchanged to both type pickers; stays null when alarmHostDevice is
     * null.
     */
    private String[] detectorTypeAbility = null;
    /**
     * Zone type labels the area type picker offers: either the subset parsed from the device's
     * ability string by convertZoneTypeNames or the full resource array; areaTypeIndex and the
     * picker's Select_Index result are positions in this array.
     */
    private String[] areaTypeAbility = null;
    /**
     * Created with the activity, so the delayed close in onDeleteSuccess runs on the looper of the
     * thread that built the activity.
     */
    private Handler handler = new Handler();
    private IAreaSettingContract.IAreaSettingPresenter presenter;
    /**
     * Set in onResume and cleared only in onDestroy, so isActive stays true while the activity is
     * paused.
     */
    private boolean isResumed;
    private Map<String, Byte> zoneTypeValueMap = new HashMap<String, Byte>();
    private Map<String, Byte> detectorTypeValueMap = new HashMap<String, Byte>();
    private String[] detectorTypeNames = null;
    private String[] areaTypeNames = null;
    /**
     * Position of the zone's detector type label inside detectorTypeAbility, or -1 when the zone's
     * type number is out of range; passed to the detector picker as its preselection.
     */
    private int detectorTypeIndex;
    /**
     * Position of the shown zone type inside areaTypeAbility; sent to the area type picker and
     * replaced by its Select_Index result.
     */
    private int areaTypeIndex;
    /**
     * Zone number from the launch intent, -1 when absent; used to look up the zone, passed to
     * every picker and sent with each switch change.
     */
    private int areaNo;
    private AlarmHostDevice alarmHostDevice;
    private Zone zone;
    private LinearLayout timeoutSettingLl;
    private String[] timingModelNames = null;
    /**
     * Index into timingModelNames for the timeout mode label; taken from the zone only when the
     * zone is a timeout zone, otherwise it keeps its default of 0 until the timing picker returns.
     */
    private int timingModelIndex;
    /**
     * Launch-intent value, -1 when absent, separate from alarmHostDevice.getDeviceType(); 0 hides
     * the delay and associated-channel rows, decides which ability string lists the zone types,
     * and allows the type row to be locked.
     */
    private int deviceType;

    private LinearLayout flashLl;
    private IOSSwitch muteSwitch;
    private IOSSwitch flashSwitch;
    private LinearLayout muteLl;
    private LinearLayout stayAwayLl;
    private IOSSwitch stayAwaySwitch;
    private LinearLayout associatedTriggerLl;
    private TextView associatedTriggerNameTv;

    /**
     * Cached in onCreate; only the associated-output check reads this field, while the other
     * ability checks go through alarmHostDevice.getAlarmHostAbility() again.
     */
    private AlarmHostAbility alarmHostAbility;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_areasetting);
        StatusBarUtil.initStatusBar(AreaSettingActivity.this);
        // Both extras default to -1; with no areaNo the zone is never looked up and stays null,
        // which makes refreshView return at once.
        areaNo = getIntent().getIntExtra("areaNo", -1);
        deviceType = getIntent().getIntExtra("deviceType", -1);
        alarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        alarmHostAbility = alarmHostDevice.getAlarmHostAbility();
        if (areaNo != -1) {
            zone = alarmHostDevice.getZone(areaNo);
        }
        // Order matters: views must be bound before refreshView writes to them, and onDataReset
        // must create the presenter and load the label arrays that refreshView indexes into.
        onDataRefresh();
        onDataReset();
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.destroyLoading();
        // From here on isActive reports false to the presenter.
        isResumed = false;
    }

    @Override
    public void onDataRefresh() {
        // Binds every view and click listener and hides rows the device or zone cannot use; it
        // reads alarmHostDevice and zone, so onCreate must have set both first.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kDefenceAreaSetting);
        titleBar.setDividerVisible(false);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        // The back arrow closes the screen without calling setResult, unlike the delete path,
        // which sets result 11 first.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        areaNameLl = (LinearLayout) findViewById(R.id.areaname_ll);
        areaNameLl.setOnClickListener(this);
        areaTypeLl = (LinearLayout) findViewById(R.id.areatype_ll);
        areaTypeLl.setOnClickListener(this);
        areaTypeArrow = (ImageView) findViewById(R.id.areatype_arrow);
        detectorLl = (LinearLayout) findViewById(R.id.detector_ll);
        detectorLl.setOnClickListener(this);
        delayTimeLl = (LinearLayout) findViewById(R.id.delaytime_ll);
        enterDelayLl = (LinearLayout) findViewById(R.id.enterdelay_ll);
        enterDelayLl.setOnClickListener(this);
        exitDelayLl = (LinearLayout) findViewById(R.id.exitdelaytime_ll);
        exitDelayLl.setOnClickListener(this);
        associatedLl = (LinearLayout) findViewById(R.id.associated_ll);
        associatedLl.setOnClickListener(this);
        areaNameTv = (TextView) findViewById(R.id.areaname_tv);
        areaTypeTv = (TextView) findViewById(R.id.areatype_tv);
        detectorNameTv = (TextView) findViewById(R.id.detectorname_tv);
        detectorArrow = (ImageView) findViewById(R.id.detector_arrow);
        enterTimeTv = (TextView) findViewById(R.id.entertime_tv);
        enterTimeTip = (TextView) findViewById(R.id.entertimetip);
        exitTimeTv = (TextView) findViewById(R.id.exittime_tv);
        exitTimeTip = (TextView) findViewById(R.id.exittimetip);
        timeoutSettingLl = (LinearLayout) findViewById(R.id.timeout_setting_ll);
        timeoutLl = (LinearLayout) findViewById(R.id.timeout_ll);
        timeoutTv = (TextView) findViewById(R.id.timeout_tv);
        timeoutLl.setOnClickListener(this);
        timeoutModelLl = (LinearLayout) findViewById(R.id.timeout_model_ll);
        timeoutModelTv = (TextView) findViewById(R.id.timeout_model_tv);
        timeoutModelLl.setOnClickListener(this);
        associatedNameTv = (TextView) findViewById(R.id.associatedname_tv);
        remoteControlPoint = (LinearLayout) findViewById(R.id.remotecontrol_point);
        // Device type 3 always hides the delay row; for other device types an intent deviceType of
        // 0 hides both the delay and the associated-channel rows. refreshView can show the delay
        // row again for a delay-type zone on device type 1.
        if (alarmHostDevice.getDeviceType() == 3) {
            delayTimeLl.setVisibility(View.GONE);
        } else {
            if (deviceType == 0) {
                delayTimeLl.setVisibility(View.GONE);
                associatedLl.setVisibility(View.GONE);
            }
        }
        // A zone whose detector type cannot be changed gets a row that ignores taps and shows no
        // arrow.
        if (!zone.isDetectorTypeEnable()) {
            detectorArrow.setVisibility(View.GONE);
            detectorLl.setEnabled(false);
        }

        deleteBtn = (Button) findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's layout space, so wired zones show an empty
        // slot where non-wired zones show the delete button.
        if (zone.isWired()) {
            deleteBtn.setVisibility(View.INVISIBLE);
        }

        muteLl = findViewById(R.id.mute_ll);
        muteSwitch = findViewById(R.id.mute_switch);

        flashLl = findViewById(R.id.flash_ll);
        flashSwitch = findViewById(R.id.flash_switch);

        stayAwayLl = findViewById(R.id.stayAway_ll);
        stayAwaySwitch = findViewById(R.id.stayAway_switch);

        associatedTriggerLl = findViewById(R.id.associated_trigger_ll);
        associatedTriggerNameTv = findViewById(R.id.associated_triggername_tv);
        associatedTriggerLl.setOnClickListener(this);
    }

    /**
     * Every change is sent to the presenter with the zone's subsystem number and areaNo; the mute
     * switch goes through setAreaOption, and an error reported through showEnableError flips it
     * back.
     */
    private IOSSwitch.OnSwitchStateChangeListener muteSwitchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setAreaOption(zone.getSubSystemNo(), areaNo, isOn);
        }
    };

    /**
     * The flash switch goes through setAreaAlarm; an error reported through showDisableError flips
     * it back.
     */
    private IOSSwitch.OnSwitchStateChangeListener flashSwitchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setAreaAlarm(zone.getSubSystemNo(), areaNo, isOn);
        }
    };

    /**
     * The stay-away switch goes through setAreaEnabled; an error reported through showArmError
     * flips it back.
     */
    private IOSSwitch.OnSwitchStateChangeListener stayAwaySwitchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setAreaEnabled(zone.getSubSystemNo(), areaNo, isOn);
        }
    };

    private void createPresenter() {
        // The presenter gets this activity as its view, which is how the show*Error,
        // onDeleteSuccess and loading callbacks below are reached.
        presenter = new AreaSettingPresenter(AreaSettingActivity.this);
    }

    @Override
    public void onDataReset() {
        createPresenter();
        // init runs first on the shared manager instance, before the four getters below read from
        // that same instance.
        AreaDataManager.getInstance().init(getApplication());
        zoneTypeValueMap = AreaDataManager.getInstance().getRegionTypeMap();
        detectorTypeValueMap = AreaDataManager.getInstance().getDetectorTypeMap();
        areaTypeNames = AreaDataManager.getInstance().getZoneTypeNames();
        detectorTypeNames = AreaDataManager.getInstance().getDetectorTypeNames();
        timingModelNames = getResources().getStringArray(R.array.business_ah_timing_models);
        // Stays empty for a device type not matched below, which makes the code further down fall
        // back to the full resource list of zone types.
        String areaType = "";
        if (alarmHostDevice != null) {
            // Device type 3 or an intent deviceType of 0 read the general zone type ability;
            // device type 1 reads the wireless list for non-wired zones and the general list for
            // wired ones.
            if (alarmHostDevice.getDeviceType() == 3 || deviceType == 0) {
                areaType = alarmHostDevice.getAlarmHostAbility().getZoneType();
            } else if (alarmHostDevice.getDeviceType() == 1) {
                if (!zone.isWired()) {
                    areaType = alarmHostDevice.getAlarmHostAbility().getWirelessZoneType();
                } else if (zone.isWired()) {
                    areaType = alarmHostDevice.getAlarmHostAbility().getZoneType();
                }

            }

            detectorTypeAbility = getResources().getStringArray(R.array.business_ah_detector_types);
            // A null or empty ability string offers every zone type from resources; otherwise only
            // the reported types are offered, e.g. "instantZone,delayZone" gives a two-entry list.
            if (areaType != null && areaType.length() > 0) {
                areaTypeAbility = convertZoneTypeNames(areaType);
            } else {
                areaTypeAbility = (getResources().getStringArray(R.array.business_ah_zone_types));
            }
        }
    }

    private void refreshView() {
        if (zone == null) {
            return;
        }
        areaNameTv.setText(zone.getZoneName());
        // The zone's detector type number picks its label directly from detectorTypeNames, and the
        // position of that label inside detectorTypeAbility becomes the picker preselection; a
        // number outside 0 to detectorTypeAbility.length - 1 shows the last name with index -1.
        if (detectorTypeNames != null && detectorTypeAbility != null) {
            if (zone.getDetectorTypeEnum().getTypeInt() < detectorTypeAbility.length
                    && zone.getDetectorTypeEnum().getTypeInt() >= 0) {
                detectorNameTv.setText(detectorTypeNames[zone.getDetectorTypeEnum().getTypeInt()]);
                detectorTypeIndex = indexOfString(detectorTypeNames[zone.getDetectorTypeEnum().getTypeInt()],
                        detectorTypeAbility);
            } else {
                detectorNameTv.setText(detectorTypeNames[detectorTypeNames.length - 1]);
                detectorTypeIndex = -1;
            }
        }

        if (areaTypeNames != null && areaTypeAbility != null) {
            // A zone type number of at least 0 that is past the end of areaTypeNames changes
            // nothing, so the label keeps its layout text and areaTypeIndex keeps its earlier
            // value.
            if (zone.getZoneTypeEnum().getTypeInt() >= 0) {
                if ((areaTypeNames.length > zone.getZoneTypeEnum().getTypeInt())) {
                    areaTypeTv.setText(areaTypeNames[zone.getZoneTypeEnum().getTypeInt()]);
                    areaTypeIndex = indexOfString(areaTypeNames[zone.getZoneTypeEnum().getTypeInt()], areaTypeAbility);
                }
            } else {
                // A negative zone type number shows the last label and preselects the last entry
                // of the offered list.
                areaTypeTv.setText(areaTypeNames[areaTypeNames.length - 1]);
                areaTypeIndex = areaTypeAbility.length - 1;
            }
        }

        // The visibility checks below compare the label text with localized strings, so they only
        // work after areaTypeTv has been set above; the delay row appears only for the delay type
        // on device type 1.
        if (areaTypeTv.getText().toString().equals(getApplicationContext().getString(R.string.business_ah_kDelayRegion))
            && alarmHostDevice.getDeviceType() == 1) {
            setDelayRegionVisible(true);
        } else {
            setDelayRegionVisible(false);
        }
        // A delay of 0 shows the "none" string; any other value shows seconds, e.g. 30 becomes
        // "30s".
        if (zone.getInDelay() == 0) {
            enterTimeTv.setText(R.string.business_ah_kNull);
        } else {
            enterTimeTv.setText(zone.getInDelay() + "s");
        }
        if (zone.getOutDelay() == 0) {
            exitTimeTv.setText(R.string.business_ah_kNull);
        } else {
            exitTimeTv.setText(zone.getOutDelay() + "s");
        }
        // Only timeout zones show the timeout rows, with the mode label taken from the zone's
        // timeout type index into timingModelNames.
        if (areaTypeTv.getText().toString().equals(getString(R.string.business_ah_kTimeOutZone))) {
            timeoutSettingLl.setVisibility(View.VISIBLE);
            timingModelIndex = zone.getZoneTimeoutType().getTypeIndex();
            timeoutModelTv.setText(timingModelNames[timingModelIndex]);
        } else {
            timeoutSettingLl.setVisibility(View.GONE);
        }
        if (zone.getTimeout() == 0) {
            timeoutTv.setText(R.string.business_ah_kNull);
        } else {
            // The cast keeps only the low 16 bits of the timeout, and UnsignedUtil turns that
            // short back into an int before it is shown in seconds.
            int timeout = UnsignedUtil.toUnsignedInt((short) zone.getTimeout());
            timeoutTv.setText(timeout + "s");
        }
        ArrayList<RelatedChannel> relatedChannelList = zone.getRelatedChannelList();
        // Only the first related channel is shown; its name is looked up again in ChannelStore by
        // device serial and channel number, and if the store has no match the label keeps its
        // current text.
        if (relatedChannelList != null && relatedChannelList.size() > 0) {
            RelatedChannel relatedChannel = relatedChannelList.get(0);
            Channel channel = relatedChannel.getChannel();
            if (channel == null) {
                return;
            }
            Channel channel1 = ChannelStore.getInstance().getChannel(channel.getDeviceSerial(), channel.getChannelNo());
            if (channel1 != null) {
                associatedNameTv.setText(channel1.getChannelName());
            }
        } else {
            associatedNameTv.setText(R.string.business_ah_kNull);
        }
        // With intent deviceType 0 and only one zone type on offer there is nothing to choose, so
        // the row is drawn plain white, loses its arrow and ignores taps.
        if (deviceType == 0 && areaTypeAbility != null && areaTypeAbility.length == 1) {
            areaTypeLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
            areaTypeArrow.setVisibility(View.GONE);
            areaTypeLl.setEnabled(false);
        }


        // The zone's stored flags are read here and applied to the switches only after the row
        // visibility is decided.
        boolean mute = zone.isSilentEnabled();
        boolean flash = zone.isFlashEnable();
        boolean stayAway = zone.isStayAwayEnable();

        if (zone.isWired()) {//有线防区
            int muteEnable = alarmHostDevice.getAlarmHostAbility().getIsSupportMuteEnabled();
            // An ability flag of 1 means supported; any other value hides the row.
            muteLl.setVisibility(muteEnable == 1 ? View.VISIBLE : View.GONE);

            int flashEnable = alarmHostDevice.getAlarmHostAbility().getIsSupportAssociateFlashLamp();
            flashLl.setVisibility(flashEnable == 1 ? View.VISIBLE : View.GONE);

            int stayAwayEnable = alarmHostDevice.getAlarmHostAbility().getIsSupportStayAwayEnabled();
            // Stay-away and its remote control hint appear only when the device supports it and
            // the shown zone type is the instant type.
            boolean isInstant = areaTypeTv.getText().equals(getString(R.string.business_ah_kInstantRegion));
            stayAwayLl.setVisibility(stayAwayEnable == 1 && isInstant ? View.VISIBLE : View.GONE);
            remoteControlPoint.setVisibility(stayAwayEnable == 1 && isInstant ? View.VISIBLE : View.GONE);
        } else if (!zone.isWired()) {//无线防区
            // Fire alarm and fuel gas zone types hide the wireless mute row even when the device
            // supports muting.
            int isFire = 0;
            if (areaTypeTv.getText().equals(getString(R.string.business_ah_kFireAlarmArmingRegion))
                    || areaTypeTv.getText().equals(getString(R.string.business_ah_kFuelGasZone))) {
                isFire = 1;
            }

            int muteEnable = alarmHostDevice.getAlarmHostAbility().getIsSupportWirelessMuteEnabled();
            muteLl.setVisibility(muteEnable == 1 && isFire == 0 ? View.VISIBLE : View.GONE);

            int flashEnable = alarmHostDevice.getAlarmHostAbility().getIsSupportWirelessAssociateFlashLamp();
            flashLl.setVisibility(flashEnable == 1 ? View.VISIBLE : View.GONE);

            int stayAwayEnable = alarmHostDevice.getAlarmHostAbility().getIsSupportWirelessStayAwayEnabled();
            boolean isInstant = areaTypeTv.getText().equals(getString(R.string.business_ah_kInstantRegion));
            stayAwayLl.setVisibility(stayAwayEnable == 1 && isInstant ? View.VISIBLE : View.GONE);
            remoteControlPoint.setVisibility(stayAwayEnable == 1 && isInstant ? View.VISIBLE : View.GONE);
        }

        // The initial states are set before the listeners are attached, matching the reset helpers
        // below, which detach the listener around setOn so that a programmatic change does not
        // reach the presenter.
        muteSwitch.setOn(mute);
        flashSwitch.setOn(flash);
        stayAwaySwitch.setOn(stayAway);

        muteSwitch.setOnSwitchStateChangeListener(muteSwitchListener);
        flashSwitch.setOnSwitchStateChangeListener(flashSwitchListener);
        stayAwaySwitch.setOnSwitchStateChangeListener(stayAwaySwitchListener);


        //关联输出
        if (alarmHostAbility.getIsSupportAssociateAlarmOutEnabled() == 1) {
            // The whole row is shown only when the device reports the associated-output flag as 1.
            associatedTriggerLl.setVisibility(View.VISIBLE);

            // With no wireless output modules the label shows "none" without asking for the zone's
            // linked outputs.
            if (alarmHostDevice.getWirelessOutputModuleListWithClone().isEmpty()) {
                associatedTriggerNameTv.setText(R.string.business_ah_kNull);
            } else {
                List<Output> outputList = alarmHostDevice.getRelateOutputList(areaNo);
                if (outputList == null || outputList.isEmpty()) {
                    associatedTriggerNameTv.setText(R.string.business_ah_kNull);
                } else {
                    // Names are joined with a trailing comma, and the last comma is then deleted,
                    // e.g. outputs "A" and "B" give "A,B," and then "A,B".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Output output : outputList) {
                        stringBuilder.append(output.getName())
                                .append(",");
                    }

                    int index = stringBuilder.lastIndexOf(",");
                    associatedTriggerNameTv.setText(stringBuilder.deleteCharAt(index).toString());
                }
            }
        } else {
            associatedTriggerLl.setVisibility(View.GONE);
        }
    }

    private void setDelayRegionVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden delay row takes no layout space.
        if (visible) {
            delayTimeLl.setVisibility(View.VISIBLE);
        } else {
            delayTimeLl.setVisibility(View.GONE);
        }
    }

    // Falls back to the last index when the value is not found
    private int indexOfString(String value, String[] array) {
        // Linear search with String.equals, e.g. "B" in {"A","B","C"} gives 1; an empty array
        // gives -1.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return array.length - 1;
    }

    /**
     * Turns the device's comma-separated zone type ability string into localized labels, keeping
     * the device's order.
     */
    private String[] convertZoneTypeNames(String names) {
        // A string of only commas splits to no tokens, which gives an empty result array.
        String[] typeNames = names.split(",");
        List<String> nameList = new ArrayList<>();
        for (String name : typeNames) {
            // Trimming lets tokens such as "instantZone, delayZone" match even with spaces after
            // the commas.
            String typeAbility = name.trim();
            // Tokens that match none of these branches are dropped, so the result can hold fewer
            // entries than the string has tokens, and a token that appears twice adds its label
            // twice.
            if ("panicButton".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kPanicContactor));
            } else if ("magneticContact".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kDoorMagneticContactor));
            } else if ("smokeDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kSmokeDetector));
            } else if ("activeInfraredDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kActiveInfraredDetector));
            } else if ("passiveInfraredDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kPassiveInfraredDetector));
            } else if ("glassBreakDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kGlassBrokenDetector));
            } else if ("vibrationDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kVibrationDetector));
            } else if ("dualTechnologyPirDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kDualTechnologyPIRDetector));
            } else if ("tripleTechnologyPirDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kTripleTechnologyPIRDetector));
            } else if ("humidityDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kHumidityDetector));
            } else if ("temperatureDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kTemperatureDetector));
            } else if ("combustibleGasDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kCombustibleGasDetector));
            } else if ("dynamicSwitch".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kDynamicSwitch));
            } else if ("controlSwitch".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kControlSwitch));
            } else if ("smartLock".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kSmartLockDetector));
            } else if ("displacementDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kDisplacementDetector));
            } else if ("singleInfraredDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kSingleInfraredDetector));
            } else if ("singleZoneModule".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kSingleZoneModule));
            } else if ("acoustoopticAlarm".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kAcoustoopticAlarm));
            } else if ("gasLeakageDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kGasLeakageDetector));
            } else if ("waterDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kWaterDetector));
            } else if ("curtainInfraredDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kCurtainInfraredDetector));
            } else if ("wirelessOutdoorDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kWirelessOutdoorDetector));
            } else if ("otherDetector".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kOtherDetector));
            } else if ("instantZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kInstantRegion));
            } else if ("24hourAudibleZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_k24HourVoicedRegion));
            } else if ("delayZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kDelayRegion));
            } else if ("interiorWithDelayZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kInternalRegion));
            } else if ("keyswitchZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kKeyArmingDisarmingRegion));
            } else if ("supervisedFireZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kFireAlarmArmingRegion));
            } else if ("perimeterZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kStayRegion));
            } else if ("24hourSlientZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_k24HourNonVoicedRegion));
            } else if ("24hourAuxiliaryAlarmIn".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_k24HourAssistZone));
            } else if ("24hourVibrationAlarmIn".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_k24HourShakeZone));
            } else if ("timeOutZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kTimeOutZone));
            } else if ("emergencyZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kEmergencyZone));
            } else if ("fuelGasZone".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kFuelGasZone));
            } else if ("disable".equals(typeAbility)) {
                nameList.add(getResources().getString(R.string.business_ah_kShieldRegion));
            }
        }
        // Copies the labels in list order into a plain array, the form the pickers receive through
        // the Bundle.
        String[] zoneTypeNamesSort = new String[nameList.size()];
        for (int i = 0; i < nameList.size(); i++) {
            zoneTypeNamesSort[i] = nameList.get(i);
        }
        return zoneTypeNamesSort;
    }

    private TextView enterTimeTip;
    private TextView exitTimeTip;

    @Override
    public void onClick(View id) {
        // Views are compared by identity with the bound fields, so only the rows given this
        // listener in onDataRefresh do anything.
        if (id == areaNameLl) {
            Intent setAreaName = new Intent(this, SetAreaNameActivity.class);
            setAreaName.putExtra("areaNo", areaNo);
            // Request code 4 returns the new name in the "name" extra.
            startActivityForResult(setAreaName, 4);
        } else if (id == areaTypeLl) {
            Intent setAreaType = new Intent(this, AreaTypeSelectListActivity.class);
            Bundle bundle = new Bundle();
            // Both type pickers get the current index, the zone number and both ability arrays;
            // request code 0 is for the zone type and 1 for the detector type.
            bundle.putInt("index", areaTypeIndex);
            bundle.putInt("areaNo", areaNo);
            bundle.putStringArray("areaTypeAbility", areaTypeAbility);
            bundle.putStringArray("detectorTypeAbility", detectorTypeAbility);
            setAreaType.putExtras(bundle);
            startActivityForResult(setAreaType, 0);
        } else if (id == detectorLl) {
            Intent setDetectorType = new Intent(this, DetectorTypeSelectListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("index", detectorTypeIndex);
            bundle.putInt("areaNo", areaNo);
            bundle.putStringArray("areaTypeAbility", areaTypeAbility);
            bundle.putStringArray("detectorTypeAbility", detectorTypeAbility);
            setDetectorType.putExtras(bundle);
            startActivityForResult(setDetectorType, 1);
        } else if (id == enterDelayLl) {
            Intent setDelayTime = new Intent(this, TimeSelectListActivity.class);
            Bundle bundle = new Bundle();
            // One time picker serves three values, told apart by timeType 1, 2 and 3 and returned
            // under request codes 2, 3 and 15.
            bundle.putInt("timeType", 1);
            // The current label is passed as shown, e.g. "30s" or the localized "none" text.
            bundle.putString("Select_Time", enterTimeTv.getText().toString());
            bundle.putInt("areaNo", areaNo);
            setDelayTime.putExtras(bundle);
            startActivityForResult(setDelayTime, 2);
        } else if (id == exitDelayLl) {
            Intent setDelayTime = new Intent(this, TimeSelectListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("timeType", 2);
            bundle.putString("Select_Time", exitTimeTv.getText().toString());
            bundle.putInt("areaNo", areaNo);
            setDelayTime.putExtras(bundle);
            startActivityForResult(setDelayTime, 3);
        } else if (id == timeoutLl) {
            Intent setDelayTime = new Intent(this, TimeSelectListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("timeType", 3);
            bundle.putString("Select_Time", timeoutTv.getText().toString());
            bundle.putInt("areaNo", areaNo);
            setDelayTime.putExtras(bundle);
            startActivityForResult(setDelayTime, 15);
        } else if (id == timeoutModelLl) {
            Intent setTimingModel = new Intent(this, TimingModelSelectListActivity.class);
            Bundle bundle = new Bundle();
            // The timing picker gets the full mode list and current index and answers under
            // request code 19 with a Select_Index.
            bundle.putInt("index", timingModelIndex);
            bundle.putStringArray("timingModels", timingModelNames);
            bundle.putInt("areaNo", areaNo);
            setTimingModel.putExtras(bundle);
            startActivityForResult(setTimingModel, 19);
        } else if (id == associatedLl) {
            Intent intent = new Intent(this, AssociatedChannelSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("areaNo", areaNo);
            intent.putExtras(bundle);
            // Request code 5; the result is read back from the zone's related channel list, not
            // from the returned intent.
            startActivityForResult(intent, 5);
        } else if (id == deleteBtn) {
            // Cancel only closes the dialog; Delete closes it and asks the presenter to remove the
            // zone by detector sequence and zone id, and the outcome arrives through
            // onDeleteSuccess or showDeleteError.
            new WarningSweetDialog(this).setTitleTextRes(R.string.business_ah_kConfirmDelete)
                    .setLeftButtonRes(R.string.business_ah_kCancel, false, new SweetDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            }).setRightButtonRes(R.string.business_ah_kDelete, true, new SweetDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    presenter.deleteArea(zone.getDetectorSeq(), zone.getId());
                }
            }).show();
        } else if (id == associatedTriggerLl) {
            Intent intent = new Intent(this, AssociateTriggerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("areaNo", areaNo);
            intent.putExtras(bundle);
            // Request code 34; the linked outputs are read again from the device once this
            // returns.
            startActivityForResult(intent, 34);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        // Select_Index defaults to 0, so a result without it selects the first
                        // offered zone type.
                        areaTypeIndex = data.getIntExtra("Select_Index", 0);
                        areaTypeTv.setText(areaTypeAbility[areaTypeIndex]);

                        // The same visibility rules as refreshView are applied again for the newly
                        // chosen type, because the delay, timeout and stay-away rows depend on it.
                        if (areaTypeTv.getText().toString().equals(getApplicationContext().getString(R.string.business_ah_kDelayRegion))
                            && alarmHostDevice.getDeviceType() == 1) {
                            setDelayRegionVisible(true);
                        } else {
                            setDelayRegionVisible(false);
                        }

                        if (areaTypeTv.getText().toString().equals(getApplicationContext().getString(R.string.business_ah_kTimeOutZone))) {
                            timeoutSettingLl.setVisibility(View.VISIBLE);
                            // Shows the mode at the current timingModelIndex, which is 0 unless
                            // the zone already was a timeout zone or the timing picker returned
                            // earlier.
                            timeoutModelTv.setText(timingModelNames[timingModelIndex]);
                        } else {
                            timeoutSettingLl.setVisibility(View.GONE);
                        }

                        int stayAwayEnable = alarmHostDevice.getAlarmHostAbility().getIsSupportWirelessStayAwayEnabled();
                        boolean isInstant = areaTypeTv.getText().equals(getString(R.string.business_ah_kInstantRegion));
                        stayAwayLl.setVisibility(stayAwayEnable == 1 && isInstant ? View.VISIBLE : View.GONE);
                        remoteControlPoint.setVisibility(stayAwayEnable == 1 && isInstant ? View.VISIBLE : View.GONE);
                    }
                    break;
                case 1:
                    if (data != null) {
                        // The returned extras are not read here; the label is rebuilt from the
                        // zone's own detector type, so the shared zone object must already hold
                        // the new type.
                        if (zone.getDetectorTypeEnum().getTypeInt() < 0) {
                            detectorNameTv.setText(detectorTypeNames[detectorTypeNames.length - 1]);
                            detectorTypeIndex = -1;
                        } else {
                            detectorNameTv.setText(detectorTypeNames[zone.getDetectorTypeEnum().getTypeInt()]);
                            detectorTypeIndex = indexOfString(
                                    detectorTypeNames[zone.getDetectorTypeEnum().getTypeInt()], detectorTypeAbility);
                        }
                    }
                    break;
                case 2:
                    if (data != null) {
                        // Unlike refreshView, a returned 0 is shown as "0s" here rather than as
                        // the "none" text.
                        int inDelay = data.getIntExtra("Select_Time", 0);
                        enterTimeTv.setText(inDelay + "s");
                    }
                    break;
                case 3:
                    if (data != null) {
                        int outDelay = data.getIntExtra("Select_Time", 0);
                        exitTimeTv.setText(outDelay + "s");
                    }
                    break;
                case 4:
                    if (data != null) {
                        String areaNameString = data.getStringExtra("name");
                        areaNameTv.setText(areaNameString);
                    }
                    break;
                case 5:
                    // Runs even without result data and takes the channel's own name, unlike
                    // refreshView, which looks the name up in ChannelStore.
                    ArrayList<RelatedChannel> relatedChannelList = zone.getRelatedChannelList();
                    if (relatedChannelList != null && relatedChannelList.size() > 0) {
                        RelatedChannel relatedChannel = relatedChannelList.get(0);
                        Channel channel = relatedChannel.getChannel();
                        String channelName = channel.getChannelName();
                        associatedNameTv.setText(channelName);
                    } else {
                        associatedNameTv.setText(R.string.business_ah_kNull);
                    }
                    break;
                case 15:
                    if (data != null) {
                        int timeout = data.getIntExtra("Select_Time", 0);
                        timeoutTv.setText(timeout + "s");
                    }
                    break;
                case 19:
                    if (data != null) {
                        // Select_Index defaults to 0, the first timing mode.
                        timingModelIndex = data.getIntExtra("Select_Index", 0);
                        timeoutModelTv.setText(timingModelNames[timingModelIndex]);
                    }
                    break;
                case 34:
                    if (data != null) {
                        // Asks the device again for this zone's linked outputs and joins their
                        // names as in refreshView.
                        List<Output> outputList = alarmHostDevice.getRelateOutputList(areaNo);
                        if (outputList == null || outputList.isEmpty()) {
                            associatedTriggerNameTv.setText(R.string.business_ah_kNull);
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (Output output : outputList) {
                                stringBuilder.append(output.getName())
                                        .append(",");
                            }

                            int index = stringBuilder.lastIndexOf(",");
                            associatedTriggerNameTv.setText(stringBuilder.deleteCharAt(index).toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getString4(int id) {
        // Lets the presenter resolve string resources through its view.
        return this.getString(id);
    }

    @Override
    public void showLoading(String message) {
        // Routes the presenter's loading request to the base activity's showLoading3.
        super.showLoading3(message);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void showAddError(String error) {
    }

    @Override
    public void onAddSuccess() {
    }

    @Override
    public void showModifyError(String error) {
    }

    @Override
    public void onModifySuccess() {
    }

    @Override
    public void showEnableError(final String error) {
        // Waits one second on a new Handler, then hides the loading indicator, shows the error and
        // flips the mute switch back to undo the rejected change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showErrorToast(error);
                resetMuteSwitch();
            }
        }, 1000);
    }

    private void resetMuteSwitch() {
        // The listener is removed first so that flipping the switch back is not sent to the
        // presenter as a new change, and restored afterwards.
        muteSwitch.setOnSwitchStateChangeListener(null);
        // Inverts the current state: a switch the user turned on goes back off, and the other way
        // round.
        if (muteSwitch.isOn()) {
            muteSwitch.setOn(false);
        } else {
            muteSwitch.setOn(true);
        }
        muteSwitch.setOnSwitchStateChangeListener(muteSwitchListener);
    }

    @Override
    public void showDisableError(final String error) {
        // Same one-second delay as showEnableError, but the switch flipped back is the flash
        // switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showErrorToast(error);
                resetFlashSwitch();
            }
        }, 1000);
    }

    private void resetFlashSwitch() {
        // Detaches the flash listener so the revert does not call setAreaAlarm again.
        flashSwitch.setOnSwitchStateChangeListener(null);
        if (flashSwitch.isOn()) {
            flashSwitch.setOn(false);
        } else {
            flashSwitch.setOn(true);
        }
        flashSwitch.setOnSwitchStateChangeListener(flashSwitchListener);
    }

    @Override
    public void showArmError(final String error) {
        // Same one-second delay, flipping back the stay-away switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showErrorToast(error);
                resetStayAwaySwitch();
            }
        }, 1000);
    }

    private void resetStayAwaySwitch() {
        // Detaches the stay-away listener so the revert does not call setAreaEnabled again.
        stayAwaySwitch.setOnSwitchStateChangeListener(null);
        if (stayAwaySwitch.isOn()) {
            stayAwaySwitch.setOn(false);
        } else {
            stayAwaySwitch.setOn(true);
        }
        stayAwaySwitch.setOnSwitchStateChangeListener(stayAwaySwitchListener);
    }

    @Override
    public void onDeleteSuccess() {
        // Shows the success toast for one second, then dismisses it if it is still up, sets the
        // delete result and closes the screen.
        final SweetToast successSweetToast = new SuccessSweetToast(this).setTitleRes(R.string.business_ah_kDeleteSucceed);
        successSweetToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successSweetToast != null && successSweetToast.isShowing()) {
                    successSweetToast.dismiss();
                }
                // setResult runs before finish so the caller receives result code 11.
                setDeletedResult();
                finish();
            }
        }, 1000);
    }

    private void setDeletedResult() {
        Intent intent = new Intent();
        // The intent carries no extras; the caller can tell a deletion only by result code 11.
        setResult(11, intent);
    }

    @Override
    public void showDeleteError(String error) {
        // Only shows the error; the screen stays open and the zone is kept.
        showErrorToast(error);
    }

    @Override
    public boolean isActive() {
        // True from the first onResume until onDestroy, as set by the lifecycle methods above.
        return isResumed;
    }

    @Override
    public void showErrorToast(String string) {
        // The error toast can be closed with the back key.
        new ErrorSweetToast(this)
                .setCancelableByBack(true)
                .setTitle(string)
                .show();
    }

    public void attachPresenter(IAreaSettingContract.IAreaSettingPresenter presenter) {
    }

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaSettingContract.IAreaSettingPresenter presenter) {
        attachPresenter(presenter);
    }
}
