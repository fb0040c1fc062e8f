/*
 * Holds the capability record cached for one device, keyed by its serial number and stored as one
 * row of a Realm table. Each field is a database column that is read and written through its
 * paired getter and setter, which Realm's generated proxy overrides once the object is managed.
 * The support flags are int columns, alongside a version string and an output volume range.
 */
package hik.pm.service.coredata.smartlock.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class NetBoxCapabilityRealmTable extends RealmObject {

    @PrimaryKey @Required private String serialNo;
    /**
     * Support flags are kept as int columns rather than booleans; a flag that is never set reads
     * back as 0.
     */
    private int isSupportTemporaryPassword;
    private int isSupportAddDetector;
    private int isSupportDetectorMatched;
    private int isSupportRelateDetectorCfg;
    private int isSupportUserInfo;
    private int isSupportSilentModeCfg;
    private int isSupportDelVerifyMode;
    private int isSupportLateWarningCfg;
    private int isSupportVoicePromptCfg;
    private int isSupportSmartLockStatus;
    private int isSupportFingerprintCfg;
    private String version;
    private int isSupportDetectorStatus;
    private int isSupportAudioOutVolumeCfg;
    /**
     * Column names come from field names, so these two keep their m prefix in the schema even
     * though the accessors drop it. Renaming a field changes the schema, and with the
     * configuration built in RealmManager a change that needs migration deletes the stored data.
     */
    private int mOutputVolumeMax;
    private int mOutputVolumeMin;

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

    public int getIsSupportAddDetector() {
        return isSupportAddDetector;
    }

    public void setIsSupportAddDetector(int isSupportAddDetector) {
        this.isSupportAddDetector = isSupportAddDetector;
    }

    public int getIsSupportDetectorMatched() {
        return isSupportDetectorMatched;
    }

    public void setIsSupportDetectorMatched(int isSupportDetectorMatched) {
        this.isSupportDetectorMatched = isSupportDetectorMatched;
    }

    public int getIsSupportRelateDetectorCfg() {
        return isSupportRelateDetectorCfg;
    }

    public void setIsSupportRelateDetectorCfg(int isSupportRelateDetectorCfg) {
        this.isSupportRelateDetectorCfg = isSupportRelateDetectorCfg;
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
     * Use the accessors rather than the fields themselves, because on a managed object Realm
     * serves the values through the proxy and does not keep the plain fields up to date.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    /**
     * The bounds are set independently, and no setter compares the maximum with the minimum.
     */
    public int getOutputVolumeMax() {
        return mOutputVolumeMax;
    }

    public void setOutputVolumeMax(int outputVolumeMax) {
        mOutputVolumeMax = outputVolumeMax;
    }

    public int getOutputVolumeMin() {
        return mOutputVolumeMin;
    }

    public void setOutputVolumeMin(int outputVolumeMin) {
        mOutputVolumeMin = outputVolumeMin;
    }

    public int getIsSupportAudioOutVolumeCfg() {
        return isSupportAudioOutVolumeCfg;
    }

    /**
     * Once the object is managed, this setter and every other one here must run inside a Realm
     * write transaction, or Realm throws.
     */
    public void setIsSupportAudioOutVolumeCfg(int isSupportAudioOutVolumeCfg) {
        this.isSupportAudioOutVolumeCfg = isSupportAudioOutVolumeCfg;
    }
}
