/*
 * Process-wide holder for the address and the OnCheckNetworkListener used by network
 * configuration. NetworkConfigApi writes both through the setters, and readers see the latest
 * values. getInstance creates the single instance lazily, using double-checked locking on a
 * volatile field. The listener stays null until setListener is called.
 */
package hik.pm.service.network.config.external;

public class CheckNetworkManager {
    private static volatile CheckNetworkManager instance;

    private String address;
    private OnCheckNetworkListener listener;

    private CheckNetworkManager() {
        address = "";
        listener = null;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public OnCheckNetworkListener getListener() {
        return this.listener;
    }

    public void setListener(OnCheckNetworkListener listener) {
        this.listener = listener;
    }
}
