/*
 * Maps an ArmingStatus XML element with one required enabled child; strict false lets other
 * children pass unread.
 */
package hik.pm.service.request.doorbell.alarm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The doorbell's arming state as ISAPI XML.
 */
@Root(name = "ArmingStatus", strict = false)
public class ArmingStatus {
    @Element(name = "enabled")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
