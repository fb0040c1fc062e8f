/*
 * Turns link-state text into one of three constants.
 */
package hik.pm.service.coredata.switches.entity

enum class PortLinkStatusEnum(val desc:String) {
    CONNECTED("connected"),
    DISCONNECTED("disconnected"),
    FAULT("fault");

    companion object {
        /**
         * Needs an exact, case-sensitive desc match. Other text, such as "Connected", yields
         * DISCONNECTED, which is PortInfo's default.
         */
        fun getStatus(desc: String): PortLinkStatusEnum {
            PortLinkStatusEnum.values().forEach {
                if (it.desc == desc) {
                    return it
                }
            }
            return DISCONNECTED
        }
    }
}
