/*
 * Process-wide cache of Bluetooth lock objects and their ability records, each keyed by serial
 * number. Both maps are static and guarded by the single syncLock monitor, so every read and write
 * to either map is serialised whichever thread calls in.
 */
package hik.pm.business.smartlock.model.manager;

import android.text.TextUtils;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockAbility;
import hik.pm.business.smartlock.model.entity.smartlock.BluetoothSmartLock;

import java.util.HashMap;
import java.util.Map;

public class BluetoothSmartLockManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile BluetoothSmartLockManager instance;
    private static final Map<String, BluetoothSmartLock> smartLockMap = new HashMap<>();
    private static final Map<String, BluetoothLockAbility> abilityMap = new HashMap<>();
    private static final Object syncLock = new Object();

    public static BluetoothSmartLockManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothSmartLockManager.class) {
                if (instance == null) {
                    instance = new BluetoothSmartLockManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier entry for the same serial, so afterwards the map holds exactly this
     * lock for it.
     */
    public void putSmartLock(String serialNo, BluetoothSmartLock smartLock) {
        synchronized (syncLock) {
            smartLockMap.remove(serialNo);
            smartLockMap.put(serialNo, smartLock);
        }
    }

    /**
     * Returns null for a null or empty serial without consulting the map, and also when no lock
     * was stored for that serial.
     */
    public BluetoothSmartLock getSmartLock(String serialNo) {
        synchronized (syncLock) {
            if (TextUtils.isEmpty(serialNo)) {
                return null;
            }

            return smartLockMap.get(serialNo);
        }
    }

    public void putAbility(String serialNo, BluetoothLockAbility ability) {
        synchronized (syncLock) {
            abilityMap.put(serialNo, ability);
        }
    }

    /**
     * Never returns null. An unknown serial yields a fresh default BluetoothLockAbility that is
     * not stored, so changes made to it are lost and the next call builds another one.
     */
    public BluetoothLockAbility getAbility(String serialNo) {
        synchronized (syncLock) {
            BluetoothLockAbility ability = abilityMap.get(serialNo);
            if (ability == null) {
                ability = new BluetoothLockAbility();
            }

            return ability;
        }
    }
}
