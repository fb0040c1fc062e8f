/*
 * Maps sub-status name strings to the numeric code declared on each constant.
 */
package hik.pm.service.corerequest.gasdetector.error

enum class SubStatusCode(private val code: Int, private val subStatusName: String) {
    INVALID_CONTENT(2, "invalidContent"),
    OPERATION_ALARM_OCCURS(3, "performTheOperationWhenAlarmOccurs");

    companion object {
        fun getCodeBySubStatusName(subcode: String): Int {
            for (code in values()) {
                if (code.subStatusName == subcode) {
                    return code.code
                }
            }
            // An unmatched name falls back to 2, the same code as INVALID_CONTENT.
            return 2
        }
    }
}
