/*
 * Holds one recorder's details read from JSON, each field defaulting to an empty or zero value
 * when its key is missing, with cameraList left null in that case.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NVRDeviceInfo(
        @field:JsonProperty("deviceName") var deviceName: String = "",
        @field:JsonProperty("deviceSerial") var deviceSerial: String = "",
        @field:JsonProperty("status") var status: Int = 0,
        @field:JsonProperty("isEncrypt") var isEncrypt: Int = 0,
        @field:JsonProperty("channelTotal") var channelTotal: Int = 0,
        @field:JsonProperty("detailPage") var detailPage: String = "",
        @field:JsonProperty("cameraList") var cameraList: ArrayList<NVRCameraInfo>? = null
)
