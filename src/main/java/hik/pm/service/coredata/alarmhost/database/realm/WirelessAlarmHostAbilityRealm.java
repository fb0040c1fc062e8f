/*
 * Holds, as one Realm database row per serial number, a set of capability values for an alarm
 * host: min/max ranges, counts of attachable devices, int support flags and several text options.
 * The class has no logic of its own. Every method is a plain getter or setter over one field, and
 * Realm supplies storage and loading through the RealmObject base. Callers fill an unmanaged
 * instance or edit a managed one inside a write transaction, and rows can be looked up by
 * serialNo. On a managed instance every setter must run inside a Realm write transaction, and each
 * getter reads the current stored value.
 */
package hik.pm.service.coredata.alarmhost.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm stores every non-static, non-transient field below as a column. Adding, removing, renaming
 * or retyping a field therefore changes the schema, and existing databases then need a schema
 * version bump and a migration. Realm also needs the implicit public no-argument constructor, so
 * any added constructor must keep one with no arguments.
 */
public class WirelessAlarmHostAbilityRealm extends RealmObject {

    @Required
    @PrimaryKey
    private String serialNo;
    private String  version;
    /**
     * Each min/max pair from here down is two independent columns. Nothing in this class checks
     * that a minimum is not above its maximum, or that values are non-negative, so any bounds
     * check belongs to the code that uses them.
     */
    private int zoneMin;
    private int zoneMax;
    /**
     * An instance that was never given values reads 0 for every int field, so an unset range shows
     * up as 0..0 rather than as missing.
     */
    private int extendZoneMin;
    private int extendZoneMax;
    private int localzoneMin;
    private int localZoneMax;
    /**
     * This field and its accessors share one name, and that name is also the stored column name. A
     * rename must change the field, getter, setter and schema migration together.
     */
    private int wirelessZoneMix;
    private int wirelessZoneMax;
    private int supportZoneNoMin;
    private int supportZoneNoMax;
    /**
     * The wired delay limits sit here and the wireless ones in separate columns below, so code
     * that validates a delay must pick the pair that matches the zone kind.
     */
    private int indelayTimeMin;
    private int indelayTimeMax;
    private int outDelayTimeMin;
    private int outDelayTimeMax;
    private int wirelessIndelayTimeMin;
    private int wirelessIndelayTimeMax;
    private int wirelessOutDelayTimeMin;
    /**
     * The lowercase "out" in this name is repeated in its getter and setter, so callers must use
     * getWirelessoutDelayTimeMax and setWirelessoutDelayTimeMax exactly as spelled.
     */
    private int wirelessoutDelayTimeMax;
    /**
     * As a plain int, a stored 0 cannot be told apart from a field that was never set.
     */
    private int subSystemNo; //子系统数量
    /**
     * Each of these type fields is kept as a single String. Any list or structure inside the text
     * is defined by the code that writes and parses it, not by this class.
     */
    private String subSystemArmType;//子系统布撤防方式
    private String zoneType;//防区类型
    private String detectorType;//探测器类型
    private String wirelessZoneType;//无线防区类型
    private String wirelessDetectorType;//无线探测器类型
    /**
     * Every isSupport field is an int, not a boolean. The class accepts any int value, and an
     * unset flag reads 0, the same as an explicitly stored 0.
     */
    private int isSupportDetectorCfg;//是否支持探测器配置
    private int isSupportFaultAlarmCtrl;//是否支持故障报警控制配置
    private int isSupportSoundCfg;//是否支持声音配置
    private int isSupportFunctionKeyCfg;//是否支持功能键配置
    private int isSupportWirelessZone;//是否支持无线防区配置
    /**
     * These counts have no upper or lower limit here, so a negative or oversized count passes
     * through unchanged.
     */
    private int triggerNum;//触发器数量
    private int remoteControlNum;//遥控器数量
    private int whiteListNum;//白名单数量
    private int cellPhoneNum;//手机号码数量
    private int repeaterModuleNum;//中继模块数量
    private int outputModuleNum;//输出模块数量
    private int isSupportWhiteListCfg;//是否支持白名单配置
    private int isSupportTriggerCfg;//是否支持触发器配置
    private int isSupportRemoteControlCfg;//是否支持遥控器配置
    private int isSupportTimeRemindCfg;//是否支持定时提醒配置
    private int isSupportOutputModuleCfg;//是否支持输出模块配置
    private int isSupportRepeaterModuleCfg;//是否支持中继模块配置
    private int isSupportExternalDeviceSignal;//是否支持扩展模块信号配置
    private int isSupportPhoneParamCfg;//是否支持电话号码配置
    private int isSupportCustomArmDisarm;//是否支持自定义布撤防配置
    private int isSupportWirelessSirenCfg;//是否支持无线警号配置
    private int isWirelessZoneSupportCustomArmDisarm;//是否支持无线防区自定义布撤防
    private int isSupportAutoDetectorRegister;//是否支持自动注册探测器配置
    private int isSupportSoundVolumeCfg;//是否支持环境音量配置
    /**
     * Unlike the min/max pairs, this is a lone maximum with no matching minimum column.
     */
    private int timeremindmax;//定时提醒配置最大数量

