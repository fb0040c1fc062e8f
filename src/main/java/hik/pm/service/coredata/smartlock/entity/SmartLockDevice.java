/*
 * Mutable record for one smart lock. It holds the lock's identity, name, defence state, version
 * parts, online flag, battery and signal values, door status, volume and sensitivity, plus
 * references to its SmartLockAbility, SilentInfo, MonitorDeviceInfo and VoicePromptCfg objects.
 * Accessors store and return values and references unchanged, with no copying or validation,
 * except getVoicePromptCfg, which creates a VoicePromptCfg on first use. The defaults that differ
 * from Java's zero values are an ability DB id of -1 and a door status of Open.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * 智能门锁实体对象
 *
 */
public class SmartLockDevice {
    /**
     * The value -1 marks the id as not set. This class never reads the id itself and does not tie
     * it to the mDBID of the held SmartLockAbility.
     */
    private long mDeviceAbilityDBId = -1;
    /** 门锁ID */
    private int mLockID;

    /** 门锁序列号 */
    private String mLockSerialNo;

    /** 门锁名称 */
    private String mLockName;

    /** 设备布撤防状态 */
    private String mDefenceCtrl;

    /** 软件主版本号 */
    private int mMajorVersion;

    /** 软件次版本号 */
    private int mMinorVersion;

    /** 软件修订版本号 */
    private int mReviseVersion;

    /** 软件生成日期 */
    private String mBuildDate;

    /** 设备是否在线 */
    private boolean isOnline;

    /** 门锁电池电量状态 */
    private String mVoltageState;

    /** 门锁电池电量 */
    private float mVoltage;

    /** 智能门锁设备能力 */
    private SmartLockAbility mSmartLockAbility;

    /** 智能门锁电量 */
    private int mElectric;

    /** 智能门锁信号强度 */
    private int mStrength;

    /** 门状态 */
    private String mDoorStatus = "Open";

    /**
     * Null until setSilentInfo is called. The getter returns this same object, so edits through it
     * change this device; SilentInfo.clone gives a separate copy with its own week list.
     */
    private SilentInfo mSilentInfo;
    /**
     * Null until set, and held and returned by reference.
     */
    private MonitorDeviceInfo mMonitorDeviceInfo;

    /** 门锁型号 */
    private String mLockType;

    /**
     * Volume and sensitivity are raw ints with no range check, and 0 until set.
     */
    private int mVolume;
    private int mSensitivity;

    /**
     * Sets only the serial number, online flag and name. Every other field keeps its default,
     * including a null SmartLockAbility and a null SilentInfo.
     */
    public SmartLockDevice(String lockSerialNo, boolean isOnline, String lockName) {
        super();
        mLockSerialNo = lockSerialNo;
        this.isOnline = isOnline;
        mLockName = lockName;
    }

    /**
     * Leaves every field at its default: lock ID 0, strings null except the door status Open, and
     * an ability DB id of -1.
     */
    public SmartLockDevice() {
        super();
    }

    public long getDeviceAbilityDBId() {
        return mDeviceAbilityDBId;
    }

    public void setDeviceAbilityDBId(long deviceAbilityDBId) {
        mDeviceAbilityDBId = deviceAbilityDBId;
    }

    public int getLockID() {
        return mLockID;
    }

    public void setLockID(int lockID) {
        mLockID = lockID;
    }

    public String getLockSerialNo() {
        return mLockSerialNo;
    }

    public void setLockSerialNo(String lockSerialNo) {
        mLockSerialNo = lockSerialNo;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getVoltageState() {
        return mVoltageState;
    }

    public void setVoltageState(String voltageState) {
        mVoltageState = voltageState;
    }

    /**
     * The float voltage is kept apart from the string voltage state and the int electric value; no
     * setter updates another.
     */
    public float getVoltage() {
        return mVoltage;
    }

    public void setVoltage(float voltage) {
        mVoltage = voltage;
    }

    public String getLockName() {
        return mLockName;
    }

    public void setLockName(String lockName) {
        mLockName = lockName;
    }

    public String getDefenceCtrl() {
        return mDefenceCtrl;
    }

    public void setDefenceCtrl(String defenceCtrl) {
        mDefenceCtrl = defenceCtrl;
    }

    /**
     * Major, minor and revise versions are kept as three separate ints; nothing here joins them
     * into a version string.
     */
    public int getMajorVersion() {
        return mMajorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        mMajorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return mMinorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        mMinorVersion = minorVersion;
    }

    public int getReviseVersion() {
        return mReviseVersion;
    }

    public void setReviseVersion(int reviseVersion) {
        mReviseVersion = reviseVersion;
    }

    public String getBuildDate() {
        return mBuildDate;
    }

    public void setBuildDate(String buildDate) {
        mBuildDate = buildDate;
    }

    public SmartLockAbility getSmartLockAbility() {
        return mSmartLockAbility;
    }

    public void setSmartLockAbility(SmartLockAbility smartLockAbility) {
        mSmartLockAbility = smartLockAbility;
    }

    public int getElectric() {
        return mElectric;
    }

    public void setElectric(int electric) {
        mElectric = electric;
    }

    public int getStrength() {
        return mStrength;
    }

    public void setStrength(int strength) {
        mStrength = strength;
    }

    public String getDoorStatus() {
        return mDoorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        mDoorStatus = doorStatus;
    }

    public SilentInfo getSilentInfo() {
        return mSilentInfo;
    }

    public void setSilentInfo(SilentInfo silentInfo) {
        mSilentInfo = silentInfo;
    }

    public MonitorDeviceInfo getMonitorDeviceInfo() {
        return mMonitorDeviceInfo;
    }

    public void setMonitorDeviceInfo(MonitorDeviceInfo monitorDeviceInfo) {
        mMonitorDeviceInfo = monitorDeviceInfo;
    }

    public String getLockType() {
        return mLockType;
    }

    public void setLockType(String lockType) {
        mLockType = lockType;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public void setSensitivity(int sensitivity) {
        mSensitivity = sensitivity;
    }

    private VoicePromptCfg mVoicePromptCfg;

    /**
     * Creates an empty VoicePromptCfg on first call, so the result is never null. Even after
     * setVoicePromptCfg(null), the next call simply creates a fresh default object.
     */
    public VoicePromptCfg getVoicePromptCfg() {
        if (mVoicePromptCfg == null) {
            mVoicePromptCfg = new VoicePromptCfg();
        }
        return mVoicePromptCfg;
    }

    public void setVoicePromptCfg(VoicePromptCfg voicePromptCfg) {
        mVoicePromptCfg = voicePromptCfg;
    }
}
