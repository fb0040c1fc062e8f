/*
 * Converts alarm host capability data and zone capability data between the in-memory entity types
 * and the matching ...Realm types, in both directions. One AlarmHostAbility entity serves two
 * storage types, and each path copies its own field set. WirelessAlarmHostAbilityRealm takes the
 * long list of ranges and support flags. AlarmHostAbilityRealm takes a shorter set of counts and
 * module flags. ZoneCapability maps onto both ZoneCapabilityRealm and WiredZoneCapabilityRealm
 * with identical fields, and its list of double zone numbers is stored as a comma-joined string
 * through two private helpers. Every method is static and shares no state; the methods that read
 * from a ...Realm object return null for null input, while the ones that build a ...Realm object
 * expect a non-null argument.
 */
package hik.pm.service.coredata.alarmhost.store;

import android.text.TextUtils;

import hik.pm.service.coredata.alarmhost.database.realm.AlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.WiredZoneCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.WirelessAlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.ZoneCapabilityRealm;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.detector.ZoneCapability;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static conversion methods and no fields, so callers never need an instance. Each
 * public method pairs with a reverse method, and a field added to one side of a pair must be added
 * to the other or it is lost on a round trip.
 */
public class AlarmHostModelConverter {

    //无线报警主机模型转换
    public static WirelessAlarmHostAbilityRealm convertWirelssAlarmHostAbilityRealm(AlarmHostAbility alarmHostAbility){
        // A fresh object is built on every call, so nothing from an earlier stored object carries
        // over. Any field not set below keeps the default that WirelessAlarmHostAbilityRealm gives
        // it, including every wired-only count such as relay, card or keypad numbers.
        WirelessAlarmHostAbilityRealm alarmHostAbilityRealm = new WirelessAlarmHostAbilityRealm();
        // There is no null check here, so callers must pass a non-null entity; a null argument
        // fails with a NullPointerException on this first getter.
        alarmHostAbilityRealm.setSerialNo(alarmHostAbility.getSerialNo());
        alarmHostAbilityRealm.setVersion(alarmHostAbility.getVersion());
        //防区名称长度
        alarmHostAbilityRealm.setZoneMin(alarmHostAbility.getZoneMin());
        alarmHostAbilityRealm.setZoneMax(alarmHostAbility.getZoneMax());
        //扩展名称长度
        alarmHostAbilityRealm.setExtendZoneMin(alarmHostAbility.getExtendZoneMin());
        alarmHostAbilityRealm.setExtendZoneMax(alarmHostAbility.getExtendZoneMax());
        //本地名称长度
        alarmHostAbilityRealm.setLocalzoneMin(alarmHostAbility.getLocalZoneMin());
        alarmHostAbilityRealm.setLocalZoneMax(alarmHostAbility.getLocalZoneMax());
        //无线名称长度
        alarmHostAbilityRealm.setWirelessZoneMix(alarmHostAbility.getWirelessZoneMin());
        alarmHostAbilityRealm.setWirelessZoneMax(alarmHostAbility.getWirelessZoneMax());
        // 防区数量界限
        alarmHostAbilityRealm.setSupportZoneNoMin(alarmHostAbility.getSupportZoneNoMin());
        alarmHostAbilityRealm.setSupportZoneNoMax(alarmHostAbility.getSupportZoneNoMax());
        // 入延时时间范围
        alarmHostAbilityRealm.setIndelayTimeMin(alarmHostAbility.getInDelayTimeMin());
        alarmHostAbilityRealm.setIndelayTimeMax(alarmHostAbility.getInDelayTimeMax());
        // 出延时时间范围
        alarmHostAbilityRealm.setOutDelayTimeMin(alarmHostAbility.getOutDelayTimeMin());
        alarmHostAbilityRealm.setOutDelayTimeMax(alarmHostAbility.getOutDelayTimeMax());
        //分区数量
        alarmHostAbilityRealm.setSubSystemNo(alarmHostAbility.getSubSystemNum());

        // SubSystemArmType, ZoneType and DetectorType are passed through as returned by the
        // entity, without any conversion or validation.
        alarmHostAbilityRealm.setSubSystemArmType(alarmHostAbility.getSubSystemArmType());
        // 所支持的防区类型
        alarmHostAbilityRealm.setZoneType(alarmHostAbility.getZoneType());
        alarmHostAbilityRealm.setDetectorType(alarmHostAbility.getDetectorType());
        alarmHostAbilityRealm.setIsSupportDetectorCfg(alarmHostAbility.getIsSupportDetectorCfg());
        // 是否支持联动报警部分功能配置
        alarmHostAbilityRealm.setIsSupportFaultAlarmCtrl(alarmHostAbility.getIsSupportFaultAlarmCtrl());
        // 是否支持防区声音配置部分功能
        alarmHostAbilityRealm.setIsSupportSoundCfg(alarmHostAbility.getIsSupportSoundCfg());
        // 是否支持功能键配置
        alarmHostAbilityRealm.setIsSupportFunctionKeyCfg(alarmHostAbility.getIsSupportFunctionKeyCfg());
        // 是否支持无线
        alarmHostAbilityRealm.setIsSupportWirelessZone(alarmHostAbility.getIsSupportWirelessZone());
        // 联动抓拍数
        alarmHostAbilityRealm.setTriggerNum(alarmHostAbility.getTriggerNum());
        // 遥控器数量
        alarmHostAbilityRealm.setRemoteControlNum(alarmHostAbility.getRemoteControlNum());
        // 最大白名单数量
        alarmHostAbilityRealm.setWhiteListNum(alarmHostAbility.getWhiteListNum());
        // 数关联电话机数量
        alarmHostAbilityRealm.setCellPhoneNum(alarmHostAbility.getCellPhoneNum());
        // 无线转发器数量
        alarmHostAbilityRealm.setRepeaterModuleNum(alarmHostAbility.getRepeaterModuleNum());
        // 最大输出模块数量
        alarmHostAbilityRealm.setOutputModuleNum(alarmHostAbility.getOutputModuleNum());
        //是否支持白名单抓拍
        alarmHostAbilityRealm.setIsSupportWhiteListCfg(alarmHostAbility.getIsSupportWhiteListCfg());
        // 是否支持遥控器参数配置
        alarmHostAbilityRealm.setIsSupportRemoteControlCfg(alarmHostAbility.getIsSupportRemoteControlCfg());
        // Time-remind support is copied alongside its group size, which is stored further down
        // under Timeremindmax.
        alarmHostAbilityRealm.setIsSupportTimeRemindCfg(alarmHostAbility.getIsSupportTimeRemindCfg());
        // 是否支持输出模块参数配置
        alarmHostAbilityRealm.setIsSupportOutputModuleCfg(alarmHostAbility.getIsSupportOutputModuleCfg());
        //是否支持联动配置
        alarmHostAbilityRealm.setIsSupportTriggerCfg(alarmHostAbility.getIsSupportTriggerCfg());
        //是否支持无线中继器参数配置
        alarmHostAbilityRealm.setIsSupportRepeaterModuleCfg(alarmHostAbility.getIsSupportRepeaterModuleCfg());
        //是否支持信号外接设备配置
        alarmHostAbilityRealm.setIsSupportExternalDeviceSignal(alarmHostAbility.getIsSupportExternalDeviceSignal());
        //是否支持电话机参数配置
        alarmHostAbilityRealm.setIsSupportPhoneParamCfg(alarmHostAbility.getIsSupportPhoneParamCfg());
        // The two custom arm/disarm flags are distinct. The entity's
        // getWirelessZoneIsSupportCustomArmDisarm feeds setIsWirelessZoneSupportCustomArmDisarm,
        // whose word order differs, so match them by these exact names rather than by pattern.
        alarmHostAbilityRealm.setIsSupportCustomArmDisarm(alarmHostAbility.getIsSupportCustomArmDisarm());
        alarmHostAbilityRealm.setIsWirelessZoneSupportCustomArmDisarm(alarmHostAbility.getWirelessZoneIsSupportCustomArmDisarm());

        // Auto detector registration support is copied as-is; there is no matching field on the
        // wired path.
        alarmHostAbilityRealm.setIsSupportAutoDetectorRegister(alarmHostAbility.getIsSupportAutoDetectorRegister());
        // 主机内置扬声器配置
        alarmHostAbilityRealm.setIsSupportSoundVolumeCfg(alarmHostAbility.getIsSupportSoundVolumeCfg());
        // 警灯配置
        alarmHostAbilityRealm.setIsSupportWirelessSirenCfg(alarmHostAbility.getIsSupportwirelessSirenCfg());
        //组别数
        alarmHostAbilityRealm.setTimeremindmax(alarmHostAbility.getTimeRemindMaxSize());
        // The ordinary phone settings and the white-list phone settings are each copied as four
        // parallel fields: intervals, min interval, max interval and non-zone reports. A new phone
        // setting needs a matching line in both groups here and in the reverse method.
        alarmHostAbilityRealm.setPhoneCfgIntervals(alarmHostAbility.getPhoneCfgIntervals());
        alarmHostAbilityRealm.setPhoneCfgMinInterval(alarmHostAbility.getPhoneCfgMinInterval());
        alarmHostAbilityRealm.setPhoneCfgMaxInterval(alarmHostAbility.getPhoneCfgMaxInterval());
        alarmHostAbilityRealm.setPhoneCfgNonzoneReports(alarmHostAbility.getPhoneCfgNonzoneReports());
        alarmHostAbilityRealm.setWhitePhoneCfgIntervals(alarmHostAbility.getWhitePhoneCfgIntervals());
        alarmHostAbilityRealm.setWhitePhoneCfgMinInterval(alarmHostAbility.getWhitePhoneCfgMinInterval());
        alarmHostAbilityRealm.setWhitePhoneCfgMaxInterval(alarmHostAbility.getWhitePhoneCfgMaxInterval());
        alarmHostAbilityRealm.setWhitePhoneCfgNonzoneReports(alarmHostAbility.getWhitePhoneCfgNonzoneReports());
        // The siren delay support flag travels together with its min/max range. The range is
        // copied even when the flag is off, so readers must check the flag themselves.
        alarmHostAbilityRealm.setIsSupportSirenDelayTime(alarmHostAbility.getIsSupportSirenDelayTime());
        alarmHostAbilityRealm.setSirenDelayMinTime(alarmHostAbility.getSirenDelayMinTime());
        alarmHostAbilityRealm.setSirenDelayMaxTime(alarmHostAbility.getSirenDelayMaxTime());

        // The ...Realm setters here use lower-case word joins, and two entity getters begin with
        // "getISupport". Each pairing is mirrored exactly in convertWirelssAlarmHostAbility.
        alarmHostAbilityRealm.setIsSupportmotiondetection(alarmHostAbility.getIsSupportMotionDetection());
        alarmHostAbilityRealm.setIsSupportHidedetection(alarmHostAbility.getISupportHideDetection());
        alarmHostAbilityRealm.setIsSupportZoneLinkageChannel(alarmHostAbility.getISupportZoneLinkageChannel());
        alarmHostAbilityRealm.setIsSupportDetectorsignalintensity(alarmHostAbility.getIsSupportDetectorSignalIntensity());
        alarmHostAbilityRealm.setIsSupportWirelesssignalmodecfg(alarmHostAbility.getIsSupportWirelessSignalModeCfg());

        // The wired-zone and wireless-zone variants of flash lamp, stay/away and mute support are
        // kept as separate fields in two groups of three.
        alarmHostAbilityRealm.setIsSupportAssociateFlashLamp(alarmHostAbility.getIsSupportAssociateFlashLamp());
        alarmHostAbilityRealm.setIsSupportStayAwayEnabled(alarmHostAbility.getIsSupportStayAwayEnabled());
        alarmHostAbilityRealm.setIsSupportMuteEnabled(alarmHostAbility.getIsSupportMuteEnabled());

        alarmHostAbilityRealm.setIsSupportWirelessAssociateFlashLamp(alarmHostAbility.getIsSupportWirelessAssociateFlashLamp());
        alarmHostAbilityRealm.setIsSupportWirelessStayAwayEnabled(alarmHostAbility.getIsSupportWirelessStayAwayEnabled());
        alarmHostAbilityRealm.setIsSupportWirelessMuteEnabled(alarmHostAbility.getIsSupportWirelessMuteEnabled());

        // The entity's getIsSupportAssociateAlarmOutEnabled is stored without the "Enabled"
        // suffix; the reverse method adds the suffix back.
        alarmHostAbilityRealm.setIsSupportAssociateAlarmOut(alarmHostAbility.getIsSupportAssociateAlarmOutEnabled());
        // The trigger delay range is copied as a min/max pair with no check that the minimum is at
        // most the maximum.
        alarmHostAbilityRealm.setTriggerDelayMin(alarmHostAbility.getTriggerDelayMin());
        alarmHostAbilityRealm.setTriggerDelayMax(alarmHostAbility.getTriggerDelayMax());
        // The returned object is only built in memory here; storing it is left to the caller.
        return alarmHostAbilityRealm;
    }

