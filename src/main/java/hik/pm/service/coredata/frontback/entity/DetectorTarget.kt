/*
 * Simple XML mapping for a detectionTarget element: its text becomes detectionTarget and its opt
 * attribute becomes detectionTargetOpt, both null when absent.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * 用于解析探测器目标
 */
@Root(name = "detectionTarget", strict = false)
data class DetectorTarget(@field:Text(required = false) var detectionTarget: String? = null,
                          @field:Attribute(name = "opt", required = false) var detectionTargetOpt: String? = null) {
    constructor() : this(null, null)
}
