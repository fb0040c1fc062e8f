/*
 * Region entry holding only an id, which defaults to 0.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Root

@Root(name = "FieldDetectionRegion", strict = false)
data class FieldDetectionRegion(
        var id: Int = 0

)
