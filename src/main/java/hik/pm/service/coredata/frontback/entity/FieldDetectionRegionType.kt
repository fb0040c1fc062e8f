/*
 * Holds one detection region's settings from a FieldDetectionRegion element. A missing element
 * keeps its default: 0 for the numeric fields, false for enabled, null for detectionTarget and
 * alarmConfidence. Because strict is false, reading skips unknown child elements.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "FieldDetectionRegion", strict = false)
data class FieldDetectionRegionType(

        @field:Element(name = "id",required = false)
        var id: Int = 0,

        @field:Element(name = "enabled",required = false)
        var enabled: Boolean = false,

        @field:Element(name = "detectionTarget",required = false)
        var detectionTarget: DetectorTarget? = null,

        @field:Element(name = "sensitivityLevel",required = false)
        var sensitivityLevel: Int = 0,

        @field:Element(name = "timeThreshold",required = false)
        var timeThreshold: Int = 0,

        @field:Element(name = "alarmConfidence", required = false)
        var alarmConfidence: String? = null
)
