/*
 * Issues the hub's ISAPI requests as RxJava Observables, each keyed by the serialNo inherited from
 * SCRISAPIRequest. JSON endpoints go through the service built by RetrofitHelper, and XML ones
 * through RetrofitXmlHelper. Every reply is parsed by ObservableHelper with the same
 * ISAPISubStatusHandler. Read calls parse the reply into a raw Map and then hand it to an
 * AlarmHostMapParser method to build entities. Write calls build a JSON body, by hand or with
 * JacksonUtil, and return the raw reply map through requestMap, while
 * getExtensionModulesWithStatus joins two requests into one result.
 */
package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.BaseExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.service.coredata.alarmhost.entity.CardCap;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModuleCap;
import hik.pm.service.coredata.alarmhost.entity.RegisterMode;
import hik.pm.service.coredata.alarmhost.entity.RegisterModeCap;
import hik.pm.service.corerequest.alarmhost.common.JacksonUtil;
import hik.pm.service.corerequest.alarmhost.error.ISAPISubStatusHandler;
import hik.pm.service.corerequest.alarmhost.expanddevice.ExpandDeviceApiService;
import hik.pm.service.corerequest.alarmhost.expanddevice.ExpandDeviceMapParser;
import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitHelper;
import hik.pm.service.isapi.api.RetrofitXmlHelper;
import hik.pm.service.isapi.entity.XmlResponseStatus;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class AxiomHubISAPIRequest extends SCRISAPIRequest implements IAxiomHubISAPIRequest {

    public AxiomHubISAPIRequest(EntityDevice entityDevice) {
        super(entityDevice);
    }

    /**
     * Builds the service anew on every call; nothing is kept in this class, so each request asks
     * RetrofitHelper again.
     */
    private AxiomHubApiService getJsonApiService() {
        return RetrofitHelper.getInstance().createService(AxiomHubApiService.class);
    }

    /**
     * Same service interface through the XML helper; within this class only checkAvailable uses
     * it.
     */
    private AxiomHubApiService getXmlApiService() {
        return RetrofitXmlHelper.getInstance().createService(AxiomHubApiService.class);
    }

    /**
     * Shared tail for calls whose reply is returned as is: it parses the reply to a Map with the
     * sub-status handler and subscribes on the IO scheduler. It is used by getSystemStatus and by
     * every write call.
     */
    private Observable<Map> requestMap(Observable<Response<String>> source) {
        return ObservableHelper.parseJsonWithHandler(source, Map.class, ISAPISubStatusHandler.getInstance())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the system capabilities as XML into DeviceCap through a separate capability service.
     * Only the keypad-lock flag is then copied into a new AlarmHostAbility, where it becomes the
     * module-lock support; DeviceCap's own isSupportModuleLock is not read.
     */
    @Override
    public Observable<AlarmHostAbility> getDeviceAbility() {
        return ObservableHelper.parseXmlWithHandler(RetrofitXmlHelper.getInstance()
                .createService(AxiomHubDeviceCapService.class).getSystemCapabilities(serialNo), DeviceCap.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<DeviceCap, AlarmHostAbility>() {
                    @Override
                    public AlarmHostAbility apply(DeviceCap deviceCap) throws Exception {
                        if (deviceCap == null) {
                            return null;
                        }

                        AlarmHostAbility alarmHostAbility = new AlarmHostAbility();
                        alarmHostAbility.setSupportModuleLock(deviceCap.isSptKeypadLock());
                        return alarmHostAbility;
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * One of three ability reads, each pairing its own endpoint with its own parser; this one
     * sends the security control panel capabilities to parseAbility.
     */
    @Override
    public Observable<AlarmHostAbility> getHostAbility() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getSecurityCpCapabilities(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, AlarmHostAbility>() {
                    @Override
                    public AlarmHostAbility apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseAbility(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Config capabilities, parsed by parseHostConfigAbility.
     */
    @Override
    public Observable<AlarmHostAbility> getHostAbilityExt() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getConfigCapabilities(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, AlarmHostAbility>() {
                    @Override
                    public AlarmHostAbility apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseHostConfigAbility(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * System manage capabilities, parsed by parseManageAbility.
     */
    @Override
    public Observable<AlarmHostAbility> getHostAbilityDetail() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getSystemManageCapabilities(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, AlarmHostAbility>() {
                    @Override
                    public AlarmHostAbility apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseManageAbility(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Returned unparsed, so callers read the status map themselves.
     */
    @Override
    public Observable<Map> getSystemStatus() {
        return requestMap(getJsonApiService().getHostStatus(serialNo));
    }

    /**
     * The sub-system list comes from parseSubSysList.
     */
    @Override
    public Observable<List<SubSys>> getSubSystems() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getSubSystems(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<SubSys>>() {
                    @Override
                    public List<SubSys> apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseSubSysList(map);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses parseValidCards rather than the parseCards that CardListMapper wraps.
     */
    @Override
    public Observable<List<Card>> getCards() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getCards(serialNo), Map.class,
                ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<Card>>() {
                    @Override
                    public List<Card> apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseValidCards(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * The module list is built from the reply map by parseWirelessRecvModules.
     */
    @Override
    public Observable<List<ExtensionModule>> getExtensionModules() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getExtensionModules(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<ExtensionModule>>() {
                    @Override
                    public List<ExtensionModule> apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseWirelessRecvModules(map);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes to both the module list and the expansion-device status, and pairs their first
     * results with zip, so an error from either one fails the combined stream. Modules are edited
     * in place, so the list returned is the same object that getExtensionModules emitted.
     */
    @Override
    public Observable<List<ExtensionModule>> getExtensionModulesWithStatus() {
        return Observable.zip(getExtensionModules(), getExpandDeviceStatus(), new BiFunction<List<ExtensionModule>, Map, List<ExtensionModule>>() {
            @Override
            public List<ExtensionModule> apply(List<ExtensionModule> moduleList, Map statusMap) throws Exception {
                // A null module list is passed through without the status map being read.
                if (moduleList != null) {
                    // Only status entries of the ExtensionModule kind are parsed for matching.
                    List<BaseExpandDevice> statusList = ExpandDeviceMapParser.parseExpandDevices(statusMap, "ExtensionModule");
                    for (ExtensionModule module : moduleList) {
                        // Every status is checked against every module, so for a duplicate id the
                        // last matching status wins, and a module with no match keeps its values.
                        // For example, with modules 1 and 2 and statuses for 2 and 3, only module
                        // 2 changes.
                        for (BaseExpandDevice status : statusList) {
                            if (module.getId() == status.getId()) {
                                module.setStatus(status.getStatus());
                                module.setTamperEvident(status.isTamperEvident());
                            }
                        }
                    }
                }
                return moduleList;
            }
        });
    }

    /**
     * Uses the expansion-device service rather than the hub service and sets no subscribeOn, so it
     * is subscribed on whatever thread subscribes the zip.
     */
    private Observable<Map> getExpandDeviceStatus() {
        return ObservableHelper.parseJsonWithHandler(RetrofitHelper.getInstance().createService(ExpandDeviceApiService.class)
                .getExpandDeviceStatus(serialNo), Map.class, ISAPISubStatusHandler.getInstance());
    }

    @Override
    public Observable<ExtensionModuleCap> getExtensionModuleCap() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getExtensionModuleCapabilities(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, ExtensionModuleCap>() {
                    @Override
                    public ExtensionModuleCap apply(Map map) throws Exception {
                        // The capability fields sit under the ExtensionModuleCap key, and only
                        // that inner map goes to the parser.
                        Map<String, Map> capMap = (Map<String, Map>) map.get("ExtensionModuleCap");
                        return AlarmHostMapParser.parseExtensionModuleCap(capMap);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> saveExtensionModule(int id, ExtensionModule extensionModule, String name) {
        Map<String, Map> mapExtModule = new HashMap<>();
        Map<String, Object> mapExtModuleMaps = new HashMap<>();

        mapExtModuleMaps.put("id", id);
        mapExtModuleMaps.put("name", name);
        mapExtModuleMaps.put("address", extensionModule.getAddress());
        mapExtModuleMaps.put("type", extensionModule.getType());

        mapExtModule.put("ExtensionModule", mapExtModuleMaps);
        String mapString = JacksonUtil.mapToJson(mapExtModule);

        return requestMap(getJsonApiService().updateExtensionModule(serialNo, id, mapString));
    }

    @Override
    public Observable<Map> saveCard(int cardId, Card card) {
        // The whole Card is serialised, so the body's shape follows Card's fields and annotations.
        String jsonString = JacksonUtil.toJson(card);
        return requestMap(getJsonApiService().updateCard(serialNo, cardId, jsonString));
    }

    @Override
    public Observable<Map> deleteCard(int cardId) {
        return requestMap(getJsonApiService().deleteCard(serialNo, cardId));
    }

    /**
     * Reads the card currently being added with parseCard, the same parser getCardWithStatus uses
     * once the status is success.
     */
    @Override
    public Observable<Card> getCard() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getCurrentAddCard(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, Card>() {
                    @Override
                    public Card apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseCard(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<CardCap> getCardCap() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getCardCapabilities(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, CardCap>() {
                    @Override
                    public CardCap apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseCardCap(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * With keypadAddress -1 the given mode is sent alone; any other value sends mode enter with
     * that address. For example, ("exit", -1) gives {"CardMode":{"mode":"exit"}}, while ("exit",
     * 3) gives mode enter with keypadAddress 3.
     */
    @Override
    public Observable<Map> setCardMode(String mode, int keypadAddress) {
        String param = "{\"CardMode\":{\"mode\":\"" + mode + "\"}} ";
        if (keypadAddress != -1) {
            param = "{\"CardMode\":{\"mode\":\"enter\",\"keypadAddress\":" + keypadAddress+"}}";
        }
        return requestMap(getJsonApiService().setCardMode(serialNo, param));
    }

    /**
     * Reads the asynchronous add result. The status string from the Card object is always copied,
     * and the card is parsed only when that status equals success, so for any other status the
     * card stays unset.
     */
    @Override
    public Observable<CardWithStatus> getCardWithStatus() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getCurrentAddAsyn(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, CardWithStatus>() {
                    @Override
                    public CardWithStatus apply(Map map) throws Exception {
                        CardWithStatus cardWithStatus = new CardWithStatus();

                        Map<String, String> cardMap = (Map<String, String>) map.get("Card");
                        String end_status = cardMap.get("status");
                        cardWithStatus.setStatus(end_status);

                        if (end_status.equals("success")) {
                            cardWithStatus.setCard(AlarmHostMapParser.parseCard(map));
                        }
                        return cardWithStatus;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<CardModeCap> getCardModeCap() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getCardModeCapabilities(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, CardModeCap>() {
                    @Override
                    public CardModeCap apply(Map map) throws Exception {
                        // The capability object sits under the CardMode key, and only that inner
                        // map is parsed.
                        Map<String, Map<String, Object>> cardModeCapMap = (Map<String, Map<String, Object>>) map.get("CardMode");
                        return AlarmHostMapParser.parseCardModeCap(cardModeCapMap);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the system manage config and takes the volume from it; setSysVolume writes the same
     * resource back.
     */
    @Override
    public Observable<Integer> getSysVolume() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getSystemManage(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, Integer>() {
                    @Override
                    public Integer apply(Map map) {
                        return AlarmHostMapParser.parseSysVolume(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<Map> setSysVolume(int volume) {
        // For example, volume 5 gives {"Manage":{"sysVolume":5}}; the body holds only this field,
        // and the value is not range-checked here.
        String param = "{\"Manage\":{\"sysVolume\":" + volume + "}}";
        return requestMap(getJsonApiService().setSystemManage(serialNo, param));
    }

    @Override
    public Observable<RegisterModeCap> getRegisterModeCap() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getRegisterModeCapabilities(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, RegisterModeCap>() {
                    @Override
                    public RegisterModeCap apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseRegisterModeCap(map);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Unlike the other reads, this chain sets no subscribeOn, so it is subscribed on the caller's
     * thread unless the caller chooses a scheduler.
     */
    @Override
    public Observable<RegisterMode> getRegisterMode() {
        return ObservableHelper.parseJsonWithHandler(getJsonApiService().getRegisterMode(serialNo),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, RegisterMode>() {
                    @Override
                    public RegisterMode apply(Map map) throws Exception {
                        return AlarmHostMapParser.parseRegisterMode(map);
                    }
                });
    }

    @Override
    public Observable<Map> saveRegisterMode(boolean load, int index, String name, RegisterMode mode) {
        // The RegisterMode, serialised by JacksonUtil, forms the whole request body.
        String jsonString = JacksonUtil.toJson(mode);
        return requestMap(getJsonApiService().setRegisterMode(serialNo, jsonString));
    }

    /**
     * Sends the XML service's reboot request and emits true whenever a non-null status object is
     * parsed from the reply.
     */
    @Override
    public Observable<Boolean> checkAvailable() {
        return ObservableHelper.parseXmlWithHandler(getXmlApiService().reboot(serialNo),
                XmlResponseStatus.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<XmlResponseStatus, Boolean>() {
                    @Override
                    public Boolean apply(XmlResponseStatus xmlResponseStatus) throws Exception {
                        return xmlResponseStatus != null;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
