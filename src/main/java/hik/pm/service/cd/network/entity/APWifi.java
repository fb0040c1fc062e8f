/*
 * Mutable holder for one Wi-Fi network: SSID, password, numeric mode and security codes, signal
 * strength, and a separate text security mode.
 */
package hik.pm.service.cd.network.entity;

public class APWifi {
    /**
     * Starts as an empty string rather than null, so reading the SSID or password before any
     * setter call returns "".
     */
    private String mSsid = "";
    private String mPassword = "";
    private int mMode = 0;
    /**
     * The integer code and the text securityMode below are stored independently, and nothing here
     * keeps them consistent.
     */
    private int mSecurity = 0;
    private int mSignalStrength = 0;
    /**
     * Unlike the other fields it has no initializer, so it stays null until setSecurityMode is
     * called.
     */
    private String securityMode;

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String mSsid) {
        this.mSsid = mSsid;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    public int getSecurity() {
        return mSecurity;
    }

    public void setSecurity(int mSecurity) {
        this.mSecurity = mSecurity;
    }

    public int getSignalStrength() {
        return mSignalStrength;
    }

    public void setSignalStrength(int mSignalStrength) {
        this.mSignalStrength = mSignalStrength;
    }

    public String getSecurityMode() {
        return securityMode;
    }

    public void setSecurityMode(String securityMode) {
        this.securityMode = securityMode;
    }
}
