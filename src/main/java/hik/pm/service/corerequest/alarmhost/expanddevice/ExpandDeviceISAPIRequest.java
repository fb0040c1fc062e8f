/*
 * Builds RxJava observables for an alarm host's expand-device ISAPI calls, each made through a
 * Retrofit ExpandDeviceApiService. Reads pass the raw response through
 * ObservableHelper.parseJsonWithHandler with ISAPISubStatusHandler to get a Map, then unwrap one
 * top-level key and hand it to ExpandDeviceMapParser. The combined reads (getExpandDevice,
 * getCardReaders, getKeypads) zip a device list with getDeviceStatus and copy live status, charge,
 * tamper and signal onto list entries whose id matches. Writes either serialize an entity or build
 * a JSON string, then go through sendRequest, which moves the subscription onto the io scheduler.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import android.text.TextUtils;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.BaseExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.CardReader;
import hik.pm.service.coredata.alarmhost.entity.CardReaderCap;
import hik.pm.service.coredata.alarmhost.entity.ExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.Keypad;
import hik.pm.service.coredata.alarmhost.entity.KeypadCap;
import hik.pm.service.coredata.alarmhost.entity.ModuleLock;
import hik.pm.service.coredata.alarmhost.entity.ModuleLockCap;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputCapability;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.OutputModuleCapability;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.RemoteCtrlCap;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.coredata.alarmhost.entity.SirenCap;
import hik.pm.service.corerequest.alarmhost.AlarmHostISAPIBaseRequest;
import hik.pm.service.corerequest.alarmhost.common.JacksonUtil;
import hik.pm.service.corerequest.alarmhost.error.ISAPISubStatusHandler;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * ISAPI requests for an alarm host's expand devices (output modules, outputs, sirens, repeaters,
 * remote controls, card readers, keypads, module locks). Every call is addressed by the inherited
 * serialNo. Every response is parsed into a Map through ISAPISubStatusHandler before any entity
 * mapping.
 */
public class ExpandDeviceISAPIRequest extends AlarmHostISAPIBaseRequest implements IExpandDeviceISAPIRequest {
    /**
     * The serialNo used as the first argument of every API call here is inherited from the base
     * class, not assigned in this class.
     */
    public ExpandDeviceISAPIRequest(EntityDevice entityDevice) {
        super(entityDevice);
    }

    /**
     * Asks the RetrofitHelper singleton for the service on every request; this class holds no
     * reference to it between calls.
     */
    private ExpandDeviceApiService getApiService() {
        return RetrofitHelper.getInstance().createService(ExpandDeviceApiService.class);
    }

