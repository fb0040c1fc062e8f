/*
 * Wraps one alarm host device, found by serial in the in-memory AlarmHostStore, and exposes its
 * operations as RxJava Observables that do their work on the io scheduler. Most Observables make
 * one call on one of three request objects bound to the device: the HCNet host request, the ISAPI
 * hub request or the alarm box request. On success they emit the data or TRUE. On failure they
 * signal a SentinelsException built from GaiaError's current error. Many successful writes are
 * mirrored into the shared device entity. Abilities load from the device entity, then the
 * persisted cache, then the device itself.
 */
package hik.pm.service.corebusiness.alarmhost.host;

import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmBoxMotionHide;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.service.coredata.alarmhost.store.AlarmHostRealmStore;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.corerequest.alarmhost.host.AlarmBoxHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.AlarmHostHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.AlarmLinkageConfig;
import hik.pm.service.corerequest.alarmhost.host.AxiomHubISAPIRequest;
import hik.pm.service.corerequest.alarmhost.host.HostAbilityHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.IAlarmBoxHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.IAlarmHostHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.IAxiomHubISAPIRequest;
import hik.pm.service.corerequest.alarmhost.host.IHostAbilityHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Every Observable here closes over the same device entity and the three request objects built in
 * the constructor. Local changes made after a successful request are therefore what later calls on
 * this instance read back.
 */
public class AlarmHostBusiness implements IAlarmHostBusiness {
    /**
     * Read only by the constructor, to look the device up in AlarmHostStore.
     */
    private String deviceSerial;
    /**
     * Package-private and shared by every method. Abilities, phone and white lists, sub-system
     * schedules and alarm box flags are written into this object after successful requests.
     */
    AlarmHostDevice device;
    private IAlarmHostHCNetRequest alarmHostRequest;
    private IAxiomHubISAPIRequest axiomHubRequest;
    private IAlarmBoxHCNetRequest alarmBoxRequest;
    /**
     * The lookup result goes through CheckUtil.checkNotNull before any request object is built, so
     * the three requests are never constructed around a null device.
     */
    public AlarmHostBusiness(String deviceSerial) {
        this.deviceSerial = deviceSerial;
        AlarmHostDevice store = AlarmHostStore.getInstance().getDevice(this.deviceSerial);
        this.device = store;
        CheckUtil.checkNotNull(store);
        this.alarmHostRequest = new AlarmHostHCNetRequest(device);
        this.axiomHubRequest = new AxiomHubISAPIRequest(device);
        this.alarmBoxRequest = new AlarmBoxHCNetRequest(device);
    }

    @Override
    public Observable<AlarmHostAbility> getAbility() {
        // Device type 0 takes the full HCNet path with the wireless flag set. Type 3 takes the
        // same path without it, so the wireless ability query is skipped. Callers must null-check
        // the result before subscribing, because any other type gets no Observable at all.
        int t = device.getDeviceType();
        // 类型 0、3 获取完整能力集, 类型 1 获取基础能力集, 其他类型返回 null
        if (t == 3 || t == 0) {
            return queryAbilityHCNet();
        } else if (t == 1) {
            return queryAbilityHub();
        }
        return null;
    }

