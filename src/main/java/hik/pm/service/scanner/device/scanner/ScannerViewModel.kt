/*
 * Turns a scanned QR string into a device serial number, verify code and sub-category for the
 * scanner screen. handleQrResult rejects empty input and passes the text to parseQrContent. That
 * method splits the text on carriage returns and assigns the pieces to keys according to how many
 * there are. handleQrResult then copies the mapped values into properties that can only be set
 * from inside the class, and publishes true or false through scanResult. The properties keep their
 * values until the next successful scan overwrites them or reset clears them.
 */
package hik.pm.service.scanner.device.scanner

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.utils.CategoryUtil

class ScannerViewModel: ViewModel() {
    companion object {

    }

    /**
     * Gets false for rejected input and true after the properties are filled; because value is set
     * directly, handleQrResult must run on the main thread.
     */
    val scanResult: MutableLiveData<Boolean> = MutableLiveData()

    private val ready: ObservableBoolean = ObservableBoolean(false)

    var serialNo: String = ""
        private set

    var verifyCode: String = ""
        private set

    var subCategory: String = ""
        private set

    /**
     * The QR content is split on "\r". Known layouts:
     *
     * <world>\r<ds serial>\r<activate code>\r<sub-category>
     * <world>\r<ds serial>\r<activate code>
     * <world>\r<ds serial>\r<sub-category>
     * <ds serial>\r<verify code>
     *
     * Content without "\r" is taken as a plain serial number.
     */
    fun handleQrResult(qrResult: String): Boolean {
        if (TextUtils.isEmpty(qrResult)) {
            scanResult.value = false
            return false
        }
        GaiaLog.debug("ScannerViewModel", "qr result received")

        val qrMap = parseQrContent(qrResult)
        if (qrMap.isEmpty()) {
            scanResult.value = false
            return false
        }

        // A key missing from the map leaves its property as an empty string, so a two-piece code
        // leaves subCategory empty.
        serialNo = qrMap.getOrElse("device_serial_no") {""}
        verifyCode = qrMap.getOrElse("device_verify_code") {""}
        subCategory = qrMap.getOrElse("device_sub_category") {""}
        scanResult.value = true
        return true
    }

    private fun parseQrContent(qrResult: String): Map<String, String> {
        val values = HashMap<String, String>()

        if (TextUtils.isEmpty(qrResult)) {
            return values
        }

        if (qrResult.contains("\r")) {
            // Trailing empty pieces are dropped, so "A\rB\r" counts as two pieces, not three.
            val valuesArray = qrResult.split("\r".toRegex()).dropLastWhile({it.isEmpty()}).toTypedArray()
            if (valuesArray.size > 3) {
                values["device_serial_no"] = valuesArray[1]
                values["device_verify_code"] = valuesArray[2]
                values["device_sub_category"] = valuesArray[3]
            } else {
                if (valuesArray.size > 2) {
                    values["device_serial_no"] = valuesArray[1]
                    val value = valuesArray[2]
                    val subCategory = CategoryUtil.getSubCategory(value)
                    // The third piece counts as a sub-category only if it starts with "DS-" and
                    // CategoryUtil knows it; for example, "W\rSN1\rABCDEF" stores ABCDEF as the
                    // verify code.
                    if (value.startsWith("DS-") && subCategory !== DeviceSubCategory.UNKNOWN) {
                        values["device_sub_category"] = valuesArray[2]
                    } else {
                        values["device_verify_code"] = valuesArray[2]
                    }
                } else if (valuesArray.size == 2) {
                    // With exactly two pieces the first one is the serial, unlike the longer
                    // layouts where index 0 is skipped.
                    values["device_serial_no"] = valuesArray[0]
                    values["device_verify_code"] = valuesArray[1]
                } else { //correct format is  <world>\r<ds serial>\r<activate code>\r<sub-category>
                    // Reached when at most one non-empty piece remains, as with "SN1\r"; the whole
                    // raw string, carriage return included, becomes the serial.
                    values["device_serial_no"] = qrResult
                }
            }
        } else { //just a serial no
            values["device_serial_no"] = qrResult
        }
        return values
    }


    /**
     * Clears only the parsed values; scanResult keeps its last value.
     */
    fun reset() {
        serialNo = ""
        verifyCode = ""
        subCategory = ""
    }
}
