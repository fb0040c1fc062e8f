/*
 * Empty abstract base for responses that DeviceTask reports.
 */
package hik.pm.service.ezviz.device.task.test;

public abstract class DeviceResponse {

}
