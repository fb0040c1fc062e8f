/*
 * Declares no methods; SADPDeviceRepository implements it as its data source type.
 */
package hik.pm.service.cb.network.business.sadp;

public interface ISADPDeviceDataSource {
}