    /**
     * The phone group combines one String option field, an int interval range and a String report
     * field. The white-list group below repeats the same four shapes in separate columns.
     */
    private String phoneCfgIntervals;//电话号码策略选项
    private int phoneCfgMinInterval;//电话号码配置时间间隔最小值
    private int phoneCfgMaxInterval;//电话号码配置时间间隔最大值
    private String phoneCfgNonzoneReports;//电话号码非防区报告配置项

    /**
     * Writing the phone group does not update these white-list columns, so each group must be set
     * on its own.
     */
    private String whitePhoneCfgIntervals;//白名单电话号码策略选项
    private int whitePhoneCfgMinInterval;//白名单电话号码配置时间间隔最小值
    private int whitePhoneCfgMaxInterval;//白名单电话号码配置时间间隔最大值
    private String whitePhoneCfgNonzoneReports;//白名单电话号码非防区报告配置项

    /**
     * The flag and the two limits are separate columns. Storing limits does not set the flag, and
     * clearing the flag does not reset the limits.
     */
    private int isSupportSirenDelayTime;//是否支持警号延时配置
    private int sirenDelayMinTime;//警号延时配置最小时间
    private int sirenDelayMaxTime;//警号延时配置最大时间

    /**
     * The mixed casing of these names is also the column naming, so a rename is a schema change
     * that needs a migration.
     */
    private int isSupportmotiondetection;//是否支持移动侦测检测
    private int isSupportHidedetection;//是否支持遮挡检测
    private int isSupportZoneLinkageChannel;//是否支持防区联动摄像机
    private int isSupportDetectorsignalintensity;//是否支持探测器信号强度
    private int isSupportWirelesssignalmodecfg;//是否支持配置无线信号模式
    private int isSupportAssociateFlashLamp;//是否支持设置关联声音和闪灯
    private int isSupportStayAwayEnabled;//是否支持设置外出模式配置
    private int isSupportMuteEnabled;//是否支持设置静音模式
    private int isSupportWirelessAssociateFlashLamp;//是否支持设置无线防区关联声音与闪灯
    private int isSupportWirelessStayAwayEnabled;//是否支持设置无线防区外出模式
    private int isSupportWirelessMuteEnabled;//是否支持设置无线防区静音模式
    private int isSupportAssociateAlarmOut;//是否支持防区关联报警输出
    /**
     * These two limits are Strings, unlike the int delay ranges above. A numeric comparison needs
     * parsing first, and either one may be null.
     */
    private String triggerDelayMin;//触发器延时最小值
    private String triggerDelayMax;//触发器延时最大值
    /**
     * On a managed object this reads the live stored value. Realm throws if a managed object is
     * used from a thread other than the one that loaded it.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String seraialNo) {
        this.serialNo = seraialNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getZoneMin() {
        return zoneMin;
    }

    /**
     * The value is stored exactly as passed under zoneMin, with no conversion or range check.
     */
    public void setZoneMin(int zoneIdMin) {
        this.zoneMin = zoneIdMin;
    }

