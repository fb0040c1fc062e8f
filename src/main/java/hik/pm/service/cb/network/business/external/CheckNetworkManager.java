package hik.pm.service.cb.network.business.external;

public class CheckNetworkManager {
    private static volatile CheckNetworkManager instance;

    /**
     * Neither field has a setter, so both keep these initial values.
     */
    private String networkName = "";
    private OnCheckNetworkListener checkNetworkListener = null;

    private CheckNetworkManager() {
    }

    /**
     * Double-checked locking. Because the field is volatile, other threads never see a partly
     * built instance.
     */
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

    public OnCheckNetworkListener getCheckNetworkListener() {
        return checkNetworkListener;
    }
}
