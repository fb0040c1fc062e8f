/*
 * Wraps smart-lock and gateway settings operations as cold RxJava Observables whose blocking work
 * runs on Schedulers.io() once subscribed. Lock operations send a request through the gateway
 * (NetBoxDevice). On success they write the result into the shared NetBoxDeviceStore, then emit
 * true and complete. Gateway firmware operations call EZSDK instead and emit the SDK result
 * object. Read-style calls such as voice prompt, sensitivity and volume only refresh cached store
 * fields, so callers read the store after completion. Every failure path emits a
 * SmartLockException built from GaiaError.currentError, never a false value.
 */
package hik.pm.service.corebusiness.smartlock.business.setting

import com.videogo.exception.BaseException
import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.smartlock.request.MonitorDeviceRequest
import hik.pm.service.corerequest.smartlock.request.SmartLockControlRequest
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * 设置页面业务
 */
class SettingBusiness constructor(
    val boxSerial: String,
    val lockSerial: String
) {
    /**
     * Looked up once, on the constructing thread, from the constructor's boxSerial. The methods
     * without serial parameters send through this gateway, while the ones taking serials look
     * theirs up again.
     */
    private val netBoxDevice: NetBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)

    /**
     *
     *      删除门锁
     */
    fun deleteSmartLock(boxSerial: String, lockSerial: String): Observable<Boolean> {
        // Resolved now, at call time on the calling thread, from the boxSerial argument rather
        // than the constructor property. Only the request inside create waits for subscription.
        val netBox = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        // Cold: nothing is sent until subscription, and each new subscriber sends the remove
        // command again.
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val hikResponse = SmartLockControlRequest(netBox).sendXmlConfig(lockSerial, "remove")
            if (hikResponse.isSuccess) {
                // The store changes only after the gateway confirms removal: first the lock's user
                // info, then the lock under this box. A failed request leaves the cache as it was.
                NetBoxDeviceStore.getInstance()
                    .removeSmartLockWithUserInfo(lockSerial)
                NetBoxDeviceStore.getInstance()
                    .removeSmartLock(boxSerial, lockSerial)
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // There is no onNext on failure, so subscribers never receive false. The error
                // carries whatever GaiaError.currentError holds at this moment.
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * 重置门锁
     */
    fun resetSmartLock(): Observable<Boolean> {

        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            if (SmartLockControlRequest(netBoxDevice).syncDeviceTime().isSuccess) {
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }


    /**
     * 获取监测设备信息
     */
    fun getMonitorDeviceInfo(boxSerial: String, lockSerial: String): Observable<Boolean> {
        val netBoxDevice =
            NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        // Fetched at call time, so the result is written into this instance even if the store's
        // entry changes before subscription.
        val smartLockDevice =
            NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val hikResponse = MonitorDeviceRequest(netBoxDevice).getMonitorDeviceInfo(lockSerial)
            if (hikResponse.isSuccess) {
                smartLockDevice.monitorDeviceInfo = hikResponse.data
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     *
     *      获取门锁静音信息
     */
    fun getSilentModeInfo(boxSerial: String, lockSerial: String): Observable<Boolean> {
        val netBoxDevice =
            NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice =
            NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val hikResponse = SmartLockControlRequest(netBoxDevice).getSilentInfo(lockSerial)
            if (hikResponse.isSuccess) {
                // Replaces the cached silent info with the device's answer.
                // SmartLockSilentSubscriber writes the same field after a successful set.
                smartLockDevice.silentInfo = hikResponse.data
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     *
     *      门锁语音提示：获取门锁语音提示配置信息
     */
    fun syncVoicePrompt(): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val hikResponse =
                SmartLockControlRequest(netBoxDevice).getVoicePromptCfg(lockSerial)
            if (hikResponse.isSuccess) {
                // Unlike the methods above, the lock is looked up inside the lambda on the io
                // thread, only after success, using the constructor's serials.
                NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
                    .voicePromptCfg =
                    hikResponse.data
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * 获取门锁指纹输入灵敏度
     */
    fun syncFingerprintSensitivity(): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val hikResponse =
                SmartLockControlRequest(netBoxDevice).getFingerprintCfg(lockSerial)
            if (hikResponse.isSuccess) {
                NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
                    .sensitivity =
                    hikResponse.data.sensitivity
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * 获取音量
     */
    fun syncVolume(): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val hikResponse = SmartLockControlRequest(netBoxDevice).getVolume(lockSerial)
            if (hikResponse.isSuccess) {
                NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
                    .volume =
                    hikResponse.data.toInt()
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     *  设置智能锁名称
     */
    fun setLockName(lockName: String): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val hikResponse =
                SmartLockControlRequest(netBoxDevice).sendXmlConfigJna(lockSerial, lockName)
            if (hikResponse.isSuccess) {
                // The cached name changes only after the gateway accepts it, so on error the old
                // name stays in the store.
                NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
                    .setLockName(lockName)
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }


    /**
     *      检测网关升级
     */
    fun checkNetBoxVersion(boxSerialNo: String): Observable<EZDeviceVersion> {
        // Emits the EZDeviceVersion once on success. A null from the SDK and a BaseException both
        // end in a SmartLockException.
        return Observable.create(ObservableOnSubscribe<EZDeviceVersion> { emitter ->
            try {
                val version = EZSDK.getInstance().getDeviceVersion2(boxSerialNo)
                if (version == null) {
                    emitter.onError(SmartLockException(GaiaError.currentError))
                } else {
                    // The result is stored twice: in the store keyed by the boxSerialNo argument,
                    // and as newestVersion on the gateway found by the constructor's boxSerial.
                    // The two serials are not compared.
                    NetBoxDeviceStore.getInstance().setLatestVersion(boxSerialNo, version)
                    NetBoxDeviceStore.getInstance()
                        .getNetBoxDeviceWithDeviceSerial(boxSerial)
                        .setLatestVersion(version.newestVersion)
                    emitter.onNext(version)
                    emitter.onComplete()
                }
            } catch (e: BaseException) {
                // Only BaseException is caught here; any other exception thrown in the lambda
                // reaches onError through Observable.create.
                val errorCode = e.errorCode
                EzvizSdkError.getInstance().getErrorPair(errorCode)
                emitter.onError(SmartLockException(GaiaError.currentError))
            }

        }).subscribeOn(Schedulers.io())
    }

    /**
     *      获取网关升级状态
     */
    fun getNetBoxDeviceUpdateStatus(boxSerialNo: String): Observable<EZDeviceUpgradeStatus> {
        return Observable.create(ObservableOnSubscribe<EZDeviceUpgradeStatus> { emitter ->
            try {
                val status = EZSDK.getInstance().getDeviceUpgradeStatus2(boxSerialNo)
                if (status == null) {
                    emitter.onError(SmartLockException(GaiaError.currentError))
                } else {
                    // The store keeps one status and progress pair, not one per serial, so each
                    // poll overwrites the values from the previous call for whichever box it was.
                    NetBoxDeviceStore.getInstance().updateStatus = status.upgradeStatus
                    NetBoxDeviceStore.getInstance().updateProgress = status.upgradeProgress
                    emitter.onNext(status)
                    emitter.onComplete()
                }
            } catch (e: BaseException) {
                val errorCode = e.errorCode
                EzvizSdkError.getInstance().getErrorPair(errorCode)
                emitter.onError(SmartLockException(GaiaError.currentError))
            }

        }).subscribeOn(Schedulers.io())
    }

    /**
     *      网关升级
     */
    fun updateNetBoxDevice(boxSerialNo: String): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            try {
                // Success here only means upgradeDevice2 returned without throwing. Progress is
                // read afterwards through getNetBoxDeviceUpdateStatus.
                EZSDK.getInstance().upgradeDevice2(boxSerialNo)
                emitter.onNext(true)
                emitter.onComplete()
            } catch (e: BaseException) {
                val errorCode = e.errorCode
                EzvizSdkError.getInstance().getErrorPair(errorCode)
                emitter.onError(SmartLockException(GaiaError.currentError))
            }

        }).subscribeOn(Schedulers.io())
    }

    companion object


}
