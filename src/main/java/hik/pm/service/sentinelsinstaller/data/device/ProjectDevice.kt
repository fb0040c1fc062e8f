/*
 * Holds one project device as read from JSON, with every field, including delivery status, trust
 * status and source, kept as a plain string.
 */
package hik.pm.service.sentinelsinstaller.data.device

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and ProjectDeviceStore tests deliverStatus against the string "1".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProjectDevice(
    @field:JsonProperty("authorities")
    val authorities: String,
    @field:JsonProperty("deliverStatus")
    val deliverStatus: String,
    @field:JsonProperty("deviceName")
    val deviceName: String,
    @field:JsonProperty("deviceSerial")
    val deviceSerial: String,
    @field:JsonProperty("deviceType")
    val deviceType: String,
    @field:JsonProperty("remark")
    val remark: String,
    @field:JsonProperty("source")
    val source: String,
    @field:JsonProperty("trustStatus")
    val trustStatus: String
)
