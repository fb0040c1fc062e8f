/*
 * Holds one EventTrigger XML element, bound through Simple XML, with its notifications nested as
 * EventTriggerNotification objects. Every field is optional, so absent elements keep their
 * defaults.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict = false, unknown child elements are skipped. Both channel IDs default to 1 rather
 * than 0 when their elements are absent.
 */
@Root(name = "EventTrigger", strict = false)
data class EventTrigger (
    @field:Element(name = "id", required = false)
    var id : String = "",
    @field:Element(name = "eventType",required = false)
    var eventType : String = "",
    @field:Element(name = "eventDescription",required = false)
    var eventDescription: String = "",
    @field:Element(name = "videoInputChannelID",required = false)
    var videoInputChannelID: Int =1,
    @field:Element(name = "dynVideoInputChannelID",required = false)
    var dynVideoInputChannelID: Int =1,
    @field:ElementList(name = "EventTriggerNotificationList",required = false)
    var eventTriggerNotificationList: ArrayList<EventTriggerNotification> = ArrayList()
)
