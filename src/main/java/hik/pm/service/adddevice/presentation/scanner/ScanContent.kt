/*
 * Map keys under which the QR parser stores serial, verify code, subcategory and HAP fields.
 */
package hik.pm.service.adddevice.presentation.scanner

object ScanContent {
    const val KEY_DEVICE_SERIAL_NO = "device_serial_no"
    const val KEY_DEVICE_VERIFY_CODE = "device_verify_code"
    const val KEY_DEVICE_SUB_CATEGORY = "device_sub_category"
    const val KEY_DEVICE_HAP = "device_hap"

}