    //无线报警主机模型还原
    public static AlarmHostAbility convertWirelssAlarmHostAbility(WirelessAlarmHostAbilityRealm alarmHostAbilityRealm){
        // A missing stored object yields null rather than an empty entity, so callers can tell
        // "nothing stored" apart from "stored with defaults".
        if (alarmHostAbilityRealm == null){
            return null;
        }
        // Only the wireless field set is restored below. Wired-only entity fields, such as
        // LocalRelayNum, CardNum and the Spt flags, keep the AlarmHostAbility defaults.
        AlarmHostAbility alarmHostAbility = new AlarmHostAbility();
        alarmHostAbility.setSerialNo(alarmHostAbilityRealm.getSerialNo());
        alarmHostAbility.setVersion(alarmHostAbilityRealm.getVersion());

        //防区名称长度
        alarmHostAbility.setZoneMin(alarmHostAbilityRealm.getZoneMin());
        alarmHostAbility.setZoneMax(alarmHostAbilityRealm.getZoneMax());
        //扩展名称长度
        alarmHostAbility.setExtendZoneMin(alarmHostAbilityRealm.getExtendZoneMin());
        alarmHostAbility.setExtendZoneMax(alarmHostAbilityRealm.getExtendZoneMax());
        //本地名称长度
        alarmHostAbility.setLocalZoneMin(alarmHostAbilityRealm.getLocalzoneMin());
        alarmHostAbility.setLocalZoneMax(alarmHostAbilityRealm.getLocalZoneMax());
        //无线名称长度
        alarmHostAbility.setWirelessZoneMin(alarmHostAbilityRealm.getWirelessZoneMix());
        alarmHostAbility.setWirelessZoneMax(alarmHostAbilityRealm.getWirelessZoneMax());
        // 防区数量界限
        alarmHostAbility.setSupportZoneNoMin(alarmHostAbilityRealm.getSupportZoneNoMin());
        alarmHostAbility.setSupportZoneNoMax(alarmHostAbilityRealm.getSupportZoneNoMax());
        // 入延时时间范围
        alarmHostAbility.setInDelayTimeMin(alarmHostAbilityRealm.getIndelayTimeMin());
        alarmHostAbility.setInDelayTimeMax(alarmHostAbilityRealm.getIndelayTimeMax());
        // 出延时时间范围
        alarmHostAbility.setOutDelayTimeMin(alarmHostAbilityRealm.getOutDelayTimeMin());
        alarmHostAbility.setOutDelayTimeMax(alarmHostAbilityRealm.getOutDelayTimeMax());
        //分区数量
        alarmHostAbility.setSubSystemNum(alarmHostAbilityRealm.getSubSystemNo());

        alarmHostAbility.setSubSystemArmType(alarmHostAbilityRealm.getSubSystemArmType());
        // 所支持的防区类型
        alarmHostAbility.setZoneType(alarmHostAbilityRealm.getZoneType());
        alarmHostAbility.setDetectorType(alarmHostAbilityRealm.getDetectorType());
        alarmHostAbility.setIsSupportDetectorCfg(alarmHostAbilityRealm.getIsSupportDetectorCfg());
        // 是否支持联动报警部分功能配置
        alarmHostAbility.setIsSupportFaultAlarmCtrl(alarmHostAbilityRealm.getIsSupportFaultAlarmCtrl());
        // 是否支持防区声音配置部分功能
        alarmHostAbility.setIsSupportSoundCfg(alarmHostAbilityRealm.getIsSupportSoundCfg());
        // 是否支持功能键配置
        alarmHostAbility.setIsSupportFunctionKeyCfg(alarmHostAbilityRealm.getIsSupportFunctionKeyCfg());
        // 是否支持无线
        alarmHostAbility.setIsSupportWirelessZone(alarmHostAbilityRealm.getIsSupportWirelessZone());
        // 联动抓拍数
        alarmHostAbility.setTriggerNum(alarmHostAbilityRealm.getTriggerNum());
        // 遥控器数量
        alarmHostAbility.setRemoteControlNum(alarmHostAbilityRealm.getRemoteControlNum());
        // 最大白名单数量
        alarmHostAbility.setWhiteListNum(alarmHostAbilityRealm.getWhiteListNum());
        // 数关联电话机数量
        alarmHostAbility.setCellPhoneNum(alarmHostAbilityRealm.getCellPhoneNum());
        // 无线转发器数量
        alarmHostAbility.setRepeaterModuleNum(alarmHostAbilityRealm.getRepeaterModuleNum());
        // 最大输出模块数量
        alarmHostAbility.setOutputModuleNum(alarmHostAbilityRealm.getOutputModuleNum());
        //是否支持白名单抓拍
        alarmHostAbility.setIsSupportWhiteListCfg(alarmHostAbilityRealm.getIsSupportWhiteListCfg());
        // 是否支持遥控器参数配置
        alarmHostAbility.setIsSupportRemoteControlCfg(alarmHostAbilityRealm.getIsSupportRemoteControlCfg());
        // This is the time-remind support flag; its group size is restored below from
        // Timeremindmax.
        alarmHostAbility.setIsSupportTimeRemindCfg(alarmHostAbilityRealm.getIsSupportTimeRemindCfg());
        // 是否支持输出模块参数配置
        alarmHostAbility.setIsSupportOutputModuleCfg(alarmHostAbilityRealm.getIsSupportOutputModuleCfg());
        //是否支持联动配置
        alarmHostAbility.setIsSupportTriggerCfg(alarmHostAbilityRealm.getIsSupportTriggerCfg());
        //是否支持无线中继器参数配置
        alarmHostAbility.setIsSupportRepeaterModuleCfg(alarmHostAbilityRealm.getIsSupportRepeaterModuleCfg());
        //是否支持信号外接设备配置
        alarmHostAbility.setIsSupportExternalDeviceSignal(alarmHostAbilityRealm.getIsSupportExternalDeviceSignal());
        //是否支持电话机参数配置
        alarmHostAbility.setIsSupportPhoneParamCfg(alarmHostAbilityRealm.getIsSupportPhoneParamCfg());
        alarmHostAbility.setIsSupportCustomArmDisarm(alarmHostAbilityRealm.getIsSupportCustomArmDisarm());
        // The word order is reversed again relative to the ...Realm getter, matching the pairing
        // used in the forward method.
        alarmHostAbility.setWirelessZoneIsSupportCustomArmDisarm(alarmHostAbilityRealm.getIsWirelessZoneSupportCustomArmDisarm());

        alarmHostAbility.setIsSupportAutoDetectorRegister(alarmHostAbilityRealm.getIsSupportAutoDetectorRegister());
        // 主机内置扬声器配置
        alarmHostAbility.setIsSupportSoundVolumeCfg(alarmHostAbilityRealm.getIsSupportSoundVolumeCfg());
        // 警灯配置
        alarmHostAbility.setIsSupportwirelessSirenCfg(alarmHostAbilityRealm.getIsSupportWirelessSirenCfg());
        //组别数
        alarmHostAbility.setTimeRemindMaxSize(alarmHostAbilityRealm.getTimeremindmax());
        // The four ordinary phone fields and the four white-list phone fields are restored in the
        // same grouping in which they were stored.
        alarmHostAbility.setPhoneCfgIntervals(alarmHostAbilityRealm.getPhoneCfgIntervals());
        alarmHostAbility.setPhoneCfgMinInterval(alarmHostAbilityRealm.getPhoneCfgMinInterval());
        alarmHostAbility.setPhoneCfgMaxInterval(alarmHostAbilityRealm.getPhoneCfgMaxInterval());
        alarmHostAbility.setPhoneCfgNonzoneReports(alarmHostAbilityRealm.getPhoneCfgNonzoneReports());
        alarmHostAbility.setWhitePhoneCfgIntervals(alarmHostAbilityRealm.getWhitePhoneCfgIntervals());
        alarmHostAbility.setWhitePhoneCfgMinInterval(alarmHostAbilityRealm.getWhitePhoneCfgMinInterval());
        alarmHostAbility.setWhitePhoneCfgMaxInterval(alarmHostAbilityRealm.getWhitePhoneCfgMaxInterval());
        alarmHostAbility.setWhitePhoneCfgNonzoneReports(alarmHostAbilityRealm.getWhitePhoneCfgNonzoneReports());
        alarmHostAbility.setIsSupportSirenDelayTime(alarmHostAbilityRealm.getIsSupportSirenDelayTime());
        alarmHostAbility.setSirenDelayMinTime(alarmHostAbilityRealm.getSirenDelayMinTime());
        alarmHostAbility.setSirenDelayMaxTime(alarmHostAbilityRealm.getSirenDelayMaxTime());
        // The lower-case ...Realm getters pair with the entity setters whose names begin with
        // "setIsSupport" or "setISupport", as in the forward method.
        alarmHostAbility.setIsSupportMotionDetection(alarmHostAbilityRealm.getIsSupportmotiondetection());
        alarmHostAbility.setISupportHideDetection(alarmHostAbilityRealm.getIsSupportHidedetection());
        alarmHostAbility.setISupportZoneLinkageChannel(alarmHostAbilityRealm.getIsSupportZoneLinkageChannel());
        alarmHostAbility.setIsSupportDetectorSignalIntensity(alarmHostAbilityRealm.getIsSupportDetectorsignalintensity());
        alarmHostAbility.setIsSupportWirelessSignalModeCfg(alarmHostAbilityRealm.getIsSupportWirelesssignalmodecfg());
        alarmHostAbility.setIsSupportAssociateFlashLamp(alarmHostAbilityRealm.getIsSupportAssociateFlashLamp());
        alarmHostAbility.setIsSupportStayAwayEnabled(alarmHostAbilityRealm.getIsSupportStayAwayEnabled());
        alarmHostAbility.setIsSupportMuteEnabled(alarmHostAbilityRealm.getIsSupportMuteEnabled());

        alarmHostAbility.setIsSupportWirelessAssociateFlashLamp(alarmHostAbilityRealm.getIsSupportWirelessAssociateFlashLamp());
        alarmHostAbility.setIsSupportWirelessStayAwayEnabled(alarmHostAbilityRealm.getIsSupportWirelessStayAwayEnabled());
        alarmHostAbility.setIsSupportWirelessMuteEnabled(alarmHostAbilityRealm.getIsSupportWirelessMuteEnabled());

        // The "Enabled" suffix dropped on the way in is restored here.
        alarmHostAbility.setIsSupportAssociateAlarmOutEnabled(alarmHostAbilityRealm.getIsSupportAssociateAlarmOut());
        alarmHostAbility.setTriggerDelayMin(alarmHostAbilityRealm.getTriggerDelayMin());
        alarmHostAbility.setTriggerDelayMax(alarmHostAbilityRealm.getTriggerDelayMax());
        // The entity holds only what the wireless ...Realm type stores, so it is not a full copy
        // of the entity that was originally saved.
        return alarmHostAbility;
    }

