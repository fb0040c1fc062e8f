/*
 * Describes one access point (SSID, network mode, security mode and signal strength) and is bound
 * by both Simple XML and Jackson. With strict=false, unlisted XML elements are skipped. Each
 * @Element is required by default, so a missing child fails the XML parse. On the Jackson side,
 * the private fields carry no JSON annotations, so JSON keys bind through the public getters and
 * setters of the same names.
 */
package hik.pm.service.cd.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
* 接入点信息实体类
* */
@Root(strict = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessPoint {

    //接入点名称
    @Element(name = "ssid")
    private String ssid;

    //网络工作模式
    @Element(name = "networkMode")
    private String networkMode;

    //加密方式
    @Element(name = "securityMode")
    private String securityMode;

    //信号强度
    @Element(name = "signalStrength")
    private int signalStrength;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getNetworkMode() {
        return networkMode;
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
    }

    public String getSecurityMode() {
        return securityMode;
    }

    public void setSecurityMode(String securityMode) {
        this.securityMode = securityMode;
    }

    /**
     * The value is an int, so XML text that is not a whole number fails parsing rather than
     * yielding 0.
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
