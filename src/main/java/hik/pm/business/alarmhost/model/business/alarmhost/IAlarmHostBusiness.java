/*
 * Declares the alarm-host operations, each keyed by a device serial string. They cover reading arm
 * state, online state, subsystems and several ability sets, renaming and enabling the host,
 * adding, deleting and listing phone and whitelist entries singly or as a list, arming and
 * scheduling, and reading areas and the zone count. Every set, delete and arm call returns a
 * boolean. Only isDeviceOnline declares the checked BaseException.
 */
package hik.pm.business.alarmhost.model.business.alarmhost;

import com.videogo.exception.BaseException;

import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.PhoneParam;
import hik.pm.business.alarmhost.model.entity.SubSystem;
import hik.pm.business.alarmhost.model.entity.TimeSchedule;
import hik.pm.business.alarmhost.model.entity.WhitePhone;

import java.util.List;

public interface IAlarmHostBusiness {

    boolean isArmed(String deviceSerial);

    List<SubSystem> getSubSystems(String deviceSerial);

    boolean isDeviceOnline(String deviceSerial) throws BaseException;

    /**
     * All four ability readers return the same AlarmHostAbility type, so callers pick the variant
     * by method, not by result type.
     */
    AlarmHostAbility getAbility(String deviceSerial);
    AlarmHostAbility getDeviceAbility(String deviceSerial);
    AlarmHostAbility getExtAbility(String deviceSerial);
    AlarmHostAbility getNetworkAbility(String deviceSerial);

    /* 主机配置 begin */
    boolean setDeviceName(String deviceSerial, String deviceName);
    boolean setEnabled(String deviceSerial, boolean isEnabled);
    /* 主机配置 end */

    /* 电话操作 begin */
    boolean setPhoneParam(String deviceSerial, PhoneParam phoneParam);
    boolean deletePhoneParam(String deviceSerial, PhoneParam phoneParam);
    int getPhoneParamCount(String deviceSerial);
    boolean setPhoneParams(String deviceSerial, List<PhoneParam> list);
    List<PhoneParam> getPhoneParams(String deviceSerial);
    /* 电话操作 end */

    /* 白名单电话操作 begin */
    boolean setWhitePhone(String deviceSerial, WhitePhone whitePhone);
    boolean deleteWhitePhone(String deviceSerial, WhitePhone whitePhone);
    int getWhitePhoneCount(String deviceSerial);
    boolean setWhitePhones(String deviceSerial, List<WhitePhone> list);
    List<WhitePhone> getWhitePhones(String deviceSerial);

    /* 白名单电话操作 end */

    /* 设防撤防 begin */
    boolean setAlarmInputEnabled(String deviceSerial, int alarmInID);

    boolean setTimeSchedules(String deviceSerial, int alarmAreaId, List<TimeSchedule> timeSchedules);

    /**
     * Takes the device object and its serial together; channelArr is varargs, so callers may pass
     * no channels at all.
     */
    boolean armSubSystem(AlarmHostDevice alarmHostDevice, SubSystem subSystem, String deviceSerial, int... channelArr);

    /**
     * The schedule reader takes deviceID, while setTimeSchedules takes alarmAreaId as its second
     * argument.
     */
    List<TimeSchedule> getTimeSchedules(String deviceSerial, int deviceID);
    /* 设防撤防 end */

    /* 获取主机数据 begin */
    List<AlarmArea> getAlarmAreas(String deviceSerial);
    /* 获取主机数据 end */

    /* 获取主机摘要属性 begin */
    int getZoneCount(String deviceSerial);
    /* 获取主机摘要属性 end */
}
