package hik.pm.service.corebusiness.alarmhost.host;

/**
 * Declares no methods; implementers share only this type.
 */
public interface IAlarmHostBusiness {
}
