/*
 * Declares three nested interfaces, LINKAGE, STATUS and CHARGE, none of which has any members.
 */
package hik.pm.service.corerequest.alarmhost.common;

/**
 * 对扩展设备操作指令常量
 */

public class ExpandDeviceConstant {

    public interface LINKAGE {

    }

    public interface STATUS {

    }

    public interface CHARGE {

    }
}
