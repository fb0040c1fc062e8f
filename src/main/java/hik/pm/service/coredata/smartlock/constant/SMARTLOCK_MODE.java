/*
 * Three smart lock type constants; declaration order fixes their ordinals.
 */
package hik.pm.service.coredata.smartlock.constant;

public enum SMARTLOCK_MODE {
    SMARTLOCK_TYPE_NETBOX,
    SMARTLOCK_TYPE_VISUALINTERCOM,
    SMARTLOCK_TYPE_ALARMHOST
}
