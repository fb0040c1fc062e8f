/*
 * Sends a late-return alert schedule for one user of a smart lock through the lock's net box, then
 * stores the LateWarning the device returns on that user's cached entry. The net box and lock
 * lookups run when setLateAlertTime is called. The request runs only when the returned Observable
 * is subscribed, on the subscriber's thread, because no scheduler is set.
 */
package hik.pm.service.corebusiness.smartlock.business.latewarn

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.constant.getWeekFlags
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.LateWarning
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.request.LateWarningRequest
import io.reactivex.Observable

//迟归提醒
class SetLateAlertBusiness {

    fun setLateAlertTime(
        boxSerialNo: String,
        lockSerialNo: String,
        userId: Int,
        weekList: List<Int>,
        startTime: String,
        entTime: String
    ): Observable<Boolean> {

        val netBoxDevice = NetBoxDeviceStore.getInstance().run {
            getNetBoxDeviceWithDeviceSerial(boxSerialNo)
        }

        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerialNo, lockSerialNo)

        val observable: Observable<Boolean> = Observable.create { emitter ->
            LateWarningRequest(netBoxDevice).run {
                // getWeekFlags turns weekList into the flag value that configLateWarning takes;
                // startTime and entTime are passed through unchanged.
                val weekFlag = getWeekFlags(weekList)
                val response: SCRResponse<LateWarning> =
                    configLateWarning(lockSerialNo, smartLockDevice.lockID, userId, weekFlag, startTime, entTime, true)

                if (response.isSuccess) {
                    val lateWaring: LateWarning? = response.data
                    // The user entry is found by lockSerialNo and userId; if none matches, the
                    // safe call skips the update but true is still emitted.
                    NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(lockSerialNo, userId).let {
                        it?.setLateWaring(lateWaring)
                    }
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    // On failure the subscriber gets no value, only an error wrapping GaiaError's
                    // current error.
                    emitter.onError(SmartLockException(GaiaError.getCurrentError()))
                }
            }
        }
        return observable
    }

}