    //有线报警主机模型转换
    public static AlarmHostAbilityRealm convertAlarmHostAbilityRealm(AlarmHostAbility alarmHostAbility){
        // The wired path stores a separate, shorter field set; none of the wireless name-length
        // ranges, delay ranges or phone interval fields are written here.
        AlarmHostAbilityRealm alarmHostAbilityRealm = new AlarmHostAbilityRealm();
        alarmHostAbilityRealm.setSerialNo(alarmHostAbility.getSerialNo());
        alarmHostAbilityRealm.setVersion(alarmHostAbility.getVersion());
        // The entity's SubSystemNum becomes PartitionNum on this type, whereas the wireless path
        // stores it as SubSystemNo.
        alarmHostAbilityRealm.setPartitionNum(alarmHostAbility.getSubSystemNum());
        // Only the maximum of each zone range is kept here, and it is stored as a count. For
        // example, a LocalZoneMax of 8 is stored as LocalZoneNum 8, and the Min values are
        // dropped.
        alarmHostAbilityRealm.setLocalZoneNum(alarmHostAbility.getLocalZoneMax());
        alarmHostAbilityRealm.setExtendZoneNum(alarmHostAbility.getExtendZoneMax());
        alarmHostAbilityRealm.setWirelessZoneNum(alarmHostAbility.getWirelessZoneMax());
        // The setter name "LoaclRelayNum" is used exactly as it stands; the reverse method reads
        // it through getLoaclRelayNum.
        alarmHostAbilityRealm.setLoaclRelayNum(alarmHostAbility.getLocalRelayNum());
        alarmHostAbilityRealm.setExtendRelayNum(alarmHostAbility.getExtendRelayNum());
        alarmHostAbilityRealm.setWirelessRelayNum(alarmHostAbility.getWirelessRelayNum());
        // The entity's RepeaterNum is stored through setRepeater, without the "Num" suffix.
        alarmHostAbilityRealm.setRepeater(alarmHostAbility.getRepeaterNum());
        alarmHostAbilityRealm.setSirenNum(alarmHostAbility.getSirenNum());
        alarmHostAbilityRealm.setUserNum(alarmHostAbility.getUserNum());
        alarmHostAbilityRealm.setARCNum(alarmHostAbility.getARCNum());
        // The same entity CellPhoneNum that the wireless path stores as CellPhoneNum is stored
        // here as PhoneNum.
        alarmHostAbilityRealm.setPhoneNum(alarmHostAbility.getCellPhoneNum());
        alarmHostAbilityRealm.setOutputModNum(alarmHostAbility.getOutputModuleNum());
        // The support flags on this path are read through the entity's "isSupport..." accessors,
        // not the "getIsSupport..." accessors the wireless path uses. Keep each path on its own
        // accessor when editing.
        alarmHostAbilityRealm.setSupportOutputModuleCfg(alarmHostAbility.isSupportOutputModuleCfg());
        alarmHostAbilityRealm.setSupportRemoteControlCfg(alarmHostAbility.isSupportRemoteControlCfg());
        alarmHostAbilityRealm.setSupportRepeaterModuleCfg(alarmHostAbility.isSupportRepeaterModuleCfg());
        alarmHostAbilityRealm.setSupportSirenCfg(alarmHostAbility.isSupportSirenCfg());
        alarmHostAbilityRealm.setSupportCard(alarmHostAbility.isSupportCard());
        // 读卡器支持设备的最大数量
        alarmHostAbilityRealm.setCardNum(alarmHostAbility.getCardNum());
        // 键盘支持设备的最大数量
        alarmHostAbilityRealm.setKeypadNum(alarmHostAbility.getKeypadNum());
        // 支持的读卡器最大
        alarmHostAbilityRealm.setCardReaderNum(alarmHostAbility.getCardReaderNum());
        // The "Spt" flags are copied one-to-one; the SysVolume min/max range right after them is
        // copied whether or not isSptSysVolume is true.
        alarmHostAbilityRealm.setSptSubSys(alarmHostAbility.isSptSubSys());
        alarmHostAbilityRealm.setSptExtensionModule(alarmHostAbility.isSptExtensionModule());
        alarmHostAbilityRealm.setSptCardReader(alarmHostAbility.isSptCardReader());
        alarmHostAbilityRealm.setSptKeypad(alarmHostAbility.isSptKeypad());
        alarmHostAbilityRealm.setSptSysVolume(alarmHostAbility.isSptSysVolume());
        alarmHostAbilityRealm.setSysVolumeMin(alarmHostAbility.getSysVolumeMin());
        alarmHostAbilityRealm.setSysVolumeMax(alarmHostAbility.getSysVolumeMax());
        // 是否支持型号锁定
        alarmHostAbilityRealm.setSupportModuleLock(alarmHostAbility.isSupportModuleLock());
        // 是否支持遥控器异步添加
        alarmHostAbilityRealm.setSupportAddRemoteControlAsync(alarmHostAbility.isSupportAddRemoteControlAsync());
        // The entity's isSupportKeyPad is stored as SupportKeypadAdd, and isSptRegisterMode is
        // stored as SupportRegisterMode on the next line.
        alarmHostAbilityRealm.setSupportKeypadAdd(alarmHostAbility.isSupportKeyPad());
        alarmHostAbilityRealm.setSupportRegisterMode(alarmHostAbility.isSptRegisterMode());
        // Like the wireless forward method, this returns an unsaved object and leaves every
        // wireless-only field at its default.
        return alarmHostAbilityRealm;
    }

