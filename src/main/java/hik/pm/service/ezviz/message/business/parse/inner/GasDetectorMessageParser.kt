/*
 * Fills the gas-detector fields of an AlarmMessage through three hooks of BaseMessageParser.
 * parseCustomType sets the gas-operate and user-tip flags from the alarm type. parseCustomInfo
 * builds a description from the JSON in customInfo. resetSupportFlags applies the base defaults
 * first and then decides play support by alarm type.
 */
package hik.pm.service.ezviz.message.business.parse.inner

import android.text.TextUtils
import hik.pm.service.ezviz.message.R
import hik.pm.service.ezviz.message.business.common.JacksonUtil
import hik.pm.service.ezviz.message.data.entity.AlarmMessage

class GasDetectorMessageParser(alarmMessage: AlarmMessage) : BaseMessageParser(alarmMessage) {

    /**
     * 解析自定义消息类型
     */
    override fun parseCustomType() {
        // True only for alarm type 12196 with a non-empty device name; type 12196 with an empty
        // name gives false.
        message.isSupportGasOperate = message.alarmType == 12196 && !TextUtils.isEmpty(message.deviceName)

        // Types 12194, 12195 and 12196 each get a tip from their own string resource. Any other
        // type clears the flag but leaves userTipContent as it was.
        when (message.alarmType) {
            12194 -> {
                message.isSupportUserTip = true
                message.userTipContent = context.getString(R.string.service_em_kRepairDetectorPlease)
            }
            12195 -> {
                message.isSupportUserTip = true
                message.userTipContent = context.getString(R.string.service_em_kChangeDetectorPlease)
            }
            12196 -> {
                message.isSupportUserTip = true
                message.userTipContent = context.getString(R.string.service_em_kOpenTheWindowPlease)
            }
            else -> message.isSupportUserTip = false
        }
    }

    /**
     * 解析详情内容
     */
    override fun parseCustomInfo() {
        val customInfo = message.customInfo
        // Only type 12196 gets a description here. An empty customInfo or a null map leaves
        // messageDescription unchanged.
        if (message.alarmType == 12196) {
            if (!TextUtils.isEmpty(customInfo)) {
                val customInfoMap = JacksonUtil.parseJsonToMap(customInfo)
                if (customInfoMap != null) {
                    message.messageDescription = context.getString(R.string.service_em_kGasConcentrationAlarm, customInfoMap["concent"])
                }
            }
        }
    }

    /**
     * 重写重置支持开关
     */
    override fun resetSupportFlags() {
        // The base defaults are applied first, so the branches below override them.
        super.resetSupportFlags()

        when (message.alarmType) {
            10001, 10002, 10005, 10006, 10013, 10014, 10032, 10037, 10041, 12027 -> {
                message.apply {
                    // Play support points at the message's own device serial and channel.
                    associateDeviceSerial = message.deviceSerial
                    associateChannelNo = message.channelNo
                    isSupportRealPlay = true
                    isSupportPlayback = true
                }
            }
            else -> {
                message.isSupportRealPlay = false
                message.isSupportPlayback = false
                message.isSupportReview = false
            }
        }
    }
}
