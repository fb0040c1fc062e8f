/*
 * Interface with no methods; SADPDeviceRepository implements it.
 */
package hik.pm.service.network.config.data;

public interface ISADPDeviceDataSource {
}
