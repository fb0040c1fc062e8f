/*
 * Holds three nullable string fields read by Jackson, which skips unknown JSON properties.
 */
package hik.pm.service.sentinelsinstaller.data.commonuser

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CommonCode {
    var currentTime: String? = ""
    var uuid: String? = ""
    var randomCode: String? = ""
}
