/*
 * Maps a FieldDetection XML element to a mutable data class using Simple XML. Every child element
 * is optional, so one absent from the input keeps its default: 0, false, or null. Regions are
 * nested inside a FieldDetectionRegionList wrapper.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

/**
 * Order sets the write sequence of the named elements; strict = false lets reading skip child
 * elements this class does not declare.
 */
@Order(elements = ["id", "enabled", "startTriggerTime", "startTriggerTime", "endTriggerTime", "FieldDetectionRegionList"])
@Root(name = "FieldDetection", strict = false)
data class FieldDetection(

        @field:Element(name = "id", required = false)
        var id: Int = 0,

        @field:Element(name = "enabled", required = false)
        var enabled: Boolean = false,

        @field:Element(name = "startTriggerTime", required = false)
        var startTriggerTime: Int = 0,

        @field:Element(name = "endTriggerTime", required = false)
        var endTriggerTime: Int = 0,

        @field:Element(name = "normalizedScreenSize", required = false)
        var normalizedScreenSize: normalizedScreenSize? = null,

        @field:Element(name = "isSupportMultiScene", required = false)
        var isSupportMultiScene: Boolean? = null,

        @field:Element(name = "isSupportHumanMisinfoFilter", required = false)
        var isSupportHumanMisinfoFilter: Boolean? = null,

        @field:Element(name = "isSupportVehicleMisinfoFilter", required = false)
        var isSupportVehicleMisinfoFilter: Boolean? = null,

        @field:Element(name = "FieldDetectionRegionList", required = false)
        var fieldDetectionRegionList: FieldDetectionRegionList? = null
)
