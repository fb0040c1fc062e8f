/*
 * Keeps in-memory smart lock data for one process. It holds the lock currently being worked on,
 * plus late-alert flags, temporary passwords and smart sensors, each keyed by lock ID. Each keyed
 * map is static and guarded by its own lock object, so work on one map never blocks another, and
 * every read or write of a map runs under that map's lock. Password and sensor lists are stored as
 * insertion-ordered maps so single entries can be removed or looked up, and they are handed back
 * as fresh lists.
 */
package hik.pm.service.coredata.smartlock.store;

import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmartLockStore {
    /**
     * Created lazily by getInstance. Being volatile, a thread that sees a non-null value under
     * double-checked locking also sees a fully built object.
     */
    private static volatile SmartLockStore mSingleton;

    private static final Object mLateAlertStatusLock = new Object();
    private static final Map<String, Boolean> mLateAlertStatusMap = new HashMap<>();

    private static final Object mTemporaryPassWordMapLock = new Object();
    /**
     * The outer key is the lock ID. Each inner LinkedHashMap keys passwords by ID, in the order
     * the last put listed them.
     */
    private static final Map<String, Map<Integer, TemporaryPassword>> mTemporaryWordMap = new HashMap<>();

    private static final Object mSmartSensorMapLock = new Object();
    private static final Map<String, Map<String, SmartDetectorDevice>> mSmartSensorMap = new HashMap<>();

    /**
     * Not guarded by any of the locks above; it is null until setCurrentSmartLock is called.
     */
    private SmartLockDevice mCurrentSmartLock;

    /**
     * The first null test skips locking once the instance exists. The second test, inside the
     * lock, stops two racing first callers from each building one.
     */
    public static SmartLockStore getInstance() {
        if (null == mSingleton) {
            synchronized (SmartLockStore.class) {
                if (null == mSingleton) {
                    mSingleton = new SmartLockStore();
                }
            }
        }
        return mSingleton;
    }

    private SmartLockStore() {
    }

    public SmartLockDevice getCurrentSmartLock() {
        return mCurrentSmartLock;
    }

    public void setCurrentSmartLock(SmartLockDevice smartLock) {
        mCurrentSmartLock = smartLock;
    }

    /********************************迟滞报警状态********************************/

    public void setLateAlertStatus(String smartLockId, boolean isOpenLateAlert) {
        synchronized (mLateAlertStatusLock) {
            mLateAlertStatusMap.put(smartLockId, isOpenLateAlert);
        }
    }

    public boolean getLateAlertStatus(String smartLockId) {
        synchronized (mLateAlertStatusLock) {
            // A lock ID that was never set gets null from the map, which reads as false here.
            return Boolean.TRUE.equals(mLateAlertStatusMap.get(smartLockId));
        }
    }

    /********************************临时密码列表********************************/

    public void putTemporaryPasswordList(String smartLockId, List<TemporaryPassword> temporaryPasswordList) {
        synchronized (mTemporaryPassWordMapLock) {
            // A new map replaces any earlier one for this lock. A repeated ID keeps the later
            // object but the first position, e.g. IDs [3, 5, 3] store two entries in order 3, 5. A
            // null list throws before anything is stored.
            Map<Integer, TemporaryPassword> temporaryPasswordMap = new LinkedHashMap<>();
            for (TemporaryPassword temporaryPassword : temporaryPasswordList) {
                temporaryPasswordMap.put(temporaryPassword.getPasswordID(), temporaryPassword);
            }
            mTemporaryWordMap.put(smartLockId, temporaryPasswordMap);
        }
    }

    public void removeTemporaryPasswordList(String smartLockId) {
        synchronized (mTemporaryPassWordMapLock) {
            mTemporaryWordMap.remove(smartLockId);
        }
    }

    public void removeTemporaryPassword(String smartLockId, int passwordID) {
        synchronized (mTemporaryPassWordMapLock) {
            Map<Integer, TemporaryPassword> temporaryPasswordMap = mTemporaryWordMap.get(smartLockId);
            if (null != temporaryPasswordMap) {
                // passwordID is boxed to an Integer, so this removes by key. An unknown lock or ID
                // is ignored.
                temporaryPasswordMap.remove(passwordID);
            }
        }
    }

    /**
     * The result is a new list in stored order. Null means nothing is stored for the lock; an
     * empty list means every password was removed one by one.
     */
    public List<TemporaryPassword> getTemporaryPasswordList(String smartLockId) {
        synchronized (mTemporaryPassWordMapLock) {
            Map<Integer, TemporaryPassword> temporaryPasswordMap = mTemporaryWordMap.get(smartLockId);
            if (null != temporaryPasswordMap) {
                List<TemporaryPassword> temporaryPasswordList = new ArrayList<>();
                for (Map.Entry<Integer, TemporaryPassword> map : temporaryPasswordMap.entrySet()) {
                    temporaryPasswordList.add(map.getValue());
                }
                return temporaryPasswordList;
            }
            return null;
        }
    }

    /********************************智能传感器********************************/

    public void putSmartSensorList(String smartLockId, List<SmartDetectorDevice> smartSensorList) {
        synchronized (mSmartSensorMapLock) {
            // Follows the same replace-the-whole-map rule as the password list, keyed by detector
            // serial. A repeated serial keeps its first position with the last device.
            Map<String, SmartDetectorDevice> temporaryPasswordMap = new LinkedHashMap<>();
            for (SmartDetectorDevice smartSensor : smartSensorList) {
                temporaryPasswordMap.put(smartSensor.getDetectorSerialNo(), smartSensor);
            }
            mSmartSensorMap.put(smartLockId, temporaryPasswordMap);
        }
    }

    public void removeSmartSensorList(String smartLockId) {
        synchronized (mSmartSensorMapLock) {
            mSmartSensorMap.remove(smartLockId);
        }
    }

    public void removeSmartSensor(String smartLockId, String smartSensorSerialNo) {
        synchronized (mSmartSensorMapLock) {
            Map<String, SmartDetectorDevice> smartSensorMap = mSmartSensorMap.get(smartLockId);
            if (null != smartSensorMap) {
                smartSensorMap.remove(smartSensorSerialNo);
            }
        }
    }

    /**
     * Returns null both when the lock has no sensor map and when the serial is absent from it.
     */
    public SmartDetectorDevice getSmartDetectorDeviceBySerial(String smartLockId, String smartSensorSerialNo) {
        synchronized (mSmartSensorMapLock) {
            Map<String, SmartDetectorDevice> smartSensorMap = mSmartSensorMap.get(smartLockId);
            if (null != smartSensorMap) {
                return smartSensorMap.get(smartSensorSerialNo);
            }
        }
        return null;
    }

    /**
     * Returns a copy in stored order, or null only when no map is stored for the lock.
     */
    public List<SmartDetectorDevice> getSmartSensorList(String smartLockId) {
        synchronized (mSmartSensorMapLock) {
            Map<String, SmartDetectorDevice> smartSensorMap = mSmartSensorMap.get(smartLockId);
            if (null != smartSensorMap) {
                List<SmartDetectorDevice> smartSensorList = new ArrayList<>();
                for (Map.Entry<String, SmartDetectorDevice> map : smartSensorMap.entrySet()) {
                    smartSensorList.add(map.getValue());
                }
                return smartSensorList;
            }
            return null;
        }
    }
}
