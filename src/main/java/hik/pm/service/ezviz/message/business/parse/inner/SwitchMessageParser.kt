/*
 * Builds the description of a switch alarm from customInfo, which holds Base64-encoded JSON.
 * parseCustomType offers device detail only when a device name is present. parseCustomInfo decodes
 * and parses customInfo, reads a device spec and a port name from the map, and picks a format
 * string by alarm type. Empty or undecodable input returns early and leaves messageDescription
 * untouched.
 */
package hik.pm.service.ezviz.message.business.parse.inner

import android.text.TextUtils
import android.util.Base64
import hik.pm.service.ezviz.message.R
import hik.pm.service.ezviz.message.business.common.JacksonUtil
import hik.pm.service.ezviz.message.data.entity.AlarmMessage

class SwitchMessageParser(alarmMessage: AlarmMessage) : BaseMessageParser(alarmMessage) {

    /**
     * 解析自定义消息类型
     */
    override fun parseCustomType() {
        message.isSupportDeviceDetail = !TextUtils.isEmpty(message.deviceName)
    }

    /**
     * 解析详情内容
     */
    override fun parseCustomInfo() {
        val customInfo = message.customInfo
        var customInfo2Json: String

        if (TextUtils.isEmpty(customInfo)) {
            return
        }

        // customInfo 为 Base64 编码的 JSON
        try {
            // Base64.decode throws on malformed input, and the catch turns that into an early
            // return. The decoded bytes are read with the platform default charset.
            customInfo2Json = String(Base64.decode(customInfo.toByteArray(), Base64.DEFAULT))
            if (TextUtils.isEmpty(customInfo2Json)) {
                return
            }
        } catch (e: Exception) {
            return
        }

        val customInfoMap = JacksonUtil.parseJsonToMap(customInfo2Json)
        // With a null map nothing below runs, and the description stays as it was.
        if (customInfoMap != null) {
            var deviceSpec = ""
            var portName = ""

            if (customInfoMap.containsKey("DeviceSpec") || customInfoMap.containsKey("deviceSpec")) {
                try {
                    // If both spellings are present, "DeviceSpec" wins.
                    val specObj: Any? = if (customInfoMap.containsKey("DeviceSpec")) {
                        customInfoMap["DeviceSpec"]
                    } else {
                        customInfoMap["deviceSpec"]
                    }
                    deviceSpec = "" + specObj
                } catch (e: Exception) {
                }
            }

            // "portName" is preferred, and "portID" is read only when "portName" is absent. With
            // neither key, the port name stays empty.
            if (customInfoMap.containsKey("portName")) {
                try {
                    portName = "" + customInfoMap["portName"]
                } catch (e: Exception) {
                }

            } else if (customInfoMap.containsKey("portID")) {
                try {
                    portName = "" + customInfoMap["portID"]
                } catch (e: Exception) {
                }

            }

            val msgDesc: String?
            when {
                // The first matching branch wins. Types 13098 and 13099 need a device spec, while
                // 13100, 13101 and 13104 to 13107 need a port name. For example, type 13100 with
                // portID 5 formats the text with "5", but 13100 with no port key falls to else and
                // keeps the old description.
                message.alarmType == 13098 && deviceSpec.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kPoePowerOverloadDesc, deviceSpec)
                message.alarmType == 13099 && deviceSpec.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kPoePowerOverloadResumeDesc, deviceSpec)
                message.alarmType == 13100 && portName.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kPoePowerSupplyOffDesc, portName)
                message.alarmType == 13101 && portName.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kPoePowerSupplyOnDesc, portName)
                message.alarmType == 13104 && portName.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kFiberOpticalLinkDownDesc, portName)
                message.alarmType == 13105 && portName.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kFiberOpticalLinkUpDesc, portName)
                message.alarmType == 13106 && portName.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kPortLinkDownDesc, portName)
                message.alarmType == 13107 && portName.isNotEmpty() -> msgDesc = context.getString(R.string.service_em_kPortLinkUpDesc, portName)
                else -> msgDesc = message.messageDescription
            }

            message.messageDescription = msgDesc
        }

    }
}