    @Override
    public Observable<OutputModuleCapability> getOutputModuleCap() {
        // Unwraps the body under OutputModuleCap before parsing. No subscribeOn is applied, so the
        // request runs on whatever scheduler the caller subscribes on.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getOutputModuleCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, OutputModuleCapability>() {
            @Override
            public OutputModuleCapability apply(Map map) throws Exception {
                Map outputModuleMap = (Map) map.get("OutputModuleCap");
                return ExpandDeviceMapParser.parseOutputModuleCap(outputModuleMap);
            }
        });
    }

    @Override
    public Observable<OutputCapability> getOutputCap() {
        // Same shape as getOutputModuleCap, but reads the OutputCap key; the local variable keeps
        // the output-module name although it holds the output capability body.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getOutputCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, OutputCapability>() {
            @Override
            public OutputCapability apply(Map map) throws Exception {
                Map outputModuleMap = (Map) map.get("OutputCap");
                return ExpandDeviceMapParser.parseOutputCap(outputModuleMap);
            }
        });
    }

    @Override
    public Observable<ExpandDevice> getExpandDevice() {
        // Zip emits only once all five sources have emitted, and fails as soon as any one fails.
        // Modules, sirens and repeaters are fetched related-only, and getOutputs always filters to
        // related outputs. One device-status response is shared by every section below.
        return Observable.zip(
                getOutputModules(true),
                getOutputs(),
                getSirens(true),
                getRepeaters(true),
                getDeviceStatus(),
                new Function5<List<OutputModule>, List<Output>, List<Siren>, List<Repeater>, Map, ExpandDevice>() {
                    // Runs once per zipped tuple and mutates the fetched entities in place before
                    // attaching them to a new ExpandDevice.
                    @Override
                    public ExpandDevice apply(List<OutputModule> OutputModules,
                                              List<Output> outputs,
                                              List<Siren> sirens,
                                              List<Repeater> repeaters,
                                              Map deviceStatus
                    ) throws Exception {
                        // A list is set on the result only for sections whose input list is
                        // non-null; otherwise that list stays at ExpandDevice's default.
                        ExpandDevice expandDevice = new ExpandDevice();

                        // 无线输出模块
                        if (OutputModules != null) {
                            // status
                            List<BaseExpandDevice> statuses = ExpandDeviceMapParser.parseExpandDevices(deviceStatus, "OutputMod");
                            // Nested scan over modules and status entries by id. If the status
                            // holds duplicate ids, the last matching entry's values win.
                            for (OutputModule outputModule : OutputModules) {
                                for (BaseExpandDevice status : statuses) {
                                    if (outputModule.getId() == status.getId()) {
                                        outputModule.setStatus(status.getStatus());
                                        outputModule.setCharge(status.getCharge());
                                        outputModule.setTamperEvident(status.isTamperEvident());
                                        outputModule.setSignal(status.getSignal());
                                    }
                                }
                            }

                            // 扩展接口
                            List<OutputModule> mExtendedOutputModules = new ArrayList<>();
                            // Wired modules come from the extension-module part of the same status
                            // map, not from a list request. Only entries typed wiredOutput become
                            // OutputModule objects.
                            List<ExtensionModule> modules = ExpandDeviceMapParser.parseExtensionModules(deviceStatus);
                            for (ExtensionModule module : modules) {
                                String type = module.getType();
                                // The isEmpty check keeps a null type from reaching equals.
                                if (!TextUtils.isEmpty(type) && type.equals("wiredOutput")) {
                                    OutputModule outputModule = new OutputModule();
                                    outputModule.setId(module.getId());
                                    outputModule.setAddress(module.getAddress());
                                    outputModule.setName(module.getName());
                                    outputModule.setStatus(module.getStatus());
                                    outputModule.setSignal(module.getSignal());
                                    outputModule.setCharge(module.getCharge());
                                    outputModule.setTamperEvident(module.isTamperEvident());
                                    // The wired attrib separates these synthesized modules from
                                    // the wireless ones fetched by getOutputModules.
                                    outputModule.setAttrib("wired");
                                    mExtendedOutputModules.add(outputModule);
                                }
                            }
                            // Reuses the statuses variable for the Output entries of the status
                            // map. Each output gets its status, and then it is attached to its
                            // parent modules in the same pass.
                            statuses = ExpandDeviceMapParser.parseExpandDevices(deviceStatus, "Output");
                            for (Output output : outputs) {
                                for (BaseExpandDevice status : statuses) {
                                    if (output.getId() == status.getId()) {
                                        output.setStatus(status.getStatus());
                                        output.setCharge(status.getCharge());
                                        output.setTamperEvident(status.isTamperEvident());
                                        output.setSignal(status.getSignal());
                                        // Enable is derived from the live status: "on" gives true,
                                        // and any other value gives false.
                                        if (status.getStatus().equals("on")) {
                                            output.setEnable(true);
                                        } else {
                                            output.setEnable(false);
                                        }
                                    }
                                }

                                // An output with address -1 is attached to every wireless module
                                // whose id equals its outputModuleNo. For example, outputModuleNo
                                // 2 with address -1 goes to the module with id 2.
                                for (OutputModule module : OutputModules) {
                                    int id = module.getId();
                                    if (id == output.getOutputModuleNo() && output.getAddress() == -1) {
                                        module.addTrigger(output);
                                    }
                                }
                                // Wired modules are matched by address instead, and the break
                                // stops at the first module with an equal address. An output can
                                // therefore be added to a wireless module and also to one wired
                                // module.
                                for (OutputModule extendedOutPutModule : mExtendedOutputModules) {
                                    if (extendedOutPutModule.getAddress() == output.getAddress()) {
                                        extendedOutPutModule.addTrigger(output);
                                        break;
                                    }
                                }
                            }
                            // The wireless list is the same list that came from getOutputModules,
                            // now carrying statuses and triggers.
                            expandDevice.setWirelessOutputModuleList(OutputModules);
                            expandDevice.setWiredOutputModuleList(mExtendedOutputModules);
                        }

                        // 无线声光警号
                        if (sirens != null) {
                            // Sirens receive the status fields only; unlike outputs, no enable
                            // flag is derived.
                            List<BaseExpandDevice> statuses = ExpandDeviceMapParser.parseExpandDevices(deviceStatus, "Siren");
                            for (Siren siren : sirens) {
                                for (BaseExpandDevice status : statuses) {
                                    if (siren.getId() == status.getId()) {
                                        siren.setStatus(status.getStatus());
                                        siren.setCharge(status.getCharge());
                                        siren.setTamperEvident(status.isTamperEvident());
                                        siren.setSignal(status.getSignal());
                                    }
                                }
                            }
                            expandDevice.setWirelessSirenList(sirens);
                        }

                        // 中继器
                        if (repeaters != null) {
                            // Same id-matched status copy as for sirens, using the Repeater
                            // entries.
                            List<BaseExpandDevice> statuses = ExpandDeviceMapParser.parseExpandDevices(deviceStatus, "Repeater");
                            for (Repeater repeater : repeaters) {
                                for (BaseExpandDevice status : statuses) {
                                    if (repeater.getId() == status.getId()) {
                                        repeater.setStatus(status.getStatus());
                                        repeater.setCharge(status.getCharge());
                                        repeater.setTamperEvident(status.isTamperEvident());
                                        repeater.setSignal(status.getSignal());
                                    }
                                }
                            }
                            expandDevice.setWirelessRepeaterList(repeaters);
                        }

                        return expandDevice;
                    }
                }).subscribeOn(Schedulers.computation());
    }

    /**
     * Each element of the List array wraps its data under OutputModule; elements the parser turns
     * into null are dropped.
     */
    @Override
    public Observable<List<OutputModule>> getOutputModules(final boolean relatedOnly) {
        // 无线输出模块
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getOutputModules(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<OutputModule>>() {
            @Override
            public List<OutputModule> apply(Map map) throws Exception {
                List<Map> maps = (List<Map>) map.get("List");
                List<OutputModule> outputModules;
                outputModules = new ArrayList<>();

                for (int i = 0; i < maps.size(); i++) {
                    Map outMap = maps.get(i);
                    OutputModule outputModule = ExpandDeviceMapParser.parseOutputModule((Map) outMap.get("OutputModule"));
                    if (outputModule != null) {
                        int id = outputModule.getId();
                        // Replaces any parsed name with a fixed prefix plus the id, so id 3 yields
                        // the prefix followed by 3. This happens before the related filter, so it
                        // applies in both modes.
                        outputModule.setName("无线输出模块" + id);
                        // With relatedOnly set, only modules whose isRelated is true are kept;
                        // otherwise every non-null module is kept.
                        if (relatedOnly) {
                            if (outputModule.isRelated()) {
                                outputModules.add(outputModule);
                            }
                        } else {
                            outputModules.add(outputModule);
                        }
                    }
                }
                return outputModules;
            }
        });
    }

    /**
     * Unlike the other list reads, this has no relatedOnly flag: it always keeps only outputs
     * whose isRelated is true.
     */
    public Observable<List<Output>> getOutputs() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getOutputs(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<Output>>() {
            @Override
            public List<Output> apply(Map map) throws Exception {
                List<Map> outputMaps = (List<Map>) map.get("List");
                List<Output> outputs = new ArrayList<>();

                for (int i = 0; i < outputMaps.size(); i++) {
                    Map outMap = outputMaps.get(i);
                    Output output = ExpandDeviceMapParser.parseOutput((Map) outMap.get("Output"));
                    if (output != null
                            && output.isRelated()) {
                        outputs.add(output);
                    }
                }
                return outputs;
            }
        });
    }


    @Override
    public Observable<List<Siren>> getSirens(final boolean relatedOnly) {
        // Sirens are read from the wireless siren endpoint, with each list element wrapped under
        // Siren.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getWirelessSiren(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<Siren>>() {
            @Override
            public List<Siren> apply(Map map) throws Exception {

                List<Map> sirenMaps = (List<Map>) map.get("List");
                List<Siren> sirens = new ArrayList<>();

                for (int i = 0; i < sirenMaps.size(); i++) {
                    Map siren = sirenMaps.get(i);
                    Siren coreSiren = ExpandDeviceMapParser.parseSiren((Map) siren.get("Siren"));
                    if (coreSiren != null) {
                        if (relatedOnly) {
                            // In related-only mode a siren is also kept when its attrib is wired,
                            // even if it is not related. isRelated is checked first, so
                            // getSirenAttrib is read only for unrelated sirens.
                            if (coreSiren.isRelated() || coreSiren.getSirenAttrib().equals("wired")) {
                                sirens.add(coreSiren);
                            }
                        } else {
                            sirens.add(coreSiren);
                        }
                    }
                }

                return sirens;
            }
        });
    }

    @Override
    public Observable<List<Repeater>> getRepeaters(final boolean relatedOnly) {
        // Same filter pattern as getOutputModules, but with no renaming; each element is wrapped
        // under Repeater.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getRepeaters(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<Repeater>>() {
            @Override
            public List<Repeater> apply(Map map) throws Exception {

                List<Map> repeatersMaps = (List<Map>) map.get("List");
                List<Repeater> repeaters = new ArrayList<>();

                for (int i = 0; i < repeatersMaps.size(); i++) {
                    Map rep = repeatersMaps.get(i);
                    Repeater coreRep = ExpandDeviceMapParser.parseRepeater((Map) rep.get("Repeater"));
                    if (coreRep != null) {
                        if (relatedOnly) {
                            if (coreRep.isRelated()) {
                                repeaters.add(coreRep);
                            }
                        } else {
                            repeaters.add(coreRep);
                        }
                    }
                }

                return repeaters;
            }
        });
    }

    /**
     * Returns the raw parsed status map; callers pick sections out of it with
     * ExpandDeviceMapParser.parseExpandDevices. Each call issues a new request.
     */
    public Observable<Map> getDeviceStatus() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getExpandDeviceStatus(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        );
    }

    /**
     * Shared path for writes: the response is parsed through the same sub-status handler, and the
     * subscription is moved to the io scheduler so network work leaves the caller's thread.
     */
    private Observable<Map> sendRequest(Observable<Response<String>> observable) {
        return ObservableHelper.parseJsonWithHandler(
                observable,
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> setOutputModule(OutputModule module) {
        // The whole module is serialized with JacksonUtil, and its id also selects the resource in
        // the request path.
        String jsonString = JacksonUtil.toJson(module);
        return sendRequest(getApiService().setOutputModule(serialNo, module.getId(), jsonString));
    }

    @Override
    public Observable<Map> setOutput(Output output) {
        String jsonString = JacksonUtil.toJson(output);
        return sendRequest(getApiService().setOutput(serialNo, output.getId(), jsonString));
    }

    @Override
    public Observable<Map> setDeviceEnabled(int id, boolean isOpen) {
        // Maps the flag to the ISAPI switch words; isOpen true gives the body
        // {"OutputsCtrl":{"switch":"open"}}.
        String deviceSwitch = isOpen ? "open"
                : "close";

        String requestBody = "{\"OutputsCtrl\":{\"switch\":\"" + deviceSwitch + "\"}}";

        return sendRequest(getApiService().controlOutput(serialNo, id, requestBody));
    }

    @Override
    public Observable<Map> setSiren(Siren siren) {
        // Fills defaults on the caller's siren object before serializing: an empty or null linkage
        // becomes alarm, and a null zoneEvent becomes an empty array. The passed object stays
        // changed after the call.
        if (TextUtils.isEmpty(siren.getLinkage())) {
            siren.setLinkage("alarm");
        }
        if (siren.getZoneEvent() == null) {
            siren.setZoneEvent(new int[0]);
        }
        String jsonString = JacksonUtil.toJson(siren);
        return sendRequest(getApiService().setWirelessSiren(serialNo, siren.getId(), jsonString));
    }

    @Override
    public Observable<SirenCap> getSirenCap() {
        // Unwraps SirenCap and, unlike the other capability reads, subscribes on the io scheduler.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getWirelessSirenCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, SirenCap>() {
            @Override
            public SirenCap apply(Map map) throws Exception {
                Map sirenMap = (Map) map.get("SirenCap");
                return ExpandDeviceMapParser.parseSirenCap(sirenMap);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> setDeviceStatus(int deviceId, boolean open) {
        // The id goes in both the path and a one-element List; for deviceId 5 and open true the
        // body is {"SirenCtrl":{"switch":"open","List":[{"id":5}]}}.
        String jsonString = "{\"SirenCtrl\":{\"switch\":\"" + (open ? "open" : "close") + "\"," +
                "\"List\":[{\"id\":" + deviceId + "}]}}";
        return sendRequest(getApiService().controlSiren(serialNo, deviceId, jsonString));
    }

    @Override
    public Observable<Map> setRepeater(Repeater repeater) {
        // Serializes the whole repeater; its id selects the path.
        String jsonString = JacksonUtil.toJson(repeater);
        return sendRequest(getApiService().setRepeater(serialNo, repeater.getId(), jsonString));
    }

    @Override
    public Observable<Map> setRemoteControl(RemoteControl remoteControl) {
        // Serializes the whole remote control; its id selects the path.
        String jsonString = JacksonUtil.toJson(remoteControl);
        return sendRequest(getApiService().setRemoteControl(serialNo, remoteControl.getId(), jsonString));
    }

    @Override
    public Observable<Map> getDeviceInfo(int remoteControlId) {
        // Despite the method name, this issues the deleteRemoteControl call for the given id and
        // returns the parsed response map.
        return sendRequest(getApiService().deleteRemoteControl(serialNo, remoteControlId));
    }

    @Override
    public Observable<Map> getDeviceInfoByType(String mode, int wirelessAddress, int keypadAddress) {

        // The default body carries the caller's mode. A wirelessAddress other than -1 replaces it
        // with mode enter plus wirelessRecvAddress, and only when that is -1 does a keypadAddress
        // other than -1 do the same with keypadAddress. For example, mode exit with
        // wirelessAddress 2 sends mode enter and address 2.
        String requestBody = "{\"RemoteCtrlMode\":{\"mode\":\"" + mode + "\"}} ";
        if (wirelessAddress != -1) {
            requestBody = "{\"RemoteCtrlMode\":{\"mode\":\"enter\",\"wirelessRecvAddress\":" + wirelessAddress + "}}";
        } else if (keypadAddress != -1) {
            requestBody = "{\"RemoteCtrlMode\":{\"mode\":\"enter\",\"keypadAddress\":" + keypadAddress + "}}";
        }
        return sendRequest(getApiService().setRemoteControlMode(serialNo, requestBody));
    }

    @Override
    public Observable<RemoteControlModeCap> getRemoteControlModeCap() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getRemoteControlModeCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, RemoteControlModeCap>() {
            @Override
            public RemoteControlModeCap apply(Map map) throws Exception {
                // Unwraps RemoteCtrlModeCap and parses it; this read is also subscribed on the io
                // scheduler.
                Map remoteControlModeMap = (Map) map.get("RemoteCtrlModeCap");
                return ExpandDeviceMapParser.parseRemoteControlModeCap(remoteControlModeMap);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RemoteControlWithStatus> getRemoteControlWithStatus() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getCurrentAddingRemoteControl(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, RemoteControlWithStatus>() {
            @Override
            public RemoteControlWithStatus apply(Map map) throws Exception {
                RemoteControlWithStatus remoteControlWithStatus = new RemoteControlWithStatus();
                Map remoteControlMap = (Map) map.get("RemoteCtrl");

                // The status string is always copied to the result, but the remote control is
                // parsed only when the status is success; any other status leaves the result
                // without one.
                String status = (String) remoteControlMap.get("status");
                remoteControlWithStatus.setStatus(status);
                if (status.equals("success")) {
                    RemoteControl remoteControl = ExpandDeviceMapParser.parseRemoteControl(remoteControlMap);
                    remoteControlWithStatus.setRemoteControl(remoteControl);
                }
                return remoteControlWithStatus;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<RemoteControl>> getRemoteControls(final boolean relatedOnly) {

        // Reads the list under List, with each element wrapped under RemoteCtrl.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getRemoteControls(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<RemoteControl>>() {
            @Override
            public List<RemoteControl> apply(Map map) throws Exception {

                List<Map> remoteControls = (List<Map>) map.get("List");
                List<RemoteControl> remoteControlList = new ArrayList<>();

                for (int i = 0; i < remoteControls.size(); i++) {
                    Map rc = remoteControls.get(i);
                    RemoteControl coreRemoteControl =
                            ExpandDeviceMapParser.parseRemoteControl((Map) rc.get("RemoteCtrl"));

                    if (coreRemoteControl != null) {
                        if (relatedOnly) {
                            // For remote controls, related-only means a non-empty serial number,
                            // not an isRelated flag.
                            if (!TextUtils.isEmpty(coreRemoteControl.getSerialNo())) {
                                remoteControlList.add(coreRemoteControl);
                            }
                        } else {
                            remoteControlList.add(coreRemoteControl);
                        }
                    }
                }

                return remoteControlList;
            }
        });
    }

    @Override
    public Observable<RemoteCtrlCap> getRemoteCtrlCap() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getRemoteControlCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, RemoteCtrlCap>() {
            @Override
            public RemoteCtrlCap apply(Map map) throws Exception {
                // Unwraps RemoteCtrlCap; no scheduler is set here.
                Map remoteControlMap = (Map) map.get("RemoteCtrlCap");
                RemoteCtrlCap remoteCtrlCap = ExpandDeviceMapParser.parseRemoteCtrlCap(remoteControlMap);
                return remoteCtrlCap;
            }
        });
    }

    @Override
    public Observable<CardReaderCap> getCardReaderCap() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getCardReaderCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, CardReaderCap>() {
            @Override
            public CardReaderCap apply(Map map) throws Exception {
                // Unwraps CardReaderCap and returns the parsed capability.
                Map cardReaderCapMap = (Map) map.get("CardReaderCap");
                CardReaderCap cardReaderCap = ExpandDeviceMapParser.parseCardReaderCap(cardReaderCapMap);
                return cardReaderCap;
            }
        });
    }

    @Override
    public Observable<List<CardReader>> getCardReaders(boolean relatedOnly) {
        // Zips the card reader list with a fresh device-status request and copies the CardReader
        // status entries onto readers with matching ids, as getExpandDevice does for its sections.
        return Observable.zip(
                fetchCardReaders(relatedOnly),
                getDeviceStatus(),
                new BiFunction<List<CardReader>, Map, List<CardReader>>() {
                    @Override
                    public List<CardReader> apply(List<CardReader> cardReaders, Map deviceStatus) throws Exception {
                        // The list is returned as it came, even when null, so callers get the same
                        // list object with statuses filled in.
                        if (cardReaders != null) {
                            List<BaseExpandDevice> statuses = ExpandDeviceMapParser.parseExpandDevices(deviceStatus, "CardReader");
                            for (CardReader cardReader : cardReaders) {
                                for (BaseExpandDevice status : statuses) {
                                    if (cardReader.getId() == status.getId()) {
                                        cardReader.setStatus(status.getStatus());
                                        cardReader.setCharge(status.getCharge());
                                        cardReader.setTamperEvident(status.isTamperEvident());
                                        cardReader.setSignal(status.getSignal());
                                    }
                                }
                            }
                        }
                        return cardReaders;
                    }
                });
    }

    /**
     * List elements are wrapped under CardReader. The related filter uses getRelated rather than
     * isRelated.
     */
    private Observable<List<CardReader>> fetchCardReaders(boolean relatedOnly) {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getCardReaders(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<CardReader>>() {
            @Override
            public List<CardReader> apply(Map map) throws Exception {
                List<Map> cardReaders = (List<Map>) map.get("List");
                List<CardReader> readerList = new ArrayList<>();

                for (int i = 0; i < cardReaders.size(); i++) {
                    Map cardReaderMap = cardReaders.get(i);
                    CardReader cardReader = ExpandDeviceMapParser.parseCardReader((Map) cardReaderMap.get("CardReader"));
                    if (cardReader != null) {
                        if (relatedOnly) {
                            if (cardReader.getRelated()) {
                                readerList.add(cardReader);
                            }
                        } else {
                            readerList.add(cardReader);
                        }
                    }
                }
                return readerList;
            }
        });
    }

    @Override
    public Observable<Map> setCardReader(CardReader mCardReader) {
        String jsonString = JacksonUtil.toJson(mCardReader);
        return sendRequest(getApiService().setCardReader(serialNo, mCardReader.getId(), jsonString));
    }

    @Override
    public Observable<KeypadCap> getKeypadCap() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getKeypadCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, KeypadCap>() {
            // Unwraps KeypadCap and returns the parsed capability.
            @Override
            public KeypadCap apply(Map map) throws Exception {
                Map keypadCapMap = (Map) map.get("KeypadCap");
                KeypadCap keypadCap = ExpandDeviceMapParser.parseKeypadCap(keypadCapMap);
                return keypadCap;
            }
        });
    }

    @Override
    public Observable<List<Keypad>> getKeypads(final boolean relatedOnly) {
        // Same zip-and-merge as getCardReaders, but using the Keypad status entries, and it also
        // copies the locked flag.
        return Observable.zip(
                fetchKeypads(relatedOnly),
                getDeviceStatus(),
                new BiFunction<List<Keypad>, Map, List<Keypad>>() {
                    @Override
                    public List<Keypad> apply(List<Keypad> keypads, Map deviceStatus) throws Exception {
                        if (keypads != null) {
                            List<BaseExpandDevice> statuses = ExpandDeviceMapParser
                                    .parseExpandDevices(deviceStatus, "Keypad");
                            for (Keypad keypad : keypads) {
                                for (BaseExpandDevice status : statuses) {
                                    if (keypad.getId() == status.getId()) {
                                        keypad.setStatus(status.getStatus());
                                        keypad.setCharge(status.getCharge());
                                        keypad.setTamperEvident(status.isTamperEvident());
                                        keypad.setSignal(status.getSignal());
                                        keypad.setLocked(status.isLocked());
                                    }
                                }
                            }
                        }
                        return keypads;
                    }
                });
    }

    /**
     * Unlike the other fetchers, each list element is passed whole to parseKeypadFromStatus
     * instead of unwrapping a named key first.
     */
    private Observable<List<Keypad>> fetchKeypads(final boolean relatedOnly) {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getKeypads(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<Keypad>>() {
            @Override
            public List<Keypad> apply(Map map) throws Exception {
                List<Map> keypadMaps = (List<Map>) map.get("List");
                List<Keypad> keypadList = new ArrayList<>();

                for (int i = 0; i < keypadMaps.size(); i++) {
                    Map map1 = keypadMaps.get(i);
                    Keypad keypad = ExpandDeviceMapParser.parseKeypadFromStatus(map1);
                    if (keypad != null) {
                        if (relatedOnly) {
                            if (keypad.getRelated()) {
                                keypadList.add(keypad);
                            }
                        } else {
                            keypadList.add(keypad);
                        }
                    }
                }
                return keypadList;
            }
        });
    }

    /**
     * Uses the same endpoint as fetchKeypads but parses with parseKeypad, applies no related
     * filter and merges no status.
     */
    @Override
    public Observable<List<Keypad>> getKeypadList() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getKeypads(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<Keypad>>() {
            @Override
            public List<Keypad> apply(Map map) throws Exception {
                List<Map> keypadsMaps = (List<Map>) map.get("List");
                List<Keypad> keypadList = new ArrayList<>();

                for (int i = 0; i < keypadsMaps.size(); i++) {
                    Map keypadMap = keypadsMaps.get(i);
                    Keypad keypad = ExpandDeviceMapParser.parseKeypad(keypadMap);
                    if (keypad != null) {
                        keypadList.add(keypad);
                    }
                }
                return keypadList;
            }
        });
    }

    @Override
    public Observable<Map> setKeypad(Keypad keypad) {
        // Keypads serialize themselves through toJson instead of through JacksonUtil.
        String json = keypad.toJson();
        return sendRequest(getApiService().setKeypad(serialNo, keypad.getId(), json));
    }

    /**
     * Deletion is sent as a keypad update carrying only id and name under Keypad. For id 4 and
     * name K the body holds {"Keypad":{"id":4,"name":"K"}}, with key order set by HashMap.
     */
    @Override
    public Observable<Map> deleteKeypad(Keypad keypad) {
        Map map = new HashMap();
        map.put("id", keypad.getId());
        map.put("name", keypad.getName());
        Map requestMap = new HashMap();
        requestMap.put("Keypad", map);
        String jsonString = JacksonUtil.toJson(requestMap);
        return sendRequest(getApiService().setKeypad(serialNo, keypad.getId(), jsonString));
    }

    @Override
    public Observable<List<ModuleLock>> getModuleLocks() {
        // Each element of the List array wraps a ModuleLock; null parses are skipped.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getModuleLock(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, List<ModuleLock>>() {
            @Override
            public List<ModuleLock> apply(Map map) throws Exception {
                List<Map> moduleLockList = (List<Map>) map.get("List");
                List<ModuleLock> moduleLocks = new ArrayList<>();
                for (int i = 0; i < moduleLockList.size(); i++) {
                    Map moduleLockMap = moduleLockList.get(i);
                    ModuleLock moduleLock = ExpandDeviceMapParser.
                            parseModuleLock((Map) moduleLockMap.get("ModuleLock"));
                    if (moduleLock != null) {
                        moduleLocks.add(moduleLock);
                    }
                }
                return moduleLocks;
            }
        });
    }

    @Override
    public Observable<ModuleLockCap> getModuleLockCap() {
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getModuleLockCapabilities(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance()
        ).map(new Function<Map, ModuleLockCap>() {
            @Override
            public ModuleLockCap apply(Map map) throws Exception {
                ModuleLockCap lockCap = new ModuleLockCap();
                Map capMap = (Map) map.get("ModuleLockCap");
                // lockedTime holds the range as @min and @max attributes; both are cast straight
                // to int.
                Map lockMap = (Map) capMap.get("lockedTime");
                int min = (int) lockMap.get("@min");
                int max = (int) lockMap.get("@max");
                lockCap.setLockedTimeMin(min);
                lockCap.setLockedTimeMax(max);
                // A missing isSupportAlwaysLocked key counts as false instead of failing the cast.
                boolean isSupportAlwaysLocked = capMap.containsKey("isSupportAlwaysLocked") ?
                        (boolean)capMap.get("isSupportAlwaysLocked") : false;
                lockCap.setSupportAlwaysLocked(isSupportAlwaysLocked);
                return lockCap;
            }
        });
    }

    @Override
    public Observable<Map> getDeviceInfoRange(int deviceId, int timeRange) {
        // Builds a one-entry ModuleLock list for a keypad. For deviceId 1 and timeRange 30 it
        // sends lockedTime 30, id 1 and type keypad; the embedded tabs and newlines are only
        // whitespace to a JSON parser.
        String requestBody = "{\n" + "    \t\"List\": [{\n" + "\t\t  \"ModuleLock\":{\n" + "\t\t\t\"lockedTime\": " + timeRange + ",\n" +
                "    \t\t\"id\": " + deviceId + ",\n" + "    \t\t\"type\": \"keypad\"\n" + "\t\t  }\n" + "    \t}]\n" + "    }";
        return sendRequest(getApiService().setModuleLock(serialNo, requestBody));
    }


}
