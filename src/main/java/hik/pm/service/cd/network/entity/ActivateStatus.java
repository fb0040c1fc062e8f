/*
 * Parses the XML ActivateStatus reply; only the Activated element is read from the document.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ActivateStatus", strict = false)
public class ActivateStatus {
    /**
     * The element is required by default, so the false initializer never survives a successful
     * parse.
     */
    @Element(name = "Activated")
    private boolean activated = false;

    /**
     * This field and httpPort are not XML-bound and must be filled through their setters.
     */
    private String deviceIp = "";

    private int httpPort;

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }
}
