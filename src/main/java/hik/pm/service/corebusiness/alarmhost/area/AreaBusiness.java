/*
 * Reads and edits the zones of one alarm host and keeps that host's cached AlarmHostDevice in step
 * with the device. The zone list comes from the device in pages of 64, together with channel maps,
 * an "other status" block and, on some hosts, output modules and outputs. These are zipped
 * together, merged into the cache and returned as Observables. Each setter first reads the zone's
 * current values from the cache and sends the full parameter set with one field changed. It writes
 * the cache only when the request succeeds. All device work is deferred until subscription and
 * runs on the RxJava IO scheduler.
 */
package hik.pm.service.corebusiness.alarmhost.area;

import android.text.TextUtils;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.service.corebusiness.alarmhost.error.AlarmHostError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.ChargeState;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.StatusEnum;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneStatus;
import hik.pm.service.coredata.detector.ZoneTimeoutType;
import hik.pm.service.coredata.detector.ZoneType;
import hik.pm.service.corerequest.alarmhost.expanddevice.ExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.AlarmHostHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.IAlarmHostHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.corerequest.detector.AreaHCNetRequest;
import hik.pm.service.corerequest.detector.IAreaHCNetRequest;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method returns a cold Observable, so nothing is sent to the device until a caller
 * subscribes. Errors arrive as SentinelsException through onError rather than being thrown to the
 * caller.
 */
public class AreaBusiness implements IAreaBusiness {

    /**
     * Cached device object that this class reads zone parameters from and writes results back
     * into; other code that reads the same AlarmHostDevice sees these updates.
     */
    private AlarmHostDevice alarmHostDevice;
    /**
     * The three request objects are all built around the same cached device in the constructor, so
     * they always talk to the host this instance was created for.
     */
    private IAreaHCNetRequest areaRequest;
    private IAlarmHostHCNetRequest alarmHostRequest;
    private IExpandDeviceHCNetRequest expandDeviceRequest;

    /**
     * The serial must resolve to a device already held by AlarmHostStore, because every request
     * object and every later cache update goes through that device instance.
     */
    public AreaBusiness(String deviceSerial) {
        alarmHostDevice = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(alarmHostDevice);
        areaRequest = new AreaHCNetRequest(alarmHostDevice);
        alarmHostRequest = new AlarmHostHCNetRequest(alarmHostDevice);
        expandDeviceRequest = new ExpandDeviceHCNetRequest(alarmHostDevice);
    }

