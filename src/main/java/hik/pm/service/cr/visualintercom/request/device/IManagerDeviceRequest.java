/*
 * Marker interface for smart-home device requests, declaring no methods.
 */
package hik.pm.service.cr.visualintercom.request.device;

public interface IManagerDeviceRequest {
}
