package hik.pm.service.corebusiness.alarmhost.external;

/**
 * 报警主机相关操作接口
 */
public interface IAlarmHostApi {
}
