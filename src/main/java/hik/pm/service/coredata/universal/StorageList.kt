/*
 * Maps the storage XML root to its optional hddList child, which stays null when that element is
 * absent.
 */
package hik.pm.service.coredata.universal

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "storage", strict = false)
data class StorageList(
        //stopwarn:(start,none)
        @field:Element(name = "hddList", required = false)
        var hddList: HddList? = null
)
