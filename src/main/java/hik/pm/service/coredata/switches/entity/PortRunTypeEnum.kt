/*
 * Turns port run-type text into one of five constants. POE's text is upper-case, unlike the other
 * four.
 */
package hik.pm.service.coredata.switches.entity

enum class PortRunTypeEnum(val desc: String) {
    ELECTRICAL("electrical"),
    OPTICAL("optical"),
    WIRELESS("wireless"),
    MULTIPLEX("multiplex"),
    POE("POE");

    companion object {
        /**
         * Matching is case-sensitive, so "poe" misses "POE" and, like any unknown text, returns
         * ELECTRICAL.
         */
        fun getStatus(desc: String): PortRunTypeEnum {
            PortRunTypeEnum.values().forEach {
                if (it.desc == desc) {
                    return it
                }
            }
            return ELECTRICAL
        }
    }
}