    /**
     * Looks in three tiers: the ability already on the device entity, then the AlarmHostRealmStore
     * copy for this serial, then a fresh fetch from the device. Only a fresh fetch is stamped and
     * cached. Because the work sits in Observable.create, nothing runs until subscription, and
     * each subscription repeats the check.
     */
    private Observable<AlarmHostAbility> queryAbilityHCNet() {
        return Observable.create(new ObservableOnSubscribe<AlarmHostAbility>() {
            @Override
            public void subscribe(ObservableEmitter<AlarmHostAbility> e) throws Exception {
                    // An ability already attached to the device is used as is, with no version
                    // comparison.
                    AlarmHostAbility ability = device.getAlarmHostAbility();
                    if(ability == null){
                        // 先取本地缓存, 缓存不存在或版本不一致时重新从设备获取
                        ability = getCachedWirelessAbility(device);
                        // A stored ability is accepted only if its version equals the device's
                        // current version. Otherwise it is discarded and refetched, so a device on
                        // different firmware never reuses an ability set recorded for another
                        // version.
                        if ((ability == null) || !ability.getVersion().equals(device.getVersion())) {
                            // The empty object is filled in place by the fetch requests. The fetch
                            // then returns that same object or null.
                            ability = new AlarmHostAbility();
                            // True only for type 0, which makes fetchFullAbility add the wireless
                            // host ability query.
                            boolean isWS = (device.getDeviceType() == 0);
                            ability = fetchFullAbility(device, ability, isWS);
                            if (ability == null) {
                                // The error is read from GaiaError at the moment of failure.
                                // Nothing that could replace the current error should be inserted
                                // between the failed fetch and this line.
                                e.onError(new SentinelsException(GaiaError.getCurrentError()));
                                return;
                            }
                            // Stamping version and serial lets the next getCachedWirelessAbility
                            // lookup, which is keyed by serial, find this entry and pass the
                            // version test.
                            ability.setVersion(device.getVersion());
                            ability.setSerialNo(device.getDeviceSerial());
                            cacheAbility(device, ability);
                        }
                    }
                    // Runs on all three paths, so the device's zone maximum is recomputed even
                    // when the ability came straight from the device entity.
                    applyAbilityToDevice(device, ability);
                    // The two ability Observables are the only ones in this class that call
                    // onComplete after their value.
                    e.onNext(ability);
                    e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Uses the same three-tier lookup as the HCNet path, but a fresh fetch uses fetchBasicAbility
     * instead of the full sequence.
     */
    private Observable<AlarmHostAbility> queryAbilityHub() {
        return Observable.create(new ObservableOnSubscribe<AlarmHostAbility>() {
            @Override
            public void subscribe(ObservableEmitter<AlarmHostAbility> e) throws Exception {
                AlarmHostAbility ability = device.getAlarmHostAbility();
                if (ability == null) {
                    ability = getCachedWirelessAbility(device);
                    if ((ability == null)
                            || !ability.getVersion().equals(device.getVersion())) {
                        ability = new AlarmHostAbility();
                        // The result replaces the local ability with whatever the wireless request
                        // returns as data. A null result goes to the error branch below.
                        ability = fetchBasicAbility(device, ability);
                        if (ability == null) {
                            e.onError(new SentinelsException(GaiaError.getCurrentError()));
                            return;
                        }
                        ability.setVersion(device.getVersion());
                        ability.setSerialNo(device.getDeviceSerial());
                        cacheAbility(device, ability);
                    }
                }
                applyAbilityToDevice(device, ability);
                e.onNext(ability);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the integer from alarmHostRequest.getSoundVolume, the same request getSirenVolume
     * makes. Nothing is written to the device entity.
     */
    @Override
    public Observable<Integer> getZoneStatus() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The request is made inside subscribe, so each subscriber triggers its own round
                // trip on an io thread.
                SCRResponse<Integer> response = alarmHostRequest.getSoundVolume();
                if (response.isSuccess()) {
                    e.onNext(response.getData());
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the boolean from isSoundEnabled, the same request getSwitchState makes.
     */
    @Override
    public Observable<Boolean> getSubSystemStatus() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                SCRResponse<Boolean> response = alarmHostRequest.isSoundEnabled();
                if (response.isSuccess()) {
                    e.onNext(response.getData());
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Passes subSystemId as the argument of setSoundVolume. Any response data is ignored, and
     * success always emits TRUE.
     */
    @Override
    public Observable<Boolean> setSubSystemArming(int subSystemId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                SCRResponse<Boolean> response = alarmHostRequest.setSoundVolume(subSystemId);
                if (response.isSuccess()) {
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The host request takes no sub-system argument. The sub-system id only chooses which local
     * SubSystem receives the returned schedules.
     */
    @Override
    public Observable<List<TimeSchedule>> getTimeScheduleList(int subSystemId) {

        return Observable.create(new ObservableOnSubscribe<List<TimeSchedule>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimeSchedule>> e) throws Exception {
                SCRResponse<List<TimeSchedule>> response = alarmHostRequest.getTimeSchedules();
                if (response.isSuccess()) {
                    List<TimeSchedule> list = response.getData();
                    // A null list leaves the cached schedules as they are, while a non-null one,
                    // even if empty, replaces them.
                    if(list != null) {
                        // Delete before add makes this a replace; without it, repeated loads would
                        // pile duplicate schedules onto the sub-system.
                        device.getSubSystem(subSystemId).deleteTimeScheduleList();
                        device.getSubSystem(subSystemId).addTimeScheduleList(list);
                    }
                    e.onNext(list);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setTimeScheduleList(int subSystemId, List<TimeSchedule> timeSchedules) {

        // Resolved and checked when the method is called, not on subscription. An unknown id fails
        // right away instead of inside the Observable.
        final SubSystem subSystem = device.getSubSystem(subSystemId);
        CheckUtil.checkNotNull(subSystem);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                SCRResponse<Boolean> response = alarmHostRequest.setTimeSchedules(timeSchedules);
                if (response.isSuccess()) {
                    // The local schedules change only after the host accepted the write, so a
                    // failed request leaves the cache matching the device.
                    subSystem.deleteTimeScheduleList();
                    subSystem.addTimeScheduleList(timeSchedules);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<PhoneParam>> getPhoneParamList() {
        return Observable.create(new ObservableOnSubscribe<List<PhoneParam>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhoneParam>> e) throws Exception {
                // Unlike the schedule loader, this replaces the device's phone list without a null
                // check on the returned data.
                SCRResponse<List<PhoneParam>> response = alarmHostRequest.getPhoneParams();
                if (response.isSuccess()) {
                    List<PhoneParam> list = response.getData();
                    device.deletePhoneParamList();
                    device.addPhoneParamList(list);
                    e.onNext(list);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> addPhoneParam(PhoneParam phoneParam) {
        // setPhoneParams takes a list, so the single entry is wrapped in a one-element list built
        // at call time. The device entity gets only that one item added on success.
        final List<PhoneParam> phoneParamList = new ArrayList<PhoneParam>();
        phoneParamList.add(phoneParam);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                SCRResponse<Boolean> response = alarmHostRequest.setPhoneParams(phoneParamList);
                if (response.isSuccess()) {
                    device.addPhoneParam(phoneParam);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> deletePhoneParam(PhoneParam phoneParam) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // The host deletes by id. The local copy is then removed by passing the whole
                // PhoneParam to the device entity.
                SCRResponse<Boolean> response = alarmHostRequest.deletePhoneParam(phoneParam.getId());
                if (response.isSuccess()) {
                    device.deletePhoneParam(phoneParam);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<WhitePhone>> getWhitePhoneList() {
        return Observable.create(new ObservableOnSubscribe<List<WhitePhone>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WhitePhone>> e) throws Exception {
                // Replaces the device's white phone list with the returned data on every
                // successful read.
                SCRResponse<List<WhitePhone>> response = alarmHostRequest.getWhitePhones();
                if (response.isSuccess()) {
                    List<WhitePhone> list = response.getData();
                    device.deleteWhitePhoneList();
                    device.addWhitePhoneList(list);
                    e.onNext(list);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> addWhitePhone(WhitePhone whitePhone) {
        // The single entry is wrapped in a one-element list for setWhitePhones. It is appended
        // locally only after the host accepts it.
        final List<WhitePhone> whitePhoneList = new ArrayList<WhitePhone>();
        whitePhoneList.add(whitePhone);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                SCRResponse<Boolean> response = alarmHostRequest.setWhitePhones(whitePhoneList);
                if (response.isSuccess()) {
                    device.addWhitePhone(whitePhone);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> deleteWhitePhone(WhitePhone whitePhone) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Deletes by id on the host, then removes the same WhitePhone from the device
                // entity.
                SCRResponse<Boolean> response = alarmHostRequest.deleteWhitePhone(whitePhone.getId());
                if (response.isSuccess()) {
                    device.deleteWhitePhone(whitePhone);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> resetAlarmHost() {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // The request sent is enableAutoDetectorRegister. Success emits TRUE and changes
                // nothing locally.
                SCRResponse<Boolean> response = alarmHostRequest.enableAutoDetectorRegister();
                if (response.isSuccess()) {
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> getHostStatus() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Emits the function key state from isFunctionKeyEnabled, the same request
                // getDelayState makes.
                SCRResponse<Boolean> response = alarmHostRequest.isFunctionKeyEnabled();
                if (response.isSuccess()) {
                    e.onNext(response.getData());
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setAlarmHostEnabled(final boolean enabled) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Writes the function key state. No local field is updated, so the next read has
                // to ask the host again.
                SCRResponse<Boolean> response = alarmHostRequest.setFunctionKeyEnabled(enabled);
                if (response.isSuccess()) {
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fills ability in place in a fixed order: video host ability, hardware ability, then the
     * wireless host ability if isWireless. Any failed step returns null at once and skips the
     * rest. fetchAbilityExtras runs last because it reads isSupport flags on this same object
     * after the earlier requests have filled it.
     */
    final AlarmHostAbility fetchFullAbility(AlarmHostDevice device, 
                                            AlarmHostAbility ability, boolean isWireless) {
        IHostAbilityHCNetRequest request = new HostAbilityHCNetRequest(device);
        if (!request.getVideoAlarmHostAbility(ability, isWireless).isSuccess()) {return null;}
        if (!request.getHardwareAbility(ability).isSuccess()) {return null;}
        if (isWireless && !request.getWirelessAlarmHostAbility(ability).isSuccess()) {return null;}
        return fetchAbilityExtras(device, ability);
    }

    /**
     * Each optional query runs only when its flag is exactly 1. For example, flags 1, 0, 1 send
     * the time remind and white phone queries and skip the phone one. The first failure returns
     * null. If none fail, the same ability object comes back.
     */
    private AlarmHostAbility fetchAbilityExtras(AlarmHostDevice device, AlarmHostAbility ability) {
        IHostAbilityHCNetRequest request = new HostAbilityHCNetRequest(device);
        if ((ability.getIsSupportTimeRemindCfg() == 1)
                && !request.getTimeRemindAbility(ability).isSuccess()) {
            return null;
        }
        if ((ability.getIsSupportPhoneParamCfg() == 1)
                && !request.getPhoneCfgAbility(ability).isSuccess()) {
            return null;
        }
        if ((ability.getIsSupportWhiteListCfg() == 1)
                && !request.getWhitePhoneCfgAbility(ability).isSuccess()) {
            return null;
        }
        return ability;
    }

    /**
     * Used for hub devices (type 1). The video host query always runs with the wireless flag
     * false.
     */
    final AlarmHostAbility fetchBasicAbility(AlarmHostDevice device,
                                           AlarmHostAbility ability) {
        IHostAbilityHCNetRequest request = new HostAbilityHCNetRequest(device);
        if (!request.getVideoAlarmHostAbility(ability, false).isSuccess()) { return null;}
        // The wireless request's success flag isn't read here. Its data becomes the result, and
        // queryAbilityHub treats a null as failure.
        return request.getWirelessAlarmHostAbility(ability).getData();
    }

    /**
     * Returns null for a null device. Otherwise it returns whatever AlarmHostRealmStore holds for
     * the device's serial, which may also be null.
     */
    private AlarmHostAbility getCachedWirelessAbility(AlarmHostDevice device) {
        if(device == null){return null;}
        String serialNo = device.getDeviceSerial();
        return AlarmHostRealmStore.getInstance().getWirelessAlarmHostAbility(serialNo);
    }

    final void applyAbilityToDevice(AlarmHostDevice device, AlarmHostAbility ability) {
        // Wired ranges win when zoneMax is positive and above wirelessZoneMax. In that case the
        // count is zoneMax - zoneMin + 1, so zoneMax 32 and zoneMin 1 with wireless 8 give 32.
        // Otherwise the wireless max is used if it exceeds zoneMax, so zoneMax 0 with wireless 16
        // gives 16. With zoneMax 8 and wireless 8, neither test passes and the result is 0.
        device.setZoneMax(((ability.getZoneMax() > 0)
                && (ability.getWirelessZoneMax() < ability.getZoneMax()))
                ? (ability.getZoneMax() - ability.getZoneMin() + 1)
                : ((ability.getWirelessZoneMax() > ability.getZoneMax())
                ? ability.getWirelessZoneMax() : 0));
        // Set after the zone maximum, so both fields are current once this returns.
        device.setAlarmHostAbility(ability);
    }


    final void cacheAbility(AlarmHostDevice device, AlarmHostAbility ability) {
        // Persists the ability first, then attaches it to the device entity. This persisted entry
        // is what getCachedWirelessAbility reads back.
        AlarmHostRealmStore.getInstance().updateWirelssAlarmHostAbility(ability);
        device.setAlarmHostAbility(ability);
    }

    @Override
    public Observable<Boolean> syncAlarmBoxConfig() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // The alarm box configuration comes from getSignalMap and is copied field by field
                // into the device's AlarmBoxMotionHide.
                SCRResponse<AlarmLinkageConfig> response = alarmBoxRequest.getSignalMap();
                if (response.isSuccess()) {
                    AlarmLinkageConfig config = response.getData();
                    AlarmBoxMotionHide alarmBoxMotionHide = device.getAlarm_box();
                    // The mapping is positional: alarmSound, outputEnabled, buzzer, sirenEnabled,
                    // callCenterEnabled and smsEnabled feed the six setters in this order. The
                    // single setters below change the same six flags one at a time.
                    alarmBoxMotionHide.setMotionAlarmEnable(config.alarmSound);
                    alarmBoxMotionHide.setHideAlarmEnable(config.outputEnabled);
                    alarmBoxMotionHide.setMotion_uploadCenter(config.buzzer);
                    alarmBoxMotionHide.setMotion_alarmLinkage(config.sirenEnabled);
                    alarmBoxMotionHide.setVideo_uploadCenter(config.callCenterEnabled);
                    alarmBoxMotionHide.setVideo_alarmLinkage(config.smsEnabled);

                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setMotionAlarmEnable2(final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Sends setMotionEnabled and mirrors the value into the motion alarm flag only
                // after success.
                SCRResponse<Boolean> response = alarmBoxRequest.setMotionEnabled(enable);
                if (response.isSuccess()) {
                    device.getAlarm_box().setMotionAlarmEnable(enable);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setMotionUploadCenter(final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Sends setMotionCenterHandle. On success it mirrors the value into the motion
                // upload-center flag.
                SCRResponse<Boolean> response = alarmBoxRequest.setMotionCenterHandle(enable);
                if (response.isSuccess()) {
                    device.getAlarm_box().setMotion_uploadCenter(enable);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setMotionAlarmLinkage(final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Sends setMotionTriggerAlarmOutput. On success it mirrors the value into the
                // motion alarm linkage flag.
                SCRResponse<Boolean> response = alarmBoxRequest.setMotionTriggerAlarmOutput(enable);
                if (response.isSuccess()) {
                    device.getAlarm_box().setMotion_alarmLinkage(enable);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setHideAlarmEnable2(final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Sends setHideAlarmEnabled. On success it mirrors the value into the hide alarm
                // flag.
                SCRResponse<Boolean> response = alarmBoxRequest.setHideAlarmEnabled(enable);
                if (response.isSuccess()) {
                    device.getAlarm_box().setHideAlarmEnable(enable);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setVideoUploadCenter(final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Sends setHideAlarmCenterHandle. On success it stores the value as the video
                // upload-center flag.
                SCRResponse<Boolean> response = alarmBoxRequest.setHideAlarmCenterHandle(enable);
                if (response.isSuccess()) {
                    device.getAlarm_box().setVideo_uploadCenter(enable);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setVideoAlarmLinkage(final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Sends setHideAlarmTriggerAlarmOutput. On success it stores the value as the
                // video alarm linkage flag.
                SCRResponse<Boolean> response = alarmBoxRequest.setHideAlarmTriggerAlarmOutput(enable);
                if (response.isSuccess()) {
                    device.getAlarm_box().setVideo_alarmLinkage(enable);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Boolean checkAlarmBox(String DeviceSerial) {
        // Unlike the rest of the class, this runs synchronously on the caller's thread. The
        // argument goes to getRemoteControls, and only the success flag is returned; the data is
        // discarded.
        return alarmBoxRequest.getRemoteControls(DeviceSerial).isSuccess();
    }

    @Override
    public Observable<Boolean> setAlarmLinkageEnable(final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Sends setWirelessSignalMode. On success it writes the same local video alarm
                // linkage flag that setVideoAlarmLinkage writes.
                SCRResponse<Boolean> response = alarmBoxRequest.setWirelessSignalMode(enable);
                if (response.isSuccess()) {
                    device.getAlarm_box().setVideo_alarmLinkage(enable);
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> getAxiomHubStatus() {
        // Returns the hub request's own Observable, so its threading and completion are whatever
        // that request sets up.
        return axiomHubRequest.checkAvailable();
    }

    /**
     * The siren (speaker) volume read from the host's sound configuration.
     */
    public Observable<Integer> getSirenVolume() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Same request and emission as getZoneStatus.
                SCRResponse<Integer> response = alarmHostRequest.getSoundVolume();
                if (response.isSuccess()) {
                    e.onNext(response.getData());
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Writes the siren volume; 0 also switches the speaker off, any other value switches it on.
     */
    public Observable<Boolean> setSirenVolume(final int volume) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Raw response type: only isSuccess is read, and success always emits TRUE.
                SCRResponse response = alarmHostRequest.setSoundVolume(volume);
                if (response.isSuccess()) {
                    e.onNext(Boolean.TRUE);
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Whether the host's speaker (the volume switch) is on.
     */
    public Observable<Boolean> getSwitchState() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Same request and emission as getSubSystemStatus.
                SCRResponse<Boolean> response = alarmHostRequest.isSoundEnabled();
                if (response.isSuccess()) {
                    e.onNext(response.getData());
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Whether the host's function key is enabled (the state that setAlarmHostEnabled writes).
     */
    public Observable<Boolean> getDelayState() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Same request and emission as getHostStatus.
                SCRResponse<Boolean> response = alarmHostRequest.isFunctionKeyEnabled();
                if (response.isSuccess()) {
                    e.onNext(response.getData());
                } else {
                    e.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Restarts the host (ISAPI System/reboot, the request's checkAvailable).
     */
    public Observable<Boolean> reboot() {
        // Returns axiomHubRequest.checkAvailable(), the same call getAxiomHubStatus makes.
        return axiomHubRequest.checkAvailable();
    }
}