    /**
     * 加载无线输出和报警输出列表
     *
     * @return 触发器列表
     */
    private Observable<List<Output>> loadOutputs() {
        // Zip waits for one module list and one output list and combines them.
        // bindOutputsToModules attaches each output to its module and stores the modules in the
        // cache, then the same output list is returned.
        return Observable.zip(fetchOutputModules(), fetchOutputs(), new BiFunction<List<OutputModule>, List<Output>, List<Output>>() {
            @Override
            public List<Output> apply(List<OutputModule> outputModules, List<Output> outputList) throws Exception {
                bindOutputsToModules(outputModules, outputList);
                return outputList;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches zones, channels and the other-status block in parallel and joins them. With
     * skipProcessing false it rebuilds the cached zone list; with true it returns the raw merged
     * pages and leaves the cache untouched.
     */
    private Observable<List<Zone>> loadZones(final boolean skipProcessing) {
        final int zoneMax = alarmHostDevice.getZoneMax();
        return Observable.zip(fetchZones(), fetchChannels(zoneMax), fetchOtherStatus(), new Function3<List<Zone>, Map<Integer, Channel>, HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51, List<Zone>>() {
            @Override
            public List<Zone> apply(List<Zone> zones, Map<Integer, Channel> channels, HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 otherStatus) throws Exception {
                // The raw path is used by refreshZones for pairing, which needs the empty wireless
                // zones that the filter below would drop.
                if (skipProcessing) return zones;
                // The full, unfiltered list is stored first so the cache still knows about empty
                // zones even though getZoneList will hold only the filtered ones.
                alarmHostDevice.setAllZoneList(zones);

                bindRelatedChannels(zones, channels);

                List<Zone> finalZoneList = new ArrayList<>();
                for (Zone zone : zones) {
                    // A zone is kept if it has a detector serial or is wired. For example, an
                    // empty-serial wireless zone is dropped, while an empty-serial wired zone
                    // stays.
                    if (TextUtils.isEmpty(zone.getDetectorSeq()) && !zone.isWired()) continue;
                    finalZoneList.add(zone);
                }
                // Clearing before adding replaces the cached list, so zones removed on the device
                // do not linger from an earlier load.
                alarmHostDevice.clearZoneList();
                alarmHostDevice.addZoneList(finalZoneList);

                // Must run after the cache is rebuilt, because applyOtherStatus walks
                // alarmHostDevice.getZoneList rather than the local list.
                applyOtherStatus(otherStatus);
                return alarmHostDevice.getZoneList();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Chooses one of three loading paths by device type and ability flags. Each path ends with the
     * filtered zone list stored in the cache and returns that cached list.
     */
    public Observable<List<Zone>> getZones() {
        int zoneMax = alarmHostDevice.getZoneMax();
        // Device types other than 0 and 3 take this lighter path, and so does type 1 without
        // wireless zone support. It skips the other-status request and only copies the cached zone
        // statuses onto the zones.
        if (!(alarmHostDevice.getDeviceType() == 3
                || alarmHostDevice.getDeviceType() == 0
                || (alarmHostDevice.getDeviceType() == 1 && alarmHostDevice.getAlarmHostAbility().getIsSupportWirelessZone() == 1))) {
            return Observable.zip(fetchZones(), fetchChannels(zoneMax), new BiFunction<List<Zone>, Map<Integer, Channel>, List<Zone>>() {
                @Override
                public List<Zone> apply(List<Zone> zones, Map<Integer, Channel> channels) throws Exception {
                    bindRelatedChannels(zones, channels);
                    List<Zone> finalZoneList = new ArrayList<>();
                    for (Zone zone : zones) {
                        if (TextUtils.isEmpty(zone.getDetectorSeq()) && !zone.isWired()) continue;
                        finalZoneList.add(zone);
                    }
                    alarmHostDevice.clearZoneList();
                    alarmHostDevice.addZoneList(finalZoneList);

                    // Only armed, bypass, tamper, memory and status values from the cached
                    // ZoneStatus list are applied here; connection and charge state are left as
                    // the zones arrived.
                    applyZoneStatus();
                    return alarmHostDevice.getZoneList();
                }
            }).subscribeOn(Schedulers.io());
        }

        // Output bindings are loaded only for device type 0 when both output module and trigger
        // configuration abilities equal 1; any other combination uses the plain zone load.
        boolean isSupportOutputModuleCfg = alarmHostDevice.getAlarmHostAbility().getIsSupportOutputModuleCfg() == 1;
        boolean isSupportTriggerCfg = alarmHostDevice.getAlarmHostAbility().getIsSupportTriggerCfg() == 1;
        if (!isSupportOutputModuleCfg || !isSupportTriggerCfg || alarmHostDevice.getDeviceType() != 0) {
            return loadZones(false);
        }
        // Zip runs the zone load and the output load in parallel. The combining step runs only
        // after both have filled the cache.
        return Observable.zip(loadZones(false), loadOutputs(), new BiFunction<List<Zone>, List<Output>, List<Zone>>() {
            @Override
            public List<Zone> apply(List<Zone> zones, List<Output> outputs) throws Exception {
                // Reads the filtered zones and the modules back from the cache, since loadOutputs
                // stored the modules there through bindOutputsToModules rather than passing them
                // on.
                List<Zone> zoneList = alarmHostDevice.getZoneList();
                List<OutputModule> outputModules = alarmHostDevice.getWirelessOutputModuleListWithClone();
                bindZoneOutputs(zoneList, outputModules);
                return zoneList;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Splits zoneMax into pages of at most 64. For example, zoneMax 200 gives packageCount 4 with
     * remainder 8, so the pages are (0,64), (64,64), (128,64) and (192,8). zoneMax 0 gives no
     * pages and an empty merged list.
     */
    private Observable<List<Zone>> fetchZones() {
        int zoneMax = alarmHostDevice.getZoneMax();
        int packageCount = zoneMax / 64;
        int remainder = zoneMax % 64;
        if (remainder != 0) {
            packageCount += 1;
        }

        // Each entry holds a start index and a count. Only the last page is shorter, and only when
        // zoneMax is not a multiple of 64.
        final List<Integer[]> requestParams = new ArrayList<>();
        // This branch reads exactly 64 zones as one full page.
        if (zoneMax == 64) {
            requestParams.add(new Integer[]{0, 64});
        } else {
            for (int index = 0; index < packageCount; index++) {
                int count;
                if (index == packageCount - 1 && remainder != 0) {
                    count = remainder;
                } else {
                    count = 64;
                }
                requestParams.add(new Integer[]{index * 64, count});
            }
        }
        // Each page becomes its own request Observable. toList waits for all of them, so one
        // failed page fails the whole zone load.
        return Observable.fromIterable(requestParams)
                .flatMap(new Function<Integer[], ObservableSource<List<Zone>>>() {
                    @Override
                    public ObservableSource<List<Zone>> apply(final Integer[] integers) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<List<Zone>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<Zone>> emitter) throws Exception {
                                // integers[0] is the start index and integers[1] the count, as
                                // built above; the request takes the start and the end index.
                                SCRResponse<List<Zone>> zoneResponse = areaRequest.getZoneList(integers[0], integers[0] + integers[1]);
                                // On failure the error comes from GaiaError.getCurrentError, which
                                // holds the last error the request layer recorded.
                                if (zoneResponse.isSuccess()) {
                                    emitter.onNext(zoneResponse.getData());
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                                }
                            }
                        });
                    }
                })
                .toList()
                .flatMapObservable(new Function<List<List<Zone>>, ObservableSource<List<Zone>>>() {
                    @Override
                    public ObservableSource<List<Zone>> apply(final List<List<Zone>> lists) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<List<Zone>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<Zone>> emitter) throws Exception {
                                // Flattens the per-page lists into one list in the order toList
                                // collected them. Duplicates across pages are kept as they are.
                                List<Zone> mergedApList = new ArrayList<>();
                                for (List<Zone> zoneList : lists) {
                                    mergedApList.addAll(zoneList);
                                }
                                emitter.onNext(mergedApList);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * A single request for the host's signal map, whose result carries detector connection,
     * detector power and tamper arrays used by applyOtherStatus.
     */
    private Observable<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51> fetchOtherStatus() {
        return Observable.create(new ObservableOnSubscribe<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51>() {
            @Override
            public void subscribe(ObservableEmitter<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51> emitter) throws Exception {
                SCRResponse<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51> signalMapResponse = alarmHostRequest.getSignalMap();
                if (signalMapResponse.isSuccess()) {
                    emitter.onNext(signalMapResponse.getData());
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Writes the expand-device tamper count, copies cached zone statuses onto the cached zones,
     * and sets each zone's connection and charge state from arrays indexed by zone id.
     */
    private void applyOtherStatus(HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 status) {
        int zoneTamperStatus = 0;
        // Counts entries equal to 1. For example, repeater flags {1,0,1} plus output module flags
        // {0,1} store a tamper count of 3.
        for (Byte aByRepeaterTamperStatus : status.byRepeaterTamperStatus) {
            if (aByRepeaterTamperStatus.byteValue() == 1) {
                zoneTamperStatus += 1;
            }
        }
        int outputTamperSatus = 0;
        for (Byte aByOutputModuleTamperStatus : status.byOutputModuleTamperStatus) {
            if (aByOutputModuleTamperStatus.byteValue() == 1) {
                outputTamperSatus += 1;
            }
        }
        alarmHostDevice.setExpandDeviceTamperCount(zoneTamperStatus + outputTamperSatus);

        // Every ZoneStatus whose id matches the zone is applied. If several match, the last one in
        // the status list wins.
        List<ZoneStatus> zoneStatuses = alarmHostDevice.getZoneStatusList();
        ArrayList<Zone> zones = alarmHostDevice.getZoneList();
        for (int i = 0; i < zones.size(); i++) {
            Zone zone = zones.get(i);
            for (ZoneStatus zoneStatus : zoneStatuses) {
                if (zone.getId() != zoneStatus.getId()) continue;

                zone.setArmed(zoneStatus.isArmed());
                zone.setBypassed(zoneStatus.isBypassed());
                zone.setTamperEvident(zoneStatus.isTamperEvident());
                zone.setMemoryStatus(zoneStatus.isMemoryStatus());
                zone.setStatusEnum(zoneStatus.getStatusEnum());
            }

            int id = zone.getId();
            // The zone id is used directly as the index into byDetetorConnection and
            // byDetetorPower, so ids must fall within those arrays.
            byte byDetetorConnection = status.byDetetorConnection[id];
            StatusEnum statusEnum = StatusEnum.NOT_RELATED;

            // Only a connection value of 2 yields "online". A value of 1, 0 or anything else
            // leaves the zone marked "offline".
            String statusStr = "offline";
            if (byDetetorConnection == 1) {
                statusEnum = StatusEnum.OFFLINE;
                statusStr = "offline";
            } else if (byDetetorConnection == 2) {
                statusEnum = StatusEnum.ONLINE;
                statusStr = "online";
            }
            zone.setStatus(statusStr);

            // Power bands: up to 20 is LOW, 21 to 75 is NORMAL, and above 75 is STRONG. For
            // example, 50 gives NORMAL and 80 gives STRONG.
            byte b = status.byDetetorPower[id];
            if (b <= 20) {
                zone.setChargeState(ChargeState.LOW);
            } else if (b <= 75) {
                zone.setChargeState(ChargeState.NORMAL);
            } else {
                zone.setChargeState(ChargeState.STRONG);
            }
        }
    }

    /**
     * Same status copy as in applyOtherStatus but without touching connection, charge or tamper
     * counts, for hosts where no other-status block is fetched.
     */
    private void applyZoneStatus() {
        List<ZoneStatus> zoneStatuses = alarmHostDevice.getZoneStatusList();
        ArrayList<Zone> zones = alarmHostDevice.getZoneList();
        for (int i = 0; i < zones.size(); i++) {
            Zone zone = zones.get(i);
            for (ZoneStatus zoneStatus : zoneStatuses) {
                if (zone.getId() != zoneStatus.getId()) continue;

                zone.setArmed(zoneStatus.isArmed());
                zone.setBypassed(zoneStatus.isBypassed());
                zone.setTamperEvident(zoneStatus.isTamperEvident());
                zone.setMemoryStatus(zoneStatus.isMemoryStatus());
                zone.setStatusEnum(zoneStatus.getStatusEnum());
            }
        }
    }

    /**
     * Uses the same 64-per-page split as fetchZones, so zoneMax 130 requests channel maps for
     * (0,64), (64,128) and (128,130).
     */
    private Observable<Map<Integer, Channel>> fetchChannels(int zoneMax) {
        int packageCount = zoneMax / 64;
        int remainder = zoneMax % 64;
        if (remainder != 0) {
            packageCount += 1;
        }

        final List<Integer[]> requestParams = new ArrayList<>();
        if (zoneMax == 64) {
            requestParams.add(new Integer[]{0, 64});
        } else {
            for (int index = 0; index < packageCount; index++) {
                int count;
                if (index == packageCount - 1 && remainder != 0) {
                    count = remainder;
                } else {
                    count = 64;
                }
                requestParams.add(new Integer[]{index * 64, count});
            }
        }
        return Observable.fromIterable(requestParams)
                .flatMap(new Function<Integer[], ObservableSource<Map<Integer, Channel>>>() {
                    @Override
                    public ObservableSource<Map<Integer, Channel>> apply(final Integer[] integers) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Map<Integer, Channel>>() {
                            @Override
                            public void subscribe(ObservableEmitter<Map<Integer, Channel>> emitter) throws Exception {
                                // The request gets the page start and start plus count, matching
                                // the range passed for zones.
                                SCRResponse<Map<Integer, Channel>> channelResponse = areaRequest.getChannelMap(integers[0], integers[0] + integers[1]);
                                if (channelResponse.isSuccess()) {
                                    emitter.onNext(channelResponse.getData());
                                } else {
                                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                                }
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .toList()
                .flatMapObservable(new Function<List<Map<Integer, Channel>>, ObservableSource<Map<Integer, Channel>>>() {
                    @Override
                    public ObservableSource<Map<Integer, Channel>> apply(final List<Map<Integer, Channel>> lists) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Map<Integer, Channel>>() {
                            @Override
                            public void subscribe(ObservableEmitter<Map<Integer, Channel>> emitter) throws Exception {
                                // Pages are merged into one map keyed by zone id. If two pages
                                // return the same key, the later page's entry overwrites the
                                // earlier one.
                                Map<Integer, Channel> mergedChannelMap = new HashMap<>();
                                for (Map<Integer, Channel> map : lists) {
                                    for (Map.Entry<Integer, Channel> mapEntry : map.entrySet()) {
                                        mergedChannelMap.put(mapEntry.getKey(), mapEntry.getValue());
                                    }
                                }
                                emitter.onNext(mergedChannelMap);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Gives each zone at most one related channel, looked up by zone id in the merged channel map.
     * Null zones are skipped.
     */
    private void bindRelatedChannels(List<Zone> zoneList, Map<Integer, Channel> channels) {
        for (int i = 0; i < zoneList.size(); i++) {
            Zone zone = zoneList.get(i);
            if (zone == null) continue;
            try {
                Channel channel = channels.get(zone.getId());
                // Existing related channels are cleared even when no channel is found, so a zone
                // without a map entry ends with none.
                zone.clearRelatedChannel();
                if (channel != null) {
                    RelatedChannel relatedChannel = new RelatedChannel();
                    relatedChannel.setChannel(channel);
                    zone.addRelatedChannel(relatedChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One request for the wireless output modules. Its list is matched to outputs by module id in
     * bindOutputsToModules.
     */
    private Observable<List<OutputModule>> fetchOutputModules() {
        return Observable.create(new ObservableOnSubscribe<List<OutputModule>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OutputModule>> emitter) throws Exception {
                SCRResponse<List<OutputModule>> response = expandDeviceRequest.getOutputModules();
                if (response.isSuccess()) {
                    emitter.onNext(response.getData());
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        });
    }

    /**
     * One request for all outputs. Each output carries the module number used to find its module.
     */
    private Observable<List<Output>> fetchOutputs() {
        return Observable.create(new ObservableOnSubscribe<List<Output>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Output>> emitter) throws Exception {
                SCRResponse<List<Output>> outputsResponse = expandDeviceRequest.getOutputs();
                if (outputsResponse.isSuccess()) {
                    emitter.onNext(outputsResponse.getData());
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        });
    }

    /**
     * Attaches each output to the module whose id equals its module number, then stores the
     * modules in the cache. Outputs with no matching module stay unattached.
     */
    private void bindOutputsToModules(List<OutputModule> outputModules, List<Output> outputList) {
        // The cached module list is cleared first, so if either list is null the cache ends up
        // holding no modules.
        alarmHostDevice.deleteWirelessOutputModuleList();
        if (outputModules != null && outputList != null) {
            for (Output output : outputList) {
                for (OutputModule outputModule : outputModules) {
                    if (outputModule.getId() != output.getOutputModuleNo()) continue;
                    output.setOutputModuleSerial(outputModule.getSeq());
                    // An output is marked offline when its module's signal is 0 or below. For
                    // example, signal 0 gives offline and signal 3 gives online.
                    output.setOffline(outputModule.getSignal() <= 0);
                    outputModule.addTrigger(output);
                }
            }
            alarmHostDevice.addWirelessOutputModuleList(outputModules);
        }
    }

    /**
     * Builds, for each zone, the list of outputs flagged in its byAssociateAlarmOut array and
     * stores it in the cache under the zone id.
     */
    private void bindZoneOutputs(List<Zone> zoneList, List<OutputModule> outputModuleList) {
        List<Output> outputList = new ArrayList<>();
        for (OutputModule outputModule : outputModuleList) {
            outputList.addAll(outputModule.getTriggerArrayListWithClone());
        }
        // Outputs are the cloned triggers of every module, so editing them here does not change
        // the cached modules' own trigger lists.
        for (Zone zone : zoneList) {
            byte[] byAssociateAlarmOut = zone.getByAssociateAlarmOut();
            // Starting each zone with an empty list means a zone with no flagged outputs still
            // ends with an empty mapping rather than an old one.
            alarmHostDevice.setRelateOutputList(zone.getId(), new ArrayList<Output>());
            // Each pass of this loop builds the list from scratch with the same test, so the
            // stored mapping depends only on the flag values.
            for (int j = 0; j < byAssociateAlarmOut.length; j++) {
                List<Output> relateOutputList = new ArrayList<>();
                for (Output output : outputList) {
                    // Output ids index the flag array. For example, flags {0,1,0,1} with outputs
                    // 1, 2 and 3 store outputs 1 and 3 for the zone.
                    if (byAssociateAlarmOut[output.getId()] == 1) {
                        relateOutputList.add(output);
                        alarmHostDevice.setRelateOutputList(zone.getId(), relateOutputList);
                    }
                }
            }
        }
    }

    /**
     * 刷新防区列表
     *
     * @param areaId 分区号
     * @return 防区列表
     */
    private Observable<List<Zone>> refreshZones(int areaId) {
        // The area id is not used; this is the raw load of all zones on the host, with no cache
        // rebuild.
        return loadZones(true);
    }

    /**
     * Finds the lowest-id free wireless zone and writes the detector serial to it through
     * renameZone. A free zone has an empty serial, or a serial that parses as the integer 0.
     */
    public Observable<Boolean> pairDetector(int areaId, final String serial) {
        return refreshZones(areaId).flatMap(new Function<List<Zone>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final List<Zone> zones) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        ArrayList<Zone> freeZoneList = new ArrayList<>();
                        for (Zone zone : zones) {
                            String detectorSeq = zone.getDetectorSeq();
                            int len = -1;
                            try {
                                // A non-numeric serial leaves len at -1, so only empty serials or
                                // numeric zero such as "0" or "000" mark a zone as free.
                                len = Integer.parseInt(detectorSeq);
                            } catch (NumberFormatException e) {
                                //...nothing to do
                            }
                            // Wired zones are never chosen, even when their serial is empty.
                            if (zone.isWired()) continue;

                            if (TextUtils.isEmpty(detectorSeq) || len == 0) {
                                freeZoneList.add(zone);
                            }
                        }

                        //升序排列
                        Collections.sort(freeZoneList, new Comparator<Zone>() {
                            @Override
                            public int compare(Zone o, Zone t1) {
                                return compareZones(o, t1);
                            }

                            public int compareZones(Zone o1, Zone o2) {
                                return o1.compareById(o2);
                            }
                        });

                        // After the ascending sort the first entry has the lowest id. For example,
                        // free zones 5 and 3 give zone 3.
                        int zoneId = -1;
                        if (freeZoneList.size() > 0) {
                            zoneId = freeZoneList.get(0).getId();
                        }
                        // No free wireless zone produces error pair 21 and no request is sent.
                        if (zoneId < 0) {
                            emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(21)));
                            return;
                        }

                        // The serial is written with renameZone on the chosen zone; the cached
                        // zone list is not changed here.
                        SCRResponse response = areaRequest.renameZone(zoneId, serial);
                        if (response.isSuccess()) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                        }
                    }
                }).subscribeOn(Schedulers.io());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends setZoneName with the given name for the zone. On success the zone is also removed from
     * the cached device.
     */
    public Observable<Boolean> deleteZone(final int zoneId, final String name) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean isSuccess = areaRequest.setZoneName(zoneId, name).isSuccess();
                if (isSuccess) {
                    alarmHostDevice.deleteZone(zoneId);
                    emitter.onNext(isSuccess);
                } else {
                    // Device error code 1905 is reported as AlarmHostError pair 31. Every other
                    // failure passes on the current GaiaError unchanged; the setters below map
                    // errors the same way.
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair error = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(error));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Renames a zone by resending all its parameters. Zone type, detector type, in and out delay,
     * timeout and timeout type come from the cached zone, and only the name is replaced.
     */
    public Observable<Boolean> setZoneName(final int areaId, final int zoneId, final String name) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // A missing sub system and a missing zone both give error pair 0, before any
                // request is made.
                if (alarmHostDevice.getSubSystem(areaId) == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                Zone zone = alarmHostDevice.getSubSystem(areaId).getZone(zoneId);
                if (zone == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                int zoneType = zone.getZoneTypeEnum().getTypeInt();
                int detectorType = zone.getDetectorTypeEnum().getTypeInt();
                int inDealy = zone.getInDelay();
                int outDelay = zone.getOutDelay();
                int timeout = zone.getTimeout();
                int timeoutType = zone.getZoneTimeoutType().getTypeIndex();

                // setZoneParams takes the full parameter set, so the cached values must be
                // current; stale cache values would be written back to the device.
                SCRResponse response = areaRequest.setZoneParams(areaId, zoneId, name, zoneType, detectorType, inDealy, outDelay, timeout, timeoutType);
                if (response.isSuccess()) {
                    // The cache changes only after the device accepts the change, so a failed
                    // request leaves the old name in place.
                    zone.setZoneName(name);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same full-parameter write as setZoneName, replacing only the zone type and keeping the
     * cached name, detector type, delays, timeout and timeout type.
     */
    public Observable<Boolean> setZoneType(final int areaId, final int zoneId, final ZoneType zoneType) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (alarmHostDevice.getSubSystem(areaId) == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                Zone zone = alarmHostDevice.getSubSystem(areaId).getZone(zoneId);
                if (zone == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                String zoneName = zone.getZoneName();
                int typeInt = zone.getDetectorTypeEnum().getTypeInt();
                int inDealy = zone.getInDelay();
                int outDelay = zone.getOutDelay();
                int timeout = zone.getTimeout();
                int timeoutType = zone.getZoneTimeoutType().getTypeIndex();

                SCRResponse response = areaRequest.setZoneParams(areaId, zoneId, zoneName, zoneType.getTypeInt(), typeInt, inDealy, outDelay, timeout, timeoutType);
                if (response.isSuccess()) {
                    // The cached zone type is updated only after a successful request.
                    zone.setZoneTypeEnum(zoneType);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same full-parameter write, replacing only the detector type. The zone type and other values
     * come from the cached zone.
     */
    public Observable<Boolean> setDetectorType(final int areaId, final int zoneId, final DetectorType detectorType) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (alarmHostDevice.getSubSystem(areaId) == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                Zone zone = alarmHostDevice.getSubSystem(areaId).getZone(zoneId);
                if (zone == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                String zoneName = zone.getZoneName();
                int typeInt = zone.getZoneTypeEnum().getTypeInt();
                int inDealy = zone.getInDelay();
                int outDelay = zone.getOutDelay();
                int timeout = zone.getTimeout();
                int timeoutType = zone.getZoneTimeoutType().getTypeIndex();

                SCRResponse response = areaRequest.setZoneParams(areaId, zoneId, zoneName, typeInt, detectorType.getTypeInt(), inDealy, outDelay, timeout, timeoutType);
                if (response.isSuccess()) {
                    zone.setDetectorTypeEnum(detectorType);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same full-parameter write, replacing only the in delay. On success the cached zone's in
     * delay is set to the new value.
     */
    public Observable<Boolean> setInDelay(final int areaId, final int zoneId, final int inDelay) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (alarmHostDevice.getSubSystem(areaId) == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                Zone zone = alarmHostDevice.getSubSystem(areaId).getZone(zoneId);
                if (zone == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                String zoneName = zone.getZoneName();
                int zoneType = zone.getZoneTypeEnum().getTypeInt();
                int detectorType = zone.getDetectorTypeEnum().getTypeInt();
                int outDelay = zone.getOutDelay();
                int timeout = zone.getTimeout();
                int timeoutType = zone.getZoneTimeoutType().getTypeIndex();

                SCRResponse response = areaRequest.setZoneParams(areaId, zoneId, zoneName, zoneType, detectorType, inDelay, outDelay, timeout, timeoutType);
                if (response.isSuccess()) {
                    zone.setInDelay(inDelay);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same full-parameter write, replacing only the out delay. On success the cached zone's out
     * delay is set to the new value.
     */
    public Observable<Boolean> setOutDelay(final int areaId, final int zoneId, final int outDelay) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (alarmHostDevice.getSubSystem(areaId) == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                Zone zone = alarmHostDevice.getSubSystem(areaId).getZone(zoneId);
                if (zone == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                String zoneName = zone.getZoneName();
                int zoneType = zone.getZoneTypeEnum().getTypeInt();
                int detectorType = zone.getDetectorTypeEnum().getTypeInt();
                int inDelay = zone.getInDelay();
                int timeout = zone.getTimeout();
                int timeoutType = zone.getZoneTimeoutType().getTypeIndex();

                SCRResponse response = areaRequest.setZoneParams(areaId, zoneId, zoneName, zoneType, detectorType, inDelay, outDelay, timeout, timeoutType);
                if (response.isSuccess()) {
                    zone.setOutDelay(outDelay);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same full-parameter write, replacing only the timeout value and keeping the cached timeout
     * type.
     */
    public Observable<Boolean> setTimeout(final int areaId, final int zoneId, final int timeout) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (alarmHostDevice.getSubSystem(areaId) == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                Zone zone = alarmHostDevice.getSubSystem(areaId).getZone(zoneId);
                if (zone == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                String zoneName = zone.getZoneName();
                int zoneType = zone.getZoneTypeEnum().getTypeInt();
                int detectorType = zone.getDetectorTypeEnum().getTypeInt();
                int inDelay = zone.getInDelay();
                int outDelay = zone.getOutDelay();
                int timeoutType = zone.getZoneTimeoutType().getTypeIndex();

                SCRResponse response = areaRequest.setZoneParams(areaId, zoneId, zoneName, zoneType, detectorType, inDelay, outDelay, timeout, timeoutType);
                if (response.isSuccess()) {
                    zone.setTimeout(timeout);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same full-parameter write, replacing only the timeout type. The enum is sent as its type
     * index, and the enum itself is cached on success.
     */
    public Observable<Boolean> setZoneTimeoutType(final int areaId, final int zoneId, final ZoneTimeoutType timeoutType) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (alarmHostDevice.getSubSystem(areaId) == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                Zone zone = alarmHostDevice.getSubSystem(areaId).getZone(zoneId);
                if (zone == null) {
                    emitter.onError(new SentinelsException(AlarmHostError.getInstance().getErrorPair(0)));
                    return;
                }

                String zoneName = zone.getZoneName();
                int zoneType = zone.getZoneTypeEnum().getTypeInt();
                int detectorType = zone.getDetectorTypeEnum().getTypeInt();
                int inDelay = zone.getInDelay();
                int outDelay = zone.getOutDelay();
                int timeout = zone.getTimeout();

                SCRResponse response = areaRequest.setZoneParams(areaId, zoneId, zoneName, zoneType, detectorType, inDelay, outDelay, timeout, timeoutType.getTypeIndex());
                if (response.isSuccess()) {
                    zone.setZoneTimeoutType(timeoutType);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends removeArea for the area id. On success it marks the area bypassed in the cache and
     * emits true.
     */
    public Observable<Boolean> bypassArea(final int areaId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.removeArea(areaId);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaBypassStatus(areaId, true);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends getZoneInfo for the area id. On success it clears the area's bypassed flag in the
     * cache and emits true.
     */
    public Observable<Boolean> unbypassArea(final int areaId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.getZoneInfo(areaId);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaBypassStatus(areaId, false);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends bypassZone for the area id. On success it marks the area armed in the cache and emits
     * true.
     */
    public Observable<Boolean> armArea(final int areaId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.bypassZone(areaId);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaArmStatus(areaId, true);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends getZoneStatus for the area id. On success it marks the area disarmed in the cache and
     * emits true.
     */
    public Observable<Boolean> disarmArea(final int areaId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.getZoneStatus(areaId);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaArmStatus(areaId, false);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends setZoneBypass with the enable flag. On success it records the silent setting for that
     * zone in the cache.
     */
    public Observable<Boolean> setSilentEnable(final int areaId, final int zoneId, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.setZoneBypass(areaId, zoneId, enable);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaSilentEnable(areaId, zoneId, enable);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends setZoneEnabled with the enable flag. On success it records the flash setting for that
     * zone in the cache.
     */
    public Observable<Boolean> setFlashEnable(final int areaId, final int zoneId, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.setZoneEnabled(areaId, zoneId, enable);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaFlashEnable(areaId, zoneId, enable);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends setZoneSwitch with the flag. On success it records the stay-away setting for that zone
     * in the cache.
     */
    public Observable<Boolean> setStayAwayEnable(final int areaId, final int zoneId, final boolean stayAwayEnable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.setZoneSwitch(areaId, zoneId, stayAwayEnable);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaStayAwayEnable(areaId, zoneId, stayAwayEnable);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Links a zone to a channel identified by device serial and channel number, then updates the
     * cached zone from ChannelStore.
     */
    public Observable<Boolean> setAssociatedChannel(final String deviceSeq, final int encoderChannelNo, final int zoneId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.setAreaProperty(deviceSeq, encoderChannelNo, zoneId);
                if (response.isSuccess()) {
                    // The channel is looked up only after the device accepts the link, and
                    // whatever ChannelStore returns is handed to the cache.
                    Channel channel = ChannelStore.getInstance().getChannel(deviceSeq, encoderChannelNo);
                    alarmHostDevice.updateAreaAssociatedChannelData(channel, zoneId);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the zone's full output list. On success the cache stores the same list object for the
     * zone.
     */
    public Observable<Boolean> setAssociatedTrigger(final int areaId, final int zoneId, final List<Output> outputs) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = areaRequest.setZoneOutputs(areaId, zoneId, outputs);
                if (response.isSuccess()) {
                    alarmHostDevice.updateAreaAssociateTrigger(areaId, zoneId, outputs);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 1905) {
                        ErrorPair errorPair = AlarmHostError.getInstance().getErrorPair(31);
                        emitter.onError(new SentinelsException(errorPair));
                    } else {
                        emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
