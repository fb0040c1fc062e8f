/*
 * Interface with no methods; APConfigWifiRepository implements it.
 */
package hik.pm.service.network.config.data;

public interface IAPConfigWifiDataSource {

}
