/*
 * Keeps in-memory lists of the devices found by the SADP native callback and tells listeners when
 * they change. Each callback turns the native info into an SADPDevice and passes it, with its
 * result code, to handleFindResult. That method sorts devices into two lists by whether the full
 * serial starts with DS-KB, then adds, updates or removes the entry. listener hears only about
 * changes to the DS-KB list, while filterListener is told when an added or updated device of
 * either kind matches its serial filter. Each list is guarded by its own monitor.
 */
package hik.pm.business.smartlock.model.business.smartlock;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;

import hik.pm.service.coredata.smartlock.entity.SADPDevice;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;

/**
 * SADP 发现的设备仓库。
 */
public class SADPDeviceRepository {

    private static volatile SADPDeviceRepository instance;

    /**
     * Holds devices whose full serial does not start with DS-KB, while kbDevices holds the rest,
     * so a serial is only ever in one of the two lists.
     */
    private final ArrayList<SADPDevice> devices = new ArrayList<>();
    private final ArrayList<SADPDevice> kbDevices = new ArrayList<>();
    private OnSADPDeviceListener listener;
    private OnSADPDeviceListener filterListener;
    private boolean searching = false;

    private DeviceFindCallBack deviceFindCallBack =
            new DeviceFindCallBack() {
                @Override
                public void fDeviceFindCallBack(SADP_DEVICE_INFO lpDeviceInfo) {
                    if (lpDeviceInfo == null) {
                        return;
                    }

                    // The native fields are fixed-size byte arrays, and each is cut with
                    // truncateAtNull before conversion so the string holds only the filled part of
                    // the buffer.
                    String fullSerial = ByteUtil.bytesToString(ByteUtil.truncateAtNull( lpDeviceInfo.szSerialNO));
                    LogUtil.info("SADPDeviceRepository", "find device : result = " + lpDeviceInfo.iResult + ", fullSerial = " + fullSerial);
                    String serial = ByteUtil.bytesToString(ByteUtil.truncateAtNull(lpDeviceInfo.szSeries));
                    String deviceIP = ByteUtil.bytesToString(ByteUtil.truncateAtNull(lpDeviceInfo.szIPv4Address));
                    int port = lpDeviceInfo.dwPort;

                    SADPDevice sadpDevice = new SADPDevice();
                    sadpDevice.setFullSerial(fullSerial);
                    sadpDevice.setDeviceSerial(serial);
                    sadpDevice.setDeviceIP(deviceIP);
                    sadpDevice.setDevicePort(port);

                    // The new SADPDevice is dropped if a device with the same full serial is
                    // already listed, since then only the existing entry's address is updated.
                    handleFindResult(lpDeviceInfo.iResult, sadpDevice);
                }
            };

    /**
     * Sadp每次获取到设备后的处理。
     */
    private void handleFindResult(int result, SADPDevice sadpDevice) {
        boolean isKbDevice;     // 序列号以 DS-KB 开头
        String fullSerial = sadpDevice.getFullSerial();
        String deviceIP = sadpDevice.getDeviceIP();
        int devicePort = sadpDevice.getDevicePort();

        // Codes 1, 2 and 4 take the same add-or-update path and 3 removes. Code 0, or any other
        // code, changes nothing and notifies no one.
        switch (result) {
            case 1:
            case 2:
            case 4:         // 修改本地IP和端口, 列表中没有时添加
                isKbDevice = isKbSerial(fullSerial);
                if (!isKbDevice) {
                    SADPDevice exist = null;
                    synchronized (devices) {
                        // Matching is by full serial, so a device reported again with a new IP or
                        // port keeps its existing object and list position, and no duplicate is
                        // added.
                        for (SADPDevice device : devices) {
                            if (fullSerial.equals(device.getFullSerial())) {
                                device.setDeviceIP(deviceIP);
                                device.setDevicePort(devicePort);
                                exist = device;
                                break;
                            }
                        }
                        if (exist == null) {            // 列表没有该设备, 添加进去
                            devices.add(sadpDevice);
                        }
                    }
                } else {
                    SADPDevice exist = null;
                    synchronized (kbDevices) {
                        for (SADPDevice device : kbDevices) {
                            if (fullSerial.equals(device.getFullSerial())) {
                                device.setDeviceIP(deviceIP);
                                device.setDevicePort(devicePort);
                                exist = device;
                                break;
                            }
                        }
                        if (exist == null) {            // 列表没有该设备, 添加进去
                            kbDevices.add(sadpDevice);
                        }
                    }

                    // Called after the kbDevices lock is released, so the listener runs without
                    // holding the list's monitor. It fires on every add or update, even when the
                    // address did not change.
                    if (listener != null) {
                        listener.onDeviceListChanged();
                    }

                }

                // 匹配到了filterListener所需要的序列号的设备，则通知filterListener。
                if (filterListener != null) {
                    String filterText = filterListener.getSerialFilter();
                    if (filterText != null) {
                        // This is a substring test, not an equality test: a filter of ABC12
                        // matches a full serial such as XYZ-ABC123 as well as ABC12 itself. A null
                        // filter matches nothing, and removals never reach this check.
                        if (fullSerial.contains(filterText)) {
                            filterListener.onDeviceMatched();
                        }
                    }
                }

                break;
            case 3:         // 从列表中删除该设备
                isKbDevice = isKbSerial(fullSerial);
                if (!isKbDevice) {
                    SADPDevice target = null;
                    synchronized (devices) {
                        for (SADPDevice device : devices) {
                            if (fullSerial.equals(device.getFullSerial())) {
                                target = device;
                                break;
                            }
                        }
                        if (target != null) {
                            devices.remove(target);
                        }
                        // Returning inside the lock ends the method for non-DS-KB removals, so
                        // listener is not notified, and the later break is reached only by the
                        // DS-KB branch.
                        return;
                    }
                } else {
                    SADPDevice target = null;
                    synchronized (kbDevices) {
                        for (SADPDevice device : kbDevices) {
                            if (fullSerial.equals(device.getFullSerial())) {
                                target = device;
                                break;
                            }
                        }
                        if (target != null) {
                            kbDevices.remove(target);
                        }
                    }

                    if (listener != null) {
                        listener.onDeviceListChanged();
                    }

                }
                break;
            case 0:
            default:
                break;
        }
    }

    /**
     * 判断该串号是否以 DS-KB 开头.
     */
    private boolean isKbSerial(String fullSerial) {
        // The prefix test is case-sensitive, so a serial starting with ds-kb goes to the other
        // list.
        String head = "DS-KB";
        return fullSerial.startsWith(head);
    }

}
