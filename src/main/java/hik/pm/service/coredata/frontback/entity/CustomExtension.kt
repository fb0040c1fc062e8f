/*
 * Simple XML mapping for one CustomExtension element: a schedule flag plus pre- and post-record
 * times in seconds, each optional.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Custom Extension : 自定义的扩展协议
 */
@Root(name="CustomExtension",strict = false)
data class CustomExtension(
    @field:Element(name = "enableSchedule",required = false) var enableSchedule : Boolean = false,
    @field:Element(name = "PreRecordTimeSeconds",required = false) var preRecordTimeSeconds : Int = 5,
    @field:Element(name = "PostRecordTimeSeconds",required = false) var postRecordTimeSeconds : Int = 5
) {
    /**
     * Explicit no-argument constructor with the same defaults: schedule off, 5 seconds before and
     * after.
     */
    constructor() : this(false,5,5)
}
