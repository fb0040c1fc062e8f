/*
 * Marker interface for AlarmControlBusiness; it declares no methods.
 */
package hik.pm.service.business.doorbell.alarm;

public interface IAlarmControlBusiness {
}
