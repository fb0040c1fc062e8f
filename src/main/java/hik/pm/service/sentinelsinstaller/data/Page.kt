/*
 * Holds one page of records and its paging counters, read from JSON; unknown fields are ignored.
 */
package hik.pm.service.sentinelsinstaller.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Page<out T> {
    @JsonProperty("current")
    var current: Int = 0
        private set
    @JsonProperty("pages")
    var pages: Int = 0
        private set
    @JsonProperty("size")
    var size: Int = 0
        private set
    @JsonProperty("total")
    var total: Int = 0
        private set
    /**
     * Stays an empty list when the JSON has no records.
     */
    @JsonProperty("records")
    val records: List<T> = ArrayList()
}
