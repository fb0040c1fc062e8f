/*
 * Keeps the live list of devices found by the SADP SDK and reports each change to one listener.
 * startSadp sets the listener, empties the list, and either starts the SDK with findCallback or,
 * if it is already running, sends a new inquiry. The SDK then calls findCallback, which converts
 * each struct and adds, updates or removes the device by MAC address. The lock guards both the
 * list and the listener, and every listener call is made while it is held. stopSadp stops the SDK
 * and empties the list, and the running flag keeps start and stop from being repeated.
 */
package hik.pm.service.network.config.data;

import com.dalsabex.mobileutility.MobileUtility;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.Sadp;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.mvp.base.IMvpBaseDataSourceCallback;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.service.sadpsdk.extensions.SadpSdkError;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SADP设备的数据仓库.
 */
public class SADPDeviceRepository implements ISADPDeviceDataSource {
    // 单例数据仓库
    private static volatile SADPDeviceRepository instance;

    // 当前SADP中的设备集合
    private final List<SADPDevice> devices = new ArrayList<>();
    // SADP 设备改变监听
    private OnSADPDeviceListener deviceListener;
    // 保护设备集合与监听器的锁
    private final Object lock = new Object();
    // 用以记录SADP是否正在运行中
    private boolean running = false;
    // 数据转化器,主要进行SADP与本地设备的转化.
    private SADPDeviceDataConverter converter = new SADPDeviceDataConverter();

    public static SADPDeviceRepository getInstance() {
        if (instance == null) {
            synchronized (SADPDeviceRepository.class) {
                if (instance == null)
                    instance = new SADPDeviceRepository();
            }
        }
        return instance;
    }

    // SADP 设备发现回调
    private DeviceFindCallBack findCallback = new DeviceFindCallBack() {
        @Override
        public void fDeviceFindCallBack(SADP_DEVICE_INFO sadpDeviceInfo) {
            // Null structs are ignored; otherwise the struct's iResult chooses the list operation.
            if (sadpDeviceInfo == null)
                return;

            SADPDevice device = converter.convert(sadpDeviceInfo);
            LogUtil.debug("发现SADP设备：" + device.toString());
            dispatchFindResult(sadpDeviceInfo.iResult, device);
        }
    };

    /**
     * 根据SADP回调的结果类型, 对设备列表进行新增、更新或删除.
     */
    private void dispatchFindResult(int result, SADPDevice device) {
        switch (result) {
            case 4: // 设备重新上线,已存在则更新,否则新增
                LogUtil.info("SADPDeviceRepository", "sadp restart");
                // The lock is held across the check and the change, so no other thread can add the
                // same MAC in between; Java locks are reentrant, so the nested synchronized blocks
                // in containsDevice and updateDevice do not deadlock.
                synchronized (lock) {
                    if (containsDevice(device))
                        this.updateDevice(device);
                    else
                        this.addDevice(device);
                }
                break;
            case 3: // 设备移除
                LogUtil.info("SADPDeviceRepository", "sadp remove");
                this.removeDevice(device);
                break;
            case 2: // 设备信息有改变,更新设备信息
                LogUtil.info("SADPDeviceRepository", "sadp update");
                // An update for a MAC that is not in the list returns false, and the device is
                // dropped rather than added.
                updateDevice(device);
                break;
            case 1: // 发现新设备,新增设备
                LogUtil.info("SADPDeviceRepository", "sadp add");
                // Adds without checking the MAC, so a second add for the same device leaves two
                // entries, and later updates change only the first.
                addDevice(device);
                break;
            default:
                break;
        }
    }

    public synchronized List<SADPDevice> getDevices() {
        // Returns a snapshot copy of the list, taken under the list lock.
        synchronized (lock) {
            // Only the list is copied: its entries are the same objects that updateDevice changes
            // in place, so callers see later field updates.
            return new ArrayList<>(devices);
        }
    }

    /**
     * 添加新发现的设备
     *
     * @param device 新发现的设备
     */
    public void addDevice(SADPDevice device) {
        synchronized (lock) {
            devices.add(device);
            if (deviceListener != null)
                deviceListener.onDeviceAdded(device);
        }
    }

    /**
     * <p>
     * 更新当前SADP已经存在的设备.
     * </p>
     *
     * @param device 新发现的设备
     * @return true 更新该SADP设备成功; false 更新该SADP设备失败
     */
    public boolean updateDevice(SADPDevice device) {
        synchronized (lock) {
            // Matches on MAC address and overwrites only IPv4 address, port, gateway, subnet mask,
            // activation and DHCP; the other fields keep their first values. The listener gets the
            // incoming device, not the stored one.
            for (SADPDevice updateDevice : devices) {
                if (updateDevice.getMacAddress().equals(device.getMacAddress())) {
                    updateDevice.setIpv4Address(device.getIpv4Address());
                    updateDevice.setPort(device.getPort());
                    updateDevice.setIpv4GateWay(device.getIpv4GateWay());
                    updateDevice.setIpv4SubnetMask(device.getIpv4SubnetMask());
                    updateDevice.setActivated(device.isActivated());
                    updateDevice.setDhcpEnable(device.getDhcpEnable());

                    if (deviceListener != null)
                        deviceListener.onDeviceUpdated(device);
                    return true;
                }
            }
            return false;
        }
    }

    public void removeDevice(SADPDevice device) {
        synchronized (lock) {
            for (SADPDevice removeDevice : devices) {
                if (device.getMacAddress().equals(removeDevice.getMacAddress())) {
                    // Breaking right after remove keeps the for-each from calling next() again,
                    // which would throw ConcurrentModificationException; only the first entry with
                    // that MAC is removed.
                    devices.remove(removeDevice);

                    if (deviceListener != null)
                        deviceListener.onDeviceRemoved(device);
                    break;
                }
            }
        }
    }

