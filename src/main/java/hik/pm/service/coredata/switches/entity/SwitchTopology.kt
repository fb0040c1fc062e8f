/*
 * Jackson mapping of one topology entry: a port id and its PortMacList.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(include = JsonTypeInfo.As.WRAPPER_OBJECT, use = JsonTypeInfo.Id.NAME)
@JsonTypeName("SwitchTopology")
data class SwitchTopology(
    @field:JsonProperty("id") val port: Long = 0L,
    @field:JsonProperty("PortMacList") val portMacList: List<PortMac> = ArrayList()
)
