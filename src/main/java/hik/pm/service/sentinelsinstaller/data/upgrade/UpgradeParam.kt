/*
 * Immutable bundle of access token, device serial and channel number for upgrade calls.
 */
package hik.pm.service.sentinelsinstaller.data.upgrade

data class UpgradeParam(
    val accessToken: String,
    val deviceSerial: String,
    val channelNo: Int
)
