/*
 * Runs scene operations for one indoor device looked up by serial: loading, switching, adding,
 * deleting and editing scenes. Each public method picks a protocol path from flags read at
 * construction. The ISAPI path uses requests that already return observables. The other path uses
 * the blocking ManagerSceneRequest calls, and for loading and editing it splits again into
 * smart-product and legacy defence-area handling. Blocking calls run inside Observable.create with
 * subscribeOn(Schedulers.io()). After a successful call the result is mirrored into the device's
 * cached scenes, so later lookups by id, such as getSceneId, see the change.
 */
package hik.pm.service.cb.visualintercom.business.scene;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.business.defenceArea.DefenceAreaBusiness;
import hik.pm.service.cb.visualintercom.business.defenceArea.DefenceAreaDeployResult;
import hik.pm.service.cd.visualintercom.entity.ChangeSceneResult;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SceneActions;
import hik.pm.service.cd.visualintercom.entity.SceneDevice;
import hik.pm.service.cd.visualintercom.entity.ZoneCfg;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.request.scene.ManagerSceneIsapiRequest;
import hik.pm.service.cr.visualintercom.request.scene.ManagerSceneRequest;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SceneBusiness {
    private IndoorDevice device;
    /**
     * Package-private so the OnSubscribe helpers in this package can send requests through
     * business.sceneRequest.
     */
    ManagerSceneRequest sceneRequest;
    private ManagerSceneIsapiRequest sceneIsapiRequest;
    /**
     * Every public method checks this first; when it is true, supportSmartProduct is never
     * consulted.
     */
    private boolean supportIsapi;
    /**
     * Only loadScenes and editScene look at this flag. changeScene, addScene and deleteScene use
     * sceneRequest whenever ISAPI is unsupported.
     */
    private boolean supportSmartProduct;
    /**
     * Display names for the legacy scene ids 0 to 3, indexed by id in buildScenes.
     */
    private String[] sceneNames;

    /**
     * The device must already be in IndoorDeviceStore under this serial. Both support flags are
     * read once here, so the path each method takes is fixed for the lifetime of this object.
     */
    public SceneBusiness(String serial) {
        device = IndoorDeviceStore.getInstance().getDeviceBySerial(serial);
        CheckUtil.checkNotNull(device);
        sceneRequest = new ManagerSceneRequest(device);
        sceneIsapiRequest = new ManagerSceneIsapiRequest(device);
        supportIsapi = device.getEzvizDevice().isSupportIsapi();
        supportSmartProduct = device.getEzvizDevice().isSupportSmartProduct();
        sceneNames = new String[]{"在家",
                "外出",
                "就寝",
                "自定义"};
    }


    /**
     * Emits the device's scene list once and stores it on the device. On the ISAPI path the list
     * comes back directly. Smart products fetch the scenes and then each scene's actions. Any
     * other device loads its zone list and deploy results together and turns them into four
     * synthetic scenes.
     */
    public Observable<List<Scene>> loadScenes() {
        if (supportIsapi) {
            return sceneIsapiRequest.getSceneList().map(new Function<ArrayList<Scene>, List<Scene>>() {
                @Override
                public List<Scene> apply(ArrayList<Scene> scene) throws Exception {
                    device.addSceneList(scene);
                    return scene;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            if (supportSmartProduct) {
                return fetchScenes();
            } else {
                DefenceAreaBusiness business = new DefenceAreaBusiness(device.getDeviceSerial());
                // zip waits for one emission from each source, then drops the zone list and passes
                // on only the deploy results. buildScenes reads the zones from the device itself.
                // An error from either source ends the stream.
                return Observable.zip(business.getZoneList(), business.getDeployResults(), new BiFunction<List<Zone>, List<DefenceAreaDeployResult>, List<DefenceAreaDeployResult>>() {
                    @Override
                    public List<DefenceAreaDeployResult> apply(List<Zone> zones, List<DefenceAreaDeployResult> defenceAreaResults) throws Exception {
                        return defenceAreaResults;
                    }
                }).flatMap(new Function<List<DefenceAreaDeployResult>, ObservableSource<List<Scene>>>() {
                    @Override
                    public ObservableSource<List<Scene>> apply(List<DefenceAreaDeployResult> defenceAreaDeployResults) throws Exception {
                        return buildScenes(defenceAreaDeployResults);
                    }
                }).subscribeOn(Schedulers.io());
            }
        }

    }


    /**
     * Sends one request for the scene list, then one getSceneActions request per scene, all in
     * sequence on the io thread.
     */
    private Observable<List<Scene>> fetchScenes() {
        return Observable.create(new ObservableOnSubscribe<List<Scene>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Scene>> emitter) {
                // A fresh request object is used here instead of the sceneRequest field, though
                // both are built from the same device.
                ManagerSceneRequest sceneRequest = new ManagerSceneRequest(device);
                SCRResponse scenesResponse = sceneRequest.getScenes();
                if (!scenesResponse.isSuccess()) {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    emitter.onError(new RequestException(errorPair));
                } else {
                    List<Scene> scenes = (List<Scene>) scenesResponse.getData();
                    for (Scene scene : scenes) {
                        SCRResponse<SceneActions> actionsResponse = sceneRequest.getSceneActions(scene.getId());
                        // A failed actions request is not treated as an error: the scene is still
                        // stored and emitted, just without its actions.
                        if (actionsResponse.isSuccess()) {
                            scene.setSceneActions(actionsResponse.getData());
                        }
                    }
                    // The cache is filled before onNext, so a subscriber that looks the scenes up
                    // on the device already finds them.
                    device.addSceneList((List<Scene>) scenesResponse.getData());
                    emitter.onNext((List<Scene>) scenesResponse.getData());
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Builds scenes 0 to 3 for devices without smart-product scene support, one per deploy result.
     * defenceAreaResults must therefore hold at least four entries, in scene order. The scene
     * marked selected is the one whose id equals the mode value from getSignalMap.
     */
    private Observable<List<Scene>> buildScenes(final List<DefenceAreaDeployResult> defenceAreaResults) {
        return Observable.create(new ObservableOnSubscribe<List<Scene>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Scene>> emitter) {
                SCRResponse<Integer> mode = sceneRequest.getSignalMap();
                List<Scene> scenes = new ArrayList<>();
                ArrayList<Zone> zoneList = device.getAllDefenceArea();
                // Four fixed scenes; the last one (custom) uses icon 7
                for (int i = 0; i < 4; i++) {
                    Scene scene = new Scene();
                    scene.setId(i);
                    scene.setIconIndex(i == 3 ? 7 : i);
                    scene.setSceneName(sceneNames[i]);
                    scene.setSelected(mode.getData() == i);
                    DefenceAreaDeployResult areaResult = defenceAreaResults.get(i);

                    // A zone status string has one character per zone id. Example: status "0110"
                    // with zones 0, 1, 2 and 5 gives enabled zones [1, 2]. Zone 5 is skipped
                    // because 5 is not below the length 4.
                    String defenceSignalMap = areaResult.getZoneStatus();
                    int mapLength = defenceSignalMap.length();
                    SceneActions actions = new SceneActions();
                    ZoneCfg cfg = new ZoneCfg();
                    List<Integer> enabledZones = new ArrayList<>();
                    cfg.setZoneEnable(enabledZones);

                    // A "1" at a zone's index marks that zone as enabled in this scene
                    for (Zone zone : zoneList) {
                        int zoneId = zone.getId();
                        // The length check keeps substring from throwing for zone ids past the end
                        // of the status string.
                        boolean isEnabled = zoneId < mapLength && defenceSignalMap.substring(zoneId).startsWith("1");
                        if (isEnabled) {
                            enabledZones.add(zoneId);
                        }
                    }

                    actions.setZoneCfg(cfg);
                    scene.setSceneActions(actions);
                    scenes.add(scene);
                }
                // The synthetic scenes are stored on the device so that changeScene and editScene
                // can find them by id.
                device.addSceneList(scenes);
                emitter.onNext(scenes);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Switches the active scene and emits whether it worked. A refused switch comes out as a false
     * result rather than an error. Only a success moves the selected flag in the cache.
     */
    public Observable<ChangeSceneResult> changeScene(final int sceneId) {
        if (supportIsapi) {
            return sceneIsapiRequest.changeScene(sceneId).map(new Function<Boolean, ChangeSceneResult>() {
                @Override
                public ChangeSceneResult apply(Boolean success) throws Exception {
                    ChangeSceneResult result = new ChangeSceneResult();
                    if (success) {
                        updateSelectedScene(sceneId);
                    }
                    result.setResult(success);
                    return result;
                }
            });
        } else {
            return Observable.create(new ObservableOnSubscribe<ChangeSceneResult>() {
                @Override
                public void subscribe(ObservableEmitter<ChangeSceneResult> emitter) {
                    boolean success = sceneRequest.setNowMode(sceneId).isSuccess();
                    ChangeSceneResult result = new ChangeSceneResult();
                    result.setResult(success);
                    if (success) {
                        updateSelectedScene(sceneId);
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io());
        }

    }

    /**
     * Clears the selected flag on the scene the device reports as current, then sets it on the
     * scene with this id. Either lookup may return null, so an unknown id leaves no scene
     * selected.
     */
    private void updateSelectedScene(int id) {
        Scene currentScene = device.getSceneMode();
        if (currentScene != null) {
            currentScene.setSelected(false);
        }
        currentScene = device.getSceneId(id);
        if (currentScene != null) {
            currentScene.setSelected(true);
        }
    }

    /**
     * Creates a scene and adds the Scene returned by the request to the cache. devices is sent
     * only on the sceneRequest path; the ISAPI call takes id, icon, name and zoneEnable alone. A
     * failed sceneRequest call ends with a RequestException built from GaiaError's current error.
     */
    public Observable<Scene> addScene(final int id, final int iconIndex, final String name, final String zoneEnable, final List<SceneDevice> devices) {
        if (supportIsapi) {
            return sceneIsapiRequest.addScene(id, iconIndex, name, zoneEnable).map(new Function<Scene, Scene>() {
                @Override
                public Scene apply(Scene scene) throws Exception {
                    device.addScene(scene);
                    return scene;
                }
            });
        } else {
            return Observable.create(new ObservableOnSubscribe<Scene>() {
                @Override
                public void subscribe(ObservableEmitter<Scene> emitter) {
                    SCRResponse responseScene = sceneRequest.addScene(id, iconIndex, name, zoneEnable, devices);
                    if (responseScene.isSuccess()) {
                        device.addScene((Scene) responseScene.getData());
                        emitter.onNext((Scene) responseScene.getData());
                        emitter.onComplete();
                    } else {
                        ErrorPair errorPair = GaiaError.getCurrentError();
                        emitter.onError(new RequestException(errorPair));
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * The two paths report failure differently. On the ISAPI path a false reply is passed on as
     * false and the cache is left unchanged. On the sceneRequest path the stream emits only true
     * or ends with a RequestException.
     */
    public Observable<Boolean> deleteScene(final int sceneId) {
        if (supportIsapi) {
            return sceneIsapiRequest.deleteScene(sceneId).map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        device.deleteScene(sceneId);
                    }
                    return aBoolean;
                }
            });
        } else {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    SCRResponse responseSCR = sceneRequest.deleteScene(sceneId);
                    if (responseSCR.isSuccess()) {
                        device.deleteScene(sceneId);
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        ErrorPair errorPair = GaiaError.getCurrentError();
                        emitter.onError(new RequestException(errorPair));
                    }
                }
            }).subscribeOn(Schedulers.io());
        }

    }


    /**
     * Routes to one of three updates. Only the ISAPI and smart-product paths send name, icon and
     * zoneEnable. The legacy path sends just the zone list, and devices are sent only on the
     * smart-product path.
     */
    public Observable<Boolean> editScene(final int sceneId, final int iconIndex,
                                         final String name, final String zoneEnable,
                                         final List<Integer> zoneList,
                                         final List<SceneDevice> devices) {
        if (supportIsapi) {
            return sceneIsapiRequest.modifyScene(sceneId, iconIndex, name, zoneEnable).map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception {
                    // The cached scene for this id is given the values that were sent, keeping it
                    // in step with the device.
                    Scene scene = device.getSceneId(sceneId);
                    scene.setSceneName(name);
                    scene.setIconIndex(iconIndex);
                    scene.setZoneEnable(zoneEnable);
                    scene.updateZoneList(zoneList);
                    return aBoolean;
                }
            });
        } else {
            if (supportSmartProduct) {
                return editSmartScene(sceneId, iconIndex, name, zoneEnable, zoneList, devices);
            } else {
                return updateSceneZones(sceneId, zoneList);
            }
        }
    }

    /**
     * Sends every scene field in one updateScene call. Only on success does it copy those fields,
     * the device list and the zone list into the cached scene.
     */
    private Observable<Boolean> editSmartScene(final int sceneId, final int iconIndex,
                                               final String name, final String zoneEnable, final List<Integer> zoneList,
                                               final List<SceneDevice> devices) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                SCRResponse responseSCR = sceneRequest.updateScene(sceneId, iconIndex, name, zoneEnable, devices);
                if (responseSCR.isSuccess()) {
                    Scene scene = device.getSceneId(sceneId);
                    scene.setSceneName(name);
                    scene.setIconIndex(iconIndex);
                    scene.setZoneEnable(zoneEnable);
                    scene.setSeneDevices(devices);
                    scene.updateZoneList(zoneList);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    emitter.onError(new RequestException(errorPair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Legacy edit path: it sends only the enabled zone ids for the scene, together with the zones
     * from getAllDefenceAreaWithClone. On success it updates only the cached scene's zone list.
     */
    private Observable<Boolean> updateSceneZones(final int sceneId, final List<Integer> zoneList) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response = sceneRequest.setSceneZoneCfg(sceneId, zoneList, device.getAllDefenceAreaWithClone());
                if (response.isSuccess()) {
                    Scene scene = device.getSceneId(sceneId);
                    scene.updateZoneList(zoneList);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    emitter.onError(new RequestException(errorPair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }


}
