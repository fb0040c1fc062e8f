/*
 * Holds one shared device list for the whole process. It is reached through a lazily created
 * single instance, and callers set and read the list through it.
 */
package hik.pm.service.adddevice.external;

import java.util.List;

public class AddDeviceManager {
    /**
     * volatile ensures that threads reading instance outside the lock see a fully constructed
     * object.
     */
    private static volatile AddDeviceManager instance = null;
    private List<DeviceEntity> deviceList;

    private AddDeviceManager() {
    }

    public static AddDeviceManager getInstance() {
        if (instance == null) {
            synchronized (AddDeviceManager.class) {
                if (instance == null) {
                    instance = new AddDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen by getDeviceList.
     */
    public void setDeviceList(List<DeviceEntity> deviceList) {
        this.deviceList = deviceList;
    }

    public List<DeviceEntity> getDeviceList() {
        return deviceList;
    }
}
