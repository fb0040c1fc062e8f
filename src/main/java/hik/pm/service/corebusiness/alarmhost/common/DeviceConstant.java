/*
 * Groups three nested interfaces under device constants, and none of them declares members.
 */
package hik.pm.service.corebusiness.alarmhost.common;

public class DeviceConstant {

    public interface COMMUNICATION_STATUS {
    }

    public interface DEVICE_STATUS_CODE {
    }

    public interface DEVICE_STATUS_DESCRIPTION {
    }
}
