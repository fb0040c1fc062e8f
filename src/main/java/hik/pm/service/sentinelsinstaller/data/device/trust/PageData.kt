package hik.pm.service.sentinelsinstaller.data.device.trust

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 包含分页信息的设备列表
 *
 * @property deviceList 设备列表信息
 * @property page 分页信息
 * @property message 描述性消息文本
 * @property code API的响应码
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PageData constructor(
    @JsonProperty("data")
    val deviceList: List<ChannelDevice>,
    @JsonProperty("page")
    val page: Page?,
    @JsonProperty("msg")
    val message: String,
    @JsonProperty("code")
    val code: Int
)
