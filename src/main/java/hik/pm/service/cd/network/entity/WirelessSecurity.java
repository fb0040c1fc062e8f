/*
 * Maps the XML WirelessSecurity element, taking securityMode directly and the key length and
 * shared key from inside its WPA child.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/*
 *无线安全信息实体类
 */
@Root(name = "WirelessSecurity", strict = false)
public class WirelessSecurity {
    @Element(name = "securityMode")
    private String securityMode;

    @Element(name = "wpaKeyLength")
    @Path("WPA")
    private int wpaKeyLength;

    @Element(name = "sharedKey")
    @Path("WPA")
    private String sharedKey;

    public String getSecurityMode() {
        return securityMode;
    }

    public void setSecurityMode(String securityMode) {
        this.securityMode = securityMode;
    }

    public String getSharedKey() {
        return sharedKey;
    }

    public void setSharedKey(String sharedKey) {
        this.sharedKey = sharedKey;
    }

    public int getWpaKeyLength() {
        return wpaKeyLength;
    }

    public void setWpaKeyLength(int wpaKeyLength) {
        this.wpaKeyLength = wpaKeyLength;
    }
}
