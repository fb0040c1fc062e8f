/*
 * Enumerates two lock kinds as constants: BLUETOOTH_SMART_LOCK and NETBOX_SMART_LOCK.
 */
package hik.pm.business.smartlock.common;

public enum SmartLockType {
    BLUETOOTH_SMART_LOCK,
    NETBOX_SMART_LOCK;
}
