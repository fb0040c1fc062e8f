/*
 * Reads and edits the expansion devices of one alarm host (wireless output modules and their
 * outputs, repeaters, sirens and remote controls) through an IExpandDeviceHCNetRequest built for
 * the host that AlarmHostStore holds under the given serial. Each public method wraps a blocking
 * request in an RxJava Observable. Most of these run on Schedulers.io(), and on success each edit
 * writes the same change into the cached AlarmHostDevice. On failure most emit a
 * SentinelsException holding GaiaError's current error. The full read, queryExpandDevice, runs
 * several fetches in parallel on a thread pool and waits on a latch. It then merges signal
 * strength, output links and tamper bits into the fetched lists before it replaces the cached
 * lists.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.service.corebusiness.alarmhost.error.AlarmHostError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.ExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.Signal;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.corerequest.alarmhost.expanddevice.ExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ExpandDeviceBusiness implements IExpandDeviceBusiness {

    /**
     * One pool per instance, used for every queryExpandDevice call. A cached pool creates threads
     * as needed, so all fetch tasks of one query can run at the same time.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The host's entry from AlarmHostStore. Every successful edit and full read writes into this
     * object, so it stays in step with what the device accepted.
     */
    private AlarmHostDevice mAlarmHostDevice;
    private String mSerial;
    private IExpandDeviceHCNetRequest mRequest;
    private CountDownLatch mCountDownLatch;

    /**
     * The store must already hold a device for deviceSerial. The lookup result goes through
     * CheckUtil.checkNotNull before the request object is built from it, and all later calls use
     * that request.
     */
    public ExpandDeviceBusiness(String deviceSerial) {
        mSerial = deviceSerial;
        mAlarmHostDevice = AlarmHostStore.getInstance().getDevice(mSerial);
        CheckUtil.checkNotNull(mAlarmHostDevice);
        mRequest = new ExpandDeviceHCNetRequest(mAlarmHostDevice);
    }

    /**
     * Emits one ExpandDevice or an error built from the current GaiaError. The blocking query runs
     * on the Schedulers.io() thread, never the caller's.
     */
    @Override
    public Observable<ExpandDevice> getExpandDevice() {
        return Observable.create(new ObservableOnSubscribe<ExpandDevice>() {
            @Override
            public void subscribe(ObservableEmitter<ExpandDevice> emitter) throws Exception {
                // This blocks for up to 60 seconds in queryExpandDevice. A null result means the
                // query failed, and the current GaiaError is wrapped as it stands at that moment.
                ExpandDevice expandDevice = queryExpandDevice();
                if (expandDevice == null) {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                } else {
                    // Only onNext is called here and onComplete never is, so subscribers get at
                    // most one item and no completion signal.
                    emitter.onNext(expandDevice);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the ability flags and the device type to decide which fetches apply, runs each as a
     * task that shares one latch, and waits up to 60 seconds. It returns an empty ExpandDevice
     * when nothing is supported. It returns null after posting the first failed task's error, on
     * timeout, or on interruption. Otherwise it returns the assembled ExpandDevice and has
     * replaced the matching cached lists.
     */
    private ExpandDevice queryExpandDevice() {
        GetSirenRunnable sirenRunnable = null;
        GetRepeaterRunnable repeaterRunnable = null;
        GetWirelessOutputModuleRunnable wirelessOutputModuleRunnable = null;
        GetOutputWithStateRunnable getOutputWithStateRunnable = null;
        GetRemoteControlRunnable remoteControlRunnable = null;
        GetSignalRunnable signalRunnable = null;
        GetTamperStatusRunnable tamperStatusRunnable = null;
        int ret = 0;
        /* 判断设备是否支持遥控器 */
        AlarmHostAbility ability = mAlarmHostDevice.getAlarmHostAbility();
        // Each flag below becomes 1 only when the ability getter returns exactly 1. Any other
        // value, 2 for example, counts as unsupported.
        int isSupportRemote =
                (ability.getIsSupportRemoteControlCfg() == 1 ? 1 : 0);
        /* 判断设备是否支持无线输出模块 */
        int isSupportOutModule =
                (ability.getIsSupportOutputModuleCfg() == 1 ? 1 : 0);
        /* 判断设备是否支持子系统输出状态 */
        int isSupportOutput =
                (ability.getIsSupportTriggerCfg() == 1 ? 1 : 0);
        /* 判断设备是否支持无线中继器 */
        int isSupportRepeater =
                (ability.getIsSupportRepeaterModuleCfg() == 1 ? 1 : 0);
        /* 判断是否支持防拆状态的获取 */
        int isSupportTamperState =
                (isSupportRepeater != 0 || isSupportOutModule != 0)
                        && mAlarmHostDevice.getDeviceType() == 0
                        ? 1 : 0;
        /* 判断是否支持无线声光报警器 */
        int isSupportSiren =
                ability.getIsSupportwirelessSirenCfg() == 1
                        && mAlarmHostDevice.getDeviceType() != 0 ? 1 : 0;
        // ret is the latch count and must equal the number of tasks submitted below, since every
        // task is handed that latch. Example: remote, output module, trigger and repeater support
        // on device type 0 gives 1 + 2 + 1 + 1 (tamper) + 1 (signal) + 0 = 6. That matches the
        // signal, module, output state, repeater, remote and tamper tasks.
        if (isSupportRemote != 0) ret += 1;
        // Counts 2 because this case starts two tasks: the module list and the outputs with their
        // state.
        if (isSupportOutModule != 0 && isSupportOutput != 0) ret += 2;
        if (isSupportRepeater != 0) ret += 1;
        if (isSupportTamperState != 0) ret += 1;
        // The signal task serves modules, repeaters and sirens alike, so it is counted once if any
        // one of them applies.
        if ((isSupportOutModule != 0 && isSupportOutput != 0)
                || isSupportRepeater != 0
                || isSupportSiren != 0) ret += 1;
        if (isSupportSiren != 0) ret += 1;
        // With no supported type, no task is started and an empty ExpandDevice is returned. The
        // cached lists on the host are left as they were.
        if (ret == 0) {
            return new ExpandDevice();
        }
        // A new latch per call means concurrent queries never count down each other's latch.
        CountDownLatch mCountDownLatch = new CountDownLatch(ret);
        // Each condition below must match its increment above. If a task is added without raising
        // ret, the await returns before that task ends. If ret is raised without a task, every
        // query waits the full 60 seconds.
        if ((isSupportOutModule != 0 && isSupportOutput != 0)
                || isSupportRepeater != 0
                || isSupportSiren != 0) {
            signalRunnable = new GetSignalRunnable(mCountDownLatch, mRequest);
            executor.submit(signalRunnable);
        }
        // Both tasks start together. Later code reads getOutputWithStateRunnable whenever
        // wirelessOutputModuleRunnable is non-null, and relies on this pairing.
        if (isSupportOutModule != 0 && isSupportOutput != 0) {
            wirelessOutputModuleRunnable = new GetWirelessOutputModuleRunnable(mCountDownLatch, mRequest);
            executor.submit(wirelessOutputModuleRunnable);
            getOutputWithStateRunnable = new GetOutputWithStateRunnable(mCountDownLatch, mRequest);
            executor.submit(getOutputWithStateRunnable);
        }
        if (isSupportRepeater != 0) {
            repeaterRunnable = new GetRepeaterRunnable(mCountDownLatch, mRequest);
            executor.submit(repeaterRunnable);
        }
        if (isSupportSiren != 0) {
            sirenRunnable = new GetSirenRunnable(mCountDownLatch, mRequest);
            executor.submit(sirenRunnable);
        }
        if (isSupportRemote != 0) {
            // Only the remote-control task also receives the serial, and only the tamper task
            // receives the device instead of the request.
            remoteControlRunnable = new GetRemoteControlRunnable(mCountDownLatch, mRequest, mSerial);
            executor.submit(remoteControlRunnable);
        }
        if (isSupportTamperState != 0) {
            tamperStatusRunnable = new GetTamperStatusRunnable(mCountDownLatch, mAlarmHostDevice);
            executor.submit(tamperStatusRunnable);
        }
        try {
            // await returns false when 60 seconds pass before the count reaches zero. Tasks still
            // running are not cancelled here.
            if (mCountDownLatch.await(60L, TimeUnit.SECONDS)) {
                // Failures are checked in a fixed order: signal, output modules, output states,
                // repeaters, sirens, remote controls, tamper. Only the first failed task's error
                // is posted, and the later tasks' results are dropped.
                if (null != signalRunnable && !signalRunnable.success) {
                    GaiaError.postError(signalRunnable.error);
                    return null;
                }
                if (null != wirelessOutputModuleRunnable && !wirelessOutputModuleRunnable.success) {
                    GaiaError.postError(wirelessOutputModuleRunnable.error);
                    return null;
                }
                if (null != getOutputWithStateRunnable && !getOutputWithStateRunnable.success) {
                    GaiaError.postError(getOutputWithStateRunnable.error);
                    return null;
                }
                if (null != repeaterRunnable && !repeaterRunnable.success) {
                    GaiaError.postError(repeaterRunnable.error);
                    return null;
                }
                if (null != sirenRunnable && !sirenRunnable.success) {
                    GaiaError.postError(sirenRunnable.error);
                    return null;
                }
                if (null != remoteControlRunnable && !remoteControlRunnable.success) {
                    GaiaError.postError(remoteControlRunnable.error);
                    return null;
                }
                if (null != tamperStatusRunnable && !tamperStatusRunnable.success) {
                    GaiaError.postError(tamperStatusRunnable.error);
                    return null;
                }
                Map<String, Signal> signalList = null;
                List<Repeater> repeaterList = null;
                List<Siren> sirenList = null;
                List<OutputModule> wirelessOutputModuleList = null;
                // Module, repeater and siren lists are read only inside this branch. That is
                // enough, because the signal task is started whenever any of those three is.
                if (null != signalRunnable) {
                    signalList = signalRunnable.signals;
                    if (null != wirelessOutputModuleRunnable) {
                        wirelessOutputModuleList = wirelessOutputModuleRunnable.outputModules;
                        if (null != wirelessOutputModuleList) {
                            for (OutputModule module : wirelessOutputModuleList) {
                                // Signals are keyed by the device's seq string. A module with no
                                // entry in the map keeps whatever signal it already had.
                                Signal signal = signalList.get(module.getSeq());
                                if (null != signal) {
                                    module.setSignal(signal.getSignalPower());
                                }
                            }
                        }
                        // This cannot be null here, since the output-state task is created in the
                        // same branch as the module task.
                        List<Output> outputWithStateList = getOutputWithStateRunnable.outputs;
                        if (null != outputWithStateList) {
                            // Each output is joined to every module whose id equals its output
                            // module number. The output takes that module's seq, is marked offline
                            // when the module's signal is 0 or below, and is added as the module's
                            // trigger. This runs after the signal merge so that the offline flag
                            // uses the fresh signal.
                            for (Output output : outputWithStateList) {
                                if (null != wirelessOutputModuleList) {
                                    for (OutputModule module : wirelessOutputModuleList) {
                                        if (module.getId() == output.getOutputModuleNo()) {
                                            output.setOutputModuleSerial(module.getSeq());
                                            output.setOffline(module.getSignal() <= 0);
                                            module.addTrigger(output);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Repeaters get their signal from the same map, looked up by seq. An entry
                    // missing from the map leaves that repeater's signal unchanged.
                    if (null != repeaterRunnable) {
                        repeaterList = repeaterRunnable.repeaters;
                        if (null != repeaterList) {
                            for (Repeater repeater : repeaterList) {
                                Signal signal = signalList.get(repeater.getSeq());
                                if (null != signal) {
                                    repeater.setSignal(signal.getSignalPower());
                                }
                            }
                        }
                    }
                    // Sirens are handled the same way. Sirens never take part in the tamper step
                    // below.
                    if (null != sirenRunnable) {
                        sirenList = sirenRunnable.sirens;
                        if (null != sirenList) {
                            for (Siren siren : sirenList) {
                                Signal signal = signalList.get(siren.getSeq());
                                if (null != signal) {
                                    siren.setSignal(signal.getSignalPower());
                                }
                            }
                        }
                    }
                }
                // Tamper bits are applied only to the repeater and module lists. Both are still
                // null unless the signal branch above filled them, and then their loops are
                // skipped.
                if (null != tamperStatusRunnable) {
                    HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 tamperStatus = tamperStatusRunnable.tamperStatus;
                    if (null != repeaterList) {
                        for (int index = 0; index < repeaterList.size(); index++) {
                            Repeater repeater = repeaterList.get(index);
                            // Bits are packed eight per byte in list order, least significant bit
                            // first. List index i reads bit i % 8 of byte i / 8, so index 10 reads
                            // bit 2 of byte 1.
                            int byteIndex = index / 8, bitIndex = index % 8;
                            int shift = bitIndex;
                            // Shifting right and then masking with 1 isolates the single bit, so a
                            // negative byte value does not change the result.
                            boolean isTamper = ((tamperStatus.byRepeaterTamperStatus[byteIndex]
                                    >> shift) & 1) == 1;
                            repeater.setTamperEvident(isTamper);
                        }
                    }
                    // Output modules use the same bit layout, read from a separate byte array, and
                    // their positions also follow list order.
                    if (null != wirelessOutputModuleList) {
                        for (int index = 0; index < wirelessOutputModuleList.size(); index++) {
                            OutputModule module = wirelessOutputModuleList.get(index);
                            int byteIndex = index / 8, bitIndex = index % 8;
                            int shift = bitIndex;
                            boolean isTamper = ((tamperStatus.byOutputModuleTamperStatus[byteIndex]
                                    >> shift) & 1) == 1;
                            module.setTamperEvident(isTamper);
                        }
                    }
                }
                // If the remote-control task ran, its list replaces the cached one here, even when
                // that list is null.
                List<RemoteControl> remoteControls = null;
                if (null != remoteControlRunnable) {
                    remoteControls = remoteControlRunnable.remoteControls;
                    mAlarmHostDevice.deleteRemoteControlList();
                    mAlarmHostDevice.setRemoteControls(remoteControls);
                }
                // Each non-null list is put into the result and replaces the cached list on the
                // host by a delete followed by an add. A type that was not fetched leaves both its
                // result field and its cached list untouched.
                ExpandDevice expandDevice = new ExpandDevice();
                if (repeaterList != null) {
                    expandDevice.setWirelessRepeaterList(repeaterList);
                    mAlarmHostDevice.deleteWirelessRepeaterList();
                    mAlarmHostDevice.addWirelessRepeaterList(repeaterList);
                }
                if (remoteControls != null) {
                    expandDevice.setRemoteControlList(remoteControls);
                    mAlarmHostDevice.deleteRemoteControlList();
                    mAlarmHostDevice.setRemoteControls(remoteControls);
                }
                if (wirelessOutputModuleList != null) {
                    expandDevice.setWirelessOutputModuleList(wirelessOutputModuleList);
                    mAlarmHostDevice.deleteWirelessOutputModuleList();
                    mAlarmHostDevice.addWirelessOutputModuleList(wirelessOutputModuleList);
                }
                if (sirenList != null) {
                    expandDevice.setWirelessSirenList(sirenList);
                    mAlarmHostDevice.deleteWirelessSirenList();
                    mAlarmHostDevice.addWirelessSirenList(sirenList);
                }
                return expandDevice;
            } else {
                // Timeout path: AlarmHostError.getErrorPair(1) is called and null is returned, so
                // getExpandDevice wraps whatever the current GaiaError then is.
                AlarmHostError.getInstance().getErrorPair(1);
                return null;
            }
        } catch (InterruptedException e) {
            // An interrupted wait falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends an ADD for a new module that carries only the given serial, and on success adds that
     * same object to the cache. On failure with current error code 8,
     * AlarmHostError.getErrorPair(18) is called before the current error is read again for the
     * exception.
     */
    @Override
    public Observable<Boolean> addOutputModule(final String serial) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<OutputModule> list = new ArrayList<>();
                OutputModule outputModule = new OutputModule();
                outputModule.setSeq(serial);
                list.add(outputModule);
                SCRResponse response = mRequest.configureOutputModules(list, IExpandDeviceHCNetRequest.ConfigType.ADD);
                if (response.isSuccess()) {
                    mAlarmHostDevice.addWirelessOutputModule(outputModule);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 8) {
                        AlarmHostError.getInstance().getErrorPair(18);
                    }
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other edits, a failed delete is reported as onNext(false) and not through
     * onError. The cached module is removed only when the request succeeds.
     */
    @Override
    public Observable<Boolean> deleteOutputModule(final OutputModule outputModule) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<OutputModule> outputModules = new ArrayList<>();
                outputModules.add(outputModule);
                SCRResponse response = mRequest.configureOutputModules(outputModules, IExpandDeviceHCNetRequest.ConfigType.DELETE);
                boolean isSuccess = response.isSuccess();
                if (isSuccess) {
                    for (OutputModule outputModule : outputModules) {
                        mAlarmHostDevice.deleteWirelessOutputModule(outputModule);
                    }
                }
                emitter.onNext(isSuccess);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The new name is set on a clone that is sent to the device, so the caller's Output is not
     * renamed here. After success, the cached trigger with the same id gets the name.
     */
    @Override
    public Observable<Boolean> updateTriggerName(final Output trigger, final String name) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                List<Output> triggers = new ArrayList<>();
                Output trigger_copy = trigger.clone();
                trigger_copy.setName(name);
                triggers.add(trigger_copy);
                response = mRequest.addOutputs(triggers);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateTriggerName(name, trigger.getId());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same clone-and-send pattern as the name update, carrying the new duration. After
     * success, the cached trigger is found by id.
     */
    @Override
    public Observable<Boolean> updateTriggerDelay(final Output trigger, final int duration) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                List<Output> triggers = new ArrayList<>();
                Output trigger_copy = trigger.clone();
                trigger_copy.setDuration(duration);
                triggers.add(trigger_copy);
                response = mRequest.deleteOutputs(triggers);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateTriggerDelay(duration, trigger.getId());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends a single cloned Output, not a list. After success, the cached trigger is updated by
     * id.
     */
    @Override
    public Observable<Boolean> updateTriggerEnable(final Output trigger, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                Output trigger_copy = trigger.clone();
                trigger_copy.setEnable(enable);
                response = mRequest.addOutput(trigger_copy);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateTriggerEnable(enable, trigger.getId());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Works like addOutputModule for repeaters. On failure, error code 8 leads to getErrorPair(19)
     * before the current error is wrapped.
     */
    @Override
    public Observable<Boolean> addWirelessRepeater(final String serial) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<Repeater> repeaters = new ArrayList<>();
                Repeater repeater = new Repeater();
                repeater.setSeq(serial);
                repeaters.add(repeater);
                SCRResponse response = mRequest.configureRepeaters(repeaters, IExpandDeviceHCNetRequest.ConfigType.ADD);
                if (response.isSuccess()) {
                    mAlarmHostDevice.addWirelessRepeater(repeater);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 8) {
                        AlarmHostError.getInstance().getErrorPair(19);
                    }
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends a DELETE for the given repeater. It is removed from the cache only on success, and a
     * failure is emitted as an error.
     */
    @Override
    public Observable<Boolean> deleteWirelessRepeater(final Repeater wirelessRepeater) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<Repeater> repeaters = new ArrayList<>();
                repeaters.add(wirelessRepeater);
                SCRResponse response = mRequest.configureRepeaters(repeaters, IExpandDeviceHCNetRequest.ConfigType.DELETE);
                if (response.isSuccess()) {
                    for (Repeater repeater : repeaters) {
                        mAlarmHostDevice.deleteWirelessRepeater(repeater);
                    }
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Works like addOutputModule for sirens. On failure, error code 8 leads to getErrorPair(16).
     */
    @Override
    public Observable<Boolean> addWirelessSiren(final String serial) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<Siren> sirens = new ArrayList<>();
                Siren siren = new Siren();
                siren.setSeq(serial);
                sirens.add(siren);
                SCRResponse response = mRequest.configureSirens(sirens, IExpandDeviceHCNetRequest.ConfigType.ADD);
                if (response.isSuccess()) {
                    mAlarmHostDevice.addWirelessSiren(siren);
                    emitter.onNext(true);
                } else {
                    if (GaiaError.getCurrentError().getErrorCode() == 8) {
                        AlarmHostError.getInstance().getErrorPair(16);
                    }
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The cached siren is removed only after the DELETE succeeds. Otherwise the current error is
     * emitted.
     */
    @Override
    public Observable<Boolean> deleteWirelessSiren(final Siren wirelessSiren) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<Siren> sirens = new ArrayList<>();
                sirens.add(wirelessSiren);
                SCRResponse response = mRequest.configureSirens(sirens, IExpandDeviceHCNetRequest.ConfigType.DELETE);
                if (response.isSuccess()) {
                    for (Siren siren : sirens) {
                        mAlarmHostDevice.deleteWirelessSiren(siren);
                    }
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The new name goes to the device on a clone. After success, the cached siren is matched by
     * seq, not by id.
     */
    @Override
    public Observable<Boolean> updateSirenName(final Siren siren, final String name) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                List<Siren> sirens = new ArrayList<>();
                Siren siren_copy = siren.clone();
                siren_copy.setName(name);
                sirens.add(siren_copy);
                response = mRequest.deleteSirens(sirens);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateSirenName(name, siren.getSeq());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Passes the caller's Siren and the flag straight to configureSiren, with no clone. After
     * success, the cache is updated by seq.
     */
    @Override
    public Observable<Boolean> updateSirenEnable(final Siren siren, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                response = mRequest.configureSiren(siren, enable);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateSirenEnable(enable, siren.getSeq());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends a MOD request carrying a clone with the new volume. After success,
     * updateSirenVolumeSize updates the cached siren by seq.
     */
    @Override
    public Observable<Boolean> updateSirenVolume(final Siren siren, final int type) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                List<Siren> sirens = new ArrayList<>();
                Siren siren_copy = siren.clone();
                siren_copy.setVolume(type);
                sirens.add(siren_copy);
                response = mRequest.configureSirens(sirens, IExpandDeviceHCNetRequest.ConfigType.MOD);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateSirenVolumeSize(type, siren.getSeq());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the lowest id from 1 to the ability's remote-control count that the list does not
     * use, or -1 when none is free. Example: a count of 4 with used ids 1 and 3 leaves [2, 4], so
     * the result is 2. A null list counts as nothing used, and a count of 0 always gives -1.
     */
    private int findAvailableRemoteControlId(List<RemoteControl> list) {
        AlarmHostAbility ability = mAlarmHostDevice.getAlarmHostAbility();
        List<Integer> totleIdList = new ArrayList<>();
        for (int i = 1; i < ability.getRemoteControlNum() + 1; i++) {
            totleIdList.add(i);
        }
        List<Integer> usedIdList = new ArrayList<>();
        if (list != null) {
            for (RemoteControl remoteControl : list) {
                usedIdList.add(remoteControl.getId());
            }
            totleIdList.removeAll(usedIdList);
        }
        if (totleIdList.size() > 0) {
            return totleIdList.get(0);
        }
        return -1;
    }

    /**
     * Reads the device's current remote controls first and picks the free id from that fresh list.
     * It then adds one remote control with that id, the subsystem, the serial and the name. If the
     * read fails, its error reaches the subscriber and nothing is added. On add failure, error
     * code 8 leads to getErrorPair(17).
     */
    @Override
    public Observable<Boolean> addRemoteControl(final int systemNo, final String serial, final String name) {
        return getRemoteControls().subscribeOn(Schedulers.io()).flatMap(new Function<List<RemoteControl>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final List<RemoteControl> list) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        int remoteControlId = findAvailableRemoteControlId(list);
                        List<RemoteControl> remoteControls = new ArrayList<>();
                        RemoteControl remoteControl = new RemoteControl();
                        remoteControl.setId(remoteControlId);
                        remoteControl.setJointSubsystemID(systemNo);
                        remoteControl.setSerialNo(serial);
                        remoteControl.setName(name);
                        remoteControls.add(remoteControl);
                        SCRResponse response = mRequest.addRemoteControls(remoteControls);
                        if (response.isSuccess()) {
                            mAlarmHostDevice.addRemoteControl(remoteControl);
                            e.onNext(true);
                        } else {
                            if (GaiaError.getCurrentError().getErrorCode() == 8) {
                                AlarmHostError.getInstance().getErrorPair(17);
                            }
                            e.onError(new SentinelsException(GaiaError.getCurrentError()));
                        }
                    }
                }).subscribeOn(Schedulers.io());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The cached remote control is removed only after the device accepts the delete. Otherwise the
     * current error is emitted.
     */
    @Override
    public Observable<Boolean> deleteRemoteControl(final RemoteControl remoteControl) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<RemoteControl> remoteControls = new ArrayList<>();
                remoteControls.add(remoteControl);
                SCRResponse response = mRequest.deleteRemoteControls(remoteControls);
                if (response.isSuccess()) {
                    for (RemoteControl remoteControl : remoteControls) {
                        mAlarmHostDevice.deleteRemoteControl(remoteControl);
                    }
                    emitter.onNext(true);
                } else {
                    ErrorPair error = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(error));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The rename is sent on a clone. After success, the cached remote control is matched by id.
     */
    @Override
    public Observable<Boolean> updateRemoteControlName(final RemoteControl remoteControl, final String name) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                List<RemoteControl> remoteControls = new ArrayList<>();
                RemoteControl reRemoteControl_copy = remoteControl.clone();
                reRemoteControl_copy.setName(name);
                remoteControls.add(reRemoteControl_copy);
                response = mRequest.modifyRemoteControls(remoteControls);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateRemoteControlName(name, remoteControl.getId());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The enable flag is sent on a clone through configureRemoteControls. After success, the cache
     * is updated by id.
     */
    @Override
    public Observable<Boolean> updateRemoteControlEnable(final RemoteControl remoteControl, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SCRResponse response;
                List<RemoteControl> remoteControls = new ArrayList<>();
                RemoteControl remoteControl_copy = remoteControl.clone();
                remoteControl_copy.setEnable(enable);
                remoteControls.add(remoteControl_copy);
                response = mRequest.configureRemoteControls(remoteControls);
                if (response.isSuccess()) {
                    mAlarmHostDevice.updateRemoteControlEnable(enable, remoteControl.getId());
                    emitter.onNext(true);
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other methods, this one applies no subscribeOn, so the request runs on whichever
     * thread subscribes. addRemoteControl adds Schedulers.io() itself. The query uses the cached
     * device's serial.
     */
    @Override
    public Observable<List<RemoteControl>> getRemoteControls() {
        return Observable.create(new ObservableOnSubscribe<List<RemoteControl>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RemoteControl>> emitter) throws Exception {
                SCRResponse response = mRequest.getRemoteControls(mAlarmHostDevice.getDeviceSerial());
                if (response.isSuccess()) {
                    ((ObservableEmitter) emitter).onNext(response.getData());
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
                emitter.onComplete();
            }
        });
    }
}
