/*
 * Process-wide singleton that holds the current NetworkConfigParam and forwards results to
 * listeners: one add-device listener, replaced on each set, and a list of config-network listeners
 * without duplicates. getInstance uses double-checked locking over a volatile field. The notify
 * methods only call listeners and change no state here.
 */
package hik.pm.service.cb.network.business.external;

import java.util.ArrayList;
import java.util.List;

public class NetworkConfigManager {
    private static volatile NetworkConfigManager instance;

    /**
     * Null until setConfigParam runs, and getConfigParam returns it as is.
     */
    private NetworkConfigParam configParam = null;
    private boolean configInProgress = false;
    private OnAddDeviceListener addDeviceListener = null;
    private List<OnConfigNetworkListener> configNetworkListeners = new ArrayList<>();

    private NetworkConfigManager() {
    }

    public static NetworkConfigManager getInstance() {
        if (instance == null) {
            synchronized (NetworkConfigManager.class) {
                if (instance == null) {
                    instance = new NetworkConfigManager();
                }
            }
        }
        return instance;
    }


    public NetworkConfigParam getConfigParam() {
        return configParam;
    }

    /**
     * Replaces any earlier listener; passing null turns both add-device notifications into no-ops.
     */
    public void setAddDeviceListener(OnAddDeviceListener addDeviceListener) {
        this.addDeviceListener = addDeviceListener;
    }

    public void notifyAddDeviceSuccess() {
        if (addDeviceListener != null) {
            addDeviceListener.onAddDeviceSuccess();
        }
    }

    public void notifyAddDeviceFailure(String errorCode) {
        if (addDeviceListener != null) {
            addDeviceListener.onAddDeviceFailure(errorCode);
        }
    }

    public void setConfigParam(NetworkConfigParam configParam) {
        this.configParam = configParam;
    }

    public void addConfigNetworkListener(OnConfigNetworkListener configNetworkListener) {
        // contains uses equals, so registering the same listener twice still gives one callback
        // per notification.
        if (!configNetworkListeners.contains(configNetworkListener)) {
            configNetworkListeners.add(configNetworkListener);
        }
    }

    public void removeConfigNetworkListener(OnConfigNetworkListener configNetworkListener) {
        if (configNetworkListeners.contains(configNetworkListener)) {
            configNetworkListeners.remove(configNetworkListener);
        }
    }

    public void notifyConfigNetworkListeners() {
        // Listeners run in registration order; a callback that adds or removes a listener changes
        // the list during this for-each loop, which can throw ConcurrentModificationException.
        for (OnConfigNetworkListener configNetworkListener : configNetworkListeners) {
            configNetworkListener.onConfigNetworkSuccess();
        }
    }

    public interface OnAddDeviceListener {
        void onAddDeviceSuccess();

        void onAddDeviceFailure(String errorCode);
    }

    public interface OnConfigNetworkListener {
        void onConfigNetworkSuccess();
    }
}
