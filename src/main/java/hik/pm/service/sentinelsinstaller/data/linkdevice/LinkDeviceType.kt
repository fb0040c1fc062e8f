package hik.pm.service.sentinelsinstaller.data.linkdevice

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/*
*
* 关联设备类型
* */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkDeviceType(

        @JsonProperty("categoryId")
        val categoryId: String = "",

        @JsonProperty("categoryName")
        val categoryName: String = "",

        @JsonProperty("description")
        val description: String? = null,

        @JsonProperty("categoryLevel")
        val categoryLevel: String? = null,

        @JsonProperty("sort")
        val sort: String? = null
)
