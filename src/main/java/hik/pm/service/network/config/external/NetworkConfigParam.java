package hik.pm.service.network.config.external;

/**
 * What an integrator hands this module for one configuration run (NetworkConfigApi.getParam):
 * the device, the Wi-Fi it joins, which configuration ways it supports and offers, the
 * preparation tips and the result listener.
 */
public class NetworkConfigParam {
    private String deviceSerial;
    private String ssid;
    private String password;
    private String apPrepareTip;
    private String wifiPrepareTip;
    private boolean addDevice;
    private boolean wiredSupported;
    private boolean wirelessSupported;
    private boolean apSupported;
    private boolean wiredConfigEnabled;
    private boolean wirelessConfigEnabled;
    private boolean apConfigEnabled;
    private OnNetworkConfigListener networkConfigListener;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getApPrepareTip() {
        return apPrepareTip;
    }

    public String getWifiPrepareTip() {
        return wifiPrepareTip;
    }

    public boolean isAddDevice() {
        return addDevice;
    }

    public boolean isWiredSupported() {
        return wiredSupported;
    }

    public boolean isWirelessSupported() {
        return wirelessSupported;
    }

    public boolean isApSupported() {
        return apSupported;
    }

    public boolean isWiredConfigEnabled() {
        return wiredConfigEnabled;
    }

    public boolean isWirelessConfigEnabled() {
        return wirelessConfigEnabled;
    }

    public boolean isApConfigEnabled() {
        return apConfigEnabled;
    }

    public OnNetworkConfigListener getNetworkConfigListener() {
        return networkConfigListener;
    }
}
