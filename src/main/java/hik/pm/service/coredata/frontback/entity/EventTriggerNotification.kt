/*
 * Describes one notification attached to an event trigger, bound from XML through Simple XML.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * notificationRecurrence and videoInputID stay null when their elements are missing, while id and
 * notificationMethod fall back to empty strings.
 */
@Root(name = "EventTriggerNotification", strict = false)
data class EventTriggerNotification (
    @field:Element(name = "id",required = false)
    var id : String ="",
    @field:Element(name = "notificationMethod",required = false)
    var notificationMethod : String="",
    @field:Element(name = "notificationRecurrence",required = false)
    var notificationRecurrence : String? = null,
    @field:Element(name = "videoInputID",required = false)
    var videoInputID : Int? = null
)
