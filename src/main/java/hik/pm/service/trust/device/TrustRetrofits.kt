/*
 * Deprecated wrapper whose updateTrust passes its value to SentinelsTrustRetrofits.setBaseUrl.
 */
package hik.pm.service.trust.device

import hik.pm.service.sentinelsinstaller.request.device.trust.TrustRetrofits as SentinelsTrustRetrofits

@Deprecated("")
object TrustRetrofits {
    fun updateTrust(value: String) {
        SentinelsTrustRetrofits.setBaseUrl(value)
    }
}
