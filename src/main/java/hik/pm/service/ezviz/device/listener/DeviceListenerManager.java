/*
 * A process-wide singleton that passes device updates and refresh requests on to registered
 * listeners. notifyDeviceUpdated and notifyRefresh call every registered listener in turn, on the
 * caller's thread.
 */
package hik.pm.service.ezviz.device.listener;

import androidx.collection.ArraySet;

import hik.pm.service.ezviz.device.model.DeviceModel;

import java.util.Set;

@Deprecated
public class DeviceListenerManager {
    private static volatile DeviceListenerManager instance;
    /**
     * ArraySet keeps one entry per equal listener, so a listener added twice still gets one call
     * per notification.
     */
    private final Set<OnDeviceUpdateListener> listeners = new ArraySet<>();

    public static DeviceListenerManager getInstance() {
        if (instance == null) {
            synchronized (DeviceListenerManager.class) {
                if (instance == null) {
                    instance = new DeviceListenerManager();
                }
            }
        }

        return instance;
    }

    private DeviceListenerManager() {
    }

    public void addListener(OnDeviceUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnDeviceUpdateListener listener) {
        // Removing a listener that was never added leaves the set unchanged.
        listeners.remove(listener);
    }

    public void notifyDeviceUpdated(int localIndex, DeviceModel dataModel) {
        for (OnDeviceUpdateListener listener : listeners) {
            listener.onDeviceUpdated(localIndex, dataModel);
        }
    }

    public void notifyRefresh() {
        for (OnDeviceUpdateListener listener : listeners) {
            listener.onRefresh();
        }
    }
}
