/*
 * Maps the MotionDetectionLayout element that MotionDetectionPolice nests, holding a sensitivity
 * level and an optional TargetType.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Absent elements leave sensitivityLevel at 0 and targetType null.
 */
@Root(name = "MotionDetectionLayout", strict = false)
data class MotionDetectionSen(
        @field:Element(name = "sensitivityLevel", required = false)
        var sensitivityLevel: Int = 0,

        @field:Element(name = "targetType", required = false)
        var targetType: TargetType? = null
)
