/*
 * Each call returns a cold Observable that runs on the io scheduler and talks to one indoor
 * device, which is looked up by serial in the store at construction. The device's isSupportIsapi
 * flag, read once, chooses between the ISAPI request object and the SDK request object. SDK
 * replies arrive as SCRResponse, and a failed reply becomes a RequestException carrying the
 * current GaiaError. Successful reads replace the device's cached zone list, while changes and
 * deletions patch it. addDefenceArea chains a fresh list read before it picks a zone.
 */
package hik.pm.service.cb.visualintercom.business.defenceArea;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cd.visualintercom.constant.SceneConstant;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.request.defenceArea.DefenceAreaIsapiRequest;
import hik.pm.service.cr.visualintercom.request.defenceArea.DefenceAreaRequest;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Defence-zone operations for one indoor device: ISAPI when the device supports it, else the
 * device SDK. Fetched and changed zones are written into the device's zone list.
 */
public class DefenceAreaBusiness {
    private IndoorDevice device;
    private DefenceAreaRequest request;
    private DefenceAreaIsapiRequest isapiRequest;
    /**
     * The flag is read once here, so this object keeps the path chosen at construction for all
     * later calls.
     */
    private boolean supportIsapi;

    public DefenceAreaBusiness(String serial) {
        device = IndoorDeviceStore.getInstance().getDeviceBySerial(serial);
        CheckUtil.checkNotNull(device);
        request = new DefenceAreaRequest(device);
        isapiRequest = new DefenceAreaIsapiRequest(device);
        supportIsapi = device.getEzvizDevice().isSupportIsapi();
    }

    /** The device's zones with their detectors, replacing the cached list. */
    public Observable<List<Zone>> getDefenceAreaList() {
        if (supportIsapi) {
            // The cache is replaced inside map, so it changes only after an ISAPI reply is
            // emitted. An error leaves the old list in place.
            return isapiRequest.getDefenceAreaList().map(new Function<ArrayList<Zone>, List<Zone>>() {
                @Override
                public List<Zone> apply(ArrayList<Zone> zones) {
                    device.clearAllDefenceArea();
                    device.addDefenceAreaList(zones);
                    return zones;
                }
            }).subscribeOn(Schedulers.io());
        }
        // Without ISAPI, the SDK read serves both this method and getZoneList.
        return getZoneList();
    }

