/*
 * Serializable Jackson model of one project's owner, address, counts, freeze and bind status and
 * its device categories. JSON keys it does not declare are ignored. Categories are held as a
 * nested list of Categories objects.
 */
package hik.pm.service.sentinelsinstaller.data.project

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Only projectId must be given. Every other property defaults to an empty string, zero or an empty
 * list, but its nullable type still admits null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProjectInfo(
    @field:JsonProperty("projectId")
    var projectId: String,
    @field:JsonProperty("ownerName")
    var ownerName: String? = "",
    @field:JsonProperty("projectAddress")
    var projectAddress: String? = "",
    @field:JsonProperty("projectName")
    var projectName: String? = "",
    @field:JsonProperty("remark")
    var remark: String? = "",
    @field:JsonProperty("deviceNum")
    val deviceNum: String? = "",
    @field:JsonProperty("deliverNum")
    val deliverNum: String? = "",
    @field:JsonProperty("ownerPhone")
    val ownerPhone: String? = "",
    @field:JsonProperty("createTime")
    val createTime: String? = "",
    @field:JsonProperty("industryType")
    var industryType: String? = "",
    @field:JsonProperty("frozenStatus")
    var frozenStatus: Int? = 0,
    @field:JsonProperty("frozenTimeStr")
    val frozenTimeStr: String? = "",
    @field:JsonProperty("bindStatus")
    val bindStatus: Int? = 0,
    @field:JsonProperty("waitingDeliverDeviceNum")
    val waitingDeliverDeviceNum: Int? = 0,
    @field:JsonProperty("trustedDeviceNum")
    val trustedDeviceNum: Int? = 0,
    @field:JsonProperty("categories")
    val categories: List<Categories>? = emptyList()
) : Serializable {

    companion object {
        /**
         * This id is one below the Categories id; each class keeps its own fixed id.
         */
        private const val serialVersionUID = 20180617104400L
    }
}
