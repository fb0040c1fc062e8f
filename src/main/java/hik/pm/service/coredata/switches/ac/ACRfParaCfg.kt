/*
 * Pairs an AP MAC address with its list of RfParaInfo entries.
 */
package hik.pm.service.coredata.switches.ac

data class ACRfParaCfg(
    val apMac: String,
    val rfParaInfo: List<RfParaInfo>
)
