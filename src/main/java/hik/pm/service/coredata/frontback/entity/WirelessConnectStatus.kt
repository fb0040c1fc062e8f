/*
 * Collects accessPoint entries listed inline under an accessPointList root element.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With no accessPoint entries present, the list stays empty.
 */
@Root(name = "accessPointList", strict = false)
data class WirelessConnectStatus(
    @field:ElementList(entry = "accessPoint", inline = true, required = false)
    var accessPointList: MutableList<AccessPoint> = mutableListOf()
)
