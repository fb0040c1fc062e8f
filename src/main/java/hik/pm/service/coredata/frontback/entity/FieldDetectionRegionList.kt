/*
 * Wraps a FieldDetectionRegionList element. Inline mapping turns each FieldDetectionRegion child
 * straight into one FieldDetectionRegionType, and no children gives an empty list.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "FieldDetectionRegionList", strict = false)
data class FieldDetectionRegionList(

        @field:ElementList(entry = "FieldDetectionRegion", inline = true, required = false)
        var fieldDetectionRegion: ArrayList<FieldDetectionRegionType> = ArrayList()

)
