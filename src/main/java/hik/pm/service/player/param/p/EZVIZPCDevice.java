package hik.pm.service.player.param.p;

import android.text.TextUtils;

/**
 * An EZVIZ cloud device to play: its serial and the stream password (verify code), which makes
 * the stream encrypted.
 */
public class EZVIZPCDevice extends BasePCDevice {
    private String serial;
    private String password;
    private boolean passwordApplied;

    public EZVIZPCDevice(boolean hasUrl, String url) {
        super(hasUrl, url);
    }

    public void setHasUrl(boolean hasUrl) {
        setEnabled(hasUrl);
    }

    public void setUrl(String url) {
        setAddress(url);
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceSerial() {
        return serial;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The stream's verify code: the password applied to this device. */
    public String getVerifyCode() {
        return password;
    }

    public boolean isPasswordApplied() {
        return passwordApplied;
    }

    public void setPasswordApplied(boolean passwordApplied) {
        this.passwordApplied = passwordApplied;
    }

    @Override
    public boolean isEncrypted() {
        return !TextUtils.isEmpty(password);
    }

    @Override
    public String getSecretKey() {
        return password;
    }
}
