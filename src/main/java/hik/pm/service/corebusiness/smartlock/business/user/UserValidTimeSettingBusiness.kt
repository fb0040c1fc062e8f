/*
 * Reads and writes a lock user's valid-time window through ValidTimeConfigRequest and mirrors the
 * result into the cached user record in NetBoxDeviceStore. Both methods resolve the net box at
 * call time and send their request on the io scheduler when subscribed. Each method touches the
 * cache only on success. getValidTime emits the UserValidTime returned by the device, and
 * configValidTime emits true.
 */
package hik.pm.service.corebusiness.smartlock.business.user

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.UserValidTime
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.smartlock.request.ValidTimeConfigRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class UserValidTimeSettingBusiness {
    fun getValidTime(boxSerial: String, lockSerial: String, userId: Int): Observable<UserValidTime> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)

        return Observable.create<UserValidTime> {
            // A new request is built on each subscription, so subscribing twice queries the device
            // twice.
            val response = ValidTimeConfigRequest(netBoxDevice).getValidTime(lockSerial, userId)
            if (response.isSuccess) {
                val userValidTime = response.data
                val userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(lockSerial, userId)
                // When the user is not cached, the value is still emitted; only the cache write is
                // skipped.
                if (null != userInfo) {
                    userInfo.userValidTime = userValidTime
                }

                it.onNext(userValidTime)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 更新用户的有效时间
     */
    fun configValidTime(boxSerial: String, lockSerial: String, userId: Int, weekAvail: Int, startTime: Long, endTime: Long,
                        startDate: Long, endDate: Long): Observable<Boolean> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)

        // The UserValidTime is built at call time from the arguments, which are passed through as
        // given, with no range checks.
        val userValidTime = UserValidTime()
        userValidTime.weekAvail = weekAvail
        userValidTime.startTime = startTime
        userValidTime.endTime = endTime
        userValidTime.startDate = startDate
        userValidTime.endDate = endDate
        return Observable.create {
            // The same object is sent to the device and, on success, stored in the cache.
            val response = ValidTimeConfigRequest(netBoxDevice).setValidTime(lockSerial, userId, userValidTime)
            if (response.isSuccess) {
                val userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(lockSerial, userId)
                if (null != userInfo) {
                    // Because the cache is written only after success, a failed write leaves the
                    // previous valid time cached.
                    userInfo.userValidTime = userValidTime
                }
                it.onNext(true)
                it.onComplete()
            } else {
                // The error is taken from GaiaError.getCurrentError() right after the failed
                // request.
                it.onError(SmartLockException(GaiaError.getCurrentError()))
            }

        }.subscribeOn(Schedulers.io())
    }
}
