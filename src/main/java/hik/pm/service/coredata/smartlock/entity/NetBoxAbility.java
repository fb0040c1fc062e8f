/*
 * Plain in-memory capability set held by NetBoxDevice: a serial number, a version, a long record
 * id, a run of int support flags and an output volume range. No constructor runs logic, so strings
 * start empty and every number starts at 0; each getter returns exactly what its setter stored.
 * The flags are ints rather than booleans and no method here interprets them, so any meaning of
 * their values lives with the callers.
 */
package hik.pm.service.coredata.smartlock.entity;

public class NetBoxAbility {
    /**
     * Long id with no initializer, so 0 until setDBID; NetBoxDevice keeps its own separate
     * mDeviceAbilityDBId starting at -1.
     */
    private long mDBID;
    /**
     * Both strings start as empty text, not null, so getSerialNo and getVersion need no null check
     * unless a setter stores null.
     */
    private String mSerialNo = "";
    private String mVersion = "";
    /**
     * Flags default to 0; setters store any int as given with no clamp to a fixed set of values.
     */
    private int mIsSupportTemporaryPassword;//是否支持临时密码配置
    private int mIsSupportRelateDetectorCfg;//是否支持配对探测器
    private int mIsSupportAddDetector;
    private int mIsSupportDetectorMatched;
    private int mIsSupportUserInfo;
    private int mIsSupportSilentModeCfg;
    private int mIsSupportDelVerifyMode;//是否支持删除开锁密码、卡片，指纹及人脸等
    private int mIsSupportLateWarningCfg; //是否支持迟归告警
    private int mIsSupportSmartLockStatus;//是否支持获取智能锁状态
    private int mIsSupportVoicePromptCfg;//是否支持语音提示
    private int mIsSupportFingerprintCfg;//是否支持指纹添加、删除
    private int mIsSupportDetectorStatus;//是否支持获取探测器配对状态
    /**
     * Volume bounds default to 0 and are stored as given; nothing here makes min stay at or below
     * max.
     */
    private int mOutputVolumeMax;//最大输出音量
    private int mOutputVolumeMin;//最小输出音量
    /**
     * Lacks the m prefix of its neighbours but is read and written only through the accessors
     * below like the rest.
     */
    private int isSupportAudioOutVolumeCfg;//是否支持设置音量

    public long getDBID() {
        return mDBID;
    }

    public void setDBID(long DBID) {
        this.mDBID = DBID;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.mSerialNo = serialNo;
    }

    /**
     * Getter names keep the IsSupport prefix of the int fields, so they read like boolean queries
     * yet return the raw int.
     */
    public int getIsSupportTemporaryPassword() {
        return mIsSupportTemporaryPassword;
    }

    public void setIsSupportTemporaryPassword(int isSupportTemporaryPassword) {
        this.mIsSupportTemporaryPassword = isSupportTemporaryPassword;
    }

    public int getIsSupportRelateDetectorCfg() {
        return mIsSupportRelateDetectorCfg;
    }

    public void setIsSupportRelateDetectorCfg(int isSupportRelateDetectorCfg) {
        this.mIsSupportRelateDetectorCfg = isSupportRelateDetectorCfg;
    }

    public int getIsSupportAddDetector() {
        return mIsSupportAddDetector;
    }

    public void setIsSupportAddDetector(int isSupportAddDetector) {
        mIsSupportAddDetector = isSupportAddDetector;
    }

    public int getIsSupportDetectorMatched() {
        return mIsSupportDetectorMatched;
    }

    public void setIsSupportDetectorMatched(int isSupportDetectorMatched) {
        mIsSupportDetectorMatched = isSupportDetectorMatched;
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

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public int getIsSupportVoicePromptCfg() {
        return mIsSupportVoicePromptCfg;
    }

    public void setIsSupportVoicePromptCfg(int isSupportVoicePromptCfg) {
        mIsSupportVoicePromptCfg = isSupportVoicePromptCfg;
    }

    public int getIsSupportFingerprintCfg() {
        return mIsSupportFingerprintCfg;
    }

    public void setIsSupportFingerprintCfg(int isSupportFingerprintCfg) {
        mIsSupportFingerprintCfg = isSupportFingerprintCfg;
    }

    public int getIsSupportDetectorStatus() {
        return mIsSupportDetectorStatus;
    }

    public void setIsSupportDetectorStatus(int isSupportDetectorStatus) {
        mIsSupportDetectorStatus = isSupportDetectorStatus;
    }

    /**
     * Raw stored maximum; callers reading a range should fetch both bounds, as neither accessor
     * adjusts the other.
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

    /**
     * Returns the unprefixed field; renaming it requires keeping this getter and its setter in
     * step.
     */
    public int getIsSupportAudioOutVolumeCfg() {
        return isSupportAudioOutVolumeCfg;
    }

    public void setIsSupportAudioOutVolumeCfg(int isSupportAudioOutVolumeCfg) {
        this.isSupportAudioOutVolumeCfg = isSupportAudioOutVolumeCfg;
    }
}
