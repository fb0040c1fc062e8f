/*
 * Supplies the alarm host data the presenter layer asks for, as RxJava Observables. Each request
 * goes through a RetrofitHelper service, has its JSON turned into a Map by ObservableHelper with
 * ISAPISubStatusHandler, and is converted by AlarmHostMapParser. Device objects are shared through
 * AlarmHostManager, and both getDevice and the ability path write into them, while abilities are
 * also stored and reloaded through AlarmHostRealmBusiness. Ability lookup tries the device's
 * in-memory copy, then a cache whose version matches the device, then three merged requests; zone
 * lists join configuration with live status.
 */
package hik.pm.business.isapialarmhost.model.alarmhost;

import hik.pm.business.isapialarmhost.error.ISAPISubStatusHandler;
import hik.pm.business.isapialarmhost.model.area.AreaApiService;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.isapialarmhost.model.entity.Zone;
import hik.pm.business.isapialarmhost.model.entity.ZoneCapability;
import hik.pm.service.coredata.detector.ZoneStatus;
import hik.pm.business.isapialarmhost.model.manager.AlarmHostManager;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.presenter.alarmhost.IAlarmHostContract;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：报警主机的具体逻辑实现
 */

public class AlarmHostModel implements IAlarmHostContract.IAlarmHostModel {
    private final static String TAG = "AlarmHostModel";
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile IAlarmHostContract.IAlarmHostModel instance = null;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from building two instances. The lock object is the AlarmHostViewModel class.
     */
    public static IAlarmHostContract.IAlarmHostModel getInstance() {
        if (instance == null) {
            synchronized (AlarmHostViewModel.class) {
                if (instance == null) {
                    instance = new AlarmHostModel();
                }
            }
        }
        return instance;
    }

    /**
     * Null-tolerant read of the ability already held on the device.
     */
    private AlarmHostAbility getAbilityFromDevice(AlarmHostDevice device) {
        AlarmHostAbility ability = null;
        if (device != null) {
            ability = device.getAlarmHostAbility();
        }
        return ability;
    }

    /**
     * Returns a cached ability only when both the ability and the zone capability are stored for
     * this serial, attaching the zone capability to it; either one missing gives null, so
     * getAbility falls through to the network.
     */
    private AlarmHostAbility loadCachedAbility(AlarmHostDevice device) {
        if (device == null) {
            return null;
        }

        String deviceSerial = device.getDeviceSerial();
        AlarmHostAbility ability = AlarmHostRealmBusiness.getInstance()
                .getAlarmHostAbility(deviceSerial);
        ZoneCapability zoneCapability = AlarmHostRealmBusiness.getInstance()
                .getZoneCapability(deviceSerial);
        if (ability != null && zoneCapability != null) {
            ability.setZoneCapability(zoneCapability);
            return ability;
        }
        return null;
    }

    // 获取报警主机设备能力
    private Observable<AlarmHostAbility> fetchSecurityCpAbility(String serialNo) {
        // Parser results pass through map, and RxJava 2 rejects null items, so a null ability from
        // the parser reaches subscribers as a NullPointerException error.
        return ObservableHelper
                .parseJsonWithHandler(getApiService().getCapabilities(serialNo), Map.class,
                        ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, AlarmHostAbility>() {
                    @Override
                    public AlarmHostAbility apply(Map jsonMap) throws Exception {
                        return AlarmHostMapParser.parseAbility(jsonMap);
                    }
                }).subscribeOn(Schedulers.computation());
    }

