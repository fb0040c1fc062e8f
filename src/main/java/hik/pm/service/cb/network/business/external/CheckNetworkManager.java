/*
 * Lazily created singleton that exposes a network name, a device serial and a check-network
 * listener through getters alone. getInstance uses double-checked locking on the class; the
 * volatile field lets other threads see only a fully constructed instance.
 */
package hik.pm.service.cb.network.business.external;

public class CheckNetworkManager {
    private static volatile CheckNetworkManager instance;

    /**
     * No field has a setter, so all keep these initial values.
     */
    private String networkName = "";
    private String deviceSerial = "";
    /**
     * getCheckNetworkListener returns this null, so callers must check it before calling it.
     */
    private OnCheckNetworkListener checkNetworkListener = null;

    private CheckNetworkManager() {
    }

    public static CheckNetworkManager getInstance() {
        if (instance == null) {
            synchronized (CheckNetworkManager.class) {
                if (instance == null) {
                    instance = new CheckNetworkManager();
                }
            }
        }
        return instance;
    }


    public String getNetworkName() {
        return networkName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public OnCheckNetworkListener getCheckNetworkListener() {
        return checkNetworkListener;
    }
}
