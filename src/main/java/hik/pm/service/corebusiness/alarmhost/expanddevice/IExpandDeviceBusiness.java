package hik.pm.service.corebusiness.alarmhost.expanddevice;

/**
 * Declares no members, so implementers take on no methods from it.
 */
public interface IExpandDeviceBusiness {
}
