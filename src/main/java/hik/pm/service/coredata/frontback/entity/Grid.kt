/*
 * XML mapping of a Grid element's row and column granularity. The root is non-strict and both
 * elements are optional, each defaulting to 0.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Grid", strict = false)
data class Grid(
    @field:Element(name = "rowGranularity", required = false)
    var rowGranularity: Int = 0,
    @field:Element(name = "columnGranularity", required = false)
    var columnGranularity: Int = 0
)
