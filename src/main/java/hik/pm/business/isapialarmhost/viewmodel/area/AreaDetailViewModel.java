/*
 * Builds the state shown on one zone's detail page of an alarm host and runs the bypass toggle for
 * that zone. The constructor looks up the Zone through AlarmHostStore and calls refreshZone, which
 * maps the zone's fields onto the public observables. refreshAlarmState, refreshShield and
 * refreshZoneName each redo one part of that mapping and can also be called on their own. Bypass
 * and unbypass requests go through HubAreaBusiness and report LOADING, SUCCESS or ERROR on
 * bypassResult, while loadRelatedChannel reports the first linked camera on channelResult.
 * handleAlarmNotice writes a pushed alarm or tamper change into the zone object and then re-runs
 * only the alarm and tamper mapping.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

public class AreaDetailViewModel extends BaseViewModel {
    public ObservableField<String> zoneName = new ObservableField<>("");
    public ObservableField<String> detectorSeq = new ObservableField<>("");
    public ObservableField<String> detectorType = new ObservableField<>("");

    /**
     * These initial values last only until the constructor's refreshZone call overwrites them from
     * the zone.
     */
    public ObservableInt armIcon = new ObservableInt(R.mipmap.business_isah_list_arming_bg);
    public ObservableInt armText = new ObservableInt(R.string.business_isah_kArmed);

    /**
     * abnormal is true only for the breakDown, offline, trigger and heartbeatAbnormal statuses.
     * statusIcon is changed only in those branches, so it keeps its last icon when the zone
     * returns to online.
     */
    public ObservableBoolean abnormal = new ObservableBoolean(false);
    public ObservableInt statusIcon = new ObservableInt(R.mipmap.business_isah_list_failure_bg);
    public ObservableInt statusText = new ObservableInt(R.string.business_isah_kOnline);

    public ObservableBoolean tamperAlarm = new ObservableBoolean(false);
    public ObservableInt tamperText = new ObservableInt(R.string.business_isah_kNormal);

    public ObservableBoolean bypassed = new ObservableBoolean(false);
    /**
     * bypassed, bypassText and bypassAlarmText are always written as a group, in refreshZone and
     * in both bypass success handlers. Changing the mapping means changing all three places.
     */
    public ObservableInt bypassText = new ObservableInt(R.string.business_isah_kBypassRecov);
    public ObservableInt bypassAlarmText = new ObservableInt(R.string.business_isah_kBypassAlarm);

    public ObservableBoolean shielded = new ObservableBoolean(false);
    public ObservableInt shieldText = new ObservableInt(R.string.business_isah_kNormal);

    public ObservableInt batteryIcon = new ObservableInt(R.mipmap.business_isah_list_electricity_undervoltage_bg);
    public ObservableInt batteryText = new ObservableInt(R.string.business_isah_kInvalid);
    public ObservableInt signalIcon = new ObservableInt(R.mipmap.list_wifi_weak_bg);
    public ObservableInt signalText = new ObservableInt(R.string.business_isah_kInvalid);

    public ObservableBoolean alarming = new ObservableBoolean(false);
    public ObservableInt alarmText = new ObservableInt(R.string.business_isah_kNormal);

    public ObservableInt photoIcon = new ObservableInt(R.mipmap.business_isah_pic_photo_failure_bg);
    public ObservableBoolean photoFailed = new ObservableBoolean(false);
    /**
     * noChannel, channelBound, channelName, photoFailed, photoIcon and addButtonBg are written
     * only by loadRelatedChannel and showNoChannel.
     */
    public ObservableBoolean noChannel = new ObservableBoolean(false);
    public ObservableBoolean channelBound = new ObservableBoolean(false);
    public ObservableField<String> channelName = new ObservableField<>("");
    public ObservableInt addButtonBg = new ObservableInt(R.drawable.business_isah_add_btn_selector);

    public ObservableBoolean wireless = new ObservableBoolean(false);

    // Read by the detail page's binding: the zone's status, its alarm word (refreshAlarmState) and
    // the linked camera's name; the others are fixed.
    public ObservableInt channelNumberTextRes = new ObservableInt(R.string.business_isah_kChannel);
    public ObservableInt channelNameTextRes = new ObservableInt(R.string.business_isah_kLinkedChannel);
    public ObservableInt bypassIconRes = new ObservableInt(R.mipmap.business_isah_list_arming_bg);
    public ObservableInt coverIconRes = new ObservableInt(R.mipmap.business_isah_list_failure_bg);
    /**
     * This is the same ObservableInt instance as statusText, not a copy, so it always shows the
     * zone status text.
     */
    public ObservableInt addressManageTextRes = statusText;
    public ObservableInt photoFailedTextRes = new ObservableInt(R.string.business_isah_kNormal);
    public ObservableField<String> alarmLabel = new ObservableField<>("");
    /**
     * This is the same ObservableField instance as channelName, so it follows the linked camera's
     * name.
     */
    public ObservableField<String> addZoneLabel = channelName;
    public ObservableBoolean statusTextVisible = new ObservableBoolean(true);
    public ObservableBoolean armIconVisible = new ObservableBoolean(true);

    /**
     * On the no-channel path this still carries SUCCESS, so observers must use the noChannel flag
     * to tell the two cases apart.
     */
    public MutableLiveData<Event<Resource<Channel>>> channelResult = new MutableLiveData<>();
    /**
     * The Integer is a string resource for LOADING and 0 for SUCCESS and ERROR.
     */
    public MutableLiveData<Event<Resource<Integer>>> bypassResult = new MutableLiveData<>();

    private HubAreaBusiness areaBusiness;
    private String deviceSerial;
    /**
     * Read by every refresh method. handleAlarmNotice also writes the alarm and tamper flags into
     * this object.
     */
    private Zone zone;
    /**
     * Used only by handleAlarmNotice, to match a notice's subSystemNo against this page's zone.
     */
    private int subSystemNo;

    /**
     * Extras must hold deviceSerial, subSystemNo, areaNo and the application (which words the
     * alarm label). The (int) casts unbox, so a missing number throws before any lookup.
     */
    public AreaDetailViewModel(Map extras) {
        application = (Application) extras.get("application");
        deviceSerial = (String) extras.get("deviceSerial");
        subSystemNo = (int) extras.get("subSystemNo");
        int areaNo = (int) extras.get("areaNo");
        AlarmHostDevice device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        zone = device.getZone(areaNo);
        // Every later method dereferences zone; only refreshZone has its own null guard.
        CheckUtil.checkNotNull(zone);

        areaBusiness = new HubAreaBusiness(deviceSerial);
        // Fills every observable once. Nothing else runs the full refresh, so later changes arrive
        // through the partial refresh methods.
        refreshZone();
    }

    /**
     * Maps each zone field to its icon and text resources. It must run after application is set,
     * because it ends in refreshAlarmState, which reads application.
     */
    private void refreshZone() {
        if (zone == null) {
            return;
        }

        refreshZoneName();
        detectorSeq.set(zone.getDetectorSeq());
        detectorType.set(zone.getDetectorType());

        if (zone.isArmed()) {
            armIcon.set(R.mipmap.business_isah_list_arming_bg);
            armText.set(R.string.business_isah_kArmed);
        } else {
            armIcon.set(R.mipmap.business_isah_list_disarming_bg);
            armText.set(R.string.business_isah_kDisarmed);
        }

        // A null or empty status and any unrecognised value both fall back to online and not
        // abnormal. For example, the status "offline" sets abnormal to true, with the failure icon
        // and the area-offline text.
        String status = zone.getStatus();
        if (TextUtils.isEmpty(status) || status.equals("online")) {
            abnormal.set(false);
            statusText.set(R.string.business_isah_kOnline);
        } else if (status.equals("breakDown")) {
            abnormal.set(true);
            statusIcon.set(R.mipmap.business_isah_list_fault_bg);
            statusText.set(R.string.business_isah_kBreakdown);
        } else if (status.equals("offline")) {
            abnormal.set(true);
            statusIcon.set(R.mipmap.business_isah_list_failure_bg);
            statusText.set(R.string.business_isah_kAreaOffline);
        } else if (status.equals("trigger")) {
            abnormal.set(true);
            statusIcon.set(R.mipmap.business_isah_list_fault_bg);
            statusText.set(R.string.business_isah_kTrigger);
        } else if (status.equals("heartbeatAbnormal")) {
            abnormal.set(true);
            statusIcon.set(R.mipmap.business_isah_list_failure_bg);
            statusText.set(R.string.business_isah_kHeartbeatAbnormal);
        } else {
            abnormal.set(false);
            statusText.set(R.string.business_isah_kOnline);
        }

        if (zone.isBypassed()) {
            bypassed.set(true);
            bypassText.set(R.string.business_isah_kBypass);
            bypassAlarmText.set(R.string.business_isah_kBypassRecov);
        } else {
            bypassed.set(false);
            bypassText.set(R.string.business_isah_kBypassRecov);
            bypassAlarmText.set(R.string.business_isah_kBypassAlarm);
        }

        refreshShield();

        // When the zone is offline, battery and signal are forced to the invalid words whatever
        // the zone reports.
        if ("offline".equals(zone.getStatus())) {
            batteryIcon.set(R.mipmap.business_isah_list_electricity_undervoltage_bg);
            batteryText.set(R.string.business_isah_kInvalid);
            signalIcon.set(R.mipmap.list_wifi_weak_bg);
            signalText.set(R.string.business_isah_kInvalid);
        } else {
            // A charge other than normal or lowPower changes neither battery field, so the
            // previous icon and text stay.
            if ("normal".equals(zone.getCharge())) {
                batteryIcon.set(R.mipmap.business_isah_list_electricity_strong_bg);
                batteryText.set(R.string.business_isah_kNormal);
            } else if ("lowPower".equals(zone.getCharge())) {
                batteryIcon.set(R.mipmap.business_isah_list_electricity_weak_bg);
                batteryText.set(R.string.business_isah_kChargeLowPower);
            }

            // The ranges are: 0 to 80 is weak, 81 to 159 is middle, and every other value,
            // including 160 and above or any negative value, is strong. For example, 120 falls in
            // the middle branch.
            int signal = zone.getDetectorSignal();
            if (signal >= 0 && signal <= 80) {
                signalIcon.set(R.mipmap.list_wifi_weak_bg);
                signalText.set(R.string.business_isah_kSignalWeak);
            } else if (signal > 80 && signal < 160) {
                signalIcon.set(R.mipmap.list_wifi_middle_bg);
                signalText.set(R.string.business_isah_kSignalMiddle);
            } else {
                signalIcon.set(R.mipmap.list_wifi_strong_bg);
                signalText.set(R.string.business_isah_kSignalStrong);
            }
        }

        if (zone.isWired()) {
            wireless.set(false);
        } else {
            wireless.set(true);
        }

        refreshAlarmState();
    }

    /**
     * alarmText is set before alarmLabel because the label resolves that resource through
     * application.getString. The tamper pair does not depend on it.
     */
    private void refreshAlarmState() {
        if (zone.isAlarm()) {
            alarming.set(true);
            alarmText.set(R.string.business_isah_kAlarming);
        } else {
            alarming.set(false);
            alarmText.set(R.string.business_isah_kNormal);
        }
        alarmLabel.set(application.getString(alarmText.get()));

        if (zone.isTamperEvident()) {
            tamperAlarm.set(true);
            tamperText.set(R.string.business_isah_kTamperAlarm);
        } else {
            tamperAlarm.set(false);
            tamperText.set(R.string.business_isah_kNormal);
        }
    }

    /**
     * Bypasses the zone on the host and updates the observables on success. LOADING is posted from
     * doOnSubscribe, so it reaches observers before the request result. The subscription is held
     * in compositeDisposable.
     */
    private void bypassArea(int zoneId) {
        compositeDisposable.add(areaBusiness.bypassZone(zoneId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Resource<Integer> resource = new Resource<>(
                                Status.LOADING,
                                R.string.business_isah_kBypassing, null);
                        bypassResult.setValue(new Event<>(resource));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The Boolean result is not inspected; any success emission is treated as
                        // bypassed.
                        bypassed.set(true);
                        bypassText.set(R.string.business_isah_kBypass);
                        bypassAlarmText.set(R.string.business_isah_kBypassRecov);
                        Resource<Integer> resource = new Resource<>(Status.SUCCESS, 0, null);
                        bypassResult.setValue(new Event<>(resource));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ERROR carries no string resource (0). Its text is the message that
                        // ErrorManager derives from the throwable.
                        int resId = 0;
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        Resource<Integer> resource = new Resource<>(Status.ERROR, resId, msg);
                        bypassResult.setValue(new Event<>(resource));
                    }
                }));
    }

    /**
     * Mirrors bypassArea for the unbypass request. It posts its own LOADING text and sets the
     * reverse observable values on success; errors are reported the same way.
     */
    private void recoverBypass(int zoneId) {
        compositeDisposable.add(areaBusiness.unbypassZone(zoneId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Resource<Integer> resource = new Resource<>(
                                Status.LOADING,
                                R.string.business_isah_kBypassRecovering, null);
                        bypassResult.setValue(new Event<>(resource));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        bypassed.set(false);
                        bypassText.set(R.string.business_isah_kBypassRecov);
                        bypassAlarmText.set(R.string.business_isah_kBypassAlarm);
                        Resource<Integer> resource = new Resource<>(Status.SUCCESS, 0, null);
                        bypassResult.setValue(new Event<>(resource));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        int resId = 0;
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        Resource<Integer> resource = new Resource<>(Status.ERROR, resId, msg);
                        bypassResult.setValue(new Event<>(resource));
                    }
                }));
    }

    /**
     * Reads the name from the local zone object without asking the host. A new name therefore
     * shows only after that object has been updated.
     */
    public void refreshZoneName() {
        zoneName.set(zone.getZoneName());
    }

    public void refreshDetectorType() {
        detectorType.set(zone.getDetectorType());
    }

    /**
     * Also called from refreshZone. It maps only the shield flag and its text.
     */
    public void refreshShield() {
        if (zone.isShielded()) {
            shielded.set(true);
            shieldText.set(R.string.business_isah_kShield);
        } else {
            shielded.set(false);
            shieldText.set(R.string.business_isah_kNormal);
        }
    }

    /**
     * Chooses the request from the zone's own bypass flag, not from the bypassed observable.
     */
    public void toggleBypass() {
        if (zone.isBypassed()) {
            recoverBypass(zone.getId());
        } else {
            bypassArea(zone.getId());
        }
    }

    /**
     * Uses only the first related channel. Its entry is resolved to the full Channel through
     * ChannelStore by device serial and channel number. An empty list, a null channel entry and a
     * store miss all end in showNoChannel.
     */
    public void loadRelatedChannel() {
        ArrayList<RelatedChannel> relatedChannels = zone.getRelatedChannelList();
        if (relatedChannels.isEmpty()) {
            showNoChannel();
        } else {
            // This setting lives on the ImageCapturer singleton, not on this view model.
            ImageCapturer.getInstance().setEncryptImageResId(R.mipmap.business_isah_pic_photo_decrypt_bg);
            // Cleared here; showNoChannel sets it again on each failure path below.
            photoFailed.set(false);
            Channel channelLite = relatedChannels.get(0).getChannel();
            if (channelLite == null) {
                showNoChannel();
            } else {
                Channel channel = ChannelStore.getInstance().getChannel(
                        channelLite.getDeviceSerial(),
                        channelLite.getChannelNo());
                if (channel == null) {
                    showNoChannel();
                } else {
                    channelBound.set(true);
                    channelName.set(channel.getChannelName());
                    noChannel.set(false);
                    this.channelResult.setValue(new Event<>(Resource.Companion.success(channel)));
                }
            }
        }
    }

    /**
     * Resets the photo and add-button state to their failure values. It still posts SUCCESS with a
     * new Channel whose serial is an empty string, so every path of loadRelatedChannel emits a
     * value.
     */
    private void showNoChannel() {
        photoIcon.set(R.mipmap.business_isah_pic_photo_failure_bg);
        photoFailed.set(true);
        channelBound.set(false);
        addButtonBg.set(R.drawable.business_isah_add_btn_selector);
        noChannel.set(true);
        Channel channel = new Channel();
        channel.setDeviceSerial("");
        this.channelResult.setValue(new Event<>(Resource.Companion.success(channel)));
    }

    /**
     * Applies a pushed alarm notice to the zone. Bundle.getInt returns 0 for a missing key, so
     * absent numbers never match -1. They match only a zone with id 0 in subsystem 0.
     */
    public void handleAlarmNotice(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        int type = bundle.getInt("alarm_noti_type");
        int areaNo = bundle.getInt("areaNo");
        int subSystemNo = bundle.getInt("subSystemNo");

        boolean invalidate = false;
        // An areaNo of -1 clears the alarm whatever the subsystem or notice type.
        if (areaNo == -1) {
            zone.setAlarm(false);
            invalidate = true;
        } else if (subSystemNo == this.subSystemNo && areaNo == zone.getId()) {
            // Type 1 sets the alarm, type 2 clears it, type 4 sets it and clears tamper, and type
            // 5 sets both; any other type changes nothing. For example, type 5 with a matching
            // subsystem and area number makes alarming true and sets tamperText to the
            // tamper-alarm word.
            if (type == 1) {
                zone.setAlarm(true);
                invalidate = true;
            } else if (type == 2) {
                zone.setAlarm(false);
                invalidate = true;
            } else if (type == 4) {
                zone.setAlarm(true);
                zone.setTamperEvident(false);
                invalidate = true;
            } else if (type == 5) {
                zone.setAlarm(true);
                zone.setTamperEvident(true);
                invalidate = true;
            }
        }
        // Only the alarm and tamper observables are re-mapped; status, bypass, battery and signal
        // keep their values.
        if (invalidate) {
            refreshAlarmState();
        }
    }
}
