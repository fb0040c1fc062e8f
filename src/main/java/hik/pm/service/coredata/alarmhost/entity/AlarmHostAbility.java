/*
 * Holds one alarm host's capability set as a Jackson-mapped bean: zone counts and number ranges,
 * entry and exit delay limits, device counts, and many support flags for wired and wireless zones.
 * Jackson fills it through the setters from a JSON payload, and the getters expose the same values
 * when the bean is written back out. Most flags are ints, a later group are booleans, and several
 * features have one of each stored in separate fields. The two ZoneCapability references are
 * excluded from JSON and only change through their setters. No method validates or cross-checks
 * values, so each field holds exactly what was last set.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import hik.pm.service.coredata.detector.ZoneCapability;

/**
 * Keys in the payload that match no property are skipped instead of failing the parse. Any
 * property missing from the payload keeps its Java default: 0 for ints, false for booleans, and
 * either "" or null for strings, depending on whether the field has an initializer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmHostAbility {
    /**
     * 主键
     */
    private long mDBAlarmHostAbilityID;
    /**
     * Starts as "" so a host read before setSerialNo is called returns an empty string rather than
     * null. The setter still stores null if null is passed.
     */
    private String mSerialNo = "";
    /**
     * Because the getter is the boolean form isSupportModuleLock(), Jackson drops the "is" prefix
     * and maps this value to the key "supportModuleLock", not "isSupportModuleLock".
     */
    private boolean isSupportModuleLock;

    /**
     * An int flag rather than a boolean. It reads 0 whenever the payload omits it, the same as an
     * explicit 0.
     */
    private int mIsSupportMotionDetection;

    /**
     * 区域最小编号
     */
    private int mZoneMin;

    /**
     * 可扩展区域个数最大值
     */
    @JsonProperty("extendZoneNum")
    private int mExtendZoneMax;

    /**
     * 可扩展区域个数最小值
     */
    private int mExtendZoneMin;

    /**
     * 本地区域最小编号
     */
    private int mLocalZoneMin;

    /**
     * 本地区域个数最大值
     */
    @JsonProperty(value = "localZoneNum")
    private int mLocalZoneMax;


    /**
     * This number range is stored apart from mZoneMin and mZoneMax. No setter keeps the two ranges
     * consistent, so each must be set on its own.
     */
    private int mSupportZoneNoMax;

    private int mSupportZoneNoMin;

    /**
     * The key "partitionNum" is repeated on the field and on both accessors so all three bind to
     * the same JSON property. Change all three together, or serialization and deserialization may
     * end up using different names.
     */
    @JsonProperty(value = "partitionNum")
    private int mSubSystemNum;    // 分区号

    /**
     * Starts as "" like the other type strings, so readers get an empty string when the payload
     * omits it.
     */
    private String mSubSystemArmType = "";

    /**
     * 能力：防区总个数
     */
    private int mZoneMax;

    /**
     * 能力：防区类型
     */
    private String mZoneType = "";

    /**
     * 进入延时时间值的最小值，单位：秒；
     **/
    private int mInDelayTimeMin;

    /**
     * 进入延时时间值的最大值，单位：秒；
     **/
    private int mInDelayTimeMax;

    /**
     * 外出延时时间值的最小值，单位：秒；
     **/
    private int mOutDelayTimeMin;

    /**
     * 外出延时时间值的最大值，单位：秒；
     **/
    private int mOutDelayTimeMax;

    private int mISupportZoneLinkageChannel;

    /**
     * 能力：是否支持防区信号强度
     * 直接返回输出值，1：支持；0：不支持
     * */
    private int mIsSupportDetectorSignalIntensity;

    /**
     * 能力：否射布撤防声音、无线强度和各声音（门铃...） */
    private int mIsSupportSoundCfg;

    /**
     * 能力：是否支持探测器类型（有线）
     * 如：有线总线防区 有线门磁
     */
    private int mIsSupportDetectorCfg;

    /**
     * 能力：是否支持故障报警
     */
    private int mIsSupportFaultAlarmCtrl;

    /**
     * 能力：是否支持功能防区设置
     */
    private int mIsSupportFunctionKeyCfg;

    /**
     * 能力：是否支持无线防区定义
     */
    private int mIsSupportWirelessZone;

    /**
     * A plain count that stays 0 when absent. Nothing here ties it to cardNum or the other device
     * counts.
     */
    private int userNum;
    /**
     * ARC能力值
     */
    private int ARCNum;

    /**
     * The accessors isSupportCard and setSupportCard map this value to the key "supportCard".
     */
    private boolean isSupportCard;

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getARCNum() {
        return ARCNum;
    }

    public void setARCNum(int ARCNum) {
        this.ARCNum = ARCNum;
    }

    /**
     * Jackson takes the boolean "is" getter as the read side of the "supportCard" property.
     */
    public boolean isSupportCard() {
        return isSupportCard;
    }

    public void setSupportCard(boolean supportCard) {
        isSupportCard = supportCard;
    }

    public boolean isSupportModuleLock() {

        return isSupportModuleLock;
    }

    public void setSupportModuleLock(boolean supportModuleLock) {
        isSupportModuleLock = supportModuleLock;
    }

    public int getIsSupportMotionDetection() {

        return mIsSupportMotionDetection;
    }

    public void setIsSupportMotionDetection(int mIsSupportMotionDetection) {
        this.mIsSupportMotionDetection = mIsSupportMotionDetection;
    }

    public int getISupportHideDetection() {
        return mISupportHideDetection;
    }

    public void setISupportHideDetection(int mISupportHideDetection) {
        this.mISupportHideDetection = mISupportHideDetection;
    }

    /**
     * 能力：是否支持隐藏检测
     */
    private int mISupportHideDetection;

    /**
     * The largest number of time reminders. It is unrelated to the mIsSupportTimeRemindCfg flag
     * except by name, and nothing links the two.
     */
    private int mTimeRemindMaxSize;

    public int getTimeRemindMaxSize() {
        return mTimeRemindMaxSize;
    }

    public void setTimeRemindMaxSize(int mTimeRemindMaxSize) {
        this.mTimeRemindMaxSize = mTimeRemindMaxSize;
    }

    public int getZoneMin() {
        return mZoneMin;
    }

    public void setZoneMin(int ZoneMin) {
        this.mZoneMin = ZoneMin;
    }

    /**
     * The extendZoneNum annotation on both accessors matches the one on mExtendZoneMax, so the
     * count is read from and written to "extendZoneNum" and not "extendZoneMax".
     */
    @JsonProperty(value = "extendZoneNum")
    public int getExtendZoneMax() {
        return mExtendZoneMax;
    }

    @JsonProperty(value = "extendZoneNum")
    public void setExtendZoneMax(int mExtendZoneMax) {
        this.mExtendZoneMax = mExtendZoneMax;
    }

    public int getExtendZoneMin() {
        return mExtendZoneMin;
    }

    public void setExtendZoneMin(int mExtendZoneMin) {
        this.mExtendZoneMin = mExtendZoneMin;
    }

    public int getLocalZoneMin() {
        return mLocalZoneMin;
    }

    public void setLocalZoneMin(int mLocalZoneMin) {
        this.mLocalZoneMin = mLocalZoneMin;
    }

    /**
     * Same pattern as extendZoneNum: "localZoneNum" on the field, getter and setter keeps the key
     * the same in both directions.
     */
    @JsonProperty(value = "localZoneNum")
    public int getLocalZoneMax() {
        return mLocalZoneMax;
    }

    @JsonProperty(value = "localZoneNum")
    public void setLocalZoneMax(int mLocalZoneMax) {
        this.mLocalZoneMax = mLocalZoneMax;
    }

    /**
     * Returns whatever was last stored. There is no check that it is at least
     * getSupportZoneNoMin(). For example, min 1 and max 0 are both accepted.
     */
    public int getSupportZoneNoMax() {
        return mSupportZoneNoMax;
    }

    public void setSupportZoneNoMax(int mSupportZoneNoMax) {
        this.mSupportZoneNoMax = mSupportZoneNoMax;
    }

    public int getSupportZoneNoMin() {
        return mSupportZoneNoMin;
    }

    public void setSupportZoneNoMin(int mSupportZoneNoMin) {
        this.mSupportZoneNoMin = mSupportZoneNoMin;
    }

    public String getSubSystemArmType() {
        return mSubSystemArmType;
    }

    public void setSubSystemArmType(String subSystemArmType) {
        this.mSubSystemArmType = subSystemArmType;
    }

    public int getIsSupportDetectorCfg() {
        return mIsSupportDetectorCfg;
    }

    public void setIsSupportDetectorCfg(int mIsSupportDetectorCfg) {
        this.mIsSupportDetectorCfg = mIsSupportDetectorCfg;
    }

    public int getIsSupportFaultAlarmCtrl() {
        return mIsSupportFaultAlarmCtrl;
    }

    public void setIsSupportFaultAlarmCtrl(int mIsSupportFaultAlarmCtrl) {
        this.mIsSupportFaultAlarmCtrl = mIsSupportFaultAlarmCtrl;
    }

    public int getIsSupportFunctionKeyCfg() {
        return mIsSupportFunctionKeyCfg;
    }

    public void setIsSupportFunctionKeyCfg(int mIsSupportFunctionKeyCfg) {
        this.mIsSupportFunctionKeyCfg = mIsSupportFunctionKeyCfg;
    }

    /**
     * The setter comes before the getter here, but Jackson still pairs them by the shared name
     * "isSupportWirelessZone".
     */
    public void setIsSupportWirelessZone(int mIsSupportWirelessZone) {
        this.mIsSupportWirelessZone = mIsSupportWirelessZone;
    }

    public int getIsSupportWirelessZone() {
        return mIsSupportWirelessZone;
    }

    /**
     * The primary-key value is never filled from the payload's structure by this class. It stays 0
     * until setDBAlarmHostAbilityID is called.
     */
    public long getDBAlarmHostAbilityID() {
        return mDBAlarmHostAbilityID;
    }

    public void setDBAlarmHostAbilityID(long dBAlarmHostAbilityID) {
        mDBAlarmHostAbilityID = dBAlarmHostAbilityID;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    /**
     * Reads and writes mSubSystemNum under "partitionNum", the same key as on the field.
     */
    @JsonProperty(value = "partitionNum")
    public int getSubSystemNum() {
        return mSubSystemNum;
    }

    @JsonProperty(value = "partitionNum")
    public void setSubSystemNum(int subSystemNum) {
        this.mSubSystemNum = subSystemNum;
    }

    public int getZoneMax() {
        return mZoneMax;
    }

    public void setZoneMax(int zoneMax) {
        this.mZoneMax = zoneMax;
    }

    public int getIsSupportSoundCfg() {
        return mIsSupportSoundCfg;
    }

    public void setIsSupportSoundCfg(int mIsSupportSoundCfg) {
        this.mIsSupportSoundCfg = mIsSupportSoundCfg;
    }

    public String getDetectorType() {
        return mDetectorType;
    }

    public void setDetectorType(String detectorType) {
        this.mDetectorType = detectorType;
    }

    public String getZoneType() {
        return mZoneType;
    }

    public void setZoneType(String zoneType) {
        this.mZoneType = zoneType;
    }

    /**
     * The four delay getters and setters pass values through unchanged, in seconds according to
     * the field comments. A minimum larger than its maximum is stored as given, so callers that
     * build a range must check the order themselves.
     */
    public int getInDelayTimeMin() {
        return mInDelayTimeMin;
    }

    public void setInDelayTimeMin(int inDelayTimeMin) {
        this.mInDelayTimeMin = inDelayTimeMin;
    }

    public int getInDelayTimeMax() {
        return mInDelayTimeMax;
    }

    public void setInDelayTimeMax(int inDelayTimeMax) {
        this.mInDelayTimeMax = inDelayTimeMax;
    }

    public int getOutDelayTimeMin() {
        return mOutDelayTimeMin;
    }

    public void setOutDelayTimeMin(int outDelayTimeMin) {
        this.mOutDelayTimeMin = outDelayTimeMin;
    }

    public int getOutDelayTimeMax() {
        return mOutDelayTimeMax;
    }

    public void setOutDelayTimeMax(int outDelayTimeMax) {
        this.mOutDelayTimeMax = outDelayTimeMax;
    }


    /**
     * Starts as "" so getDetectorType never returns null unless null was explicitly set.
     */
    private String mDetectorType = "";  // 探测器类型

    /**
     * 能力：支持无线防区个数的最小值
     */

    private int mWirelessZoneMin;

    /**
     * 能力：支持无线防区个数的最大值
     */
    @JsonProperty(value = "wirelessZoneNum")
    private int mWirelessZoneMax;

    /**
     * 无线探测器类型范围
     */
    private String mWirelessDetectorType = "";

    /**
     * 无线防区类型范围
     */
    private String mWirelessZoneType = "";

    /**
     * 无线防区进入延时时间值的最小值，单位：秒；
     **/
    private int mWirelessInDelayTimeMin;

    /**
     * 无线防区进入延时时间值的最大值，单位：秒；
     **/
    private int mWirelessInDelayTimeMax;

    /**
     * 无线外出延时时间值的最小值，单位：秒；
     **/
    private int mWirelessOutDelayTimeMin;

    /**
     * 外出延时时间值的最大值，单位：秒；
     **/
    private int mWirelessOutDelayTimeMax;

    /**
     * Two int flags exposed through getters whose names derive to "isSupportAutoDetectorRegister"
     * and "isSupportSoundVolumeCfg".
     */
    private int mIsSupportAutoDetectorRegister;
    private int mIsSupportSoundVolumeCfg;

    public int getIsSupportAutoDetectorRegister() {
        return mIsSupportAutoDetectorRegister;
    }

    public void setIsSupportAutoDetectorRegister(int isSupportAutoDetectorRegister) {
        this.mIsSupportAutoDetectorRegister = isSupportAutoDetectorRegister;
    }

    public int getIsSupportSoundVolumeCfg() {
        return mIsSupportSoundVolumeCfg;
    }

    public void setIsSupportSoundVolumeCfg(int isSupportSoundVolumeCfg) {
        this.mIsSupportSoundVolumeCfg = isSupportSoundVolumeCfg;
    }

    /**
     * Count of triggers. The string fields mTriggerDelayMin and mTriggerDelayMax further down hold
     * the related delay bounds.
     */
    private int mTriggerNum;

    public int getTriggerNum() {
        return mTriggerNum;
    }

    public void setTriggerNum(int triggerNum) {
        this.mTriggerNum = triggerNum;
    }

    /**
     * 遥控器支持的遥控器设备的数目*
     */
    private int mRemoteControlNum;
    /**
     * Returns mRemoteControlNum. A value of 0 means the payload had no count or reported none; the
     * two cases cannot be told apart here.
     */
    public int getRemoteControlNum() {
        return mRemoteControlNum;
    }

    public void setRemoteControlNum(int remoteControlNum) {
        this.mRemoteControlNum = remoteControlNum;
    }

    /**
     * 白名单(部分功能支持)
     */
    private int mWhiteListNum;

    public int getWhiteListNum() {
        return mWhiteListNum;
    }

    public void setWhiteListNum(int whiteListNum) {
        this.mWhiteListNum = whiteListNum;
    }

    /**
     * The field and both accessors all carry "phoneNum", so the cell phone count binds to that key
     * in both directions.
     */
    @JsonProperty("phoneNum")
    private int mCellPhoneNum;
    @JsonProperty("phoneNum")
    public int getCellPhoneNum() {
        return mCellPhoneNum;
    }
    @JsonProperty("phoneNum")
    public void setCellPhoneNum(int mCellPhoneNum) {
        this.mCellPhoneNum = mCellPhoneNum;
    }

    /**
     * 中继器支持的数目
     */
    @JsonProperty("repeater")
    private int mRepeaterNum;
    /**
     * Both this accessor pair under "repeater" and getRepeaterNum/setRepeaterNum under the derived
     * key "repeaterNum" read and write mRepeaterNum. Either key sets the same count, and whichever
     * appears later in the input wins.
     */
    @JsonProperty("repeater")
    public int getRepeaterModuleNum() {
        return mRepeaterNum;
    }
    @JsonProperty("repeater")
    public void setRepeaterModuleNum(int repeaterModuleNum) {
        this.mRepeaterNum = repeaterModuleNum;
    }

    /**
     * 外接输出模块数量
     */
    @JsonProperty("outputModNum")
    private int mOutputModuleNum;
    /**
     * "outputModNum" on the field and both accessors maps the external output module count.
     */
    @JsonProperty("outputModNum")
    public int getOutputModuleNum() {
        return mOutputModuleNum;
    }
    @JsonProperty("outputModNum")
    public void setOutputModuleNum(int outputModuleNum) {
        this.mOutputModuleNum = outputModuleNum;
    }

    /**
     * 能力：是否支持白名单配置
     */
    private int mIsSupportWhiteListCfg;

    /**
     * 能力：是否支持触发器配置
     */
    private int mIsSupportTriggerCfg;

    /**
     * 能力：是否支持遥控器配置
     */
    private int mIsSupportRemoteControlCfg;

    /**
     * 能力：是否支持时间提醒配置
     */
    private int mIsSupportTimeRemindCfg;

    /**
     * 能力：是否支持外接输出模块配置
     */
    private int mIsSupportOutputModuleCfg;

    /**
     * 能力：是否支持中继器配置
     */
    private int mIsSupportRepeaterCfg;

    /**
     * 能力:是否支持外接设备信号配置
     */
    private int mIsSupportExternalDeviceSignal;

    /**
     * 能力：是否支持电话参数配置
     */
    private int mIsSupportPhoneParamCfg;

    /**
     * 能力：是否支持自定义布撤防
     */
    private int mIsSupportCustomArmDisarm;

    /**
     * 无线防区能力：是否支持自定义布撤防
     */
    private int mWirelessZoneIsSupportCustomArmDisarm;


    /**
     * Reads the int mIsSupportSirenCfg even though the method name says wireless. The boolean
     * isSupportSirenCfg (key "isSptSiren") is a separate field, and setting one leaves the other
     * unchanged.
     */
    public int getIsSupportwirelessSirenCfg() {
        return mIsSupportSirenCfg;
    }

    public void setIsSupportwirelessSirenCfg(int mIsSupportSirenCfg) {
        this.mIsSupportSirenCfg = mIsSupportSirenCfg;
    }

    /**
     * Declared after its accessors. It is the int store behind getIsSupportwirelessSirenCfg.
     */
    private int mIsSupportSirenCfg;

    // 拨号间隔
    private String mPhoneCfgIntervals;
    /**
     * The interval bounds are ints, while mPhoneCfgIntervals and mPhoneCfgNonzoneReports are
     * strings without an initializer, so those two read null until set.
     */
    private int    mPhoneCfgMinInterval;
    private int    mPhoneCfgMaxInterval;
    // 挂断无区域事件
    private String mPhoneCfgNonzoneReports;

    // 白名单拨号间隔
    private String mWhitePhoneCfgIntervals;
    /**
     * The white-list copies of the phone interval fields, with the same types and null defaults.
     * They are set independently of the main phone fields.
     */
    private int    mWhitePhoneCfgMinInterval;
    private int    mWhitePhoneCfgMaxInterval;
    // 白名单挂断无区域事件
    private String mWhitePhoneCfgNonzoneReports;

    // 是否支持声音时间配置
    private int  mIsSupportSirenDelayTime;
    // 报警声时间最小值
    private int  mSirenDelayMinTime;
    // 报警声时间最大值
    private int  mSirenDelayMaxTime;


    /**
     * The field and accessors share "sirenNum", which is also the name Jackson would derive from
     * getSirenNum.
     */
    @JsonProperty("sirenNum")
    private int mSirenNum;

    @JsonProperty(value = "sirenNum")
    public int getSirenNum() {
        return mSirenNum;
    }

    @JsonProperty(value = "sirenNum")
    public void setSirenNum(int sirenNum) {
        mSirenNum = sirenNum;
    }


    public int getISupportZoneLinkageChannel() {
        return mISupportZoneLinkageChannel;
    }

    public void setISupportZoneLinkageChannel(int ZoneLinkageChannel) {
        mISupportZoneLinkageChannel = ZoneLinkageChannel;
    }

    /**
     * Returns the flag as stored. The existing field comment gives 1 for supported and 0 for not;
     * other values pass through unchanged.
     */
    public int getIsSupportDetectorSignalIntensity() {
        return mIsSupportDetectorSignalIntensity;
    }

    public void setIsSupportDetectorSignalIntensity(int detectorSignalIntensity) {
        mIsSupportDetectorSignalIntensity = detectorSignalIntensity;
    }

    /**
     * 能力：无线信号方式配置
     */
    private int mIsSupportWirelessSignalModeCfg;

    /**
     * Int flag for the wireless signal mode setting. It stays 0 when absent.
     */
    public int getIsSupportWirelessSignalModeCfg() {
        return mIsSupportWirelessSignalModeCfg;
    }

    public void setIsSupportWirelessSignalModeCfg(int isSupportWirelessSignalModeCfg) {
        mIsSupportWirelessSignalModeCfg = isSupportWirelessSignalModeCfg;
    }

    /**
     * 能力：配置设置关联警灯
     */
    private int mIsSupportAssociateFlashLamp;

    /**
     * The wired-zone flag. The wireless variant is mIsSupportWirelessAssociateFlashLamp, and the
     * two are set separately.
     */
    public int getIsSupportAssociateFlashLamp() {
        return mIsSupportAssociateFlashLamp;
    }

    public void setIsSupportAssociateFlashLamp(int isSupportAssociateFlashLamp) {
        mIsSupportAssociateFlashLamp = isSupportAssociateFlashLamp;
    }

    /**
     * 能力：配置设置离家留守
     */
    private int mIsSupportStayAwayEnabled;

    public int getIsSupportStayAwayEnabled() {
        return mIsSupportStayAwayEnabled;
    }

    public void setIsSupportStayAwayEnabled(int isSupportStayAwayEnabled) {
        mIsSupportStayAwayEnabled = isSupportStayAwayEnabled;
    }

    /**
     * The wireless counterpart of mIsSupportAssociateFlashLamp.
     */
    private int mIsSupportWirelessAssociateFlashLamp;

    public int getIsSupportWirelessAssociateFlashLamp() {
        return mIsSupportWirelessAssociateFlashLamp;
    }

    public void setIsSupportWirelessAssociateFlashLamp(int isSupportWirelessAssociateFlashLamp) {
        mIsSupportWirelessAssociateFlashLamp = isSupportWirelessAssociateFlashLamp;
    }

    /**
     * The wireless counterpart of mIsSupportStayAwayEnabled.
     */
    private int mIsSupportWirelessStayAwayEnabled;

    public int getIsSupportWirelessStayAwayEnabled() {
        return mIsSupportWirelessStayAwayEnabled;
    }

    public void setIsSupportWirelessStayAwayEnabled(int isSupportWirelessStayAwayEnabled) {
        mIsSupportWirelessStayAwayEnabled = isSupportWirelessStayAwayEnabled;
    }

    private int mIsSupportMuteEnabled;

    public int getIsSupportMuteEnabled() {
        return mIsSupportMuteEnabled;
    }

    public void setIsSupportMuteEnabled(int isSupportMuteEnabled) {
        mIsSupportMuteEnabled = isSupportMuteEnabled;
    }

    /**
     * The wireless counterpart of mIsSupportMuteEnabled.
     */
    private int mIsSupportWirelessMuteEnabled;

    public int getIsSupportWirelessMuteEnabled() {
        return mIsSupportWirelessMuteEnabled;
    }

    public void setIsSupportWirelessMuteEnabled(int isSupportWirelessMuteEnabled) {
        mIsSupportWirelessMuteEnabled = isSupportWirelessMuteEnabled;
    }

    /**
     * The alarm output association flag. It has no wireless counterpart in this class.
     */
    private int mIsSupportAssociateAlarmOutEnabled;

    public int getIsSupportAssociateAlarmOutEnabled() {
        return mIsSupportAssociateAlarmOutEnabled;
    }

    public void setIsSupportAssociateAlarmOutEnabled(int isSupportAssociateAlarmOutEnabled) {
        mIsSupportAssociateAlarmOutEnabled = isSupportAssociateAlarmOutEnabled;
    }

    public int getIsSupportWhiteListCfg() {
        return mIsSupportWhiteListCfg;
    }

    public void setIsSupportWhiteListCfg(int isSupportWhiteListCfg) {
        mIsSupportWhiteListCfg = isSupportWhiteListCfg;
    }

    public int getIsSupportTriggerCfg() {
        return mIsSupportTriggerCfg;
    }

    public void setIsSupportTriggerCfg(int isSupportTriggerCfg) {
        mIsSupportTriggerCfg = isSupportTriggerCfg;
    }

    public int getIsSupportRemoteControlCfg() {
        return mIsSupportRemoteControlCfg;
    }

    public void setIsSupportRemoteControlCfg(int isSupportRemoteControlCfg) {
        mIsSupportRemoteControlCfg = isSupportRemoteControlCfg;
    }

    public int getIsSupportTimeRemindCfg() {
        return mIsSupportTimeRemindCfg;
    }

    public void setIsSupportTimeRemindCfg(int isSupportTimeRemindCfg) {
        mIsSupportTimeRemindCfg = isSupportTimeRemindCfg;
    }

    public int getIsSupportOutputModuleCfg() {
        return mIsSupportOutputModuleCfg;
    }

    public void setIsSupportOutputModuleCfg(int isSupportOutputModuleCfg) {
        mIsSupportOutputModuleCfg = isSupportOutputModuleCfg;
    }

    /**
     * Returns the int mIsSupportRepeaterCfg under the derived key "isSupportRepeaterModuleCfg".
     * The boolean read by isSupportRepeaterModuleCfg() is a different field under "isSptRepeater".
     */
    public int getIsSupportRepeaterModuleCfg() {
        return mIsSupportRepeaterCfg;
    }

    public void setIsSupportRepeaterModuleCfg(int isSupportRepeaterCfg) {
        mIsSupportRepeaterCfg = isSupportRepeaterCfg;
    }

    public int getIsSupportExternalDeviceSignal() {
        return mIsSupportExternalDeviceSignal;
    }

    public void setIsSupportExternalDeviceSignal(int isSupportExternalDeviceSignal) {
        mIsSupportExternalDeviceSignal = isSupportExternalDeviceSignal;
    }

    public int getIsSupportPhoneParamCfg() {
        return mIsSupportPhoneParamCfg;
    }

    public void setIsSupportPhoneParamCfg(int isSupportPhoneParamCfg) {
        mIsSupportPhoneParamCfg = isSupportPhoneParamCfg;
    }

    public int getIsSupportCustomArmDisarm() {
        return mIsSupportCustomArmDisarm;
    }

    public void setIsSupportCustomArmDisarm(int isSupportCustomArmDisarm) {
        mIsSupportCustomArmDisarm = isSupportCustomArmDisarm;
    }

    /**
     * The wireless-zone variant of getIsSupportCustomArmDisarm. Each has its own field.
     */
    public int getWirelessZoneIsSupportCustomArmDisarm() {
        return mWirelessZoneIsSupportCustomArmDisarm;
    }

    public void setWirelessZoneIsSupportCustomArmDisarm(int wirelessZoneIsSupportCustomArmDisarm) {
        mWirelessZoneIsSupportCustomArmDisarm = wirelessZoneIsSupportCustomArmDisarm;
    }

    /**
     * Returns the interval list as the raw string it was set to. No parsing happens here, and the
     * value may be null.
     */
    public String getPhoneCfgIntervals() {
        return mPhoneCfgIntervals;
    }

    public void setPhoneCfgIntervals(String phoneCfgIntervals) {
        mPhoneCfgIntervals = phoneCfgIntervals;
    }

    public int getPhoneCfgMinInterval() {
        return mPhoneCfgMinInterval;
    }

    public void setPhoneCfgMinInterval(int phoneCfgMinInterval) {
        mPhoneCfgMinInterval = phoneCfgMinInterval;
    }

    public int getPhoneCfgMaxInterval() {
        return mPhoneCfgMaxInterval;
    }

    public void setPhoneCfgMaxInterval(int phoneCfgMaxInterval) {
        mPhoneCfgMaxInterval = phoneCfgMaxInterval;
    }

    public String getPhoneCfgNonzoneReports() {
        return mPhoneCfgNonzoneReports;
    }

    public void setPhoneCfgNonzoneReports(String phoneCfgNonzoneReports) {
        mPhoneCfgNonzoneReports = phoneCfgNonzoneReports;
    }

    public String getWhitePhoneCfgIntervals() {
        return mWhitePhoneCfgIntervals;
    }

    public void setWhitePhoneCfgIntervals(String whitePhoneCfgIntervals) {
        mWhitePhoneCfgIntervals = whitePhoneCfgIntervals;
    }

    public int getWhitePhoneCfgMinInterval() {
        return mWhitePhoneCfgMinInterval;
    }

    public void setWhitePhoneCfgMinInterval(int whitePhoneCfgMinInterval) {
        mWhitePhoneCfgMinInterval = whitePhoneCfgMinInterval;
    }

    public int getWhitePhoneCfgMaxInterval() {
        return mWhitePhoneCfgMaxInterval;
    }

    public void setWhitePhoneCfgMaxInterval(int whitePhoneCfgMaxInterval) {
        mWhitePhoneCfgMaxInterval = whitePhoneCfgMaxInterval;
    }

    public String getWhitePhoneCfgNonzoneReports() {
        return mWhitePhoneCfgNonzoneReports;
    }

    public void setWhitePhoneCfgNonzoneReports(String whitePhoneCfgNonzoneReports) {
        mWhitePhoneCfgNonzoneReports = whitePhoneCfgNonzoneReports;
    }

    public int getIsSupportSirenDelayTime() {
        return mIsSupportSirenDelayTime;
    }

    public void setIsSupportSirenDelayTime(int isSupportSirenDelayTime) {
        mIsSupportSirenDelayTime = isSupportSirenDelayTime;
    }

    public int getSirenDelayMinTime() {
        return mSirenDelayMinTime;
    }

    public void setSirenDelayMinTime(int sirenDelayMinTime) {
        mSirenDelayMinTime = sirenDelayMinTime;
    }

    public int getSirenDelayMaxTime() {
        return mSirenDelayMaxTime;
    }

    public void setSirenDelayMaxTime(int sirenDelayMaxTime) {
        mSirenDelayMaxTime = sirenDelayMaxTime;
    }

    /**
     * Returns the minimum for wireless zones. It is kept apart from mZoneMin, mLocalZoneMin and
     * mExtendZoneMin.
     */
    public int getWirelessZoneMin() {
        return mWirelessZoneMin;
    }

    public void setWirelessZoneMin(int wirelessZoneMin) {
        mWirelessZoneMin = wirelessZoneMin;
    }

    /**
     * "wirelessZoneNum" on these accessors matches the field annotation, so the wireless zone
     * count uses that key.
     */
    @JsonProperty(value = "wirelessZoneNum")
    public int getWirelessZoneMax() {
        return mWirelessZoneMax;
    }

    @JsonProperty(value = "wirelessZoneNum")
    public void setWirelessZoneMax(int wirelessZoneMax) {
        mWirelessZoneMax = wirelessZoneMax;
    }

    public String getWirelessDetectorType() {
        return mWirelessDetectorType;
    }

    public void setWirelessDetectorType(String wirelessDetectorType) {
        mWirelessDetectorType = wirelessDetectorType;
    }

    public String getWirelessZoneType() {
        return mWirelessZoneType;
    }

    public void setWirelessZoneType(String wirelessZoneType) {
        mWirelessZoneType = wirelessZoneType;
    }

    public int getWirelessInDelayTimeMin() {
        return mWirelessInDelayTimeMin;
    }

    public void setWirelessInDelayTimeMin(int wirelessInDelayTimeMin) {
        mWirelessInDelayTimeMin = wirelessInDelayTimeMin;
    }

    public int getWirelessInDelayTimeMax() {
        return mWirelessInDelayTimeMax;
    }

    public void setWirelessInDelayTimeMax(int wirelessInDelayTimeMax) {
        mWirelessInDelayTimeMax = wirelessInDelayTimeMax;
    }

    public int getWirelessOutDelayTimeMin() {
        return mWirelessOutDelayTimeMin;
    }

    public void setWirelessOutDelayTimeMin(int wirelessOutDelayTimeMin) {
        mWirelessOutDelayTimeMin = wirelessOutDelayTimeMin;
    }

    public int getWirelessOutDelayTimeMax() {
        return mWirelessOutDelayTimeMax;
    }

    public void setWirelessOutDelayTimeMax(int wirelessOutDelayTimeMax) {
        mWirelessOutDelayTimeMax = wirelessOutDelayTimeMax;
    }

    /**
     * A second accessor pair over mRepeaterNum, giving the same value as getRepeaterModuleNum.
     */
    public int getRepeaterNum() {
        return mRepeaterNum;
    }

    public void setRepeaterNum(int repeaterNum) {
        mRepeaterNum = repeaterNum;
    }

    /**
     * These four fields have no initializer, so version reads null and the relay counts read 0
     * until set.
     */
    private String version;
    private int localRelayNum;
    private int extendRelayNum;
    private int wirelessRelayNum;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getLocalRelayNum() {
        return localRelayNum;
    }

    public void setLocalRelayNum(int localRelayNum) {
        this.localRelayNum = localRelayNum;
    }

    public int getExtendRelayNum() {
        return extendRelayNum;
    }

    public void setExtendRelayNum(int extendRelayNum) {
        this.extendRelayNum = extendRelayNum;
    }

    public int getWirelessRelayNum() {
        return wirelessRelayNum;
    }

    public void setWirelessRelayNum(int wirelessRelayNum) {
        this.wirelessRelayNum = wirelessRelayNum;
    }

    /**
     * Excluded from JSON; the field name matches the getter-derived name, so the ignore covers the
     * accessors too. The value is null until setZoneCapability is called.
     */
    @JsonIgnore
    private ZoneCapability zoneCapability;
    /**
     * Also excluded from JSON and null until setWiredZoneCapability is called. It is stored apart
     * from zoneCapability.
     */
    @JsonIgnore
    private ZoneCapability wiredZoneCapability;

    public ZoneCapability getZoneCapability() {
        return zoneCapability;
    }

    public void setZoneCapability(ZoneCapability zoneCapability) {
        this.zoneCapability = zoneCapability;
    }

    public ZoneCapability getWiredZoneCapability() {
        return wiredZoneCapability;
    }

    public void setWiredZoneCapability(ZoneCapability wiredZoneCapability) {
        this.wiredZoneCapability = wiredZoneCapability;
    }


    /**
     * These booleans bind to the short "isSpt" keys, apart from the int flags with similar names
     * such as mIsSupportOutputModuleCfg.
     */
    @JsonProperty(value = "isSptOutputModule")
    private boolean isSupportOutputModuleCfg;

    @JsonProperty(value = "isSptRepeater")
    private boolean isSupportRepeaterModuleCfg;

    @JsonProperty(value = "isSptSiren")
    private boolean isSupportSirenCfg;

    @JsonProperty(value = "isSptRemoteCtrl")
    private boolean isSupportRemoteControlCfg;

    /**
     * The explicit name on the getter keeps the "is" prefix in the key. Without it, Jackson would
     * derive "supportOutputModuleCfg".
     */
    @JsonProperty(value = "isSptOutputModule")
    public boolean isSupportOutputModuleCfg() {
        return isSupportOutputModuleCfg;
    }

    @JsonProperty(value = "isSptOutputModule")
    public void setSupportOutputModuleCfg(boolean supportOutputModuleCfg) {
        isSupportOutputModuleCfg = supportOutputModuleCfg;
    }

    @JsonProperty(value = "isSptRepeater")
    public boolean isSupportRepeaterModuleCfg() {
        return isSupportRepeaterModuleCfg;
    }

    @JsonProperty(value = "isSptRepeater")
    public void setSupportRepeaterModuleCfg(boolean supportRepeaterModuleCfg) {
        isSupportRepeaterModuleCfg = supportRepeaterModuleCfg;
    }

    @JsonProperty(value = "isSptSiren")
    public boolean isSupportSirenCfg() {
        return isSupportSirenCfg;
    }

    @JsonProperty(value = "isSptSiren")
    public void setSupportSirenCfg(boolean supportSirenCfg) {
        isSupportSirenCfg = supportSirenCfg;
    }

    @JsonProperty(value = "isSptRemoteCtrl")
    public boolean isSupportRemoteControlCfg() {
        return isSupportRemoteControlCfg;
    }

    @JsonProperty(value = "isSptRemoteCtrl")
    public void setSupportRemoteControlCfg(boolean supportRemoteControlCfg) {
        isSupportRemoteControlCfg = supportRemoteControlCfg;
    }


    //cardNum,keyPadNum,CardReaderNum
    private int cardNum;
    /**
     * Counts default to 0 when the payload omits them.
     */
    private int keypadNum;
    private int cardReaderNum;

    /**
     * These two booleans have no annotations, so their "is" getters give the keys "sptSubSys" and
     * "sptExtensionModule". The next two fields, by contrast, are annotated to keep the "is"
     * prefix.
     */
    private boolean isSptSubSys;
    private boolean isSptExtensionModule;
    @JsonProperty("isSptCardReader")
    private boolean isSptCardReader;
    @JsonProperty("isSptKeypad")
    private boolean isSptKeypad;

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public int getKeypadNum() {
        return keypadNum;
    }

    public void setKeypadNum(int keypadNum) {
        this.keypadNum = keypadNum;
    }

    public int getCardReaderNum() {
        return cardReaderNum;
    }

    public void setCardReaderNum(int cardReaderNum) {
        this.cardReaderNum = cardReaderNum;
    }

    public boolean isSptSubSys() {
        return isSptSubSys;
    }

    public void setSptSubSys(boolean sptSubSys) {
        isSptSubSys = sptSubSys;
    }

    public boolean isSptExtensionModule() {
        return isSptExtensionModule;
    }

    public void setSptExtensionModule(boolean sptExtensionModule) {
        isSptExtensionModule = sptExtensionModule;
    }

    /**
     * Only the field and getter carry the key. The setter has no explicit name, so it relies on
     * Jackson pairing it with this getter by the shared name.
     */
    @JsonProperty("isSptCardReader")
    public boolean isSptCardReader() {
        return isSptCardReader;
    }

    public void setSptCardReader(boolean sptCardReader) {
        isSptCardReader = sptCardReader;
    }

    @JsonProperty("isSptKeypad")
    public boolean isSptKeypad() {
        return isSptKeypad;
    }

    public void setSptKeypad(boolean sptKeypad) {
        isSptKeypad = sptKeypad;
    }

    /**
     * The volume bounds are stored regardless of the isSptSysVolume flag and are not
     * range-checked.
     */
    private boolean isSptSysVolume;

    private int    sysVolumeMin;
    private int    sysVolumeMax;
    public boolean isSptSysVolume() {
        return isSptSysVolume;
    }

    public void setSptSysVolume(boolean sptSysVolume) {
        isSptSysVolume = sptSysVolume;
    }
    public int getSysVolumeMin() {
        return sysVolumeMin;
    }

    public void setSysVolumeMin(int sysVolumeMin) {
        this.sysVolumeMin = sysVolumeMin;
    }

    public int getSysVolumeMax() {
        return sysVolumeMax;
    }

    public void setSysVolumeMax(int sysVolumeMax) {
        this.sysVolumeMax = sysVolumeMax;
    }

    /**
     * The trigger delay bounds are strings, not ints, so callers must parse them. Both read null
     * until set.
     */
    @JsonIgnore
    private String mTriggerDelayMin;
    @JsonIgnore
    private String mTriggerDelayMax;
    public String getTriggerDelayMin() {
        return mTriggerDelayMin;
    }

    public void setTriggerDelayMin(String triggerDelayMin) {
        mTriggerDelayMin = triggerDelayMin;
    }

    public String getTriggerDelayMax() {
        return mTriggerDelayMax;
    }

    public void setTriggerDelayMax(String triggerDelayMax) {
        mTriggerDelayMax = triggerDelayMax;
    }

    //异步添加遥控器
    @JsonIgnore
    private boolean isSupportAddRemoteControlAsync;

    /**
     * The flag starts false and only changes through setSupportAddRemoteControlAsync.
     */
    public boolean isSupportAddRemoteControlAsync() {
        return isSupportAddRemoteControlAsync;
    }

    public void setSupportAddRemoteControlAsync(boolean supportAddRemoteControlAsync) {
        isSupportAddRemoteControlAsync = supportAddRemoteControlAsync;
    }

    //keyPad
    private boolean isSupportKeyPad;

    /**
     * A separate field from isSptKeypad, which binds to "isSptKeypad". This one uses the derived
     * key "supportKeyPad", and the two never update each other.
     */
    public boolean isSupportKeyPad() {
        return isSupportKeyPad;
    }

    public void setSupportKeyPad(boolean supportKeyPad) {
        isSupportKeyPad = supportKeyPad;
    }
    @JsonIgnore
    private boolean isSptRegisterMode;

    /**
     * Starts false and changes only through setSptRegisterMode.
     */
    public boolean isSptRegisterMode() {
        return isSptRegisterMode;
    }

    public void setSptRegisterMode(boolean sptRegisterMode) {
        isSptRegisterMode = sptRegisterMode;
    }

}
