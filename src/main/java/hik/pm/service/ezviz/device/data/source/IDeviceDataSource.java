/*
 * Empty marker type implemented by DeviceDataSource and DeviceRepository.
 */
package hik.pm.service.ezviz.device.data.source;

public interface IDeviceDataSource {
}
