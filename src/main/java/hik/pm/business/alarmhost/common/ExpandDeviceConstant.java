/*
 * Groups three nested interfaces, for status, charge and linkage, none of which declares a member.
 */
package hik.pm.business.alarmhost.common;

public class ExpandDeviceConstant {
    /**
     * 扩展模块的状态
     */
    public interface STATUS {
    }

    /**
     * 扩展模块的充电状态
     */
    public interface CHARGE {
    }

    /**
     * 扩展模块的联动
     */
    public interface LINKAGE {
    }
}
