/*
 * Changes the remark name of one cached smart lock user and sends the whole UserInfo to the device
 * through the net box. The user entry and its current remark are read when modifyRemarkName is
 * called, not on subscription. The edit and the request happen only when the returned Observable
 * is subscribed, on the subscriber's thread.
 */
package hik.pm.service.corebusiness.smartlock.business.user

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.UserInfo
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.smartlock.request.UserInfoRequest
import io.reactivex.Observable

//--- 修改用户备注-----
class ModifyRemarkNameBusiness {

    fun modifyRemarkName(
        boxSerialNo: String,
        lockSerialNo: String,
        newName: String,
        userId: Int
    ): Observable<Boolean> {

        val netBoxDevice = NetBoxDeviceStore.getInstance().run {
            getNetBoxDeviceWithDeviceSerial(boxSerialNo)
        }
        var userInfo: UserInfo =
            NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(lockSerialNo, userId)
        // This captures the remark from before any subscription, so the else branch can write back
        // exactly the value the entry had when the method was called.
        var tempOriginalName = userInfo.userRemark
        val observable: Observable<Boolean> = Observable.create<Boolean> {emitter ->
            val userInfoRequest = UserInfoRequest(netBoxDevice)
            // The new name goes into userInfo before the call because modifyUserInfo takes the
            // whole UserInfo, not the name alone. The edit is made in place on the object the
            // store returned.
            userInfo.userRemark = newName
            val response =
                userInfoRequest.modifyUserInfo(boxSerialNo, lockSerialNo, userInfo)
            if (response.isSuccess) {
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // 如果修改失败，还原备注信息
                userInfo.userRemark = tempOriginalName
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }

        return observable
    }
}