    //有线报警主机模型还原
    public static AlarmHostAbility convertAlarmHostAbility(AlarmHostAbilityRealm alarmHostAbilityRealm){
        // A null stored object gives back null, the same as on the wireless path.
        if(alarmHostAbilityRealm == null){
            return null;
        }
        AlarmHostAbility alarmHostAbility = new AlarmHostAbility();
        alarmHostAbility.setSerialNo(alarmHostAbilityRealm.getSerialNo());
        alarmHostAbility.setVersion(alarmHostAbilityRealm.getVersion());
        alarmHostAbility.setSubSystemNum(alarmHostAbilityRealm.getPartitionNum());
        // Each stored count is restored into the entity's Max field only, so the LocalZoneMin,
        // ExtendZoneMin and WirelessZoneMin fields of the result keep their defaults.
        alarmHostAbility.setLocalZoneMax(alarmHostAbilityRealm.getLocalZoneNum());
        alarmHostAbility.setExtendZoneMax(alarmHostAbilityRealm.getExtendZoneNum());
        alarmHostAbility.setWirelessZoneMax(alarmHostAbilityRealm.getWirelessZoneNum());
        // The "Loacl" getter spelling pairs with the setter used in convertAlarmHostAbilityRealm.
        alarmHostAbility.setLocalRelayNum(alarmHostAbilityRealm.getLoaclRelayNum());
        alarmHostAbility.setExtendRelayNum(alarmHostAbilityRealm.getExtendRelayNum());
        alarmHostAbility.setWirelessRelayNum(alarmHostAbilityRealm.getWirelessRelayNum());
        // getRepeater is restored into the entity's RepeaterNum.
        alarmHostAbility.setRepeaterNum(alarmHostAbilityRealm.getRepeater());
        alarmHostAbility.setSirenNum(alarmHostAbilityRealm.getSirenNum());
        alarmHostAbility.setUserNum(alarmHostAbilityRealm.getUserNum());
        alarmHostAbility.setARCNum(alarmHostAbilityRealm.getARCNum());
        // PhoneNum goes back into CellPhoneNum, the same entity field the wireless path fills.
        alarmHostAbility.setCellPhoneNum(alarmHostAbilityRealm.getPhoneNum());
        alarmHostAbility.setOutputModuleNum(alarmHostAbilityRealm.getOutputModNum());
        // Flags are written back through the entity's "setSupport..." setters, matching the
        // "isSupport..." accessors read in the forward method.
        alarmHostAbility.setSupportOutputModuleCfg(alarmHostAbilityRealm.isSupportOutputModuleCfg());
        alarmHostAbility.setSupportRemoteControlCfg(alarmHostAbilityRealm.isSupportRemoteControlCfg());
        alarmHostAbility.setSupportRepeaterModuleCfg(alarmHostAbilityRealm.isSupportRepeaterModuleCfg());
        alarmHostAbility.setSupportSirenCfg(alarmHostAbilityRealm.isSupportSirenCfg());
        alarmHostAbility.setSupportCard(alarmHostAbilityRealm.isSupportCard());
        // 读卡器支持设备的最大数量
        alarmHostAbility.setCardNum(alarmHostAbilityRealm.getCardNum());
        // 键盘支持设备的最大数量
        alarmHostAbility.setKeypadNum(alarmHostAbilityRealm.getKeypadNum());
        // 支持的读卡器最大
        alarmHostAbility.setCardReaderNum(alarmHostAbilityRealm.getCardReaderNum());
        alarmHostAbility.setSptSubSys(alarmHostAbilityRealm.isSptSubSys());
        alarmHostAbility.setSptExtensionModule(alarmHostAbilityRealm.isSptExtensionModule());
        alarmHostAbility.setSptCardReader(alarmHostAbilityRealm.isSptCardReader());
        alarmHostAbility.setSptKeypad(alarmHostAbilityRealm.isSptKeypad());
        alarmHostAbility.setSptSysVolume(alarmHostAbilityRealm.isSptSysVolume());
        alarmHostAbility.setSysVolumeMin(alarmHostAbilityRealm.getSysVolumeMin());
        alarmHostAbility.setSysVolumeMax(alarmHostAbilityRealm.getSysVolumeMax());
        // 是否支持型号锁定
        alarmHostAbility.setSupportModuleLock(alarmHostAbilityRealm.isSupportModuleLock());
        // 是否支持遥控器异步添加
        alarmHostAbility.setSupportAddRemoteControlAsync(alarmHostAbilityRealm.isSupportAddRemoteControlAsync());
        // These two lines undo the renames from the forward method: SupportKeypadAdd goes back to
        // SupportKeyPad, and SupportRegisterMode goes back to SptRegisterMode.
        alarmHostAbility.setSupportKeyPad(alarmHostAbilityRealm.isSupportKeypadAdd());
        alarmHostAbility.setSptRegisterMode(alarmHostAbilityRealm.isSupportRegisterMode());
        return alarmHostAbility;
    }

