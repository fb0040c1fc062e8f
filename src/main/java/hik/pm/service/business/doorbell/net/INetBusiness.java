/*
 * Marker interface with no methods; NetBusiness implements it.
 */
package hik.pm.service.business.doorbell.net;

public interface INetBusiness {
}
