/*
 * Maps an integer signal level to a named strength.
 */
package hik.pm.service.coredata.frontback.entity

enum class SignalEnum(val value: Int) {
    LOW(1),
    MIDDLE(2),
    HIGH(3),
    OTHER(-1);

    companion object {

        @JvmStatic
         fun getSignalStrength(i: Int): SignalEnum {
            for (signalEnum in values()) {
                if (signalEnum.value == i) {
                    return signalEnum
                }
            }
            return OTHER
        }
    }

}
