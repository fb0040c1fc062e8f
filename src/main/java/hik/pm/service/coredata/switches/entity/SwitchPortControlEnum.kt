/*
 * Names two port control actions, reporting and cancelling an alarm.
 */
package hik.pm.service.coredata.switches.entity

enum class SwitchPortControlEnum {
    PORT_REPORT,
    CANCEL_ALARM
}
