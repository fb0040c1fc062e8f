/*
 * Holds a mutable enabled flag and address for a device. isEncrypted always reports false and
 * getSecretKey returns null, so a device of this class alone always appears unencrypted and
 * without a key.
 */
package hik.pm.service.player.param.p;

public class BasePCDevice {
    private boolean enabled = false;
    private String address = null;

    public BasePCDevice(boolean enabled, String address) {
        this.enabled = enabled;
        this.address = address;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public boolean isEncrypted() {
        return false;
    }

    public String getSecretKey() {
        return null;
    }
}
