package hik.pm.service.sentinelsinstaller.data.linkdevice

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.videogo.openapi.bean.EZCameraInfo

/*
*
* 关联设备
* */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkDevice(

        @JsonProperty("deviceName")
        val deviceName: String = "",

        @JsonProperty("deviceSerial")
        val deviceSerial: String = "",

        @JsonProperty("deviceType")
        val deviceType: String? = null,

        @JsonProperty("deviceIcon")
        val deviceIcon: String? = null,

        @JsonProperty("deviceVersion")
        val deviceVersion: String? = null,

        @JsonProperty("detailPage")
        val detailPage: String = "",

        @JsonProperty("status")
        val status: Int = 0,

        @JsonProperty("defence")
        val defence: Int = 0,

        @JsonProperty("subCategory")
        val subCategory: String = "",

        @JsonProperty("channelTotal")
        val channelTotal: String = "",

        @JsonProperty("isEncrypt")
        val isEncrypt: Int = 0,

        @JsonProperty("trustStatus")
        val trustStatus: Int = 0,

        @JsonProperty("deliverStatus")
        val deliverStatus: Int = 0,

        @JsonProperty("isEzvizDevice")
        val isEzvizDevice: Int = 0,

        @JsonProperty("offLineTimeStr")
        val offLineTimeStr: String = "",

        @JsonProperty("shareStatus")
        val shareStatus: Int = 0,

        @JsonProperty("remark")
        val remark: String = "",

        @JsonProperty("category")
        val category: String? = null,

        @JsonProperty("cameraSize")
        val cameraCount: Int = 0,

        @JsonProperty("supportWeb")
        val supportWeb: Int = 0,

        @JsonProperty("canVideoPic")
        val canVideoPic: Boolean = false,

        @JsonProperty("secCategoryName")
        val secCategoryName: String = "",

        @JsonProperty("secDescription")
        val secDescription: String = "",

        @JsonProperty("cameraList")
        val cameraList: List<EZCameraInfo> = emptyList()
)
