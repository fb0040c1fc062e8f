/*
 * In-memory registry of alarm host devices keyed by device serial, plus a separate map of
 * per-serial "ability fetch in progress" flags. Both maps are static and each has its own lock, so
 * device access and flag access never block each other. Devices are added, replaced or partly
 * updated in place. Readers get either one live device object or new containers that hold the same
 * device objects.
 */
package hik.pm.service.coredata.alarmhost.store;

import android.text.TextUtils;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 主机所有数据仓库。在这里面存取主机相关所有的数据。
 */
public class AlarmHostStore {
    private static final String TAG = AlarmHostStore.class.getSimpleName();

    /**
     * 用来保证单例
     */
    private volatile static AlarmHostStore mSingleton;

    /**
     * Key is the device serial taken from the device itself in addDevice. A null key is allowed by
     * HashMap.
     */
    private static final Map<String, AlarmHostDevice> mDeviceMap = new HashMap<>();
    /**
     * Per-serial flag. A serial that was never set reads as false in getIsGettingAbility.
     */
    private static final Map<String, Boolean> mIsGettingAbilityMap = new HashMap<>();

    /**
     * 存取设备仓库时使用的锁
     */
    private static final Object mLock = new Object();

    /**
     * 存取"正在获取能力"状态时使用的锁
     */
    private static final Object mAbilityStatusLock = new Object();

    /**
     * 集线器(AxiomHub)设备类型
     */
    public static final int ALARMHOST_DEVICE_TYPE_AXIOMHUB = 4;

