/*
 * Performs two user-management actions on a lock behind a net box: toggling the user's
 * late-warning switch and deleting the user. Each method resolves the devices at call time and
 * sends its request only when the Observable is subscribed. The NetBoxDeviceStore cache is updated
 * only on success. Success emits a single true and completes; failure emits a SmartLockException.
 * No subscribeOn is applied here, so the request runs on whatever thread subscribes.
 */
package hik.pm.service.corebusiness.smartlock.business.user

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.smartlock.request.LateWarningRequest
import hik.pm.service.corerequest.smartlock.request.UserInfoRequest
import io.reactivex.Observable

class UserInfoSettingBusiness {
    fun configLateWarningEnableStatus(boxSerial: String, lockSerial: String, userId: Int): Observable<Boolean> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
        // The cached user is captured at call time; the lambda reads its setting and later writes
        // the new one back to this same object.
        val userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(lockSerial, userId)

        return Observable.create {
            val request = LateWarningRequest(netBoxDevice)
            //在副本上修改，请求失败时保留原设置
            val lateWarning = userInfo.lateWarning.clone
            // The current flag is inverted, so enabled becomes disabled and disabled becomes
            // enabled; the week and time fields are sent unchanged.
            lateWarning.isEnable = !lateWarning.isEnable
            val response = request.configLateWarning(lockSerial, smartLockDevice.lockID, userId, lateWarning.weekInfo,
                    lateWarning.startTime, lateWarning.endTime, lateWarning.isEnable)
            if (response.isSuccess) {
                if (null != userInfo) {
                    // When this toggle switched the warning off, the copy is reset before it is
                    // stored. The cache then holds the reset settings rather than the old schedule
                    // with the flag off.
                    if (!lateWarning.isEnable) {
                        lateWarning.reset()
                    }

                    // The edited copy replaces the cached late-warning setting only after the
                    // device has accepted it.
                    userInfo.setLateWaring(lateWarning)
                }

                it.onNext(true)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }
    }

    fun deleteUser(boxSerial: String, lockSerial: String, userId: Int): Observable<Boolean> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        return Observable.create {
            val request = UserInfoRequest(netBoxDevice)
            val response = request.deleteUser(lockSerial, smartLockDevice.lockID, userId)
            if (response.isSuccess) {
                // The cached user entry is removed only after the device confirms the deletion, so
                // a failed request leaves the cache as it was.
                NetBoxDeviceStore.getInstance().deleteSmartLockUserInfo(lockSerial, userId)
                it.onNext(true)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }
    }
}
