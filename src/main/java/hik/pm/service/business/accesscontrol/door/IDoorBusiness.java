/*
 * Marker interface for DoorBusiness; it declares no methods of its own.
 */
package hik.pm.service.business.accesscontrol.door;

public interface IDoorBusiness {
}
