/*
 * Data class whose generated equals covers all three properties; its hash is overridden to fold
 * the same three fields, with each flag as 1 or 0.
 */
package hik.pm.business.frontback.entity

import java.io.Serializable

data class DeviceMotionDetectAbilityBean(
    var deviceSerial: String? = "",
    var supportHuman: Boolean = false,
    var supportVehicle: Boolean = false
):Serializable {
    override fun hashCode(): Int {
        var result = deviceSerial?.hashCode() ?: 0
        result = 31 * result + if (supportHuman) 1 else 0
        result = 31 * result + if (supportVehicle) 1 else 0
        return result
    }
}
