/*
 * Empty marker type shared by both subsystem business classes; it declares no methods.
 */
package hik.pm.service.corebusiness.alarmhost.subsystem;

public interface ISubSystemBusiness {
}
