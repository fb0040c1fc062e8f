/*
 * Accessor contract for a smart lock capability record: a serialNo, version, startTime and endTime
 * strings, a detectorSize int and a set of isSupport fields. Every field except serialNo has a
 * getter and setter pair, while serialNo has only a getter.
 */
package io.realm;

public interface SmartLockCapabilityRealmTableRealmProxyInterface {
    public String realmGet$serialNo();
    public String realmGet$version();
    public void realmSet$version(String value);
    /**
     * startTime and endTime are plain strings, and this interface sets no format for them.
     */
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    public int realmGet$detectorSize();
    public void realmSet$detectorSize(int value);
    /**
     * The isSupport fields are typed int rather than boolean, unlike the flags in
     * OutputCapabilityRealmRealmProxyInterface, and nothing here fixes which int values they may
     * take.
     */
    public int realmGet$isSupportSilentModeCfg();
    public void realmSet$isSupportSilentModeCfg(int value);
    public int realmGet$isSupportVoicePromptCfg();
    public void realmSet$isSupportVoicePromptCfg(int value);
    public int realmGet$isSupportBluetoothCfg();
    public void realmSet$isSupportBluetoothCfg(int value);
    public int realmGet$isSupportFingerprintCfg();
    public void realmSet$isSupportFingerprintCfg(int value);
    public int realmGet$isSupportDelVerifyMode();
    public void realmSet$isSupportDelVerifyMode(int value);
    public int realmGet$isSupportDetectorStatus();
    public void realmSet$isSupportDetectorStatus(int value);
    public int realmGet$isSupportUserInfo();
    public void realmSet$isSupportUserInfo(int value);
    public int realmGet$isSupportTemporaryPassword();
    public void realmSet$isSupportTemporaryPassword(int value);
    public int realmGet$isSupportSmartLockStatus();
    public void realmSet$isSupportSmartLockStatus(int value);
    public int realmGet$isSupportLateWarningCfg();
    public void realmSet$isSupportLateWarningCfg(int value);
    public int realmGet$isSupportAudioOutVolumeCfg();
    public void realmSet$isSupportAudioOutVolumeCfg(int value);
}
