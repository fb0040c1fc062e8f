/*
 * Maps the JSON watch point reply. Jackson expects the object wrapped under a WatchPoint key and
 * reads the list from the DeviveList field. It ignores unknown properties and leaves an empty list
 * when the field is absent.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("WatchPoint")
@JsonTypeInfo(include = JsonTypeInfo.As.WRAPPER_OBJECT, use = JsonTypeInfo.Id.NAME)
data class WatchPoint(
    @field:JsonProperty("DeviveList")
    val deviceList: List<Device> = arrayListOf()
)
