/*
 * Serializable Jackson model pairing a device type with a channel count; JSON fields it does not
 * declare are skipped.
 */
package hik.pm.service.sentinelsinstaller.data.project

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Categories(
        @field:JsonProperty("deviceType")
        var deviceType: String,
        @field:JsonProperty("channelNum")
        var channelNum: Int
) : Serializable {

    companion object {
        /**
         * A fixed id lets stored or sent Java-serialized copies keep loading after the class
         * changes.
         */
        private const val serialVersionUID = 20180617104401L
    }
}
