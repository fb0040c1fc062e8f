/*
 * Simple XML wrapper whose CustomExtension entries sit inline, directly under the
 * CustomExtensionList root, and are optional.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import java.util.ArrayList

/**
 * Custom Extension : 自定义的扩展协议列表
 */
@Root(name="CustomExtensionList",strict = false)
data class CustomExtensionList(
    @field:ElementList(entry = "CustomExtension",inline = true,required = false)
    var extensionList : MutableList<CustomExtension> = ArrayList<CustomExtension>()
) {
    /**
     * No-argument constructor that starts with an empty mutable list.
     */
    constructor() : this(ArrayList<CustomExtension>())
}
