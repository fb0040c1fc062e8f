/*
 * Empty detector type in the lock API, declaring no members.
 */
package hik.pm.business.smartlock.api;

public class DetectorEntity {
}
