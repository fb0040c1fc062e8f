/*
 * Turns a device sub-status string into the numeric code used by NetworkConfigError's message
 * table, by scanning the entries for an exact, case-sensitive match.
 */
package hik.pm.service.cr.network.error

enum class SubStatusCode private constructor(private val statusCode: Int, private val subStatus: String) {
    INVALID_CONTENT(2, "invalidContent"),
    UPGRADING(3, "upgrading");

    companion object {
        fun fromSubStatus(subcode: String): Int {
            SubStatusCode.values().forEach {
                if(it.subStatus == subcode){
                    return it.statusCode
                }
            }
            // Unknown sub status codes are reported as invalid content
            return 2
        }
    }
}
