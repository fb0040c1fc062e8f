/*
 * Wraps one device type string, which Jackson writes under the deviceType key.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonProperty

class CheckSupportParam(
    @get:JsonProperty("deviceType") val deviceType: String
)
