/*
 * Reads the EventTriggersCap element into two flags that tell whether white-light and audio
 * actions are supported.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * An absent flag element leaves that flag false.
 */
@Root(name = "EventTriggersCap", strict = false)
data class TriggersCap constructor(
    @field:Element(name = "isSupportWhiteLightAction", required = false)
    var isSupportWhiteLightAction: Boolean = false,

    @field:Element(name = "isSupportAudioAction", required = false)
    var isSupportAudioAction: Boolean = false
)
