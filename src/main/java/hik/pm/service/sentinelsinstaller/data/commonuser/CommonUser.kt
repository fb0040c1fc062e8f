/*
 * Reads two boolean status flags from JSON, false when absent; unknown keys are ignored.
 */
package hik.pm.service.sentinelsinstaller.data.commonuser

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CommonUser {
    var maintenanceStatus: Boolean = false
    var phoneStatus: Boolean = false
}
