/*
 * Jackson-filled holder for one nullable uuid, skipping unknown JSON keys.
 */
package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CodeData {
    var uuid: String? = null
}
