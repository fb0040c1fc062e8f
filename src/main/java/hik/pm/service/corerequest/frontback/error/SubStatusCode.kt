/*
 * Turns sub-status strings into FrontBackError codes.
 */
package hik.pm.service.corerequest.frontback.error

internal object SubStatusCode {

    private val subCodeMap: Map<String, Int> = mapOf(
            "invalidContent" to 2,
            "notSupport" to 6,
            "DDSOrdehazeMutexWDR" to 7
    )

    /**
     * Unknown sub-codes fall back to 2, the invalidContent code.
     */
    fun toStatusCode(subCode: String): Int {
        return subCodeMap[subCode] ?: 2
    }

}
