/*
 * Maps a MotionDetection XML element with Simple XML, holding an enable flag, a region type, a
 * Grid and a nested layout.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Non-strict, so unknown elements are skipped, and absent children keep false, empty or null.
 */
@Root(name = "MotionDetection", strict = false)
data class MotionDetectionPolice(
        @field:Element(name = "enabled", required = false)
        var enabled: Boolean = false,

        @field:Element(name = "regionType", required = false)
        var regionType: String = "",

        @field:Element(name = "Grid", required = false)
        var grid: Grid? = null,

        @field:Element(name = "MotionDetectionLayout", required = false)
        var motionDetectionLayout: MotionDetectionSen? = null
)
