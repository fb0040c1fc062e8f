/*
 * Controls and configures alarm-host subsystems through the HCNetSDK, using the login user id held
 * by the AlarmHostDevice that AlarmHostManager returns for a serial. Each implemented method first
 * rejects a negative user id, then makes the SDK call, and writes the outcome into the cached
 * device object only after the call succeeds. Parameter changes are read-modify-write: subsystem
 * parameters are fetched with command 2001, edited in JNA structure memory and sent back with
 * 2002, so fields not being changed keep the device's values.
 */
package hik.pm.business.alarmhost.model.business.subsystem;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMSUBSYSTEMPARAM;
import com.hikvision.netsdk.NET_DVR_CONTROL_PARAM;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.CheckUtil;

public class SubSystemBusiness implements ISubSystemBusiness {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ISubSystemBusiness instance;


    /**
     * Private so instances come only from getInstance.
     */
    private SubSystemBusiness() {
    }

    public static ISubSystemBusiness getInstance() {
        if (instance == null) {
            synchronized (AlarmHostBusiness.class) {
                if (instance == null) {
                    instance = new SubSystemBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * 布防
     *
     * @param indexes 多个布防,单个布防
     */
    @Override
    public boolean armSubSystems(AlarmHostDevice device, final int... indexes) {
        return false;
    }


    /**
     * 撤防
     *
     * @param indexes 多个撤防,单个撤防
     */
    @Override
    public boolean disarmSubSystems(AlarmHostDevice device, final int... indexes) {
        return false;
    }

    /**
     * 控制子系统
     *
     * @param deviceSerial 设备序列号
     * @param index        分区索引
     * @param action       状态
     * @return true: 成功 false: 失败
     */
    @Override
    public boolean controlSubSystem(String deviceSerial, int index, final int action) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();

        // A negative user id returns false before any SDK call is made.
        if (userId < 0) {
            return false;
        }

        NET_DVR_CONTROL_PARAM pControlParam = new NET_DVR_CONTROL_PARAM();
        // The index is narrowed to a byte, so values above 127 keep only their low eight bits; for
        // example, 200 is stored as -56.
        pControlParam.byIndex = (byte) index;
        pControlParam.dwControlParam = action;

        // 2036: 子系统布撤防控制命令
        if (!HCNetSDK.getInstance().NET_DVR_RemoteControl(userId, 2036, pControlParam)) {
            // On failure the SDK's last error code is looked up in HCNetSdkError and the method
            // reports false, leaving the cached device untouched.
            HCNetSdkError.getInstance()
                    .getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            // On success the cached device records action as the arm state of this subsystem.
            AlarmHostManager.getInstance().getDevice(deviceSerial).setSubSystemArmState(action, index);
            return true;
        }
    }

    /**
     * 消除报警
     *
     * @param deviceSerial 设备 序列号
     * @param index        分区索引号
     */
    @Override
    public boolean stopSubSystemAlarm(final String deviceSerial, final int index) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();

        if (userId < 0) {
            return false;
        }

        if (!HCNetSDK.getInstance().NET_DVR_AlarmHostSubSystemCloseAlarmChan(userId, index)) {
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            // A successful close resets the cached arm state of this subsystem to 0.
            AlarmHostManager.getInstance().getDevice(deviceSerial).setSubSystemArmState(0, index);
            return true;
        }
    }

    /**
     * 清除报警
     *
     * @param deviceSerial 设备 序列号
     * @param index        分区索引号
     */
    @Override
    public boolean clearSubSystemAlarm(final String deviceSerial, final int index) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();

        if (userId < 0) {
            return false;
        }

        if (!HCNetSDK.getInstance().NET_DVR_AlarmHostClearAlarm(userId, index)) {
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            // Clearing resets the cached area type of this subsystem to 0, not its arm state.
            device.setSubSystemAreaType(0, index);
            return true;
        }
    }

    /**
     * 设置布防/撤防延时
     */
    @Override
    public boolean setSubSystemDelay(final String deviceSerial, final int index,
                                     int enterDelay, int exitDelay, int delayTime) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();

        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM param = new HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM();
        Pointer pointer = param.getPointer();
        IntByReference lpBytesReturn = new IntByReference(4);

        // 2001: 获取子系统参数, 2002: 设置子系统参数
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 2001, index, pointer, param.size(), lpBytesReturn)) {
            // If reading the current parameters fails, nothing is written to the device or the
            // cache.
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        // read() copies the native memory filled by the SDK into the Java fields; without it the
        // fields would stay at their defaults and write() would copy those over the values just
        // fetched.
        param.read();
        // The delays are narrowed to short, so 40000 would wrap to -25536.
        param.wEnterDelay = (short) enterDelay;
        param.wExitDelay = (short) exitDelay;
        param.wDelayTime = (short) delayTime;
        // write() pushes the edited fields back into the same native memory that the pointer
        // passed to SetDVRConfig refers to.
        param.write();

        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 2002, index, pointer, param.size())) {
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        // The cached subsystem is updated only after the device accepts the new parameters.
        device.getSubSystem(index).setEnterDelay(enterDelay);
        device.getSubSystem(index).setExitDelay(exitDelay);
        device.getSubSystem(index).setDelayTime(delayTime);
        return true;
    }

    /**
     * 获取布防/撤防延时
     */
    @Override
    public boolean getSubSystemDelay(String deviceSerial, int index) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();

        if (userId < 0) {
            return false;
        }

        // This read uses the non-JNA SDK binding, whose fields are read directly after the call
        // with no read() step.
        NET_DVR_ALARMSUBSYSTEMPARAM netDvrAlarmSubsystemParam = new NET_DVR_ALARMSUBSYSTEMPARAM();
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getUserId(), 2001, index, netDvrAlarmSubsystemParam)) {
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        // The delays reach callers only through the cached subsystem; the boolean only says
        // whether the read worked.
        device.getSubSystem(index).setEnterDelay(netDvrAlarmSubsystemParam.wEnterDelay);
        device.getSubSystem(index).setExitDelay(netDvrAlarmSubsystemParam.wExitDelay);
        device.getSubSystem(index).setDelayTime(netDvrAlarmSubsystemParam.wDelayTime);
        return true;
    }

    /**
     * 获取单防区布防
     */
    @Override
    public boolean getSingleZoneEnable(String deviceSerial, int index) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();

        if (userId < 0) {
            return false;
        }

        NET_DVR_ALARMSUBSYSTEMPARAM netDvrAlarmSubsystemParam = new NET_DVR_ALARMSUBSYSTEMPARAM();
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getUserId(), 2001, index, netDvrAlarmSubsystemParam)) {
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        // Only the value 1 counts as enabled; 0 or any other byte is stored as false.
        device.getSubSystem(index).setSingleZoneEnable(netDvrAlarmSubsystemParam.bySingleZoneSetupAlarmEnable == 1);
        return true;
    }

    /**
     * 禁用/启用单防区布防
     */
    @Override
    public boolean setSingleZoneEnable(String deviceSerial, final int index, boolean status) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();

        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM param = new HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM();
        Pointer pointer = param.getPointer();
        IntByReference lpBytesReturn = new IntByReference(4);

        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 2001, index, pointer, param.size(), lpBytesReturn)) {
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        param.read();
        // true is written as 1 and false as 0, matching how getSingleZoneEnable reads the field.
        param.bySingleZoneSetupAlarmEnable = (byte) (status?1:0);
        param.write();

        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 2002, index, pointer, param.size())) {
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        // The cache is updated only once the device has accepted the change.
        device.getSubSystem(index).setSingleZoneEnable(status);
        return true;
    }
}
