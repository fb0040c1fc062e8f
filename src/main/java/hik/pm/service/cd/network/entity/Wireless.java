/*
 * Maps the XML Wireless element: enabled flag, SSID and a nested WirelessSecurity block, ignoring
 * other children.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 *无线网络信息实体类
 */
@Root(name = "Wireless", strict = false)
public class Wireless {

    @Element(name = "enabled")
    private boolean enabled;

    @Element(name = "ssid")
    private String ssid;

    /**
     * The nested element is parsed with WirelessSecurity's own mapping. Like the two fields above,
     * it is required by default.
     */
    @Element(name = "WirelessSecurity")
    private WirelessSecurity wirelessSecurity;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public WirelessSecurity getWirelessSecurity() {
        return wirelessSecurity;
    }

    public void setWirelessSecurity(WirelessSecurity wirelessSecurity) {
        this.wirelessSecurity = wirelessSecurity;
    }
}
