/*
 * JSON holder for an ICCID property. Unknown properties are ignored, and iccid defaults to an
 * empty string.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ICCIDInfo(@field:JsonProperty("ICCID") val iccid: String = "")
