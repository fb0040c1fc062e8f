/*
 * Plain holder for one network's SSID, password and encryption type index. Both strings start
 * empty, and the index starts at 0, which is WEP in both the label array and the enum.
 */
package hik.pm.tool.wifiqrcodeutil.model.entity;

public class WiFi {

    /**
     * WiFi名
     */
    private String ssid = "";

    /**
     * 密码
     */
    private String password = "";

    /**
     * 加密方式
     */
    private int encryptionType = 0;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
    }
}
