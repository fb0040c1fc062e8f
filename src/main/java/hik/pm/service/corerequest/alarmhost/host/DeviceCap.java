/*
 * Simple XML mapping of a DeviceCap reply that holds two boolean flags. With strict=false other
 * elements are ignored, and with required=false a missing flag stays false. getDeviceAbility reads
 * only the keypad-lock flag.
 */
package hik.pm.service.corerequest.alarmhost.host;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "DeviceCap", strict = false)
public class DeviceCap {

    @Element(name = "isSupportModuleLock", required = false)
    private boolean isSupportModuleLock;

    @Element(name = "isSptKeypadLock", required = false)
    private boolean isSptKeypadLock;

    public boolean isSupportModuleLock() {
        return isSupportModuleLock;
    }

    public void setSupportModuleLock(boolean supportModuleLock) {
        isSupportModuleLock = supportModuleLock;
    }

    public boolean isSptKeypadLock() {
        return isSptKeypadLock;
    }

    public void setSptKeypadLock(boolean sptKeypadLock) {
        isSptKeypadLock = sptKeypadLock;
    }
}