    /** The zones read over the device SDK, replacing the cached list. */
    public Observable<List<Zone>> getZoneList() {
        return Observable.create(new ObservableOnSubscribe<List<Zone>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Zone>> emitter) {
                // The request runs synchronously inside subscribe, which subscribeOn moves to the
                // io scheduler.
                SCRResponse<List<Zone>> response = request.getDetectorZones(device.getEncodeType());
                if (!response.isSuccess()) {
                    emitter.onError(new RequestException(GaiaError.getCurrentError()));
                    return;
                }
                // Clearing and then adding replaces the cache rather than merging into it, so
                // zones the device no longer reports are dropped.
                device.clearAllDefenceArea();
                device.addDefenceAreaList(response.getData());
                emitter.onNext(response.getData());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The enabled zones of each scene mode, in the order of {@link SceneConstant.SCENE_MODE}. */
    public Observable<List<DefenceAreaDeployResult>> getDeployResults() {
        return Observable.create(new ObservableOnSubscribe<List<DefenceAreaDeployResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DefenceAreaDeployResult>> emitter) {
                List<DefenceAreaDeployResult> results = new ArrayList<>();
                // One request is made per scene mode, in enum order. The first failure errors the
                // stream and discards the results gathered so far, so callers get either every
                // mode or none.
                for (SceneConstant.SCENE_MODE mode : SceneConstant.SCENE_MODE.values()) {
                    SCRResponse<String> response = request.getSceneZoneCfg(mode);
                    if (!response.isSuccess()) {
                        emitter.onError(new RequestException(GaiaError.getCurrentError()));
                        return;
                    }
                    results.add(new DefenceAreaDeployResult(mode, response.getData()));
                }
                emitter.onNext(results);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Writes the zone's detector settings and emits the zone once the device took them. */
    public Observable<Zone> modifyZone(final Zone zone) {
        if (supportIsapi) {
            // map runs for any emitted value, including false, so the cache is updated whenever
            // the request emits; only an error skips the update.
            return isapiRequest.setDefenceArea(zone).map(new Function<Boolean, Zone>() {
                @Override
                public Zone apply(Boolean success) {
                    updateCachedZone(zone);
                    return zone;
                }
            }).subscribeOn(Schedulers.io());
        }
        return Observable.create(new ObservableOnSubscribe<Zone>() {
            @Override
            public void subscribe(ObservableEmitter<Zone> emitter) {
                SCRResponse<Boolean> response = request.setZoneDetectorInfo(zone);
                if (!response.isSuccess()) {
                    emitter.onError(new RequestException(GaiaError.getCurrentError()));
                    return;
                }
                updateCachedZone(zone);
                emitter.onNext(zone);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Copies the settings the zone page edits onto the cached zone with the same id, which keeps
     * its wiring and detector serial (the page's zone may not carry them).
     */
    private void updateCachedZone(Zone zone) {
        Zone cached = device.getZoneById(zone.getId());
        // When no cached zone has that id, for example before any list read, the cache stays
        // unchanged even though the device write succeeded.
        if (cached == null) {
            return;
        }
        cached.setZoneName(zone.getZoneName());
        cached.setDetectorType(zone.getDetectorType());
        cached.setDetectorTypeEnum(zone.getDetectorTypeEnum());
        cached.setDefenceStatus(zone.getDefenceStatus());
        cached.setAlarmType(zone.getAlarmType());
        cached.setInDelay(zone.getInDelay());
        cached.setOutDelay(zone.getOutDelay());
    }

    /** Unbinds the detector from the zone and drops it from the cached list. */
    public Observable<Boolean> deleteZone(final int id, final String detectorSerial) {
        Observable<Boolean> delete;
        if (supportIsapi) {
            delete = isapiRequest.deleteDetector(id);
        } else {
            delete = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    SCRResponse<Boolean> response = request.disableZoneDetector(id, detectorSerial);
                    if (!response.isSuccess()) {
                        ErrorPair errorPair = GaiaError.getCurrentError();
                        emitter.onError(new RequestException(errorPair));
                        return;
                    }
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            });
        }
        // The cache edit follows the delete in the chain, so it runs only if the delete emitted a
        // value.
        return delete.map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean success) {
                // The list from getAllDefenceAreaWithClone is edited and written back. remove
                // matches by Zone's equals, so the zone from getZoneById is dropped only if it
                // equals an element of that list.
                ArrayList<Zone> zones = device.getAllDefenceAreaWithClone();
                Zone zone = device.getZoneById(id);
                zones.remove(zone);
                device.clearAllDefenceArea();
                device.addDefenceAreaList(zones);
                return success;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Relates the detector to the first zone that has none yet (fresh zone list); false when every
     * zone already has a detector.
     */
    public Observable<Boolean> addDefenceArea(final String detectorSerial) {
        // The zone list is read fresh on every call, which also refreshes the cache, so the choice
        // below rests on current device data.
        return getDefenceAreaList().flatMap(new Function<List<Zone>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(List<Zone> zones) {
                for (final Zone zone : zones) {
                    // A zone counts as free when its detector sequence is null or empty, and zones
                    // are checked in list order. For example, with zones 1 and 2 where zone 1 has
                    // a detector, zone 2 is used.
                    if (zone.getDetectorSeq() != null && !zone.getDetectorSeq().isEmpty()) {
                        continue;
                    }
                    if (supportIsapi) {
                        return isapiRequest.addDetector(zone.getId(), detectorSerial);
                    }
                    return Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) {
                            // Unlike modifyZone and deleteZone, adding a detector does not touch
                            // the cache; the next list read picks the new detector up.
                            SCRResponse<Boolean> response = request.handleStatusError(zone.getId(), detectorSerial);
                            if (!response.isSuccess()) {
                                emitter.onError(new RequestException(GaiaError.getCurrentError()));
                                return;
                            }
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });
                }
                // This line is reached only when no zone is free, which includes an empty zone
                // list.
                return Observable.just(false);
            }
        }).subscribeOn(Schedulers.io());
    }
}
