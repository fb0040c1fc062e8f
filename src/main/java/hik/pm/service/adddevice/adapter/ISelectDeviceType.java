/*
 * Declares an empty interface, so an implementer has no methods to provide.
 */
package hik.pm.service.adddevice.adapter;

public interface ISelectDeviceType {

}
