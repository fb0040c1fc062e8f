/*
 * Declares an interface with no methods; the singleton capture class implements it.
 */
package hik.pm.service.imagemanager.business.createpicture;

public interface ICaptureBusiness {
}
