/*
 * Turns port failure text into one of six constants, which PortInfo stores as its portFailureEnum
 * field.
 */
package hik.pm.service.coredata.switches.entity

enum class PortFailureEnum(val desc:String) {

    ELECTRICALPORTLOST("electricalPortLost"),
    ELECTRICALPORTLOSTCONNECTED("electricalPortLostConnected"),
    OPTICALPORTLOST("opticalPortLost"),
    OPTICALPORTCONNECTED("opticalPortConnected"),
    PORTLOSTPOE("portLostPOE"),
    PORTCONNECTEDPOE("portConnectedPOE");

    companion object {
        /**
         * Scans the constants in declaration order for an exact, case-sensitive desc match, so
         * "portLostPOE" gives PORTLOSTPOE. Any other text, such as "PortLostPOE", gives
         * ELECTRICALPORTLOSTCONNECTED, which is also PortInfo's default.
         */
        fun getStatus(desc: String): PortFailureEnum {
            PortFailureEnum.values().forEach {
                if (it.desc == desc) {
                    return it
                }
            }
            return ELECTRICALPORTLOSTCONNECTED
        }
    }
}