    /**
     * 获得当前类的实例。
     *
     * @return
     */
    public static AlarmHostStore getInstance() {
        // Double-checked locking on the volatile mSingleton, so the lock is taken only while no
        // instance exists yet.
        if (mSingleton == null) {
            synchronized (AlarmHostStore.class) {
                if (mSingleton == null) {
                    mSingleton = new AlarmHostStore();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 单例，所以设置为私有
     */
    private AlarmHostStore() {

    }

    /**
     * 得到系统中所有的设备的拷贝版本。
     *
     * @return key(String): deviceSerial, value(AlarmHostDevice): 设备对象。
     */
    public Map<String, AlarmHostDevice> getAllDeviceWithClone() {
        synchronized (mLock) {
            Map<String, AlarmHostDevice> deviceMapClone = new HashMap<>();
            // Only the map is new. The AlarmHostDevice values are the same objects held in the
            // store, so changing one changes the stored device.
            deviceMapClone.putAll(mDeviceMap);
            return deviceMapClone;
        }
    }

    /**
     * 从设备仓库里得到一台设备。
     *
     * @param deviceSerial 设备序列号。
     * @return 设备对象。
     */
    public AlarmHostDevice getDevice(String deviceSerial) {
        synchronized (mLock) {
            // Returns null when the serial is not present.
            return mDeviceMap.get(deviceSerial);
        }
    }

    /**
     * 添加一台设备到设备仓库。
     */
    public void addDevice(AlarmHostDevice device) {
        synchronized (mLock) {
            // A null device is ignored. A device whose serial is already present replaces the old
            // entry.
            if (device != null) {
                mDeviceMap.put(device.getDeviceSerial(), device);
            }
        }
    }

    /**
     * 更新设备仓库中的一台设备。
     */
    public void updateDevice(AlarmHostDevice device) {
        synchronized (mLock) {
            if (device != null) {
                // Updates only ability and device type on the stored object in place. Other fields
                // stay as they are, and an unknown serial is not added.
                AlarmHostDevice deviceInMap = mDeviceMap.get(device.getDeviceSerial());
                if (deviceInMap != null) {
                    deviceInMap.setAlarmHostAbility(device.getAlarmHostAbility());
                    deviceInMap.setDeviceType(device.getDeviceType());
                }
            }
        }
    }

    /**
     * 从设备仓库里删除一台设备。
     *
     * @param deviceSerial 设备序列号。
     */
    public void removeDevice(String deviceSerial) {
        synchronized (mLock) {
            mDeviceMap.remove(deviceSerial);
        }
    }

    /**
     * 从设备仓库里添加多台设备。
     *
     * @param deviceMap
     */
    public void addDeviceList(Map<String, AlarmHostDevice> deviceMap) {
        synchronized (mLock) {
            // Entries with existing serials are overwritten, and a null map makes HashMap.putAll
            // throw a NullPointerException.
            mDeviceMap.putAll(deviceMap);
        }
    }

    /**
     * 从设备仓库里删除所有设备。
     */
    public void clearDeviceList() {
        synchronized (mLock) {
            mDeviceMap.clear();
        }
    }

    /**
     * 从设备仓库里根据设备类型删除设备
     *
     * @param isHub <ul>
     *              <li>true</li>  表示为集线器
     *              <li>false</li>          表示非集线器
     *              </ul>
     */
    public void clearDeviceList(boolean isHub) {
        synchronized (mLock) {
            // Removal goes through the iterator, because removing from the map during iteration
            // would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, AlarmHostDevice>> iterator = mDeviceMap.entrySet().iterator();
            while (iterator.hasNext()) {
                AlarmHostDevice hostDevice = iterator.next().getValue();
                int deviceType = hostDevice.getDeviceType();
                // Example: with isHub true, a type-4 device is removed and a type-2 device is
                // kept. With isHub false, the type-2 device is removed and the type-4 device is
                // kept.
                if (isHub && deviceType == ALARMHOST_DEVICE_TYPE_AXIOMHUB) {
                    iterator.remove();
                    continue;
                }
                if (deviceType != ALARMHOST_DEVICE_TYPE_AXIOMHUB && !isHub) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 根据设备序列号查询主机
     *
     * @param deviceSerial 设备序列号
     * @return 主机
     */
    public AlarmHostDevice queryDeviceWithDeviceSerial(String deviceSerial) {
        synchronized (mLock) {
            // Null or empty serials return null without touching the map.
            if (TextUtils.isEmpty(deviceSerial)) {
                return null;
            }
            return mDeviceMap.get(deviceSerial);
        }
    }

    /**
     * 获取仓库中的所有主机
     *
     * @return 主机列表
     */
    public ArrayList<AlarmHostDevice> getAllDevice() {
        synchronized (mLock) {
            // A new list filled in the map's iteration order, which HashMap does not define. Its
            // elements are the live stored devices.
            ArrayList<AlarmHostDevice> deviceList = new ArrayList<>();
            Set<Map.Entry<String, AlarmHostDevice>> entrySet = mDeviceMap.entrySet();
            for (Map.Entry<String, AlarmHostDevice> entry : entrySet) {
                AlarmHostDevice device = entry.getValue();
                deviceList.add(device);
            }
            return deviceList;
        }
    }

    /**
     * 设置正在获取能力
     *
     * @param deviceSerial   设备序列号
     * @param isGettingValue 是否正在获取(boolean):
     *                       <ul>
     *                       <li>true: 正在获取能力</li>
     *                       <li>false: 没有获取能力</li>
     *                       </ul>
     */
    public void setIsGettingAbility(String deviceSerial, boolean isGettingValue) {
        synchronized (mAbilityStatusLock) {
            mIsGettingAbilityMap.put(deviceSerial, isGettingValue);
        }
    }

    /**
     * 查询是否正在获取能力
     *
     * @return <ul>
     * <li>true: 正在获取能力</li>
     * <li>false: 没有获取能力</li>
     * </ul>
     */
    public boolean getIsGettingAbility(String deviceSerial) {
        synchronized (mAbilityStatusLock) {
            // A missing entry returns false, so the second get never unboxes null.
            if (mIsGettingAbilityMap.get(deviceSerial) == null) {
                return false;
            } else {
                return mIsGettingAbilityMap.get(deviceSerial);
            }
        }
    }
}
