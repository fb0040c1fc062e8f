/*
 * Singleton that runs SADP discovery on the local network and keeps the devices it reports in two
 * lists, split by serial prefix. The SDK callback turns each device info struct into an SADPDevice
 * and hands it to handleFindResult, which adds, updates or removes entries and notifies the
 * listeners. The callback is registered only by start. stop and clear are independent, so clearing
 * leaves discovery running and stopping keeps the lists. Each list is locked on itself for every
 * read and write because the callback and the public query methods both touch them.
 */
package hik.pm.service.corebusiness.smartlock.business.camera;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.Sadp;

import hik.pm.service.coredata.smartlock.entity.SADPDevice;
import hik.pm.service.sadpsdk.extensions.SadpSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SADPDeviceRepository {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SADPDeviceRepository instance = null;

    private final ArrayList<SADPDevice> regularDevices = new ArrayList<>();
    private final ArrayList<SADPDevice> keyboardDevices = new ArrayList<>();

    private boolean running = false;
    /**
     * listener hears only keyboard-device changes; filterListener hears serial matches for devices
     * of either type.
     */
    private OnSADPDeviceListener listener, filterListener;
    /**
     * Called with each device report. A null struct is ignored, and every other report becomes a
     * fresh SADPDevice that handleFindResult merges or removes by fullSerial.
     */
    private DeviceFindCallBack findCallback = new DeviceFindCallBack() {
        @Override
        public void fDeviceFindCallBack(SADP_DEVICE_INFO sadpDevideInfo) {
            if (sadpDevideInfo == null) return;
            // fullSerial, read from szSerialNO, is the key for list matching, keyboard
            // classification and filter checks; deviceSerial below comes from szSeries instead.
            String fullSerial = ByteUtil.bytesToString(ByteUtil.truncateAtNull(sadpDevideInfo.szSerialNO));
            LogUtil.info(SADPDeviceRepository.class.getSimpleName(), "find device : result = "
                    + sadpDevideInfo.iResult + ", fullSerial = " + fullSerial);

            String deviceSerial = ByteUtil.bytesToString(ByteUtil.truncateAtNull(sadpDevideInfo.szSeries));
            String ipv4Address = ByteUtil.bytesToString(ByteUtil.truncateAtNull(sadpDevideInfo.szIPv4Address));
            int port = sadpDevideInfo.dwPort;

            SADPDevice sadpDevice = new SADPDevice();
            sadpDevice.setFullSerial(fullSerial);
            sadpDevice.setDeviceSerial(deviceSerial);
            sadpDevice.setDeviceIP(ipv4Address);
            sadpDevice.setDevicePort(port);
            // iResult is passed as the state that decides add, update or removal.
            handleFindResult(sadpDevideInfo.iResult, sadpDevice);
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
     * Any state not listed in the switch falls to default and changes nothing.
     */
    private void handleFindResult(int state, SADPDevice sadpDevice) {
        String fullSerial = sadpDevice.getFullSerial();
        String deviceIP = sadpDevice.getDeviceIP();
        int devicePort = sadpDevice.getDevicePort();
        // 1、2、4：设备出现或信息变化；3：设备消失
        switch (state) {
            case 1:
            case 2:
            case 4:
                // Keyboard devices are the only ones that trigger listener.onDeviceChanged;
                // regular devices are stored silently.
                if (isKeyboardDevice(fullSerial)) {
                    SADPDevice origin = null;

                    // Entries are matched by exact fullSerial and updated in place, so a serial
                    // appears at most once per list. Objects already handed out by findDevice or
                    // getKeyboardDevices also see the new IP and port.
                    synchronized (keyboardDevices) {
                        for (SADPDevice sADPDevice : keyboardDevices) {
                            if (fullSerial.equals(sADPDevice.getFullSerial())) {
                                origin = sADPDevice;
                                //更新IP
                                sADPDevice.setDeviceIP(deviceIP);
                                sADPDevice.setDevicePort(devicePort);
                                break;
                            }
                        }
                        if (origin == null) {
                            keyboardDevices.add(sadpDevice);
                        }
                    }
                    // Runs outside the lock and fires on updates too, even when IP and port did
                    // not change.
                    if (listener != null) {
                        listener.onDeviceChanged();
                    }
                } else {
                    SADPDevice origin = null;
                    synchronized (regularDevices) {
                        for (SADPDevice sADPDevice : regularDevices) {
                            if (fullSerial.equals(sADPDevice.getFullSerial())) {
                                origin = sADPDevice;
                                //更新IP
                                sADPDevice.setDeviceIP(deviceIP);
                                sADPDevice.setDevicePort(devicePort);
                                break;
                            }
                        }
                        if (origin == null) {
                            regularDevices.add(sadpDevice);
                        }
                    }

                }
                // Checked for both device types when a device appears or changes, never on
                // removal. The match is by substring: filter "AB12" matches fullSerial "XAB123",
                // an empty filter matches every serial, and a null filter matches none.
                if (filterListener != null) {
                    String filter = filterListener.getFilter();
                    if (filter != null && fullSerial.contains(filter)) {
                        filterListener.onFilterMatched();
                    }
                }
                break;
            case 3:
                // Removing a serial that is not in the list changes nothing, but a keyboard serial
                // still triggers onDeviceChanged.
                if (isKeyboardDevice(fullSerial)) {
                    SADPDevice removeThis = null;
                    synchronized (keyboardDevices) {
                        for (SADPDevice sADPDevice : keyboardDevices) {
                            if (fullSerial.equals(sADPDevice.getFullSerial())) {
                                removeThis = sADPDevice;
                                break;
                            }
                        }
                        if (removeThis != null) {
                            keyboardDevices.remove(removeThis);
                        }
                    }
                    if (listener != null) {
                        listener.onDeviceChanged();
                    }
                } else {
                    SADPDevice removeThis = null;
                    synchronized (regularDevices) {
                        for (SADPDevice sADPDevice : regularDevices) {
                            if (fullSerial.equals(sADPDevice.getFullSerial())) {
                                removeThis = sADPDevice;
                                break;
                            }
                        }
                        if (removeThis != null) {
                            regularDevices.remove(removeThis);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean isKeyboardDevice(String serialNo) {
        // Case-sensitive prefix test: "DS-KB..." counts as a keyboard, "ds-kb..." does not.
        if (serialNo.startsWith("DS-KB")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns the first device whose fullSerial contains serial, searching regular devices before
     * keyboard ones, so a short fragment returns whichever match comes first. Returns null when
     * nothing matches, and a null argument makes contains throw NullPointerException.
     */
    public SADPDevice findDevice(String serial) {
        synchronized (regularDevices) {
            for (SADPDevice sadpDevice : regularDevices) {
                if (sadpDevice.getFullSerial().contains(serial)) {
                    return sadpDevice;
                }
            }
        }
        synchronized (keyboardDevices) {
            for (SADPDevice sadpDevice : keyboardDevices) {
                if (sadpDevice.getFullSerial().contains(serial)) {
                    return sadpDevice;
                }
            }
            return null;
        }
    }

    public List<SADPDevice> getKeyboardDevices() {
        synchronized (keyboardDevices) {
            // Shallow copy: callers may change the returned list freely, but its SADPDevice
            // objects are the live entries the callback updates.
            return (ArrayList<SADPDevice>) keyboardDevices.clone();
        }
    }

    /**
     * Only one listener of each kind is kept; setting a new one replaces the old one, and null
     * disables it.
     */
    public void setFilterListener(OnSADPDeviceListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setListener(OnSADPDeviceListener listener) {
        this.listener = listener;
    }

    /**
     * SADP_Clearup runs on every call. When already running, start only sends a new inquiry and
     * returns true. Otherwise it sets the filter rule and starts discovery with findCallback,
     * logging the SDK error and returning false if either step fails.
     */
    public boolean start() {
        Sadp.getInstance().SADP_Clearup();
        if (running) {
            LogUtil.debug("SADP 已经开启 SendInquiry");
            LogUtil.debug("SADP SendInquiry接口返回值 = " + Sadp.getInstance().SADP_SendInquiry());
            return true;
        }
        if (!Sadp.getInstance().SADP_SetDeviceFilterRule(0, null)) {
            String message = SadpSdkError.getInstance()
                    .getMessage(Sadp.getInstance().SADP_GetLastError());
            LogUtil.warn("SADP 开启失败 错误码：" + message);
            return false;
        }
        if (!Sadp.getInstance().SADP_Start_V30(findCallback)) {
            String message = SadpSdkError.getInstance()
                    .getMessage(Sadp.getInstance().SADP_GetLastError());
            LogUtil.warn("SADP 开启失败 错误码：" + message);
            return false;
        }
        // Its result is ignored; running is set regardless.
        Sadp.getInstance().SADP_SetAutoRequestInterval(15);

        // Set only after both required SDK calls succeed, so a failed start can be retried.
        running = true;
        LogUtil.info(SADPDeviceRepository.class.getSimpleName(), "SADP 开启成功");
        return true;
    }

    /**
     * Returns true without any SDK call when not running. If SADP_Stop fails, running stays true
     * and false is returned.
     */
    public boolean stop() {
        if (!running) {
            LogUtil.debug("SADP 未开启，无需关闭");
            return true;
        } else {
            LogUtil.debug("等待关闭SADP");
        }
        if (!Sadp.getInstance().SADP_Stop()) {
            String message = SadpSdkError.getInstance()
                    .getMessage(Sadp.getInstance().SADP_GetLastError());
            LogUtil.warn("SADP 关闭失败 错误码：" + message);
            return false;
        }
        LogUtil.info(SADPDeviceRepository.class.getSimpleName(), "SADP 关闭成功");
        running = false;
        return true;
    }

    /**
     * Drops both listeners and empties both lists but does not stop discovery, so a running SDK
     * can refill the lists through findCallback.
     */
    public void clear() {
        this.filterListener = null;
        this.listener = null;
        synchronized (regularDevices) {
            regularDevices.clear();
        }
        synchronized (keyboardDevices) {
            keyboardDevices.clear();
        }
    }

}
