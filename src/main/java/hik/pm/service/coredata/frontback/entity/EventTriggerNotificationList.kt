/*
 * Wraps EventTriggerNotification entries under an EventTriggerNotificationList root element.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * inline = true places each EventTriggerNotification entry directly under this root with no extra
 * wrapper. A missing list leaves it empty.
 */
@Root(name = "EventTriggerNotificationList", strict = false)
data class EventTriggerNotificationList (
    @field:ElementList(inline= true, entry = "EventTriggerNotification",required = false)
    var eventTriggerNotification: ArrayList<EventTriggerNotification> =ArrayList()
)