    public void clearDevices() {
        synchronized (lock) {
            devices.clear();

            if (deviceListener != null)
                deviceListener.onDeviceListCleared();
        }
    }

    /**
     * 激活SADP设备
     *
     * @param password   SADP设备密码
     * @param macAddress 激活的SADP设备Mac地址
     * @return true 激活设备成功; false 激活设备失败
     */
    public boolean activateDevice(String password, String macAddress,
                                  IMvpBaseDataSourceCallback<Boolean, ErrorPair> deferred) {
        // The SDK returns 1 on success; any other value fetches the last SDK error and passes its
        // error pair to deferred. deferred is called once on either path, so it must be non-null.
        int error = Sadp.getInstance().SADP_ActivateDevice(macAddress, password);
        if (error == 1) { // 激活该SADP设备成功
            deferred.onSuccess(true);
            return true;
        }
        error = Sadp.getInstance().SADP_GetLastError();
        deferred.onFailure(SadpSdkError.getInstance().getErrorPair(error));
        return false;
    }

    /**
     * 1.开启SADP接口
     * 2.下发组包(sendInquiry)接口,并设置查询设备时的回调函数
     */
    public boolean startSadp(OnSADPDeviceListener listener) {
        // The listener is set under the same lock that every notification holds, and it then gets
        // onDeviceListCleared from the clear inside startInquiry.
        synchronized (lock) {
            deviceListener = listener;
        }
        return startInquiry();
    }

    /**
     * 关闭SADP设备扫描管理， 只做关闭服务操作
     */
    public synchronized boolean stopSadp() {
        if (!running) { // SADP 没有开启
            LogUtil.debug("SADP 未开启，无需关闭");
            return true;
        }

        LogUtil.debug("等待关闭SADP");
        boolean ret = Sadp.getInstance().SADP_Stop();
        // When the stop fails, running stays true and the list is kept, so a later stopSadp tries
        // again.
        if (!ret) {
            int errorCode = Sadp.getInstance().SADP_GetLastError();
            LogUtil.warn("SADP 关闭失败 错误码：" + SadpSdkError.getInstance().getErrorPair(errorCode));
            return false;
        }

        LogUtil.info("SADPDeviceRepository", "SADP 关闭成功");
        // The list is emptied only after the SDK has stopped, and the listener, which is not
        // reset, gets onDeviceListCleared.
        clearDevices();
        running = false;
        return true;
    }

    /**
     * SADP设备扫描管理，启动SADP服务并扫描设备:
     * 1.首次开启，需设置SADP规则并开启SADP
     * 2.已经开启时，只走SADP_SendInquiry()；
     * 3.每次都先将当前缓存的设备列表清空,来保证列表的实时性
     */
    private boolean startInquiry() {
        // 无论是开启还是二次刷新,都可以清空当前设备列表进行重新发现
        clearUp();

        // When already running, only a new inquiry is sent; its return value is logged, and the
        // method returns true either way.
        if (running) {
            LogUtil.debug("SADP 已经开启 SendInquiry");
            LogUtil.debug("SADP SendInquiry接口返回值 = " + Sadp.getInstance().SADP_SendInquiry());
            return true;
        }

        // 1.设置设备筛选规则
        boolean success = Sadp.getInstance().SADP_SetDeviceFilterRule(0, null);
        // If either setup step fails, running stays false, so the next startSadp repeats setup
        // from the filter rule; the list has already been cleared by then.
        if (!success) {
            int errorCode = Sadp.getInstance().SADP_GetLastError();
            LogUtil.warn("SADP 开启失败 错误码：" + SadpSdkError.getInstance().getErrorPair(errorCode));
            return false;
        }

        // 2.启动SADP
        success = Sadp.getInstance().SADP_Start_V30(findCallback);
        if (!success) {
            int errorCode = Sadp.getInstance().SADP_GetLastError();
            LogUtil.warn("SADP 开启失败 错误码：" + SadpSdkError.getInstance().getErrorPair(errorCode));
            return false;
        }

        // 3.设置自动发现设备间隔
        Sadp.getInstance().SADP_SetAutoRequestInterval(15);
        // running is set only after the SDK start succeeds, so stopSadp calls SADP_Stop only on an
        // SDK this class has started.
        running = true;
        LogUtil.info("SADPDeviceRepository", "SADP 开启成功");
        return true;
    }

    /**
     * 密码等级校验
     *
     * @param password      密码
     * @param defaultPasswd 默认密码
     * @return 密码强度等级
     */
    public int checkDevicePasswordLevel(String password, String defaultPasswd) {
        return MobileUtility.getInstance()
                .checkPasswordLevel(password, defaultPasswd);
    }

    private boolean containsDevice(SADPDevice device) {
        synchronized (lock) {
            for (SADPDevice d : devices) {
                if (d.getMacAddress().equals(device.getMacAddress()))
                    return true;
            }
            return false;
        }
    }

    /**
     * 清除当前的发现设备缓冲区, 保证每一次获取时是新的设备列表信息
     */
    private void clearUp() {
        LogUtil.debug("SADP ClearUp");
        // The SDK's buffer is cleared before the local list, so both are empty before the next
        // discovery.
        LogUtil.debug("SADP ClearUp，返回值 = " + Sadp.getInstance().SADP_Clearup());
        clearDevices();
    }
}
