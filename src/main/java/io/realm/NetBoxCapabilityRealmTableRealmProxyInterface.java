/*
 * Declares realmGet$/realmSet$ accessors for a stored net-box capability record. Every support
 * flag here is an int rather than a boolean, so callers compare values instead of testing them as
 * conditions. As in the alarm-host ability interface, serialNo has only a getter.
 */
package io.realm;

public interface NetBoxCapabilityRealmTableRealmProxyInterface {
    public int realmGet$isSupportUserInfo();
    public void realmSet$isSupportUserInfo(int value);
    public int realmGet$isSupportDetectorStatus();
    public void realmSet$isSupportDetectorStatus(int value);
    /**
     * mOutputVolumeMin and mOutputVolumeMax are independent ints; nothing here requires the
     * minimum to stay at or below the maximum.
     */
    public int realmGet$mOutputVolumeMax();
    public void realmSet$mOutputVolumeMax(int value);
    public int realmGet$isSupportLateWarningCfg();
    public void realmSet$isSupportLateWarningCfg(int value);
    public String realmGet$serialNo();
    public int realmGet$isSupportRelateDetectorCfg();
    public void realmSet$isSupportRelateDetectorCfg(int value);
    public int realmGet$mOutputVolumeMin();
    public void realmSet$mOutputVolumeMin(int value);
    public int realmGet$isSupportDelVerifyMode();
    public void realmSet$isSupportDelVerifyMode(int value);
    public int realmGet$isSupportAddDetector();
    public void realmSet$isSupportAddDetector(int value);
    public int realmGet$isSupportFingerprintCfg();
    public void realmSet$isSupportFingerprintCfg(int value);
    public int realmGet$isSupportTemporaryPassword();
    public void realmSet$isSupportTemporaryPassword(int value);
    public int realmGet$isSupportAudioOutVolumeCfg();
    public void realmSet$isSupportAudioOutVolumeCfg(int value);
    public int realmGet$isSupportDetectorMatched();
    public void realmSet$isSupportDetectorMatched(int value);
    public int realmGet$isSupportSmartLockStatus();
    public void realmSet$isSupportSmartLockStatus(int value);
    public int realmGet$isSupportSilentModeCfg();
    public void realmSet$isSupportSilentModeCfg(int value);
    /**
     * version and serialNo are the only String properties, so only they can return null, while
     * every int accessor always yields a value.
     */
    public String realmGet$version();
    public void realmSet$version(String value);
    public int realmGet$isSupportVoicePromptCfg();
    public void realmSet$isSupportVoicePromptCfg(int value);
}