    /**
     * Joins zone numbers into one comma-separated string for storage; for example, [3, 7, 12]
     * becomes "3,7,12". Both null and an empty list give "", so after a round trip through
     * convertDoubleZoneList a null list comes back as an empty list.
     */
    private static String convertDoubleZones(List<Integer> zones){
        if (zones==null||zones.isEmpty()){
            return "";
        }
        // Each number is appended with a trailing comma. A null element appends the text "null",
        // which convertDoubleZoneList later fails to parse and skips.
        StringBuilder builder = new StringBuilder();
        for (Integer zone : zones){
            builder.append(zone).append(",");
        }
        // The list is known to be non-empty here, so at least one comma was appended. Removing the
        // last character drops only the trailing separator: "3,7,12," becomes "3,7,12".
        builder.deleteCharAt(builder.length()-1);
        return builder.toString();
    }
    /**
     * Parses the stored comma-joined string back into numbers and always returns a new, non-null
     * ArrayList. For example, "3,7,12" gives [3, 7, 12], and "3,,7" gives [3, 7] because the empty
     * piece fails to parse and is skipped.
     */
    private static List<Integer> convertDoubleZoneList(String zones){
        List<Integer> result = new ArrayList<>();
        // TextUtils.isEmpty treats both null and "" as empty, so either one yields the empty list
        // created above instead of reaching split.
        if (TextUtils.isEmpty(zones)){
            return result;
        }
        // String.split drops trailing empty pieces, so "3,7," yields only "3" and "7". A piece
        // with spaces, such as " 7", is kept and then fails Integer.parseInt.
        String[] elements = zones.split(",");
        for (String num : elements){
            // Each piece is parsed inside its own try block, so one bad entry is logged and
            // skipped while the remaining numbers are still added in their original order.
            try {
                result.add(Integer.parseInt(num));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    //防区能力集模型转换
    public static ZoneCapabilityRealm convertZoneCapabilityRealm(ZoneCapability zoneCapability){
        // There is no null check, so the argument must be non-null. The fields copied here are the
        // same ones convertWiredZoneCapabilityRealm copies into its own type.
        ZoneCapabilityRealm zoneCapabilityRealm = new ZoneCapabilityRealm();
        zoneCapabilityRealm.setSerialNo(zoneCapability.getSerialNo());
        zoneCapabilityRealm.setZoneNameMin(zoneCapability.getZoneNameMin());
        zoneCapabilityRealm.setZoneNameMax(zoneCapability.getZoneNameMax());
        // The zone type and detector type values are passed through unchanged.
        zoneCapabilityRealm.setZoneType(zoneCapability.getZoneType());
        zoneCapabilityRealm.setDetectorType(zoneCapability.getDetectorType());
        // The sub-system number range, delay time and the three enabled flags are copied as plain
        // values, with no range checks.
        zoneCapabilityRealm.setSubSystemNoMin(zoneCapability.getSubSystemNoMin());
        zoneCapabilityRealm.setSubSystemNoMax(zoneCapability.getSubSystemNoMax());
        zoneCapabilityRealm.setDelayTime(zoneCapability.getDelayTime());
        zoneCapabilityRealm.setStayAwayEnabled(zoneCapability.isStayAwayEnabled());
        zoneCapabilityRealm.setChimeEnabled(zoneCapability.isChimeEnabled());
        zoneCapabilityRealm.setSilentEnabled(zoneCapability.isSilentEnabled());
        // The two timeout ranges are copied as min/max pairs, with no check that the minimum is at
        // most the maximum.
        zoneCapabilityRealm.setTimeOutMin(zoneCapability.getTimeOutMin());
        zoneCapabilityRealm.setTimeOutMax(zoneCapability.getTimeOutMax());
        zoneCapabilityRealm.setLimitTimeoutMin(zoneCapability.getLimitTimeoutMin());
        zoneCapabilityRealm.setLimitTimeoutMax(zoneCapability.getLimitTimeoutMax());
        // The detector sequence config and its min/max range are copied together. The reverse
        // methods restore them in the same order, though the order has no effect on the result.
        zoneCapabilityRealm.setDetectorSeqCfg(zoneCapability.getDetectorSeqCfg());
        zoneCapabilityRealm.setDetectorSeqMin(zoneCapability.getDetectorSeqMin());
        zoneCapabilityRealm.setDetectorSeqMax(zoneCapability.getDetectorSeqMax());
        // 防区功能
        zoneCapabilityRealm.setSupportProperty(zoneCapability.getSupportProperty());
        // 双防区号,以逗号拼接存储
        zoneCapabilityRealm.setSupportDoubleZoneNos(convertDoubleZones(zoneCapability.getSupportDoubleZoneNos()));
        // The result is only built in memory; the list field now holds the joined string produced
        // by convertDoubleZones.
        return zoneCapabilityRealm;
    }

    /**
     * Copies exactly the same fields as convertZoneCapabilityRealm, but into
     * WiredZoneCapabilityRealm. Any new ZoneCapability field must be added to both forward methods
     * and both reverse methods, or one storage type will lose it.
     */
    public static WiredZoneCapabilityRealm convertWiredZoneCapabilityRealm(ZoneCapability zoneCapability){
        // A null argument is not guarded here either, so the first getter call fails on null
        // input.
        WiredZoneCapabilityRealm zoneCapabilityRealm = new WiredZoneCapabilityRealm();
        zoneCapabilityRealm.setSerialNo(zoneCapability.getSerialNo());
        zoneCapabilityRealm.setZoneNameMin(zoneCapability.getZoneNameMin());
        zoneCapabilityRealm.setZoneNameMax(zoneCapability.getZoneNameMax());
        zoneCapabilityRealm.setZoneType(zoneCapability.getZoneType());
        zoneCapabilityRealm.setDetectorType(zoneCapability.getDetectorType());
        zoneCapabilityRealm.setSubSystemNoMin(zoneCapability.getSubSystemNoMin());
        zoneCapabilityRealm.setSubSystemNoMax(zoneCapability.getSubSystemNoMax());
        zoneCapabilityRealm.setDelayTime(zoneCapability.getDelayTime());
        zoneCapabilityRealm.setStayAwayEnabled(zoneCapability.isStayAwayEnabled());
        zoneCapabilityRealm.setChimeEnabled(zoneCapability.isChimeEnabled());
        zoneCapabilityRealm.setSilentEnabled(zoneCapability.isSilentEnabled());
        zoneCapabilityRealm.setTimeOutMin(zoneCapability.getTimeOutMin());
        zoneCapabilityRealm.setTimeOutMax(zoneCapability.getTimeOutMax());
        zoneCapabilityRealm.setLimitTimeoutMin(zoneCapability.getLimitTimeoutMin());
        zoneCapabilityRealm.setLimitTimeoutMax(zoneCapability.getLimitTimeoutMax());
        zoneCapabilityRealm.setDetectorSeqCfg(zoneCapability.getDetectorSeqCfg());
        zoneCapabilityRealm.setDetectorSeqMin(zoneCapability.getDetectorSeqMin());
        zoneCapabilityRealm.setDetectorSeqMax(zoneCapability.getDetectorSeqMax());
        // 防区功能
        zoneCapabilityRealm.setSupportProperty(zoneCapability.getSupportProperty());
        // 双防区号,以逗号拼接存储
        zoneCapabilityRealm.setSupportDoubleZoneNos(convertDoubleZones(zoneCapability.getSupportDoubleZoneNos()));
        return zoneCapabilityRealm;
    }

    //防区能力集转换模型
    public static ZoneCapability convertZoneCapability(ZoneCapabilityRealm zoneCapabilityRealm){
        // Null input gives null, so a caller can detect a missing stored zone capability.
        if(zoneCapabilityRealm == null){
            return null;
        }
        // Each restored ZoneCapability is a new object, so changing it does not touch the
        // ZoneCapabilityRealm it was read from through these setters.
        ZoneCapability zoneCapability = new ZoneCapability();
        zoneCapability.setSerialNo(zoneCapabilityRealm.getSerialNo());
        zoneCapability.setZoneNameMin(zoneCapabilityRealm.getZoneNameMin());
        zoneCapability.setZoneNameMax(zoneCapabilityRealm.getZoneNameMax());
        zoneCapability.setZoneType(zoneCapabilityRealm.getZoneType());
        zoneCapability.setDetectorType(zoneCapabilityRealm.getDetectorType());
        zoneCapability.setSubSystemNoMin(zoneCapabilityRealm.getSubSystemNoMin());
        zoneCapability.setSubSystemNoMax(zoneCapabilityRealm.getSubSystemNoMax());
        zoneCapability.setDelayTime(zoneCapabilityRealm.getDelayTime());
        zoneCapability.setStayAwayEnabled(zoneCapabilityRealm.isStayAwayEnabled());
        zoneCapability.setChimeEnabled(zoneCapabilityRealm.isChimeEnabled());
        zoneCapability.setSilentEnabled(zoneCapabilityRealm.isSilentEnabled());
        zoneCapability.setTimeOutMin(zoneCapabilityRealm.getTimeOutMin());
        zoneCapability.setTimeOutMax(zoneCapabilityRealm.getTimeOutMax());
        zoneCapability.setLimitTimeoutMin(zoneCapabilityRealm.getLimitTimeoutMin());
        zoneCapability.setLimitTimeoutMax(zoneCapabilityRealm.getLimitTimeoutMax());
        zoneCapability.setDetectorSeqCfg(zoneCapabilityRealm.getDetectorSeqCfg());
        zoneCapability.setDetectorSeqMin(zoneCapabilityRealm.getDetectorSeqMin());
        // Once the scalar fields are done, the list of double zone numbers is rebuilt by
        // convertDoubleZoneList. That helper never returns null, so the result always has a list,
        // possibly an empty one.
        zoneCapability.setDetectorSeqMax(zoneCapabilityRealm.getDetectorSeqMax());
        // 防区功能
        zoneCapability.setSupportProperty(zoneCapabilityRealm.getSupportProperty());
        // 双防区号,从逗号拼接的字符串还原
        zoneCapability.setSupportDoubleZoneNos(convertDoubleZoneList(zoneCapabilityRealm.getSupportDoubleZoneNos()));
        // Only the fields stored by convertZoneCapabilityRealm are set; any other ZoneCapability
        // field keeps its default.
        return zoneCapability;
    }

    /**
     * Mirrors convertZoneCapability for the wired ...Realm type, with the same null handling and
     * the same list parsing.
     */
    public static ZoneCapability convertWiredZoneCapability(WiredZoneCapabilityRealm zoneCapabilityRealm){
        if(zoneCapabilityRealm == null){
            return null;
        }
        ZoneCapability zoneCapability = new ZoneCapability();
        // The field-by-field copy matches convertZoneCapability line for line; keep the two
        // methods identical when adding fields.
        zoneCapability.setSerialNo(zoneCapabilityRealm.getSerialNo());
        zoneCapability.setZoneNameMin(zoneCapabilityRealm.getZoneNameMin());
        zoneCapability.setZoneNameMax(zoneCapabilityRealm.getZoneNameMax());
        zoneCapability.setZoneType(zoneCapabilityRealm.getZoneType());
        zoneCapability.setDetectorType(zoneCapabilityRealm.getDetectorType());
        zoneCapability.setSubSystemNoMin(zoneCapabilityRealm.getSubSystemNoMin());
        zoneCapability.setSubSystemNoMax(zoneCapabilityRealm.getSubSystemNoMax());
        zoneCapability.setDelayTime(zoneCapabilityRealm.getDelayTime());
        zoneCapability.setStayAwayEnabled(zoneCapabilityRealm.isStayAwayEnabled());
        zoneCapability.setChimeEnabled(zoneCapabilityRealm.isChimeEnabled());
        zoneCapability.setSilentEnabled(zoneCapabilityRealm.isSilentEnabled());
        zoneCapability.setTimeOutMin(zoneCapabilityRealm.getTimeOutMin());
        zoneCapability.setTimeOutMax(zoneCapabilityRealm.getTimeOutMax());
        zoneCapability.setLimitTimeoutMin(zoneCapabilityRealm.getLimitTimeoutMin());
        zoneCapability.setLimitTimeoutMax(zoneCapabilityRealm.getLimitTimeoutMax());
        zoneCapability.setDetectorSeqCfg(zoneCapabilityRealm.getDetectorSeqCfg());
        zoneCapability.setDetectorSeqMin(zoneCapabilityRealm.getDetectorSeqMin());
        zoneCapability.setDetectorSeqMax(zoneCapabilityRealm.getDetectorSeqMax());
        // 防区功能
        zoneCapability.setSupportProperty(zoneCapabilityRealm.getSupportProperty());
        // 双防区号,从逗号拼接的字符串还原
        zoneCapability.setSupportDoubleZoneNos(convertDoubleZoneList(zoneCapabilityRealm.getSupportDoubleZoneNos()));
        // Unparsable pieces of the stored double-zone string are already dropped at this point, so
        // the list may be shorter than the one originally stored.
        return zoneCapability;
    }
}
