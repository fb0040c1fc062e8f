/*
 * Holds a process-wide list of access control devices behind a private lock object, so adding,
 * clearing and serial-number lookups don't interleave.
 */
package hik.pm.service.data.accesscontrol.store;

import android.text.TextUtils;

import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;

import java.util.ArrayList;
import java.util.List;

public class AccessControlDeviceManager {
    private static volatile AccessControlDeviceManager instance;
    private final Object lock = new Object();
    private ArrayList<AccessControlDevice> devices = new ArrayList<>();

    public static AccessControlDeviceManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (AccessControlDeviceManager.class) {
                if (instance == null) {
                    instance = new AccessControlDeviceManager();
                }
            }
        }
        return instance;
    }

    private AccessControlDeviceManager() {
    }

    public void addDevices(List<AccessControlDevice> devices) {
        synchronized (lock) {
            // Nothing is de-duplicated, so adding the same devices twice keeps both copies and
            // lookups return the first.
            this.devices.addAll(devices);
        }
    }

    public void clearDevices() {
        synchronized (lock) {
            devices.clear();
        }
    }

    public AccessControlDevice findDeviceBySerialNo(String deviceSerialNo) {
        if (TextUtils.isEmpty(deviceSerialNo)) return null;
        synchronized (lock) {
            for (AccessControlDevice device : devices) {
                if (deviceSerialNo.equals(device.getEzvizDevice().getSerialNo())) {
                    return device;
                }
            }
            return null;
        }
    }
}
