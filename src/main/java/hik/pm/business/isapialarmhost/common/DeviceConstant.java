/*
 * Holds two mutable static integer codes and three nested interfaces that declare no constants.
 */
package hik.pm.business.isapialarmhost.common;

public class DeviceConstant {
    public static int deviceTypeCode = 9;
    public static int deviceSubTypeCode = 10;

    public interface COMMUNICATION_STATUS {
    }

    public interface DEVICE_STATUS_CODE {
    }

    public interface DEVICE_STATUS_DESCRIPTION {
    }
}
