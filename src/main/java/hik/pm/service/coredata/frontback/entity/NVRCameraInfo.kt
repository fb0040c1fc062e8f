/*
 * Jackson data holder pairing a device serial and an IPC serial with a channel number and two
 * names, ignoring unknown keys.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class NVRCameraInfo(
        var deviceSerial: String,
        var ipcSerial: String,
        @field:JsonProperty("cameraNo")
        var channelNo: Int,
        @field:JsonProperty("webCameraName")
        var webCameraName: String,
        @field:JsonProperty("cameraName")
        var channelName: String
)
