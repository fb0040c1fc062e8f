/*
 * Immutable record pairing a port id with restart and alarm-cancel flags.
 */
package hik.pm.service.coredata.switches.entity

data class SwitchPortControlCap(
    val id: Int,
    val portRestartEnabled: Boolean,
    val cancelAlarm: Boolean
)
