package hik.pm.business.alarmhost.model.business.subsystem;

import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;

/**
 * Subsystem control on an alarm host, where index selects the subsystem. The delay and single-zone
 * getters return only success. The values they read are stored on the device's cached subsystem
 * entry.
 */
public interface ISubSystemBusiness {

    /**
     * 布防
     *
     * @param indexes 多个布防,单个布防
     */
    boolean armSubSystems(AlarmHostDevice device, int... indexes);

    /**
     * 撤防
     *
     * @param indexes 多个撤防,单个撤防
     */
    boolean disarmSubSystems(AlarmHostDevice device, int... indexes);

    /**
     * 清除报警
     *
     * @param deviceSerial 设备 序列号
     * @param index        分区索引号
     */
    boolean clearSubSystemAlarm(String deviceSerial, int index);

    /**
     * 消除报警
     *
     * @param deviceSerial 设备 序列号
     * @param index        分区索引号
     */
    boolean stopSubSystemAlarm(String deviceSerial, int index);

    /**
     * 控制子系统
     *
     * @param deviceSerial 设备序列号
     * @param index        分区索引
     * @param action       状态
     */
    boolean controlSubSystem(String deviceSerial, int index, int action);

    /**
     * 禁用/启用单防区布防
     */
    boolean setSingleZoneEnable(String deviceSerial, int index, boolean status);

    /**
     * 获取单防区布防
     */
    boolean getSingleZoneEnable(String deviceSerial, int index);

    /**
     * 获取布防/撤防延时
     */
    boolean getSubSystemDelay(String deviceSerial, int index);

    /**
     * 设置布防/撤防延时
     */
    boolean setSubSystemDelay(String deviceSerial, int index, int enterDelay, int exitDelay, int delayTime);
}
