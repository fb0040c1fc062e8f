/*
 * Describes one access point by MAC address and name; Jackson skips unknown JSON fields.
 */
package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonRootName

@JsonRootName("ApName")
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApName(val apMac: String, val apName: String)
