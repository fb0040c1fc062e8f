/*
 * Declares two nested interfaces, DEVICE_STATUS_CODE and DEVICE_STATUS_DESCRIPTION, both with no
 * members.
 */
package hik.pm.service.corerequest.alarmhost.common;

/**
 * 对设备操作指令常量
 */

public class DeviceConstant {

    public interface DEVICE_STATUS_CODE {

    }

    public interface DEVICE_STATUS_DESCRIPTION {


    }
}
