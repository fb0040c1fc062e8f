package hik.pm.business.frontback.message

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * An alarm message of a front-back device as the push hands it to FrontBackApi.parseAlarm, and as
 * it goes back with the device's and camera's names and the alarm's text filled in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AlarmJson {
    var deviceSerial: String = ""
    var deviceName: String? = null
    var alarmType: Int = 0
    var alarmDescription: String? = null
    var cameraNo: Int = 0
    var cameraName: String? = null
    @get:JvmName("getIsSupportRealPlay")
    @set:JvmName("setIsSupportRealPlay")
    var isSupportRealPlay: Boolean = false
}
