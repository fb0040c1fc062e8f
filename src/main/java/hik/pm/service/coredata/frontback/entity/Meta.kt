/*
 * Holds a numeric code and a message read by Jackson, defaulting to 0 and an empty string.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonRootName
import kotlin.jvm.JvmField

@JsonRootName("meta")
@JsonIgnoreProperties(ignoreUnknown = true)
data class Meta(
        @JvmField
        var code: Int = 0,
        @JvmField
        var message: String = ""
)
