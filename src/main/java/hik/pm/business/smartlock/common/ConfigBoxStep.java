/*
 * Names five steps as enum constants, kept in declaration order.
 */
package hik.pm.business.smartlock.common;

public enum ConfigBoxStep {
    SEARCH_BLUETOOTH_SMART_LOCK,
    CONNECT_BLUETOOTH_SMART_LOCK,
    ASSOCIATE_BLUETOOTH_SMART_LOCK,
    CHECK_NETWORK,
    WAIT_CONFIG_NETWORK;
}
