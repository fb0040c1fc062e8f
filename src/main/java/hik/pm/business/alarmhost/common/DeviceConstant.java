/*
 * Groups two nested interfaces, for status descriptions and status codes, neither of which
 * declares a constant.
 */
package hik.pm.business.alarmhost.common;

public class DeviceConstant {
    /**
     * 设备状态描述
     */
    public interface DEVICE_STATUS_DESCRIPTION {
    }

    /**
     * 设备状态码
     */
    public interface DEVICE_STATUS_CODE {
    }
}
