/*
 * Holds one connected terminal's details: connectTime is a constructor property, while the other
 * five values are copied once into read-only fields.
 */
package hik.pm.service.coredata.switches.ac

class TerminalInfoAdapter(
    val connectTime: Int,
    devName: String,
    devType: String,
    rssi: String,
    rfFlag: Int,
    mac: String
) {
    val devName: String
    val devType: String
    val rssi: String
    /**
     * Wi-Fi频段
     */
    val rfFlag: Int
    val mac: String

    /**
     * Every val above lacks an initializer, so each must be assigned here exactly once or
     * compilation fails.
     */
    init {
        this.devName = devName
        this.devType = devType
        this.rssi = rssi
        this.rfFlag = rfFlag
        this.mac = mac
    }
}
