package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * 事件能力实体
 *
 */

@Root(name = "ChannelEventCap", strict = false)
data class ChannelEventCap @JvmOverloads constructor(
        @field:Element(name = "eventType", required = false)
        var eventType: EventType1? = null
)
