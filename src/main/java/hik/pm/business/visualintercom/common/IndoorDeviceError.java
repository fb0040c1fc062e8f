/*
 * Throwable subtype with no members; callers tell this failure apart only by its type.
 */
package hik.pm.business.visualintercom.common;

public class IndoorDeviceError extends Throwable {
}
