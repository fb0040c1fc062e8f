/*
 * Maps the VideoIntercomCap XML reply for Simple XML. strict = false skips unknown elements, and
 * every field is optional, so absent elements keep their Kotlin defaults.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "VideoIntercomCap", strict = false)
class VideoIntercomCap {
    /**
     * Null when the device omits detectorType. The flags below default to false for app call and
     * name change, and to true for elevator, QR and Bluetooth unlock.
     */
    @field:Element(required = false)
    var detectorType: DetectorType? = null

    // 是否支持app呼叫
    @field:Element(required = false)
    var isSupportAppCall: Boolean = false

    // 是否支持修改名称
    @field:Element(required = false)
    var isSupportNameModify: Boolean = false

    // 是否支持呼叫电梯
    @field:Element(required = false)
    var isSupportCallElevator: Boolean = true

    // 是否支持二维码开锁
    @field:Element(required = false)
    var isSupportUnlockByQR: Boolean = true

    // 是否支持蓝牙开锁
    @field:Element(required = false)
    var isSupportUnlockByBluetooth: Boolean = true
}