    public int getZoneMax() {
        return zoneMax;
    }

    public void setZoneMax(int zoneIdMax) {
        this.zoneMax = zoneIdMax;
    }

    public int getExtendZoneMin() {
        return extendZoneMin;
    }

    public void setExtendZoneMin(int extendZoneMin) {
        this.extendZoneMin = extendZoneMin;
    }

    public int getExtendZoneMax() {
        return extendZoneMax;
    }

    public void setExtendZoneMax(int extendZoneMax) {
        this.extendZoneMax = extendZoneMax;
    }

    public int getLocalzoneMin() {
        return localzoneMin;
    }

    public void setLocalzoneMin(int localzoneMin) {
        this.localzoneMin = localzoneMin;
    }

    public int getLocalZoneMax() {
        return localZoneMax;
    }

    public void setLocalZoneMax(int localZoneMax) {
        this.localZoneMax = localZoneMax;
    }

    public int getWirelessZoneMix() {
        return wirelessZoneMix;
    }

    /**
     * Stores any int. Nothing ties this value to wirelessZoneMax.
     */
    public void setWirelessZoneMix(int wirelessZoneMix) {
        this.wirelessZoneMix = wirelessZoneMix;
    }

    public int getWirelessZoneMax() {
        return wirelessZoneMax;
    }

    public void setWirelessZoneMax(int wirelessZoneMax) {
        this.wirelessZoneMax = wirelessZoneMax;
    }

    public int getSupportZoneNoMin() {
        return supportZoneNoMin;
    }

    public void setSupportZoneNoMin(int supportZoneNoMin) {
        this.supportZoneNoMin = supportZoneNoMin;
    }

    public int getSupportZoneNoMax() {
        return supportZoneNoMax;
    }

    public void setSupportZoneNoMax(int supportZoneNoMax) {
        this.supportZoneNoMax = supportZoneNoMax;
    }

    public int getIndelayTimeMin() {
        return indelayTimeMin;
    }

    public void setIndelayTimeMin(int indelayTimeMin) {
        this.indelayTimeMin = indelayTimeMin;
    }

    public int getIndelayTimeMax() {
        return indelayTimeMax;
    }

    public void setIndelayTimeMax(int indelayTimeMax) {
        this.indelayTimeMax = indelayTimeMax;
    }

    public int getOutDelayTimeMin() {
        return outDelayTimeMin;
    }

    public void setOutDelayTimeMin(int outDelayTimeMin) {
        this.outDelayTimeMin = outDelayTimeMin;
    }

    public int getOutDelayTimeMax() {
        return outDelayTimeMax;
    }

    public void setOutDelayTimeMax(int outDelayTimeMax) {
        this.outDelayTimeMax = outDelayTimeMax;
    }

    public int getWirelessIndelayTimeMin() {
        return wirelessIndelayTimeMin;
    }

    public void setWirelessIndelayTimeMin(int wirelessIndelayTimeMin) {
        this.wirelessIndelayTimeMin = wirelessIndelayTimeMin;
    }

    public int getWirelessIndelayTimeMax() {
        return wirelessIndelayTimeMax;
    }

    public void setWirelessIndelayTimeMax(int wirelessIndelayTimeMax) {
        this.wirelessIndelayTimeMax = wirelessIndelayTimeMax;
    }

    public int getWirelessOutDelayTimeMin() {
        return wirelessOutDelayTimeMin;
    }

    public void setWirelessOutDelayTimeMin(int wirelessOutDelayTimeMin) {
        this.wirelessOutDelayTimeMin = wirelessOutDelayTimeMin;
    }

