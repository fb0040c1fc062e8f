/*
 * Turns a chanDetectResult code, as parsed into InputProxyChannel, into user-facing text, keeping
 * no state between calls.
 */
package hik.pm.service.coredata.frontback.nvr

object NVRErrorStateUtils {
    /** Maps a channel detect result code to the message shown to the user. */
    fun getDeviceErrorString(value: String) : String{
        // Matching is exact and case-sensitive; many listed codes return the same text as the else
        // branch, so an unrecognised or empty code yields that generic message, while
        // errorUserNameOrPasswd and userNotExist share one message.
        return when(value) {
            "chanNoError" -> "无网络视频"
            "netUnreachable" -> "设备离线"
            "poePortDetecting" -> "无网络视频"
            "pcResolutionNotSupport" -> "IPC分辨率不支持"
            "ipcStreamTypeNotSupport" -> "IPC码流类型不支持"
            "errorUserNameOrPasswd" -> "用户名或密码错误"
            "userNotExist" -> "用户名或密码错误"
            "userLocked" -> "用户已锁定"
            "overSysBandwidth" -> "超过IPC接入带宽"
            "ipAddrConflictWithDev" -> "IP地址和当前设备冲突"
            "ipAddrConflicWithIpc" -> "IP地址和其他IPC冲突"
            "domainError" -> "无网络视频"
            "unknownError" -> "无网络视频"
            "uploadingCloudFile" -> "无网络视频"
            "ipcStreamFail" -> "无网络视频"
            "ipcUnregistered" -> "无网络视频"
            "pcNotActivated" -> "无网络视频"
            "certificateValidationError" -> "无网络视频"
            "notExist" -> "无网络视频"
            else -> "无网络视频"
        }
    }
}
