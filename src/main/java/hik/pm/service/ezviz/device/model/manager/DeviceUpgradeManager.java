/*
 * Keeps one DeviceUpgradeModel per device ID in a process-wide singleton map, so the upgrade
 * presenter and any reader share the same upgrade state. Every access goes through a synchronized
 * method on the single instance. The writers create a default model when none is stored yet. The
 * presenter writes versions and status codes here, and readers use getModel or getVersion.
 */
package hik.pm.service.ezviz.device.model.manager;

import hik.pm.service.ezviz.device.model.DeviceUpgradeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages upgrade models for devices. Each upgrade model holds information
 * about whether a device is upgrading, which version it has, etc.
 */
public class DeviceUpgradeManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DeviceUpgradeManager instance;

    public static DeviceUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (DeviceUpgradeManager.class) {
                if (instance == null) {
                    instance = new DeviceUpgradeManager();
                }
            }
        }
        return instance;
    }

    private Map<String, DeviceUpgradeModel> models = new HashMap<>();

    private DeviceUpgradeManager() {

    }

    public synchronized void putModel(String deviceID, DeviceUpgradeModel model) {
        models.put(deviceID, model);
    }

    /**
     * Never returns null: a missing device gets a fresh model with an empty version and status and
     * progress of -1. That model is stored, so later calls see the same object.
     */
    public synchronized DeviceUpgradeModel getModel(String deviceID) {
        DeviceUpgradeModel result = models.get(deviceID);
        if (result == null) {
            result = new DeviceUpgradeModel();
            putModel(deviceID, result);
        }
        return result;
    }

    /**
     * Creates the entry if it is absent, so after this call getVersion works for that ID.
     */
    public synchronized void updateStatus(String deviceID, int status, int progress) {
        DeviceUpgradeModel model = models.get(deviceID);
        if (model != null) {
            model.setProgress(progress);
            model.setStatus(status);
        } else {
            DeviceUpgradeModel newModel = new DeviceUpgradeModel();
            newModel.setProgress(progress);
            newModel.setStatus(status);
            putModel(deviceID, newModel);
        }
    }

    /**
     * Needs an entry for deviceID from putModel, getModel, updateStatus or setVersion first;
     * otherwise models.get yields null.
     */
    public synchronized String getVersion(String deviceID) {
        return models.get(deviceID).getVersion();
    }

    public synchronized void setVersion(String deviceID, String version) {
        DeviceUpgradeModel model = models.get(deviceID);
        if (model != null) {
            model.setVersion(version);
        } else {
            DeviceUpgradeModel newModel = new DeviceUpgradeModel();
            newModel.setVersion(version);
            putModel(deviceID, newModel);
        }
    }
}
