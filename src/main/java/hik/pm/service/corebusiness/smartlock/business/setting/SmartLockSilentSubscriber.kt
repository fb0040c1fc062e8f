/*
 * Used as the source passed to Observable.create, it sends the silent-mode setting for one lock
 * through the gateway on each subscription. On success it caches the same SilentInfo on the given
 * SmartLockDevice, then emits true and completes. On failure it emits a SmartLockException from
 * GaiaError.currentError. It picks no scheduler, so the caller chooses the thread.
 */
package hik.pm.service.corebusiness.smartlock.business.setting

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.SilentInfo
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice
import hik.pm.service.corerequest.smartlock.request.SmartLockControlRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 设置静音模式
 */
internal class SmartLockSilentSubscriber(
    private val netBoxDevice: NetBoxDevice,
    private val lockSerial: String,
    private val silentInfo: SilentInfo?,
    private val smartLockDevice: SmartLockDevice
) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        // silentInfo must be non-null when subscribed; otherwise !! throws NullPointerException,
        // which Observable.create delivers as onError.
        val response = SmartLockControlRequest(netBoxDevice).setSilentInfo(lockSerial, silentInfo!!)
        if (response.isSuccess) {
            smartLockDevice.silentInfo = silentInfo
            emitter.onNext(true)
            emitter.onComplete()
        } else {
            emitter.onError(SmartLockException(GaiaError.currentError))
        }
    }

}
