/*
 * Queries and changes the users stored on a lock. It covers a paged user search, editing a user's
 * name and remark, removing one verify mode, and deleting a whole user. The search and edit
 * methods find the lock in NetBoxDeviceStore by the given box and lock serials. The two delete
 * methods take the lock ID and user ID directly from the caller. Every method builds its XML body
 * through SetuserInfoParam, sends it with requestXmlWithBodyJna, and converts the reply with
 * transformResponse.
 */
package hik.pm.service.corerequest.smartlock.request

import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.UserInfo
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.base.SCRSmartLockHCNetBaseRequest
import hik.pm.service.corerequest.smartlock.param.SetuserInfoParam
import hik.pm.service.corerequest.smartlock.param.UserInfoSearchResult
import hik.pm.service.corerequest.smartlock.parse.UserInfoListXmlParse

/**
 * @Description:查询，修改和删除用户
 */
class UserInfoRequest(device: NetBoxDevice) : SCRSmartLockHCNetBaseRequest(device) {

    fun getUserInfoList(
        boxSerialNo: String,
        lockSerialNo: String,
        isLoadMore: Boolean
    ): SCRResponse<UserInfoSearchResult> {
        val param = SetuserInfoParam()
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(boxSerialNo, lockSerialNo)
        // When isLoadMore is false, the search starts after the users already cached for this
        // lock. For example, 20 cached users give a searchPosition of 20. When isLoadMore is true,
        // the position stays 0.
        var searchPosition = 0
        if (!isLoadMore) {
            val userInfoList = NetBoxDeviceStore.getInstance()
                .getSmartLockListByUserInfo(lockSerialNo)
            if (userInfoList != null) {
                searchPosition = userInfoList.size
            }
        }
        // A missing lock throws NullPointerException here. This check runs after the cache read,
        // so that read happens even when the lock is unknown.
        if (lock == null) {
            throw NullPointerException()
        }
        param.smartLockID = lock.lockID
        param.smartLockSerial = lockSerialNo
        param.searchPosition = searchPosition
        var url = "POST /ISAPI/SmartLock/" + param.smartLockID + "/UserInfoCondition\r\n"
        val response: SCRResponse<String> = requestXmlWithBodyJna(url, param.userInfoSearchXml)
        val userInfoListTsResponse = transformResponse<UserInfoSearchResult>(response)
        // The check uses the raw response rather than the converted one. The result starts with a
        // null list and hasMore set to true, then parseUserInfoList fills it in place.
        if (response.isSuccess) {
            val result = UserInfoSearchResult()
            result.setUserInfoList(null)
            result.setHasMore(true)
            UserInfoListXmlParse.parseUserInfoList(response.data, result)
            userInfoListTsResponse.data = result
        }
        return userInfoListTsResponse
    }

    fun modifyUserInfo(
        boxSerialNo: String,
        lockSerialNo: String,
        userInfo: UserInfo
    ): SCRResponse<Boolean> {
        val param = SetuserInfoParam()
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(boxSerialNo, lockSerialNo)
        // The lock serial is taken from the stored lock, not from the lockSerialNo argument. Only
        // the user ID, name and remark are sent.
        param.smartLockID = lock.lockID
        param.smartLockSerial = lock.lockSerialNo
        param.setUserId(userInfo.userId)
        param.userName = userInfo.userName
        param.userRemark = userInfo.userRemark
        var url = "PUT /ISAPI/SmartLock/" + param.smartLockID + "/UserInfo\r\n"
        return transformResponse(requestXmlWithBodyJna(url, param.modifyRemarkXml))
    }
    /**
     * Shares its URL with deleteUser. The two requests differ only in the body: this one also
     * carries deleteVerifyMode and sends deleteVerifyModeXml.
     */
    fun deleteUserVerifyMode(
        deleteVerifyMode:Int,
        lockSerial: String,
        smartLockID: Int,
        userId: Int
    ): SCRResponse<Boolean> {
        val param = SetuserInfoParam()
        param.smartLockID = smartLockID
        param.smartLockSerial = lockSerial
        param.userId = userId
        param.deleteVerifyMode = deleteVerifyMode
        var url =
            "PUT /ISAPI/SmartLock/" + param.smartLockID + "/UserID/" + param.userId + "/DelUserInfo\r\n"
        return transformResponse(
            requestXmlWithBodyJna(
                url,
                param.deleteVerifyModeXml
            )
        )
    }
    /**
     * Removes the whole user with a PUT to the same DelUserInfo path, sending deleteUserXml built
     * from the lock ID, lock serial and user ID.
     */
    fun deleteUser(
        lockSerial: String,
        smartLockID: Int,
        userId: Int
    ): SCRResponse<Boolean> {
        val param = SetuserInfoParam()
        param.smartLockID = smartLockID
        param.smartLockSerial = lockSerial
        param.userId = userId
        var url =
            "PUT /ISAPI/SmartLock/" + param.smartLockID + "/UserID/" + param.userId + "/DelUserInfo\r\n"
        return transformResponse(
            requestXmlWithBodyJna(
                url,
                param.deleteUserXml
            )
        )
    }
}
