/*
 * Holds the capability record cached for one smart lock, keyed by serial number and stored as one
 * Realm row. It follows the same pattern as the NetBox table but has a detector count, a Bluetooth
 * flag and start and end times, no output volume range, and fewer detector flags.
 */
package hik.pm.service.coredata.smartlock.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class SmartLockCapabilityRealmTable extends RealmObject {

    @PrimaryKey
    @Required
    private String serialNo;
    /**
     * A plain int count column; it reads as 0 when never set.
     */
    private int detectorSize;
    private int isSupportTemporaryPassword;
    private int isSupportUserInfo;
    private int isSupportSilentModeCfg;
    private int isSupportDelVerifyMode;
    private int isSupportLateWarningCfg;
    private int isSupportVoicePromptCfg;
    private int isSupportSmartLockStatus;
    private int isSupportFingerprintCfg;
    /**
     * Only this table has a Bluetooth column; the NetBox table does not.
     */
    private int isSupportBluetoothCfg;
    private String version;
    private int isSupportDetectorStatus;
    private int isSupportAudioOutVolumeCfg;
    private String startTime;
    private String endTime;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getIsSupportTemporaryPassword() {
        return isSupportTemporaryPassword;
    }

    public void setIsSupportTemporaryPassword(int isSupportTemporaryPassword) {
        this.isSupportTemporaryPassword = isSupportTemporaryPassword;
    }

    public int getIsSupportUserInfo() {
        return isSupportUserInfo;
    }

    public void setIsSupportUserInfo(int isSupportUserInfo) {
        this.isSupportUserInfo = isSupportUserInfo;
    }

    public int getIsSupportSilentModeCfg() {
        return isSupportSilentModeCfg;
    }

    public void setIsSupportSilentModeCfg(int isSupportSilentModeCfg) {
        this.isSupportSilentModeCfg = isSupportSilentModeCfg;
    }

    public int getIsSupportDelVerifyMode() {
        return isSupportDelVerifyMode;
    }

    public void setIsSupportDelVerifyMode(int isSupportDelVerifyMode) {
        this.isSupportDelVerifyMode = isSupportDelVerifyMode;
    }

    public int getIsSupportLateWarningCfg() {
        return isSupportLateWarningCfg;
    }

    public void setIsSupportLateWarningCfg(int isSupportLateWarningCfg) {
        this.isSupportLateWarningCfg = isSupportLateWarningCfg;
    }

    public int getIsSupportSmartLockStatus() {
        return isSupportSmartLockStatus;
    }

    public void setIsSupportSmartLockStatus(int isSupportSmartLockStatus) {
        this.isSupportSmartLockStatus = isSupportSmartLockStatus;
    }

    /**
     * On a managed object, Realm's generated proxy overrides these accessors to read and write the
     * column, so code should not read the fields directly.
     */
    public int getIsSupportBluetoothCfg() {
        return isSupportBluetoothCfg;
    }

    public void setIsSupportBluetoothCfg(int isSupportBluetoothCfg) {
        this.isSupportBluetoothCfg = isSupportBluetoothCfg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getDetectorSize() {
        return detectorSize;
    }

    public void setDetectorSize(int detectorSize) {
        this.detectorSize = detectorSize;
    }

    public int getIsSupportVoicePromptCfg() {
        return isSupportVoicePromptCfg;
    }

    public void setIsSupportVoicePromptCfg(int isSupportVoicePromptCfg) {
        this.isSupportVoicePromptCfg = isSupportVoicePromptCfg;
    }

    public int getIsSupportFingerprintCfg() {
        return isSupportFingerprintCfg;
    }

    public void setIsSupportFingerprintCfg(int isSupportFingerprintCfg) {
        this.isSupportFingerprintCfg = isSupportFingerprintCfg;
    }

    public int getIsSupportDetectorStatus() {
        return isSupportDetectorStatus;
    }

    public void setIsSupportDetectorStatus(int isSupportDetectorStatus) {
        this.isSupportDetectorStatus = isSupportDetectorStatus;
    }

    public int getIsSupportAudioOutVolumeCfg() {
        return isSupportAudioOutVolumeCfg;
    }

    public void setIsSupportAudioOutVolumeCfg(int isSupportAudioOutVolumeCfg) {
        this.isSupportAudioOutVolumeCfg = isSupportAudioOutVolumeCfg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Like every setter here, this must run inside a Realm write transaction once the object is
     * managed, otherwise Realm throws.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
