/*
 * Deletes one verification credential of a lock user on the device, then clears the matching count
 * in the cached user record held by NetBoxDeviceStore. The net box and lock are looked up when the
 * method is called, but the request is only sent when the returned Observable is subscribed, on
 * the io scheduler.
 */
package hik.pm.service.corebusiness.smartlock.business.user

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.smartlock.request.UserInfoRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class UserInfoDetialBusiness {
    fun deleteUserVerifyMode(boxSerial: String, lockSerial: String, userId: Int, verifyMode: Int): Observable<Boolean> {
        // Both store lookups run eagerly at call time, outside the Observable.
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        return Observable.create<Boolean> { emitter ->
            val request = UserInfoRequest(netBoxDevice)
            val response = request.deleteUserVerifyMode(verifyMode, lockSerial, smartLockDevice.lockID, userId)
            if (response.isSuccess) {
                // The cache is touched only after the device reports success; if the user is not
                // cached, true is still emitted.
                val userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(lockSerial, userId)
                if (null != userInfo) {
                    // 1: 卡片，2: 指纹，其余: 密码
                    when (verifyMode) {
                        // Example: verifyMode 1 sets cardNum to 0, while an unlisted value such as
                        // 3 falls through to passwordNum.
                        1 -> userInfo.cardNum = 0
                        2 -> userInfo.fingerprintNum = 0
                        else -> userInfo.passwordNum = 0
                    }
                }

                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // The error is taken from GaiaError.getCurrentError() right after the failed
                // request.
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io())

    }
}
