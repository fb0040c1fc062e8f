/*
 * Extends SwitchDeviceInfo with a bridge's wireless settings and its links.
 */
package hik.pm.service.coredata.switches.entity

class WirelessBridgeDeviceInfo(
    var wireless: Wireless? = null,
    var transmissions: List<Transmission> = emptyList()
) : SwitchDeviceInfo() {
}
