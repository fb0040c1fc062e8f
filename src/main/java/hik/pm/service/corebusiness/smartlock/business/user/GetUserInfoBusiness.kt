/*
 * Loads a smart lock's user list, fetches late-return alerts for those users, attaches each alert
 * to its user and caches the combined list in the device store. getUserList chains the two
 * requests with flatMap, so the alert query starts only after the user list succeeds, and the
 * final map writes to the store. An error from either request ends the stream before the store is
 * touched. The alert request is subscribed on the RxJava io scheduler.
 */
package hik.pm.service.corebusiness.smartlock.business.user

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.LateWarning
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.param.UserInfoSearchResult
import hik.pm.service.corerequest.smartlock.request.LateWarningRequest
import hik.pm.service.corerequest.smartlock.request.UserInfoRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

//----用户管理 -------
//获取用户列表
class GetUserInfoBusiness {

    fun getUserList(boxSerialNo: String, lockSerialNo: String, refresh: Boolean): Observable<UserInfoSearchResult> {

        val netBoxDevice = NetBoxDeviceStore.getInstance().run {
            getNetBoxDeviceWithDeviceSerial(boxSerialNo)
        }

        return Observable.create<UserInfoSearchResult> { emitter ->
            val response: SCRResponse<UserInfoSearchResult> = UserInfoRequest(netBoxDevice).getUserInfoList(boxSerialNo, lockSerialNo, refresh)
            if (response.isSuccess()) {
                emitter.onNext(response.data)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }.flatMap { it ->
            requestLateWarnings(boxSerialNo, lockSerialNo, it) }.map {  searchResult ->
                //串联请求逻辑：（1） 获取用户信息（list）   （2） 获取迟归数据（list） （3） 处理组合成一个
                if (refresh) {
                    // Removal sits inside map, so the lock's old cached users are dropped only
                    // after both requests succeed; with refresh false nothing is removed before
                    // putSmartLockUserInfoList runs.
                    NetBoxDeviceStore.getInstance().removeSmartLockWithUserInfo(lockSerialNo)
                }
                NetBoxDeviceStore.getInstance().let { deviceStore ->
                    deviceStore.putSmartLockUserInfoList(lockSerialNo, searchResult.userInfoList)
                    // The let block returns searchResult unchanged, so subscribers get the same
                    // object whose users now carry their alerts.
                    searchResult
                }
        }
    }

    /**
     *  将获取的用户信息list和获取到的迟归数据list进行组合
     */
    private fun requestLateWarnings(
        boxSerialNo: String,
        lockSerialNo: String,
        searchResult: UserInfoSearchResult
    ): Observable<UserInfoSearchResult> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().run {
            getNetBoxDeviceWithDeviceSerial(boxSerialNo)
        }
        return Observable
            .create<UserInfoSearchResult> { emitter ->
                val lateWarningRequest = LateWarningRequest(netBoxDevice)
                val response: SCRResponse<List<LateWarning>> = lateWarningRequest
                    .queryLateWarnings(lockSerialNo, searchResult.userInfoList)
                if (response.isSuccess()) {
                    val lateWarnings: List<LateWarning> = response.data
                    // attachLateWarnings changes searchResult in place, and that same object is
                    // what gets emitted.
                    attachLateWarnings(searchResult, lateWarnings)
                    emitter.onNext(searchResult)
                    emitter.onComplete()

                } else {
                    emitter.onError(SmartLockException(GaiaError.getCurrentError()))
                }
            }.subscribeOn(
                Schedulers.io())
    }

    private fun attachLateWarnings(
        usrSearchResult: UserInfoSearchResult,
        lateWarnings: List<LateWarning>
    ) {
        // A null or empty user list is skipped, so searchResult is emitted as received.
        if (!usrSearchResult.userInfoList.isNullOrEmpty()) {
            for (userInfo in usrSearchResult.userInfoList) {
                userInfo.setLateWaring(findLateWarning(userInfo.userId, lateWarnings))
            }
        }
    }

    //在迟归list里面查找到对应UserId的迟归数值
    private fun findLateWarning(userId: Int, lateWarnings: List<LateWarning>): LateWarning {
        // Returns the first alert whose userId matches. For example, with users 1 and 2 and alerts
        // only for user 2, user 1 gets a new default LateWarning() and user 2 gets its own alert,
        // so every user ends up with a non-null value.
        for (lateWarning in lateWarnings) {
            if (userId == lateWarning.userId) {
                return lateWarning
            }
        }
        return LateWarning()
    }
}
