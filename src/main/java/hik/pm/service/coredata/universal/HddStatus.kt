/*
 * Lists the disk status strings found in device XML and turns a raw string back into its constant
 * by linear search.
 */
package hik.pm.service.coredata.universal

import kotlin.jvm.JvmStatic

enum class HddStatus(val value: String) {
    OK("ok"),
    UNFORMATTED("unformatted"),
    ERROR("error"),
    IDLE("idle"),
    MISMATCH("mismatch"),
    OFFLINE("offline"),
    SMART_FAILED("smartFailed"),
    REPARING("reparing"),
    FORMATING("formating"),
    NOT_EXIST("notexist"),
    RECORD_HOST_UNFORMATTED("unRecordHostFormatted"),
    MAINTAINING("maintaining"),
    UN_SUPPORT("unSupport");

    companion object {
        @JvmStatic
        fun getHddStatus(value: String): HddStatus {
            for (hddStatus in HddStatus.values()) {
                if (hddStatus.value == value) {
                    return hddStatus
                }
            }
            // No match, including differently cased text such as "Idle", returns OK rather than
            // failing.
            return OK
        }
    }
}
