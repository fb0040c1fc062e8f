/*
 * Turns XML capability and configuration replies from an alarm host (ISAPI replies, per the method
 * docs) into entity objects and ability flags. Each public method parses the text with dom4j's
 * DocumentHelper, walks down from the root element and either fills a caller-supplied
 * AlarmHostAbility or AlarmHostDevice or builds and returns a list or map. The private helpers at
 * the bottom turn missing elements into empty strings, 0 or false, so most absent fields end up as
 * defaults instead of errors. A DocumentException is caught and reported through
 * AlarmHostError.getErrorPair(3), and the method then returns false, null or -1. The last public
 * methods map device response statuses onto error pairs; the class holds no state of its own.
 */
package hik.pm.business.alarmhost.model.business.xmlparse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;

import hik.pm.business.alarmhost.common.JacksonUtil;
import hik.pm.business.alarmhost.error.AlarmHostError;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.PhoneParam;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.ResponseStatusParam;
import hik.pm.business.alarmhost.model.entity.Signal;
import hik.pm.business.alarmhost.model.entity.TimeSchedule;
import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.business.alarmhost.model.entity.TriggerRelayCap;
import hik.pm.business.alarmhost.model.entity.WhitePhone;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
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
 * This class is used to parse different XMl data.
 */
public class XmlParser {
    /**
     * 解析无线报警主机的能力
     */
    public static boolean parseAlarmHostAbility(@NonNull String xml, @NonNull AlarmHostAbility ability) {
        // Numeric limits come from the "max" or "min" attributes of root children, and yes/no
        // capabilities come from element text. Returns true whenever the XML parses, even if every
        // element is missing; false comes only from a DocumentException or a null document or
        // root.
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return false;
            }
            String str;
            // getAttributeValue yields "" when the element is missing, and dom4j's attributeValue
            // yields null when the attribute is missing. TextUtils.isEmpty covers both, so the
            // setter is skipped and the ability keeps its earlier value.
            str = getAttributeValue(root.element("partitionNum"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setSubSystemNo(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(root.element("zoneNum"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    // Integer.valueOf runs before either setter, so the zone maximum and the fixed
                    // minimum of 1 are either both written or both left alone.
                    ability.setSupportZoneNoMax(Integer.valueOf(str));
                    ability.setSupportZoneNoMin(1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(root.element("whiteListPhoneNum"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setWhiteListNum(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(root.element("remoteControllerNum"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setRemoteControlNum(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(root.element("relayNum"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setRelayNum(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Flags match the exact, case-sensitive text "true", so "TRUE", "1" or a missing
            // element all give 0. getElementBoolean, used elsewhere, goes through
            // Boolean.parseBoolean and ignores case.
            str = getElementText(root.element("isSupportSoundCfg"));
            if (TextUtils.isEmpty(str)) {
                ability.setSupportSoundCfg(0);
            } else if (str.equals("true")) {
                ability.setSupportSoundCfg(1);
            } else {
                ability.setSupportSoundCfg(0);
            }
            str = getElementText(root.element("whiteListPhoneCfg"));
            if (TextUtils.isEmpty(str)) {
                ability.setSupportWhiteListCfg(0);
            } else if (str.equals("true")) {
                ability.setSupportWhiteListCfg(1);
            } else {
                ability.setSupportWhiteListCfg(0);
            }
            str = getElementText(root.element("RelayListCfg"));
            if (TextUtils.isEmpty(str)) {
                ability.setSupportTriggerCfg(0);
            } else if (str.equals("true")) {
                ability.setSupportTriggerCfg(1);
            } else {
                ability.setSupportTriggerCfg(0);
            }
            str = getElementText(root.element("RemoteCtrllerListCfg"));
            if (TextUtils.isEmpty(str)) {
                ability.setSupportRemoteControlCfg(0);
            } else if (str.equals("true")) {
                ability.setSupportRemoteControlCfg(1);
            } else {
                ability.setSupportRemoteControlCfg(0);
            }
            // The option list is stored as the raw string without an empty check. It is null when
            // the attribute is absent and "" when the element is absent.
            str = getAttributeValue(root.element("detectorType"), "opt");
            ability.setDetectorType(str);
            str = getAttributeValue(root.element("zoneType"), "opt");
            ability.setZoneType(str);
            // The min and max attributes are read and checked separately, so one bound can be set
            // while the other keeps its previous value.
            str = getAttributeValue(root.element("InDelayTime"), "min");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setInDelayTimeMin(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(root.element("InDelayTime"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setInDelayTimeMax(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(root.element("OutDelayTime"), "min");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setOutDelayTimeMin(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(root.element("OutDelayTime"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setOutDelayTimeMax(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // If WirelessSCPCap is absent, none of the flags in this block are written and they
            // keep whatever the ability already held. The top-level flags above are always reset
            // to 0 or 1.
            Element wirelessSCPCap = root.element("WirelessSCPCap");
            if (wirelessSCPCap != null) {
                str = getElementText(wirelessSCPCap.element("DetectorCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportDetectorCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportDetectorCfg(1);
                } else {
                    ability.setSupportDetectorCfg(0);
                }
                str = getElementText(wirelessSCPCap.element("faultAlarmCtrl"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportFaultAlarmCtrl(0);
                } else if (str.equals("true")) {
                    ability.setSupportFaultAlarmCtrl(1);
                } else {
                    ability.setSupportFaultAlarmCtrl(0);
                }
                str = getElementText(wirelessSCPCap.element("functionKeyCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportFunctionKeyCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportFunctionKeyCfg(1);
                } else {
                    ability.setSupportFunctionKeyCfg(0);
                }
                // Counts in this block use the same pattern as the top-level limits: they are
                // written only when the "max" attribute is present and numeric.
                str = getAttributeValue(wirelessSCPCap.element("cellPhoneNum"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setCellPhoneNum(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                str = getAttributeValue(wirelessSCPCap.element("repeaterModuleNum"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setRepeaterModuleNum(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                str = getAttributeValue(wirelessSCPCap.element("outputModuleNum"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setOutputModuleNum(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                str = getElementText(wirelessSCPCap.element("doorTimeReminderCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportTimeRemindCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportTimeRemindCfg(1);
                } else {
                    ability.setSupportTimeRemindCfg(0);
                }
                str = getElementText(wirelessSCPCap.element("outputModuleCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportOutputModuleCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportOutputModuleCfg(1);
                } else {
                    ability.setSupportOutputModuleCfg(0);
                }
                str = getElementText(wirelessSCPCap.element("repeaterModuleCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportRepeaterModuleCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportRepeaterModuleCfg(1);
                } else {
                    ability.setSupportRepeaterModuleCfg(0);
                }
                str = getElementText(wirelessSCPCap.element("externalDeviceSignal"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportExternalDeviceSignal(0);
                } else if (str.equals("true")) {
                    ability.setSupportExternalDeviceSignal(1);
                } else {
                    ability.setSupportExternalDeviceSignal(0);
                }
                str = getElementText(wirelessSCPCap.element("phoneParamCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportPhoneParamCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportPhoneParamCfg(1);
                } else {
                    ability.setSupportPhoneParamCfg(0);
                }

                // zoneArmDisarm here is the wireless-capability child. parseVideoAlarmHostAbility
                // writes the same ability field from its Zone element, so whichever parser runs
                // last sets the value.
                str = getElementText(wirelessSCPCap.element("zoneArmDisarm"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportCustomArmDisarm(0);
                } else if (str.equals("true")) {
                    ability.setSupportCustomArmDisarm(1);
                } else {
                    ability.setSupportCustomArmDisarm(0);
                }
                //是否支持限定防区/器件注册
                str = getElementText(wirelessSCPCap.element("autoDetectorRegister"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportAutoDetectorRegister(0);
                } else if (str.equals("true")) {
                    ability.setSupportAutoDetectorRegister(1);
                } else {
                    ability.setSupportAutoDetectorRegister(0);
                }
                //是否支持主机声音设置
                str = getElementText(wirelessSCPCap.element("soundVolumCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportSoundVolumeCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportSoundVolumeCfg(1);
                } else {
                    ability.setSupportSoundVolumeCfg(0);
                }
                //主机是否支持无线声光报警器
                str = getElementText(wirelessSCPCap.element("wirelessSirenCfg"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportWirelessSirenCfg(0);
                } else if (str.equals("true")) {
                    ability.setSupportWirelessSirenCfg(1);
                } else {
                    ability.setSupportWirelessSirenCfg(0);
                }
                //主机是否支持无线信号强度自动检测
                str = getElementText(wirelessSCPCap.element("wirelessSignalMode"));
                if (TextUtils.isEmpty(str)) {
                    ability.setWirelessSignalModeCfg(0);
                } else if (str.equals("true")) {
                    ability.setWirelessSignalModeCfg(1);
                } else {
                    ability.setWirelessSignalModeCfg(0);
                }
            }
        } catch (DocumentException e) {
            // The log tag names the method differently from its declaration; the error pair with
            // code 3 is raised before returning false.
            LogUtil.e("XmlParser", "parseWirlessAlarmHostAbility error");
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }
        return true;
    }

    /**
     * Each feature counts as supported when its element has any text, including the text of child
     * elements, because getElementText uses getStringValue. Only an absent or fully empty element
     * gives 0, so even the text "false" gives 1.
     */
    public static boolean parseVideoPicAbility(@NonNull String xml, @NonNull AlarmHostAbility ability) {
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return false;
            }
            // 移动侦测
            String motionDetectionStr = getElementText(root.element("MotionDetection"));
            // 视频遮挡
            String videoMaskStr = getElementText(root.element("HideDetection"));
            // 判断移动侦测
            if (TextUtils.isEmpty(motionDetectionStr)) {
                ability.setMotionDetection(0);
            } else {
                ability.setMotionDetection(1);
            }
            // 判断遮挡报警
            if (TextUtils.isEmpty(videoMaskStr)) {
                ability.setHideDetection(0);
            } else {
                ability.setHideDetection(1);
            }
        } catch (DocumentException e) {
            LogUtil.e("XmlParser", "parseVideoPicAbility error");
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }
        return true;
    }

    /**
     * alarmHostType changes only how detector signal intensity is read. Later writes overwrite
     * earlier ones, such as the subsystem count, so the order of the blocks matters. The Zone
     * element and its ZoneConfig child must be present, because only DocumentException is caught
     * here.
     */
    public static boolean parseVideoAlarmHostAbility(int alarmHostType, @NonNull String xml, @NonNull AlarmHostAbility ability) {
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return false;
            }
            String str;
            Element trigger = root.element("Trigger");
            if (trigger != null) {
                Element triggerConfig = trigger.element("TriggerConfig");
                if (triggerConfig != null) {
                    // Trigger output delay bounds are stored as raw strings without parsing. Each
                    // is null when its attribute is missing and "" when outputDelay itself is
                    // missing.
                    String triggerDelayMin = getAttributeValue(triggerConfig.element("outputDelay"), "min");
                    String triggerDelayMax = getAttributeValue(triggerConfig.element("outputDelay"), "max");
                    ability.setTriggerDelayMin(triggerDelayMin);
                    ability.setTriggerDelayMax(triggerDelayMax);
                }
            }
            Element subsystem = root.element("SubSystem");
            Element sirenDelayTimeElmt = null;
            if (subsystem != null) {
                str = getAttributeValue(subsystem.element("subSystemNo"), "opt");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // The subsystem count is the number of comma-separated options minus one.
                        // For example, opt="0,1,2,3" splits into 4 items and stores 3.
                        ability.setSubSystemNo(Integer.valueOf(str.split(",").length - 1));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                Element subSystemConfig = subsystem.element("SubSystemConfig");
                if (subSystemConfig != null) {
                    Element part1Config = subSystemConfig.element("Part1Config");
                    if (part1Config != null) {
                        sirenDelayTimeElmt = part1Config.element("sirenDelayTime");
                    }
                }
            }
            // Support is decided by the presence of sirenDelayTime alone. Both bounds share one
            // try block, so a missing "min" (parseInt(null) throws NumberFormatException) also
            // skips "max", while the support flag stays 1.
            if (sirenDelayTimeElmt != null) {
                ability.setSupportSirenDelayTime(1);
                try {
                    ability.setSirenDelayMinTime(Integer.parseInt(getAttributeValue(sirenDelayTimeElmt, "min")));
                    ability.setSirenDelayMaxTime(Integer.parseInt(getAttributeValue(sirenDelayTimeElmt, "max")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                ability.setSupportSirenDelayTime(0);
            }
            // zone and zoneCfg are dereferenced without null checks. Every device reply handled
            // here has to carry Zone/ZoneConfig.
            Element zone = root.element("Zone");
            Element zoneCfg = zone.element("ZoneConfig");
            str = getAttributeValue(zoneCfg.element("detectorType"), "opt");
            ability.setDetectorType(str);
            Element signalIntensityElmt = zoneCfg.element("isSupportDetectorSignalIntensity");
            // For type 0, the element's text must read true (case-insensitive). For other types,
            // its mere presence is enough. So
            // <isSupportDetectorSignalIntensity>false</isSupportDetectorSignalIntensity> gives 0
            // for type 0 and 1 for any other type.
            if (alarmHostType == 0) {
                ability.setDetectorSignalIntensity(getElementBoolean(signalIntensityElmt) ? 1 : 0);
            } else {
                if (signalIntensityElmt != null) {
                    ability.setDetectorSignalIntensity(1);
                } else {
                    ability.setDetectorSignalIntensity(0);
                }
            }
            // Silent mode, stay-away and flash-lamp support are presence-only flags. The element's
            // value is ignored.
            Element silentMode = zoneCfg.element("silentModeEnabled");
            if (silentMode != null) {
                ability.setMuteEnabled(1);
            } else {
                ability.setMuteEnabled(0);
            }
            Element zoneStayAway = zoneCfg.element("stayAwayEnabled");
            if (zoneStayAway != null) {
                ability.setStayAwayEnabled(1);
            } else {
                ability.setStayAwayEnabled(0);
            }
            Element associateFlashLamp = zoneCfg.element("associateFlashLamp");
            if (associateFlashLamp != null) {
                ability.setAssociateFlashLamp(1);
            } else {
                ability.setAssociateFlashLamp(0);
            }
            str = getAttributeValue(zoneCfg.element("zoneType"), "opt");
            ability.setZoneType(str);
            // Unlike parseAlarmHostAbility, which fixes the minimum at 1, the zone minimum here is
            // taken from the device's "min" attribute.
            str = getAttributeValue(zoneCfg.element("zoneNo"), "min");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setSupportZoneNoMin(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(zoneCfg.element("zoneNo"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setSupportZoneNoMax(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            str = getAttributeValue(zoneCfg.element("InDelayTime"), "min");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setInDelayTimeMin(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            str = getAttributeValue(zoneCfg.element("InDelayTime"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setInDelayTimeMax(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(zoneCfg.element("OutDelayTime"), "min");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setOutDelayTimeMin(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            str = getAttributeValue(zoneCfg.element("OutDelayTime"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setOutDelayTimeMax(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            //子系统编号上限
            str = getAttributeValue(zoneCfg.element("subsystemNo"), "max");
            if (!TextUtils.isEmpty(str)) {
                try {
                    ability.setSubSystemNo(Integer.valueOf(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            //解析防区布撤防状态
            Element zoneArmDisarm = zone.element("zoneArmDisarm");
            if (zoneArmDisarm != null) {
                str = getElementText(zoneArmDisarm.element("enabled"));
                if (TextUtils.isEmpty(str)) {
                    ability.setSupportCustomArmDisarm(0);
                } else if (str.equals("true")) {
                    ability.setSupportCustomArmDisarm(1);
                } else {
                    ability.setSupportCustomArmDisarm(0);
                }
            }

            // 判断是否支持无线防区
            Element wirelessZone = root.element("WirelessZone");
            // WirelessZone must also contain a ZoneConfig child, because wirelessZoneCfg is used
            // without a null check.
            if (wirelessZone != null) {
                // 存在wirelesszone表示支持
                ability.setSupportWirelessZone(1);
                Element wirelessZoneCfg = wirelessZone.element("ZoneConfig");
                str = getAttributeValue(wirelessZoneCfg.element("detectorType"), "opt");
                ability.setWirelessDetectorType(str);
                str = getAttributeValue(wirelessZoneCfg.element("zoneType"), "opt");
                ability.setWirelessZoneType(str);
                // The wireless zone range, delays and types go to separate wireless fields, so the
                // wired values read above are not overwritten.
                str = getAttributeValue(wirelessZoneCfg.element("zoneNo"), "min");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setWirelessZoneMin(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                str = getAttributeValue(wirelessZoneCfg.element("zoneNo"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setWirelessZoneMax(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                str = getAttributeValue(wirelessZoneCfg.element("InDelayTime"), "min");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setWirelessInDelayTimeMin(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                str = getAttributeValue(wirelessZoneCfg.element("InDelayTime"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setWirelessInDelayTimeMax(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                str = getAttributeValue(wirelessZoneCfg.element("OutDelayTime"), "min");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setWirelessOutDelayTimeMin(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                str = getAttributeValue(wirelessZoneCfg.element("OutDelayTime"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setWirelessOutDelayTimeMax(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                //子系统编号上限
                str = getAttributeValue(zoneCfg.element("subsystemNo"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setSubSystemNo(Integer.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                //解析wireless无线防区静音
                Element silentModeWireless = wirelessZoneCfg.element("silentModeEnabled");
                if (silentModeWireless != null) {
                    ability.setWirelessMuteEnabled(1);
                } else {
                    ability.setWirelessMuteEnabled(0);
                }
                //解析wireless 无线防区联动闪光灯
                Element associateFlashLampWireless = wirelessZoneCfg.element("associateFlashLamp");
                if (associateFlashLampWireless != null) {
                    ability.setWirelessAssociateFlashLamp(1);
                } else {
                    ability.setWirelessAssociateFlashLamp(0);
                }
                //解析wireless 无线防区留守
                Element zoneStayAwayWireless = wirelessZoneCfg.element("stayAwayEnabled");
                if (zoneStayAwayWireless != null) {
                    ability.setWirelessStayAwayEnabled(1);
                } else {
                    ability.setWirelessStayAwayEnabled(0);
                }
                // Alarm-out association is read from ZoneTamperConfig under WirelessZone. A
                // missing tamper config also gives 0.
                Element zoneTamperConfig = wirelessZone.element("ZoneTamperConfig");
                if (zoneTamperConfig != null) {
                    //解析wireless关联输出通道
                    Element associateAlarmOut = zoneTamperConfig.element("associateAlarmOut");
                    ability.setAssociateAlarmOut(associateAlarmOut != null ? 1 : 0);
                } else {
                    ability.setAssociateAlarmOut(0);
                }

                // The wireless arm/disarm block is spelled ZoneArmDisarm with a capital Z, unlike
                // the wired zoneArmDisarm. dom4j element lookups are case-sensitive. The flag
                // stays untouched when the element is absent.
                Element zoneArmDisarmWireless = wirelessZone.element("ZoneArmDisarm");
                if (zoneArmDisarmWireless != null) {
                    str = getElementText(zoneArmDisarmWireless.element("enabled"));
                    if (TextUtils.isEmpty(str)) {
                        ability.setWirelessZoneSupportCustomArmDisarm(0);
                    } else if (str.equals("true")) {
                        ability.setWirelessZoneSupportCustomArmDisarm(1);
                    } else {
                        ability.setWirelessZoneSupportCustomArmDisarm(0);
                    }
                }
            } else {
                // 不存在wirelessZone表示不支持
                ability.setSupportWirelessZone(0);
            }

            // 判断是否支持关联报警输出
            Element alarmOut = root.element("ZoneLinkageChannel");
            // Support for linking zones to alarm outputs is decided only by whether
            // ZoneLinkageChannel exists.
            if (alarmOut == null) {
                ability.setZoneLinkageChannel(0);
            } else {
                ability.setZoneLinkageChannel(1);
            }
        } catch (DocumentException e) {
            LogUtil.e("XmlParser", "parseVideoAlarmHostAbility error");
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }
        return true;
    }


    /**
     * The do { } while (false) loop only gives the early checks a break target, so every failure
     * path reaches the single return of flag. A missing HardwareCapability or ZoneNum element
     * returns false without raising an error pair.
     */
    public static boolean parseHardwareZoneNum(String xml, AlarmHostAbility ability) {
        boolean flag = false;
        Document doc = null;
        do {
            try {
                doc = DocumentHelper.parseText(xml);
                if (doc == null) {
                    break;
                }
                Element rootElement = doc.getRootElement();
                if (rootElement == null) {
                    break;
                }
                Element hardwareCapabilityElement = rootElement.element("HardwareCapability");
                if (hardwareCapabilityElement == null) {
                    break;
                }
                Element zoneNumElement = hardwareCapabilityElement.element("ZoneNum");
                if (zoneNumElement == null) {
                    break;
                }
                String str;
                str = getAttributeValue(zoneNumElement.element("localZoneNo"), "min");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // The device numbers zones from 0 and the ability stores them from 1. So
                        // min="0" max="7" becomes local zones 1 to 8.
                        ability.setLocalZoneMin(Integer.valueOf(str) + 1);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }

                str = getAttributeValue(zoneNumElement.element("localZoneNo"), "max");
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ability.setLocalZoneMax(Integer.valueOf(str) + 1);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }

                // Extension zone bounds are read before either is checked, then each is shifted by
                // 1 on its own. A bad "min" does not stop "max" from being stored.
                String min = getAttributeValue(zoneNumElement.element("extendZoneNo"), "min");
                String max = getAttributeValue(zoneNumElement.element("extendZoneNo"), "max");


                if (!TextUtils.isEmpty(min)) {
                    try {
                        ability.setExtendZoneMin(Integer.valueOf(min) + 1);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(max)) {
                    try {
                        ability.setExtendZoneMax(Integer.valueOf(max) + 1);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
                // Reached once both container elements exist, even if every attribute was missing
                // or non-numeric.
                flag = true;

            } catch (DocumentException e) {
                // flag stays false here, and the loop exits because its condition is false.
                e.printStackTrace();
                AlarmHostError.getInstance().getErrorPair(3);
            }
        } while (false);
        return flag;
    }

    /**
     * 解析获取当前音量
     *
     * @param xml ISAPI返回xml格式报文
     * @return 音量值，关闭时为0； -1：失败;
     */
    public static int parseSpeakerVolume(@NonNull String xml) {

        // The SpeakerCfg element must exist under the root, because its children are read without
        // a null check.
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return -1;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return -1;
            }
            Element speakerCfg = root.element("SpeakerCfg");
            //播放状态，true:开启；false:停止
            boolean enabled = getElementBoolean(speakerCfg.element("enabled"));
            //当前音量
            int volume = getElementInt(speakerCfg.element("volume"));
            // A disabled speaker returns 0 whatever the stored volume. So 0 means either disabled
            // or enabled at volume 0, while -1 is reserved for parse failure.
            if (enabled) {
                return volume;
            } else {
                return 0;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
            return -1;
        }


    }

    /**
     * 解析获取主机开关
     *
     * @param xml ISAPI返回xml格式报文
     */
    public static boolean parseSpeakerEnabled(@NonNull String xml) {

        // A disabled speaker, a missing enabled element and a parse failure all give false, so
        // callers cannot tell them apart. SpeakerCfg must be present.
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return false;
            }
            Element speakerCfg = root.element("SpeakerCfg");
            //播放状态，true:开启；false:停止
            boolean enabled = getElementBoolean(speakerCfg.element("enabled"));

            return enabled;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }


    }

    /**
     * 解析获取时间参数列表（布撤防提醒）
     *
     * @param xml ISAPI返回xml格式报文
     * @return 时间参数
     */
    public static List<TimeSchedule> parseTimeSchedules(@NonNull String xml) {
        // Returns a possibly empty list on success and null on parse failure. The List element and
        // each Node's Weekday and SchedTimeList children are dereferenced without null checks.
        List<TimeSchedule> schedules = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element list = root.element("List");
            List<Element> children = list.elements("Node");
            for (int i = 0; i < children.size(); i++) {
                Element node = children.get(i);

                TimeSchedule schedule = new TimeSchedule();
                // The index is the 0-based position of the Node in document order, not any id from
                // the XML.
                schedule.setIndex(i);
                List<Integer> ids = new ArrayList<>();
                // The id text is split on commas into integers. For example, "1,3" becomes [1, 3].
                // A NumberFormatException here is not caught and leaves the method.
                String[] split = getElementValue(node.element("id")).split(",");
                for (int j = 0; j < split.length; j++) {
                    ids.add(Integer.valueOf(split[j]));
                }
                schedule.setIds(ids);
                schedule.setEnabled(getElementBoolean(node.element("enabled")));
                schedule.setReminderName(getElementValue(node.element("reminderName")));
                Element weekday = node.element("Weekday");

                List<Integer> weekdays = new ArrayList<>();
                // Weekday indices use the same comma-separated format, for example "1,2,5" becomes
                // [1, 2, 5]. They are added to the schedule only after the times are set.
                String str = getElementValue(weekday.element("index"));
                String[] integerStr = str.split(",");
                for (int j = 0; j < integerStr.length; j++) {
                    weekdays.add(Integer.valueOf(integerStr[j]));
                }
                Element schedTimeList = weekday.element("SchedTimeList");
                String strStart = getElementValue(schedTimeList.element("startTime"));
                String strEnd = getElementValue(schedTimeList.element("endTime"));

                // Times are zero-padded to HH:mm. For example, "8:5" becomes "08:05" and
                // "23:59:00" becomes "23:59", because only the first two colon-separated parts are
                // used.
                try {
                    int startHour = Integer.parseInt(strStart.split(":")[0]);
                    int startMinute = Integer.parseInt(strStart.split(":")[1]);
                    schedule.setStartTime(String.format("%1$02d:%2$02d", startHour, startMinute));
                    int endHour = Integer.parseInt(strEnd.split(":")[0]);
                    int endMinute = Integer.parseInt(strEnd.split(":")[1]);
                    schedule.setEndTime(String.format("%1$02d:%2$02d", endHour, endMinute));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    //对于格式化失败的时间，直接展示，不做补零处理
                    schedule.setStartTime(strStart);
                    schedule.setEndTime(strEnd);
                }
                schedule.addWeekDays(weekdays);
                schedules.add(schedule);
            }

            return schedules;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }


    /**
     * 解析获取列表的最大数量
     *
     * @param xml ISAPI返回xml格式报文
     * @return 是否解析成功
     */
    public static boolean parseListMaxSize(@NonNull String xml, AlarmHostAbility ability) {
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return false;
            }

            // The limit is the maxSize attribute on the root's List element. When it is missing
            // nothing is written and true is still returned. A non-numeric value throws
            // NumberFormatException out of this method.
            String maxSizeStr = getAttributeValue(root.element("List"), "maxSize");
            if (!TextUtils.isEmpty(maxSizeStr)) {
                ability.setListMaxSize(Integer.valueOf(maxSizeStr));
            }

        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }
        return true;
    }

    /**
     * 解析获取电话号码报警间隔支持能力
     *
     * @param xml ISAPI返回xml格式报文
     * @return 是否解析成功
     */
    public static boolean parsePhoneInterval(@NonNull String xml, AlarmHostAbility ability) {
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return false;
            }
            /*
             * <PhoneList>
             * <customInterval min="" max=""/>
             * <interval opt=""/>
             * <nonZoneReport opt=""/>
             * </PhoneList>
             */
            Element phoneList = root.element("PhoneList");
            if (phoneList == null) {
                return false;
            }

            // The custom interval's lower bound seeds the running minimum. Integer.MAX_VALUE
            // stands for "no value yet".
            String customMin = getAttributeValue(phoneList.element("customInterval"), "min");
            int min = Integer.MAX_VALUE;
            if (!TextUtils.isEmpty(customMin)) {
                min = Integer.valueOf(customMin);
                ability.setPhoneCfgMinInterval(min);
            }

            String customMax = getAttributeValue(phoneList.element("customInterval"), "max");
            if (!TextUtils.isEmpty(customMax)) {
                ability.setPhoneCfgMaxInterval(Integer.valueOf(customMax));
            }

            // The raw option string, including any "custom" entry, is stored as is for later use.
            // The loop below only derives the smallest fixed option.
            String intervalStr = getAttributeValue(phoneList.element("interval"), "opt");
            ability.setPhoneCfgIntervals(intervalStr);
            if (!TextUtils.isEmpty(intervalStr)) {
                String[] tmpArray = intervalStr.split(",");
                // Worked example: customInterval min="5" and opt="10,30,custom" keep the minimum
                // at 5. With no custom min and opt="30,60,custom", the minimum becomes 30.
                for (String item : tmpArray) {
                    // not custom
                    if (!item.equals("custom")) {
                        int itemInt = Integer.valueOf(item);
                        if (itemInt < min) {
                            min = itemInt;
                        }
                    }
                }
                // The minimum is rewritten only when at least one number was seen, so an opt list
                // holding only "custom" leaves any earlier value.
                if (min != Integer.MAX_VALUE) {
                    ability.setPhoneCfgMinInterval(min);
                }
            }
            // Stored raw: null when the attribute is missing, "" when nonZoneReport is missing.
            String reportStyleStr = getAttributeValue(phoneList.element("nonZoneReport"), "opt");
            ability.setPhoneCfgNonzoneReports(reportStyleStr);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }
        return true;
    }

    /**
     * 解析获取无线电话号码报警间隔支持能力
     */
    public static boolean parseWirelessPhoneInterval(@NonNull String xml, AlarmHostAbility ability) {
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return false;
            }
            /*
             * <PhoneList>
             * <customInterval min="" max=""/>
             * <interval opt=""/>
             * <nonZoneReport opt=""/>
             * </PhoneList>
             */
            Element phoneList = root.element("PhoneList");
            if (phoneList == null) {
                return false;
            }

            // Same algorithm as parsePhoneInterval, but the results go to the white-list phone
            // fields of the ability, so the two capability sets stay separate.
            String customMin = getAttributeValue(phoneList.element("customInterval"), "min");
            int min = Integer.MAX_VALUE;
            if (!TextUtils.isEmpty(customMin)) {
                min = Integer.valueOf(customMin);
                ability.setWhitePhoneCfgMinInterval(min);
            }

            String customMax = getAttributeValue(phoneList.element("customInterval"), "max");
            if (!TextUtils.isEmpty(customMax)) {
                ability.setWhitePhoneCfgMaxInterval(Integer.valueOf(customMax));
            }

            String intervalStr = getAttributeValue(phoneList.element("interval"), "opt");
            ability.setWhitePhoneCfgIntervals(intervalStr);
            if (!TextUtils.isEmpty(intervalStr)) {
                String[] tmpArray = intervalStr.split(",");
                // For example, customInterval min="10" with opt="5,custom" lowers the stored
                // white-list minimum from 10 to 5.
                for (String item : tmpArray) {
                    // not custom
                    if (!item.equals("custom")) {
                        int itemInt = Integer.valueOf(item);
                        if (itemInt < min) {
                            min = itemInt;
                        }
                    }
                }
                if (min != Integer.MAX_VALUE) {
                    ability.setWhitePhoneCfgMinInterval(min);
                }
            }
            String reportStyleStr = getAttributeValue(phoneList.element("nonZoneReport"), "opt");
            ability.setWhitePhoneCfgNonzoneReports(reportStyleStr);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }
        return true;
    }

    /**
     * Returns one repeater per DeviceParam under List, holding only its serial number, or null on
     * parse failure. The List element must exist.
     */
    public static ArrayList<WirelessRepeater> parseWirelessRepeaters(@NonNull String xml) {
        ArrayList<WirelessRepeater> infos = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element list = root.element("List");
            List<Element> children = list.elements("DeviceParam");
            for (Element ele : children) {
                WirelessRepeater info = new WirelessRepeater();
                info.setSerialNo(getElementValue(ele.element("serialNo")));
                infos.add(info);
            }
            return infos;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }

    /**
     * Each ModuleParam under List becomes a module with its serial and its numeric addr. The
     * address is 0 when addr is missing or not a number.
     */
    public static ArrayList<WirelessOutputModule> parseWirelessOutputModules(@NonNull String xml) {
        ArrayList<WirelessOutputModule> infos = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element list = root.element("List");
            List<Element> children = list.elements("ModuleParam");
            for (Element ele : children) {
                WirelessOutputModule module = new WirelessOutputModule();
                module.setSerialNo(getElementValue(ele.element("serialNo")));
                module.setAddress(getElementInt(ele.element("addr")));
                infos.add(module);
            }
            return infos;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }

    /**
     * triggerName is copied onto every returned remote. The id, remoteCtrllerID and subSystemID
     * fields become 0 when missing or non-numeric, and enable becomes false when missing.
     */
    public static ArrayList<RemoteControl> parseRemoteControls(@NonNull String xml, String triggerName) {
        ArrayList<RemoteControl> remotes = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element list = root.element("List");
            List<Element> children = list.elements("Node");
            for (Element ele : children) {
                RemoteControl remote = new RemoteControl();
                remote.setId(getElementInt(ele.element("id")));
                remote.setEnable(getElementBoolean(ele.element("enable")));
                remote.setRemoteCtrllerID(getElementInt(ele.element("remoteCtrllerID")));
                remote.setDevSn(getElementValue(ele.element("DevSn")));
                remote.setSubSystemID(getElementInt(ele.element("subSystemID")));
                // The name is set only when the element exists, so a remote without one keeps the
                // entity's default instead of "".
                Element nameElement = ele.element("name");
                if (nameElement != null) {
                    remote.setName(getElementValue(nameElement));
                }
                remote.setTriggerName(triggerName);
                remotes.add(remote);
            }
            return remotes;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }

    /**
     * infos is created only after a successful parse, so a parse failure returns null, while a
     * reply without DeviceSignalParam children returns an empty map.
     */
    public static Map<String, Signal> parseDeviceSignals(@NonNull String xml) {
        Map<String, Signal> infos = null;
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            List<Element> children = root.elements("DeviceSignalParam");
            infos = new HashMap<>();
            for (Element ele : children) {
                Signal signal = new Signal();
                String type = getElementValue(ele.element("type"));
                int intensity = getElementInt(ele.element("signalIntensity"));
                String serialNo = getElementValue(ele.element("serialNo"));
                signal.setType(type);
                signal.setSerialNo(serialNo);
                signal.setSignalIntensity(intensity);
                // The map is keyed by serial number. A repeated serial replaces the earlier entry,
                // and entries without serialNo share the key "".
                infos.put(serialNo, signal);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return infos;
    }

    /**
     * Trigger open states come from the SDK status structure, not from the XML. Nodes with an
     * empty or missing id are skipped.
     */
    public static List<Trigger> parseTriggers(@NonNull String xml, NET_DVR_ALARMHOST_MAIN_STATUS_V40 response) {
        List<Trigger> triggers = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element list = root.element("List");
            List<Element> children = list.elements("Node");
            for (Element ele : children) {
                String strId = getElementValue(ele.element("id"));
                if (!TextUtils.isEmpty(strId)) {
                    int id = Integer.valueOf(strId);
                    Trigger tgr = new Trigger();
                    tgr.setName(getElementValue(ele.element("name")));
                    tgr.setModuleAddress(getElementInt(ele.element("ModuleAddress")));
                    tgr.setTriggerIndex(getElementInt(ele.element("TriggerIndex")));
                    // XML ids are 1-based. For example, id 3 gives index 2 and reads
                    // byAlarmOutStatus[2], which makes the trigger open when that byte equals 1.
                    // An id beyond the array's length throws out of this method.
                    tgr.setIndex(id - 1);
                    // 输出状态为1表示已开启
                    tgr.setOpen(response.byAlarmOutStatus[id - 1] == 1);
                    Element delay = ele.element("delay");
                    if (delay != null) {
                        tgr.setDelay(getElementInt(delay));
                    }
                    triggers.add(tgr);
                }
            }
            return triggers;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }


    /**
     * Same node mapping as parseTriggers but without device status, so each trigger's open state
     * keeps the Trigger default.
     */
    public static List<Trigger> parseWirelessTriggers(@NonNull String xml) {
        List<Trigger> triggers = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element list = root.element("List");
            List<Element> children = list.elements("Node");
            for (Element ele : children) {
                String strId = getElementValue(ele.element("id"));
                if (!TextUtils.isEmpty(strId)) {
                    int id = Integer.valueOf(strId);
                    Trigger tgr = new Trigger();
                    tgr.setName(getElementValue(ele.element("name")));
                    tgr.setModuleAddress(getElementInt(ele.element("ModuleAddress")));
                    tgr.setTriggerIndex(getElementInt(ele.element("TriggerIndex")));
                    tgr.setIndex(id - 1);
                    Element delay = ele.element("delay");
                    if (delay != null) {
                        tgr.setDelay(getElementInt(delay));
                    }
                    triggers.add(tgr);
                }
            }
            return triggers;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }

    /**
     * The device gets a relay capability only when List exists. A missing or non-numeric delay
     * bound throws NumberFormatException before setTriggerRelayCap, so the device keeps its
     * previous capability.
     */
    public static void parseTriggerRelayCap(@NonNull String xml, AlarmHostDevice device) {
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return;
            }
            Element list = root.element("List");
            TriggerRelayCap cap = new TriggerRelayCap();
            if (list != null) {
                String minStr = getAttributeValue(list.element("delay"), "min");
                String maxStr = getAttributeValue(list.element("delay"), "max");
                cap.setDelayMin(Integer.parseInt(minStr));
                cap.setDelayMax(Integer.parseInt(maxStr));
                device.setTriggerRelayCap(cap);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
    }

    /**
     * PhoneList must be present. Interval, custom interval and report fields are kept as raw
     * strings, and id becomes 0 when missing.
     */
    public static List<PhoneParam> parsePhoneParams(@NonNull String xml) {
        List<PhoneParam> phones = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element phoneList = root.element("PhoneList");
            List<Element> children = phoneList.elements("Node");
            for (Element ele : children) {
                PhoneParam p = new PhoneParam();
                p.setId(getElementInt(ele.element("id")));
                p.setEnabled(getElementBoolean(ele.element("enabled")));
                p.setPhone(getElementValue(ele.element("phone")));
                p.setInterval(getElementValue(ele.element("interval")));
                p.setCustomInterval(getElementValue(ele.element("customInterval")));
                p.setZoneReport(getElementValue(ele.element("zoneReport")));
                p.setNonZoneReport(getElementValue(ele.element("nonZoneReport")));
                phones.add(p);
            }
            return phones;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }

    /**
     * Each PhoneCfg must contain a Right element, because its three rights are read from it
     * without a null check.
     */
    public static List<WhitePhone> parseWhitePhones(@NonNull String xml) {
        List<WhitePhone> whitePhones = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element phoneList = root.element("PhoneList");
            List<Element> children = phoneList.elements("PhoneCfg");
            for (Element ele : children) {
                WhitePhone p = new WhitePhone();
                p.setId(getElementInt(ele.element("id")));
                p.setEnabled(getElementBoolean(ele.element("enabled")));
                p.setPhoneNumber(getElementValue(ele.element("phoneNumber")));
                // A right counts as granted only when its text parses to exactly 1. Any other
                // number, missing text or non-numeric text gives false.
                p.setArmRight(getElementInt(ele.element("Right").element("armRight")) == 1);
                p.setDisarmRight(getElementInt(ele.element("Right").element("disarmRight")) == 1);
                p.setClearAlarmRight(getElementInt(ele.element("Right").element("clearAlarmRight")) == 1);
                p.setInterval(getElementValue(ele.element("interval")));
                p.setCustomInterval(getElementValue(ele.element("customInterval")));
                p.setZoneReport(getElementValue(ele.element("zoneReport")));
                p.setNonZoneReport(getElementValue(ele.element("nonZoneReport")));
                whitePhones.add(p);
            }
            return whitePhones;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return null;
    }
    /**
     * 解析无线声光报警器列表
     */
    public static List<WirelessSiren> parseWirelessSirens(@NonNull String xml) {
        // The list is built only after List is found, so a reply without List fails at
        // list.elements. Volume becomes 0 when missing, and the heartbeat cycle stays a raw
        // string.
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element list = root.element("List");
            List<Element> children = list.elements("SirenParam");
            List<WirelessSiren> sirenList = new ArrayList<>();

            for (Element ele : children) {
                WirelessSiren siren = new WirelessSiren();
                siren.setId(getElementInt(ele.element("id")));
                siren.setEnabled(getElementBoolean(ele.element("enabled")));
                siren.setSerialNo(getElementValue(ele.element("serialNo")));
                siren.setHeartBeatCycle(getElementValue(ele.element("heartBeatCycle")));
                siren.setSirenName(getElementValue(ele.element("sirenName")));
                siren.setVolume( getElementInt(ele.element("volume")));
                sirenList.add(siren);
            }
            return sirenList;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
            return null;
        }
    }

    /**
     * 解析根节点下enabled节点的状态
     */
    public static boolean parseEnabledState(String xml) {
        // Reads a direct child named enabled under the root, whatever the root is called. A
        // missing node, a parse failure and a disabled state all return false.
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return false;
            }
            Element elementEnable = doc.getRootElement();
            if (elementEnable == null) {
                return false;
            }
            Element enabledNode = elementEnable.element("enabled");
            if (enabledNode == null){
                return false;
            }
            return getElementBoolean(enabledNode);
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
            return false;
        }

    }
    /**
     * 获取无线信号强度检测模式
     */
    public static String parseMode(@NonNull String xml) {
        // Returns the raw "opt" attribute of the root's mode child without splitting it. The
        // result is null when mode is absent, when the attribute is absent or when parsing fails.
        String str = null;
        Document doc = null;
        try {
            doc = DocumentHelper.parseText(xml);
            if (doc == null) {
                return null;
            }
            // Get the root element
            Element root = doc.getRootElement();
            if (root == null) {
                return null;
            }
            Element enabledNode = root.element("mode");
            if (enabledNode == null) {
                return str;
            }
            String opt = getAttributeValue(enabledNode, "opt");
            return opt;
        } catch (DocumentException e) {
            e.printStackTrace();
            AlarmHostError.getInstance().getErrorPair(3);
        }
        return str;
    }

    /**
     * The reply is first tried as JSON through JacksonUtil. If that yields null, it is parsed as
     * XML with the pull parser. When neither produces a status, nothing is reported.
     */
    public static void handleResponseStatus(String xml) {
        ResponseStatus status = JacksonUtil.fromJson(xml, ResponseStatus.class);
        if (status != null) {
            reportLastSdkError(status.getStatusCode(), status.getSubStatusCode());
        } else {
            ResponseStatusParam responseStatusxml = ResponseStatusXmlParseByPull
                    .parseResponseStatus(xml);
            if (responseStatusxml != null) {
                reportLastSdkError(responseStatusxml.getStatusCode(),
                        responseStatusxml.getStatusText());
            }
        }
    }

    /**
     * Fetches the SDK's last error code from the JNA instance and passes it to
     * HCNetSdkError.getErrorPair.
     */
    private static void reportLastSdkError(int statusCode, String subStatusCode) {
        int errorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
        HCNetSdkError.getInstance().getErrorPair(errorCode);
    }

    /**
     * Maps a device status code plus its status text onto an AlarmHostError code. Unmatched text
     * falls back to the SDK's last error. A null parse result reports nothing.
     */
    public static void handleRemoteError(@NonNull String xml) {
        ResponseStatusParam response = ResponseStatusXmlParseByPull.parseResponseStatus(xml);
        if (response == null){
            return;
        }
        // 将设备返回的子状态码映射为自定义错误码，其余情况使用SDK的最后错误码
        switch (response.getStatusCode()){
            // Under status 6, each known status text picks one AlarmHostError code and any other
            // text falls back to the SDK's last error. Text comparisons use equals, so they are
            // case-sensitive.
            case 6:
                String subStatusText_alreadyAdded = response.getStatusText();
                if (subStatusText_alreadyAdded.equals("remoteControllerAlreadyAdded")) {
                    AlarmHostError.getInstance().getErrorPair(4);
                } else if (subStatusText_alreadyAdded.equals("repeaterAlreadyAdded")) {
                    AlarmHostError.getInstance().getErrorPair(5);
                } else if(subStatusText_alreadyAdded.equals("outputModuleAlreadyAdded")) {
                    AlarmHostError.getInstance().getErrorPair(6);
                } else if(subStatusText_alreadyAdded.equals("wirelessSirenAlreadyAdded")){
                    AlarmHostError.getInstance().getErrorPair(7);
                } else if (subStatusText_alreadyAdded.equals("noFreeSpaceOfStoragePool")) {
                    AlarmHostError.getInstance().getErrorPair(8);
                }else if(subStatusText_alreadyAdded.equals("outputModuleOffline")) {
                    AlarmHostError.getInstance().getErrorPair(9);
                }else if(subStatusText_alreadyAdded.equals("repeaterOffline")) {
                    AlarmHostError.getInstance().getErrorPair(10);
                }else if(subStatusText_alreadyAdded.equals("remoteControllerOffline")) {
                    AlarmHostError.getInstance().getErrorPair(11);
                }else if(subStatusText_alreadyAdded.equals("wirelessSirenOffline")) {
                    AlarmHostError.getInstance().getErrorPair(12);
                }else if (subStatusText_alreadyAdded.equals("noFreeSpaceOfStoragePool")) {
                    AlarmHostError.getInstance().getErrorPair(8);
                } else if (subStatusText_alreadyAdded.equals("GprsPhoneConflict")) {
                    AlarmHostError.getInstance().getErrorPair(20);
                } else if (subStatusText_alreadyAdded.equals("errorDetectorSerialNo")) {
                    AlarmHostError.getInstance().getErrorPair(27);
                } else if (subStatusText_alreadyAdded.equals("detectorTypeNotSupport")) {
                    AlarmHostError.getInstance().getErrorPair(26);
                } else if (subStatusText_alreadyAdded.equals("nameExist")) {
                    AlarmHostError.getInstance().getErrorPair(25);
                } else if (subStatusText_alreadyAdded.equals("nameContainsInvalidCharcters")) {
                    AlarmHostError.getInstance().getErrorPair(29);
                } else if (subStatusText_alreadyAdded.equals("zoneAlarm")) {
                    AlarmHostError.getInstance().getErrorPair(31);
                }else {
                    HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                }
                break;
            // Under status 2, busy texts map to their own codes. Empty text reports nothing at
            // all, because the whole lookup sits inside the empty check.
            case 2:
                String downloadFail = response.getStatusText();
                if (!TextUtils.isEmpty(downloadFail)) {
                    if (downloadFail.equals("outputModuleBusy")) {
                        AlarmHostError.getInstance().getErrorPair(13);
                    } else if (downloadFail.equals("repeaterBusy")) {
                        AlarmHostError.getInstance().getErrorPair(14);
                    } else if (downloadFail.equals("wirelessSirenBusy")) {
                        AlarmHostError.getInstance().getErrorPair(15);
                    } else {
                        HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                    }
                }
                break;
            // Under status 4, the registration and serial-number texts map to their codes. As with
            // status 2, empty text reports no error.
            case 4:
                String httpsAddpassard = response.getStatusText();
                if (!TextUtils.isEmpty(httpsAddpassard)) {
                    if (httpsAddpassard.equals("remoterAlreadyRegistered")) {
                        AlarmHostError.getInstance().getErrorPair(21);
                    } else if (httpsAddpassard.equals("remoterSerialNumberError")) {
                        AlarmHostError.getInstance().getErrorPair(22);
                    } else if (httpsAddpassard.equals("repeaterSerialNumberError")) {
                        AlarmHostError.getInstance().getErrorPair(23);
                    } else if (httpsAddpassard.equals("outputModuleSerialNumberError")) {
                        AlarmHostError.getInstance().getErrorPair(24);
                    }else if (httpsAddpassard.equals("inputTextEmpty")) {
                        AlarmHostError.getInstance().getErrorPair(28);
                    }else if (httpsAddpassard.equals("registerFailed")) {
                        AlarmHostError.getInstance().getErrorPair(30);
                    }else {
                        HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                    }
                }
                break;
            // Any other status code, including success codes, reports the SDK's last error.
            default:
                HCNetSdkError.getInstance().getErrorPair(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                break;
        }
    }

    /**
     * Returns "" instead of null for a missing element, so callers can pass the result to
     * TextUtils.isEmpty or equals without a null check. getStringValue also includes the text of
     * child elements.
     */
    private static String getElementText(Element element) {
        return element != null ? element.getStringValue() : "";
    }

    /**
     * Returns "" for a missing element but passes on dom4j's null for a missing attribute. Callers
     * therefore see two different empty results.
     */
    private static String getAttributeValue(Element element, String attName) {
        return element != null ? element.attributeValue(attName) : "";
    }

    /**
     * Falls back to 0 when the element is missing (parseInt("") fails) or holds non-numeric text
     * such as "12a", and only logs the failure. A real 0 cannot be told apart from these cases.
     */
    private static int getElementInt(Element element) {
        int value = 0;
        try {
            value = Integer.parseInt(getElementValue(element));
        } catch (NumberFormatException e) {
            LogUtil.e("XmlParser", "Format Error");
        }
        return value;
    }

    /**
     * Boolean.parseBoolean ignores case, so "True" gives true, while any other text, empty text or
     * a missing element gives false.
     */
    private static boolean getElementBoolean(Element element) {
        return element != null ? Boolean.parseBoolean(getElementValue(element)) : false;
    }

    /**
     * Like getElementText, this returns "" for a missing element and the concatenated text of the
     * element and its descendants otherwise.
     */
    private static String getElementValue(Element element) {
        return element != null ? element.getStringValue() : "";
    }
}
