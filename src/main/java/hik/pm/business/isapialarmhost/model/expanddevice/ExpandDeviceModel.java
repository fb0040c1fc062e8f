/*
 * Lazily created singleton that reads and changes a host's expand devices through a Retrofit
 * service and keeps local copies in step. Each read parses the JSON response into a Map, walks the
 * entries under "List", and turns them into entities. getExpandDevice zips five such requests,
 * merges live status into the entities by id, and replaces the matching lists on the
 * AlarmHostDevice held by AlarmHostManager. The ability helpers read, rebuild and save capability
 * sets through ExpandDeviceRealmBusiness. Each add-style operation first finds a free id or an
 * unrelated entry, errors when none is left, and otherwise uploads that entity marked as related.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import android.text.TextUtils;

import hik.pm.business.isapialarmhost.common.JacksonUtil;
import hik.pm.business.isapialarmhost.error.AxiomHubHttpException;
import hik.pm.business.isapialarmhost.error.ISAPISubStatusHandler;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.isapialarmhost.model.entity.BaseExpandDevice;
import hik.pm.business.isapialarmhost.model.entity.ExpandDevice;
import hik.pm.business.isapialarmhost.model.entity.ExpandDeviceAbility;
import hik.pm.business.isapialarmhost.model.entity.Output;
import hik.pm.business.isapialarmhost.model.entity.OutputCapability;
import hik.pm.business.isapialarmhost.model.entity.OutputModuleCapability;
import hik.pm.business.isapialarmhost.model.entity.RemoteControl;
import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.isapialarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.isapialarmhost.model.entity.WirelessRepeater;
import hik.pm.business.isapialarmhost.model.entity.WirelessSiren;
import hik.pm.business.isapialarmhost.model.manager.AlarmHostManager;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ExpandDeviceModel implements IExpandDeviceModel {

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static ExpandDeviceModel instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static ExpandDeviceModel getInstance() {
        if (instance == null) {
            synchronized (ExpandDeviceModel.class) {
                if (instance == null) {
                    instance = new ExpandDeviceModel();
                }
            }
        }
        return instance;
    }

    /**
     * Asks RetrofitHelper for the service on every call; this class keeps no reference to it.
     */
    private ExpandDeviceApiService getApiService() {
        return RetrofitHelper.getInstance().createService(ExpandDeviceApiService.class);
    }

    /**
     * 获取设备上缓存的扩展设备能力集
     */
    ExpandDeviceAbility getAbility(AlarmHostDevice device) {
        // A null device yields null, which DeviceAbilitySubscriber turns into an empty stream.
        if (device == null) {
            return null;
        }
        return device.getExpandDeviceAbility();
    }

    /**
     * 根据已存储的扩展设备能力集，构造一个新的能力集
     */
    ExpandDeviceAbility buildAbility(AlarmHostDevice device) {
        if (device == null) {
            return null;
        }

        // Both capability parts are looked up in the local store by the host's serial.
        String deviceSerial = device.getDeviceSerial();
        OutputModuleCapability outputModuleCapability =
                ExpandDeviceRealmBusiness.getInstance().getModuleCapability(deviceSerial);
        OutputCapability outputCapability =
                ExpandDeviceRealmBusiness.getInstance().getCapability(deviceSerial);

        ExpandDeviceAbility ability = null;

        // Only a complete pair makes an ability; if either part is absent the result stays null.
        // The version comes from the module capability, which saveAbility stamps with the same
        // value as the output capability.
        if (outputModuleCapability != null && outputCapability != null) {
            ability = new ExpandDeviceAbility();
            ability.setOutputModuleCapability(outputModuleCapability);
            ability.setOutputCapability(outputCapability);
            ability.setVersion(outputModuleCapability.getVersion());
        }

        return ability;
    }

    /**
     * Expects a non-null ability with both parts set and a device registered under deviceSerial in
     * AlarmHostManager. Each part is stamped with the ability's version before it is stored, so
     * buildAbility can later return that version for comparison with the device's.
     */
    void saveAbility(String deviceSerial, ExpandDeviceAbility ability) {
        // 持久化无线输出模块能力集
        OutputModuleCapability outputModuleCapability = ability.getOutputModuleCapability();
        outputModuleCapability.setVersion(ability.getVersion());
        ExpandDeviceRealmBusiness.getInstance().saveModuleCapability(outputModuleCapability);

        // 持久化无线输出能力集
        OutputCapability outputCapability = ability.getOutputCapability();
        outputCapability.setVersion(ability.getVersion());
        ExpandDeviceRealmBusiness.getInstance().saveCapability(outputCapability);

        // 设置到设备Model
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        device.setExpandDeviceAbility(ability);
    }

    /**
     * With onlyRelated true only modules flagged as related are kept. With false every parsed
     * module is kept, which findFreeOutputModule needs in order to treat all reported ids as
     * taken.
     */
    private Observable<List<WirelessOutputModule>> getWirelessOutputModules(String serialNo, final boolean onlyRelated) {
        return ObservableHelper.parseJsonWithHandler(getApiService().getOutputModules(serialNo), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<WirelessOutputModule>>() {
                    @Override
                    public List<WirelessOutputModule> apply(Map map) throws Exception {
                        // The response Map holds a "List" array, and each entry wraps one module
                        // under "OutputModule". Entries the parser turns into null are dropped, so
                        // the result can be shorter than the array.
                        List<Map> list = (List<Map>) map.get("List");
                        List<WirelessOutputModule> wirelessOutputModuleList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            WirelessOutputModule wirelessOutputModule = ExpandDeviceMapParser.parseWirelessOutputModule((Map) list.get(i).get("OutputModule"));
                            if (wirelessOutputModule != null) {
                                if (onlyRelated) {
                                    if (wirelessOutputModule.isRelated()) {
                                        wirelessOutputModuleList.add(wirelessOutputModule);
                                    }
                                } else {
                                    wirelessOutputModuleList.add(wirelessOutputModule);
                                }
                            }
                        }
                        return wirelessOutputModuleList;
                    }
                });
    }

    /**
     * Unlike the other list readers this has no onlyRelated switch: outputs not flagged as related
     * are always dropped, and each entry is read from its "Output" key.
     */
    private Observable<List<Output>> getOutputs(String serialNo) {
        return ObservableHelper.parseJsonWithHandler(getApiService().getOutputs(serialNo), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<Output>>() {
                    @Override
                    public List<Output> apply(Map map) throws Exception {
                        List<Map> list = (List<Map>) map.get("List");
                        List<Output> OutputList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            Output output = ExpandDeviceMapParser.parseOutput((Map) list.get(i).get("Output"));
                            if (output != null && output.isRelated()) {
                                OutputList.add(output);
                            }
                        }
                        return OutputList;
                    }
                });
    }

    /**
     * Same shape as getWirelessOutputModules, with each entry wrapped under "Siren". findFreeSiren
     * passes false so that unrelated sirens stay in the list.
     */
    private Observable<List<WirelessSiren>> getWirelessSirens(String serialNo, final boolean onlyRelated) {
        return ObservableHelper.parseJsonWithHandler(getApiService().getWirelessSiren(serialNo), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<WirelessSiren>>() {
                    @Override
                    public List<WirelessSiren> apply(Map map) throws Exception {
                        List<Map> list = (List<Map>) map.get("List");
                        List<WirelessSiren> wirelessSirenList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            WirelessSiren WirelessSiren = ExpandDeviceMapParser.parseWirelessSiren((Map) list.get(i).get("Siren"));
                            if (WirelessSiren != null) {
                                if (onlyRelated) {
                                    if (WirelessSiren.isRelated()) {
                                        wirelessSirenList.add(WirelessSiren);
                                    }
                                } else {
                                    wirelessSirenList.add(WirelessSiren);
                                }
                            }
                        }
                        return wirelessSirenList;
                    }
                });
    }

    /**
     * Same shape again, with each entry under "Repeater". findFreeRepeater passes false to see the
     * unrelated repeaters it picks from.
     */
    private Observable<List<WirelessRepeater>> getWirelessRepeaters(String serialNo, final boolean onlyRelated) {
        return ObservableHelper.parseJsonWithHandler(getApiService().getWirelessRepeaters(serialNo), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<WirelessRepeater>>() {
                    @Override
                    public List<WirelessRepeater> apply(Map map) throws Exception {
                        List<Map> list = (List<Map>) map.get("List");
                        List<WirelessRepeater> wirelessRepeaterList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            WirelessRepeater wirelessRepeater = ExpandDeviceMapParser.parseWirelessRepeater((Map) list.get(i).get("Repeater"));
                            if (wirelessRepeater != null) {
                                if (onlyRelated) {
                                    if (wirelessRepeater.isRelated()) {
                                        wirelessRepeaterList.add(wirelessRepeater);
                                    }
                                } else {
                                    wirelessRepeaterList.add(wirelessRepeater);
                                }
                            }
                        }
                        return wirelessRepeaterList;
                    }
                });
    }

    /**
     * Entries sit under "RemoteCtrl". Here onlyRelated keeps remote controls with a non-empty
     * serial number rather than checking a related flag, and findFreeRemoteControl relies on that
     * to decide which ids are taken.
     */
    public Observable<List<RemoteControl>> getRemoteControls(String serialNo, final boolean onlyRelated) {
        return ObservableHelper.parseJsonWithHandler(getApiService().getRemoteControl(serialNo), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<RemoteControl>>() {
                    @Override
                    public List<RemoteControl> apply(Map map) throws Exception {
                        List<Map> list = (List<Map>) map.get("List");
                        List<RemoteControl> remoteControlList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            RemoteControl remoteControl = ExpandDeviceMapParser.parseRemoteControl((Map) list.get(i).get("RemoteCtrl"));
                            if (remoteControl != null) {
                                if (onlyRelated) {
                                    if (!TextUtils.isEmpty(remoteControl.getSerialNo())) {
                                        remoteControlList.add(remoteControl);
                                    }
                                } else {
                                    remoteControlList.add(remoteControl);
                                }
                            }
                        }
                        return remoteControlList;
                    }
                });
    }


    /**
     * Returns the raw status Map; getExpandDevice reads its "OutputMod", "Output", "Siren" and
     * "Repeater" sections.
     */
    private Observable<Map> getExpandDeviceMap(String deviceId) {
        return ObservableHelper.parseJsonWithHandler(getApiService().getExpandDeviceStatus(deviceId), Map.class, ISAPISubStatusHandler.getInstance());
    }

    /**
     * 连接无线模块n、输出n、警号n、无线中继器n，获取扩展设备状态
     */
    @Override
    public Observable<ExpandDevice> getExpandDevice(final String deviceId) {
        // zip waits for one result from each of the five requests before combining. If any request
        // errors, the combined stream errors and the combiner never runs, so no cached list is
        // replaced. Modules, sirens and repeaters are requested with onlyRelated set.
        return Observable.zip(getWirelessOutputModules(deviceId, true), getOutputs(deviceId), getWirelessSirens(deviceId, true), getWirelessRepeaters(deviceId, true), getExpandDeviceMap(deviceId),
                new Function5<List<WirelessOutputModule>, List<Output>, List<WirelessSiren>, List<WirelessRepeater>, Map, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(List<WirelessOutputModule> wirelessOutputModuleList, List<Output> outputList, List<WirelessSiren> wirelessSirenList, List<WirelessRepeater> wirelessRepeaterList, Map expandDeviceMap) throws Exception {

                        // The cached host device is looked up by the same id used for the
                        // requests, and its lists are replaced below.
                        AlarmHostDevice alarmHostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
                        ExpandDevice expandDevice = new ExpandDevice();
                        if (wirelessOutputModuleList != null) {
                            // Status is copied by matching ids. For example, module 2 takes
                            // status, charge and tamper flag from the "OutputMod" entry with id 2;
                            // a module with no matching entry keeps its parsed values.
                            List<BaseExpandDevice> outputModList = ExpandDeviceMapParser.parseExpandDeviceList(expandDeviceMap, "OutputMod");
                            for (WirelessOutputModule wirelessOutputModule : wirelessOutputModuleList) {
                                for (BaseExpandDevice baseExpandDevice : outputModList) {
                                    if (wirelessOutputModule.getId() == baseExpandDevice.getId()) {
                                        wirelessOutputModule.setStatus(baseExpandDevice.getStatus());
                                        wirelessOutputModule.setCharge(baseExpandDevice.getCharge());
                                        wirelessOutputModule.setTamperEvident(baseExpandDevice.isTamperEvident());
                                    }
                                }
                            }
                            // The outputs are handled inside the module branch because each one is
                            // attached to its module as a trigger.
                            List<BaseExpandDevice> outputStatusList = ExpandDeviceMapParser.parseExpandDeviceList(expandDeviceMap, "Output");
                            for (Output output : outputList) {
                                for (BaseExpandDevice baseExpandDevice : outputStatusList) {
                                    if (output.getId() == baseExpandDevice.getId()) {
                                        output.setStatus(baseExpandDevice.getStatus());
                                        output.setCharge(baseExpandDevice.getCharge());
                                        output.setTamperEvident(baseExpandDevice.isTamperEvident());
                                        // An output is enabled only when its status is "on"; any
                                        // other status disables it.
                                        if (baseExpandDevice.getStatus().equals("on")) {
                                            output.setEnable(true);
                                        } else {
                                            output.setEnable(false);
                                        }
                                    }
                                }
                                // Each output goes to the module whose id equals the output's
                                // module number: an output with module number 3 is added as a
                                // trigger of module 3. An output with no such module is attached
                                // nowhere.
                                for (WirelessOutputModule wirelessOutputModule : wirelessOutputModuleList) {
                                    if (wirelessOutputModule.getId() == output.getOutputModuleNo()) {
                                        wirelessOutputModule.addTrigger(output);
                                    }
                                }
                            }
                            expandDevice.setWirelessOutputModuleList(wirelessOutputModuleList);
                            // The device's old module list is cleared before the new one is added,
                            // so the cache holds only this result rather than a merge.
                            alarmHostDevice.deleteWirelessOutputModuleList();
                            alarmHostDevice.addWirelessOutputModuleList(wirelessOutputModuleList);
                        }
                        if (wirelessSirenList != null) {
                            // Sirens take status, charge and tamper flag from the "Siren" section
                            // by matching id, then replace the device's siren list.
                            List<BaseExpandDevice> sirenList = ExpandDeviceMapParser.parseExpandDeviceList(expandDeviceMap, "Siren");
                            for (WirelessSiren wirelessSiren : wirelessSirenList) {
                                for (BaseExpandDevice baseExpandDevice : sirenList) {
                                    if (wirelessSiren.getId() == baseExpandDevice.getId()) {
                                        wirelessSiren.setStatus(baseExpandDevice.getStatus());
                                        wirelessSiren.setCharge(baseExpandDevice.getCharge());
                                        wirelessSiren.setTamperEvident(baseExpandDevice.isTamperEvident());
                                    }
                                }
                            }
                            expandDevice.setWirelessSirenList(wirelessSirenList);
                            alarmHostDevice.deleteWirelessSirenList();
                            alarmHostDevice.addWirelessSirenList(wirelessSirenList);
                        }
                        if (wirelessRepeaterList != null) {
                            // Repeaters are merged the same way from the "Repeater" section and
                            // replace the device's repeater list.
                            List<BaseExpandDevice> repeaterList = ExpandDeviceMapParser.parseExpandDeviceList(expandDeviceMap, "Repeater");
                            for (WirelessRepeater wirelessRepeater : wirelessRepeaterList) {
                                for (BaseExpandDevice baseExpandDevice : repeaterList) {
                                    if (wirelessRepeater.getId() == baseExpandDevice.getId()) {
                                        wirelessRepeater.setStatus(baseExpandDevice.getStatus());
                                        wirelessRepeater.setCharge(baseExpandDevice.getCharge());
                                        wirelessRepeater.setTamperEvident(baseExpandDevice.isTamperEvident());
                                    }
                                }
                            }
                            expandDevice.setWirelessRepeaterList(wirelessRepeaterList);
                            alarmHostDevice.deleteWirelessRepeaterList();
                            alarmHostDevice.addWirelessRepeaterList(wirelessRepeaterList);
                        }
                        return expandDevice;
                    }
                }).subscribeOn(Schedulers.computation());
    }

    /**
     * The entity is serialised with JacksonUtil and sent as the request body under its own id. The
     * raw Response is returned unparsed, so the caller must check the status. The three upload
     * methods below follow the same pattern.
     */
    public Observable<Response<String>> uploadWirelessOutputModule(String serialNo, WirelessOutputModule wirelessOutputModule) {
        String xml = JacksonUtil.toJson(wirelessOutputModule);
        return getApiService().updateOutputModule(serialNo, wirelessOutputModule.getId(), xml);
    }

    public Observable<Response<String>> uploadWirelessSiren(String serialNo, WirelessSiren wirelessSiren) {
        String xml = JacksonUtil.toJson(wirelessSiren);
        return getApiService().updateWirelessSiren(serialNo, wirelessSiren.getId(), xml);
    }

    public Observable<Response<String>> uploadWirelessRepeater(String serialNo, WirelessRepeater wirelessRepeater) {
        String xml = JacksonUtil.toJson(wirelessRepeater);
        return getApiService().updateWirelessRepeater(serialNo, wirelessRepeater.getId(), xml);
    }

    public Observable<Response<String>> uploadRemoteControl(String serialNo, RemoteControl remoteControl) {
        String xml = JacksonUtil.toJson(remoteControl);
        return getApiService().updateRemoteControl(serialNo, remoteControl.getId(), xml);
    }

    /**
     * 查找第一个空闲的无线输出模块编号，没有空闲编号时返回id为-1的模块
     */
    private Observable<WirelessOutputModule> findFreeOutputModule(final String deviceId) {
        // All modules are listed, related or not, so every id the host reports counts as taken.
        return getWirelessOutputModules(deviceId, false).map(new Function<List<WirelessOutputModule>, WirelessOutputModule>() {
            @Override
            public WirelessOutputModule apply(List<WirelessOutputModule> wirelessOutputModuleList) throws Exception {
                AlarmHostDevice alarmHostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
                // Candidate ids run from 1 to the host's module count. For example, a count of 4
                // gives 1, 2, 3, 4; with modules 1 and 3 reported, removeAll leaves 2 and 4, and
                // id 2 is chosen.
                int nOutputModNum = alarmHostDevice.getAlarmHostAbility().getOutputModNum();
                List<Integer> freeWirelessOutputModuleIdList = new ArrayList<>();
                for (int i = 1; i < nOutputModNum + 1; i++) {
                    freeWirelessOutputModuleIdList.add(i);
                }
                List<Integer> relatedWirelessOutputModuleIdList = new ArrayList<>();
                for (WirelessOutputModule wirelessOutputModule : wirelessOutputModuleList) {
                    relatedWirelessOutputModuleIdList.add(wirelessOutputModule.getId());
                }
                freeWirelessOutputModuleIdList.removeAll(relatedWirelessOutputModuleIdList);
                // A count of zero, or every id already taken, leaves the list empty and yields the
                // -1 marker.
                if (freeWirelessOutputModuleIdList.size() > 0) {
                    int id = freeWirelessOutputModuleIdList.get(0);
                    WirelessOutputModule wirelessOutputModule = new WirelessOutputModule();
                    wirelessOutputModule.setId(id);
                    return wirelessOutputModule;
                } else {
                    // The marker module carries only its id; no other field is set.
                    WirelessOutputModule wirelessOutputModule = new WirelessOutputModule();
                    wirelessOutputModule.setId(-1);
                    return wirelessOutputModule;
                }
            }
        });
    }

    /**
     * 在空闲编号上关联一个新的无线输出模块
     */
    @Override
    public Observable<Response<String>> deleteExpandDevice(final String deviceId, final String seq) {
        // observeOn moves the upload onto the io scheduler after the lookup. The -1 marker becomes
        // an AxiomHubHttpException with code 8 instead of a request; otherwise the new module is
        // flagged as related, given seq and uploaded under the chosen id.
        return findFreeOutputModule(deviceId).observeOn(Schedulers.io()).flatMap(new Function<WirelessOutputModule, ObservableSource<Response<String>>>() {
            @Override
            public ObservableSource<Response<String>> apply(WirelessOutputModule wirelessOutputModule) throws Exception {
                if (wirelessOutputModule.getId() == -1) {
                    return Observable.error(new AxiomHubHttpException(8,
                            "\u5df2\u6dfb\u52a0\u65e0\u7ebf\u8f93\u51fa\u6a21\u5757\u6570\u8fbe\u5230\u4e0a\u9650"));
                } else {
                    wirelessOutputModule.setRelated(true);
                    wirelessOutputModule.setSeq(seq);
                    return uploadWirelessOutputModule(deviceId, wirelessOutputModule);
                }
            }
        });
    }

    /**
     * 查找第一个未关联的无线中继器，没有时返回id为-1的中继器
     */
    private Observable<WirelessRepeater> findFreeRepeater(final String deviceId) {
        // Unlike findFreeOutputModule, this returns an existing entry from the host's list: the
        // first unrelated one in list order. The returned repeater therefore keeps the fields the
        // parser filled in.
        return getWirelessRepeaters(deviceId, false).map(new Function<List<WirelessRepeater>, WirelessRepeater>() {
            @Override
            public WirelessRepeater apply(List<WirelessRepeater> wirelessRepeaterList) throws Exception {
                List<WirelessRepeater> freeWirelessRepeaterList = new ArrayList<>();
                for (WirelessRepeater wirelessRepeater : wirelessRepeaterList) {
                    if (!wirelessRepeater.isRelated()) {
                        freeWirelessRepeaterList.add(wirelessRepeater);
                    }
                }
                // An empty list, or one where every repeater is related, yields the -1 marker.
                if (freeWirelessRepeaterList.size() > 0) {
                    return freeWirelessRepeaterList.get(0);
                } else {
                    WirelessRepeater wirelessRepeater = new WirelessRepeater();
                    wirelessRepeater.setId(-1);
                    return wirelessRepeater;
                }
            }
        });
    }


    /**
     * 关联第一个未关联的无线中继器
     */
    @Override
    public Observable<Response<String>> rebootExpandDevice(final String deviceId, final String seq) {
        // A -1 marker becomes an AxiomHubHttpException with code 11. Otherwise the picked repeater
        // is flagged as related, given seq and uploaded, with the upload on the io scheduler.
        return findFreeRepeater(deviceId).observeOn(Schedulers.io()).flatMap(new Function<WirelessRepeater, ObservableSource<Response<String>>>() {
            @Override
            public ObservableSource<Response<String>> apply(WirelessRepeater wirelessRepeater) throws Exception {
                if (wirelessRepeater.getId() == -1) {
                    return Observable.error(new AxiomHubHttpException(11,
                            "\u5df2\u6dfb\u52a0\u4e2d\u7ee7\u5668\u6570\u8fbe\u5230\u4e0a\u9650"));
                } else {
                    wirelessRepeater.setRelated(true);
                    wirelessRepeater.setSeq(seq);
                    return uploadWirelessRepeater(deviceId, wirelessRepeater);
                }
            }
        });
    }

    /**
     * 查找第一个未关联的警号，没有时返回id为-1的警号
     */
    private Observable<WirelessSiren> findFreeSiren(final String deviceId) {
        // Picks the first unrelated siren in list order, the same way findFreeRepeater picks a
        // repeater.
        return getWirelessSirens(deviceId, false).map(new Function<List<WirelessSiren>, WirelessSiren>() {
            @Override
            public WirelessSiren apply(List<WirelessSiren> wirelessSirenList) throws Exception {
                List<WirelessSiren> freeWirelessSirenList = new ArrayList<>();
                for (WirelessSiren wirelessSiren : wirelessSirenList) {
                    if (!wirelessSiren.isRelated()) {
                        freeWirelessSirenList.add(wirelessSiren);
                    }
                }
                if (freeWirelessSirenList.size() > 0) {
                    return freeWirelessSirenList.get(0);
                } else {
                    WirelessSiren wirelessSiren = new WirelessSiren();
                    wirelessSiren.setId(-1);
                    return wirelessSiren;
                }
            }
        });
    }

    /**
     * 关联第一个未关联的警号
     */
    @Override
    public Observable<Response<String>> resetExpandDevice(final String deviceId, final String seq) {
        // A -1 marker becomes an AxiomHubHttpException with code 9. Otherwise the picked siren is
        // flagged as related, given seq and uploaded on the io scheduler.
        return findFreeSiren(deviceId).observeOn(Schedulers.io()).flatMap(new Function<WirelessSiren, ObservableSource<Response<String>>>() {
            @Override
            public ObservableSource<Response<String>> apply(WirelessSiren wirelessSiren) throws Exception {
                if (wirelessSiren.getId() == -1) {
                    return Observable.error(new AxiomHubHttpException(9,
                            "\u5df2\u6dfb\u52a0\u8b66\u53f7\u6570\u8fbe\u5230\u4e0a\u9650"));
                } else {
                    wirelessSiren.setRelated(true);
                    wirelessSiren.setSeq(seq);
                    return uploadWirelessSiren(deviceId, wirelessSiren);
                }
            }
        });
    }

    /**
     * 获取当前遥控器参数
     */
    @Override
    public Observable<RemoteControl> getRemoteControl(String deviceId) {
        // The response carries one remote control under "RemoteCtrl", not a "List". The request is
        // subscribed on the io scheduler, whereas getExpandDevice uses computation.
        return ObservableHelper.parseJsonWithHandler(getApiService().getCurrentRemoteAddress(deviceId), Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, RemoteControl>() {
                    @Override
                    public RemoteControl apply(Map map) throws Exception {
                        RemoteControl remoteControl = ExpandDeviceMapParser.parseRemoteControl((Map) map.get("RemoteCtrl"));
                        return remoteControl;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 查找第一个空闲的遥控器编号，没有空闲编号时返回id为-1的遥控器
     */
    private Observable<RemoteControl> findFreeRemoteControl(final String deviceId, final RemoteCtrlCap remoteControlCapability) {
        // Only remote controls with a serial number count as taken, so an id whose entry has an
        // empty serial can be handed out again.
        return getRemoteControls(deviceId, true).map(new Function<List<RemoteControl>, RemoteControl>() {
            @Override
            public RemoteControl apply(List<RemoteControl> remoteControlList) throws Exception {
                List<Integer> freeRemoteControlIdList = new ArrayList<>();
                // Ids run from 1 to the capability's idMax. For example, idMax 5 with ids 1 and 2
                // in use gives id 3; an idMax of 0 leaves no candidates and yields -1.
                for (int i = 1; i < remoteControlCapability.getIdMax() + 1; i++) {
                    freeRemoteControlIdList.add(i);
                }
                List<Integer> relatedRemoteControlIdList = new ArrayList<>();
                for (RemoteControl remoteControl : remoteControlList) {
                    relatedRemoteControlIdList.add(remoteControl.getId());
                }
                freeRemoteControlIdList.removeAll(relatedRemoteControlIdList);
                if (freeRemoteControlIdList.size() > 0) {
                    int id = freeRemoteControlIdList.get(0);
                    RemoteControl remoteControl = new RemoteControl();
                    remoteControl.setId(id);
                    return remoteControl;
                } else {
                    RemoteControl remoteControl = new RemoteControl();
                    remoteControl.setId(-1);
                    return remoteControl;
                }
            }
        });
    }

    /**
     * 在空闲编号上添加遥控器
     */
    @Override
    public Observable<Response<String>> setRemoteControl(final String deviceId, final String serialNo, final String name, final RemoteCtrlCap remoteControlCapability) {
        // A free id is filled with the given serial and name, flagged as related and enabled, then
        // uploaded on the io scheduler. When no id is free the stream errors with an
        // AxiomHubHttpException with code 10 instead.
        return findFreeRemoteControl(deviceId, remoteControlCapability).observeOn(Schedulers.io()).flatMap(new Function<RemoteControl, ObservableSource<Response<String>>>() {
            @Override
            public ObservableSource<Response<String>> apply(RemoteControl remoteControl) throws Exception {
                if (remoteControl.getId() == -1) {
                    return Observable.error(new AxiomHubHttpException(10,
                            "\u5df2\u6dfb\u52a0\u9065\u63a7\u5668\u6570\u8fbe\u5230\u4e0a\u9650"));
                } else {
                    remoteControl.setRelated(true);
                    remoteControl.setSerialNo(serialNo);
                    remoteControl.setName(name);
                    remoteControl.setEnable(true);
                    return uploadRemoteControl(deviceId, remoteControl);
                }
            }
        });
    }

}
