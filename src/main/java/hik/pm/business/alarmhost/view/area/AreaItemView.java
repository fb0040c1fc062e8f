/*
 * Renders one alarm-host zone as a list row and lets the user act on it. The constructor inflates
 * the row, takes the device from AlarmHostModelStore and builds an AreaItemPresenter on this view.
 * loadZone then looks the zone up on that device and redraws the icon, name, status, signal,
 * battery and both control buttons. Tapping the row opens AreaDetailActivity, and each button
 * sends a presenter request chosen by its current label. Every presenter callback calls loadZone
 * again, failures also show a toast, and onAttachedToWindow reads zone.getId(), so a zone must be
 * loaded before the row is attached.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.presenter.area.AreaItemPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaItemViewContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.detector.ChargeState;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.StatusEnum;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneType;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;

import java.util.ArrayList;

/**
 * Serves as the click listener only for control1Button and control2Button; clicks on the row
 * itself go to the anonymous listener set in initView.
 */
public class AreaItemView extends LinearLayout implements View.OnClickListener,
        IAreaItemViewContract.IAreaItemView {

    private ImageView areaImageView;
    private TextView areaNameText;
    private ImageView videoMarkImage;
    private ImageView offlineImage;
    private ImageView statusImage;
    private TextView statusText;
    private ProgressBar statusProgressBar;
    private ImageView chargeImage;
    private ImageView signalImage;
    /**
     * Shows Arm or Disarm; its displayed text is the only state onClick reads to pick the
     * presenter call.
     */
    private Button control1Button;
    /**
     * Shows Bypass or BypassRecov and is dispatched by its text in the same way as control1Button.
     */
    private Button control2Button;
    /**
     * Made visible for alarm, tamper, fault and offline states, with offlineImage choosing its
     * picture; hidden for plain armed, disarmed, bypass and shield states.
     */
    private RelativeLayout offlineMaskView;
    /**
     * Visible only for wireless zones, where it holds the battery and signal images.
     */
    private RelativeLayout signalChargeLayout;
    /**
     * Null until the first loadZone, and null again after a lookup that finds no zone.
     */
    private Zone zone;
    /**
     * Taken once from the shared store in initData; every zone and sub-system lookup goes through
     * this reference.
     */
    private AlarmHostDevice device;
    private Context context;
    /**
     * Starts false and keeps its last value whenever refreshSingleZoneSetup cannot read both the
     * ability and the sub-system; control1Button is only ever made visible while it is true.
     */
    private boolean singleZoneSetupAlarmEnabled;
    /**
     * Built in initData with this view as its target.
     */
    private IAreaItemViewContract.IAreaItemPresenter presenter;

    public AreaItemView(Context context) {
        super(context);
        this.context = context;
        // initView runs first so the widgets exist before anything uses them; neither step loads a
        // zone, so the row stays blank until loadZone is called.
        initView(context);
        initData();
    }

    private void initView(Context context) {
        // With this as the root, the layout is attached to this LinearLayout and the returned view
        // is the row itself, so the listener below covers the whole row.
        View view = View.inflate(context, R.layout.business_ah_area_item_layout, this);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The extras come from zone and device as they stand at click time, that is, from
                // the last successful loadZone.
                Intent intent = new Intent(getContext(), AreaDetailActivity.class);
                intent.putExtra("areaNo", zone.getId());
                intent.putExtra("deviceType", device.getDeviceType());
                intent.putExtra("subSystemNo", zone.getSubSystemNo());
                // Needed because startActivity is called on the view's context, which need not be
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);

            }
        });
        areaImageView = view.findViewById(R.id.area_iv);
        areaNameText = view.findViewById(R.id.areaname_tv);
        videoMarkImage = view.findViewById(R.id.video_mark_imageview);
        offlineImage = view.findViewById(R.id.area_offline_imageview);
        statusImage = view.findViewById(R.id.areastatus_imageview);
        statusText = view.findViewById(R.id.areastatus_tv);
        statusProgressBar = view.findViewById(R.id.areastatus_progressbar);
        // The spinner stays hidden until showLoading swaps it in for statusImage.
        statusProgressBar.setVisibility(INVISIBLE);
        chargeImage = view.findViewById(R.id.electriccharge_iv);
        signalImage = view.findViewById(R.id.signal_iv);
        control1Button = view.findViewById(R.id.control_btn1);
        control1Button.setOnClickListener(this);
        control2Button = view.findViewById(R.id.control_btn2);
        control2Button.setOnClickListener(this);
        offlineMaskView = view.findViewById(R.id.area_offline_maskview);
        signalChargeLayout = view.findViewById(R.id.signal_charge_rl);
    }

    public void loadZone(int zoneNo) {
        zone = device.getZone(zoneNo);

        // A number that is not on the device leaves zone null and returns before any widget is
        // touched, so the row keeps what it showed before.
        if (zone == null) {
            return;
        }
        // Must run after zone is set, because it reads the zone's sub-system; the control section
        // below depends on the flag it refreshes.
        refreshSingleZoneSetup();

        // 显示防区图标
        switch (zone.getDetectorTypeEnum().getTypeInt()) {
            // Several type codes share one image, and any code without a case here, 14 for
            // example, falls to default and gets the generic detector image.
            case 0:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_urgent);
                break;
            case 1:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_door);
                break;
            case 2:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_smoke);
                break;
            case 3:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_infrared);
                break;
            case 4:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_infrared);
                break;
            case 5:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_glass);
                break;
            case 6:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_shock);
                break;
            case 7:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_move);
                break;
            case 8:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_move);
                break;
            case 9:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_other);
                break;
            case 10:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_temperature);
                break;
            case 11:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_gas);
                break;
            case 12:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_other);
                break;
            case 13:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_other);
                break;
            case 15:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_water);
                break;
            case 16:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_shift);
                break;
            case 17:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_door);
                break;
            case 18:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_wireless);
                break;
            case 19:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_zone_infrared);
                break;
            default:
                areaImageView.setImageResource(R.mipmap.business_ah_detector_other);
                break;
        }

        // A null related-channel list and an empty one both hide the video mark; INVISIBLE keeps
        // its space in the layout.
        ArrayList<RelatedChannel> relatedChannelList = zone.getRelatedChannelList();
        if (relatedChannelList == null || relatedChannelList.isEmpty()) {
            videoMarkImage.setVisibility(INVISIBLE);
        } else {
            videoMarkImage.setVisibility(VISIBLE);
        }

        areaNameText.setText(zone.getZoneName());

        /* 状态区域 */
        if (device.getDeviceType() == 0) {

            // Device type 0 ranks its states as tamper, alarm, offline, fault, armed, then
            // disarmed, and the first true test wins, so a tampered zone that is also offline
            // shows the tamper text.
            if (zone.isTamperEvident()) {

                // 防拆报警
                statusImage.setImageResource(R.mipmap.business_ah_list_breakdown_bg);
                statusText.setText(R.string.business_ah_kTamperAlarm);
                offlineMaskView.setVisibility(VISIBLE);
                offlineImage.setImageResource(R.mipmap.business_ah_list_alarming_bg);

            } else if (zone.isAlarm()) {

                // 报警状态
                statusImage.setImageResource(R.mipmap.business_ah_list_breakdown_bg);
                statusText.setText(R.string.business_ah_kAlarming);
                offlineMaskView.setVisibility(VISIBLE);
                offlineImage.setImageResource(R.mipmap.business_ah_list_alarming_bg);

            } else if (zone.getStatus().equals("offline")) {

                // 防区离线
                statusImage.setImageResource(R.mipmap.business_ah_list_failure_bg);
                statusText.setText(R.string.business_ah_kOffline);
                offlineMaskView.setVisibility(VISIBLE);
                offlineImage.setImageResource(R.mipmap.business_ah_alarmhost_list_disconnection_bg);

            } else if (zone.getStatusEnum() == StatusEnum.BREAK_DOWN) {

                // 故障
                statusImage.setImageResource(R.mipmap.business_ah_list_fault_bg);
                statusText.setText(R.string.business_ah_kBreakdown);
                offlineMaskView.setVisibility(VISIBLE);
                offlineImage.setImageResource(R.mipmap.business_ah_list_warning_bg);

            } else if (zone.isArmed()) {
                // 布防
                statusImage.setImageResource(R.mipmap.business_ah_list_arming_bg);
                statusText.setText(R.string.business_ah_kArmed);
                offlineMaskView.setVisibility(GONE);

            } else {
                // 撤防
                statusImage.setImageResource(R.mipmap.business_ah_list_disarming_bg);
                statusText.setText(R.string.business_ah_kDisarmed);
                offlineMaskView.setVisibility(GONE);
            }
        } else {
            // Other device types rank alarm or alarm memory first, then fault or tamper, shield,
            // bypass, offline, armed and disarmed; shield and bypass are tested before offline
            // here.
            if (zone.isAlarm() || zone.isMemoryStatus()) {

                // 报警
                statusImage.setImageResource(R.mipmap.business_ah_list_breakdown_bg);
                statusText.setText(R.string.business_ah_kAlarming);
                offlineMaskView.setVisibility(VISIBLE);
                offlineImage.setImageResource(R.mipmap.business_ah_list_alarming_bg);

            } else if (zone.getStatusEnum() == StatusEnum.BREAK_DOWN
                    || zone.isTamperEvident()) {

                if (zone.isBypassed()) {

                    // 故障和防拆时，被旁路优先于故障
                    statusImage.setImageResource(R.mipmap.business_ah_list_bypass_bg);
                    statusText.setText(R.string.business_ah_kBypass);
                    offlineMaskView.setVisibility(GONE);

                } else {

                    // 故障
                    statusImage.setImageResource(R.mipmap.business_ah_list_fault_bg);
                    // Tamper and fault share the fault image, and the text reads tamper whenever
                    // isTamperEvident is true, even if the zone is also in fault.
                    statusText.setText(zone.isTamperEvident() ? R.string.business_ah_kTamperAlarm : R.string.business_ah_kBreakdown);
                    offlineMaskView.setVisibility(VISIBLE);
                    offlineImage.setImageResource(R.mipmap.business_ah_list_warning_bg);

                }

            } else if (zone.getZoneTypeEnum() == ZoneType.SHIELDREGION) {

                // 屏蔽
                statusImage.setImageResource(R.mipmap.business_ah_list_bypass_bg);
                statusText.setText(R.string.business_ah_kShield);
                offlineMaskView.setVisibility(GONE);

            } else if (zone.isBypassed()) {

                // 旁路
                statusImage.setImageResource(R.mipmap.business_ah_list_bypass_bg);
                statusText.setText(R.string.business_ah_kBypass);
                offlineMaskView.setVisibility(GONE);

            } else if (zone.getStatus().equals("offline")) {

                // 防区离线
                statusImage.setImageResource(R.mipmap.business_ah_list_failure_bg);
                statusText.setText(R.string.business_ah_kOffline);
                offlineMaskView.setVisibility(VISIBLE);
                offlineImage.setImageResource(R.mipmap.business_ah_alarmhost_list_disconnection_bg);

            } else if (zone.isArmed()) {

                // 布防
                statusImage.setImageResource(R.mipmap.business_ah_list_arming_bg);
                statusText.setText(R.string.business_ah_kArmed);
                offlineMaskView.setVisibility(GONE);

            } else {

                // 撤防
                statusImage.setImageResource(R.mipmap.business_ah_list_disarming_bg);
                statusText.setText(R.string.business_ah_kDisarmed);
                offlineMaskView.setVisibility(GONE);

            }
        }

        // Runs after both chains so the disconnection mask wins even where a branch hid the mask;
        // for example, a bypassed offline zone on a non-zero device type keeps its bypass text but
        // gets the offline mask.
        if ("offline".equals(zone.getStatus())) {
            // 离线优先
            offlineMaskView.setVisibility(VISIBLE);
            offlineImage.setImageResource(R.mipmap.business_ah_alarmhost_list_disconnection_bg);
        }

        if (zone.isWired()) {

            // 有线
            signalChargeLayout.setVisibility(GONE);

        } else {

            // 无线
            signalChargeLayout.setVisibility(VISIBLE);

            // Offline is tested before the charge state; any state other than LOW or NORMAL, null
            // included, shows the full-battery image.
            ChargeState chargeState = zone.getChargeState();
            if (zone.getStatus().equals("offline")) {
                // 离线状态优先
                chargeImage.setImageResource(R.mipmap.business_ah_list_electricity_undervoltage_bg);
            } else if (chargeState == ChargeState.LOW) {
                // 欠压
                chargeImage.setImageResource(R.mipmap.business_ah_list_electricity_weak_bg);
            } else if (chargeState == ChargeState.NORMAL) {
                // 一般
                chargeImage.setImageResource(R.mipmap.business_ah_list_electricity_middle_bg);
            } else {
                // 充足
                chargeImage.setImageResource(R.mipmap.business_ah_list_electricity_strong_bg);
            }

            // Signal buckets are 0–30 weak, 31–80 middle and 81–100 strong, so 45 shows middle; a
            // value below 0 or above 100 sets no image and leaves whatever was last drawn.
            int detectorSignal = zone.getDetectorSignal();
            if (detectorSignal >= 0 && detectorSignal <= 30) {
                // 弱
                signalImage.setImageResource(R.mipmap.business_ah_list_wifi_weak_bg);
            } else if (detectorSignal > 30 && detectorSignal <= 80) {
                // 中
                signalImage.setImageResource(R.mipmap.business_ah_list_wifi_middle_bg);
            } else if (detectorSignal > 80 && detectorSignal <= 100) {
                // 强
                signalImage.setImageResource(R.mipmap.business_ah_list_wifi_strong_bg);
            }
        }

        /* 控制区域 */
        if (zone.isAlarm() || zone.isTamperEvident() || zone.isMemoryStatus()) {

            // 报警
            if (zone.isArmed()) {
                // For alarm, tamper or alarm-memory zones, control2 is hidden and control1, if the
                // flag allows, offers the opposite of the arm state: Disarm here, Arm in the else
                // branch.
                control2Button.setVisibility(GONE);
                if (singleZoneSetupAlarmEnabled) {
                    control1Button.setVisibility(VISIBLE);
                    control1Button.setText(R.string.business_ah_kDisarm);
                }
            } else {
                control2Button.setVisibility(GONE);
                if (singleZoneSetupAlarmEnabled) {
                    control1Button.setVisibility(VISIBLE);
                    control1Button.setText(R.string.business_ah_kArm);
                }
            }

        } else if (zone.getStatusEnum() == StatusEnum.BREAK_DOWN) {

            // 故障
            if (device.getDeviceType() == 0) {
                // On device type 0 a fault follows the same arm/disarm pattern; other types hide
                // control1 and offer Bypass or BypassRecov on control2, depending on whether the
                // zone is already bypassed.
                if (zone.isArmed()) {
                    control2Button.setVisibility(GONE);
                    if (singleZoneSetupAlarmEnabled) {
                        control1Button.setVisibility(VISIBLE);
                        control1Button.setText(R.string.business_ah_kDisarm);
                    }
                } else {
                    control2Button.setVisibility(GONE);
                    if (singleZoneSetupAlarmEnabled) {
                        control1Button.setVisibility(VISIBLE);
                        control1Button.setText(R.string.business_ah_kArm);
                    }
                }
            } else {
                if (zone.isBypassed()) {
                    control1Button.setVisibility(GONE);
                    control2Button.setVisibility(VISIBLE);
                    control2Button.setText(R.string.business_ah_kBypassRecov);
                } else {
                    control1Button.setVisibility(GONE);
                    control2Button.setVisibility(VISIBLE);
                    control2Button.setText(R.string.business_ah_kBypass);
                }
            }

        } else if (zone.getZoneTypeEnum() == ZoneType.SHIELDREGION) {

            // 屏蔽
            if (zone.isArmed()) {
                // Shielded zones get only the arm/disarm action and never a bypass button.
                control2Button.setVisibility(GONE);
                if (singleZoneSetupAlarmEnabled) {
                    control1Button.setVisibility(VISIBLE);
                    control1Button.setText(R.string.business_ah_kDisarm);
                }
            } else {
                control2Button.setVisibility(GONE);
                if (singleZoneSetupAlarmEnabled) {
                    control1Button.setVisibility(VISIBLE);
                    control1Button.setText(R.string.business_ah_kArm);
                }
            }

        } else if (zone.isBypassed()) {

            // 旁路
            control1Button.setVisibility(GONE);
            control2Button.setVisibility(VISIBLE);
            control2Button.setText(R.string.business_ah_kBypassRecov);

        } else if (zone.isArmed()) {

            // 布防
            control2Button.setVisibility(GONE);
            if (singleZoneSetupAlarmEnabled) {
                control1Button.setVisibility(VISIBLE);
                control1Button.setText(R.string.business_ah_kDisarm);
            }

        } else {

            // 撤防
            control2Button.setVisibility(GONE);
            if (singleZoneSetupAlarmEnabled) {
                control1Button.setVisibility(VISIBLE);
                control1Button.setText(R.string.business_ah_kArm);
            }

        }

        // This re-reads the sub-system directly and can only hide control1. It covers rows where
        // control1 stayed VISIBLE from an earlier load, because the branches above never hide
        // control1 when the flag is false. Like refreshSingleZoneSetup, this leaves control1
        // untouched when getSubSystem returns null.
        if (control1Button.getVisibility() == VISIBLE) {
            SubSystem subSystem = device.getSubSystem(zone.getSubSystemNo());
            if (subSystem != null && !subSystem.isSingleZoneSetupAlarmEnable()) {
                control1Button.setVisibility(GONE);
            }
        }
    }

    private void refreshSingleZoneSetup() {
        // The ability object is only null-checked, never read; if it or the sub-system is missing,
        // the flag keeps the value from the last zone where both were present.
        AlarmHostAbility deviceAbility = device.getAlarmHostAbility();
        SubSystem subSystem = device.getSubSystem(zone.getSubSystemNo());
        if (deviceAbility != null && subSystem != null) {
            singleZoneSetupAlarmEnabled = subSystem.isSingleZoneSetupAlarmEnable();
        }
    }

    private void initData() {
        // The device is captured once here, and every later lookup in this row uses this
        // reference.
        device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        presenter = new AreaItemPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The call is chosen by comparing the button's displayed text with the localized strings:
        // Arm calls deleteItem, Disarm calls toggleItem, BypassRecov calls loadItem and Bypass
        // calls saveItem; any other text does nothing.
        if (v == control1Button) {
            if (control1Button.getText().equals(getContext().getString(R.string.business_ah_kArm))) {
                presenter.deleteItem(device.getDeviceSerial(), zone.getId());
            } else if (control1Button.getText().equals(getContext().getString(R.string.business_ah_kDisarm))) {
                presenter.toggleItem(device.getDeviceSerial(), zone.getId());
            }
        } else if (v == control2Button) {
            if (control2Button.getText().equals(getContext().getString(R.string.business_ah_kBypassRecov))) {
                presenter.loadItem(device.getDeviceSerial(), zone.getId());
            } else if (control2Button.getText().equals(getContext().getString(R.string.business_ah_kBypass))) {
                presenter.saveItem(device.getDeviceSerial(), zone.getId());
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // Puts msg in the status text; hideLoading does not restore that text, but the loadZone
        // run by each result callback rewrites it.
        statusImage.setVisibility(INVISIBLE);
        statusProgressBar.setVisibility(VISIBLE);
        statusText.setText(msg);
    }

    @Override
    public void hideLoading() {
        statusProgressBar.setVisibility(INVISIBLE);
        statusImage.setVisibility(VISIBLE);
    }

    @Override
    public void onSaveSuccess() {
        // This callback and each one below redraw the row from the device through loadZone, and
        // the error variants then add a toast with the given message.
        loadZone(zone.getId());
    }

    @Override
    public void showSaveError(String errStr) {
        loadZone(zone.getId());
        showErrorToast(errStr);
    }

    @Override
    public void onDeleteSuccess() {
        loadZone(zone.getId());
    }

    @Override
    public void showDeleteError(String errStr) {
        loadZone(zone.getId());
        showErrorToast(errStr);
    }

    @Override
    public void onToggleSuccess() {
        loadZone(zone.getId());
    }

    @Override
    public void setupAlarmFail(String errMsg) {
        loadZone(zone.getId());
        showErrorToast(errMsg);
    }

    @Override
    public void onArmSuccess() {
        loadZone(zone.getId());
    }

    @Override
    public void showToggleError(String errStr) {
        loadZone(zone.getId());
        showErrorToast(errStr);
    }

    @Override
    public void showErrorToast(String errorStr) {
        new ErrorSweetToast(context)
                .setCancelableByBack(true)
                .setTitle(errorStr)
                .show();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(IAreaItemViewContract.IAreaItemPresenter presenter) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Redraws each time the row is attached, for example when a list re-attaches it, so zone
        // must already be non-null here.
        loadZone(zone.getId());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
