/*
 * Holds a device capability set read from a DeviceCap XML root by Simple XML, with nested smart,
 * event and wireless alarm capabilities plus an ICCID flag.
 */
package hik.pm.service.coredata.frontback.ezviz

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict set to false, unknown elements are skipped, and since no element is required, absent
 * ones stay null or false.
 */
@Root(name = "DeviceCap", strict = false)
data class DeviceCap constructor(
    @field:Element(name = "SmartCap", required = false)
    var SmartCap: SmartCap? = null,
    @field:Element(name = "EventCap", required = false)
    var EventCap: EventCap? = null,
    @field:Element(name = "WLAlarmCap", required = false)
    var WLAlarmCap: WLAlarmCap? = null,
    @field:Element(name = "isSupportICCID", required = false)
    var isSupportICCID: Boolean = false
)
