/*
 * Maps a numeric radio band flag to a Wi-Fi band.
 */
package hik.pm.service.coredata.switches.entity

/**
 ** description: WiFiType, WIFI2G = 0; WIFI5G = 1.
 */
enum class WifiTypeEnum(val rfBandFlag: Int) {
    WIFI2G(0),
    WIFI5G(1),

    ;

    companion object {
        /**
         * Scans values() in order and returns null for any flag other than 0 or 1, so
         * getWifiType(2) is null.
         */
        fun getWifiType(type: Int): WifiTypeEnum? {
            for (wifiType in values()) {
                if (wifiType.rfBandFlag == type) {
                    return wifiType
                }
            }
            return null
        }
    }
}
