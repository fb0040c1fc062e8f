/*
 * Maps supplement-light mode strings to constants.
 */
package hik.pm.service.coredata.frontback.entity

enum class SupplementLightMode(val desc: String) {
    WHITE_LIGHT("whiteLight"),
    COLOR_WHITE_LIGHT("colorVuWhiteLight"),
    IR_LIGHT("irLight"),
    EVENT_INTELLIGENCE("eventIntelligence"),
    CLOSE("close");

    companion object {
        /**
         * Requires an exact, case-sensitive match on desc; an unknown or empty string falls back
         * to CLOSE, so "irlight" gives CLOSE.
         */
        fun getMode(desc: String): SupplementLightMode {
            for (mode in values()) {
                if (mode.desc == desc) {
                    return mode
                }
            }
            return CLOSE
        }
    }

}
