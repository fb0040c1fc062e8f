/*
 * Jackson-bound holder for one picture URL; unknown JSON fields are skipped.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CapturePicture(
        var picUrl: String = ""
)
