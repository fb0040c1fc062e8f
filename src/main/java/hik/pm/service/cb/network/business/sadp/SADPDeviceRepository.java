/*
 * Keeps the list of devices found by the SADP SDK's discovery and reports each change to one
 * listener. startSadp stores the listener and starts or restarts discovery. The SDK then calls
 * findCallBack for each report, which converts the raw info, stores it by MAC in deviceInfos, and
 * uses its result code to add, update or remove entries in devices. Changes to devices and all
 * listener calls run under lock, while stopSadp and getDevices synchronize on the instance.
 * modifyDeviceNetParam reads deviceInfos, so it only works after the target device has been
 * reported.
 */
package hik.pm.service.cb.network.business.sadp;

import com.dalsabex.mobileutility.MobileUtility;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SADP_DEV_NET_PARAM;
import com.hikvision.sadp.Sadp;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.frame.mvp.base.IMvpBaseDataSourceCallback;
import hik.pm.service.cd.network.entity.SADPDevice;
import hik.pm.service.sadpsdk.extensions.SadpSdkError;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SADPDeviceRepository implements ISADPDeviceDataSource {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * repository.
     */
    private static volatile SADPDeviceRepository instance = null;
    private OnSADPDeviceListener listener;
    /**
     * Raw info by MAC string. A later report for the same MAC overwrites the older one, and
     * clearDevices empties only devices, so entries here persist across restarts.
     */
    private final Map<String, SADP_DEVICE_INFO> deviceInfos = new ConcurrentHashMap<>();
    /**
     * A plain ArrayList; addDevice, updateDevice, removeDevice and clearDevices change it only
     * while holding lock.
     */
    private final List<SADPDevice> devices = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * Set true only after SADP_Start_V30 succeeds, and set back to false only after SADP_Stop
     * succeeds.
     */
    private boolean isRunning = false;
    private SADPDeviceDataConverter converter = new SADPDeviceDataConverter();
    /**
     * Registered with SADP_Start_V30; the SDK calls it once per discovery report, and null reports
     * are dropped.
     */
    private DeviceFindCallBack findCallBack = new DeviceFindCallBack() {

        @Override
        public void fDeviceFindCallBack(SADP_DEVICE_INFO sadp_device_info) {
            if (sadp_device_info == null) {
                return;
            }
            // Device info is kept per MAC for modifyDeviceNetParam, which copies its network
            // fields from the most recent info reported for the target device.
            SADPDevice sadpDevice = converter.convert(sadp_device_info);
            deviceInfos.put(sadpDevice.getMacAddress(), sadp_device_info);

            LogUtil.debug("发现SADP设备：" + sadpDevice.toString());
            dispatchResult(sadp_device_info.iResult, sadpDevice);
        }
    };

    public static SADPDeviceRepository getInstance() {
        if (instance == null) {
            synchronized (SADPDeviceRepository.class) {
                if (instance == null) {
                    instance = new SADPDeviceRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Result codes: 1 adds, 2 updates, 3 removes, and 4 adds or updates depending on whether the
     * MAC is already known; any other code is ignored.
     */
    private void dispatchResult(int iResult, SADPDevice sadpDevice) {
        switch (iResult) {
            case 1:
                LogUtil.info("SADPDeviceRepository", "sadp add");
                addDevice(sadpDevice);
                break;
            case 2:
                LogUtil.info("SADPDeviceRepository", "sadp update");
                updateDevice(sadpDevice);
                break;
            case 3:
                LogUtil.info("SADPDeviceRepository", "sadp remove");
                removeDevice(sadpDevice);
                break;
            case 4:
                LogUtil.info("SADPDeviceRepository", "sadp restart");
                // Holds lock across the check and the change so no other add can run in between;
                // Java monitors are reentrant, so the nested synchronized blocks in addDevice and
                // updateDevice do not deadlock.
                synchronized (lock) {
                    if (containsDevice(sadpDevice)) {
                        updateDevice(sadpDevice);
                    } else {
                        addDevice(sadpDevice);
                    }
                }
                break;
        }
    }

    /**
     * Linear search by MAC. It takes no lock itself and relies on its caller holding lock.
     */
    private boolean containsDevice(SADPDevice affectDevice) {
        for (SADPDevice sadpDevice : devices) {
            if (sadpDevice.getMacAddress().equals(affectDevice.getMacAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list rather than a copy, so the caller sees later additions and removals.
     */
    public synchronized List<SADPDevice> getDevices() {
        return devices;
    }

    /**
     * Appends without checking for an existing MAC; only result code 4 checks first, so two code-1
     * reports for one MAC leave two entries.
     */
    public void addDevice(SADPDevice affectDevice) {
        synchronized (lock) {
            devices.add(affectDevice);
            if (listener != null) {
                listener.onDeviceAdded(affectDevice);
            }
        }
    }

    /**
     * Only the first entry with a matching MAC is changed, and only its IPv4 address, port,
     * gateway, mask, activation and DHCP fields; the HTTP port, IPv6 fields and version keep their
     * old values. Returns false, without notifying, when no entry matches.
     */
    public boolean updateDevice(SADPDevice affectDevice) {
        synchronized (lock) {
            for (SADPDevice sadpDevice : devices) {
                if (sadpDevice.getMacAddress().equals(affectDevice.getMacAddress())) {
                    sadpDevice.setIPV4Address(affectDevice.getIPV4Address());
                    sadpDevice.setPort(affectDevice.getPort());
                    sadpDevice.setIPV4GateWay(affectDevice.getIPV4GateWay());
                    sadpDevice.setIPV4SubnetMask(affectDevice.getIPV4SubnetMask());
                    sadpDevice.setActived(affectDevice.isActivated());
                    sadpDevice.setDHCPEnable(affectDevice.getDHCPEnable());

                    if (listener != null) {
                        // The listener receives the incoming object, not the stored entry that was
                        // just changed.
                        listener.onDeviceUpdated(affectDevice);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes only the first entry with a matching MAC, and notifies only if one was found.
     */
    public void removeDevice(SADPDevice affectDevice) {
        synchronized (lock) {
            for (SADPDevice sadpDevice : devices) {
                if (affectDevice.getMacAddress().equals(sadpDevice.getMacAddress())) {
                    devices.remove(sadpDevice);
                    if (listener != null) {
                        listener.onDeviceRemoved(affectDevice);
                    }
                    // Leaving the loop right after the removal matters; another for-each step on
                    // the changed list would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * Notifies the listener even when the list was already empty.
     */
    public void clearDevices() {
        synchronized (lock) {
            devices.clear();
            if (listener != null) {
                listener.onDevicesCleared();
            }
        }
    }

    /**
     * The SDK returns 1 on success; any other value fetches the SDK's last error code and wraps it
     * in an ErrorPair. The callback runs on the calling thread before the method returns, and it
     * must not be null.
     */
    public boolean activateDevice(String password, String macAddress, IMvpBaseDataSourceCallback<Boolean, ErrorPair> callback) {
        int iRet = Sadp.getInstance().SADP_ActivateDevice(macAddress, password);
        if (iRet == 1) {
            callback.onSuccess(true);
            return true;
        }
        int iErrorCode = Sadp.getInstance().SADP_GetLastError();
        ErrorPair errorPair = SadpSdkError.getInstance().newErrorPair(iErrorCode);
        callback.onFailure(errorPair);
        return false;
    }

    /**
     * If SADP_Stop fails, isRunning stays true and the device list is kept, so a later call can
     * retry the stop.
     */
    public synchronized boolean stopSadp() {
        if (!isRunning) {
            LogUtil.debug("SADP 未开启，无需关闭");
            return true;
        }
        LogUtil.debug("等待关闭SADP");
        boolean iRet = Sadp.getInstance().SADP_Stop();
        if (!iRet) {
            LogUtil.warn("SADP 关闭失败" + " 错误码：" + SadpSdkError.getInstance().getErrorPair(Sadp.getInstance().SADP_GetLastError()));
            return false;
        } else {
            LogUtil.info("SADPDeviceRepository", "SADP 关闭成功");
        }
        clearDevices();
        isRunning = false;
        return true;
    }

    public boolean startSadp(OnSADPDeviceListener listener) {
        // Stored under lock so listener calls made under the same lock see the new listener.
        synchronized (lock) {
            this.listener = listener;
        }
        return startSadpService();
    }

    /**
     * clearUp runs first on every call, so the device list is emptied and the listener told even
     * when SADP is already running; in that case only a new inquiry is sent.
     */
    private boolean startSadpService() {
        clearUp();
        if (isRunning) {
            LogUtil.debug("SADP 已经开启 SendInquiry");
            LogUtil.debug("SADP SendInquiry接口返回值 = " + Sadp.getInstance().SADP_SendInquiry());
            return true;
        }
        // If the filter rule fails, start is not attempted and isRunning stays false.
        boolean isSuccess = Sadp.getInstance().SADP_SetDeviceFilterRule(0, null);
        if (!isSuccess) {
            LogUtil.warn("SADP 开启失败" + " 错误码：" + SadpSdkError.getInstance().getErrorPair(Sadp.getInstance().SADP_GetLastError()));
            return false;
        }
        isSuccess = Sadp.getInstance().SADP_Start_V30(findCallBack);
        if (!isSuccess) {
            LogUtil.warn("SADP 开启失败" + " 错误码：" + SadpSdkError.getInstance().getErrorPair(Sadp.getInstance().SADP_GetLastError()));
            return false;
        }

        // The return value of setting the auto-request interval is not checked, so a failure here
        // still counts as a successful start.
        Sadp.getInstance().SADP_SetAutoRequestInterval(15);
        isRunning = true;
        LogUtil.info("SADPDeviceRepository", "SADP 开启成功");
        return true;
    }

    /**
     * Returns false without invoking the callback when sadpDevice is null. Only the MAC comes from
     * sadpDevice; the addresses, ports and IPv6 mask length come from the latest device info
     * reported for that MAC.
     */
    public boolean modifyDeviceNetParam(SADPDevice sadpDevice, String password, boolean dhcpEnabled, IMvpBaseDataSourceCallback<Boolean, ErrorPair> callback) {
        if (sadpDevice == null) {
            GaiaLog.debug("dev===", "没有搜索到设备");
            return false;
        }

        String macAddress = sadpDevice.getMacAddress();
        SADP_DEV_NET_PARAM sadp_dev_net_param = new SADP_DEV_NET_PARAM();
        // network parameters are taken from the most recent info found for this device
        SADP_DEVICE_INFO deviceInfo = deviceInfos.get(macAddress);
        // deviceInfo is null if no report for this MAC was ever received, and then this line
        // throws NullPointerException before the SDK is called.
        sadp_dev_net_param.szIPv4Address = deviceInfo.szIPv4Address;
        sadp_dev_net_param.szIPv4Gateway = deviceInfo.szIPv4Gateway;
        sadp_dev_net_param.szIPv4SubnetMask = deviceInfo.szIPv4SubnetMask;
        // The IPv6 address and gateway are sent as new 128-byte arrays, not as the values the
        // device reported.
        byte[] szIPv6Address = new byte[128];
        byte[] szIPv6Gateway = new byte[128];
        sadp_dev_net_param.szIPv6Address = szIPv6Address;
        sadp_dev_net_param.szIPv6Gateway = szIPv6Gateway;
        if (dhcpEnabled) {
            sadp_dev_net_param.byDhcpEnabled = 1;
        } else {
            sadp_dev_net_param.byDhcpEnabled = 0;
        }
        byte byIPv6MaskLen = deviceInfo.byIPv6MaskLen;
        sadp_dev_net_param.byIPv6MaskLen = byIPv6MaskLen;
        sadp_dev_net_param.wHttpPort = deviceInfo.wHttpPort;
        sadp_dev_net_param.wPort = deviceInfo.dwPort;
        int iRet = Sadp.getInstance().SADP_ModifyDeviceNetParam(macAddress, password, sadp_dev_net_param);
        // Same success convention as activateDevice: 1 means success, and any other value reports
        // the SDK's last error through the callback.
        if (iRet == 1) {
            callback.onSuccess(true);
            return true;
        }
        int iErrorCode = Sadp.getInstance().SADP_GetLastError();
        ErrorPair errorPair = SadpSdkError.getInstance().newErrorPair(iErrorCode);
        callback.onFailure(errorPair);
        return false;
    }

    /**
     * Returns the level from MobileUtility unchanged; this class gives no meaning to its values.
     */
    public int checkPasswordLevel2(String userName, String password) {
        int level = MobileUtility.getInstance().checkPasswordLevel(userName, password);
        return level;
    }

    private void clearUp() {
        LogUtil.debug("SADP ClearUp");
        int returnValue;
        // The SDK cleanup result is only logged; clearDevices runs whatever it returns.
        returnValue = Sadp.getInstance().SADP_Clearup();
        LogUtil.debug("SADP ClearUp，返回值 = " + returnValue);
        clearDevices();
    }
}
