/*
 * A mutable holder with a getter and a setter per field and no checks. Unset strings stay null,
 * unset flags stay false and the listener may be null. Nothing ties the flags to each other: a way
 * can be marked enabled without being marked supported unless the caller keeps them consistent.
 */
package hik.pm.service.network.config.external;

/**
 * What an integrator hands this module for one configuration run (NetworkConfigApi.getParam):
 * the device, the Wi-Fi it joins, which configuration ways it supports and offers, the
 * preparation tips and the result listener.
 */
public class NetworkConfigParam {
    private String deviceSerial;
    private String ssid;
    /**
     * Kept exactly as given and null until set.
     */
    private String password;
    private String apPrepareTip;
    private String wifiPrepareTip;
    private boolean addDevice;
    /**
     * One flag per way: wired, wireless and AP. The three *ConfigEnabled flags below are separate
     * fields and are not checked against these.
     */
    private boolean wiredSupported;
    private boolean wirelessSupported;
    private boolean apSupported;
    private boolean wiredConfigEnabled;
    private boolean wirelessConfigEnabled;
    private boolean apConfigEnabled;
    /**
     * Null until set, like every other reference field here, so a reader has to check it before
     * calling it.
     */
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

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setApPrepareTip(String apPrepareTip) {
        this.apPrepareTip = apPrepareTip;
    }

    public void setWifiPrepareTip(String wifiPrepareTip) {
        this.wifiPrepareTip = wifiPrepareTip;
    }

    public void setAddDevice(boolean addDevice) {
        this.addDevice = addDevice;
    }

    public void setWiredSupported(boolean wiredSupported) {
        this.wiredSupported = wiredSupported;
    }

    public void setWirelessSupported(boolean wirelessSupported) {
        this.wirelessSupported = wirelessSupported;
    }

    public void setApSupported(boolean apSupported) {
        this.apSupported = apSupported;
    }

    public void setWiredConfigEnabled(boolean wiredConfigEnabled) {
        this.wiredConfigEnabled = wiredConfigEnabled;
    }

    public void setWirelessConfigEnabled(boolean wirelessConfigEnabled) {
        this.wirelessConfigEnabled = wirelessConfigEnabled;
    }

    public void setApConfigEnabled(boolean apConfigEnabled) {
        this.apConfigEnabled = apConfigEnabled;
    }

    public void setNetworkConfigListener(OnNetworkConfigListener networkConfigListener) {
        this.networkConfigListener = networkConfigListener;
    }
}
