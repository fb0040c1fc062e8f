/*
 * Maps one hdd XML element to its id and raw status text, with defaults of 1 and "ok" when tags
 * are missing.
 */
package hik.pm.service.coredata.universal

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "hdd", strict = false)
data class Storage(
        //stopwarn:(start,none)
        @field:Element(name = "id", required = false)
        var id: Int = 1,
        //stopwarn:(start,none)
        @field:Element(name = "status", required = false)
        var status: String = "ok"
) {
    /**
     * Decoded anew on each read; unknown text yields OK.
     */
    val hddStatus: HddStatus
        get() = HddStatus.getHddStatus(status)
}
