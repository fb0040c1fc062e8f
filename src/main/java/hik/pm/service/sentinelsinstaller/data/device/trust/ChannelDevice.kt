package hik.pm.service.sentinelsinstaller.data.device.trust

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 通道设备
 *
 * @property category 设备类型大类
 * @property channelNo 通道号
 * @property customName 自定义名称
 * @property deviceName 设备名称
 * @property deviceSerial 设备序列号
 * @property deviceTrustId 设备信任ID
 * @property deviceType 设备型号
 * @property currentVersion 当前版本
 * @property status 是否信任     1-信任     0-不信任
 * @property supportExtShort 设备属性
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChannelDevice constructor(
    @JsonProperty("cameraName")
    val cameraName: String?,
    @JsonProperty("category")
    val category: String,
    @JsonProperty("channelNo")
    val channelNo: Int,
    @JsonProperty("customName")
    val customName: String,
    @JsonProperty("deviceName")
    val deviceName: String,
    @JsonProperty("deviceSerial")
    val deviceSerial: String,
    @JsonProperty("deviceTrustId")
    val deviceTrustId: String,
    @JsonProperty("deviceType")
    val deviceType: String,
    @JsonProperty("currentVersion")
    val currentVersion: String,
    @JsonProperty("status")
    val status: Int,
    @JsonProperty("supportExtShort")
    val supportExtShort: String
)
