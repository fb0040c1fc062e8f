/*
 * Maps a hddList XML element, whose hdd children sit directly inside it, into a list of Storage
 * entries.
 */
package hik.pm.service.coredata.universal

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "hddList", strict = false)
data class HddList(
    //stopwarn:(start,none)
    @field:ElementList(entry = "hdd", required = false, inline = true)
    var hddList: MutableList<Storage> = mutableListOf()
)
