/*
 * Carries a channel, band flag and transmit power given as text.
 */
package hik.pm.service.coredata.switches.ac

data class RfParaInfo(
        val channel: Int,
        val rfBandFlag:Int,
        val txPower: String
)
