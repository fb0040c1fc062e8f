/*
 * Maps a sub-status string to its numeric code by scanning the enum values; any other string
 * yields 13.
 */
package hik.pm.business.videocall.model.error

enum class SubStatusCode(private val code: Int, private val subStatus: String) {
    NO_REQUEST(14, "noRequest"),
    DIALED_IS_BUSY(15, "dialedIsBusy");

    companion object {
        fun getCodeBySubStatus(subcode: String): Int {
            values().forEach { if (it.subStatus == subcode) return it.code }
            return 13
        }
    }
}
