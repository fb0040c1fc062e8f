package hik.pm.business.frontback.message

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import hik.pm.business.frontback.R
import hik.pm.service.ezviz.device.model.DeviceModel

/**
 * Reads and writes front-back alarm messages and names their alarm type and camera.
 */
object AlarmMsgManager {
    private val mapper = ObjectMapper()

    /** The message, or null for an empty or unreadable text. */
    fun fromJson(json: String?): AlarmJson? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            mapper.readValue(json, AlarmJson::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun toJson(alarm: AlarmJson): String = mapper.writeValueAsString(alarm)

    /** The text of an alarm type (the event codes the alarm-host messages use); "" for others. */
    fun getAlarmTypeText(context: Context, alarmType: Int): String = when (alarmType) {
        12000 -> context.getString(R.string.business_fb_kMotionDetectionAlarm)
        12001 -> context.getString(R.string.business_fb_kVideoLossAlarm)
        12002 -> context.getString(R.string.business_fb_kShelterAlarm)
        else -> ""
    }

    /** The name of the device's camera with that number, else the device's name. */
    fun getCameraName(device: DeviceModel, cameraNo: Int): String =
        device.cameraList.firstOrNull { it.cameraNo == cameraNo }?.cameraName ?: device.name
}
