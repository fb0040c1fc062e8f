package hik.pm.business.frontback.webconfig

import java.io.Serializable

/**
 * The device whose web configuration is opened: its serial (name), the token that the relay takes
 * (account) and the relay's API path (port).
 */
class SiteDeviceModel : Serializable {
    var name: String = ""
    var account: String? = null
    var port: String = ""
}