    // 获取报警主机配置能力
    private Observable<AlarmHostAbility> fetchHostConfigAbility(String serialNo) {
        // Only the module and card flags read here are used later, copied onto the security
        // ability in fetchMergedAbility.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getConfigurationCapabilities(serialNo), Map.class,
                ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, AlarmHostAbility>() {
                    @Override
                    public AlarmHostAbility apply(Map jsonMap) throws Exception {
                        return AlarmHostMapParser.parseHostConfigAbility(jsonMap);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    // 获取防区能力
    private Observable<ZoneCapability> fetchZoneCapability(String serialNo) {
        // Uses the area service; parseZoneCapability returns null on any malformed field, which
        // the map step turns into an error.
        return ObservableHelper.parseJsonWithHandler(
                RetrofitHelper.getInstance().createService(AreaApiService.class).getZoneCapabilities(
                        serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, ZoneCapability>() {
                    @Override
                    public ZoneCapability apply(Map jsonMap) throws Exception {
                        return AlarmHostMapParser.parseZoneCapability(jsonMap);
                    }
                }).subscribeOn(Schedulers.computation());
    }

    // 合并（系统能力 + 配置能力 + 防区能力）,并且赋值
    private Observable<AlarmHostAbility> fetchMergedAbility(final String serialNo) {
        // zip subscribes to all three requests and combines their first items; an error from any
        // one fails the merge. Configuration flags and the zone capability are copied onto the
        // security ability, which is returned with the serial set on both.
        return Observable.zip(fetchSecurityCpAbility(serialNo), fetchHostConfigAbility(serialNo),
                fetchZoneCapability(serialNo),
                new Function3<AlarmHostAbility, AlarmHostAbility, ZoneCapability, AlarmHostAbility>() {
                    @Override
                    public AlarmHostAbility apply(AlarmHostAbility securityCPAbility,
                                                  AlarmHostAbility configAbility,
                                                  ZoneCapability
                                                          zoneCapability) throws Exception {
                        AlarmHostAbility alarmHostAbility = null;

                        // Should any part be null the function returns null, which RxJava 2 also
                        // delivers as an error.
                        if (securityCPAbility != null && configAbility != null && zoneCapability != null) {
                            securityCPAbility.setSerialNo(serialNo);
                            securityCPAbility.setSupportSirenCfg(configAbility.isSupportSirenCfg());
                            securityCPAbility.setSupportRepeaterModuleCfg(configAbility.isSupportRepeaterModuleCfg());
                            securityCPAbility.setSupportOutputModuleCfg(configAbility.isSupportOutputModuleCfg());
                            securityCPAbility.setSupportRemoteControlCfg(configAbility.isSupportRemoteControlCfg());
                            securityCPAbility.setSupportCard(configAbility.isSupportCard());
                            zoneCapability.setSerialNo(serialNo);
                            securityCPAbility.setZoneCapability(zoneCapability);
                            alarmHostAbility = securityCPAbility;
                        }

                        return alarmHostAbility;
                    }
                }).subscribeOn(Schedulers.computation());
    }

    // 依次取：内存中的能力、版本一致的本地缓存、设备请求结果
    @Override
    public Observable<AlarmHostAbility> getAbility(final String deviceSerial) {
        // The device can be null here; the first two sources then just complete, but doOnNext and
        // saveAbility read the device, so a network result for a serial unknown to
        // AlarmHostManager ends in an error.
        final AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        // concat subscribes to each source only after the previous one completes. The first two
        // sources emit without completing when they find an ability, so the later, costlier
        // sources are never subscribed; they complete empty only when nothing usable is found.
        Observable<AlarmHostAbility> publishAbilityObservable = Observable.concat(Observable
                        .create(new ObservableOnSubscribe<AlarmHostAbility>() {
                            @Override
                            public void subscribe(
                                    ObservableEmitter<AlarmHostAbility> e)
                                    throws Exception {
                                AlarmHostAbility ability = getAbilityFromDevice(device);
                                if (ability == null) {
                                    e.onComplete();
                                } else {
                                    e.onNext(ability);
                                }
                            }
                        }),
                Observable.create(new ObservableOnSubscribe<AlarmHostAbility>() {
                    @Override
                    public void subscribe(ObservableEmitter<AlarmHostAbility> e)
                            throws Exception {
                        AlarmHostAbility ability = loadCachedAbility(device);
                        if (ability == null) {
                            e.onComplete();
                        } else if (ability.getVersion().equals(device.getVersion())) {
                            e.onNext(ability);
                        } else {
                            e.onComplete();
                        }
                    }
                }), fetchMergedAbility(deviceSerial));

        // Work starts on the io scheduler, while doOnNext and the subscriber run on a new thread
        // after observeOn.
        return publishAbilityObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<AlarmHostAbility>() {
                    @Override
                    public void accept(AlarmHostAbility alarmHostAbility) throws Exception {
                        // Every emitted ability, including in-memory and cached hits, is stamped
                        // with the current device version and saved again, so the next call's
                        // version check passes.
                        if (alarmHostAbility != null) {
                            alarmHostAbility.setVersion(device.getVersion());
                            saveAbility(deviceSerial, alarmHostAbility);
                        }
                    }
                });
    }

    /**
     * Ability and zone capability are saved separately because loadCachedAbility needs both; the
     * ability is also set on the managed device, so the next getAbility is answered from memory.
     * The device must exist in AlarmHostManager.
     */
    private void saveAbility(String serial, AlarmHostAbility ability) {
        AlarmHostRealmBusiness.getInstance().saveAlarmHostAbility(ability);
        AlarmHostRealmBusiness.getInstance().saveZoneCapability(ability.getZoneCapability());
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(serial);
        device.setAlarmHostAbility(ability);
    }

    @Override
    public Observable<AlarmHostDevice> getDevice(final String serial) {
        // Refreshes the shared device object in place rather than building a new one, so every
        // holder of that device sees the new status, sub-systems and tamper count. A serial
        // unknown to AlarmHostManager or a parser exception becomes an error.
        return ObservableHelper.parseJsonWithHandler(getApiService().getHostStatus(serial), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, AlarmHostDevice>() {
                    @Override
                    public AlarmHostDevice apply(Map map) throws Exception {
                        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(serial);

                        Map status = (Map) map.get("AlarmHostStatus");
                        device.setDeviceStatus(AlarmHostMapParser.parseDeviceStatus(status));
                        device.setSubSystemList(AlarmHostMapParser.parseSubSystems(status));
                        device.setExpandDeviceTamperCount(
                                AlarmHostMapParser.countExpandDeviceTamper(status));
                        // needRefresh is cleared only after all three parsers succeed; if a later
                        // parser throws, the flag is left as it was though the status may already
                        // be updated.
                        device.setNeedRefresh(false);
                        return device;
                    }
                }).subscribeOn(Schedulers.computation());
    }

    /**
     * Live per-zone state, joined to zone configuration by id in getZones.
     */
    private Observable<List<ZoneStatus>> fetchZoneStatuses(String serialNo) {
        AreaApiService service = RetrofitHelper.getInstance().createService(AreaApiService.class);
        return ObservableHelper.parseJsonWithHandler(service.getZoneStatus(serialNo), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<ZoneStatus>>() {
                    @Override
                    public List<ZoneStatus> apply(Map jsonMap) throws Exception {
                        return AlarmHostMapParser.parseZoneStatuses(jsonMap);
                    }
                }).subscribeOn(Schedulers.computation());
    }

    /**
     * With onlyGetRelatedZone set, keeps only zones whose isRelateDetector is true. Each List item
     * is handed whole to parseZone, which unwraps its root key; a missing List or a parse error
     * fails the stream.
     */
    @Override
    public Observable<List<Zone>> getZones(final String serialNo, final boolean onlyGetRelatedZone) {
        AreaApiService service = RetrofitHelper.getInstance().createService(AreaApiService.class);
        return ObservableHelper.parseJsonWithHandler(service.getZones(serialNo), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<Zone>>() {
                    @Override
                    public List<Zone> apply(Map jsonMap) throws Exception {
                        List<Map> maps = (List<Map>) jsonMap.get("List");
                        List<Zone> zones = new ArrayList<>();
                        for (int i = 0; i < maps.size(); i++) {
                            Map map = maps.get(i);
                            Zone zone = AlarmHostMapParser.parseZone(map);
                            if (zone != null) {
                                if (onlyGetRelatedZone) {
                                    if (zone.isRelateDetector()) {
                                        zones.add(zone);
                                    }
                                } else {
                                    zones.add(zone);
                                }
                            }
                        }
                        return zones;
                    }
                }).subscribeOn(Schedulers.computation());
    }

    // 防区状态 ＋ 防区信息，整合两部分内容
    @Override
    public Observable<List<Zone>> getZones(final String serialNo) {
        // Pairs the status list with the related-only zone list. For each status the first zone
        // with the same id gets its live fields copied and the search stops; zones without a
        // status keep their parsed values and statuses without a zone are ignored. The cost grows
        // with statuses times zones.
        return Observable.zip(fetchZoneStatuses(serialNo), getZones(serialNo, true),
                new BiFunction<List<ZoneStatus>, List<Zone>, List<Zone>>() {
                    @Override
                    public List<Zone> apply(List<ZoneStatus> statusList,
                                            List<Zone> zoneList) throws Exception {
                        for (ZoneStatus zoneStatus : statusList) {
                            for (Zone zone : zoneList) {
                                if (zoneStatus.getId() == zone.getId()) {
                                    zone.setStatus(zoneStatus.getStatus());
                                    zone.setBypassed(zoneStatus.isBypassed());
                                    zone.setArmed(zoneStatus.isArmed());
                                    zone.setAlarm(zoneStatus.isAlarm());
                                    zone.setCharge(zoneStatus.getCharge());
                                    zone.setVoltage(zoneStatus.getVoltage());
                                    zone.setTamperEvident(zoneStatus.isTamperEvident());
                                    zone.setShielded(zoneStatus.isShielded());
                                    break;
                                }
                            }
                        }

                        return zoneList;
                    }
                }).subscribeOn(Schedulers.computation());
    }

    /**
     * A service object is requested from RetrofitHelper on each call rather than kept in a field.
     */
    private AlarmHostApiService getApiService() {
        return RetrofitHelper.getInstance().createService(AlarmHostApiService.class);
    }
}
