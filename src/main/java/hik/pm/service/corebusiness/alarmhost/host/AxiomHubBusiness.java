/*
 * Drives one alarm host, found in AlarmHostStore by serial number, through its request objects,
 * and keeps that device object's in-memory state in step with successful replies. observeAbility
 * resolves capabilities from the first source that has them: the device object, then
 * AlarmHostRealmStore, then a network merge of five capability requests. Whichever ability wins is
 * written back to both stores. Status refresh, cards, extension modules, system volume and
 * register mode mostly wrap one request each; the write-style calls copy the change onto the
 * device only when the reply map is non-null and emit false otherwise. Card enrollment checks the
 * ability and card list, enters card registration, polls until the host reports a final status and
 * saves the read card under the lowest free id. Order matters: refreshStatus needs an ability on
 * the device, and setRegisterMode needs a register mode such as getRegisterMode stores.
 */
package hik.pm.service.corebusiness.alarmhost.host;

import android.text.TextUtils;

import hik.pm.service.corebusiness.alarmhost.common.AlarmHostAbilityControl;
import hik.pm.service.corebusiness.alarmhost.error.AxiomHubHttpException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.service.coredata.alarmhost.entity.CardCap;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.KeypadCap;
import hik.pm.service.coredata.alarmhost.entity.RegisterMode;
import hik.pm.service.coredata.alarmhost.entity.RegisterModeCap;
import hik.pm.service.coredata.alarmhost.entity.RemoteCtrlCap;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostRealmStore;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.service.coredata.detector.ZonesCap;
import hik.pm.service.corerequest.alarmhost.expanddevice.ExpandDeviceISAPIRequest;
import hik.pm.service.corerequest.alarmhost.host.AlarmHostMapParser;
import hik.pm.service.corerequest.alarmhost.host.AxiomHubISAPIRequest;
import hik.pm.service.corerequest.alarmhost.host.CardWithStatus;
import hik.pm.service.corerequest.alarmhost.host.IAxiomHubISAPIRequest;
import hik.pm.service.corerequest.alarmhost.host.SubSys;
import hik.pm.service.corerequest.detector.AreaISAPIRequest;
import hik.pm.service.corerequest.detector.IAreaISAPIRequest;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AxiomHubBusiness {
    private String serialNo;
    /**
     * Resolved once in the constructor, and the cache writes in this class go to this object,
     * except in refreshStatus, which looks the device up in AlarmHostStore again for every reply.
     */
    private AlarmHostDevice device;
    private IAxiomHubISAPIRequest hubRequest;
    private IAreaISAPIRequest areaRequest;

    public AxiomHubBusiness(String serialNo) {
        this.serialNo = serialNo;
        device = AlarmHostStore.getInstance().getDevice(serialNo);
        // The rest of the class dereferences device without null checks and relies on this check.
        CheckUtil.checkNotNull(device);
        hubRequest = new AxiomHubISAPIRequest(device);
        areaRequest = new AreaISAPIRequest(device);
    }

    /**
     * Reads only the in-memory ability; a null here is a miss, and observeAbility moves on to the
     * stored copy.
     */
    private AlarmHostAbility readAbility(AlarmHostDevice device) {
        if (device == null) {
            return null;
        }
        return device.getAlarmHostAbility();
    }

    private AlarmHostAbility readCachedAbility(AlarmHostDevice device) {
        if (device == null) {
            return null;
        }
        String serialNo = device.getDeviceSerial();
        AlarmHostAbility ability = AlarmHostRealmStore.getInstance().getAlarmHostAbility(serialNo);
        ZoneCapability zoneCapability = AlarmHostRealmStore.getInstance().getZoneCapability(serialNo);
        ZoneCapability wiredZoneCabability = AlarmHostRealmStore.getInstance().getWiredZoneCapability(serialNo);
        // All three parts must be stored. An ability without either zone capability counts as a
        // miss, so observeAbility falls through to the network rather than returning a partial
        // ability.
        if (ability == null || zoneCapability == null || wiredZoneCabability == null) {
            return null;
        }
        // saveAbility stores the zone capabilities as separate records, so they are reattached to
        // the ability here.
        ability.setZoneCapability(zoneCapability);
        ability.setWiredZoneCapability(wiredZoneCabability);
        return ability;
    }

    private Observable<AlarmHostAbility> requestAbility(final String serialNo) {
        // zip waits for all five requests, and an error in any one fails the whole result.
        // Arguments are positional: the third comes from getHostAbilityExt and the fourth from
        // getHostAbilityDetail, whatever their parameter names say.
        return Observable.zip(hubRequest.getHostAbility(), hubRequest.getDeviceAbility(), hubRequest.getHostAbilityExt(), hubRequest.getHostAbilityDetail(), areaRequest.getZonesCap(), new Function5<AlarmHostAbility, AlarmHostAbility, AlarmHostAbility, AlarmHostAbility, ZonesCap, AlarmHostAbility>() {
            @Override
            public AlarmHostAbility apply(AlarmHostAbility configAbility, AlarmHostAbility deviceAbility, AlarmHostAbility volumeAbility, AlarmHostAbility trigAbility, ZonesCap zonesCap) throws Exception {
                if (configAbility == null || deviceAbility == null || volumeAbility == null || trigAbility == null || zonesCap == null) {
                    return null;
                }
                // deviceAbility is the object that gets filled and returned; from the
                // getHostAbility reply, only the module-lock flag is taken.
                deviceAbility.setSupportModuleLock(configAbility.isSupportModuleLock());
                // The serial is stamped so the saved ability record carries this device's serial.
                deviceAbility.setSerialNo(serialNo);

                // fill device ability
                deviceAbility.setSptSubSys(volumeAbility.isSptSubSys());
                deviceAbility.setSupportSirenCfg(volumeAbility.isSupportSirenCfg());
                deviceAbility.setSupportRepeaterModuleCfg(volumeAbility.isSupportRepeaterModuleCfg());
                deviceAbility.setSupportOutputModuleCfg(volumeAbility.isSupportOutputModuleCfg());
                deviceAbility.setSupportRemoteControlCfg(volumeAbility.isSupportRemoteControlCfg());
                deviceAbility.setSptCardReader(volumeAbility.isSptCardReader());
                deviceAbility.setSptKeypad(volumeAbility.isSptKeypad());
                deviceAbility.setSptExtensionModule(volumeAbility.isSptExtensionModule());
                deviceAbility.setSupportCard(volumeAbility.isSupportCard());
                deviceAbility.setSptRegisterMode(volumeAbility.isSptRegisterMode());

                // fill trig ability
                deviceAbility.setSptSysVolume(trigAbility.isSptSysVolume());
                deviceAbility.setSysVolumeMin(trigAbility.getSysVolumeMin());
                deviceAbility.setSysVolumeMax(trigAbility.getSysVolumeMax());
                // fill zone ability
                deviceAbility.setIsSupportWirelessZone(1);
                // Each zone capability also gets the serial, because saveAbility stores it as its
                // own record and readCachedAbility fetches it again by serial.
                ZoneCapability wirelessZoneCability = zonesCap.getWirelessZoneCap();
                if (wirelessZoneCability != null) {
                    wirelessZoneCability.setSerialNo(serialNo);
                    deviceAbility.setZoneCapability(wirelessZoneCability);
                }

                ZoneCapability wiredZoneCability = zonesCap.getWiredZoneCap();
                if (wiredZoneCability != null) {
                    wiredZoneCability.setSerialNo(serialNo);
                    deviceAbility.setWiredZoneCapability(wiredZoneCability);
                }
                return deviceAbility;
            }
        }).flatMap(new Function<AlarmHostAbility, ObservableSource<AlarmHostAbility>>() {
            @Override
            public ObservableSource<AlarmHostAbility> apply(final AlarmHostAbility ability) throws Exception {
                // The RemoteCtrlCap request is made only when the merged flag says remote control
                // configuration is supported; otherwise the ability passes through unchanged.
                if (ability.isSupportRemoteControlCfg()) {
                    ExpandDeviceISAPIRequest request = new ExpandDeviceISAPIRequest(device);
                    return request.getRemoteCtrlCap().map(new Function<RemoteCtrlCap, AlarmHostAbility>() {
                        @Override
                        public AlarmHostAbility apply(RemoteCtrlCap remoteCtrlCap) throws Exception {
                            ability.setSupportAddRemoteControlAsync(remoteCtrlCap.isAddAsync());
                            return ability;
                        }
                    });
                }
                return Observable.just(ability);
            }
        }).flatMap(new Function<AlarmHostAbility, ObservableSource<AlarmHostAbility>>() {
            @Override
            public ObservableSource<AlarmHostAbility> apply(final AlarmHostAbility ability) throws Exception {
                // Runs after the remote-control step on the same ability object, and makes the
                // KeypadCap request only when keypad support was merged in.
                if (ability.isSptKeypad()) {
                    ExpandDeviceISAPIRequest request = new ExpandDeviceISAPIRequest(device);
                    return request.getKeypadCap().map(new Function<KeypadCap, AlarmHostAbility>() {
                        @Override
                        public AlarmHostAbility apply(KeypadCap keypadCap) throws Exception {
                            ability.setSupportKeyPad(keypadCap.isSupportAdd());
                            return ability;
                        }
                    });
                }
                return Observable.just(ability);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sets the ability on the device even when it is null, which clears it. AlarmHostRealmStore is
     * written only for a non-null ability, and each zone capability only if present.
     */
    private void saveAbility(String serialNo, AlarmHostAbility ability) {
        device.setAlarmHostAbility(ability);
        if (ability == null) {
            return;
        }
        AlarmHostRealmStore.getInstance().updateAlarmHostAbility(ability);
        if (ability.getZoneCapability() != null) {
            AlarmHostRealmStore.getInstance().updateZoneCapability(ability.getZoneCapability());
        }
        if (ability.getWiredZoneCapability() != null) {
            AlarmHostRealmStore.getInstance().updateWiredZoneCapability(ability.getWiredZoneCapability());
        }
    }

    /**
     * Returns true only when the host is a hybrid host whose serial AlarmHostAbilityControl does
     * not yet hold, and records the serial so later calls return false. Non-hybrid hosts always
     * get false. A true result makes observeAbility ignore the stored copy and go to the network.
     */
    private boolean tryAcquireAbilityLock() {
        if (!isAxiomHybridHost(device.getEzvizDevice().getSubCategory())) {
            return false;
        }
        if (AlarmHostAbilityControl.getInstance().containsName(device.getDeviceSerial())) {
            return false;
        }
        AlarmHostAbilityControl.getInstance().addName(device.getDeviceSerial());
        return true;
    }

    /**
     * Tries three sources in order and emits the first ability found. Example: for a non-hybrid
     * host with no in-memory ability and a stored ability whose version equals the device version,
     * the stored copy is emitted and requestAbility's observable is never subscribed.
     */
    public Observable<AlarmHostAbility> observeAbility() {
        final Observable<AlarmHostAbility> readAbility = Observable.create(new ObservableOnSubscribe<AlarmHostAbility>() {
            @Override
            public void subscribe(ObservableEmitter<AlarmHostAbility> emitter) throws Exception {
                AlarmHostAbility ability = readAbility(device);
                // A miss is signalled by completing empty, not by an error, so concat moves on to
                // the next source.
                if (ability == null) {
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(ability);
                emitter.onComplete();
            }
        });
        final Observable<AlarmHostAbility> readCachedAbility = Observable.create(new ObservableOnSubscribe<AlarmHostAbility>() {
            @Override
            public void subscribe(ObservableEmitter<AlarmHostAbility> emitter) throws Exception {
                AlarmHostAbility ability = readCachedAbility(device);
                if (ability == null) {
                    emitter.onComplete();
                    return;
                }
                // The lock is tried only when a stored copy exists, so the serial is recorded only
                // then; when the lock is newly taken, the stored copy is skipped.
                boolean tryAcquire = tryAcquireAbilityLock();
                if (tryAcquire) {
                    emitter.onComplete();
                    return;
                }
                // A stored ability from another device version counts as a miss. The version is
                // stamped by the doOnNext below each time an ability is saved.
                if (!ability.getVersion().equals(device.getVersion())) {
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(ability);
                emitter.onComplete();
            }
        });
        // firstElement stops after one item and disposes the concat, so later sources are not
        // subscribed once an earlier one emits. doOnNext runs on a new thread because of
        // observeOn. It stamps the device's current version onto whichever ability won, the
        // in-memory one included, and saves it, so the version check above passes next time.
        return Observable.concat(readAbility, readCachedAbility, requestAbility(serialNo)).firstElement().toObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).doOnNext(new Consumer<AlarmHostAbility>() {
            @Override
            public void accept(AlarmHostAbility ability) throws Exception {
                if (ability != null) {
                    ability.setVersion(device.getVersion());
                    saveAbility(serialNo, ability);
                }
            }
        });
    }

    /**
     * Requires an ability on the device, for example from observeAbility, because isSptSubSys is
     * read from it directly. With subsystem support, it also fetches the subsystem list to take
     * each subsystem's enabled flag; without it, every parsed subsystem is marked enabled. Emits
     * false for a null status reply and true after the device is updated.
     */
    public Observable<Boolean> refreshStatus() {
        final Observable<Map> statusObservable = hubRequest.getSystemStatus();
        if (device.getAlarmHostAbility().isSptSubSys()) {
            Observable<List<SubSys>> subSysObservable = hubRequest.getSubSystems();
            // zip waits for both replies, and a failure of either request fails the refresh.
            Observable<Boolean> observable = Observable.zip(statusObservable, subSysObservable, new BiFunction<Map, List<SubSys>, Boolean>() {
                @Override
                public Boolean apply(Map map, List<SubSys> subSysList) throws Exception {
                    if (map == null) {
                        return false;
                    }
                    // The device is fetched again by serial rather than taken from the field, so
                    // the update goes to the object AlarmHostStore holds at reply time.
                    AlarmHostDevice ahDevice = AlarmHostStore.getInstance().getDevice(serialNo);
                    // Device status, subsystems and the tampered expansion-device count are all
                    // parsed from the AlarmHostStatus entry of the reply.
                    Map statusMap = (Map) map.get("AlarmHostStatus");
                    ahDevice.setDeviceStatus(AlarmHostMapParser.parseDeviceStatus(statusMap));
                    List<SubSystem> subSystemList = AlarmHostMapParser.parseSubSystems(statusMap);
                    // Matches by id: a subsystem takes the enabled flag of the SubSys with the
                    // same id, and one with no match keeps what parseSubSystems gave it. Example:
                    // with parsed subsystems 1 and 2 and a SubSys list holding only id 1 as
                    // disabled, subsystem 1 becomes disabled and subsystem 2 is left as parsed.
                    for (SubSystem subSystem : subSystemList) {
                        for (SubSys subSys : subSysList) {
                            if (subSys.getId() == subSystem.getSubSystemNo()) {
                                subSystem.setEnabled(subSys.isEnabled());
                                break;
                            }
                        }
                    }
                    ahDevice.setSubSystemList(subSystemList);
                    ahDevice.setExpandDeviceTamperCount(AlarmHostMapParser.countTamperedExDevices(statusMap));
                    return true;
                }
            });
            // Subscribes on the computation scheduler, while the single-request branch below uses
            // io.
            return observable.subscribeOn(Schedulers.computation());
        }
        return statusObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                AlarmHostDevice ahDevice = AlarmHostStore.getInstance().getDevice(serialNo);
                Map statusMap = (Map) map.get("AlarmHostStatus");
                ahDevice.setDeviceStatus(AlarmHostMapParser.parseDeviceStatus(statusMap));
                List<SubSystem> subSystemList = AlarmHostMapParser.parseSubSystems(statusMap);
                for (SubSystem subSystem : subSystemList) {
                    subSystem.setEnabled(true);
                }
                ahDevice.setSubSystemList(subSystemList);
                ahDevice.setExpandDeviceTamperCount(AlarmHostMapParser.countTamperedExDevices(statusMap));
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Replaces the device's card list with each list received and passes the list on unchanged.
     */
    public Observable<List<Card>> getCards() {
        return hubRequest.getCards().doOnNext(new Consumer<List<Card>>() {
            @Override
            public void accept(List<Card> cards) throws Exception {
                device.setCards(cards);
            }
        });
    }

    public Observable<List<ExtensionModule>> getExtensionModules() {
        return hubRequest.getExtensionModules().doOnNext(new Consumer<List<ExtensionModule>>() {
            @Override
            public void accept(List<ExtensionModule> extensionModules) throws Exception {
                device.setExtensionModules(extensionModules);
            }
        });
    }

    /**
     * The existing module is sent with the new name as a separate argument, and the local name
     * changes only after a non-null reply.
     */
    public Observable<Boolean> renameExtensionModule(final ExtensionModule extensionModule, final String newName) {
        return hubRequest.saveExtensionModule(extensionModule.getId(), extensionModule, newName).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                device.updateExtensionModuleName(extensionModule.getId(), newName);
                return true;
            }
        });
    }

    /**
     * Sends a clone carrying the new name, so the caller's card is untouched; after a non-null
     * reply the device's card is renamed by id. enableCard follows the same pattern.
     */
    public Observable<Boolean> renameCard(final Card card, final String newName) {
        Card newCard = card.clone();
        newCard.setName(newName);
        return hubRequest.saveCard(card.getId(), newCard).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                device.updateCardName(newName, card.getId());
                return true;
            }
        });
    }

    public Observable<Boolean> enableCard(final Card card, final boolean enabled) {
        Card newCard = card.clone();
        newCard.setEnabled(enabled);
        return hubRequest.saveCard(card.getId(), newCard).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                device.updateCardEnable(enabled, card.getId());
                return true;
            }
        });
    }

    /**
     * After a non-null reply, the subsystems are written onto the passed card object itself, not
     * through a device update by id as in rename and enable.
     */
    public Observable<Boolean> setCardSubSystem(final Card card, final int[] subSys) {
        Card newCard = card.clone();
        newCard.setSubSystem(subSys);
        return hubRequest.saveCard(card.getId(), newCard).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                card.setSubSystem(subSys);
                return true;
            }
        });
    }

    /**
     * Same pattern as setCardSubSystem, for the card type.
     */
    public Observable<Boolean> setCardType(final Card card, final String type) {
        Card newCard = card.clone();
        newCard.setCardType(type);
        return hubRequest.saveCard(card.getId(), newCard).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                card.setCardType(type);
                return true;
            }
        });
    }

    /**
     * The card is removed from the device cache only after a non-null reply.
     */
    public Observable<Boolean> deleteCard(final int id) {
        return hubRequest.deleteCard(id).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                device.deleteCard(id);
                return true;
            }
        });
    }

    public Observable<Card> getPendingCard() {
        return hubRequest.getCard();
    }

    /**
     * Saves under the card's own id with no free-id lookup, unlike enrollCard, and appends the
     * card to the device list after a non-null reply.
     */
    public Observable<Boolean> addCard(final Card card) {
        return hubRequest.saveCard(card.getId(), card).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                device.addCard(card);
                return true;
            }
        });
    }

    /**
     * Picks the lowest id in 1 to cardNum not used by a card on the device, or -1 when there is no
     * ability or no free id. Example: cardNum 4 with card ids 1 and 3 leaves [2, 4], so 2 is
     * returned; cardNum 0 gives an empty range and -1.
     */
    private int getNextCardId() {
        AlarmHostAbility ability = device.getAlarmHostAbility();
        if (ability == null) {
            return -1;
        }
        int maxSize = ability.getCardNum();
        List<Integer> allId = new ArrayList<>();
        for (int i = 1; i < maxSize + 1; i++) {
            allId.add(i);
        }
        List<Integer> haveId = new ArrayList<>();
        for (Card card : device.getCardListWithClone()) {
            haveId.add(card.getId());
        }
        // removeAll compares the boxed ids with equals, so they match by value.
        allId.removeAll(haveId);
        if (allId.size() > 0) {
            return allId.get(0);
        }
        return -1;
    }

    /**
     * Runs enrollment as one chain: load the ability, re-fetch the cards, check for room, enter
     * card registration with cardNo, wait for the host to report the read card, then save it.
     * Errors carry code 15 when entering the mode or reading the card fails and code 17 when the
     * limit is reached; a null reply to the final save gives false, not an error.
     */
    public Observable<Boolean> enrollCard(final int[] subSys, final String cardType, final int cardNo, final String name) {
        // observeAbility only makes sure an ability is on the device; its value is ignored here,
        // and the card list is always fetched fresh.
        return observeAbility().flatMap(new Function<AlarmHostAbility, ObservableSource<List<Card>>>() {
            @Override
            public ObservableSource<List<Card>> apply(AlarmHostAbility alarmHostAbility) throws Exception {
                return hubRequest.getCards();
            }
        }).map(new Function<List<Card>, Boolean>() {
            @Override
            public Boolean apply(List<Card> cards) throws Exception {
                AlarmHostAbility ability = device.getAlarmHostAbility();
                if (ability == null) {
                    return false;
                }
                int maxCardsNum = ability.getCardNum();
                // 更新缓存
                device.setCards(cards);
                // Room is judged from the fresh list's size. Example: cardNum 32 with 32 cards
                // gives false, which becomes error 17 below.
                return cards.size() < maxCardsNum;
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean canAddCard) throws Exception {
                if (canAddCard) {
                    // Entering registration counts as successful when the reply map is non-null.
                    Observable<Boolean> enterRegMode = hubRequest.setCardMode("enter", cardNo).map(new Function<Map, Boolean>() {
                        @Override
                        public Boolean apply(Map map) throws Exception {
                            return map != null;
                        }
                    }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean entered) throws Exception {
                            if (!entered) {
                                return Observable.error(new AxiomHubHttpException(15, "添加失败"));
                            }
                            // watchCardStatus passes on at most one final status, so the save
                            // below runs at most once per enrollment.
                            return watchCardStatus().flatMap(new Function<CardWithStatus, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(CardWithStatus cardWithStatus) throws Exception {
                                    Card card = cardWithStatus.getCard();
                                    if (card == null) {
                                        return Observable.error(new AxiomHubHttpException(15, "添加失败"));
                                    }
                                    int nextCardId = getNextCardId();
                                    if (nextCardId < 0) {
                                        return Observable.error(new AxiomHubHttpException(17, "添加卡片数量达到上限"));
                                    }
                                    // Overrides any id the read card came with, using the lowest
                                    // free id. Arm, disarm and enabled are all switched on for the
                                    // new card; device.addCard runs only after a non-null reply.
                                    card.setId(nextCardId);
                                    card.setSubSystem(subSys);
                                    card.setCardType(cardType);
                                    card.setName(name);
                                    card.setArmEnabled(true);
                                    card.setDisarmEnabled(true);
                                    card.setEnabled(true);
                                    return hubRequest.saveCard(card.getId(), card).map(new Function<Map, Boolean>() {
                                        @Override
                                        public Boolean apply(Map map) throws Exception {
                                            if (map == null) {
                                                return false;
                                            }
                                            device.addCard(card);
                                            return true;
                                        }
                                    });
                                }
                            });
                        }
                    });
                    return enterRegMode.subscribeOn(Schedulers.io());
                } else {
                    return Observable.error(new AxiomHubHttpException(17, "添加卡片数量达到上限"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Polls the card status at once and then every 5 seconds until a reply has a non-empty status
     * other than processing. takeUntil lets that reply through and stops the interval, and filter
     * drops the earlier empty or processing replies, so at most one item reaches the subscriber.
     * Any final status ends the wait. Each tick starts a request through flatMap without waiting
     * for the previous one, and there is no timeout while the status stays pending.
     */
    private Observable<CardWithStatus> watchCardStatus() {
        return Observable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<CardWithStatus>>() {
                    @Override
                    public ObservableSource<CardWithStatus> apply(Long tick) throws Exception {
                        return hubRequest.getCardWithStatus();
                    }
                }).takeUntil(new Predicate<CardWithStatus>() {
                    @Override
                    public boolean test(CardWithStatus card) throws Exception {
                        String status = card.getStatus();
                        return !TextUtils.isEmpty(status) && !status.equals("processing");
                    }
                }).filter(new Predicate<CardWithStatus>() {
                    @Override
                    public boolean test(CardWithStatus card) throws Exception {
                        String status = card.getStatus();
                        return !TextUtils.isEmpty(status) && !status.equals("processing");
                    }
                }).map(new Function<CardWithStatus, CardWithStatus>() {
                    @Override
                    public CardWithStatus apply(CardWithStatus card) throws Exception {
                        return card;
                    }
                });
    }

    /**
     * Unlike observeAbility, there is no firstElement. When a cap is already on the device, it is
     * emitted first and the network request still runs, so subscribers may get two items, and
     * doOnNext stores each of them on the device.
     */
    public Observable<CardCap> getCardCap() {
        Observable<CardCap> readCached = Observable.create(new ObservableOnSubscribe<CardCap>() {
            @Override
            public void subscribe(ObservableEmitter<CardCap> emitter) throws Exception {
                CardCap cap = device.getCardCap();
                if (cap == null) {
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(cap);
                emitter.onComplete();
            }
        });
        Observable<CardCap> requestCap = hubRequest.getCardCap();
        return Observable.concat(readCached, requestCap).subscribeOn(Schedulers.io()).doOnNext(new Consumer<CardCap>() {
            @Override
            public void accept(CardCap cardCap) throws Exception {
                device.setCardCap(cardCap);
            }
        });
    }

    /**
     * Stores each volume read on the device before passing it on.
     */
    public Observable<Integer> getSysVolume() {
        return hubRequest.getSysVolume().map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer volume) throws Exception {
                device.setSysVolume(volume);
                return volume;
            }
        });
    }

    /**
     * The volume is sent as given and is stored locally only after a non-null reply.
     */
    public Observable<Boolean> setSysVolume(final int volume) {
        return hubRequest.setSysVolume(volume).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                device.setSysVolume(volume);
                return true;
            }
        });
    }

    /**
     * The capability request always runs first and stores its result on the device. The mode is
     * then fetched whatever Boolean that step emitted, and stored too.
     */
    public Observable<RegisterMode> getRegisterMode() {
        return getRegisterModeCap().flatMap(new Function<Boolean, ObservableSource<RegisterMode>>() {
            @Override
            public ObservableSource<RegisterMode> apply(Boolean ok) throws Exception {
                return hubRequest.getRegisterMode().map(new Function<RegisterMode, RegisterMode>() {
                    @Override
                    public RegisterMode apply(RegisterMode registerMode) throws Exception {
                        device.setRegisterMode(registerMode);
                        return registerMode;
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Requires a register mode on the device, as getRegisterMode stores, because the new mode is
     * cloned from it. isDisarm true sends mode exit and false sends enter; the stored mode is
     * replaced only after a non-null reply.
     */
    public Observable<Boolean> setRegisterMode(boolean isDisarm, int recvAddr, String exDevType) {
        RegisterMode mode = device.getRegisterMode();
        String modeName = isDisarm ? "exit" : "enter";
        final RegisterMode newMode = mode.clone();
        newMode.setMode(modeName);
        newMode.setWirelessRecvAddress(recvAddr);
        newMode.setExDevType(exDevType);
        return hubRequest.saveRegisterMode(isDisarm, recvAddr, exDevType, newMode).map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map == null) {
                    return false;
                }
                device.setRegisterMode(newMode);
                return true;
            }
        });
    }

    /**
     * Returns checkAvailable's result unchanged and touches nothing on the device.
     */
    public Observable<Boolean> clearRegisterMode() {
        return hubRequest.checkAvailable();
    }

    /**
     * Stores the capability on the device and emits whether one was received.
     */
    private Observable<Boolean> getRegisterModeCap() {
        return hubRequest.getRegisterModeCap().map(new Function<RegisterModeCap, Boolean>() {
            @Override
            public Boolean apply(RegisterModeCap registerModeCap) throws Exception {
                device.setRegisterModeCap(registerModeCap);
                return registerModeCap != null;
            }
        });
    }

    /**
     * Only the AXIOM_HYBRID_ALARM_HOST_SUB subcategory counts, and tryAcquireAbilityLock uses this
     * check to limit the skipped-cache refresh to those hosts.
     */
    private boolean isAxiomHybridHost(DeviceSubCategory category) {
        boolean isAxiom = category == DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB;
        return isAxiom;
    }
}
