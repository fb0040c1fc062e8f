/*
 * Callback that maps a device sub-status string to another string; the observers hand it to
 * DeviceException.
 */
package hik.pm.service.isapi.base;

public interface ISubStatusHandler {

    String translateSubStatus(String subStatus);

}
