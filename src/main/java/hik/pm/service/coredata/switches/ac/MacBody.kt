/*
 * Holds a mac string and a device string, both fixed empty.
 */
package hik.pm.service.coredata.switches.ac

class MacBody {
    val mac: String = ""
    val device: String = ""
}
