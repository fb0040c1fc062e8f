/*
 * Shows the live state of one alarm-host zone and lets the user bypass it or restore it from
 * bypass. onCreate reads areaNo, deviceType and subSystemNo from the launching intent and looks
 * the zone up in the device held by AlarmHostModelStore. It then fills the status rows once in
 * initViews, and onResume redraws the linked-camera area each time the screen comes back. A local
 * broadcast receiver flips the zone's alarm flag and redraws only the alarm row. Bypass clicks go
 * to the presenter, whose success callbacks swap the bypass labels.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.model.manager.PlayManager;
import hik.pm.business.alarmhost.presenter.area.AreaDetailPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaDetailContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.ChargeState;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.StatusEnum;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;

public class AreaDetailActivity extends BaseActivity implements IAreaDetailContract.IAreaDetailView {
    private IAreaDetailContract.IAreaDetailPresenter presenter;
    private TitleBar titleBar;
    private FrameLayout cameraLayout;
    private ImageView cameraCoverImage;
    private ImageView channelButton;
    private TextView linkChannelTips;
    private TextView areaText;
    private TextView areaNoText;
    private ImageView armStatusIcon;
    private TextView armStatusText;
    private ImageView breakStatusIcon;
    private TextView breakStatusText;
    private ImageView bypassStatusIcon;
    private TextView bypassStatusText;
    private ImageView alarmStatusIcon;
    private TextView alarmStatusText;
    private LinearLayout wirelessParamLayout;
    private TextView onlineStatusText;
    private ImageView onlineStatusIcon;
    private ImageView electricChargeIcon;
    private TextView electricChargeText;
    private ImageView signalIcon;
    private TextView signalText;
    private LinearLayout bypassLayout;
    private TextView bypassText;
    private TextView cameraNameText;
    private LinearLayout bypassStatusLayout;
    private TextView tipsText;
    /**
     * subSystem, subSystemNo, deviceType, areaNo, zone and alarmHostAbility are set once in
     * initData; zone stays null when the intent carries no areaNo, and onResume and most of
     * initViews then do nothing.
     */
    private SubSystem subSystem;
    /**
     * Defaults to 1 when the intent has no subSystemNo extra.
     */
    private int subSystemNo;
    /**
     * Defaults to -1; only the value 0 switches initViews to the layout with the tamper row.
     */
    private int deviceType;
    private int areaNo;
    private Zone zone;
    private AlarmHostAbility alarmHostAbility;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaDetailContract.IAreaDetailPresenter presenter) {
        // Forwards to bindPresenter, whose body is empty, so the presenter field is assigned only
        // by initPresenter.
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_areadetail);
        // initData must run before initViews, because initViews reads zone, deviceType and
        // alarmHostAbility; the receiver is registered last and removed in onDestroy.
        initData();
        initViews();
        initPresenter();
        registerNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume redraws the camera area on every return, so a channel linked in
        // AssociatedChannelSelectActivity appears without recreating the screen.
        if (zone == null) {
            return;
        }
        // Reapplied on each resume, so it overwrites a title set in onActivityResult with the
        // zone's stored name.
        titleBar.setTitle(zone.getZoneName());
        ArrayList<RelatedChannel> channelList = zone.getRelatedChannelList();
        // With no linked channel, a null ability counts as supporting linkage; the tip is hidden
        // only when the ability reports 0 for zone linkage.
        if (channelList == null || channelList.isEmpty()) {
            cameraCoverImage.setImageResource(R.mipmap.business_ah_pic_photo_failure_bg);
            if (alarmHostAbility == null || alarmHostAbility.getISupportZoneLinkageChannel() != 0) {
                linkChannelTips.setVisibility(View.VISIBLE);
            } else {
                linkChannelTips.setVisibility(View.GONE);
            }
            cameraNameText.setVisibility(View.INVISIBLE);
            // The button becomes an add button that opens channel selection for this areaNo.
            channelButton.setImageResource(R.drawable.business_ah_add_btn_selector);
            channelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AreaDetailActivity.this, AssociatedChannelSelectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("areaNo", areaNo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            // The placeholder images are set on the shared capturer before loadImage, so this load
            // uses them.
            ImageCapturer.getInstance().setCameraImageResId(R.mipmap.business_ah_pic_photo_default_bg);
            ImageCapturer.getInstance().setEncryptImageResId(R.mipmap.business_ah_pic_photo_decrypt_bg);
            linkChannelTips.setVisibility(View.INVISIBLE);
            // Only the first linked channel is shown and played, even when the zone has several.
            final Channel channel = channelList.get(0).getChannel();
            ImageCapturer.getInstance().loadImage(channel.getDeviceSerial(), channel.getChannelNo(), true, cameraCoverImage);
            cameraNameText.setText(channel.getChannelName());
            cameraNameText.setVisibility(View.VISIBLE);
            channelButton.setVisibility(View.VISIBLE);
            channelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts playback of that same channel, built with a second argument of 0.
                    PlayManager.startVideoPlay(PlayManager.buildAugustusInfo(channel, 0), AreaDetailActivity.this);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerNotification, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmNotifyReceiver);
    }

    private void registerNotification() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach alarmNotifyReceiver, which reads areaNo,
        // subSystemNo and alarm_noti_type from their extras.
        filter.addAction("update_alarm_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(alarmNotifyReceiver, filter);
    }


    private void initData() {
        Intent intent = getIntent();
        // -1 marks a missing extra; initData then skips the zone lookup.
        areaNo = intent.getIntExtra("areaNo", -1);
        deviceType = intent.getIntExtra("deviceType", -1);
        subSystemNo = intent.getIntExtra("subSystemNo", 1);
        alarmHostAbility = AlarmHostModelStore.getInstance().getAlarmHostDevice().getAlarmHostAbility();
        // The subsystem is fetched by number from the shared device, and the zone is fetched from
        // it by areaNo.
        subSystem = AlarmHostModelStore.getInstance().getAlarmHostDevice().getSubSystem(subSystemNo);
        if (areaNo != -1)
            zone = subSystem.getZone(areaNo);

    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.business_ah_colorClear);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_light);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightIcon(R.drawable.business_ah_titlebar_setting_selector);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AreaDetailActivity.this, AreaSettingActivity.class);
                // Passes the zone id as areaNo with request code 0; a result code of 11 from there
                // closes this screen through onActivityResult.
                intent.putExtra("areaNo", zone.getId());
                intent.putExtra("deviceType", deviceType);
                startActivityForResult(intent, 0);
            }
        });
        cameraLayout = findViewById(R.id.camera_fl);
        cameraCoverImage = findViewById(R.id.camera_cover_layout);
        channelButton = findViewById(R.id.channel_btn);
        linkChannelTips = findViewById(R.id.linkchanneltips);
        areaText = findViewById(R.id.area_tv);
        areaNoText = findViewById(R.id.areano);
        armStatusIcon = findViewById(R.id.armstatus_iv);
        armStatusText = findViewById(R.id.armstatus_tv);
        breakStatusIcon = findViewById(R.id.breakstatus_iv);
        breakStatusText = findViewById(R.id.breakstatus_tv);
        bypassStatusIcon = findViewById(R.id.bypassstatus_iv);
        bypassStatusText = findViewById(R.id.bypassstatus_tv);
        alarmStatusIcon = findViewById(R.id.alarmstatus_iv);
        alarmStatusText = findViewById(R.id.alarmstatus_tv);
        wirelessParamLayout = findViewById(R.id.wirelessparamll);
        onlineStatusText = findViewById(R.id.onlinestatus_tv);
        onlineStatusIcon = findViewById(R.id.onlinestatus_iv);
        electricChargeIcon = findViewById(R.id.electriccharge_iv);
        electricChargeText = findViewById(R.id.electriccharge_tv);
        signalIcon = findViewById(R.id.signal_iv);
        signalText = findViewById(R.id.signal_tv);
        bypassLayout = findViewById(R.id.bypass_ll);
        bypassText = findViewById(R.id.bypass_tv);
        cameraNameText = findViewById(R.id.cameraname_tv);
        bypassStatusLayout = findViewById(R.id.bypassstatus_ll);
        tipsText = findViewById(R.id.tips_tv);
        // These views are only toggled once here, so they stay local instead of becoming fields.
        View viewBypass = findViewById(R.id.view1);
        LinearLayout malStatusLayout = findViewById(R.id.malstatus_ll);
        View viewMal = findViewById(R.id.view2);
        LinearLayout dismantStatusLayout = findViewById(R.id.dismantstatus_ll);
        View viewDis = findViewById(R.id.view3);
        ImageView dismantstatusIv = findViewById(R.id.dismantstatus_iv);
        TextView tvDismantStatus = findViewById(R.id.dismantstatus_tv);
        LinearLayout warningStatusLayout = findViewById(R.id.warningstatus_ll);
        View viewWarning = findViewById(R.id.view4);

        // All fields are bound before this return, so a null zone leaves the views in their layout
        // defaults, not unbound.
        if (zone == null) {
            return;
        }

        // deviceType 0 shows the tamper row and fills it from isTamperEvident; any other value
        // hides it and shows the warning row instead. Both branches draw the alarm row through
        // refreshAlarmStatus.
        if (deviceType == 0) {

            malStatusLayout.setVisibility(View.VISIBLE);
            viewMal.setVisibility(View.VISIBLE);
            dismantStatusLayout.setVisibility(View.VISIBLE);
            viewDis.setVisibility(View.VISIBLE);
            if (zone.isTamperEvident()) {
                dismantstatusIv.setVisibility(View.VISIBLE);
                tvDismantStatus.setText(R.string.business_ah_kTamperAlarm);
            } else {
                dismantstatusIv.setVisibility(View.INVISIBLE);
                tvDismantStatus.setText(R.string.business_ah_kNormal);
            }
            refreshAlarmStatus();
        } else {
            viewMal.setVisibility(View.VISIBLE);
            malStatusLayout.setVisibility(View.VISIBLE);
            dismantStatusLayout.setVisibility(View.GONE);
            viewDis.setVisibility(View.GONE);
            warningStatusLayout.setVisibility(View.VISIBLE);
            viewWarning.setVisibility(View.VISIBLE);
            refreshAlarmStatus();
        }

        // Linkage counts as unsupported only when an ability object exists and reports 0; the
        // bypass controls and channel button are then hidden and tipsText is shown instead.
        if (alarmHostAbility != null && alarmHostAbility.getISupportZoneLinkageChannel() == 0) {
            bypassLayout.setVisibility(View.GONE);
            bypassStatusLayout.setVisibility(View.GONE);
            viewBypass.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            channelButton.setVisibility(View.GONE);
            linkChannelTips.setVisibility(View.GONE);
        } else {
            bypassLayout.setVisibility(View.VISIBLE);
            bypassStatusLayout.setVisibility(View.VISIBLE);
            viewBypass.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            channelButton.setVisibility(View.VISIBLE);
            linkChannelTips.setVisibility(View.VISIBLE);
        }

        // Wireless zones show the detector serial; wired zones show a 1-based number, so id 0 is
        // displayed as 1.
        if (!zone.isWired()) {
            areaText.setText(R.string.business_ah_kSerialNumber);
            areaNoText.setText(zone.getDetectorSeq());
        } else if (zone.isWired()) {
            areaText.setText(R.string.business_ah_kAreaNo);
            areaNoText.setText(String.valueOf(zone.getId() + 1));
        }

        if (zone.isArmed()) {
            armStatusIcon.setImageResource(R.mipmap.business_ah_list_arming_bg);
            armStatusText.setText(R.string.business_ah_kArmed);
        } else {
            armStatusIcon.setImageResource(R.mipmap.business_ah_list_disarming_bg);
            armStatusText.setText(R.string.business_ah_kDisarmed);
        }

        if (zone.getStatusEnum() == StatusEnum.BREAK_DOWN) {
            breakStatusIcon.setVisibility(View.VISIBLE);
            breakStatusText.setText(R.string.business_ah_kBreakdown);
        } else {
            breakStatusIcon.setVisibility(View.INVISIBLE);
            breakStatusText.setText(R.string.business_ah_kNormal);
        }

        // The status row shows the current bypass state.
        if (zone.isBypassed()) {
            bypassStatusIcon.setVisibility(View.VISIBLE);
            bypassStatusText.setText(R.string.business_ah_kBypass);
        } else {
            bypassStatusIcon.setVisibility(View.INVISIBLE);
            bypassStatusText.setText(R.string.business_ah_kBypassRecov);
        }

        // The action label shows the opposite state, because it names what a click will do: a
        // bypassed zone offers restore.
        if (zone.isBypassed()) {
            bypassText.setText(R.string.business_ah_kBypassRecov);
        } else {
            bypassText.setText(R.string.business_ah_kBypass);
        }

        // The click chooses the request by comparing bypassText's current text with the two
        // strings, so that label holds the state. onUpdateSuccess and onDeleteSuccess swap it
        // after each request succeeds.
        bypassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmHostDevice device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
                if (bypassText.getText().toString().equals(getString(R.string.business_ah_kBypass))) {
                    presenter.updateArea(device.getDeviceSerial(), zone.getId());
                } else if (bypassText.getText().toString().equals(getString(R.string.business_ah_kBypassRecov))) {
                    presenter.removeArea(device.getDeviceSerial(), zone.getId());
                }
            }
        });

        // Online, charge and signal rows apply only to wireless detectors.
        if (zone.isWired()) {
            wirelessParamLayout.setVisibility(View.GONE);
        } else if (!zone.isWired()) {
            wirelessParamLayout.setVisibility(View.VISIBLE);
            // A status of "offline" overrides the charge and signal rows below, which then show
            // the invalid text whatever the stored values are.
            if (zone.getStatus().equals("offline")) {
                onlineStatusIcon.setVisibility(View.VISIBLE);
                onlineStatusText.setText(R.string.business_ah_kOffline);
            } else {
                onlineStatusIcon.setVisibility(View.INVISIBLE);
                onlineStatusText.setText(R.string.business_ah_kOnline);
            }

            // LOW maps to the weak icon and NORMAL to the middle icon; any other charge state,
            // null included, maps to the strong icon.
            ChargeState chargeState = zone.getChargeState();

            if (zone.getStatus().equals("offline")) {
                electricChargeIcon.setImageResource(R.mipmap.business_ah_list_electricity_undervoltage_bg);
                electricChargeText.setText(R.string.business_ah_kInvalid);
            } else if (chargeState == ChargeState.LOW) {
                electricChargeIcon.setImageResource(R.mipmap.business_ah_list_electricity_weak_bg);
                electricChargeText.setText(R.string.business_ah_kUndervoltage);
            } else if (chargeState == ChargeState.NORMAL) {
                electricChargeIcon.setImageResource(R.mipmap.business_ah_list_electricity_middle_bg);
                electricChargeText.setText(R.string.business_ah_kNormal);
            } else {
                electricChargeIcon.setImageResource(R.mipmap.business_ah_list_electricity_strong_bg);
                electricChargeText.setText(R.string.business_ah_kNormal);
            }
            // Buckets are 0–30 weak, 31–80 middle and 81–100 strong, so 55 shows middle. A value
            // outside 0–100 matches no branch and leaves the row as the layout had it.
            int signal = zone.getDetectorSignal();
            if (zone.getStatus().equals("offline")) {
                signalIcon.setImageResource(R.mipmap.business_ah_list_wifi_weak_bg);
                signalText.setText(R.string.business_ah_kInvalid);
            } else if (alarmHostAbility != null && alarmHostAbility.getIsSupportDetectorSignalIntensity() == 0) {
                signalIcon.setImageResource(R.mipmap.business_ah_list_wifi_weak_bg);
                signalText.setText(R.string.business_ah_kInvalid);
            } else if (signal >= 0 && signal <= 30) {
                signalIcon.setImageResource(R.mipmap.business_ah_list_wifi_weak_bg);
                signalText.setText(R.string.business_ah_kSignalWeak);
            } else if (signal > 30 && signal <= 80) {
                signalIcon.setImageResource(R.mipmap.business_ah_list_wifi_middle_bg);
                signalText.setText(R.string.business_ah_kSignalMiddle);
            } else if (signal > 80 && signal <= 100) {
                signalIcon.setImageResource(R.mipmap.business_ah_list_wifi_strong_bg);
                signalText.setText(R.string.business_ah_kSignalStrong);
            }
        }
    }

    /**
     * The row shows alarming when either the live alarm flag or the memory status is set. So a
     * cleared alarm still shows alarming while memory status holds.
     */
    private void refreshAlarmStatus() {
        if (!zone.isAlarm() && !zone.isMemoryStatus()) {
            alarmStatusIcon.setVisibility(View.INVISIBLE);
            alarmStatusText.setText(R.string.business_ah_kNormal);

        } else {
            alarmStatusIcon.setVisibility(View.VISIBLE);
            alarmStatusText.setText(R.string.business_ah_kAlarming);

        }
    }

    /**
     * Runs on each matching local broadcast until onDestroy unregisters it; it changes the shared
     * zone object itself, not a copy held here.
     */
    private BroadcastReceiver alarmNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extraBundle = intent.getExtras();
            if (extraBundle == null) return;
            // Bundle.getInt returns 0 for a missing key, so a broadcast without areaNo targets
            // zone 0, not the -1 clear-all case.
            int alarmType = extraBundle.getInt("alarm_noti_type");
            boolean shouldRefreshUi = false;
            int updateZoneId = extraBundle.getInt("areaNo");
            int updateSubSystem = extraBundle.getInt("subSystemNo");
            // an area number of -1 clears the alarm state
            if (updateZoneId == -1) {
                zone.setAlarm(false);
                shouldRefreshUi = true;
            } else if (updateSubSystem == subSystem.getSubSystemNo() &&
                    updateZoneId == areaNo) {
                // Types 1, 4 and 5 set the alarm flag and type 2 clears it; any other type leaves
                // the zone as it is.
                if (alarmType == 1) {
                    zone.setAlarm(true);
                    shouldRefreshUi = true;
                } else if (alarmType == 2) {
                    zone.setAlarm(false);
                    shouldRefreshUi = true;
                } else if (alarmType == 4) {
                    zone.setAlarm(true);
                    shouldRefreshUi = true;
                } else if (alarmType == 5) {
                    zone.setAlarm(true);
                    // Type 5 also marks the zone tamper-evident, but the tamper row is drawn only
                    // in initViews, so this refresh redraws the alarm row alone.
                    zone.setTamperEvident(true);
                    shouldRefreshUi = true;
                }
            }


            if (shouldRefreshUi) {
                refreshAlarmStatus();
            }


        }
    };


    private void initPresenter() {
        // The presenter is built with this activity as its view, and its callbacks land in
        // onUpdateSuccess, onDeleteSuccess and the error methods below.
        presenter = new AreaDetailPresenter(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 closes this screen whatever the request code was.
        if (resultCode == RESULT_OK) {
            // The title is replaced only for request code 10 with non-null data carrying a name
            // extra.
            if (requestCode == 10) {
                if (data != null) {
                    String areaName = data.getStringExtra("name");
                    titleBar.setTitle(areaName);
                }
            }
        } else if (resultCode == 11) {
            finish();
        }
    }

    @Override
    public boolean isActive() {
        // Always reports false, whatever the activity's lifecycle state.
        return false;
    }

    /**
     * Resolves a string resource through this activity's getString.
     */
    public String getResString(int resId) {
        return getString(resId);
    }

    @Override
    public void showLoading(String text) {
        // Uses the base class's showLoading3 variant, and hideLoading dismisses it.
        super.showLoading3(text);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void onUpdateSuccess() {
        // Called after a bypass succeeds; it sets the rows as initViews would for a bypassed zone,
        // so the next click sends removeArea.
        bypassStatusIcon.setVisibility(View.VISIBLE);
        bypassStatusText.setText(R.string.business_ah_kBypass);
        bypassText.setText(R.string.business_ah_kBypassRecov);
    }

    @Override
    public void showUpdateError(String error) {
        showErrorToast(error);
    }

    @Override
    public void onDeleteSuccess() {
        // Called after a restore succeeds; it sets the rows for a zone that is not bypassed, so
        // the next click sends updateArea again.
        bypassStatusIcon.setVisibility(View.INVISIBLE);
        bypassStatusText.setText(R.string.business_ah_kBypassRecov);
        bypassText.setText(R.string.business_ah_kBypass);
    }

    @Override
    public void showDeleteError(String error) {
        showErrorToast(error);
    }

    @Override
    public void showErrorToast(String error) {
        // Both update and delete errors end here, as a toast the back key can dismiss.
        new ErrorSweetToast(this).
                setCancelableByBack(true).
                setTitle(error).
                show();
    }

    /**
     * The body is empty, so the presenter passed in is not stored.
     */
    public void bindPresenter(IAreaDetailContract.IAreaDetailPresenter presenter) {
    }
}
