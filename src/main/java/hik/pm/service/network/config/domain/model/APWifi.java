/*
 * Mutable value holder for one Wi-Fi network seen by an access point. GetWifiListTask returns
 * lists of these, and ConfigWifiTask passes one to the repository together with a separate
 * password string.
 */
package hik.pm.service.network.config.domain.model;

public class APWifi {

    private String ssid;
    private String password;
    private int encryptType;
    private int channel;
    private int signalStrength;

    /**
     * Fields start as empty strings and zeros, so getSsid never returns null unless setSsid was
     * given null.
     */
    public APWifi() {
        ssid = "";
        password = "";
        encryptType = 0;
        channel = 0;
        signalStrength = 0;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
