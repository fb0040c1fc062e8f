/*
 * Manages the expansion devices attached to one alarm hub, identified by its serial number: output
 * modules and outputs, sirens, repeaters, remote controls, card readers, keypads and extension
 * modules. The constructor looks up the hub's AlarmHostDevice in AlarmHostStore and builds an
 * ISAPI request object for it. Most later calls send their writes through that request object and,
 * on a non-null response, mirror the change into either that same device object or the entity
 * passed in, so the device works as an in-memory cache shared by every observable this instance
 * returns. Capability lookups follow one shape: emit the value already on the device if there is
 * one, otherwise fetch it from the hub, then save it back on the device. Wireless adds first read
 * the hub's current list to pick a free id or slot and then write the new entry. loadExpandDevices
 * chains the hub ability, the expand-device ability and the siren capability before it fetches the
 * device lists the hub's flags allow.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import android.text.TextUtils;

import hik.pm.service.corebusiness.alarmhost.error.AxiomHubHttpException;
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness;
import hik.pm.service.corebusiness.base.SCBBaseBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.CardReader;
import hik.pm.service.coredata.alarmhost.entity.CardReaderCap;
import hik.pm.service.coredata.alarmhost.entity.ExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.ExpandDeviceAbility;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModuleCap;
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
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ExpandDeviceRealmStore;
import hik.pm.service.corerequest.alarmhost.expanddevice.ExpandDeviceISAPIRequest;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceISAPIRequest;
import hik.pm.service.corerequest.alarmhost.expanddevice.RemoteControlModeCap;
import hik.pm.service.corerequest.alarmhost.expanddevice.RemoteControlWithStatus;
import hik.pm.service.corerequest.alarmhost.host.AxiomHubISAPIRequest;
import hik.pm.service.corerequest.alarmhost.host.CardModeCap;
import hik.pm.service.corerequest.alarmhost.host.IAxiomHubISAPIRequest;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HubExpandDeviceBusiness extends SCBBaseBusiness {
    /**
     * Hub entity that every save, delete and update below writes into. It is assigned only in the
     * constructor and has package visibility, so KeypadModuleLockStatusUpdater can reach it
     * through a business reference.
     */
    AlarmHostDevice device;
    /**
     * Built from device in the constructor. Every expansion-device read and write goes through
     * this object, apart from the extension-module calls, which create an AxiomHubISAPIRequest
     * instead.
     */
    private IExpandDeviceISAPIRequest isapiRequest;
    /**
     * Key used to read the device from AlarmHostStore again in loadAbility, saveAbility and
     * fetchOutputModules, and to create AxiomHubBusiness instances for the same hub.
     */
    private String serialNo;

    /**
     * Precondition: AlarmHostStore must already hold a device for serialNo. The lookup result is
     * passed to CheckUtil.checkNotNull and then used to build the request object, so construction
     * depends on that entry being there.
     */
    public HubExpandDeviceBusiness(String serialNo) {
        this.serialNo = serialNo;
        this.device = AlarmHostStore.getInstance().getDevice(serialNo);
        CheckUtil.checkNotNull(device);
        this.isapiRequest = new ExpandDeviceISAPIRequest(device);
    }

    /**
     * Supplies the base class hook with the hub's ability stream, taken from a fresh
     * AxiomHubBusiness for the same serial number.
     */
    @Override
    public Observable<AlarmHostAbility> prerequisite() {
        return new AxiomHubBusiness(serialNo).observeAbility();
    }

    /**
     * Shared by the add methods to turn a set-request response into a Boolean: any non-null map
     * becomes true. Errors from the source go through map unchanged and reach the subscriber as
     * errors.
     */
    private Observable<Boolean> mapToBoolean(Observable<Map> observable) {
        return observable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                return map != null;
            }
        });
    }

    /**
     * Null-tolerant read of the ability already cached on the device. A null result makes the
     * first source in loadAbility complete without an item, so the next source is tried.
     */
    private ExpandDeviceAbility getExpandDeviceAbility(AlarmHostDevice device) {
        if (device == null) {
            return null;
        } else {
            return device.getExpandDeviceAbility();
        }
    }

    /**
     * Rebuilds an ability from the two capability records persisted under the device serial. Both
     * records have to be present, otherwise the result is null. The version comes from the
     * output-module record, and loadAbility compares it with the device's current version to
     * decide whether the copy is still usable.
     */
    private ExpandDeviceAbility loadAbilityFromRealm(AlarmHostDevice device) {
        if (device == null) {
            return null;
        } else {
            String deviceSerial = device.getDeviceSerial();
            OutputModuleCapability outputModuleCapability = ExpandDeviceRealmStore.getInstance().getOutputModuleCapability(deviceSerial);
            OutputCapability outputCapability = ExpandDeviceRealmStore.getInstance().getOutputCapability(deviceSerial);
            ExpandDeviceAbility abilities = null;
            if (outputModuleCapability != null && outputCapability != null) {
                abilities = new ExpandDeviceAbility();
                abilities.setOutputModuleCapability(outputModuleCapability);
                abilities.setOutputCapability(outputCapability);
                abilities.setVersion(outputModuleCapability.getVersion());
            }
            return abilities;
        }
    }

    private Observable<OutputModuleCapability> fetchOutputModuleCapability() {
        return isapiRequest.getOutputModuleCap();
    }

    private Observable<OutputCapability> fetchOutputCapability() {
        return isapiRequest.getOutputCap();
    }

    /**
     * Requests the output-module and output capabilities together; zip pairs the first item from
     * each. Both capabilities are stamped with this instance's serialNo before they are wrapped.
     * No version is set here; loadAbility assigns one before the ability is saved.
     */
    private Observable<ExpandDeviceAbility> fetchExpandDeviceAbility() {
        return Observable.zip(fetchOutputModuleCapability(), fetchOutputCapability(), new BiFunction<OutputModuleCapability, OutputCapability, ExpandDeviceAbility>() {
            @Override
            public ExpandDeviceAbility apply(OutputModuleCapability o, OutputCapability o2) throws Exception {
                if (o == null || o2 == null) {
                    return null;
                } else {
                    ExpandDeviceAbility abilities = new ExpandDeviceAbility();
                    o.setSerialNo(serialNo);
                    o2.setSerialNo(serialNo);
                    abilities.setOutputModuleCapability(o);
                    abilities.setOutputCapability(o2);
                    return abilities;
                }
            }
        });
    }

    /**
     * Preconditions: abilities holds both capability records and the store has a device for
     * serialNo, since all three are dereferenced directly. The device is read from the store again
     * rather than taken from the field, so whatever instance the store currently holds gets the
     * ability.
     */
    private void saveAbility(String serialNo, ExpandDeviceAbility abilities) {
        OutputModuleCapability outputModuleCapability = abilities.getOutputModuleCapability();
        // The persisted records carry the ability's version. That is the value
        // loadAbilityFromRealm reads back later and checks against the device version.
        outputModuleCapability.setVersion(abilities.getVersion());
        ExpandDeviceRealmStore.getInstance().updateOutputModuleCapability(outputModuleCapability);

        OutputCapability outputCapability = abilities.getOutputCapability();
        outputCapability.setVersion(abilities.getVersion());
        ExpandDeviceRealmStore.getInstance().updateOutputCapability(outputCapability);

        AlarmHostDevice device = AlarmHostStore.getInstance().getDevice(serialNo);
        device.setExpandDeviceAbility(abilities);
    }

    /**
     * Three-tier lookup: the ability already on the device, then the persisted copy if its version
     * matches, then a network fetch. concat subscribes to the next source only after the previous
     * one completes, so a source that completes without emitting hands over to the next one. Each
     * emitted ability is stamped with the device's current version and saved, which refreshes both
     * the persisted records and the device field.
     */
    public Observable<ExpandDeviceAbility> loadAbility() {
        // This one device reference is used for the cache read, the version comparison and the
        // version stamping in doOnNext.
        final AlarmHostDevice currentDevice = AlarmHostStore.getInstance().getDevice(this.serialNo);
        Observable<ExpandDeviceAbility> storeObservable = Observable.create(new ObservableOnSubscribe<ExpandDeviceAbility>() {
            @Override
            public void subscribe(ObservableEmitter<ExpandDeviceAbility> e) throws Exception {
                ExpandDeviceAbility cacheAbility = getExpandDeviceAbility(currentDevice);
                // An empty cache completes with no item, so concat moves on to the persisted
                // source.
                if (cacheAbility == null) {
                    e.onComplete();
                } else {
                    e.onNext(cacheAbility);
                }
            }
        });
        Observable<ExpandDeviceAbility> realmObservable = Observable.create(new ObservableOnSubscribe<ExpandDeviceAbility>() {
            @Override
            public void subscribe(ObservableEmitter<ExpandDeviceAbility> e) throws Exception {
                ExpandDeviceAbility localAblitiy = loadAbilityFromRealm(currentDevice);
                if (localAblitiy == null) {
                    e.onComplete();
                } else if (localAblitiy.getVersion().equals(currentDevice.getVersion())) {
                    e.onNext(localAblitiy);
                } else {
                    e.onComplete();
                }
            }
        });
        Observable<ExpandDeviceAbility> remoteFetchObservable = fetchExpandDeviceAbility();
        // subscribeOn(io) runs all three lookups off the caller's thread. observeOn(newThread)
        // moves emission, and the saving in doOnNext, to a new thread before the subscriber sees
        // it.
        return Observable.concat(storeObservable, realmObservable, remoteFetchObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        storeAbility((ExpandDeviceAbility) o);
                    }

                    public void storeAbility(ExpandDeviceAbility abilities) throws Exception {
                        if (abilities != null) {
                            // The version is always overwritten with the device's current one. A
                            // freshly fetched ability, which fetchExpandDeviceAbility leaves
                            // without a version, is therefore saved as current, and the next
                            // loadAbility can accept the persisted copy.
                            abilities.setVersion(currentDevice.getVersion());
                            saveAbility(serialNo, abilities);
                        }
                    }
                });
    }

    /**
     * Runs the prerequisites strictly in order through concatMap: hub ability, then expand-device
     * ability, then siren capability, then the device lists. The values passed between steps are
     * ignored. Each step is there for its effect of storing capabilities on the device, and
     * fetchDevicesByAbility reads the hub ability from the device object, not from the chain.
     */
    public Observable<ExpandDevice> loadExpandDevices() {
        AxiomHubBusiness axiomHubBusiness = new AxiomHubBusiness(serialNo);
        return axiomHubBusiness.observeAbility().concatMap(new Function<AlarmHostAbility, ObservableSource<ExpandDeviceAbility>>() {
            @Override
            public ObservableSource<ExpandDeviceAbility> apply(AlarmHostAbility alarmHostAbility) throws Exception {
                return loadAbility();
            }
        }).concatMap(new Function<ExpandDeviceAbility, ObservableSource<SirenCap>>() {
            @Override
            public ObservableSource<SirenCap> apply(ExpandDeviceAbility expandDeviceAbility) throws Exception {
                return getSirenCap();
            }
        }).concatMap(new Function<SirenCap, ObservableSource<ExpandDevice>>() {
            @Override
            public ObservableSource<ExpandDevice> apply(SirenCap sirenCap) throws Exception {
                return fetchDevicesByAbility();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Chooses one of eight fetch combinations from three hub flags. Remote controls and the base
     * expand-device lists are fetched in every branch; card readers, keypads and extension modules
     * are added as their flags allow. The more specific combinations are tested first, so the
     * branch order matters: with card readers and extension modules supported but not keypads, the
     * first test fails and the second branch is taken. Precondition: the device already holds its
     * hub ability, which is dereferenced directly.
     */
    private Observable<ExpandDevice> fetchDevicesByAbility() {
        AlarmHostAbility ability = device.getAlarmHostAbility();
        boolean sptCardReader = ability.isSptCardReader();
        boolean sptKeypad = ability.isSptKeypad();
        boolean sptExtensionModule = ability.isSptExtensionModule();

        if (sptCardReader && sptKeypad && sptExtensionModule) {
            // Return card readers, keypads, extension modules
            return fetchDevicesWithAllModules();
        } else if (sptCardReader && sptExtensionModule) {
            // Return card readers, extension modules
            return fetchDevicesWithCardReadersAndModules();
        } else if (sptKeypad && sptExtensionModule) {
            // Return keypads, extension modules
            return fetchDevicesWithKeypadsAndModules();
        } else if (sptCardReader && sptKeypad) {
            // Return card readers, keypads
            return fetchDevicesWithCardReadersAndKeypads();
        } else if (sptCardReader) {
            // Return card readers
            return fetchDevicesWithCardReaders();
        } else if (sptKeypad) {
            // Return keypads
            return fetchDevicesWithKeypads();
        } else if (sptExtensionModule) {
            // Extension modules are added to the remote controls and base lists.
            return fetchDevicesWithExtensionModules();
        } else {
            // Return remote control only
            return fetchDevicesWithRemoteControls();
        }
    }

    /**
     * zip waits for one item from the base expand-device request and one remote-control list, then
     * puts the controls onto the merged object so the doOnNext below can copy everything into the
     * device in one go.
     */
    private Observable<ExpandDevice> fetchDevicesWithRemoteControls() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                new BiFunction<ExpandDevice, List<RemoteControl>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls)
                            throws Exception {
                        expandDevice.setRemoteControlList(remoteControls);
                        return expandDevice;
                    }
                });
        return expandDeviceZip.doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                saveExpandDevice((ExpandDevice) o);
            }

            // Each list on the device is cleared before the new one is added, so entries removed
            // on the hub also disappear locally instead of piling up next to the fresh ones.
            // Remote controls are taken from the merged object, where the zip function placed
            // them.
            public void saveExpandDevice(ExpandDevice expandDevice) throws Exception {
                device.deleteWirelessOutputModuleList();
                device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                device.deleteWiredOutputModuleList();
                device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                device.deleteWirelessSirenList();
                device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                device.deleteWirelessRepeaterList();
                device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                device.deleteRemoteControlList();
                device.setRemoteControls(expandDevice.getRemoteControlList());
            }
        });
    }

    /**
     * Same clear-then-add refresh of the device lists as the remote-control-only path, but it is
     * done inside the zip function itself. The extension modules are then stored on both the
     * returned object and the device.
     */
    private Observable<ExpandDevice> fetchDevicesWithExtensionModules() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                fetchExtensionModules(),
                new Function3<ExpandDevice, List<RemoteControl>, List<ExtensionModule>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls, List<ExtensionModule> extensionModules) throws Exception {
                        device.deleteWirelessOutputModuleList();
                        device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                        device.deleteWiredOutputModuleList();
                        device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                        device.deleteWirelessSirenList();
                        device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                        device.deleteWirelessRepeaterList();
                        device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                        device.deleteRemoteControlList();
                        device.setRemoteControls(remoteControls);

                        // The returned object and the device both get the module list, so a
                        // subscriber can read it from either.
                        expandDevice.setExtensionModuleList(extensionModules);
                        device.setExtensionModules(extensionModules);

                        return expandDevice;
                    }
                });
        return expandDeviceZip;
    }

    /**
     * The cached capability comes first; the hub is asked only when the device has none. Each
     * emitted capability is written back to the device, so later calls find it cached. The request
     * observable is created on every call, but concat subscribes to it only after the cache source
     * completes empty.
     */
    private Observable<ExtensionModuleCap> fetchExtensionModuleCap() {
        Observable obtainedExtensionModuleCapObservable = Observable.create(new ObservableOnSubscribe<ExtensionModuleCap>() {
            @Override
            public void subscribe(ObservableEmitter<ExtensionModuleCap> e) throws Exception {
                ExtensionModuleCap extensionModuleCap = device.getExtensionModuleCap();
                if (extensionModuleCap == null) {
                    e.onComplete();
                } else {
                    e.onNext(extensionModuleCap);
                }
            }
        });
        // A separate request object is used because the extension-module capability is part of the
        // hub interface, not the expansion-device one.
        AxiomHubISAPIRequest axiomHubISAPIRequest = new AxiomHubISAPIRequest(device);
        Observable<ExtensionModuleCap> fetchedExtensionModuleCap = axiomHubISAPIRequest.getExtensionModuleCap();
        return Observable.concat(obtainedExtensionModuleCapObservable, fetchedExtensionModuleCap)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveExtensionModuleCap((ExtensionModuleCap) o);
                    }

                    public void saveExtensionModuleCap(ExtensionModuleCap extensionModuleCap) throws Exception {
                        device.setExtensionModuleCap(extensionModuleCap);
                    }
                });
    }

    /**
     * Refreshes the base lists and remote controls on the device the same way as the other
     * variants. The keypads are stored on the device only; the returned ExpandDevice is not given
     * the keypad list in this variant.
     */
    private Observable<ExpandDevice> fetchDevicesWithKeypads() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                fetchKeypads(),
                new Function3<ExpandDevice, List<RemoteControl>, List<Keypad>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls, List<Keypad> keypads)
                            throws Exception {
                        device.deleteWirelessOutputModuleList();
                        device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                        device.deleteWiredOutputModuleList();
                        device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                        device.deleteWirelessSirenList();
                        device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                        device.deleteWirelessRepeaterList();
                        device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                        device.deleteRemoteControlList();
                        device.setRemoteControls(remoteControls);
                        device.setKeypads(keypads);
                        return expandDevice;
                    }
                });
        return expandDeviceZip;
    }

    /**
     * Same as the keypad variant, with card readers: they are stored on the device, and the
     * returned ExpandDevice is not given the card-reader list here.
     */
    private Observable<ExpandDevice> fetchDevicesWithCardReaders() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                fetchCardReaders(),
                new Function3<ExpandDevice, List<RemoteControl>, List<CardReader>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls, List<CardReader> cardReaders)
                            throws Exception {
                        device.deleteWirelessOutputModuleList();
                        device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                        device.deleteWiredOutputModuleList();
                        device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                        device.deleteWirelessSirenList();
                        device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                        device.deleteWirelessRepeaterList();
                        device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                        device.deleteRemoteControlList();
                        device.setRemoteControls(remoteControls);
                        device.setCardReaders(cardReaders);
                        return expandDevice;
                    }
                });
        return expandDeviceZip;
    }

    /**
     * Four-way zip: base lists, remote controls, card readers and keypads. Card readers and
     * keypads go onto both the returned object and the device. zip emits only once every source
     * has produced an item, so one failing source fails the whole result.
     */
    private Observable<ExpandDevice> fetchDevicesWithCardReadersAndKeypads() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                fetchCardReaders(),
                fetchKeypads(),
                new Function4<ExpandDevice, List<RemoteControl>, List<CardReader>, List<Keypad>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls, List<CardReader> cardReaders,
                                          List<Keypad> keypads) throws Exception {
                        device.deleteWirelessOutputModuleList();
                        device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                        device.deleteWiredOutputModuleList();
                        device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                        device.deleteWirelessSirenList();
                        device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                        device.deleteWirelessRepeaterList();
                        device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                        device.deleteRemoteControlList();
                        device.setRemoteControls(remoteControls);
                        expandDevice.setCardReaderList(cardReaders);
                        device.setCardReaders(cardReaders);
                        expandDevice.setKeypadList(keypads);
                        device.setKeypads(keypads);
                        return expandDevice;
                    }
                });
        return expandDeviceZip;
    }

    /**
     * Four-way zip of base lists, remote controls, keypads and extension modules. The last two are
     * stored on both the result and the device. subscribeOn(io) makes the zip, together with the
     * device writes inside its function, start on an io thread.
     */
    private Observable<ExpandDevice> fetchDevicesWithKeypadsAndModules() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                fetchKeypads(),
                fetchExtensionModules(),
                new Function4<ExpandDevice, List<RemoteControl>, List<Keypad>, List<ExtensionModule>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls, List<Keypad> keypads, List<ExtensionModule> extensionModules) throws Exception {
                        device.deleteWirelessOutputModuleList();
                        device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                        device.deleteWiredOutputModuleList();
                        device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                        device.deleteWirelessSirenList();
                        device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                        device.deleteWirelessRepeaterList();
                        device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                        device.deleteRemoteControlList();
                        device.setRemoteControls(remoteControls);

                        expandDevice.setKeypadList(keypads);
                        device.setKeypads(keypads);
                        expandDevice.setExtensionModuleList(extensionModules);
                        device.setExtensionModules(extensionModules);
                        return expandDevice;
                    }
                });
        return expandDeviceZip.subscribeOn(Schedulers.io());
    }

    /**
     * Four-way zip of base lists, remote controls, card readers and extension modules, each
     * written to both the result and the device.
     */
    private Observable<ExpandDevice> fetchDevicesWithCardReadersAndModules() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                fetchCardReaders(),
                fetchExtensionModules(),
                new Function4<ExpandDevice, List<RemoteControl>, List<CardReader>, List<ExtensionModule>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls, List<CardReader> cardReaders, List<ExtensionModule> extensionModules) throws Exception {
                        device.deleteWirelessOutputModuleList();
                        device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                        device.deleteWiredOutputModuleList();
                        device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                        device.deleteWirelessSirenList();
                        device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                        device.deleteWirelessRepeaterList();
                        device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                        device.deleteRemoteControlList();
                        device.setRemoteControls(remoteControls);

                        expandDevice.setCardReaderList(cardReaders);
                        device.setCardReaders(cardReaders);
                        expandDevice.setExtensionModuleList(extensionModules);
                        device.setExtensionModules(extensionModules);
                        return expandDevice;
                    }
                });
        return expandDeviceZip.subscribeOn(Schedulers.io());
    }

    /**
     * Full five-way zip, used when all three flags are set. Every optional list is stored on both
     * the returned object and the device after the base lists and remote controls have been
     * replaced.
     */
    private Observable<ExpandDevice> fetchDevicesWithAllModules() {
        Observable<ExpandDevice> expandDeviceZip = Observable.zip(isapiRequest.getExpandDevice(),
                fetchRemoteControls(),
                fetchCardReaders(),
                fetchKeypads(),
                fetchExtensionModules(),
                new Function5<ExpandDevice, List<RemoteControl>, List<CardReader>, List<Keypad>, List<ExtensionModule>, ExpandDevice>() {
                    @Override
                    public ExpandDevice apply(ExpandDevice expandDevice, List<RemoteControl> remoteControls, List<CardReader> cardReaders, List<Keypad> keypads, List<ExtensionModule> extensionModules) throws Exception {
                        device.deleteWirelessOutputModuleList();
                        device.addWirelessOutputModuleList(expandDevice.getWirelessOutputModuleList());
                        device.deleteWiredOutputModuleList();
                        device.addWiredOutputModuleList(expandDevice.getWiredOutputModuleList());
                        device.deleteWirelessSirenList();
                        device.addWirelessSirenList(expandDevice.getWirelessSirenList());
                        device.deleteWirelessRepeaterList();
                        device.addWirelessRepeaterList(expandDevice.getWirelessRepeaterList());
                        device.deleteRemoteControlList();
                        device.setRemoteControls(remoteControls);

                        expandDevice.setCardReaderList(cardReaders);
                        device.setCardReaders(cardReaders);
                        expandDevice.setKeypadList(keypads);
                        device.setKeypads(keypads);
                        expandDevice.setExtensionModuleList(extensionModules);
                        device.setExtensionModules(extensionModules);
                        return expandDevice;
                    }
                });
        return expandDeviceZip.subscribeOn(Schedulers.io());
    }

    /**
     * Gets the capability first for its effect of caching it on the device. Then, for each
     * capability emitted, it requests the modules with status from a new AxiomHubISAPIRequest. The
     * capability value itself is not passed to that request.
     */
    private Observable<List<ExtensionModule>> fetchExtensionModules() {
        return fetchExtensionModuleCap().subscribeOn(Schedulers.io())
                .concatMap(new Function<ExtensionModuleCap, ObservableSource<? extends List<ExtensionModule>>>() {
                    @Override
                    public ObservableSource<? extends List<ExtensionModule>> apply(ExtensionModuleCap extensionModuleCap) throws Exception {
                        return new AxiomHubISAPIRequest(device).getExtensionModulesWithStatus();
                    }
                });
    }

    /**
     * Finds the lowest output-module id that is not in use yet. The candidates are 1..N, where N
     * is the hub's output module count, read from the store at emission time for targetSerialNo.
     * Ids found in the hub's list are removed. Example: N = 4 and existing ids 1 and 3 leave [2,
     * 4], so a module with id 2 is emitted; with ids 1..4 all used, the emitted module has id -1,
     * which the add methods turn into an error.
     */
    private Observable<OutputModule> fetchOutputModules(final String targetSerialNo) {
        Observable<List<OutputModule>> outputModulesObservable = isapiRequest.getOutputModules(false);
        Observable<OutputModule> outputModuleMap = outputModulesObservable.map(new Function<List<OutputModule>, OutputModule>() {
            @Override
            public OutputModule apply(List<OutputModule> outputModuleList) throws Exception {
                int outputTriggerNumber = AlarmHostStore.getInstance().getDevice(targetSerialNo)
                        .getAlarmHostAbility().getOutputModuleNum();
                List<Integer> ids = new ArrayList<>();
                // i runs over 1..N inclusive. An N of zero or below gives an empty candidate list,
                // and therefore -1.
                for (int i = 1; i < outputTriggerNumber + 1; i++) {
                    ids.add(i);
                }
                List<Integer> addedIds = new ArrayList<>();
                for (OutputModule outputModule : outputModuleList) {
                    addedIds.add(outputModule.getId());
                }
                // removeAll compares Integer values with equals. Ids in the hub list that fall
                // outside 1..N just match nothing and are ignored.
                ids.removeAll(addedIds);
                OutputModule firstOutputModule = new OutputModule();
                if (ids.size() > 0) {
                    firstOutputModule.setId(ids.get(0));
                } else {
                    // -1 is the sentinel for no free slot; the callers check for it before sending
                    // anything.
                    firstOutputModule.setId(-1);
                }
                return firstOutputModule;
            }
        });
        return chainAfter(outputModuleMap);
    }

    /**
     * Takes the free id and writes a module to the hub with related set and the given sequence. A
     * -1 id becomes an AxiomHubHttpException, and no request is sent. The device's cached lists
     * are not touched here; the result only reports whether the write returned a response.
     */
    public Observable<Boolean> addWirelessOutputModule(final String seq) {
        return fetchOutputModules(serialNo).observeOn(Schedulers.io())
                .flatMap(new Function<OutputModule, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(OutputModule outputModule) throws Exception {
                        if (outputModule.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException(
                                    8,
                                    "\u5df2\u6dfb\u52a0\u65e0\u7ebf\u8f93\u51fa\u6a21\u5757\u6570\u8fbe\u5230\u4e0a\u9650"
                            ));
                        } else {
                            // Adding and deleting use the same set request. Only the related flag
                            // differs: true here, false in deleteWirelessOutputModule.
                            outputModule.setRelated(true);
                            outputModule.setSeq(seq);
                            Observable<Map> mapping = isapiRequest.setOutputModule(outputModule);
                            return mapToBoolean(mapping);
                        }
                    }
                });
    }

    /**
     * Same slot search and sentinel handling as addWirelessOutputModule. The module is
     * additionally sent with a check time of 1 and the given linkage address.
     */
    public Observable<Boolean> addWirelessOutputModuleWithLinkage(final String seq, final int linkageAddress) {
        Observable<OutputModule> outputModuleObservable = fetchOutputModules(serialNo);
        return outputModuleObservable.observeOn(Schedulers.io())
                .flatMap(new Function<OutputModule, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(OutputModule outputModule) throws Exception {
                        if (outputModule.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException(
                                    8,
                                    "\u5df2\u6dfb\u52a0\u65e0\u7ebf\u8f93\u51fa\u6a21\u5757\u6570\u8fbe\u5230\u4e0a\u9650"
                            ));
                        } else {
                            outputModule.setRelated(true);
                            outputModule.setSeq(seq);
                            outputModule.setCheckTime(1);
                            outputModule.setLinkageAddress(linkageAddress);
                            Observable<Map> mapping = isapiRequest.setOutputModule(outputModule);
                            return mapToBoolean(mapping);
                        }
                    }
                });
    }

    /**
     * A clone with related cleared is sent, so the caller's module stays unchanged until the hub
     * answers. The module is removed from the device cache only after a non-null response;
     * otherwise the result is false.
     */
    public Observable<Boolean> deleteWirelessOutputModule(final OutputModule module) {
        final OutputModule delModule = module.clone();
        delModule.setRelated(false);
        Observable<Map> mapObservable = isapiRequest.setOutputModule(delModule);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.deleteWirelessOutputModule(module);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Pattern shared by the update methods below: edit a clone, send it, and change the cache only
     * after a non-null response. A failed write leaves the local data as it was. The cache entry
     * is found by the original trigger's id.
     */
    public Observable<Boolean> updateTriggerName(final Output trigger, final String newName) {
        final Output outPut = trigger.clone();
        outPut.setName(newName);
        Observable<Map> mapObservable = isapiRequest.setOutput(outPut);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.updateTriggerName(newName, trigger.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Zero seconds selects constant output: the flag is enabled and the stored duration is left
     * alone. Any other value, for example 30, sets the duration to 30 and turns constant output
     * off. The cache follows the same rule, so after a 0 the cached delay keeps its previous
     * value.
     */
    public Observable<Boolean> updateTriggerDelay(final Output trigger, final int seconds) {
        final Output output = trigger.clone();
        if (seconds == 0) {
            output.setDurationConstOutputEnable(true);
        } else {
            output.setDuration(seconds);
            output.setDurationConstOutputEnable(false);
        }
        Observable<Map> mapObservable = isapiRequest.setOutput(output);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    if (seconds != 0) {
                        device.updateTriggerDelay(seconds, trigger.getId());
                        device.updateTriggerDurationConstEnable(false, trigger.getId());
                    } else {
                        device.updateTriggerDurationConstEnable(true, trigger.getId());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Zones are written into the request only when linkageCode is "zone"; for other codes the
     * clone keeps the zone events it already had. The cache update receives zones whatever the
     * code. linkageCode must be non-null, because equals is called on it.
     */
    public Observable<Boolean> updateTriggerLinkage(final Output output, final String linkageCode, final int[] zones) {
        final Output trigger = output.clone();
        trigger.setLinkage(linkageCode);
        if (linkageCode.equals("zone")) {
            trigger.setZoneEvent(zones);
        }
        Observable<Map> mapObservable = isapiRequest.setOutput(trigger);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.updateTriggerLinkage(linkageCode, zones, output.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses the dedicated enable request, keyed by the trigger id, instead of a full output write,
     * so no clone is needed.
     */
    public Observable<Boolean> updateTriggerEnable(final Output output, final boolean enable) {
        Observable<Map> mapObservable = isapiRequest.setDeviceEnabled(output.getId(), enable);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.updateTriggerEnable(enable, output.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The time types replace the output's minor type list both in the request and, after success,
     * in the cache.
     */
    public Observable<Boolean> updateTriggerLinkageTimeType(final Output output,
                                                            final String[] timeTypes) {
        final Output trigger = output.clone();
        trigger.setMinorType(timeTypes);
        Observable<Map> mapObservable = isapiRequest.setOutput(trigger);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.updateTriggerLinkageTimeType(timeTypes, output.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The clone carries the new subsystem list; the cache update is keyed by the original output's
     * id.
     */
    public Observable<Boolean> updateTriggerSubSystem(final Output module, final int[] subSystem) {
        Output output = module.clone();
        output.setSubSystem(subSystem);
        Observable<Map> mapObservable = isapiRequest.setOutput(output);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.updateTriggerSubSystem(subSystem, module.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Picks the first siren in list order whose attribute is "wireless" and whose related flag is
     * false. For example, a list of a wired siren, a related wireless siren and an unrelated
     * wireless siren with id 5 yields id 5. When nothing qualifies, a new Siren with id -1 is
     * emitted as the sentinel. Each siren needs a non-null attribute, because equals is called on
     * it.
     */
    private Observable<Siren> fetchWirelessSirens() {
        Observable<List<Siren>> sirensObservable = isapiRequest.getSirens(false);
        Observable<Siren> sirenMap = sirensObservable.map(new Function<List<Siren>, Siren>() {
            @Override
            public Siren apply(List<Siren> sirenList) throws Exception {
                List<Siren> wirelessRelatedSirens = new ArrayList<>();
                for (Siren siren : sirenList) {
                    if (siren.getSirenAttrib().equals("wireless") && !siren.isRelated()) {
                        wirelessRelatedSirens.add(siren);
                    }
                }
                if (wirelessRelatedSirens.size() > 0) {
                    return wirelessRelatedSirens.get(0);
                }
                Siren siren = new Siren();
                siren.setId(-1);
                return siren;
            }
        });
        return chainAfter(sirenMap);
    }

    /**
     * Clones the chosen free siren and writes it back with related set and the given sequence. A
     * -1 sentinel becomes an error instead of a write. The cached siren list is not changed here.
     */
    public Observable<Boolean> addWirelessSiren(final String seq) {
        return fetchWirelessSirens().observeOn(Schedulers.io())
                .flatMap(new Function<Siren, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final Siren siren) throws Exception {
                        if (siren.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException(
                                    9,
                                    "\u5df2\u6dfb\u52a0\u8b66\u53f7\u6570\u8fbe\u5230\u4e0a\u9650"
                            ));
                        } else {
                            Siren newSiren = siren.clone();
                            newSiren.setRelated(true);
                            newSiren.setSeq(seq);
                            Observable<Map> mapping = isapiRequest.setSiren(newSiren);
                            return mapToBoolean(mapping);
                        }
                    }
                });
    }

    /**
     * Subsystem-only variant, reached through addWirelessSirenWithLinkageAndSubSystem when the
     * siren capability allows a subsystem but the hub has no extension-module support.
     */
    private Observable<Boolean> addWirelessSirenWithSubSystem(final String seq,
                                                              final int[] subSystem) {
        return fetchWirelessSirens().observeOn(Schedulers.io())
                .flatMap(new Function<Siren, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Siren siren) throws Exception {
                        if (siren.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException(
                                    9,
                                    "\u5df2\u6dfb\u52a0\u8b66\u53f7\u6570\u8fbe\u5230\u4e0a\u9650"
                            ));
                        } else {
                            Siren newSiren = siren.clone();
                            newSiren.setRelated(true);
                            newSiren.setSeq(seq);
                            newSiren.setSubSystem(subSystem);
                            Observable<Map> mapping = isapiRequest.setSiren(newSiren);
                            return mapToBoolean(mapping);
                        }
                    }
                });
    }

    /**
     * Sends the free siren with the given linkage address and sequence; the sentinel handling is
     * the same as addWirelessSiren.
     */
    public Observable<Boolean> addWirelessSirenWithLinkage(final String seq, final int linkageAddress) {
        return fetchWirelessSirens().observeOn(Schedulers.io())
                .flatMap(new Function<Siren, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Siren siren) throws Exception {
                        if (siren.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException(
                                    9,
                                    "\u5df2\u6dfb\u52a0\u8b66\u53f7\u6570\u8fbe\u5230\u4e0a\u9650"
                            ));
                        } else {
                            Siren newSiren = siren.clone();
                            newSiren.setRelated(true);
                            newSiren.setSeq(seq);
                            newSiren.setLinkageAddress(linkageAddress);
                            Observable<Map> mapping = isapiRequest.setSiren(newSiren);
                            return mapToBoolean(mapping);
                        }
                    }
                });
    }

    /**
     * Picks which optional fields to send from two flags. Extension-module support allows a
     * linkage address, and the siren capability's relate-sys flag allows a subsystem. Both true
     * sends both fields; one true delegates to the matching single-field method; neither falls
     * back to the plain add. Precondition: the device already holds the hub ability and the siren
     * capability, which getSirenCap stores there, since both are dereferenced directly.
     */
    public Observable<Boolean> addWirelessSirenWithLinkageAndSubSystem(final String seq,
                                                                       final int linkageAddress,
                                                                       final int[] subSystem) {
        AlarmHostAbility alarmHostAbility = device.getAlarmHostAbility();
        boolean sptExtensionModule = alarmHostAbility.isSptExtensionModule();
        SirenCap sirenCap = device.getSirenCap();
        boolean supportRelateSys = sirenCap.isSupportRelateSys();
        if (sptExtensionModule && supportRelateSys) {
            return fetchWirelessSirens().observeOn(Schedulers.io())
                    .flatMap(new Function<Siren, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Siren siren) throws Exception {
                            if (siren.getId() == -1) {
                                return Observable.error(new AxiomHubHttpException(
                                        9,
                                        "\u5df2\u6dfb\u52a0\u8b66\u53f7\u6570\u8fbe\u5230\u4e0a\u9650"
                                ));
                            } else {
                                Siren newSiren = siren.clone();
                                newSiren.setRelated(true);
                                newSiren.setSeq(seq);
                                newSiren.setSubSystem(subSystem);
                                newSiren.setLinkageAddress(linkageAddress);
                                Observable<Map> mapping = isapiRequest.setSiren(newSiren);
                                return mapToBoolean(mapping);
                            }
                        }
                    });
        } else if (sptExtensionModule) {
            return addWirelessSirenWithLinkage(seq, linkageAddress);
        } else if (supportRelateSys) {
            return addWirelessSirenWithSubSystem(seq, subSystem);
        } else {
            return addWirelessSiren(seq);
        }
    }

    /**
     * Cached capability, or the hub's if none is cached. firstElement keeps only the first item,
     * so at most one capability is emitted. When the cache has one, the network source is never
     * subscribed, because firstElement cancels the concat upstream as soon as the cached item
     * arrives. The capability emitted is saved back to the device.
     */
    public Observable<SirenCap> getSirenCap() {
        Observable<SirenCap> sirenCapObservable = Observable.create(new ObservableOnSubscribe<SirenCap>() {
            @Override
            public void subscribe(ObservableEmitter<SirenCap> e) throws Exception {
                SirenCap sirenCap = device.getSirenCap();
                if (sirenCap == null) {
                    e.onComplete();
                } else {
                    e.onNext(sirenCap);
                    e.onComplete();
                }
            }
        });
        Observable<SirenCap> obtainedSirenCapObservable = Observable.concat(sirenCapObservable,
                isapiRequest.getSirenCap());
        return chainAfter(obtainedSirenCapObservable.firstElement().toObservable()
                .subscribeOn(Schedulers.io()).doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveSirenCap((SirenCap) o);
                    }

                    public void saveSirenCap(SirenCap sirenCap) throws Exception {
                        device.setSirenCap(sirenCap);
                    }
                })
        );
    }

    /**
     * Before the clone is sent with related cleared, an empty linkage is replaced with "alarm" and
     * a null zone-event array with an empty one, so the request always carries both fields. The
     * siren is removed from the cache only after a non-null response.
     */
    public Observable<Boolean> deleteWirelessSiren(final Siren siren) {
        Siren deletedSiren = siren.clone();
        if (TextUtils.isEmpty(deletedSiren.getLinkage())) {
            deletedSiren.setLinkage("alarm");
        }
        if (deletedSiren.getZoneEvent() == null) {
            deletedSiren.setZoneEvent(new int[0]);
        }
        deletedSiren.setRelated(false);
        Observable<Map> mapObservable = isapiRequest.setSiren(deletedSiren);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.deleteWirelessSiren(siren);
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * Applies the same null zone-event defaulting as deleteWirelessSiren. The linkage is sent as
     * it stands.
     */
    public Observable<Boolean> updateSirenName(final Siren siren, final String newName) {
        Siren newSiren = siren.clone();
        newSiren.setName(newName);
        if (newSiren.getZoneEvent() == null) {
            newSiren.setZoneEvent(new int[0]);
        }
        Observable<Map> mapObservable = isapiRequest.setSiren(newSiren);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSirenName(newName, siren.getId());
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * The volume grade goes into the clone and, after a non-null response, into the cached siren
     * with the same id. The same zone-event defaulting applies.
     */
    public Observable<Boolean> updateSirenVolume(final Siren siren, final int volumeGrade) {
        Siren newSiren = siren.clone();
        newSiren.setVolume(volumeGrade);
        if (newSiren.getZoneEvent() == null) {
            newSiren.setZoneEvent(new int[0]);
        }
        Observable<Map> mapObservable = isapiRequest.setSiren(newSiren);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSirenVolume(volumeGrade, siren.getId());
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * The time is sent as the siren's check time. After success, the cached siren with the same id
     * receives it through updateSirenTime.
     */
    public Observable<Boolean> updateSirenTime(final Siren siren, final int time) {
        Siren newSiren = siren.clone();
        newSiren.setCheckTime(time);
        if (newSiren.getZoneEvent() == null) {
            newSiren.setZoneEvent(new int[0]);
        }
        Observable<Map> mapObservable = isapiRequest.setSiren(newSiren);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSirenTime(time, siren.getId());
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * As with triggers, zoneEvents go into the request only for linkage "zone", while the cache
     * update always receives them. linkage must be non-null.
     */
    public Observable<Boolean> updateSirenLinkage(final Siren siren, final String linkage, final int[] zoneEvents) {
        final Siren newSiren = siren.clone();
        newSiren.setLinkage(linkage);
        if (linkage.equals("zone")) {
            newSiren.setZoneEvent(zoneEvents);
        }
        Observable<Map> mapObservable = isapiRequest.setSiren(newSiren);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSirenLinkage(linkage, zoneEvents, siren.getId());
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * Uses the status request keyed by the siren id rather than a full siren write, so nothing is
     * cloned.
     */
    public Observable<Boolean> updateSirenEnableStatus(final Siren siren, final boolean status) {
        Observable<Map> mapObservable = isapiRequest.setDeviceStatus(siren.getId(), status);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSirenEnableStatus(status, siren.getId());
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * The subsystem list replaces the clone's. The cache is updated by the original siren's id
     * after a non-null response.
     */
    public Observable<Boolean> updateSirenSubSystem(final Siren siren, final int[] subSystem) {
        Siren clone = siren.clone();
        clone.setSubSystem(subSystem);
        Observable<Map> mapObservable = isapiRequest.setSiren(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.updateSirenSubSystem(subSystem, siren.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Picks the first repeater whose related flag is false. Unlike the siren search, there is no
     * wireless attribute check. When the list is empty or every entry is related, a Repeater with
     * id -1 is emitted.
     */
    private Observable<Repeater> fetchWirelessRepeaters() {
        Observable<List<Repeater>> repeatersObservable = isapiRequest.getRepeaters(false);
        Observable<Repeater> repeaterMap = repeatersObservable.map(new Function<List<Repeater>, Repeater>() {
            @Override
            public Repeater apply(List<Repeater> repeaterList) throws Exception {
                List<Repeater> wirelessRepeaters = new ArrayList<>();
                for (Repeater repeater : repeaterList) {
                    if (!repeater.isRelated()) {
                        wirelessRepeaters.add(repeater);
                    }
                }
                if (wirelessRepeaters.size() > 0) {
                    return wirelessRepeaters.get(0);
                } else {
                    Repeater repeater = new Repeater();
                    repeater.setId(-1);
                    return repeater;
                }
            }
        });
        return chainAfter(repeaterMap);
    }

    /**
     * Clones the free repeater and writes it with related set and the sequence. The -1 sentinel
     * becomes an error, and the cache is not changed.
     */
    public Observable<Boolean> addWirelessRepeater(final String seq) {
        return fetchWirelessRepeaters().observeOn(Schedulers.io())
                .flatMap(new Function<Repeater, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Repeater repeater) throws Exception {
                        if (repeater.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException(
                                    11,
                                    "\u5df2\u6dfb\u52a0\u4e2d\u7ee7\u5668\u6570\u8fbe\u5230\u4e0a\u9650"
                            ));
                        } else {
                            Repeater newRepeater = repeater.clone();
                            newRepeater.setRelated(true);
                            newRepeater.setSeq(seq);
                            Observable<Map> mapping = isapiRequest.setRepeater(newRepeater);
                            return mapToBoolean(mapping);
                        }
                    }
                });
    }

    /**
     * Same as addWirelessRepeater, with the linkage address also set on the clone.
     */
    public Observable<Boolean> addWirelessRepeaterWithLinkage(final String seq, final int linkageAddress) {
        return fetchWirelessRepeaters().observeOn(Schedulers.io())
                .flatMap(new Function<Repeater, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Repeater repeater) throws Exception {
                        if (repeater.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException(
                                    11,
                                    "\u5df2\u6dfb\u52a0\u4e2d\u7ee7\u5668\u6570\u8fbe\u5230\u4e0a\u9650"
                            ));
                        } else {
                            Repeater newRepeater = repeater.clone();
                            newRepeater.setRelated(true);
                            newRepeater.setSeq(seq);
                            newRepeater.setLinkageAddress(linkageAddress);
                            Observable<Map> mapping = isapiRequest.setRepeater(newRepeater);
                            return mapToBoolean(mapping);
                        }
                    }
                });
    }

    /**
     * Sends a clone with related cleared and removes the repeater from the cache after a non-null
     * response.
     */
    public Observable<Boolean> deleteWirelessRepeater(final Repeater repeater) {
        Repeater deletedRepeater = repeater.clone();
        deletedRepeater.setRelated(false);
        Observable<Map> mapObservable = isapiRequest.setRepeater(deletedRepeater);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.deleteWirelessRepeater(repeater);
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * Computes the lowest id in 1..idMax that is not in the hub's list. Example: idMax 3 and
     * existing ids 1 and 2 give id 3; existing ids 1, 2 and 3 give -1. The emitted RemoteControl
     * is new and carries only that id; addRemoteControlSync fills in the rest.
     */
    private Observable<RemoteControl> fetchUnusedRemoteControl(final RemoteCtrlCap remoteCtrlCap) {
        Observable<List<RemoteControl>> remoteControlObservable = isapiRequest.getRemoteControls(true);
        return remoteControlObservable.map(new Function<List<RemoteControl>, RemoteControl>() {
            @Override
            public RemoteControl apply(List<RemoteControl> remoteControlList) throws Exception {
                List<Integer> ids = new ArrayList<>();
                for (int i = 1; i < remoteCtrlCap.getIdMax() + 1; i++) {
                    ids.add(i);
                }
                List<Integer> addedIds = new ArrayList<>();
                for (RemoteControl remoteControl : remoteControlList) {
                    addedIds.add(remoteControl.getId());
                }
                ids.removeAll(addedIds);
                if (ids.size() > 0) {
                    int id = ids.get(0);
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
     * Emits the first keypad whose related flag is false, or a Keypad with id -1 when there is
     * none.
     */
    private Observable<Keypad> fetchWirelessKeypads() {
        Observable<List<Keypad>> addedKeypadObservable = isapiRequest.getKeypads(false);
        Observable<Keypad> keypadMap = addedKeypadObservable.map(new Function<List<Keypad>, Keypad>() {
            @Override
            public Keypad apply(List<Keypad> keypadList) throws Exception {
                List<Keypad> wirelessKeypads = new ArrayList<>();
                for (Keypad keypad : keypadList) {
                    if (!keypad.getRelated()) {
                        wirelessKeypads.add(keypad);
                    }
                }
                if (wirelessKeypads.size() > 0) {
                    return wirelessKeypads.get(0);
                } else {
                    Keypad keypad = new Keypad();
                    keypad.setId(-1);
                    return keypad;
                }
            }
        });
        return chainAfter(keypadMap);
    }

    /**
     * Emits the first card reader whose related flag is false, or a CardReader with id -1 when
     * there is none.
     */
    private Observable<CardReader> fetchWirelessCardReaders() {
        Observable<List<CardReader>> addedCardReaderObservable = isapiRequest.getCardReaders(false);
        Observable<CardReader> cardReaderMap = addedCardReaderObservable.map(new Function<List<CardReader>, CardReader>() {
            @Override
            public CardReader apply(List<CardReader> cardReaderList) throws Exception {
                List<CardReader> wirelessReaderList = new ArrayList<>();
                for (CardReader cardReader : cardReaderList) {
                    if (!cardReader.getRelated()) {
                        wirelessReaderList.add(cardReader);
                    }
                }
                if (wirelessReaderList.size() > 0) {
                    return wirelessReaderList.get(0);
                } else {
                    CardReader cardReader = new CardReader();
                    cardReader.setId(-1);
                    return cardReader;
                }
            }
        });
        return chainAfter(cardReaderMap);
    }

    /**
     * Gets the remote-control capability first and lets it choose the adding mode. Async mode puts
     * the hub into enrolment and waits for it to report a control; sync mode writes a control into
     * a free id. No linkage address or channel is given, so the async path passes -1 for both. No
     * explicit subsystem means the joint subsystem is used on its own.
     */
    public Observable<Boolean> addRemoteControl(final int jointSubsystemId,
                                                final String seq, final String name) {
        Observable<RemoteCtrlCap> remoteCtrlCObs = fetchRemoteCtrlCap();

        return remoteCtrlCObs.observeOn(Schedulers.io()).concatMap(new Function<RemoteCtrlCap, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(RemoteCtrlCap remoteCtrlCap) throws Exception {
                if (remoteCtrlCap == null) {
                    return Observable.error(new AxiomHubHttpException(
                            15,
                            "\u6dfb\u52a0\u5931\u8d25"
                    ));
                }
                if (remoteCtrlCap.isAddAsync()) {
                    return addRemoteControlAsync(jointSubsystemId, name, -1, -1, null);
                } else {
                    return addRemoteControlSync(jointSubsystemId, seq, name, remoteCtrlCap, null);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Like addRemoteControl, but the async enrolment request gets the given linkage address and
     * channel. The sync path does not use them.
     */
    public Observable<Boolean> addRemoteControlWithJointSubsystem(final int jointSubsystemId,
                                                                  final String seq,
                                                                  final String name,
                                                                  final int address,
                                                                  final int channelId) {
        Observable<RemoteCtrlCap> remoteCtrlCObs = fetchRemoteCtrlCap();

        return remoteCtrlCObs.observeOn(Schedulers.io()).concatMap(new Function<RemoteCtrlCap, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(RemoteCtrlCap remoteCtrlCap) throws Exception {
                if (remoteCtrlCap == null) {
                    return Observable.error(new AxiomHubHttpException(
                            15,
                            "\u6dfb\u52a0\u5931\u8d25"
                    ));
                }
                if (remoteCtrlCap.isAddAsync()) {
                    return addRemoteControlAsync(jointSubsystemId, name, address, channelId, null);
                } else {
                    return addRemoteControlSync(jointSubsystemId, seq, name, remoteCtrlCap, null);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Passes an explicit subsystem list to either mode. Address and channel stay at -1 in async
     * mode.
     */
    public Observable<Boolean> addRemoteControlWithSubSystem(final int jointSubsystemId,
                                                             final String seq,
                                                             final String name,
                                                             final int[] subSystem) {
        Observable<RemoteCtrlCap> remoteCtrlCObs = fetchRemoteCtrlCap();

        return remoteCtrlCObs.observeOn(Schedulers.io()).concatMap(new Function<RemoteCtrlCap, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(RemoteCtrlCap remoteCtrlCap) throws Exception {
                if (remoteCtrlCap == null) {
                    return Observable.error(new AxiomHubHttpException(
                            15,
                            "\u6dfb\u52a0\u5931\u8d25"
                    ));
                }
                if (remoteCtrlCap.isAddAsync()) {
                    return addRemoteControlAsync(jointSubsystemId, name, -1, -1, subSystem);
                } else {
                    return addRemoteControlSync(jointSubsystemId, seq, name, remoteCtrlCap, subSystem);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the capability cached on the device instead of fetching it, so fetchRemoteCtrlCap must
     * have stored it first, and the device must hold the hub ability. With both extension-module
     * support and relate-subsystem, the mode is chosen right here and every argument is used.
     * Otherwise the call goes to the variant whose fields apply, and each of those fetches the
     * capability again before choosing a mode.
     */
    public Observable<Boolean> addRemoteControlWithSubSystemAndLinkage(final int jointSubsystemId,
                                                                       final String seq,
                                                                       final String name,
                                                                       final int address,
                                                                       final int channelId,
                                                                       final int[] subSystem) {
        AlarmHostAbility alarmHostAbility = device.getAlarmHostAbility();
        boolean sptExtensionModule = alarmHostAbility.isSptExtensionModule();
        RemoteCtrlCap remoteCtrlCap = device.getRemoteCtrlCap();
        boolean relateSubSystem = remoteCtrlCap.isRelateSubSystem();
        if (sptExtensionModule && relateSubSystem) {
            if (remoteCtrlCap.isAddAsync()) {
                return addRemoteControlAsync(jointSubsystemId, name, address, channelId, subSystem);
            } else {
                return addRemoteControlSync(jointSubsystemId, seq, name, remoteCtrlCap, subSystem);
            }
        } else if (sptExtensionModule) {
            return addRemoteControlWithJointSubsystem(jointSubsystemId, seq, name, address, channelId);
        } else if (relateSubSystem) {
            return addRemoteControlWithSubSystem(jointSubsystemId, seq, name, subSystem);
        } else {
            return addRemoteControl(jointSubsystemId, seq, name);
        }
    }

    /**
     * Three steps: ask the hub to start enrolment with getDeviceInfoByType("enter", address,
     * channelId); poll until the hub reports a finished status; then write the reported control
     * back as related, named and enabled, with its subsystems. The control is added to the device
     * cache after a non-null response. A finished status without a control becomes an error.
     */
    private Observable<Boolean> addRemoteControlAsync(final int jointSubsystemId,
                                                      final String name,
                                                      final int address,
                                                      final int channelId,
                                                      final int[] subSystem) {
        Observable<Map> deviceInfoObs = isapiRequest.getDeviceInfoByType("enter", address, channelId);
        Observable<Boolean> deviceInfoOk = deviceInfoObs.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                return map != null;
            }
        });

        return deviceInfoOk.flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean success) throws Exception {
                // mapping non-null to true means any response lets enrolment continue; an error
                // from the request goes straight to the subscriber.
                if (!success) {
                    return Observable.error(new AxiomHubHttpException(
                            15,
                            "\u6dfb\u52a0\u5931\u8d25"
                    ));
                } else {
                    return observeRemoteControlStatus().flatMap(new Function<RemoteControlWithStatus, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(RemoteControlWithStatus remoteControlWithStatus) throws Exception {
                            RemoteControl remoteControl = remoteControlWithStatus.getRemoteControl();
                            if (remoteControl == null) {
                                return Observable.error(new AxiomHubHttpException(
                                        15,
                                        "\u6dfb\u52a0\u5931\u8d25"
                                ));
                            } else {
                                // A null or empty subsystem list falls back to a one-element list
                                // holding the joint subsystem id, so jointSubsystemId 2 gives [2].
                                if (subSystem == null || subSystem.length == 0) {
                                    remoteControl.setSubSystem(new int[]{jointSubsystemId});
                                } else {
                                    remoteControl.setSubSystem(subSystem);
                                }
                                remoteControl.setJointSubsystemID(jointSubsystemId);

                                remoteControl.setRelated(true);
                                remoteControl.setName(name);
                                remoteControl.setEnable(true);

                                return isapiRequest.setRemoteControl(remoteControl).map(new Function<Map, Boolean>() {
                                    @Override
                                    public Boolean apply(Map map) throws Exception {
                                        if (map == null) {
                                            return false;
                                        }
                                        device.addRemoteControl(remoteControl);
                                        return true;
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Polls the hub's enrolment status until it is no longer "processing", while a timeout timer
     * runs alongside. Both inner subscriptions sit in one CompositeDisposable, which is set as the
     * emitter's disposable. Disposing downstream therefore stops both, and whichever side finishes
     * first disposes the other as well.
     */
    private Observable<RemoteControlWithStatus> observeRemoteControlStatus() {
        return Observable.create(new ObservableOnSubscribe<RemoteControlWithStatus>() {
            @Override
            public void subscribe(final ObservableEmitter<RemoteControlWithStatus> emitter) throws Exception {
                // serialize is needed because the timer and the polling callbacks run on different
                // threads and can both call the emitter.
                final ObservableEmitter<RemoteControlWithStatus> e = emitter.serialize();
                final CompositeDisposable disposables = new CompositeDisposable();
                e.setDisposable(disposables);
                // Ticks come at 0, 5, 10, 15 and 20 seconds, and the counter moves 15, 10, 5, 0,
                // -5. The error fires on the fifth tick, about 20 seconds after subscription.
                Disposable timerDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                        .subscribe(new Consumer() {
                            // Seconds left before giving up; the first tick fires immediately
                            int remainingSeconds = 20;

                            @Override
                            public void accept(Object o) throws Exception {
                                countDown((Long) o);
                            }

                            public void countDown(Long interval) throws Exception {
                                remainingSeconds -= 5;
                                if (remainingSeconds < 0) {
                                    e.onError(new AxiomHubHttpException(
                                            15,
                                            "\u6dfb\u52a0\u5931\u8d25"
                                    ));
                                    // Disposing the composite also stops the polling, so no late
                                    // status reaches the already terminated emitter.
                                    disposables.dispose();
                                }
                            }
                        });

                // Each status item is delayed by one second, and repeat subscribes again once the
                // request completes. That gives one request about every second plus request time,
                // until a finished status, an error or the timeout disposes it.
                Disposable isapiDisposable = isapiRequest.getRemoteControlWithStatus()
                        .delay(1, TimeUnit.SECONDS).repeat()
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleStatus((RemoteControlWithStatus) o);
                            }

                            public void handleStatus(RemoteControlWithStatus remoteControlWithStatus)
                                    throws Exception {
                                boolean attained = false;
                                String status = remoteControlWithStatus.getStatus();
                                // Only a non-empty status other than "processing" counts as
                                // finished. An empty status or "processing" just waits for the
                                // next poll.
                                if (!TextUtils.isEmpty(status) && !status.equals("processing")) {
                                    attained = true;
                                }
                                if (!attained) {
                                    return;
                                }
                                e.onNext(remoteControlWithStatus);
                                e.onComplete();
                                disposables.dispose();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failing status request ends the whole wait with that error and
                                // cancels the timer too.
                                e.onError(throwable);
                                disposables.dispose();
                            }
                        });
                // The disposables are added after both subscriptions have started. If either side
                // has already disposed the composite, CompositeDisposable disposes the newly added
                // one straight away.
                disposables.add(timerDisposable);
                disposables.add(isapiDisposable);
            }
        });
    }

    /**
     * Gets the lowest free id from the capability's idMax and the hub's current list. It then
     * writes a related, enabled control with the name, the sequence as serial number and the
     * subsystems. On a non-null response the control is added to the device cache. A -1 id becomes
     * an error instead of a write.
     */
    private Observable<Boolean> addRemoteControlSync(final int jointSubsystemId,
                                                     final String seq,
                                                     final String name,
                                                     final RemoteCtrlCap remoteCtrlCap,
                                                     final int[] subSystem) {
        Observable<RemoteControl> controlObservable = fetchUnusedRemoteControl(remoteCtrlCap);
        Observable<Boolean> booleanMap = controlObservable.flatMap(new Function<RemoteControl, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final RemoteControl remoteControl) throws Exception {
                        if (remoteControl.getId() == -1) {
                            return Observable.error(new AxiomHubHttpException
                                    (10, "\u5df2\u6dfb\u52a0\u9065\u63a7\u5668\u6570\u8fbe\u5230\u4e0a\u9650"));
                        } else {
                            if (subSystem == null || subSystem.length == 0) {
                                remoteControl.setSubSystem(new int[]{jointSubsystemId});
                            } else {
                                remoteControl.setSubSystem(subSystem);
                            }
                            remoteControl.setJointSubsystemID(jointSubsystemId);

                            remoteControl.setRelated(true);
                            remoteControl.setSerialNo(seq);
                            remoteControl.setName(name);
                            remoteControl.setEnable(true);

                            Observable<Map> mapping =
                                    isapiRequest.setRemoteControl(remoteControl);
                            return mapping.map(
                                    new Function<Map, Boolean>() {
                                        @Override
                                        public Boolean apply(Map map) throws Exception {
                                            if (map == null) {
                                                return false;
                                            }
                                            device.addRemoteControl(remoteControl);
                                            return true;
                                        }
                                    });
                        }
                    }
                }
        );
        return booleanMap;
    }

    /**
     * Removes the control from the device cache after a non-null response to getDeviceInfo for the
     * control's id; otherwise returns false.
     */
    public Observable<Boolean> deleteRemoteControl(final RemoteControl remoteControl) {
        Observable<Map> mapObservable = isapiRequest.getDeviceInfo(remoteControl.getId());
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.deleteRemoteControl(remoteControl);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The clone carries the new name to the hub. On success, both the caller's object and the
     * device cache get the name, so code holding the passed object sees the change.
     */
    public Observable<Boolean> updateRemoteControlName(final RemoteControl remoteControl,
                                                       final String newName) {
        RemoteControl deletedRemoteControl = remoteControl.clone();
        deletedRemoteControl.setName(newName);
        Observable<Map> mapObservable = isapiRequest.setRemoteControl(deletedRemoteControl);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            remoteControl.setName(newName);
                            device.updateRemoteControlName(newName, remoteControl.getId());
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * The same two-place update as the rename, for the enable flag.
     */
    public Observable<Boolean> updateRemoteControlEnable(final RemoteControl remoteControl,
                                                         final boolean enable) {
        RemoteControl deletedRemoteControl = remoteControl.clone();
        deletedRemoteControl.setEnable(enable);
        Observable<Map> mapObservable = isapiRequest.setRemoteControl(deletedRemoteControl);
        return mapObservable.map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            remoteControl.setEnable(enable);
                            device.updateRemoteControlEnable(enable, remoteControl.getId());
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * After success, only the passed object receives the subsystem list; no device method is
     * called here.
     */
    public Observable<Boolean> updateRemoteControlSubSystem(final RemoteControl remoteControl,
                                                            final int[] subSystem) {
        RemoteControl clone = remoteControl.clone();
        clone.setSubSystem(subSystem);
        Observable<Map> mapObservable = isapiRequest.setRemoteControl(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    remoteControl.setSubSystem(subSystem);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Capability first, then the full list. As the list passes through, it replaces the device's
     * remote controls. A null capability becomes an AxiomHubHttpException instead of a list
     * request.
     */
    public Observable<List<RemoteControl>> fetchRemoteControls() {
        return fetchRemoteCtrlCap()
                .observeOn(Schedulers.io())
                .concatMap(new Function<RemoteCtrlCap, ObservableSource<? extends List<RemoteControl>>>() {
                    @Override
                    public ObservableSource<? extends List<RemoteControl>> apply(final RemoteCtrlCap remoteCtrlCap) throws Exception {
                        if (remoteCtrlCap == null) {
                            return Observable.error(new AxiomHubHttpException(
                                    16,
                                    "\u83b7\u53d6\u5931\u8d25"
                            ));
                        } else {
                            return isapiRequest.getRemoteControls(true)
                                    .doOnNext(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            saveRemoteControls((List) o);
                                        }

                                        public void saveRemoteControls(List<RemoteControl> remoteControlList) throws Exception {
                                            device.setRemoteControls(remoteControlList);
                                        }
                                    });
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same cache-then-network shape as getSirenCap, firstElement included, so at most one
     * capability is emitted and it is saved to the device.
     */
    public Observable<RemoteCtrlCap> fetchRemoteCtrlCap() {
        Observable<RemoteCtrlCap> obtainedCapObservable = Observable.create(new ObservableOnSubscribe<RemoteCtrlCap>() {
            @Override
            public void subscribe(ObservableEmitter<RemoteCtrlCap> e) throws Exception {
                RemoteCtrlCap remoteCtrlCap = device.getRemoteCtrlCap();
                if (remoteCtrlCap == null) {
                    e.onComplete();
                } else {
                    e.onNext(remoteCtrlCap);
                    e.onComplete();
                }
            }
        });
        Observable<RemoteCtrlCap> fetchedCapObservable = Observable.concat(obtainedCapObservable, isapiRequest.getRemoteCtrlCap());
        return chainAfter(fetchedCapObservable.firstElement().toObservable().subscribeOn(Schedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveRemoteCtrlCap((RemoteCtrlCap) o);
                    }

                    public void saveRemoteCtrlCap(RemoteCtrlCap remoteCtrlCap) throws Exception {
                        device.setRemoteCtrlCap(remoteCtrlCap);
                    }
                }));
    }

    /**
     * Capability first, then the full card-reader list, which overwrites the device's card readers
     * as it is emitted. A null capability becomes an error.
     */
    public Observable<List<CardReader>> fetchCardReaders() {
        return fetchCardReaderCap()
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<CardReaderCap, ObservableSource<? extends List<CardReader>>>() {
                    @Override
                    public ObservableSource<? extends List<CardReader>> apply(final CardReaderCap cardReaderCap) throws Exception {
                        if (cardReaderCap == null) {
                            return Observable.error(new AxiomHubHttpException(
                                    16,
                                    "\u83b7\u53d6\u5931\u8d25"
                            ));
                        } else {
                            return isapiRequest.getCardReaders(true)
                                    .doOnNext(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            saveCardReaders((List) o);
                                        }

                                        public void saveCardReaders(List<CardReader> cardReaderList) throws Exception {
                                            device.setCardReaders(cardReaderList);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Uses the cached capability when there is one and otherwise the hub's. Each emitted value is
     * written back to the device. There is no firstElement here, so every item from the concat
     * reaches the subscriber.
     */
    public Observable<CardReaderCap> fetchCardReaderCap() {
        Observable<CardReaderCap> obtainedCapObservable = Observable.create(new ObservableOnSubscribe<CardReaderCap>() {
            @Override
            public void subscribe(ObservableEmitter<CardReaderCap> e) throws Exception {
                CardReaderCap cardReaderCap = device.getCardReaderCap();
                if (cardReaderCap == null) {
                    e.onComplete();
                } else {
                    e.onNext(cardReaderCap);
                }
            }
        });
        Observable<CardReaderCap> fetchedCapObservable = Observable.concat(obtainedCapObservable, isapiRequest.getCardReaderCap());
        return fetchedCapObservable.subscribeOn(Schedulers.io()).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                saveCardReaderCap((CardReaderCap) o);
            }

            public void saveCardReaderCap(CardReaderCap cardReaderCap) throws Exception {
                device.setCardReaderCap(cardReaderCap);
            }
        });
    }

    /**
     * Sends a clone with related cleared. After a non-null response, the cached card reader with
     * that id is removed.
     */
    public Observable<Boolean> deleteCardReader(CardReader cardReader) {
        CardReader deletedCardReader = cardReader.clone();

        deletedCardReader.setRelated(false);
        Observable<Map> mapObservable = isapiRequest.setCardReader(deletedCardReader);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.deleteCardReader(cardReader.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a new CardReader instead of cloning, and copies only the chosen slot's id and name.
     * The new entry is related, carries seq, starts in subsystem 1 and has the buzzer on. The -1
     * sentinel becomes an error.
     */
    public Observable<Boolean> addWirelessCardReader(final String seq) {
        return fetchWirelessCardReaders().observeOn(Schedulers.io()).flatMap(new Function<CardReader, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final CardReader cardReader) throws Exception {
                if (cardReader.getId() == -1) {
                    return Observable.error(new AxiomHubHttpException(
                            14,
                            "\u5df2\u6dfb\u52a0\u65e0\u7ebf\u8bfb\u5361\u5668\u8fbe\u5230\u4e0a\u9650"
                    ));
                } else {
                    CardReader newReader = new CardReader();

                    newReader.setRelated(true);
                    newReader.setSeq(seq);
                    newReader.setId(cardReader.getId());
                    newReader.setName(cardReader.getName());
                    newReader.setSubSystem(new int[]{1});
                    newReader.setBuzzerEnabled(true);

                    Observable<Map> mapping = isapiRequest.setCardReader(newReader);
                    return mapToBoolean(mapping);
                }
            }
        });
    }

    /**
     * The clone carries the name. After success, only the passed card reader is renamed; the
     * device cache is not called.
     */
    public Observable<Boolean> updateCardReaderName(final CardReader cardReader, final String newName) {
        CardReader clone = cardReader.clone();
        clone.setName(newName);
        Observable<Map> mapObservable = isapiRequest.setCardReader(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    cardReader.setName(newName);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After success, only the passed card reader gets the subsystem list.
     */
    public Observable<Boolean> updateCardReaderSubSystem(final CardReader cardReader, final int[] subSystem) {
        CardReader clone = cardReader.clone();
        clone.setSubSystem(subSystem);
        Observable<Map> mapObservable = isapiRequest.setCardReader(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    cardReader.setSubSystem(subSystem);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After success, only the passed card reader gets the buzzer flag.
     */
    public Observable<Boolean> updateCardReaderBuzzer(final CardReader cardReader, final boolean enable) {
        CardReader clone = cardReader.clone();
        clone.setBuzzerEnabled(enable);
        Observable<Map> mapObservable = isapiRequest.setCardReader(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    cardReader.setBuzzerEnabled(enable);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * On hubs with module-lock support, the chain runs keypad capability, module-lock capability,
     * the full keypad list (saved to the device), and then the module locks, which are merged into
     * those keypads and saved again. The capability values only serve to cache themselves on the
     * device. Hubs without that support, or a device whose ability is missing, take the simpler
     * path at the end.
     */
    public Observable<List<Keypad>> fetchKeypads() {
        AlarmHostAbility alarmHostAbility = device.getAlarmHostAbility();
        if (alarmHostAbility != null) {
            if (alarmHostAbility.isSupportModuleLock()) {
                return fetchKeypadCap()
                        .subscribeOn(Schedulers.io())
                        .concatMap(new Function<KeypadCap, ObservableSource<ModuleLockCap>>() {
                            @Override
                            public ObservableSource<ModuleLockCap> apply(KeypadCap keypadCap) throws Exception {
                                return fetchModuleLockCap();
                            }
                        })
                        .concatMap(new Function<ModuleLockCap, ObservableSource<List<Keypad>>>() {
                            @Override
                            public ObservableSource<List<Keypad>> apply(ModuleLockCap moduleLockCap) throws Exception {
                                return isapiRequest.getKeypads(true)
                                        .doOnNext(new Consumer() {
                                            @Override
                                            public void accept(Object o) throws Exception {
                                                saveKeypads((List) o);
                                            }

                                            public void saveKeypads(List<Keypad> keypadList)
                                                    throws Exception {
                                                device.setKeypads(keypadList);
                                            }
                                        });
                            }
                        })
                        .concatMap(new Function<List<Keypad>, ObservableSource<List<Keypad>>>() {
                            @Override
                            public ObservableSource<List<Keypad>> apply(final List<Keypad> keypadList) throws Exception {
                                return fetchModuleLocks()
                                        .map(new Function<List<ModuleLock>, List<Keypad>>() {
                                            @Override
                                            public List<Keypad> apply(List<ModuleLock> moduleLocks) throws Exception {
                                                // Attaches each lock whose id matches the keypad's
                                                // id and whose type is "keypad". With K keypads and
                                                // L locks that is K × L comparisons. A keypad
                                                // without a matching lock keeps whatever lock it
                                                // already had.
                                                for (Keypad keypad : keypadList) {
                                                    for (ModuleLock moduleLock : moduleLocks) {
                                                        if (keypad.getId() == moduleLock.getId()
                                                                && moduleLock.getType().equals("keypad")) {
                                                            keypad.setModuleLock(moduleLock);
                                                        }
                                                    }
                                                }
                                                // The list is set on the device again so the cached
                                                // keypads carry their locks, which
                                                // updateKeypadLockedTime relies on.
                                                device.setKeypads(keypadList);
                                                return keypadList;
                                            }
                                        });
                            }
                        });
            }
        }

        // Capability, then the full keypad list saved to the device. A null capability becomes an
        // error.
        return fetchKeypadCap()
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<KeypadCap, ObservableSource<? extends List<Keypad>>>() {
                    @Override
                    public ObservableSource<? extends List<Keypad>> apply(final KeypadCap keypadCap) throws Exception {
                        if (keypadCap == null) {
                            return Observable.error(new AxiomHubHttpException(
                                    16,
                                    "\u83b7\u53d6\u5931\u8d25"
                            ));
                        } else {
                            return isapiRequest.getKeypads(true)
                                    .doOnNext(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            saveKeypads((List) o);
                                        }

                                        public void saveKeypads(List<Keypad> keypadList) throws Exception {
                                            device.setKeypads(keypadList);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Cached keypad capability, or the hub's when none is cached. Each emitted value is stored on
     * the device.
     */
    public Observable<KeypadCap> fetchKeypadCap() {
        Observable<KeypadCap> obtainedCapob = Observable.create(new ObservableOnSubscribe<KeypadCap>() {
            @Override
            public void subscribe(ObservableEmitter<KeypadCap> e) throws Exception {
                KeypadCap keypadCap = device.getKeypadCap();
                if (keypadCap == null) {
                    e.onComplete();
                } else {
                    e.onNext(keypadCap);
                }
            }
        });
        Observable<KeypadCap> fetchedCap = isapiRequest.getKeypadCap();
        Observable<KeypadCap> keypadCap = Observable.concat(obtainedCapob, fetchedCap);
        return keypadCap.subscribeOn(Schedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveKeypadCap((KeypadCap) o);
                    }

                    public void saveKeypadCap(KeypadCap cap) throws Exception {
                        device.setKeypadCap(cap);
                    }
                });
    }

    /**
     * The same cache-then-network lookup for the module-lock capability, saved to the device as it
     * is emitted.
     */
    private Observable<ModuleLockCap> fetchModuleLockCap() {
        Observable<ModuleLockCap> obtainedCapob = Observable.create(new ObservableOnSubscribe<ModuleLockCap>() {
            @Override
            public void subscribe(ObservableEmitter<ModuleLockCap> e) throws Exception {
                ModuleLockCap moduleLockCap = device.getModuleLockCap();
                if (moduleLockCap == null) {
                    e.onComplete();
                } else {
                    e.onNext(moduleLockCap);
                }
            }
        });
        Observable<ModuleLockCap> fetchedCap = isapiRequest.getModuleLockCap();
        Observable<ModuleLockCap> keypadCap = Observable.concat(obtainedCapob, fetchedCap);
        return keypadCap.subscribeOn(Schedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveModuleLockCap((ModuleLockCap) o);
                    }

                    public void saveModuleLockCap(ModuleLockCap cap) throws Exception {
                        device.setModuleLockCap(cap);
                    }
                });
    }

    /**
     * Sends a clone with related cleared and removes the cached keypad by id after a non-null
     * response.
     */
    public Observable<Boolean> deleteKeypad(final Keypad keypad) {
        Keypad clone = keypad.clone();
        clone.setRelated(false);
        Observable<Map> mapObservable = isapiRequest.setKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.deleteKeypad(keypad.getId());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Unlike the other add methods, the chosen keypad is changed in place rather than cloned. It
     * is sent related, with the sequence, subsystem 1, and buzzer, card swiping and arm-by-key all
     * enabled. The -1 sentinel becomes an error.
     */
    public Observable<Boolean> addWirelessKeypad(final String seq) {
        return fetchWirelessKeypads().observeOn(Schedulers.io()).flatMap(new Function<Keypad, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final Keypad keypad) throws Exception {
                if (keypad.getId() == -1) {
                    return Observable.error(new AxiomHubHttpException(
                            13,
                            "\u5df2\u6dfb\u52a0\u65e0\u7ebf\u952e\u76d8\u8fbe\u5230\u4e0a\u9650"
                    ));
                } else {
                    keypad.setRelated(true);
                    keypad.setSeq(seq);
                    keypad.setSubSystem(new int[]{1});
                    keypad.setBuzzerEnabled(true);
                    keypad.setSwipingCardEnabled(true);
                    keypad.setArmByKeyEnabled(true);
                    Observable<Map> mapping = isapiRequest.setKeypad(keypad);
                    return mapToBoolean(mapping);
                }
            }
        });
    }

    /**
     * The clone carries the new name to the request. The passed keypad is renamed only after a
     * non-null response.
     */
    public Observable<Boolean> updateKeypadName(final Keypad keypad, final String name) {
        Keypad clone = keypad.clone();
        clone.setName(name);
        Observable<Map> mapObservable = isapiRequest.deleteKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    keypad.setName(name);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After success, only the passed keypad gets the subsystem list.
     */
    public Observable<Boolean> updateKeypadSubSystem(final Keypad keypad, final int[] subSystem) {
        Keypad clone = keypad.clone();
        clone.setSubSystem(subSystem);
        Observable<Map> mapObservable = isapiRequest.setKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    keypad.setSubSystem(subSystem);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After success, only the passed keypad gets the buzzer flag.
     */
    public Observable<Boolean> updateKeypadBuzzer(final Keypad keypad, final boolean enable) {
        Keypad clone = keypad.clone();
        clone.setBuzzerEnabled(enable);
        Observable<Map> mapObservable = isapiRequest.setKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    keypad.setBuzzerEnabled(enable);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After success, only the passed keypad gets the card-swiping flag.
     */
    public Observable<Boolean> updateKeypadSwipingCard(final Keypad keypad, final boolean enable) {
        Keypad clone = keypad.clone();
        clone.setSwipingCardEnabled(enable);
        Observable<Map> mapObservable = isapiRequest.setKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    keypad.setSwipingCardEnabled(enable);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After success, only the passed keypad gets the arm-by-key flag.
     */
    public Observable<Boolean> updateKeypadArmByKey(final Keypad keypad, final boolean enable) {
        Keypad clone = keypad.clone();
        clone.setArmByKeyEnabled(enable);
        Observable<Map> mapObservable = isapiRequest.setKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    keypad.setArmByKeyEnabled(enable);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After success, only the passed keypad gets the enabled flag.
     */
    public Observable<Boolean> updateKeypadEnabled(final Keypad keypad, final boolean enabled) {
        Keypad clone = keypad.clone();
        clone.setEnabled(enabled);
        Observable<Map> mapObservable = isapiRequest.setKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    keypad.setEnabled(enabled);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Setting a time range also enables the keypad, both in the request and on the passed object
     * after success.
     */
    public Observable<Boolean> updateKeypadTimeRange(final Keypad keypad, final String beginTime,
                                                     final String endTime) {
        Keypad clone = keypad.clone();
        clone.setEnabled(true);
        clone.setBeginTime(beginTime);
        clone.setEndTime(endTime);
        Observable<Map> mapObservable = isapiRequest.setKeypad(clone);
        return mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    keypad.setEnabled(true);
                    keypad.setBeginTime(beginTime);
                    keypad.setEndTime(endTime);
                    return true;
                }
                return false;
            }
        });
    }

    public Observable<List<ModuleLock>> fetchModuleLocks() {
        return isapiRequest.getModuleLocks();
    }

    /**
     * Precondition: the cached keypad with this id must already carry a module lock, as
     * fetchKeypads attaches on hubs with module-lock support, because both are dereferenced
     * directly after a non-null response.
     */
    public Observable<Boolean> updateKeypadLockedTime(int keypadId, int time) {
        Observable<Map> mapObservable = isapiRequest.getDeviceInfoRange(keypadId, time);
        Observable<Boolean> booleanObservable = mapObservable.map(new Function<Map, Boolean>() {
            @Override
            public Boolean apply(Map map) throws Exception {
                if (map != null) {
                    device.getKeypad(keypadId).getModuleLock().setLockedTime(time);
                    return true;
                }
                return false;
            }
        });
        return booleanObservable;
    }

    /**
     * Keeps the keypads whose address appears in the capability's keypad address list. The result
     * follows the order of that list and takes the first keypad for each address. Example:
     * addresses [3, 1] over keypads at addresses 1, 2 and 3 give the keypad at 3, then the one at
     * 1. Addresses with no keypad are skipped, and an empty address list returns an empty list
     * without requesting keypads.
     */
    public Observable<List<Keypad>> fetchKeypadsByAddress() {
        Observable<RemoteControlModeCap> remoteControlModeObservable = isapiRequest.getRemoteControlModeCap();
        return remoteControlModeObservable.flatMap(new Function<RemoteControlModeCap, ObservableSource<List<Keypad>>>() {
            @Override
            public ObservableSource<List<Keypad>> apply(RemoteControlModeCap remoteControlModeCap) throws Exception {
                final List<Integer> keypadAddress = remoteControlModeCap.getKeypadAddress();
                final List<Keypad> keypads = new ArrayList<>();
                if (keypadAddress.size() == 0) {
                    return Observable.just(keypads);
                }
                return isapiRequest.getKeypadList()
                        .map(new Function<List<Keypad>, List<Keypad>>() {
                            @Override
                            public List<Keypad> apply(List<Keypad> keypadList) throws Exception {
                                for (int address : keypadAddress) {
                                    for (Keypad keypad : keypadList) {
                                        if (keypad.getAddress() == address) {
                                            keypads.add(keypad);
                                            // break takes only the first keypad per address. A
                                            // repeated address in the capability list would add
                                            // that keypad again.
                                            break;
                                        }
                                    }
                                }
                                return keypads;
                            }
                        })
                        .subscribeOn(Schedulers.io());
            }
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The same address filter for extension modules, using the capability's wireless receiver
     * addresses and the module list from the hub interface. Order follows the address list, and an
     * empty list returns at once.
     */
    public Observable<List<ExtensionModule>> fetchExtensionModulesByAddress() {
        final IAxiomHubISAPIRequest axiomHubISAPIRequest = new AxiomHubISAPIRequest(device);
        Observable<RemoteControlModeCap> remoteControlModeObservable = isapiRequest.getRemoteControlModeCap();
        return remoteControlModeObservable.flatMap(new Function<RemoteControlModeCap, ObservableSource<List<ExtensionModule>>>() {
            @Override
            public ObservableSource<List<ExtensionModule>> apply(RemoteControlModeCap remoteControlModeCap) throws Exception {
                final List<Integer> extensionAddress = remoteControlModeCap.getWirelessRecvAddress();
                final List<ExtensionModule> extensionModules = new ArrayList<>();
                if (extensionAddress.size() == 0) {
                    return Observable.just(extensionModules);
                }
                return axiomHubISAPIRequest.getExtensionModules()
                        .map(new Function<List<ExtensionModule>, List<ExtensionModule>>() {
                            @Override
                            public List<ExtensionModule> apply(List<ExtensionModule> extensionModuleList) throws Exception {
                                for (int address : extensionAddress) {
                                    for (ExtensionModule extensionModule : extensionModuleList) {
                                        if (extensionModule.getAddress() == address) {
                                            extensionModules.add(extensionModule);
                                            break;
                                        }
                                    }
                                }
                                return extensionModules;
                            }
                        })
                        .subscribeOn(Schedulers.io());
            }
        })
                .subscribeOn(Schedulers.io())
                ;
    }

    /**
     * The same address filter for keypads, with the addresses taken from the hub's card mode
     * capability instead of the remote-control mode capability.
     */
    public Observable<List<Keypad>> fetchKeypadsByCardMode() {
        AxiomHubISAPIRequest axiomHubISAPIRequest = new AxiomHubISAPIRequest(device);
        Observable<CardModeCap> cardModeObservable = axiomHubISAPIRequest.getCardModeCap();
        return cardModeObservable.flatMap(new Function<CardModeCap, ObservableSource<List<Keypad>>>() {
            @Override
            public ObservableSource<List<Keypad>> apply(CardModeCap cardModeCap) throws Exception {
                final List<Integer> keypadAddress = cardModeCap.getKeypadAddress();
                final List<Keypad> keypads = new ArrayList<>();
                if (keypadAddress.size() == 0) {
                    return Observable.just(keypads);
                }
                return isapiRequest.getKeypadList()
                        .map(new Function<List<Keypad>, List<Keypad>>() {
                            @Override
                            public List<Keypad> apply(List<Keypad> keypadList) throws Exception {
                                for (int address : keypadAddress) {
                                    for (Keypad keypad : keypadList) {
                                        if (keypad.getAddress() == address) {
                                            keypads.add(keypad);
                                            break;
                                        }
                                    }
                                }
                                return keypads;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        ;
            }
        }).subscribeOn(Schedulers.io());
    }
}
