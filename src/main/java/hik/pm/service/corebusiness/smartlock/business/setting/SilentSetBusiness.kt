/*
 * Pushes silent-mode settings to one smart lock through its net box, then copies the same
 * SilentInfo onto the cached lock entry once the device accepts them. The store lookups happen
 * when setSilentModeInfo is called, and the request runs on subscription on the subscriber's
 * thread.
 */
package hik.pm.service.corebusiness.smartlock.business.setting

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.SilentInfo
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.smartlock.request.SmartLockControlRequest
import io.reactivex.Observable

//静音操作
class SilentSetBusiness {

    fun setSilentModeInfo(boxSerial: String, lockSerial: String, silentInfo: SilentInfo): Observable<Boolean> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        val observable: Observable<Boolean> = Observable.create<Boolean> { emitter ->
            val response = SmartLockControlRequest(netBoxDevice).setSilentInfo(lockSerial, silentInfo)
            if (response.isSuccess) {
                // The cache is written only after success, so it keeps the device's current
                // settings; a failed request leaves the cached value unchanged.
                smartLockDevice.silentInfo = silentInfo
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }
        return observable
    }

}
