package hik.pm.service.coredata.frontback.ezviz

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * 事件能力集
 */
@Root(name = "EventCap", strict = false)
data class EventCap constructor(
    @field:Element(name = "isSupportMotionDetection", required = false)
    var isSupportMotionDetection: Boolean = false
)
