/*
 * Stores a set of int support flags for one lock, together with a long mDBID, a serial number, a
 * version string, a detector count and start and end time strings. Every accessor stores or
 * returns its value unchanged except the two time setters, which skip null or empty input and turn
 * each T into a space.
 */
package hik.pm.service.coredata.smartlock.entity;

import android.text.TextUtils;

public class SmartLockAbility {
  /**
   * Plain long that defaults to 0; in this class only setDBID assigns it.
   */
  private long mDBID;
  private String mSerialNo;
  /**
   * The support flags are ints stored as given. Unlike the boolean flags of SmartLockCap, no value
   * is mapped to true or false in this class.
   */
  private int mIsSupportTemporaryPassword;
  private int mIsSupportUserInfo;
  private int mIsSupportSilentModeCfg;
  private int mIsSupportDelVerifyMode;
  private int mIsSupportLateWarningCfg;
  private int mIsSupportSmartLockStatus;
  private int mIsSupportBluetoothCfg;
  private String mVersion;
  private int detectorSize;
  private int isSupportVoicePromptCfg;
  private int isSupportFingerprintCfg;
  private int isSupportDetectorStatus;
  private int isSupportAudioOutVolumeCfg;
  private String startTime;
  private String endTime;

  /**
   * The serial number and both time strings start empty rather than null. mVersion starts as null
   * and the int fields start at 0.
   */
  public SmartLockAbility() {
    mSerialNo = "";
      startTime = "";
      endTime = "";
  }

  public long getDBID() {
    return mDBID;
  }

  public void setDBID(long DBID) {
    mDBID = DBID;
  }

  public String getSerialNo() {
    return mSerialNo;
  }

  public void setSerialNo(String serialNo) {
    mSerialNo = serialNo;
  }

  public int getIsSupportTemporaryPassword() {
    return mIsSupportTemporaryPassword;
  }

  public void setIsSupportTemporaryPassword(int isSupportTemporaryPassword) {
    mIsSupportTemporaryPassword = isSupportTemporaryPassword;
  }

  public int getIsSupportUserInfo() {
    return mIsSupportUserInfo;
  }

  public void setIsSupportUserInfo(int isSupportUserInfo) {
    mIsSupportUserInfo = isSupportUserInfo;
  }

  public int getIsSupportSilentModeCfg() {
    return mIsSupportSilentModeCfg;
  }

  public void setIsSupportSilentModeCfg(int isSupportSilentModeCfg) {
    mIsSupportSilentModeCfg = isSupportSilentModeCfg;
  }

  public int getIsSupportDelVerifyMode() {
    return mIsSupportDelVerifyMode;
  }

  public void setIsSupportDelVerifyMode(int isSupportDelVerifyMode) {
    mIsSupportDelVerifyMode = isSupportDelVerifyMode;
  }

  public int getIsSupportLateWarningCfg() {
    return mIsSupportLateWarningCfg;
  }

  public void setIsSupportLateWarningCfg(int isSupportLateWarningCfg) {
    mIsSupportLateWarningCfg = isSupportLateWarningCfg;
  }

  public int getIsSupportSmartLockStatus() {
    return mIsSupportSmartLockStatus;
  }

  public void setIsSupportSmartLockStatus(int isSupportSmartLockStatus) {
    mIsSupportSmartLockStatus = isSupportSmartLockStatus;
  }

  public int getIsSupportBluetoothCfg() {
    return mIsSupportBluetoothCfg;
  }

  public void setIsSupportBluetoothCfg(int isSupportBluetoothCfg) {
    mIsSupportBluetoothCfg = isSupportBluetoothCfg;
  }

  public String getVersion() {
    return mVersion;
  }

  public void setVersion(String version) {
    mVersion = version;
  }

  /**
   * A stored count only; it is not checked against any list of detectors.
   */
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

  /**
   * Null or empty input is ignored and the previous value kept, so this setter cannot clear a time
   * back to empty. Otherwise every T becomes a space: YYYY-MM-DDThh:mm:ss is stored as YYYY-MM-DD
   * hh:mm:ss.
   */
  public void setStartTime(String startTime) {
    if (!TextUtils.isEmpty(startTime)) {
      this.startTime = startTime.replace("T", " ");
    }
  }

  public String getEndTime() {
    return endTime;
  }

  /**
   * Same rule as setStartTime: null or empty input leaves the old value, and any other input has
   * each T replaced by a space.
   */
  public void setEndTime(String endTime) {
    if (!TextUtils.isEmpty(endTime)) {
      this.endTime = endTime.replace("T", " ");
    }
  }
}