    /**
     * Reads the column declared as wirelessoutDelayTimeMax. Its minimum counterpart is
     * getWirelessOutDelayTimeMin, which has different casing.
     */
    public int getWirelessoutDelayTimeMax() {
        return wirelessoutDelayTimeMax;
    }

    public void setWirelessoutDelayTimeMax(int wirelessoutDelayTimeMax) {
        this.wirelessoutDelayTimeMax = wirelessoutDelayTimeMax;
    }

    /**
     * Returns 0 both when the count is zero and when it was never set.
     */
    public int getSubSystemNo() {
        return subSystemNo;
    }

    public void setSubSystemNo(int subSystemNo) {
        this.subSystemNo = subSystemNo;
    }

    public String getSubSystemArmType() {
        return subSystemArmType;
    }

    public void setSubSystemArmType(String subSystemArmType) {
        this.subSystemArmType = subSystemArmType;
    }

    public String getZoneType() {
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public String getWirelessZoneType() {
        return wirelessZoneType;
    }

    public void setWirelessZoneType(String wirelessZoneType) {
        this.wirelessZoneType = wirelessZoneType;
    }

    public String getWirelessDetectorType() {
        return wirelessDetectorType;
    }

    public void setWirelessDetectorType(String wirelessDetectorType) {
        this.wirelessDetectorType = wirelessDetectorType;
    }

    /**
     * Returns the raw int, so callers decide which values count as supported.
     */
    public int getIsSupportDetectorCfg() {
        return isSupportDetectorCfg;
    }

    public void setIsSupportDetectorCfg(int isSupportDetectorCfg) {
        this.isSupportDetectorCfg = isSupportDetectorCfg;
    }

    public int getIsSupportFaultAlarmCtrl() {
        return isSupportFaultAlarmCtrl;
    }

    public void setIsSupportFaultAlarmCtrl(int isSupportFaultAlarmCtrl) {
        this.isSupportFaultAlarmCtrl = isSupportFaultAlarmCtrl;
    }

    public int getIsSupportSoundCfg() {
        return isSupportSoundCfg;
    }

    public void setIsSupportSoundCfg(int isSupportSoundCfg) {
        this.isSupportSoundCfg = isSupportSoundCfg;
    }

    public int getIsSupportFunctionKeyCfg() {
        return isSupportFunctionKeyCfg;
    }

    public void setIsSupportFunctionKeyCfg(int isSupportFunctionKeyCfg) {
        this.isSupportFunctionKeyCfg = isSupportFunctionKeyCfg;
    }

    public int getIsSupportWirelessZone() {
        return isSupportWirelessZone;
    }

    public void setIsSupportWirelessZone(int isSupportWirelessZone) {
        this.isSupportWirelessZone = isSupportWirelessZone;
    }

    /**
     * The class applies no limit to this count, so callers must validate it before using it as a
     * loop bound or array size.
     */
    public int getTriggerNum() {
        return triggerNum;
    }

    public void setTriggerNum(int triggerNum) {
        this.triggerNum = triggerNum;
    }

    public int getRemoteControlNum() {
        return remoteControlNum;
    }

    public void setRemoteControlNum(int remoteControlNum) {
        this.remoteControlNum = remoteControlNum;
    }

    public int getWhiteListNum() {
        return whiteListNum;
    }

    public void setWhiteListNum(int whiteListNum) {
        this.whiteListNum = whiteListNum;
    }

    public int getCellPhoneNum() {
        return cellPhoneNum;
    }

    public void setCellPhoneNum(int cellPhoneNum) {
        this.cellPhoneNum = cellPhoneNum;
    }

    public int getRepeaterModuleNum() {
        return repeaterModuleNum;
    }

    public void setRepeaterModuleNum(int repeaterModuleNum) {
        this.repeaterModuleNum = repeaterModuleNum;
    }

    public int getOutputModuleNum() {
        return outputModuleNum;
    }

    public void setOutputModuleNum(int outputModuleNum) {
        this.outputModuleNum = outputModuleNum;
    }

    public int getIsSupportWhiteListCfg() {
        return isSupportWhiteListCfg;
    }

    public void setIsSupportWhiteListCfg(int isSupportWhiteListCfg) {
        this.isSupportWhiteListCfg = isSupportWhiteListCfg;
    }

    public int getIsSupportTriggerCfg() {
        return isSupportTriggerCfg;
    }

    public void setIsSupportTriggerCfg(int isSupportTriggerCfg) {
        this.isSupportTriggerCfg = isSupportTriggerCfg;
    }

    public int getIsSupportRemoteControlCfg() {
        return isSupportRemoteControlCfg;
    }

    public void setIsSupportRemoteControlCfg(int isSupportRemoteControlCfg) {
        this.isSupportRemoteControlCfg = isSupportRemoteControlCfg;
    }

    /**
     * This flag and timeremindmax are independent columns, and no check links them.
     */
    public int getIsSupportTimeRemindCfg() {
        return isSupportTimeRemindCfg;
    }

    public void setIsSupportTimeRemindCfg(int isSupportTimeRemindCfg) {
        this.isSupportTimeRemindCfg = isSupportTimeRemindCfg;
    }

    public int getIsSupportOutputModuleCfg() {
        return isSupportOutputModuleCfg;
    }

    public void setIsSupportOutputModuleCfg(int isSupportOutputModuleCfg) {
        this.isSupportOutputModuleCfg = isSupportOutputModuleCfg;
    }

    public int getIsSupportRepeaterModuleCfg() {
        return isSupportRepeaterModuleCfg;
    }

    public void setIsSupportRepeaterModuleCfg(int isSupportRepeaterModuleCfg) {
        this.isSupportRepeaterModuleCfg = isSupportRepeaterModuleCfg;
    }

    public int getIsSupportExternalDeviceSignal() {
        return isSupportExternalDeviceSignal;
    }

    public void setIsSupportExternalDeviceSignal(int isSupportExternalDeviceSignal) {
        this.isSupportExternalDeviceSignal = isSupportExternalDeviceSignal;
    }

    public int getIsSupportPhoneParamCfg() {
        return isSupportPhoneParamCfg;
    }

    public void setIsSupportPhoneParamCfg(int isSupportPhoneParamCfg) {
        this.isSupportPhoneParamCfg = isSupportPhoneParamCfg;
    }

    public int getIsSupportCustomArmDisarm() {
        return isSupportCustomArmDisarm;
    }

    public void setIsSupportCustomArmDisarm(int isSupportCustomArmDisarm) {
        this.isSupportCustomArmDisarm = isSupportCustomArmDisarm;
    }

    public int getIsWirelessZoneSupportCustomArmDisarm() {
        return isWirelessZoneSupportCustomArmDisarm;
    }

    public void setIsWirelessZoneSupportCustomArmDisarm(int isWirelessZoneSupportCustomArmDisarm) {
        this.isWirelessZoneSupportCustomArmDisarm = isWirelessZoneSupportCustomArmDisarm;
    }

    public int getIsSupportAutoDetectorRegister() {
        return isSupportAutoDetectorRegister;
    }

    public void setIsSupportAutoDetectorRegister(int isSupportAutoDetectorRegister) {
        this.isSupportAutoDetectorRegister = isSupportAutoDetectorRegister;
    }

    public int getIsSupportSoundVolumeCfg() {
        return isSupportSoundVolumeCfg;
    }

    public void setIsSupportSoundVolumeCfg(int isSupportSoundVolumeCfg) {
        this.isSupportSoundVolumeCfg = isSupportSoundVolumeCfg;
    }

    public int getIsSupportWirelessSirenCfg() {
        return isSupportWirelessSirenCfg;
    }

    public void setIsSupportWirelessSirenCfg(int isSupportWirelessSirenCfg) {
        this.isSupportWirelessSirenCfg = isSupportWirelessSirenCfg;
    }

    /**
     * Returns the lone maximum for this setting, with 0 when it was never set.
     */
    public int getTimeremindmax() {
        return timeremindmax;
    }

    public void setTimeremindmax(int timeremindmax) {
        this.timeremindmax = timeremindmax;
    }

    public String getPhoneCfgIntervals() {
        return phoneCfgIntervals;
    }

    public void setPhoneCfgIntervals(String phoneCfgIntervals) {
        this.phoneCfgIntervals = phoneCfgIntervals;
    }

    /**
     * Together with getPhoneCfgMaxInterval this forms an unchecked range. A caller that needs min
     * ≤ max must test it itself.
     */
    public int getPhoneCfgMinInterval() {
        return phoneCfgMinInterval;
    }

    public void setPhoneCfgMinInterval(int phoneCfgMinInterval) {
        this.phoneCfgMinInterval = phoneCfgMinInterval;
    }

    public int getPhoneCfgMaxInterval() {
        return phoneCfgMaxInterval;
    }

    public void setPhoneCfgMaxInterval(int phoneCfgMaxInterval) {
        this.phoneCfgMaxInterval = phoneCfgMaxInterval;
    }

    public String getPhoneCfgNonzoneReports() {
        return phoneCfgNonzoneReports;
    }

    public void setPhoneCfgNonzoneReports(String phoneCfgNonzoneReports) {
        this.phoneCfgNonzoneReports = phoneCfgNonzoneReports;
    }

    /**
     * Reads only the white-list column, never the phone group's phoneCfgIntervals.
     */
    public String getWhitePhoneCfgIntervals() {
        return whitePhoneCfgIntervals;
    }

    public void setWhitePhoneCfgIntervals(String whitePhoneCfgIntervals) {
        this.whitePhoneCfgIntervals = whitePhoneCfgIntervals;
    }

    public int getWhitePhoneCfgMinInterval() {
        return whitePhoneCfgMinInterval;
    }

    public void setWhitePhoneCfgMinInterval(int whitePhoneCfgMinInterval) {
        this.whitePhoneCfgMinInterval = whitePhoneCfgMinInterval;
    }

    public int getWhitePhoneCfgMaxInterval() {
        return whitePhoneCfgMaxInterval;
    }

    public void setWhitePhoneCfgMaxInterval(int whitePhoneCfgMaxInterval) {
        this.whitePhoneCfgMaxInterval = whitePhoneCfgMaxInterval;
    }

    public String getWhitePhoneCfgNonzoneReports() {
        return whitePhoneCfgNonzoneReports;
    }

    public void setWhitePhoneCfgNonzoneReports(String whitePhoneCfgNonzoneReports) {
        this.whitePhoneCfgNonzoneReports = whitePhoneCfgNonzoneReports;
    }

    /**
     * Reports only the flag. The delay limits are read separately through getSirenDelayMinTime and
     * getSirenDelayMaxTime.
     */
    public int getIsSupportSirenDelayTime() {
        return isSupportSirenDelayTime;
    }

    public void setIsSupportSirenDelayTime(int isSupportSirenDelayTime) {
        this.isSupportSirenDelayTime = isSupportSirenDelayTime;
    }

    public int getSirenDelayMinTime() {
        return sirenDelayMinTime;
    }

    public void setSirenDelayMinTime(int sirenDelayMinTime) {
        this.sirenDelayMinTime = sirenDelayMinTime;
    }

    public int getSirenDelayMaxTime() {
        return sirenDelayMaxTime;
    }

    public void setSirenDelayMaxTime(int sirenDelayMaxTime) {
        this.sirenDelayMaxTime = sirenDelayMaxTime;
    }

    /**
     * The accessor keeps the field's lowercase spelling, so callers must match it exactly.
     */
    public int getIsSupportmotiondetection() {
        return isSupportmotiondetection;
    }

    public void setIsSupportmotiondetection(int isSupportmotiondetection) {
        this.isSupportmotiondetection = isSupportmotiondetection;
    }

    public int getIsSupportHidedetection() {
        return isSupportHidedetection;
    }

    public void setIsSupportHidedetection(int isSupportHidedetection) {
        this.isSupportHidedetection = isSupportHidedetection;
    }

    public int getIsSupportZoneLinkageChannel() {
        return isSupportZoneLinkageChannel;
    }

    public void setIsSupportZoneLinkageChannel(int isSupportZoneLinkageChannel) {
        this.isSupportZoneLinkageChannel = isSupportZoneLinkageChannel;
    }

    public int getIsSupportDetectorsignalintensity() {
        return isSupportDetectorsignalintensity;
    }

    public void setIsSupportDetectorsignalintensity(int isSupportDetectorsignalintensity) {
        this.isSupportDetectorsignalintensity = isSupportDetectorsignalintensity;
    }

    public int getIsSupportWirelesssignalmodecfg() {
        return isSupportWirelesssignalmodecfg;
    }

    public void setIsSupportWirelesssignalmodecfg(int isSupportWirelesssignalmodecfg) {
        this.isSupportWirelesssignalmodecfg = isSupportWirelesssignalmodecfg;
    }

    public int getIsSupportAssociateFlashLamp() {
        return isSupportAssociateFlashLamp;
    }

    public void setIsSupportAssociateFlashLamp(int isSupportAssociateFlashLamp) {
        this.isSupportAssociateFlashLamp = isSupportAssociateFlashLamp;
    }

    public int getIsSupportStayAwayEnabled() {
        return isSupportStayAwayEnabled;
    }

    public void setIsSupportStayAwayEnabled(int isSupportStayAwayEnabled) {
        this.isSupportStayAwayEnabled = isSupportStayAwayEnabled;
    }

    public int getIsSupportMuteEnabled() {
        return isSupportMuteEnabled;
    }

    public void setIsSupportMuteEnabled(int isSupportMuteEnabled) {
        this.isSupportMuteEnabled = isSupportMuteEnabled;
    }

    public int getIsSupportWirelessAssociateFlashLamp() {
        return isSupportWirelessAssociateFlashLamp;
    }

    public void setIsSupportWirelessAssociateFlashLamp(int isSupportWirelessAssociateFlashLamp) {
        this.isSupportWirelessAssociateFlashLamp = isSupportWirelessAssociateFlashLamp;
    }

    public int getIsSupportWirelessStayAwayEnabled() {
        return isSupportWirelessStayAwayEnabled;
    }

    public void setIsSupportWirelessStayAwayEnabled(int isSupportWirelessStayAwayEnabled) {
        this.isSupportWirelessStayAwayEnabled = isSupportWirelessStayAwayEnabled;
    }

    public int getIsSupportWirelessMuteEnabled() {
        return isSupportWirelessMuteEnabled;
    }

    public void setIsSupportWirelessMuteEnabled(int isSupportWirelessMuteEnabled) {
        this.isSupportWirelessMuteEnabled = isSupportWirelessMuteEnabled;
    }

    public int getIsSupportAssociateAlarmOut() {
        return isSupportAssociateAlarmOut;
    }

    public void setIsSupportAssociateAlarmOut(int isSupportAssociateAlarmOut) {
        this.isSupportAssociateAlarmOut = isSupportAssociateAlarmOut;
    }

    /**
     * Returns text, possibly null, that must be parsed before any numeric use.
     */
    public String getTriggerDelayMin() {
        return triggerDelayMin;
    }

    public void setTriggerDelayMin(String triggerDelayMin) {
        this.triggerDelayMin = triggerDelayMin;
    }

    public String getTriggerDelayMax() {
        return triggerDelayMax;
    }

    /**
     * Stores the text as given, with no format or numeric check and no comparison with
     * triggerDelayMin.
     */
    public void setTriggerDelayMax(String triggerDelayMax) {
        this.triggerDelayMax = triggerDelayMax;
    }
}
