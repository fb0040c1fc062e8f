/*
 * Holds the JSON sleep setting; a missing enabled field reads as false.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Sleep(
    val enabled: Boolean = false
)
