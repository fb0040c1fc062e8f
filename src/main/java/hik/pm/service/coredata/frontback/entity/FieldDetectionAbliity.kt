/*
 * Reads a FieldDetection root whose inline FieldDetectionRegionList entries become
 * FieldDetectionRegion items; with no entries the list stays empty.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "FieldDetection", strict = false)
data class FieldDetectionAbliity(
        @field:ElementList(entry = "FieldDetectionRegionList", inline = true, required = false)
        var FieldDetectionRegionList: List<FieldDetectionRegion> = ArrayList()
)
