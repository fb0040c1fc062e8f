/*
 * Maps the SmartLockCap XML reply. Unknown elements are ignored, and a missing flag stays true.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "SmartLockCap", strict = false)
class SmartLockCap {
    /**
     * 是否支持接入添加智能锁
     **/
    @field:Element(required = false)
    var isSupportAddSmartLock: Boolean = true
}
