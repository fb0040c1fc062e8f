/*
 * Performs the same subsystem operations as the ISAPI variant, but through blocking HCNet SDK
 * calls. Each call is wrapped in Observable.create and subscribed on the io scheduler. On success
 * a call updates the shared AlarmHostDevice from AlarmHostStore and emits true; on failure it
 * emits a SentinelsException built from GaiaError.getCurrentError(). fetchSubSystems reads the
 * host main status and rebuilds the cached subsystems and zone statuses from it. Later
 * per-subsystem calls write to the SubSystem objects the device holds.
 */
package hik.pm.service.corebusiness.alarmhost.subsystem;

import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;
import com.hikvision.netsdk.NET_DVR_ALARMSUBSYSTEMPARAM;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.detector.StatusEnum;
import hik.pm.service.coredata.detector.ZoneStatus;
import hik.pm.service.corerequest.alarmhost.subsystem.ISubSystemHCNetRequest;
import hik.pm.service.corerequest.alarmhost.subsystem.SubSystemHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubSystemBusiness implements ISubSystemBusiness {
    private AlarmHostDevice device;
    private String deviceSerial;
    /**
     * Created for the device found at construction, which must already be cached in the store.
     */
    private ISubSystemHCNetRequest hcNetRequest;

    public SubSystemBusiness(String deviceSerial) {
        this.deviceSerial = deviceSerial;
        this.device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        hcNetRequest = new SubSystemHCNetRequest(device);
    }

    public Observable<List<SubSystem>> fetchSubSystems() {
        // The SDK calls run inside subscribe, so nothing reaches the device until subscription,
        // and then it runs on an io thread.
        return Observable.create(new ObservableOnSubscribe<List<SubSystem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SubSystem>> emitter) throws Exception {
                SCRResponse<NET_DVR_ALARMHOST_MAIN_STATUS_V40> subSysResponse = hcNetRequest.getSignalMap();
                if (subSysResponse.isSuccess()) {
                    NET_DVR_ALARMHOST_MAIN_STATUS_V40 data = subSysResponse.getData();
                    List<SubSystem> subSystems = refreshSubSystems(data, device, hcNetRequest);
                    emitter.onNext(subSystems);
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(errorPair));
                }
                // Also reached after onError; the create emitter has already terminated by then,
                // so this second terminal call has no effect.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private List<SubSystem> refreshSubSystems(NET_DVR_ALARMHOST_MAIN_STATUS_V40 result, AlarmHostDevice device,
                                              ISubSystemHCNetRequest hcNetRequest) {
        // Cloned entries are reused so that fields this method does not set keep their cached
        // values.
        ArrayList<SubSystem> subSystemListWithClone = device.getSubSystemListWithClone();
        AlarmHostAbility alarmHostAbility = device.getAlarmHostAbility();
        if (alarmHostAbility == null) {
            return null;
        }
        // Subsystem count comes from the cached ability, not from the status struct; array index i
        // maps to subsystem number i + 1.
        int subSystemCount = alarmHostAbility.getSubSystemNum();
        for (int i = 0; i < subSystemCount; i++) {
            SubSystem subSystem;
            if (subSystemListWithClone.size() == 0) {
                subSystem = new SubSystem();
            } else if (subSystemListWithClone.get(i) == null) {
                subSystem = new SubSystem();
            } else {
                subSystem = subSystemListWithClone.get(i);
            }
            subSystem.setSubSystemNo(i + 1);
            SCRResponse<NET_DVR_ALARMSUBSYSTEMPARAM> response = hcNetRequest.getSubSystemInfo(i + 1);
            // If this per-subsystem query fails, the single-zone flag keeps its reused value (or
            // the default of a new SubSystem), and the loop continues.
            if (response.isSuccess()) {
                subSystem.setSingleZoneSetupAlarmEnable(response.getData().bySingleZoneSetupAlarmEnable == 1);
            }
            subSystem.setStatus(result.bySubSystemGuardStatus[i]);
            subSystem.setSubSystemGuardType(result.bySubSystemGuardType[i]);
            // 2 表示子系统已启用
            subSystem.setEnabled(result.byEnableSubSystem[i] == 2);
            subSystem.setJointDeviceSerialNo(device.getDeviceSerial());
            device.addSubSystem(subSystem);
        }
        // Zone statuses are cleared and fully rebuilt, so none survive from an earlier fetch.
        device.deleteZoneStatusList();
        int zoneMax = device.getZoneMax();
        for (int i = 0; i < zoneMax; i++) {
            ZoneStatus zoneStatus = new ZoneStatus();
            // Zone ids are 0-based, unlike subsystem numbers; each flag is true only when its
            // status byte is exactly 1.
            zoneStatus.setId(i);
            zoneStatus.setArmed(result.bySetupAlarmStatus[i] == 1);
            zoneStatus.setBypassed(result.byBypassStatus[i] == 1);
            zoneStatus.setTamperEvident(result.byAlarmInTamperStatus[i] == 1);
            zoneStatus.setMemoryStatus(result.byAlarmInMemoryStatus[i] == 1);
            // Only a fault byte of 1 sets a status; otherwise the ZoneStatus keeps its default.
            if (result.byAlarmInFaultStatus[i] == 1) {
                zoneStatus.setStatusEnum(StatusEnum.BREAK_DOWN);
            }
            device.addZoneStatus(zoneStatus);
        }
        // Re-reads the list after the addSubSystem calls, so callers get copies of the updated
        // cache.
        return device.getSubSystemListWithClone();
    }

    public Observable<Boolean> getSingleZoneAlarmEnable(final int subSystemNo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The emitted value is always true on success; the actual flag is only written
                // into the cached subsystem.
                SCRResponse<Boolean> scrResponse = hcNetRequest.isSingleZoneEnabled(subSystemNo);
                if (scrResponse.isSuccess()) {
                    boolean enabled = scrResponse.getData();
                    device.getSubSystem(subSystemNo).setSingleZoneSetupAlarmEnable(enabled);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> setSingleZoneAlarmEnable(final int subSystemNo, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (hcNetRequest.setSingleZoneEnable(subSystemNo, enable).isSuccess()) {
                    device.getSubSystem(subSystemNo).setSingleZoneSetupAlarmEnable(enable);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> fetchDelays(final int subSystemNo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Device fields map as wEnterDelay to enter, wExitDelay to exit and wDelayTime to
                // siren delay; only the cache changes, and the Observable just signals completion.
                SCRResponse<NET_DVR_ALARMSUBSYSTEMPARAM> scrResponse = hcNetRequest.getSubSystemParam(subSystemNo);
                if (scrResponse.isSuccess()) {
                    NET_DVR_ALARMSUBSYSTEMPARAM data = scrResponse.getData();
                    device.getSubSystem(subSystemNo).setEnterDelay(data.wEnterDelay);
                    device.getSubSystem(subSystemNo).setExitDelay(data.wExitDelay);
                    device.getSubSystem(subSystemNo).setSirenDelay(data.wDelayTime);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> setDelays(final int subSystemNo, final int enterDelayTime, final int exitDelayTime,
                                         final int holdOnTime) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The cache is written only after the device accepts all three values; holdOnTime
                // is stored as the siren delay.
                if (hcNetRequest.setDelays(subSystemNo, enterDelayTime, exitDelayTime, holdOnTime).isSuccess()) {
                    device.getSubSystem(subSystemNo).setEnterDelay(enterDelayTime);
                    device.getSubSystem(subSystemNo).setExitDelay(exitDelayTime);
                    device.getSubSystem(subSystemNo).setSirenDelay(holdOnTime);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> armHome(final int subSystemNo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Records arm status 3, the same code the ISAPI armStay writes.
                if (hcNetRequest.arm(subSystemNo, ISubSystemHCNetRequest.ArmType.ARM_HOME).isSuccess()) {
                    device.updateSubSystemArmStatus(3, subSystemNo);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> armOut(final int subSystemNo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Records arm status 1, matching the ISAPI armAway path.
                if (hcNetRequest.arm(subSystemNo, ISubSystemHCNetRequest.ArmType.ARM_OUT).isSuccess()) {
                    device.updateSubSystemArmStatus(1, subSystemNo);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> disarm(final int subSystemNo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Disarms by closing the subsystem alarm channel, then records arm status 0.
                if (hcNetRequest.closeSubSystemAlarmChan(subSystemNo).isSuccess()) {
                    device.updateSubSystemArmStatus(0, subSystemNo);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> disarmArea(final int subSystemNo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Clears the subsystem alarm and resets only the area alarm status to 0; the arm
                // status is left unchanged.
                if (hcNetRequest.clearSubSystemAlarm(subSystemNo).isSuccess()) {
                    device.updateAreaAlarmStatus(0, subSystemNo);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
