/*
 * Serializable record of a device serial and its three field-detection support flags (all, human,
 * vehicle), with equals, hashCode and toString written by hand over all four fields.
 */
package hik.pm.business.frontback.entity

import java.io.Serializable

class DeviceFieldDetectionAbilityBean(var deviceSerial: String? = "",
                                      var supportAll: Boolean = false,
                                      var supportHuman: Boolean = false,
                                      var supportVehicle: Boolean = false) : Serializable{
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (other is DeviceFieldDetectionAbilityBean) {
                // Equality needs all four fields to match; the serial is compared with ==, so two
                // null serials count as equal.
                if (deviceSerial == other.deviceSerial && supportAll == other.supportAll && supportHuman == other.supportHuman && supportVehicle == other.supportVehicle) return true

            }
            false
        }
    }

    override fun hashCode(): Int {
        // Hash starts from the serial (0 when null) and folds in each flag as 1 or 0 times 31; for
        // example, a null serial with only supportAll true gives 1, then 31, then 961.
        var result = deviceSerial?.hashCode() ?: 0
        result = 31 * result + if (supportAll) 1 else 0
        result = 31 * result + if (supportHuman) 1 else 0
        result = 31 * result + if (supportVehicle) 1 else 0
        return result
    }

    override fun toString(): String {
        return "DeviceFieldDetectionAbilityBean(deviceSerial=" + deviceSerial + ", supportAll=" + supportAll + ", supportHuman=" + supportHuman + ", supportVehicle=" + supportVehicle + ")"
    }
}
