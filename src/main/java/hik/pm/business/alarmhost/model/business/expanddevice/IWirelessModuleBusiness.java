/*
 * Declares synchronous operations on the wireless expansion modules of an alarm host, each keyed
 * by device serial. They cover triggers, sirens, remote controls, output modules and repeaters,
 * plus whole-device and status queries. Most queries return String and changes return boolean.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import hik.pm.business.alarmhost.model.entity.ExpandDevice;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;

import java.util.List;

public interface IWirelessModuleBusiness {

    /**
     * 获取所有扩展设备信息
     *
     * @param deviceSerial 设备序列号
     */
    String getWirelessConfig(String deviceSerial);

    /**
     * 配置无线触发器配置信息
     *
     * @param deviceSerial 设备序列号
     * @param trigger      触发器配置信息
     */
    boolean setWirelessTrigger(String deviceSerial, Trigger trigger);

    /**
     * 新增/更新 无线声光报警器
     *
     * @param deviceSerial   设备序列号
     * @param wirelessSirens 无线声光报警器列表
     */
    boolean setWirelessSirens(String deviceSerial, List<WirelessSiren> wirelessSirens);

    /**
     * 新增/更新 遥控器
     *
     * @param deviceSerial   设备序列号
     * @param remoteControls 遥控器列表
     */
    boolean setRemoteControls(String deviceSerial, List<RemoteControl> remoteControls);

    /**
     * Takes a list so several remote controls can be removed in one call; removeRemoteControls
     * below has the same signature.
     */
    boolean deleteRemoteControls(String deviceSerial, List<RemoteControl> remoteControls);


    /**
     * 获取所有的无线扩展输出模块配置参数
     *
     * @param deviceSerial 设备序列号
     */
    String getWirelessOutputConfig(String deviceSerial);

    /**
     * 修改无线扩展输出模块
     *
     * @param deviceSerial  设备序列号
     * @param outputModules 无线扩展输出模块
     */
    boolean setWirelessOutputModules(String deviceSerial, List<WirelessOutputModule> outputModules);

    /**
     * 获取无线中继器配置信息
     *
     * @param deviceSerial 设备序列号
     */
    String getWirelessRepeaterInfo(String deviceSerial);

    /**
     * Counterpart of setWirelessOutputModules, taking the same list type of output modules to
     * delete.
     */
    boolean deleteWirelessOutputModules(String deviceSerial, List<WirelessOutputModule> outputModules);

    /**
     * Unlike the other queries, which return String, this one returns an ExpandDevice entity.
     */
    ExpandDevice getExpandDevice(String deviceSerial);

    /**
     * 修改无线中继器
     */
    boolean setWirelessRepeaters(String deviceSerial, List<WirelessRepeater> wirelessRepeaters);

    /**
     * 删除扩展模块
     *
     * @param deviceSerial 设备序列号
     */
    boolean deleteExpandDevice(String deviceSerial);

    /**
     * Deletes repeaters by list, pairing with setWirelessRepeaters.
     */
    boolean deleteWirelessRepeaters(String deviceSerial, List<WirelessRepeater> wirelessRepeaters);

    /**
     * These single-siren variants sit beside the list-based setWirelessSirens and
     * deleteWirelessSirens, with set and update declared separately.
     */
    boolean setWirelessSiren(String deviceSerial, WirelessSiren wirelessSiren);

    boolean updateWirelessSiren(String deviceSerial, WirelessSiren wirelessSiren);

    boolean deleteWirelessSiren(String deviceSerial, WirelessSiren wirelessSiren);

    boolean deleteWirelessSirens(String deviceSerial, List<WirelessSiren> wirelessSirens);

    String getWirelessSirenConfig(String deviceSerial);


    /**
     * addRemoteControls takes the same arguments as setRemoteControls, which is documented as add
     * or update.
     */
    boolean addRemoteControls(String deviceSerial, List<RemoteControl> remoteControls);

    boolean removeRemoteControls(String deviceSerial, List<RemoteControl> remoteControls);

    /**
     * List-based trigger changes, beside the single-trigger setWirelessTrigger.
     */
    boolean setTriggers(String deviceSerial, List<Trigger> triggers);

    boolean deleteTriggers(String deviceSerial, List<Trigger> triggers);

    /**
     * 获取所有的遥控器配置信息
     *
     * @param deviceSerial 设备序列号
     */
    String getRemoteControlConfig(String deviceSerial);

    /**
     * 获取无线模块状态
     *
     * @param deviceSerial 设备序列号
     */
    String getWirelessModuleStatus(String deviceSerial);

}
