/*
 * Holds one device record as read from JSON by Jackson, with its delivery status, trust status and
 * source held as typed values rather than strings.
 */
package hik.pm.service.sentinelsinstaller.data.device

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, the JSON key cameraSize fills cameraCount, and only deviceType
 * and category may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceEntity(
    @field:JsonProperty("deviceName")
    val deviceName: String,
    @field:JsonProperty("deviceSerial")
    val deviceSerial: String,
    @field:JsonProperty("deviceType")
    val deviceType: String?,
    @field:JsonProperty("deliverStatus")
    val deliverStatus: DeliverStatus,
    @field:JsonProperty("remark")
    val remark: String,
    @field:JsonProperty("trustStatus")
    val trustStatus: TrustStatus,
    @field:JsonProperty("category")
    val category: String?,
    @field:JsonProperty("cameraSize")
    val cameraCount: Int,
    @field:JsonProperty("source")
    val source: Source
)
