/*
 * Configures a device's Wi-Fi through the HCNetSDK: once handleResult accepts the request,
 * configWifi reads the device's current Wi-Fi configuration, edits it in place and writes it back,
 * reporting the outcome in an SCRResponse. verifyConnection reports only handleResult's verdict,
 * and logout ends the session held in userId, which every call here takes from the base request.
 */
package hik.pm.service.cr.network.request

import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_WIFI_CFG

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.cd.network.entity.APWifi
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError
import hik.pm.tool.utils.ByteUtil

import java.util.Arrays

/**
 * AP设备配网请求
 */
class ApConfigWifiRequest(entityDevice: EntityDevice) : SCRNetWorkIpBaseRequest(entityDevice) {
    companion object {
        private const val TAG = "ApConfigWifiRequest"
    }

    /**
     * 验证是否能够连接上设备
     */
    fun verifyConnection(): SCRResponse<Boolean> {
        val response = SCRResponse<Boolean>()
        response.isSuccess = true
        // Success starts true and is cleared only when handleResult rejects the response, so the
        // result is handleResult's verdict alone.
        if (!handleResult(response)) response.isSuccess = false
        return response
    }

    /**
     * 配置WiFi信息
     */
    fun configWifi(wifi: APWifi, password: String): SCRResponse<Boolean> {
        val response = SCRResponse<Boolean>()
        // On rejection the response is returned as handleResult left it, and nothing is sent to
        // the device.
        if (!handleResult(response)) return response

        //获取设备WiFi配置
        val netDvrWifiCfg= NET_DVR_WIFI_CFG()
        // 获取当前连接的WIFI信息
        var result = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 307, 0, netDvrWifiCfg)
        // Editing the structure read from the device keeps every field not set below at the
        // device's current value when it is written back.
        if (result) {
            //ip获取方式设置为自动模式
            val strIpAddress = ByteUtil.stringToBytesWithCharset("0.0.0.0", "UTF-8")
            val strIpMask = ByteUtil.stringToBytesWithCharset("0.0.0.0", "UTF-8")
            val strGetWay = ByteUtil.stringToBytesWithCharset("0.0.0.0", "UTF-8")

            System.arraycopy(strIpAddress, 0, netDvrWifiCfg.struEtherNet.sIpAddress, 0, strIpAddress.size)
            System.arraycopy(strIpMask, 0, netDvrWifiCfg.struEtherNet.sIpMask, 0, strIpMask.size)
            System.arraycopy(strGetWay, 0, netDvrWifiCfg.struEtherNet.sGatewayIpAddr, 0, strGetWay.size)

            netDvrWifiCfg.struEtherNet.dwEnableDhcp = 1
            netDvrWifiCfg.struEtherNet.dwAutoDns = 1

            // The field is zeroed first so a shorter new SSID leaves no bytes of the old one, e.g.
            // "Lab" written over "Office5G" would otherwise read "Labice5G"; the SSID's UTF-8
            // bytes must fit the field, or arraycopy throws.
            Arrays.fill(netDvrWifiCfg.sEssid, 0.toByte())
            val sSsidBytes = ByteUtil.stringToBytesWithCharset(wifi.ssid, "UTF-8")
            System.arraycopy(sSsidBytes, 0, netDvrWifiCfg.sEssid, 0, sSsidBytes.size)

            netDvrWifiCfg.dwMode = wifi.mode
            val security = wifi.security
            netDvrWifiCfg.dwSecurity = security

            // 0 为不加密，1 为 WEP，其余按 WPA 处理
            if (security != 0) {
                // The password is encoded only for a secured network; with security 0 it is
                // ignored and the key fields stay as read.
                val passwordBytes = ByteUtil.stringToBytesWithCharset(password, "UTF-8")
                if (security == 1) {
                    Arrays.fill(netDvrWifiCfg.wep.sKeyInfo, 0.toByte())
                    System.arraycopy(passwordBytes, 0, netDvrWifiCfg.wep.sKeyInfo, 0, passwordBytes.size)
                } else {
                    // Any security value other than 0 and 1, e.g. 2 or 3, lands here, and the key
                    // field is again zeroed first so no bytes of a longer old key remain.
                    netDvrWifiCfg.wpa_psk.byKeyType = 1
                    Arrays.fill(netDvrWifiCfg.wpa_psk.sNewKeyInfo, 0.toByte())
                    System.arraycopy(passwordBytes, 0, netDvrWifiCfg.wpa_psk.sNewKeyInfo, 0, passwordBytes.size)
                }
            }
            // 下发WiFi配置
            result = HCNetSDK.getInstance().NET_DVR_SetDVRConfig(userId, 306, 0, netDvrWifiCfg)
            // Success depends on this write alone; the earlier read only decides whether the write
            // happens.
            if (result) {
                response.isSuccess = true
            } else {
                val netSdkCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
                GaiaLog.d(TAG, "set config wifi info failed : $netSdkCode")
                HCNetSdkError.getInstance().getErrorPair(netSdkCode)
                response.isSuccess = false
            }
            return response
        } else {
            //获取设备WiFi信息失败
            val netSdkCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
            GaiaLog.d(TAG, "get config wifi info failed : $netSdkCode")
            HCNetSdkError.getInstance().getErrorPair(netSdkCode)
            response.isSuccess = false
            return response
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        // A negative userId means there is no login, so logout is skipped.
        if (userId >= 0) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(userId)
        }
    }
}
