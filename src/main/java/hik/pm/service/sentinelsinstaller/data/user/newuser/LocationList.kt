package hik.pm.service.sentinelsinstaller.data.user.newuser

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 地区数据类(Jackson)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LocationList(
        var code: String = "",
        var name: String = "",
        val flag: String = "",
        var isSelect: Boolean = false,
        val children: ArrayList<LocationList> = ArrayList()
)
