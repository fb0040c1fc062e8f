package hik.pm.service.cb.network.business.ap

import java.net.URI

/**
 * An address a device answers on over its own hotspot, before it has joined a network. The
 * addresses are the settings device.ap.url (the device's hotspot address) and device.ap.portal.url
 * (its portal), as the hotspot requests read them.
 */
data class FixedIp(val ip: String, val port: Int) {
    companion object {
        @JvmStatic
        fun fixedIps(): List<FixedIp> = listOf(
            System.getProperty("device.ap.url", "http://192.168.1.1/"),
            System.getProperty("device.ap.portal.url", "http://192.168.8.1:80/")
        ).map { URI(it) }.map { FixedIp(it.host, if (it.port < 0) 80 else it.port) }.distinct()
    }
}
