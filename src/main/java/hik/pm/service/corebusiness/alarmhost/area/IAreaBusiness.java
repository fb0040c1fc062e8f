/*
 * Interface that HubAreaBusiness implements; it declares no methods.
 */
package hik.pm.service.corebusiness.alarmhost.area;

public interface IAreaBusiness {
}
