/*
 * Turns alarm host XML replies into ability settings and entity lists, and maps error replies to
 * error codes. Each public parser reads the text with dom4j and looks up named children and
 * attributes of the root through the private helpers, which turn a missing element into an empty
 * string, 0 or false. Ability parsers fill a caller-supplied AlarmHostAbility; list parsers return
 * a new list, or null when the text does not parse. Every dom4j parse failure calls
 * getErrorPair(3) on the AlarmHostRequestError singleton first. The status handlers pick an
 * AlarmHostRequestError code, or pass the SDK's last error to HCNetSdkError.
 */
package hik.pm.service.corerequest.alarmhost.host;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;

import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.ResponseStatusParam;
import hik.pm.service.coredata.alarmhost.entity.Signal;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.service.corerequest.alarmhost.common.JacksonUtil;
import hik.pm.service.corerequest.alarmhost.error.AlarmHostRequestError;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 对报警主机请求结果的 xml 进行解析
 */

public class XmlParser {

    // 解析无线报警主机的配置能力
    public static boolean parseWirelessAlarmHostAbility(@NonNull String result,
                                                        @NonNull AlarmHostAbility ability) {
        // Fills only what it finds. A missing or malformed numeric attribute leaves that field of
        // ability as it was. The four top-level feature flags and the detectorType and zoneType
        // strings are written on every successful call. The WirelessSCPCap flags and counts are
        // written only when that element exists.
        Document document = null;
        try {
            // Text that is not well-formed XML throws DocumentException here, so the method logs,
            // calls getErrorPair(3) and returns false before any field of ability is written.
            document = DocumentHelper.parseText(result);
        } catch (DocumentException e) {
            LogUtil.e("XmlParser", "parseWirlessAlarmHostAbility error");
            // The value returned by getErrorPair(3) is not kept; only the false result reaches the
            // caller.
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        // A null document or root also gives false, but without the getErrorPair(3) call made on a
        // parse error.
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        // 子系统最大数量
        Element subSystemElement = root.element("partitionNum");
        // getAttributeValue gives an empty string when the element is missing and null when only
        // the attribute is missing. TextUtils.isEmpty treats both as absent, so the setter is
        // skipped and the old value stays.
        String subSystemMax = getAttributeValue(subSystemElement, "max");
        if (!TextUtils.isEmpty(subSystemMax)) {
            try {
                // A value such as "8" is stored as 8. Text such as "8.0" or " 8" throws
                // NumberFormatException, which is only printed, so subSystemNum keeps its previous
                // value.
                ability.setSubSystemNum(Integer.valueOf(subSystemMax));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 防区最大数量
        Element zoneElement = root.element("zoneNum");
        String zoneNum = getAttributeValue(zoneElement, "max");
        if (!TextUtils.isEmpty(zoneNum)) {
            try {
                // setZoneMin(1) runs only after the max parsed, because a throw from valueOf skips
                // both setters. A max of "32" gives the range 1..32, and the reply's own minimum,
                // if any, is not read.
                ability.setZoneMax(Integer.valueOf(zoneNum));
                ability.setZoneMin(1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 白名单最大号码数量
        Element wirelessWhitePhone = root.element("whiteListPhoneNum");
        String wirelessWhiteNum = getAttributeValue(wirelessWhitePhone, "max");
        if (!TextUtils.isEmpty(wirelessWhiteNum)) {
            try {
                // Same count rule as above: the max attribute only, skipped when empty or not an
                // integer.
                ability.setWhiteListNum(Integer.valueOf(wirelessWhiteNum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 遥控最大数量
        Element remoteElement = root.element("remoteControllerNum");
        String remoteNum = getAttributeValue(remoteElement, "max");
        if (!TextUtils.isEmpty(remoteNum)) {
            try {
                ability.setRemoteControlNum(Integer.valueOf(remoteNum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 触发器最大数量
        Element relayElement = root.element("relayNum");
        // Relay counts and the RelayListCfg flag below are stored through ability's trigger
        // setters.
        String relayNum = getAttributeValue(relayElement, "max");
        if (!TextUtils.isEmpty(relayNum)) {
            try {
                ability.setTriggerNum(Integer.valueOf(relayNum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 报警声音配置能力
        Element isSupportSoundCfg = root.element("isSupportSoundCfg");
        // Flag rule used throughout this method: the element text must equal "true" exactly. A
        // missing element, empty text, "false", "TRUE" or " true " with spaces all give 0, because
        // getElementText does not trim or ignore case.
        String supportSoundCfg = getElementText(isSupportSoundCfg);
        if (TextUtils.isEmpty(supportSoundCfg)) {
            ability.setIsSupportSoundCfg(0);
        } else {
            if (supportSoundCfg.equals("true")) {
                ability.setIsSupportSoundCfg(1);
            } else {
                ability.setIsSupportSoundCfg(0);
            }
        }

        // 白名单配置能力
        Element whitePhoneCfg = root.element("whiteListPhoneCfg");
        String supportWhiteListCfg = getElementText(whitePhoneCfg);
        if (TextUtils.isEmpty(supportWhiteListCfg)) {
            ability.setIsSupportWhiteListCfg(0);
        } else {
            if (supportWhiteListCfg.equals("true")) {
                ability.setIsSupportWhiteListCfg(1);
            } else {
                ability.setIsSupportWhiteListCfg(0);
            }
        }

        // 触发器配置能力
        Element relayConfig = root.element("RelayListCfg");
        // dom4j element lookup is case-sensitive, so RelayListCfg and RemoteCtrllerListCfg must
        // match the reply's capitalisation exactly, unlike the lower-case names read above.
        String relayCfg = getElementText(relayConfig);
        if (TextUtils.isEmpty(relayCfg)) {
            ability.setIsSupportTriggerCfg(0);
        } else {
            if (relayCfg.equals("true")) {
                ability.setIsSupportTriggerCfg(1);
            } else {
                ability.setIsSupportTriggerCfg(0);
            }
        }


        // 遥控配置能力
        Element remoteControlConfig = root.element("RemoteCtrllerListCfg");
        String remoteControlCfg = getElementText(remoteControlConfig);
        if (TextUtils.isEmpty(remoteControlCfg)) {
            ability.setIsSupportRemoteControlCfg(0);
        } else {
            if (remoteControlCfg.equals("true")) {
                ability.setIsSupportRemoteControlCfg(1);
            } else {
                ability.setIsSupportRemoteControlCfg(0);
            }
        }

        // 报警主机支持的设备类型
        Element detectorType = root.element("detectorType");
        // The raw opt string is stored unsplit. A missing element stores an empty string and a
        // missing attribute stores null, so both setters are always called.
        ability.setDetectorType(getAttributeValue(detectorType, "opt"));

        // 防区类型选择范围
        Element zoneType = root.element("zoneType");
        ability.setZoneType(getAttributeValue(zoneType, "opt"));

        // 进入延时范围
        Element inDelayTime = root.element("InDelayTime");
        // min and max are parsed separately, so a reply with only max="60" updates inDelayTimeMax
        // and leaves inDelayTimeMin untouched.
        String inDelayTimeMin = getAttributeValue(inDelayTime, "min");
        if (!TextUtils.isEmpty(inDelayTimeMin)) {
            try {
                ability.setInDelayTimeMin(Integer.valueOf(inDelayTimeMin));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String inDelayTimeMax = getAttributeValue(inDelayTime, "max");
        if (!TextUtils.isEmpty(inDelayTimeMax)) {
            try {
                ability.setInDelayTimeMax(Integer.valueOf(inDelayTimeMax));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 离开延时范围
        Element outDelayTime = root.element("OutDelayTime");
        // Same as the entry delay: each bound is independent, and a bad bound is skipped without
        // affecting the other.
        String outDelayTimeMin = getAttributeValue(outDelayTime, "min");
        if (!TextUtils.isEmpty(outDelayTimeMin)) {
            try {
                ability.setOutDelayTimeMin(Integer.valueOf(outDelayTimeMin));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String outDelayTimeMax = getAttributeValue(outDelayTime, "max");
        if (!TextUtils.isEmpty(outDelayTimeMax)) {
            try {
                ability.setOutDelayTimeMax(Integer.valueOf(outDelayTimeMax));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Everything in this block reads children of WirelessSCPCap. When that element is absent,
        // none of the flags or counts below are written, so they keep whatever ability held before
        // the call.
        Element scpCapElem = root.element("WirelessSCPCap");
        if (scpCapElem != null) {

            // 探测器配置能力
            Element detectorConfig = scpCapElem.element("DetectorCfg");
            // Same exact "true" rule as the top-level flags, applied to children of
            // WirelessSCPCap.
            String detectorCfg = getElementText(detectorConfig);
            if (TextUtils.isEmpty(detectorCfg)) {
                ability.setIsSupportDetectorCfg(0);
            } else {
                if (detectorCfg.equals("true")) {
                    ability.setIsSupportDetectorCfg(1);
                } else {
                    ability.setIsSupportDetectorCfg(0);
                }
            }

            // 故障报警控制能力
            Element faultAlarmCtrl = scpCapElem.element("faultAlarmCtrl");
            String strValue = getElementText(faultAlarmCtrl);
            if (TextUtils.isEmpty(strValue)) {
                ability.setIsSupportFaultAlarmCtrl(0);
            } else {
                if (strValue.equals("true")) {
                    ability.setIsSupportFaultAlarmCtrl(1);
                } else {
                    ability.setIsSupportFaultAlarmCtrl(0);
                }
            }

            // 功能键配置能力
            Element functionKeyConfig = scpCapElem.element("functionKeyCfg");
            String functionKey = getElementText(functionKeyConfig);
            if (TextUtils.isEmpty(functionKey)) {
                ability.setIsSupportFunctionKeyCfg(0);
            } else {
                if (functionKey.equals("true")) {
                    ability.setIsSupportFunctionKeyCfg(1);
                } else {
                    ability.setIsSupportFunctionKeyCfg(0);
                }
            }

            // 手机号码的最大数量
            Element cellphoneNum = scpCapElem.element("cellPhoneNum");
            // Counts here follow the top-level count rule: max attribute only, skipped when empty
            // or not an integer.
            String cellphoneNumStr = getAttributeValue(cellphoneNum, "max");
            if (!TextUtils.isEmpty(cellphoneNumStr)) {
                try {
                    ability.setCellPhoneNum(Integer.valueOf(cellphoneNumStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 中继模块的最大数量
            Element repeaterModuleNum = scpCapElem.element("repeaterModuleNum");
            String repeaterModuleNumStr = getAttributeValue(repeaterModuleNum, "max");
            if (!TextUtils.isEmpty(repeaterModuleNumStr)) {
                try {
                    ability.setRepeaterModuleNum(Integer.valueOf(repeaterModuleNumStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 输出模块的最大数量
            Element outputModuleNum = scpCapElem.element("outputModuleNum");
            String outputModuleNumStr = getAttributeValue(outputModuleNum, "max");
            if (!TextUtils.isEmpty(outputModuleNumStr)) {
                try {
                    ability.setOutputModuleNum(Integer.valueOf(outputModuleNumStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 出入门提醒能力
            Element doorTimeReminder = scpCapElem.element("doorTimeReminderCfg");
            // doorTimeReminderCfg is stored through setIsSupportTimeRemindCfg under the usual flag
            // rule.
            String doorTimeReminderCfg = getElementText(doorTimeReminder);
            if (TextUtils.isEmpty(doorTimeReminderCfg)) {
                ability.setIsSupportTimeRemindCfg(0);
            } else {
                if (doorTimeReminderCfg.equals("true")) {
                    ability.setIsSupportTimeRemindCfg(1);
                } else {
                    ability.setIsSupportTimeRemindCfg(0);
                }
            }

            // 输出模块配置能力
            Element outputModuleCfg = scpCapElem.element("outputModuleCfg");
            String outputModuleCfgStr = getElementText(outputModuleCfg);
            if (TextUtils.isEmpty(outputModuleCfgStr)) {
                ability.setIsSupportOutputModuleCfg(0);
            } else {
                if (outputModuleCfgStr.equals("true")) {
                    ability.setIsSupportOutputModuleCfg(1);
                } else {
                    ability.setIsSupportOutputModuleCfg(0);
                }
            }

            // 中继器配置能力
            Element repeaterModuleCfg = scpCapElem.element("repeaterModuleCfg");
            String repeaterModuleCfgStr = getElementText(repeaterModuleCfg);
            if (TextUtils.isEmpty(repeaterModuleCfgStr)) {
                ability.setIsSupportRepeaterModuleCfg(0);
            } else {
                if (repeaterModuleCfgStr.equals("true")) {
                    ability.setIsSupportRepeaterModuleCfg(1);
                } else {
                    ability.setIsSupportRepeaterModuleCfg(0);
                }
            }

            // 外置设备信号强度配置能力
            Element externalDeviceSignal = scpCapElem.element("externalDeviceSignal");
            // Only a literal "true" text marks external device signal support; the element's
            // presence alone is not enough.
            String externalDeviceSignalStr = getElementText(externalDeviceSignal);
            if (TextUtils.isEmpty(externalDeviceSignalStr)) {
                ability.setIsSupportExternalDeviceSignal(0);
            } else {
                if (externalDeviceSignalStr.equals("true")) {
                    ability.setIsSupportExternalDeviceSignal(1);
                } else {
                    ability.setIsSupportExternalDeviceSignal(0);
                }
            }

            // 电话配置能力
            Element phoneParamCfg = scpCapElem.element("phoneParamCfg");
            String phoneParamCfgStr = getElementText(phoneParamCfg);
            if (TextUtils.isEmpty(phoneParamCfgStr)) {
                ability.setIsSupportPhoneParamCfg(0);
            } else {
                if (phoneParamCfgStr.equals("true")) {
                    ability.setIsSupportPhoneParamCfg(1);
                } else {
                    ability.setIsSupportPhoneParamCfg(0);
                }
            }

            // 自定义布防配置能力
            Element zoneArmDisarm = scpCapElem.element("zoneArmDisarm");
            String zoneArmDisarmStr = getElementText(zoneArmDisarm);
            if (TextUtils.isEmpty(zoneArmDisarmStr)) {
                // 不支持自定义布防
                ability.setIsSupportCustomArmDisarm(0);
            } else {
                if (zoneArmDisarmStr.equals("true")) {
                    // 支持自定义布防
                    ability.setIsSupportCustomArmDisarm(1);
                } else {
                    // 不支持自定义布防
                    ability.setIsSupportCustomArmDisarm(0);
                }
            }

            // 自动注册探测器能力
            Element autoDetectorRegister = scpCapElem.element("autoDetectorRegister");
            String autoDetectorRegisterStr = getElementText(autoDetectorRegister);
            if (TextUtils.isEmpty(autoDetectorRegisterStr)) {
                // 不支持自动注册探测器
                ability.setIsSupportAutoDetectorRegister(0);
            } else {
                if (autoDetectorRegisterStr.equals("true")) {
                    // 支持自动注册探测器能力
                    ability.setIsSupportAutoDetectorRegister(1);
                } else {
                    // 不支持自动注册探测器
                    ability.setIsSupportAutoDetectorRegister(0);
                }
            }

            // 声音输出音量配置能力
            Element soundVolumn = scpCapElem.element("soundVolumCfg");
            String soundVolumnStr = getElementText(soundVolumn);
            if (TextUtils.isEmpty(soundVolumnStr)) {
                // 不支持声音输出音量配置
                ability.setIsSupportSoundVolumeCfg(0);
            } else {
                if (soundVolumnStr.equals("true")) {
                    // 支持声音输出音量配置能力
                    ability.setIsSupportSoundVolumeCfg(1);
                } else {
                    // 不支持声音输出音量配置
                    ability.setIsSupportSoundVolumeCfg(0);
                }
            }

            // 无线警号配置能力
            Element wirelessSirenCfg = scpCapElem.element("wirelessSirenCfg");
            String wirelessSirenCfgStr = getElementText(wirelessSirenCfg);
            if (TextUtils.isEmpty(wirelessSirenCfgStr)) {
                // 不支持无线警号配置
                ability.setIsSupportwirelessSirenCfg(0);
            } else {
                if (wirelessSirenCfgStr.equals("true")) {
                    // 支持无线警号配置
                    ability.setIsSupportwirelessSirenCfg(1);
                } else {
                    // 不支持无线警号配置
                    ability.setIsSupportwirelessSirenCfg(0);
                }
            }

            // 无线信号模式配置
            Element wirelessSignalMode = scpCapElem.element("wirelessSignalMode");
            String wirelessSignalModeStr = getElementText(wirelessSignalMode);
            if (TextUtils.isEmpty(wirelessSignalModeStr)) {
                // 不支持无线信号模式配置
                ability.setIsSupportWirelessSignalModeCfg(0);
            } else {
                if (wirelessSignalModeStr.equals("true")) {
                    // 支持无线信号模式配置
                    ability.setIsSupportWirelessSignalModeCfg(1);
                } else {
                    // 不支持无线信号模式配置
                    ability.setIsSupportWirelessSignalModeCfg(0);
                }
            }
        }
        // true means the document and its root were read, not that any field was found; a root
        // with no known children still returns true.
        return true;

    }

    /**
     * Reads motion and hide detection support. Unlike the exact "true" rule in the wireless
     * parser, any non-empty text counts as support, so <MotionDetection>false</MotionDetection>
     * still sets 1. getStringValue also collects text of child elements, so an element whose
     * children carry text counts too.
     */
    public static boolean parseVideoPicAbility(@NonNull String result, @NonNull AlarmHostAbility ability) {
        Document document = null;
        try {
            document = DocumentHelper.parseText(result);
        } catch (DocumentException e) {
            LogUtil.e("XmlParser", "parseVideoPicAbility error");

            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        // 是否支持配置移动侦测
        Element mdElem = root.element("MotionDetection");
        String mdValue = getElementText(mdElem);
        if (TextUtils.isEmpty(mdValue)) {
            // Only a missing element or one with no text at all gives 0.
            ability.setIsSupportMotionDetection(0);
        } else {
            ability.setIsSupportMotionDetection(1);
        }

        // 是否支持配置视频遮挡
        Element hdElem = root.element("HideDetection");
        String hdValue = getElementText(hdElem);
        if (TextUtils.isEmpty(hdValue)) {
            ability.setISupportHideDetection(0);
        } else {
            ability.setISupportHideDetection(1);
        }
        // Returns true whenever the root exists, even if neither element was present; both flags
        // are then 0.
        return true;
    }

    // 解析视频报警主机的配置能力
    public static boolean parseVideoAlarmHostAbility(boolean isNewCode,
                                                     @NonNull String result, @NonNull AlarmHostAbility ability) {
        // isNewCode only changes how the detector signal intensity flag is read further down;
        // every other field is read the same way for both values.
        Document document = null;
        try {
            document = DocumentHelper.parseText(result);
        } catch (DocumentException e) {
            LogUtil.e("XmlParser", "parseVideoAlarmHostAbility error");

            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        // 触发器相关配置
        Element triggerElement = root.element("Trigger");
        Element triggerConfigElement = null;
        if (triggerElement != null) {
            triggerConfigElement = triggerElement.element("TriggerConfig");
            if (triggerConfigElement != null) {
                // The trigger output delay bounds are stored as raw strings, not parsed. Each is
                // null when outputDelay lacks that attribute and an empty string when outputDelay
                // itself is missing. If Trigger or TriggerConfig is missing, neither setter is
                // called.
                String triggerDelayMin = getAttributeValue(
                        triggerConfigElement.element("outputDelay"), "min");
                String triggerDelayMax = getAttributeValue(
                        triggerConfigElement.element("outputDelay"), "max");
                ability.setTriggerDelayMin(triggerDelayMin);
                ability.setTriggerDelayMax(triggerDelayMax);
            }
        }

        // 子系统配置相关
        Element subsystemElement = root.element("SubSystem");
        Element subsystemConfigElement;
        Element sirenDelayTimeElement = null;
        if (subsystemElement != null) {
            String subsystemNumStr = getAttributeValue(subsystemElement.element("subSystemNo"), "opt");
            if (!TextUtils.isEmpty(subsystemNumStr)) {
                try {
                    // Counts the comma-separated options and subtracts one: opt="0,1,2,3,4" splits
                    // into 5 items and stores 4, while a single option "1" stores 0.
                    int subsystemNum = subsystemNumStr.split(",").length - 1;
                    ability.setSubSystemNum(subsystemNum);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The siren delay element is reached through SubSystem, SubSystemConfig and
            // Part1Config; a gap anywhere leaves sirenDelayTimeElement null and the support flag
            // 0.
            subsystemConfigElement = subsystemElement.element("SubSystemConfig");
            if (subsystemConfigElement != null) {
                Element part1ConfigElement = subsystemConfigElement.element("Part1Config");
                if (part1ConfigElement != null) {
                    sirenDelayTimeElement = part1ConfigElement.element("sirenDelayTime");
                }
            }
        }

        // 是否支持配置布撤防声音延时
        if (sirenDelayTimeElement != null) {
            // Support is flagged from the element's presence alone, before its bounds are read.
            ability.setIsSupportSirenDelayTime(1);
            try {
                // Both bounds share one try. A missing min attribute passes null to parseInt,
                // which throws NumberFormatException, so max is skipped as well. With min="0"
                // max="30" both 0 and 30 are stored.
                int sirenDelayMinTime = Integer.parseInt(getAttributeValue(sirenDelayTimeElement, "min"));
                ability.setSirenDelayMinTime(sirenDelayMinTime);
                int sirenDelayMaxTime = Integer.parseInt(getAttributeValue(sirenDelayTimeElement, "max"));
                ability.setSirenDelayMaxTime(sirenDelayMaxTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            ability.setIsSupportSirenDelayTime(0);
        }

        // Zone and its ZoneConfig are read without null checks, so this parse expects both to be
        // present in the reply.
        Element zoneElement = root.element("Zone");
        // 防区相关配置
        Element zoneConfigElement = zoneElement.element("ZoneConfig");

        // 设备类型范围选择
        Element detectorTypeElement = zoneConfigElement.element("detectorType");
        // detectorType and zoneType are overwritten with the wired zone values; WirelessZone
        // values go to separate setters below.
        ability.setDetectorType(getAttributeValue(detectorTypeElement, "opt"));

        // 是否支持获取探测器信号强度
        Element isSupportDetectorSignalIntensityElem =
                zoneConfigElement.element("isSupportDetectorSignalIntensity");
        // With isNewCode the element text decides: <isSupportDetectorSignalIntensity>false</...>
        // gives 0, and parseBooleanValue ignores case, so "TRUE" gives 1. Without it only presence
        // counts, so the same false element gives 1 and only a missing element gives 0.
        if (isNewCode) {
            boolean isSupportDetectorSignalIntensity = parseBooleanValue(isSupportDetectorSignalIntensityElem);
            ability.setIsSupportDetectorSignalIntensity(isSupportDetectorSignalIntensity ? 1 : 0);
        } else {
            if (isSupportDetectorSignalIntensityElem != null) {
                ability.setIsSupportDetectorSignalIntensity(1);
            } else {
                ability.setIsSupportDetectorSignalIntensity(0);
            }
        }

        // 无声状态使能配置
        Element muteEnabledConfigElem = zoneConfigElement.element("silentModeEnabled");
        // This flag and the next two depend only on whether the element exists; its text, even
        // "false", is not read.
        if (muteEnabledConfigElem != null) {
            ability.setIsSupportMuteEnabled(1);
        } else {
            ability.setIsSupportMuteEnabled(0);
        }

        //外出模式使能配置
        Element stayAwayEnabledElem = zoneConfigElement.element("stayAwayEnabled");
        if (stayAwayEnabledElem != null) {
            ability.setIsSupportStayAwayEnabled(1);
        } else {
            ability.setIsSupportStayAwayEnabled(0);
        }

        // 关联外部警灯的配置能力
        Element associateFlashLampElem = zoneConfigElement.element("associateFlashLamp");
        if (associateFlashLampElem != null) {
            ability.setIsSupportAssociateFlashLamp(1);
        } else {
            ability.setIsSupportAssociateFlashLamp(0);
        }

        // 防区类型范围
        Element zoneTypeElement = zoneConfigElement.element("zoneType");
        ability.setZoneType(getAttributeValue(zoneTypeElement, "opt"));

        // 防区号范围
        Element zoneNoElement = zoneConfigElement.element("zoneNo");
        // Unlike the wireless parser, zoneMin here comes from the reply's min attribute instead of
        // being fixed at 1; each bound is independent.
        String zoneNoMin = getAttributeValue(zoneNoElement, "min");
        if (!TextUtils.isEmpty(zoneNoMin)) {
            try {
                ability.setZoneMin(Integer.valueOf(zoneNoMin));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String zoneNoMax = getAttributeValue(zoneNoElement, "max");
        if (!TextUtils.isEmpty(zoneNoMax)) {
            try {
                ability.setZoneMax(Integer.valueOf(zoneNoMax));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 进入延时范围
        Element inDelayTime = zoneConfigElement.element("InDelayTime");
        // Delay bounds come from ZoneConfig here rather than from the root, but use the same
        // setters as the wireless-host parser, so both parsers write the same fields of ability.
        String inDelayTimeMin = getAttributeValue(inDelayTime, "min");
        if (!TextUtils.isEmpty(inDelayTimeMin)) {
            try {
                ability.setInDelayTimeMin(Integer.valueOf(inDelayTimeMin));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String inDelayTimeMax = getAttributeValue(inDelayTime, "max");
        if (!TextUtils.isEmpty(inDelayTimeMax)) {
            try {
                ability.setInDelayTimeMax(Integer.valueOf(inDelayTimeMax));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 离开延时范围
        Element outDelayTime = zoneConfigElement.element("OutDelayTime");
        String outDelayTimeMin = getAttributeValue(outDelayTime, "min");
        if (!TextUtils.isEmpty(outDelayTimeMin)) {
            try {
                ability.setOutDelayTimeMin(Integer.valueOf(outDelayTimeMin));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String outDelayTimeMax = getAttributeValue(outDelayTime, "max");
        if (!TextUtils.isEmpty(outDelayTimeMax)) {
            try {
                ability.setOutDelayTimeMax(Integer.valueOf(outDelayTimeMax));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 部分防区的子系统号范围
        Element subsystemNoElem = zoneConfigElement.element("subsystemNo");
        // A parsable max here replaces the subSystemNum set above from the SubSystem option count.
        // For example opt="0,1,2" first stores 2, then max="4" here overwrites it with 4.
        String subsystemNoStr = getAttributeValue(subsystemNoElem, "max");
        if (!TextUtils.isEmpty(subsystemNoStr)) {
            try {
                int subsystemNo = Integer.valueOf(subsystemNoStr);
                ability.setSubSystemNum(subsystemNo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 自定义布撤防
        Element zoneArmDisArmElem = zoneElement.element("zoneArmDisarm");
        // When zoneArmDisarm itself is missing, isSupportCustomArmDisarm is not written at all and
        // keeps its earlier value. Only the enabled child's exact "true" text gives 1.
        if (zoneArmDisArmElem != null) {
            String enabledValue = getElementText(zoneArmDisArmElem.element("enabled"));
            if (TextUtils.isEmpty(enabledValue)) {
                // 不支持自定义布防
                ability.setIsSupportCustomArmDisarm(0);
            } else {
                if (enabledValue.equals("true")) {
                    // 支持自定义布防
                    ability.setIsSupportCustomArmDisarm(1);
                } else {
                    // 不支持自定义布防
                    ability.setIsSupportCustomArmDisarm(0);
                }
            }
        }

        // 无线防区相关配置
        Element wirelessZoneElement = root.element("WirelessZone");
        // Presence of WirelessZone alone sets support to 1. Its ZoneConfig child is then read
        // without a null check, so a reply with WirelessZone is expected to contain it.
        if (wirelessZoneElement != null) {
            ability.setIsSupportWirelessZone(1);
            Element wirelessZoneConfigElement = wirelessZoneElement.element("ZoneConfig");

            // 设备类型范围选择
            Element wirelessDetectorTypeElement = wirelessZoneConfigElement.element("detectorType");
            // Wireless fields go to their own setters, so wired and wireless zone types, ranges
            // and delays are kept apart in ability.
            ability.setWirelessDetectorType(getAttributeValue(wirelessDetectorTypeElement, "opt"));

            // 防区类型范围
            Element wirelessZoneTypeElement = wirelessZoneConfigElement.element("zoneType");
            ability.setWirelessZoneType(getAttributeValue(wirelessZoneTypeElement, "opt"));

            // 防区号范围
            Element wirelessZoneNoElement = wirelessZoneConfigElement.element("zoneNo");
            // Wireless zone number bounds follow the same independent min and max rule as the
            // wired ones.
            String wirelessZoneNoMin = getAttributeValue(wirelessZoneNoElement, "min");
            if (!TextUtils.isEmpty(wirelessZoneNoMin)) {
                try {
                    ability.setWirelessZoneMin(Integer.valueOf(wirelessZoneNoMin));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String wirelessZoneNoMax = getAttributeValue(wirelessZoneNoElement, "max");
            if (!TextUtils.isEmpty(wirelessZoneNoMax)) {
                try {
                    ability.setWirelessZoneMax(Integer.valueOf(wirelessZoneNoMax));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 进入延时范围
            Element wirelessInDelayTimeElement = wirelessZoneConfigElement.element("InDelayTime");
            String wirelessInDelayTimeMin = getAttributeValue(wirelessInDelayTimeElement, "min");
            if (!TextUtils.isEmpty(wirelessInDelayTimeMin)) {
                try {
                    ability.setWirelessInDelayTimeMin(Integer.valueOf(wirelessInDelayTimeMin));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String wirelessInDelayTimeMax = getAttributeValue(wirelessInDelayTimeElement, "max");
            if (!TextUtils.isEmpty(wirelessInDelayTimeMax)) {
                try {
                    ability.setWirelessInDelayTimeMax(Integer.valueOf(wirelessInDelayTimeMax));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 离开延时范围
            Element wirelessOutDelayTimeElement = wirelessZoneConfigElement.element("OutDelayTime");
            String wirelessOutDelayTimeMin = getAttributeValue(wirelessOutDelayTimeElement, "min");
            if (!TextUtils.isEmpty(wirelessOutDelayTimeMin)) {
                try {
                    ability.setWirelessOutDelayTimeMin(Integer.valueOf(wirelessOutDelayTimeMin));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String wirelessOutDelayTimeMax = getAttributeValue(wirelessOutDelayTimeElement, "max");
            if (!TextUtils.isEmpty(wirelessOutDelayTimeMax)) {
                try {
                    ability.setWirelessOutDelayTimeMax(Integer.valueOf(wirelessOutDelayTimeMax));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 部分防区的子系统号范围
            String wirelessSubsystemNoStr = getAttributeValue(subsystemNoElem, "max");
            if (!TextUtils.isEmpty(wirelessSubsystemNoStr)) {
                try {
                    int subsystemNo = Integer.valueOf(wirelessSubsystemNoStr);
                    ability.setSubSystemNum(subsystemNo);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            // 无声状态使能配置
            Element wirelessMuteEnabledConfigElem = wirelessZoneConfigElement.element("silentModeEnabled");
            // As for wired zones, presence of each element alone sets these wireless flags.
            if (wirelessMuteEnabledConfigElem != null) {
                ability.setIsSupportWirelessMuteEnabled(1);
            } else {
                ability.setIsSupportWirelessMuteEnabled(0);
            }

            // 关联外部警灯的配置能力
            Element wirelessAssociateFlashLampElem = wirelessZoneConfigElement.element("associateFlashLamp");
            if (wirelessAssociateFlashLampElem != null) {
                ability.setIsSupportWirelessAssociateFlashLamp(1);
            } else {
                ability.setIsSupportWirelessAssociateFlashLamp(0);
            }


            //外出模式使能配置
            Element wirelessStayAwayEnabledElem = wirelessZoneConfigElement.element("stayAwayEnabled");
            if (wirelessStayAwayEnabledElem != null) {
                ability.setIsSupportWirelessStayAwayEnabled(1);
            } else {
                ability.setIsSupportWirelessStayAwayEnabled(0);
            }

            // 防拆输出联动
            Element tamperConfig = wirelessZoneElement.element("ZoneTamperConfig");
            // Tamper linkage support needs both ZoneTamperConfig and its associateAlarmOut child;
            // either missing gives 0.
            if (tamperConfig != null) {
                ability.setIsSupportAssociateAlarmOutEnabled(tamperConfig.element("associateAlarmOut") != null ? 1 : 0);
            } else {
                ability.setIsSupportAssociateAlarmOutEnabled(0);
            }

            // 无线防区自定义布撤防
            Element wirelessZoneArmDisarmElem = wirelessZoneElement.element("ZoneArmDisarm");
            // Lookup is case-sensitive, so this ZoneArmDisarm is a different name from the
            // zoneArmDisarm read under Zone. When it is missing, the wireless custom arm flag is
            // not written.
            if (wirelessZoneArmDisarmElem != null) {
                String enabledValue = getElementText(wirelessZoneArmDisarmElem.element("enabled"));
                if (TextUtils.isEmpty(enabledValue)) {
                    // 不支持自定义布撤防
                    ability.setWirelessZoneIsSupportCustomArmDisarm(0);
                } else {
                    if (enabledValue.equals("true")) {
                        // 支持自定义布撤防
                        ability.setWirelessZoneIsSupportCustomArmDisarm(1);
                    } else {
                        // 不支持自定义布防
                        ability.setWirelessZoneIsSupportCustomArmDisarm(0);
                    }
                }
            }
        } else {
            // 不支持无线防区
            ability.setIsSupportWirelessZone(0);
        }

        // 报警主机的联动通道: ZoneLinkageChannel
        Element zoneLinkageChannelElem = root.element("ZoneLinkageChannel");
        // Presence alone decides; a ZoneLinkageChannel element with any content gives 1.
        if (zoneLinkageChannelElem != null) {
            ability.setISupportZoneLinkageChannel(1);
        } else {
            ability.setISupportZoneLinkageChannel(0);
        }

        // Returns true once the root is read, whether or not Trigger, SubSystem or WirelessZone
        // were present.
        return true;

    }

    // 解析硬件能力（本地防区号和扩展防区号）
    public static boolean parseHardwareCapability(String result, AlarmHostAbility ability) {
        boolean isSuccessful;
        // Unlike the other ability parsers, this one returns false when HardwareCapability or
        // ZoneNum is missing. The whole body sits in one try, so a DocumentException from
        // parseText lands in the catch at the end and yields false.
        try {
            Document document = DocumentHelper.parseText(result);
            if (document == null) {
                return false;
            }
            Element root = document.getRootElement();
            if (root == null) {
                return false;
            }
            Element hardwareCapElem = root.element("HardwareCapability");
            if (hardwareCapElem == null) {
                return false;
            }
            Element zoneNumElem = hardwareCapElem.element("ZoneNum");
            if (zoneNumElem == null) {
                return false;
            }

            // 本地防区
            String localZoneNoMinStr = getAttributeValue(zoneNumElem.element("localZoneNo"), "min");
            if (!TextUtils.isEmpty(localZoneNoMinStr)) {
                try {
                    // Each bound read here is stored plus one: localZoneNo min="0" max="7" becomes
                    // localZoneMin 1 and localZoneMax 8.
                    ability.setLocalZoneMin(Integer.valueOf(localZoneNoMinStr) + 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String localZoneNoMaxStr = getAttributeValue(zoneNumElem.element("localZoneNo"), "max");
            if (!TextUtils.isEmpty(localZoneNoMaxStr)) {
                try {
                    ability.setLocalZoneMax(Integer.valueOf(localZoneNoMaxStr) + 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 扩展防区
            String extendZoneNoMinStr = getAttributeValue(zoneNumElem.element("extendZoneNo"), "min");
            // Extension bounds get the same plus-one shift: min="8" max="15" is stored as 9 and
            // 16. Each bound is skipped on its own if empty or not an integer.
            String extendZoneNoMaxStr = getAttributeValue(zoneNumElem.element("extendZoneNo"), "max");
            if (!TextUtils.isEmpty(extendZoneNoMinStr)) {
                try {
                    ability.setExtendZoneMin(Integer.valueOf(extendZoneNoMinStr) + 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(extendZoneNoMaxStr)) {
                try {
                    ability.setExtendZoneMax(Integer.valueOf(extendZoneNoMaxStr) + 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Success is reported even if none of the four bounds could be parsed, as long as
            // ZoneNum exists.
            isSuccessful = true;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            isSuccessful = false;
        }

        return isSuccessful;
    }

    // 获取报警主机的音量，当声音配置关闭时，音量值为0
    public static int getSpeakerVolume(@NonNull String input) {
        // Returns -1 when the text does not parse or has no root, 0 when the speaker is disabled,
        // and otherwise the volume text as an int.
        Document document = null;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return -1;
        }
        if (document == null) {
            return -1;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return -1;
        }
        // SpeakerCfg is dereferenced without a null check, so the reply is expected to contain it.
        Element speakerCfg = root.element("SpeakerCfg");
        boolean isOpen = parseBooleanValue(speakerCfg.element("enabled"));
        // parseIntValue turns a missing or non-numeric volume into 0 and logs a format error, so
        // an enabled speaker with bad volume text also reads as 0.
        int volume = parseIntValue(speakerCfg.element("volume"));
        // The enabled check overrides the volume already read: enabled false with volume 7 returns
        // 0.
        if (!isOpen) {
            volume = 0;
        }
        return volume;
    }

    /**
     * Reads the same SpeakerCfg enabled value as getSpeakerVolume. A parse failure, a missing root
     * and a disabled speaker all return false, so the result alone does not tell them apart.
     */
    public static boolean isSpeakerEnabled(@NonNull String input) {
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        Element speakerCfg = root.element("SpeakerCfg");
        return parseBooleanValue(speakerCfg.element("enabled"));
    }

    /**
     * Builds one TimeSchedule per Node child of List, in document order, with index set to the
     * node's position. Returns null when the text does not parse and an empty list when List has
     * no Node children; List itself must exist.
     */
    public static List<TimeSchedule> parseTimeSchedules(@NonNull String input) {
        Document document;
        List<TimeSchedule> timeSchedules = new ArrayList<>();
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        Element list = root.element("List");
        List<Element> nodeElnmentList = list.elements("Node");
        for (int i = 0; i < nodeElnmentList.size(); i++) {
            Element node = nodeElnmentList.get(i);
            TimeSchedule timeSchedule = new TimeSchedule();
            timeSchedule.setIndex(i);
            // id 防区号
            List<Integer> zoneNoList = new ArrayList<>();
            // The id text is a comma-separated list of zone numbers. Empty pieces are skipped, so
            // "1,,3" gives [1, 3] and an empty id gives an empty list. A non-numeric piece throws
            // NumberFormatException out of the method.
            String[] zoneNoArray = getNodeText(node.element("id")).split(",");
            for (int zoneNo = 0; zoneNo < zoneNoArray.length; zoneNo++) {
                if (!TextUtils.isEmpty(zoneNoArray[zoneNo])) {
                    zoneNoList.add(Integer.valueOf(zoneNoArray[zoneNo]));
                }
            }
            timeSchedule.addZoneNoList(zoneNoList);

            // enabled
            timeSchedule.setEnable(parseBooleanValue(node.element("enabled")));

            // reminderName
            timeSchedule.setReminderName(getNodeText(node.element("reminderName")));

            // weekday
            Element weekday = node.element("Weekday");
            List<Integer> weekIndexList = new ArrayList<>();
            // Weekday and its index child are expected. Pieces are not filtered here as they are
            // for id, so every piece must parse: "1,3,5" gives [1, 3, 5], while an empty index
            // text throws NumberFormatException.
            String[] weekIndexArray = getNodeText(weekday.element("index")).split(",");
            for (int j = 0; j < weekIndexArray.length; j++) {
                weekIndexList.add(Integer.valueOf(weekIndexArray[j]));
            }

            // SchedTimeList
            Element schedTimeList = weekday.element("SchedTimeList");
            String startTime = getNodeText(schedTimeList.element("startTime"));
            String endTime = getNodeText(schedTimeList.element("endTime"));
            try {
                // Times are split into hour and minute and zero-padded: "8:5" becomes "08:05", and
                // a seconds part as in "08:30:00" is dropped, giving "08:30".
                int startTimeH = Integer.parseInt(startTime.split(":")[0]);
                int startTimeM = Integer.parseInt(startTime.split(":")[1]);
                timeSchedule.setStartTime(String.format("%1$02d:%2$02d", startTimeH, startTimeM));
                int endTimeH = Integer.parseInt(endTime.split(":")[0]);
                int endTimeM = Integer.parseInt(endTime.split(":")[1]);
                timeSchedule.setEndTime(String.format("%1$02d:%2$02d", endTimeH, endTimeM));
            } catch (NumberFormatException e) {
                // If any part is not a number, the raw start and end strings replace anything set
                // in the try, even a start time that had already been formatted.
                e.printStackTrace();
                // 获取的开始时间和结束时间不合法
                timeSchedule.setStartTime(startTime);
                timeSchedule.setEndTime(endTime);
            }
            // The week list is added after the times and outside the try, so it is kept whether or
            // not the times parsed.
            timeSchedule.addWeekList(weekIndexList);

            timeSchedules.add(timeSchedule);
        }
        return timeSchedules;
    }

    public static boolean parseTimeRemindAbility(@NonNull String input, AlarmHostAbility ability) {
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        Element listElement = root.element("List");
        // maxSize is an attribute of the List element. A missing List or attribute leaves
        // timeRemindMaxSize unchanged, and a non-integer value is not caught here, so it throws
        // out of the method.
        String maxSizeStr = getAttributeValue(listElement, "maxSize");
        if (!TextUtils.isEmpty(maxSizeStr)) {
            //动态可配置的最大值数量
            ability.setTimeRemindMaxSize(Integer.valueOf(maxSizeStr));
        }
        return true;
    }

    public static boolean parsePhoneCfgAbility(@NonNull String input, AlarmHostAbility ability) {
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        Element phoneList = root.element("PhoneList");
        // Returns false when PhoneList is missing, after the document has parsed.
        if (phoneList == null) {
            return false;
        }
        Element customInterval = phoneList.element("customInterval");
        // The minimum interval is the smallest of customInterval's min and every numeric option in
        // interval's opt, with "custom" skipped. For min="5" and opt="10,3,custom", min starts at
        // 5, 10 is larger, 3 replaces it, and 3 is stored.
        int min = 0;
        String minStr = getAttributeValue(customInterval, "min");
        if (!TextUtils.isEmpty(minStr)) {
            // minStr and maxStr are parsed without a catch, so non-integer bounds throw out of
            // this method.
            min = Integer.valueOf(minStr);
            ability.setPhoneCfgMinInterval(min);
        }
        String maxStr = getAttributeValue(customInterval, "max");
        if (!TextUtils.isEmpty(maxStr)) {
            ability.setPhoneCfgMaxInterval(Integer.valueOf(maxStr));
        }
        Element interval = phoneList.element("interval");
        String intervalOpt = getAttributeValue(interval, "opt");
        // The raw opt string, custom entry included, is stored as given; null when the attribute
        // is missing.
        ability.setPhoneCfgIntervals(intervalOpt);
        if (!TextUtils.isEmpty(intervalOpt)) {
            String[] intervals = intervalOpt.split(",");
            // hasMin starts true only when customInterval gave a minimum, so without it the first
            // numeric option seeds min. With opt="custom" alone and no min, the loop sets nothing
            // and 0 is stored.
            boolean hasMin = !TextUtils.isEmpty(minStr);
            for (String item : intervals) {
                if (!item.equals("custom")) {
                    int intervalNumber = Integer.valueOf(item);
                    if (!hasMin || intervalNumber < min) {
                        min = intervalNumber;
                        hasMin = true;
                    }
                }
            }
            ability.setPhoneCfgMinInterval(min);
        }

        Element nonZoneReport = phoneList.element("nonZoneReport");
        // The nonZoneReport options are stored as one raw string.
        ability.setPhoneCfgNonzoneReports(getAttributeValue(nonZoneReport, "opt"));
        return true;
    }

    public static boolean parseWhitePhoneCfgAbility(@NonNull String input, AlarmHostAbility ability) {
        // Same reading as parsePhoneCfgAbility, applied to a white-list PhoneList and written
        // through the WhitePhoneCfg setters: min="2" with opt="5,1" stores 1 as the minimum.
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        Element phoneList = root.element("PhoneList");
        if (phoneList == null) {
            return false;
        }
        Element customInterval = phoneList.element("customInterval");
        int min = 0;
        String minStr = getAttributeValue(customInterval, "min");
        if (!TextUtils.isEmpty(minStr)) {
            min = Integer.valueOf(minStr);
            ability.setWhitePhoneCfgMinInterval(min);
        }
        String maxStr = getAttributeValue(customInterval, "max");
        if (!TextUtils.isEmpty(maxStr)) {
            ability.setWhitePhoneCfgMaxInterval(Integer.valueOf(maxStr));
        }
        Element interval = phoneList.element("interval");
        String intervalOpt = getAttributeValue(interval, "opt");
        ability.setWhitePhoneCfgIntervals(intervalOpt);
        if (!TextUtils.isEmpty(intervalOpt)) {
            String[] intervals = intervalOpt.split(",");
            boolean hasMin = !TextUtils.isEmpty(minStr);
            for (String item : intervals) {
                if (!item.equals("custom")) {
                    int intervalNumber = Integer.valueOf(item);
                    if (!hasMin || intervalNumber < min) {
                        min = intervalNumber;
                        hasMin = true;
                    }
                }
            }
            ability.setWhitePhoneCfgMinInterval(min);
        }

        Element nonZoneReport = phoneList.element("nonZoneReport");
        ability.setWhitePhoneCfgNonzoneReports(getAttributeValue(nonZoneReport, "opt"));
        return true;
    }

    // 中继器
    public static ArrayList<Repeater> parseRepeaters(@NonNull String input) {
        // Each DeviceParam under List becomes a Repeater whose id is its position (0, 1, 2 and so
        // on), not a value from the reply; only serialNo is read. List must be present.
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        Element list = root.element("List");

        List<Element> repeaterParamList = list.elements("DeviceParam");
        ArrayList<Repeater> repeaters = new ArrayList<>();
        for (int i = 0; i < repeaterParamList.size(); i++) {
            Repeater repeater = new Repeater();
            Element repeaterParam = repeaterParamList.get(i);
            repeater.setSeq(getNodeText(repeaterParam.element("serialNo")));
            repeater.setId(i);
            repeaters.add(repeater);
        }
        return repeaters;
    }

    // 输出模块
    public static ArrayList<OutputModule> parseOutputModules(@NonNull String input) {
        // Each ModuleParam under List becomes an OutputModule; List must be present.
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        Element list = root.element("List");

        List<Element> outputModuleList = list.elements("ModuleParam");
        ArrayList<OutputModule> outputModules = new ArrayList<>();
        for (Element element : outputModuleList) {
            OutputModule outputModule = new OutputModule();
            outputModule.setSeq(getNodeText(element.element("serialNo")));
            // The module id comes from the addr element; a missing or non-numeric addr gives 0, so
            // two such modules both get id 0.
            int addr = parseIntValue(element.element("addr"));
            outputModule.setId(addr);
            outputModules.add(outputModule);
        }
        return outputModules;
    }

    // 遥控列表
    public static ArrayList<RemoteControl> parseRemoteControls(@NonNull String input, String deviceSerial) {
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        // List
        Element list = root.element("List");

        List<Element> nodeList = list.elements("Node");
        ArrayList<RemoteControl> remoteControls = new ArrayList<>();
        for (Element element : nodeList) {
            RemoteControl remoteControl = new RemoteControl();
            // Node ids in the reply start at 1 and are stored minus one: id 1 becomes 0. A missing
            // id parses as 0 and is stored as -1.
            int id = parseIntValue(element.element("id"));
            remoteControl.setId(id - 1);
            boolean enable = parseBooleanValue(element.element("enable"));
            remoteControl.setEnable(enable);
            // The serial number is read from DevSn, with that exact capitalisation.
            String sn = getNodeText(element.element("DevSn"));
            remoteControl.setSerialNo(sn);
            int subSystemId = parseIntValue(element.element("subSystemID"));
            // A missing or non-numeric subSystemID stores 0.
            remoteControl.setJointSubsystemID(subSystemId);

            Element nameElement = element.element("name");
            // name is set only when the element exists, so a missing name leaves RemoteControl's
            // default, while a present empty element sets an empty string.
            if (nameElement != null) {
                remoteControl.setName(getNodeText(nameElement));
            }
            // Every remote control in the list carries the deviceSerial passed by the caller.
            remoteControl.setDeviceSerial(deviceSerial);
            remoteControls.add(remoteControl);
        }
        return remoteControls;
    }

    // 设备信号强度，以序列号为键
    public static Map<String, Signal> parseSignalMap(@NonNull String input) {
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        // DeviceSignalParam elements are read directly under root, with no List wrapper, unlike
        // the other list parsers.
        List<Element> nodeList = root.elements("DeviceSignalParam");
        Map<String, Signal> signalMap = new HashMap<>();
        for (Element element : nodeList) {
            Signal signal = new Signal();
            String type = getNodeText(element.element("type"));
            // A missing or non-numeric signalIntensity stores 0.
            int signalPower = parseIntValue(element.element("signalIntensity"));
            String serNum = getNodeText(element.element("serialNo"));
            signal.setType(type);
            signal.setSerial(serNum);
            signal.setSignalPower(signalPower);
            // Keyed by serialNo: a later node with the same serial replaces the earlier one, and
            // nodes lacking serialNo all collide on one key, so only the last of them is kept.
            signalMap.put(serNum, signal);
        }
        return signalMap;
    }

    // 触发器输出及其状态
    public static List<Output> parseOutputsWithStatus(@NonNull String input, NET_DVR_ALARMHOST_MAIN_STATUS_V40 netDvrAlarmhostMainStatusV40) {
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        // List
        Element list = root.element("List");

        List<Element> nodeList = list.elements("Node");
        ArrayList<Output> outputs = new ArrayList<>();
        // Nodes with an empty or missing id are skipped entirely; otherwise the id must be an
        // integer, or Integer.valueOf throws out of the method.
        for (Element element : nodeList) {
            // ID 从1开始
            String idList = getNodeText(element.element("id"));
            if (!TextUtils.isEmpty(idList)) {
                int id = Integer.valueOf(idList);
                Output output = new Output();
                String name = getNodeText(element.element("name"));
                output.setName(name);
                int moudleAddress = parseIntValue(element.element("ModuleAddress"));
                output.setOutputModuleNo(moudleAddress);
                int triggerIndex = parseIntValue(element.element("TriggerIndex"));
                output.setTriggerIndex(triggerIndex);
                // 设置 id
                output.setId(id - 1);
                // 查询 outputState
                boolean enable = netDvrAlarmhostMainStatusV40.byAlarmOutStatus[id - 1] == 1;
                // The enabled state comes from the SDK status structure, not the XML: reply id 3
                // reads byAlarmOutStatus[2], and only a byte equal to 1 counts as enabled. The id
                // is stored zero-based, and an id above the array length throws
                // ArrayIndexOutOfBoundsException.
                output.setEnable(enable);

                // duration
                Element delay = element.element("delay");
                // Duration is written only when a delay element exists, so Output keeps its
                // default otherwise; a non-numeric delay stores 0.
                if (delay != null) {
                    output.setDuration(parseIntValue(delay));
                }
                outputs.add(output);
            }
        }
        return outputs;
    }

    // 触发器输出
    public static List<Output> parseOutputs(@NonNull String input) {
        // Same node handling as parseOutputsWithStatus but without the status structure, so
        // setEnable is never called and each Output keeps its default enable state.
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        // List
        Element list = root.element("List");

        List<Element> nodeList = list.elements("Node");
        ArrayList<Output> outputs = new ArrayList<>();
        for (Element element : nodeList) {
            // ID 从1开始
            String idList = getNodeText(element.element("id"));

            // Nodes without id text are skipped; a non-integer id throws out of the method.
            if (!TextUtils.isEmpty(idList)) {
                int id = Integer.valueOf(idList);
                Output output = new Output();
                String name = getNodeText(element.element("name"));
                output.setName(name);
                int moudleAddress = parseIntValue(element.element("ModuleAddress"));
                output.setOutputModuleNo(moudleAddress);
                int triggerIndex = parseIntValue(element.element("TriggerIndex"));
                output.setTriggerIndex(triggerIndex);
                // 设置 id
                output.setId(id - 1);

                // duration
                Element delay = element.element("delay");
                if (delay != null) {
                    output.setDuration(parseIntValue(delay));
                }
                outputs.add(output);
            }
        }
        return outputs;
    }

    public static List<PhoneParam> parsePhoneParams(@NonNull String input) {
        // Reads the Node entries of PhoneList, which must be present. Unlike remote controls and
        // outputs, id is stored exactly as in the reply, with no minus one.
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        // PhoneList
        Element phoneList = root.element("PhoneList");
        List<Element> phoneCfgList = phoneList.elements("Node");
        ArrayList<PhoneParam> phoneParamsList = new ArrayList<>();
        for (Element element : phoneCfgList) {
            PhoneParam phoneParam = new PhoneParam();
            // ID
            int id = parseIntValue(element.element("id"));
            phoneParam.setId(id);

            // enable
            boolean enable = parseBooleanValue(element.element("enabled"));
            phoneParam.setEnable(enable);

            // The number is read from the phone element; missing elements throughout give empty
            // strings.
            String desc = getNodeText(element.element("phone"));
            phoneParam.setPhoneNum(desc);

            // interval, customInterval and both report fields are kept as raw text, not parsed.
            String interval = getNodeText(element.element("interval"));
            phoneParam.setInterval(interval);

            String customInterval = getNodeText(element.element("customInterval"));
            phoneParam.setCustomInterval(customInterval);

            String zoneReport = getNodeText(element.element("zoneReport"));
            phoneParam.setZoneReport(zoneReport);

            String nonZoneReport = getNodeText(element.element("nonZoneReport"));
            phoneParam.setNonZoneReport(nonZoneReport);

            phoneParamsList.add(phoneParam);
        }
        return phoneParamsList;
    }

    public static List<WhitePhone> parseWhitePhones(@NonNull String input) {
        // White-list entries are PhoneCfg children of PhoneList, not Node, and each carries a
        // Right element for permissions.
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        // PhoneList
        Element phoneList = root.element("PhoneList");
        List<Element> phoneCfgList = phoneList.elements("PhoneCfg");
        ArrayList<WhitePhone> whitePhonesList = new ArrayList<>();
        for (Element element : phoneCfgList) {
            WhitePhone phoneParam = new WhitePhone();
            // ID
            int id = parseIntValue(element.element("id"));
            phoneParam.setId(id);

            // enable
            boolean enable = parseBooleanValue(element.element("enabled"));
            phoneParam.setEnable(enable);

            // The number element here is named phoneNumber, not phone as in parsePhoneParams.
            String phoneNum = getNodeText(element.element("phoneNumber"));
            phoneParam.setPhoneNum(phoneNum);

            // Right is read without a null check, so every PhoneCfg needs it. Each permission is
            // true only when its text parses to the integer 1, so "true" or a missing child gives
            // false.
            int armRight = parseIntValue(element.element("Right").element("armRight"));
            phoneParam.setArmRight(armRight == 1);

            int disarmRight = parseIntValue(element.element("Right").element("disarmRight"));
            phoneParam.setDisarmRight(disarmRight == 1);

            int clearAlarmRight = parseIntValue(element.element("Right").element("clearAlarmRight"));
            phoneParam.setClearAlarmRight(clearAlarmRight == 1);

            String interval = getNodeText(element.element("interval"));
            phoneParam.setInterval(interval);

            String customInterval = getNodeText(element.element("customInterval"));
            phoneParam.setCustomInterval(customInterval);

            String zoneReport = getNodeText(element.element("zoneReport"));
            phoneParam.setZoneReport(zoneReport);

            String nonZoneReport = getNodeText(element.element("nonZoneReport"));
            phoneParam.setNonZoneReport(nonZoneReport);

            whitePhonesList.add(phoneParam);
        }
        return whitePhonesList;
    }

    public static List<Siren> parseSirens(@NonNull String input) {
        // Reads SirenParam entries under List, which must be present. id is kept as in the reply.
        Document document;
        try {
            document = DocumentHelper.parseText(input);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return null;
        }
        if (document == null) {
            return null;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return null;
        }
        // List
        Element list = root.element("List");
        // SirenParam
        List<Element> sirenList = list.elements("SirenParam");
        ArrayList<Siren> sirens = new ArrayList<>();
        for (Element element : sirenList) {
            Siren siren = new Siren();
            // ID
            int id = parseIntValue(element.element("id"));
            siren.setId(id);

            // enable
            boolean enable = parseBooleanValue(element.element("enabled"));
            siren.setEnable(enable);

            String serialNum = getNodeText(element.element("serialNo"));
            siren.setSeq(serialNum);

            // heartBeatCycle is kept as raw text, while volume below is parsed, with 0 for missing
            // or non-numeric text.
            String heartTime = getNodeText(element.element("heartBeatCycle"));
            siren.setHeartBeatCycle(heartTime);

            String name = getNodeText(element.element("sirenName"));
            siren.setName(name);

            int volumn = parseIntValue(element.element("volume"));
            siren.setVolume(volumn);

            sirens.add(siren);
        }
        return sirens;
    }

    /**
     * Reads an enabled element directly under root. A parse failure, a missing root or element,
     * and any text other than "true" in any case all give false.
     */
    public static boolean isEnabled(String result) {
        Document document;
        try {
            document = DocumentHelper.parseText(result);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostRequestError.getInstance().getErrorPair(3);
            return false;
        }
        if (document == null) {
            return false;
        }
        Element root = document.getRootElement();
        if (root == null) {
            return false;
        }
        Element enabledElem = root.element("enabled");
        if (enabledElem == null) {
            return false;
        }
        return parseBooleanValue(enabledElem);
    }

    public static void handleResponseStatus(String input) {
        // Tries the input as JSON first; only when JacksonUtil returns null does it fall back to
        // the XML pull parser. If both give null, nothing is reported.
        ResponseStatus errorStatus = JacksonUtil.fromJson(input, ResponseStatus.class);
        if (errorStatus != null) {
            reportLastSdkError(errorStatus.getStatusCode(), errorStatus.getSubStatusCode());
        } else {
            ResponseStatusParam responseStatusParam = ResponseStatusXmlParseByPull.parse(input);
            if (responseStatusParam != null) {
                reportLastSdkError(responseStatusParam.getStatusCode(), responseStatusParam.getSubStatusCode());
            }
        }
    }

    /**
     * Fetches the last error from the HCNetSDK JNA instance and passes it to
     * HCNetSdkError.getErrorPair; the returned pair is not kept.
     */
    private static void reportLastSdkError(int statusCode, String subStatusCode) {
        int sdkError = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
        HCNetSdkError.getInstance().getErrorPair(sdkError);
    }

    public static void handleStatusError(@NonNull String entity) {
        // 根据返回的状态信息处理错误
        ResponseStatusParam responseStatusParam = ResponseStatusXmlParseByPull.parse(entity);
        // A null result from the pull parser means nothing is reported. Otherwise status codes 2,
        // 4 and 6 are matched against known sub-status strings, each mapped to its own
        // AlarmHostRequestError code, and anything unmatched goes to HCNetSdkError with the SDK's
        // last error.
        if (responseStatusParam != null) {
            int statusCode = responseStatusParam.getStatusCode();
            String subStatusCode;
            switch (statusCode) {
                case 2:
                    subStatusCode = responseStatusParam.getSubStatusCode();
                    // With status 2 an empty sub-status reports nothing; the SDK fallback runs
                    // only for a non-empty sub-status that matches none of the three names.
                    if (!TextUtils.isEmpty(subStatusCode)) {
                        if (subStatusCode.equals("outputModuleBusy")) {
                            AlarmHostRequestError.getInstance().getErrorPair(13);
                        } else if (subStatusCode.equals("repeaterBusy")) {
                            AlarmHostRequestError.getInstance().getErrorPair(14);
                        } else if (subStatusCode.equals("wirelessSirenBusy")) {
                            AlarmHostRequestError.getInstance().getErrorPair(15);
                        } else {
                            HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                        }
                    }
                    break;
                case 4:
                    subStatusCode = responseStatusParam.getSubStatusCode();
                    // Status 4 follows the same rule: an empty sub-status is ignored, and only an
                    // unknown non-empty one reaches the SDK fallback.
                    if (!TextUtils.isEmpty(subStatusCode)) {
                        if (subStatusCode.equals("remoterAlreadyRegistered")) {
                            AlarmHostRequestError.getInstance().getErrorPair(21);
                        } else if (subStatusCode.equals("remoterSerialNumberError")) {
                            AlarmHostRequestError.getInstance().getErrorPair(22);
                        } else if (subStatusCode.equals("repeaterSerialNumberError")) {
                            AlarmHostRequestError.getInstance().getErrorPair(23);
                        } else if (subStatusCode.equals("outputModuleSerialNumberError")) {
                            AlarmHostRequestError.getInstance().getErrorPair(24);
                        } else if (subStatusCode.equals("inputTextEmpty")) {
                            AlarmHostRequestError.getInstance().getErrorPair(28);
                        } else if (subStatusCode.equals("registerFailed")) {
                            AlarmHostRequestError.getInstance().getErrorPair(30);
                        } else {
                            HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                        }
                    }
                    break;
                case 6:
                    subStatusCode = responseStatusParam.getSubStatusCode();
                    // Status 6 differs: an empty sub-status falls back to the SDK's last error
                    // instead of being ignored.
                    if (TextUtils.isEmpty(subStatusCode)) {
                        HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                    } else if (subStatusCode.equals("remoteControllerAlreadyAdded")) {
                        AlarmHostRequestError.getInstance().getErrorPair(4);
                    } else if (subStatusCode.equals("repeaterAlreadyAdded")) {
                        AlarmHostRequestError.getInstance().getErrorPair(5);
                    } else if (subStatusCode.equals("outputModuleAlreadyAdded")) {
                        AlarmHostRequestError.getInstance().getErrorPair(6);
                    } else if (subStatusCode.equals("wirelessSirenAlreadyAdded")) {
                        AlarmHostRequestError.getInstance().getErrorPair(7);
                    } else if (subStatusCode.equals("noFreeSpaceOfStoragePool")) {
                        AlarmHostRequestError.getInstance().getErrorPair(8);
                    } else if (subStatusCode.equals("outputModuleOffline")) {
                        AlarmHostRequestError.getInstance().getErrorPair(9);
                    } else if (subStatusCode.equals("repeaterOffline")) {
                        AlarmHostRequestError.getInstance().getErrorPair(10);
                    } else if (subStatusCode.equals("remoteControllerOffline")) {
                        AlarmHostRequestError.getInstance().getErrorPair(11);
                    } else if (subStatusCode.equals("wirelessSirenOffline")) {
                        AlarmHostRequestError.getInstance().getErrorPair(12);
                    } else if (subStatusCode.equals("noFreeSpaceOfStoragePool")) {
                        AlarmHostRequestError.getInstance().getErrorPair(8);
                    } else if (subStatusCode.equals("GprsPhoneConflict")) {
                        AlarmHostRequestError.getInstance().getErrorPair(20);
                    } else if (subStatusCode.equals("errorDetectorSerialNo")) {
                        AlarmHostRequestError.getInstance().getErrorPair(27);
                    } else if (subStatusCode.equals("detectorTypeNotSupport")) {
                        // 探测器类型不支持
                        AlarmHostRequestError.getInstance().getErrorPair(26);
                    } else if (subStatusCode.equals("nameExist")) {
                        // 名称已经存在
                        AlarmHostRequestError.getInstance().getErrorPair(25);
                    } else if (subStatusCode.equals("nameContainsInvalidCharcters")) {
                        // 名称包含非法字符
                        AlarmHostRequestError.getInstance().getErrorPair(29);
                    } else if (subStatusCode.equals("zoneAlarm")) {
                        // 当前防区正在报警
                        AlarmHostRequestError.getInstance().getErrorPair(31);
                    } else {
                        HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                    }
                    break;
                default:
                    // Any other status code goes straight to the SDK fallback without reading the
                    // sub-status.
                    HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                    break;
            }
        }
    }

    /**
     * Returns getStringValue, which joins the text of the element and all its descendants without
     * trimming; a null element gives an empty string. getNodeText below returns the same result.
     */
    private static String getElementText(Element element) {
        return element != null ? element.getStringValue() : "";
    }

    /**
     * A null element gives an empty string, but a present element lacking the attribute gives null
     * from dom4j. Callers either guard both with TextUtils.isEmpty or pass the value on as is.
     */
    private static String getAttributeValue(Element element,
                                            String attributeName) {
        return element != null ? element.attributeValue(attributeName) : "";
    }

    /**
     * Never throws: a missing element, empty text or text with spaces such as " 5 " all fail
     * parseInt and give 0 with a log line, so a 0 from here looks the same as a real 0.
     */
    private static int parseIntValue(Element element) {
        int result;
        try {
            result = Integer.parseInt(getNodeText(element));
        } catch (NumberFormatException e) {
            result = 0;
            LogUtil.e("XmlParser", "Format Error");
        }
        return result;
    }

    /**
     * A null element gives false. Otherwise Boolean.parseBoolean accepts "true" in any case and
     * returns false for everything else, including "1" and " true".
     */
    private static boolean parseBooleanValue(Element element) {
        return element != null && Boolean.parseBoolean(getNodeText(element));
    }

    /**
     * Same result as getElementText; the list parsers and the two value helpers above use this
     * one.
     */
    private static String getNodeText(Element element) {
        return element != null ? element.getStringValue() : "";
    }
}
