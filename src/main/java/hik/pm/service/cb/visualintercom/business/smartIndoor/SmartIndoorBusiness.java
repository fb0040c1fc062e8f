/*
 * Loads and changes the state of one indoor intercom device, looked up by serial in
 * IndoorDeviceStore, through Rx observables whose requests run on the io scheduler. Almost every
 * operation picks one of two request paths from a flag fixed at construction:
 * IndoorDeviceISAPIRequest when the device supports ISAPI, otherwise blocking IndoorDeviceRequest
 * calls wrapped in Observable.create. Results are written back into the IndoorDevice object
 * (capability, outdoor units, doorbells, cameras, zones, locks, arm state), where later calls read
 * them. The capability is cached in memory and in Realm, keyed by serial and checked against the
 * firmware version, and prerequisite loads it first.
 */
package hik.pm.service.cb.visualintercom.business.smartIndoor;

import android.text.TextUtils;

import com.hikvision.netsdk.NET_DVR_SERVER_DEVICE_INFO;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cd.visualintercom.database.IndoorCapRealm;
import hik.pm.service.cd.visualintercom.database.RealmManager;
import hik.pm.service.cd.visualintercom.entity.DoorbellDevice;
import hik.pm.service.cd.visualintercom.entity.IPC;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.OutDoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SceneCap;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.corebusiness.base.SCBBaseBusiness;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.service.coredata.detector.ZonesCap;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.corerequest.detector.AreaISAPIRequest;
import hik.pm.service.cr.visualintercom.request.defenceArea.DefenceAreaIsapiRequest;
import hik.pm.service.cr.visualintercom.request.defenceArea.DefenceAreaRequest;
import hik.pm.service.cr.visualintercom.request.indoorDevice.Device;
import hik.pm.service.cr.visualintercom.request.indoorDevice.IndoorDeviceISAPIRequest;
import hik.pm.service.cr.visualintercom.request.indoorDevice.IndoorDeviceRequest;
import hik.pm.service.cr.visualintercom.request.indoorDevice.WatchPoint;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function6;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SmartIndoorBusiness extends SCBBaseBusiness {
    /**
     * Package-private so SmartLockOnSubscribe can read it as the key for NetBoxDeviceStore.
     */
    String deviceSerial;
    /**
     * Fixed at construction from the device's abilities; it selects the ISAPI or legacy request
     * path in most methods below.
     */
    private boolean supportsIsapi;
    /**
     * Consulted only on the legacy path: without it, the scene capability is a blank SceneCap
     * instead of a device request.
     */
    private boolean supportsSmartProduct;
    /**
     * Package-private because ConfigAppKeyOnSubscribe and SmartLockOnSubscribe read this device
     * and deviceRequest directly.
     */
    IndoorDevice device;
    IndoorDeviceRequest deviceRequest;
    private IndoorDeviceISAPIRequest isapiRequest;
    private DefenceAreaRequest defenceAreaRequest;

    /**
     * The device must already be in IndoorDeviceStore, because it is dereferenced at once to read
     * the ISAPI and smart-product flags. All three request objects are built around this same
     * instance.
     */
    public SmartIndoorBusiness(String deviceSerial) {
        this.deviceSerial = deviceSerial;
        device = IndoorDeviceStore.getInstance().getDeviceBySerial(deviceSerial);
        supportsIsapi = device.getEzvizDevice().isSupportIsapi();
        supportsSmartProduct = device.getEzvizDevice().isSupportSmartProduct();
        deviceRequest = new IndoorDeviceRequest(device);
        defenceAreaRequest = new DefenceAreaRequest(device);
        isapiRequest = new IndoorDeviceISAPIRequest(device);
    }

    /** The capability comes first: the other calls read the device's abilities from it. */
    @Override
    public Observable<?> prerequisite() {
        return loadCapability();
    }

    /**
     * firstElement stops subscribing to later sources once one emits, so a memory hit costs no
     * database or device access. A failure of the remote load reaches the subscriber as an error.
     */
    public Observable<SmartIndoorCapability> loadCapability() {
        // First source that emits wins: memory, then database, then the device itself
        return Observable.concat(getCachedCapability(),
                loadCapabilityFromDatabase(),
                getRemoteCapability())
                .firstElement()
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    private Observable<SmartIndoorCapability> getCachedCapability() {
        return Observable.create(new ObservableOnSubscribe<SmartIndoorCapability>() {
            @Override
            public void subscribe(ObservableEmitter<SmartIndoorCapability> observableEmitter) {
                // This reads the in-memory copy set by an earlier database or remote load.
                // Completing without a value lets concat move on to the database.
                SmartIndoorCapability cap = device.getSmartIndoorCapability();
                if (cap == null) {
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onNext(cap);
                    observableEmitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<SmartIndoorCapability> loadCapabilityFromDatabase() {
        return Observable.create(new ObservableOnSubscribe<SmartIndoorCapability>() {
            @Override
            public void subscribe(ObservableEmitter<SmartIndoorCapability> observableEmitter) throws Exception {
                SmartIndoorCapability smartIndoorCapability = readCapabilityFromRealm();
                if (smartIndoorCapability == null) {
                    observableEmitter.onComplete();
                } else {
                    // A stored capability is only valid for the same device firmware version
                    if (smartIndoorCapability.getVersion().equals(device.getDeviceVersion())) {
                        // Promotes the stored copy to memory so the next loadCapability stops at
                        // the first source.
                        device.setSmartIndoorCapability(smartIndoorCapability);
                        observableEmitter.onNext(smartIndoorCapability);
                        observableEmitter.onComplete();
                    } else {
                        // A version mismatch completes empty, so concat falls through to the
                        // device request, whose result is then saved with the current version.
                        observableEmitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Synchronized on this object, so a read and a save from the same business object never
     * interleave their open and close of the RealmManager singleton. The conversion runs before
     * close, while the Realm object is still readable.
     */
    private synchronized SmartIndoorCapability readCapabilityFromRealm() {
        RealmManager.getInstance().openRealm();
        IndoorCapRealm indoorCapRealm = (IndoorCapRealm) RealmManager.getInstance().getSmartIndoorCapDao().findBySerialNo(deviceSerial);
        SmartIndoorCapability capability = SmartIndoorConvertor.toCapability(indoorCapRealm);
        RealmManager.getInstance().close();
        return capability;
    }

    private synchronized void saveCapabilityToRealm(SmartIndoorCapability smartIndoorCapability) {
        RealmManager.getInstance().openRealm();
        RealmManager.getInstance().getSmartIndoorCapDao().saveIndoorCap(SmartIndoorConvertor.toRealm(smartIndoorCapability));
        RealmManager.getInstance().close();
    }

    /**
     * Zips the device capability with the scene capability. Zip waits for one item from each
     * source, then attaches the scene capability and the serial to the device capability; an error
     * from either source fails the whole remote load.
     */
    private Observable<SmartIndoorCapability> getRemoteCapability() {
        return Observable.zip(
                supportsIsapi ?
                        isapiRequest.getIndoorDeviceCap() :
                        Observable.create(new ObservableOnSubscribe<SmartIndoorCapability>() {
                            @Override
                            public void subscribe(ObservableEmitter<SmartIndoorCapability> observableEmitter) {
                                SCRResponse<SmartIndoorCapability> response = deviceRequest.getCapability();
                                if (response.isSuccess()) {
                                    observableEmitter.onNext(response.getData());
                                } else {
                                    // The failure goes to the zip, which fails the remote load and
                                    // therefore loadCapability.
                                    ErrorPair errorPair = GaiaError.getCurrentError();
                                    observableEmitter.onError(new RequestException(errorPair));
                                }
                                observableEmitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()),
                supportsIsapi ?
                        isapiRequest.getSceneCapability() :
                        Observable.create(new ObservableOnSubscribe<SceneCap>() {
                            @Override
                            public void subscribe(ObservableEmitter<SceneCap> observableEmitter) {
                                // Devices without the smart-product flag get an empty SceneCap
                                // with no request, so the zip still has a second item to pair
                                // with.
                                if (supportsSmartProduct) {
                                    SCRResponse sceneCapResponse = deviceRequest.getSceneCap();
                                    if (!sceneCapResponse.isSuccess()) {
                                        ErrorPair errorPair = GaiaError.getCurrentError();
                                        observableEmitter.onError(new RequestException(errorPair));
                                    } else {
                                        ((ObservableEmitter) observableEmitter).onNext(sceneCapResponse.getData());
                                    }
                                    observableEmitter.onComplete();
                                } else {
                                    observableEmitter.onNext(new SceneCap());
                                }
                            }
                        }).subscribeOn(Schedulers.io()),
                new BiFunction<SmartIndoorCapability, SceneCap, SmartIndoorCapability>() {
                    @Override
                    public SmartIndoorCapability apply(SmartIndoorCapability smartIndoorCapability, SceneCap sceneCap) {
                        smartIndoorCapability.setSerialNo(device.getDeviceSerial());
                        smartIndoorCapability.setSceneCap(sceneCap);
                        return smartIndoorCapability;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCapabilityLoaded(((SmartIndoorCapability) o));
                    }

                    public void onCapabilityLoaded(SmartIndoorCapability smartIndoorCapability) {
                        if (smartIndoorCapability != null) {
                            smartIndoorCapability.setVersion(device.getDeviceVersion());
                            saveCapabilityToRealm(smartIndoorCapability);
                            device.setSmartIndoorCapability(smartIndoorCapability);
                        }
                    }
                });
    }

    /**
     * Looks the device up again in the store instead of using the field. The fetched state is
     * stored on that instance before it is emitted.
     */
    public Observable<Boolean> getArmState() {
        final IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getDeviceBySerial(deviceSerial);
        CheckUtil.checkNotNull(indoorDevice);
        if (supportsIsapi) {
            return isapiRequest.getArmState().map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception {
                    // Records each ISAPI answer on the device and passes it on unchanged.
                    indoorDevice.setDeployStatus(aBoolean);
                    return aBoolean;
                }
            });
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                SCRResponse<Boolean> alarmControlResponse = deviceRequest.getAlarmControlByPhone();
                if (alarmControlResponse.isSuccess()) {
                    indoorDevice.setDeployStatus(alarmControlResponse.getData());
                    // Emits the value read back from the device object after storing it, not the
                    // raw response data.
                    observableEmitter.onNext(indoorDevice.isDeploy());
                    observableEmitter.onComplete();
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    GaiaLog.d("SmartIndoorBusiness", "getArmStateObservable failed, errorType = " + errorPair.getErrorType() + ", errorCode = " + errorPair.getErrorCode());
                    observableEmitter.onError(new RequestException(errorPair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<SmartIndoorCapability> getCapability() {
        return loadCapability();
    }

    /**
     * Refreshes the units attached to the indoor station. The ISAPI list also carries IPC cameras;
     * the legacy list holds only outdoor stations and doorbells.
     */
    private Observable<Boolean> loadDeviceList() {
        if (supportsIsapi) {
            return loadWatchPointDevices();
        } else {
            return loadOutdoorDevices();
        }
    }

    private Observable<Boolean> loadOutdoorDevices() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                SCRResponse<NET_DVR_SERVER_DEVICE_INFO> outdoorResponse = deviceRequest.getOutdoorDeviceInfo();
                if (outdoorResponse.isSuccess()) {
                    // The existing lists are cleared only after a successful response, so a failed
                    // request keeps the previous units.
                    device.clearAllOutDoorDevice();
                    device.clearAllDoorbellDevice();
                    NET_DVR_SERVER_DEVICE_INFO info = outdoorResponse.getData();
                    // dwDeviceNum bounds the loop, and entries of any other type are skipped.
                    int deviceCount = info.dwDeviceNum;
                    for (int i = 0; i < deviceCount; i++) {
                        // Device type 1 is an outdoor station, 10 is a doorbell
                        if (info.struDeviceCfg[i].byDeviceType == 1) {
                            OutDoorDevice outDoorDevice = new OutDoorDevice();
                            // The name comes from a fixed byte array. trim drops the trailing
                            // padding because String.trim removes every character up to U+0020,
                            // NUL included.
                            outDoorDevice.setDeviceName(new String(info.struDeviceCfg[i].byDeviceName).trim());
                            outDoorDevice.setDeviceNo(info.struDeviceCfg[i].byDeviceID);
                            outDoorDevice.setLockNum(info.struDeviceCfg[i].byLockNum);
                            outDoorDevice.setIndoorDeviceSerial(device.getDeviceSerial());
                            device.addOutDoorDevice(outDoorDevice);
                        } else if (info.struDeviceCfg[i].byDeviceType == 10) {
                            DoorbellDevice doorbellDevice = new DoorbellDevice();
                            doorbellDevice.setDeviceName(new String(info.struDeviceCfg[i].byDeviceName).trim());
                            doorbellDevice.setDeviceNo(info.struDeviceCfg[i].byDeviceID);
                            // Doorbells are always recorded with zero locks.
                            doorbellDevice.setLockNum(0);
                            doorbellDevice.setIndoorDeviceSerial(device.getDeviceSerial());
                            device.addDoorbellDevice(doorbellDevice);
                        }
                    }
                    // Emits true once the lists are rebuilt; a device count of zero leaves both
                    // lists empty.
                    observableEmitter.onNext(true);
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    GaiaLog.d("SmartIndoorBusiness", "getOutdoorDeviceObservable failed, errorType = " + errorPair.getErrorType() + ", errorCode = " + errorPair.getErrorCode());
                    observableEmitter.onError(new RequestException(errorPair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<Boolean> loadWatchPointDevices() {
        return isapiRequest.getOutdoorList().map(new Function<WatchPoint, Boolean>() {
            @Override
            public Boolean apply(WatchPoint watchPoint) throws Exception {
                // A null WatchPoint maps to false and leaves the current lists untouched.
                if (watchPoint == null) {
                    return false;
                }
                List<Device> devices = watchPoint.getDeviceList();
                // All three lists are cleared before rebuilding, so a unit the device no longer
                // reports disappears.
                device.clearAllOutDoorDevice();
                device.clearAllDoorbellDevice();
                device.clearAllIPC();
                for (Device d : devices) {
                    String unitType = d.getUnitType();
                    // Entries with a null or empty unit type are skipped. Other unknown types
                    // match no case and are ignored too.
                    if (TextUtils.isEmpty(unitType)) {
                        continue;
                    }
                    switch (unitType) {
                        case "outdoor": {
                            OutDoorDevice outDoorDevice = new OutDoorDevice();
                            outDoorDevice.setDeviceName(d.getDeviceName());
                            outDoorDevice.setDeviceNo(d.getChannelNo());
                            outDoorDevice.setLockNum(d.getLockNum());
                            outDoorDevice.setIndoorDeviceSerial(deviceSerial);
                            device.addOutDoorDevice(outDoorDevice);
                        }
                        break;
                        case "bell": {
                            DoorbellDevice doorbellDevice = new DoorbellDevice();
                            doorbellDevice.setDeviceName(d.getDeviceName());
                            doorbellDevice.setDeviceNo(d.getChannelNo());
                            doorbellDevice.setLockNum(0);
                            doorbellDevice.setIndoorDeviceSerial(deviceSerial);
                            device.addDoorbellDevice(doorbellDevice);
                        }
                        break;
                        case "ipc": {
                            IPC ipc = new IPC();
                            ipc.setDeviceName(d.getDeviceName());
                            ipc.setChannelNo(d.getChannelNo());
                            ipc.setDeviceSerial(deviceSerial);
                            device.addIPC(ipc);
                        }
                        break;
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the zone list on the selected path and replaces the device's zones with it. Each
     * call builds a fresh area request around the same device.
     */
    private Observable<List<Zone>> getDefenceAreas() {
        if (supportsIsapi) {
            return new DefenceAreaIsapiRequest(device)
                    .getDefenceAreaList()
                    .map(new Function<ArrayList<Zone>, List<Zone>>() {
                        @Override
                        public List<Zone> apply(ArrayList<Zone> zones) throws Exception {
                            // Clearing first keeps repeated loads from duplicating zones.
                            device.clearAllDefenceArea();
                            device.addDefenceAreaList(zones);
                            return zones;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.create(new ObservableOnSubscribe<List<Zone>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Zone>> observableEmitter) {
                    SCRResponse<List<Zone>> response =
                            new DefenceAreaRequest(device)
                                    .getDetectorZones(device.getDeviceSerial());
                    if (response.isSuccess()) {
                        List<Zone> zones = response.getData();
                        device.clearAllDefenceArea();
                        device.addDefenceAreaList(zones);
                        observableEmitter.onNext(zones);
                    } else {
                        ErrorPair errorPair = GaiaError.getCurrentError();
                        observableEmitter.onError(new RequestException(errorPair));
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Sends one key/value pair to the device as an XML configuration. Success emits true; failure
     * emits a RequestException with the GaiaError current after the failed request.
     */
    public Observable<Boolean> modifyDevice(final String key, final String value) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                SCRResponse xmlConfigResponse = deviceRequest.sendXmlConfig(key, value);
                if (xmlConfigResponse.isSuccess()) {
                    observableEmitter.onNext(true);
                    observableEmitter.onComplete();
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    observableEmitter.onError(new RequestException(errorPair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Checks the link by issuing the callElevator request on the selected path. On the legacy path
     * any successful response emits true.
     */
    public Observable<Boolean> checkConnection() {
        if (supportsIsapi) {
            return isapiRequest.callElevator();
        } else {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                    SCRResponse response =
                            deviceRequest.callElevator();
                    if (response.isSuccess()) {
                        observableEmitter.onNext(true);
                        observableEmitter.onComplete();
                    } else {
                        ErrorPair errorPair = GaiaError.getCurrentError();
                        observableEmitter.onError(new RequestException(errorPair));
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Forwards the setting type and value to handleStatusError. It follows the same
     * true-or-RequestException pattern as modifyDevice.
     */
    public Observable<Boolean> updateDeviceSetting(final int settingType, final String settingValue) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                SCRResponse response = deviceRequest.handleStatusError(settingType, settingValue);
                if (response.isSuccess()) {
                    observableEmitter.onNext(true);
                    observableEmitter.onComplete();
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    observableEmitter.onError(new RequestException(errorPair));
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs six loads together through zip. Zip emits once each source has produced its first item
     * and fails as soon as any of them errors. Besides the Boolean, the real output is the
     * refreshed state on the device object.
     */
    public Observable<Boolean> loadAllDeviceInfo() {
        return Observable.zip(
                loadDeviceList(),
                getCapabilityWithZones(),
                getArmState(),
                getSceneList(),
                getSmartLocks(deviceSerial),
                getDefenceAreas(),
                new Function6<Boolean, Boolean, Boolean, Boolean, List<SmartLock>, List<Zone>, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean,
                                     Boolean aBoolean2,
                                     Boolean aBoolean3,
                                     Boolean aBoolean4,
                                     List<SmartLock> smartLocks,
                                     List<Zone> zones) {
                        // Only the device list, capability and scene results form the answer; arm
                        // state, locks and zones just have to emit for zip to fire. Example: true,
                        // true and true gives true even when the arm state is false, while a null
                        // WatchPoint makes it false.
                        return aBoolean && aBoolean2 && aBoolean4;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Delegates scene loading to SceneBusiness; any emitted list, empty or not, maps to true.
     */
    private Observable<Boolean> getSceneList() {
        SceneBusiness sceneBusiness = new SceneBusiness(deviceSerial);
        return sceneBusiness.loadScenes()
                .map(new Function<List<Scene>, Boolean>() {
                    @Override
                    public Boolean apply(List<Scene> sceneList) throws Exception {
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike getRemoteCapability, this load adds the detector-zone limits, does not stamp the
     * version and does not write to Realm. It only sets the capability on the device.
     */
    private Observable<Boolean> loadCapabilityAndZones() {
        return Observable.zip(
                supportsIsapi ?
                        Observable.zip(isapiRequest.getIndoorDeviceCap(),
                                new AreaISAPIRequest(device).getZonesCap(),
                                new BiFunction<SmartIndoorCapability, ZonesCap, SmartIndoorCapability>() {
                                    @Override
                                    public SmartIndoorCapability apply(SmartIndoorCapability cap, ZonesCap zonesCap) throws Exception {
                                        // Zone fields are copied only when both the zones
                                        // capability and its wireless part are present. Otherwise
                                        // the device capability passes through unchanged.
                                        if (zonesCap != null) {
                                            ZoneCapability zoneCap = zonesCap.getWirelessZoneCap();
                                            if (zoneCap != null) {
                                                cap.setSupportAddDetector(zoneCap.isSptAddDetector());
                                                cap.setZoneIdMin(zoneCap.getZoneIdMin());
                                                cap.setZoneIdMax(zoneCap.getZoneIdMax());
                                            }
                                        }
                                        return cap;
                                    }
                                }).subscribeOn(Schedulers.io()) :
                        Observable.create(new ObservableOnSubscribe<SmartIndoorCapability>() {
                            @Override
                            public void subscribe(ObservableEmitter<SmartIndoorCapability> observableEmitter) {
                                SCRResponse<SmartIndoorCapability> indoorDeviceCapResponse = deviceRequest.getCapability();
                                if (indoorDeviceCapResponse.isSuccess()) {
                                    SmartIndoorCapability cap = indoorDeviceCapResponse.getData();
                                    // On the legacy path, detector support is inferred from the
                                    // list: any supported detector type allows adding detectors.
                                    cap.setSupportAddDetector(!cap.getAllSupportDetectorList().isEmpty());
                                    observableEmitter.onNext(cap);
                                } else {
                                    // No capability is passed on; the zip then ends empty and yields true.
                                }
                                observableEmitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()),
                supportsIsapi ?
                        isapiRequest.getSceneCapability() :
                        Observable.create(new ObservableOnSubscribe<SceneCap>() {
                            @Override
                            public void subscribe(ObservableEmitter<SceneCap> observableEmitter) {
                                if (supportsSmartProduct) {
                                    SCRResponse sceneCapResponse = deviceRequest.getSceneCap();
                                    if (!sceneCapResponse.isSuccess()) {
                                        ErrorPair errorPair = GaiaError.getCurrentError();
                                        observableEmitter.onError(new RequestException(errorPair));
                                    } else {
                                        ((ObservableEmitter) observableEmitter).onNext(sceneCapResponse.getData());
                                    }
                                } else {
                                    // Uses the same blank-SceneCap default as getRemoteCapability
                                    // for devices without the smart-product flag.
                                    observableEmitter.onNext(new SceneCap());
                                }
                                observableEmitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()), new BiFunction<SmartIndoorCapability, SceneCap, Boolean>() {
                    @Override
                    public Boolean apply(SmartIndoorCapability smartIndoorCapability, SceneCap sceneCap) {
                        if (smartIndoorCapability != null) {
                            smartIndoorCapability.setSerialNo(device.getDeviceSerial());
                            smartIndoorCapability.setSceneCap(sceneCap);
                            device.setSmartIndoorCapability(smartIndoorCapability);
                        }
                        return true;
                    }
                })
                .defaultIfEmpty(true)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits true at once when the device already holds a capability from any earlier load.
     * Otherwise firstElement takes the result of loadCapabilityAndZones.
     */
    public Observable<Boolean> getCapabilityWithZones() {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                        if (device.getSmartIndoorCapability() != null) {
                            observableEmitter.onNext(true);
                            observableEmitter.onComplete();
                        } else {
                            observableEmitter.onComplete();
                        }
                    }
                }).subscribeOn(Schedulers.io()),
                loadCapabilityAndZones())
                .firstElement()
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks whether networked smart locks are supported and records the answer on the device. On
     * the legacy path a failed request counts as not supported and is never an error.
     */
    public Observable<Boolean> getNetBoxSupport() {
        if (supportsIsapi) {
            return isapiRequest.getSmartLockCap()
                    .map(new Function<Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean support) throws Exception {
                            device.setSupportNetBoxSmartLock(support);
                            return support;
                        }
                    });
        } else {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                    boolean support = deviceRequest.isSmartLockSupported().isSuccess();
                    device.setSupportNetBoxSmartLock(support);
                    observableEmitter.onNext(support);
                    observableEmitter.onComplete();
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * On the ISAPI path the lock capability is fetched first and the probe flag is set, so
     * loadSmartLocks skips its own probe. concatMap runs the lock load after that answer arrives.
     */
    public Observable<List<SmartLock>> getSmartLocks(final String indoorSerial) {
        if (supportsIsapi) {
            return isapiRequest.getSmartLockCap()
                    .concatMap(new Function<Boolean, ObservableSource<List<SmartLock>>>() {
                        @Override
                        public ObservableSource<List<SmartLock>> apply(Boolean aBoolean) throws Exception {
                            device.setGetNetBoxSmartLockCapSuccess(true);
                            device.setSupportNetBoxSmartLock(aBoolean);
                            return loadSmartLocks(indoorSerial);
                        }
                    }).subscribeOn(Schedulers.io());
        } else {
            return loadSmartLocks(indoorSerial);
        }
    }

    /**
     * Produces the lock list for indoorSerial, choosing the source by the device's smart-lock
     * support: matched networked locks when supported, the signal map otherwise. Request failures
     * emit an empty list instead of an error, which keeps loadAllDeviceInfo's zip from failing.
     */
    public Observable<List<SmartLock>> loadSmartLocks(final String indoorSerial) {
        return Observable.create(new ObservableOnSubscribe<List<SmartLock>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartLock>> observableEmitter) {
                // The support probe runs only while the flag is unset. Both outcomes set it, so a
                // device object is probed here at most once and a failed probe is remembered as
                // unsupported.
                if (!device.isGetNetBoxSmartLockCapSuccess()) {
                    SCRResponse response = deviceRequest.isSmartLockSupported();
                    if (response.isSuccess()) {
                        device.setGetNetBoxSmartLockCapSuccess(true);
                        device.setSupportNetBoxSmartLock(true);
                    } else {
                        GaiaLog.info("SmartIndoorBusiness", "getNetBoxSmartLockCap failed, not support netbox smartlock");
                        device.setGetNetBoxSmartLockCapSuccess(true);
                        device.setSupportNetBoxSmartLock(false);
                    }
                }
                if (device.isGetNetBoxSmartLockCapSuccess()) {
                    if (device.isSupportNetBoxSmartLock()) {
                        // Starts empty so a failed fetch still has a list to emit; it is filled
                        // only on success.
                        List<SmartLock> smartLockList = new ArrayList<>();
                        SCRResponse<List<SmartLockDevice>> remoDevicesResponse =
                                new IndoorDeviceRequest(device)
                                        .getMatchedSmartLocks();
                        if (remoDevicesResponse.isSuccess()) {
                            LogUtil.info("SmartIndoorBusiness", "getSmartLockObservable success");
                            // The raw lock devices go to NetBoxDeviceStore under indoorSerial. The
                            // converted SmartLock entries replace the locks on this business's
                            // device.
                            NetBoxDeviceStore.getInstance().updateSmartLockList(
                                    indoorSerial,
                                    remoDevicesResponse.getData());
                            List<SmartLockDevice> smartLockDeviceList = remoDevicesResponse.getData();
                            if (smartLockDeviceList != null) {
                                for (SmartLockDevice smartLockDevice : smartLockDeviceList) {
                                    SmartLock smartLock = new SmartLock();
                                    smartLock.setIndoorDeviceSerial(device.getDeviceSerial());
                                    smartLock.setLockId(smartLockDevice.getLockID());
                                    smartLock.setLockName(smartLockDevice.getLockName());
                                    smartLock.setLockSerial(smartLockDevice.getLockSerialNo());
                                    smartLockList.add(smartLock);
                                }
                            }
                            IndoorDevice indoorDevice = device;
                            indoorDevice.clearAllSmartLock();
                            indoorDevice.addSmartLockList(smartLockList);
                            observableEmitter.onNext(smartLockList);
                            observableEmitter.onComplete();
                        } else {
                            ErrorPair errorPair = GaiaError.getCurrentError();
                            LogUtil.e("SmartIndoorBusiness", "getSmartLockObservable failed, errorType = "
                                    + errorPair.getErrorType() + ", errorCode = " + errorPair.getErrorCode());
                            observableEmitter.onNext(smartLockList);
                            observableEmitter.onComplete();
                        }
                    } else {
                        // This branch looks the device up by indoorSerial instead of using the
                        // field, so the signal-map locks are set on whichever stored device that
                        // serial names.
                        IndoorDevice indoor = IndoorDeviceStore.getInstance().getDeviceBySerial(indoorSerial);
                        SCRResponse<List<SmartLock>> signalMapResponse = deviceRequest.getSignalMap();
                        if (signalMapResponse.isSuccess()) {
                            LogUtil.info("SmartIndoorBusiness", "getSmartLockInfo success");
                            indoor.clearAllSmartLock();
                            List<SmartLock> smartLockList = signalMapResponse.getData();
                            // A null or empty signal map clears the device's locks and is passed
                            // on as an empty list.
                            if (smartLockList != null && !smartLockList.isEmpty()) {
                                for (SmartLock smartLock : smartLockList) {
                                    smartLock.setIndoorDeviceSerial(indoorSerial);
                                    indoor.addSmartLock(smartLock);
                                }
                            }
                            observableEmitter.onNext(smartLockList != null ? smartLockList : new ArrayList<SmartLock>());
                            observableEmitter.onComplete();
                        } else {
                            ErrorPair errorPair = GaiaError.getCurrentError();
                            LogUtil.e("SmartIndoorBusiness", "getSmartLockInfo failed, errorType = " + errorPair.getErrorType() + ", errorCode = " + errorPair.getErrorCode());
                            observableEmitter.onNext(new ArrayList());
                            observableEmitter.onComplete();
                        }
                    }
                } else {
                    observableEmitter.onNext(new ArrayList());
                    observableEmitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * On the ISAPI path the arguments reach remoteUnlock in the opposite order and the status is
     * shifted by one. For example, status 0 for area 3 becomes remoteUnlock(1, 3), while the
     * legacy path calls remoteUnlock(3, 0).
     */
    public Observable<Boolean> setDefenceAreaStatus(final int areaNo, final int status) {
        if (supportsIsapi) {
            return isapiRequest.remoteUnlock(status + 1, areaNo);
        } else {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                    SCRResponse unbypass = deviceRequest.remoteUnlock(areaNo, status);
                    if (unbypass.isSuccess()) {
                        observableEmitter.onNext(true);
                        observableEmitter.onComplete();
                    } else {
                        ErrorPair errorPair = GaiaError.getCurrentError();
                        observableEmitter.onError(new RequestException(errorPair));
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Arms or disarms the device and records the requested state on the device only after the
     * request succeeds.
     */
    public Observable<Boolean> setDeployStatus(final Boolean armed) {
        if (supportsIsapi) {
            return isapiRequest.setArmState(armed).map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception {
                    // Records the requested armed value and emits true, whatever Boolean the ISAPI
                    // request returned.
                    device.setDeployStatus(armed);
                    return true;
                }
            });
        } else {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                    SCRResponse response = deviceRequest.setAlarmControlByPhone(armed);
                    if (response.isSuccess()) {
                        device.setDeployStatus(armed);
                        observableEmitter.onNext(true);
                        observableEmitter.onComplete();
                    } else {
                        ErrorPair errorPair = GaiaError.getCurrentError();
                        observableEmitter.onError(new RequestException(errorPair));
                    }
                }
            }).subscribeOn(Schedulers.io());
        }

    }
}
