/*
 * Parses the XML replies for smart locks into entity objects: the lock list, lock and net-box
 * capability flags, the temporary-password time range, the lock status and the silent-mode
 * schedule. Each public method parses the whole string with DocumentHelper, reads named child
 * elements of the root through the private getElement* helpers, and fills a fresh entity. A
 * missing element or unparsable number never throws; it becomes "", 0, 0.0F or false. On a
 * DocumentException each method logs it, and all but the status parser also call SmartLockError
 * with code 4, before returning null or a default object.
 */
package hik.pm.service.corerequest.smartlock.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.entity.NetBoxAbility;
import hik.pm.service.coredata.smartlock.entity.SilentInfo;
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockStatus;
import hik.pm.service.coredata.smartlock.entity.TemporaryPasswordCap;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Stateless holder of static methods; the only field is the log tag, so calls need no order or
 * setup.
 */
public class SmartLockListXmlParse {
    private static final String TAG = "SmartLockListXmlParse";

    /**
     * 解析锁列表XML
     *
     * @param xml 待解析的xml
     */
    public static List<SmartLockDevice> parseSmartLockList(@NonNull String xml) {
        // The list is built up and returned only once every SmartLock element has been read; an
        // early return or a parse failure gives null, not a partial list.
        List<SmartLockDevice> list = new ArrayList<>();
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return null;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return null;
            }

            // Only direct children named SmartLock are read; a root with none of them yields an
            // empty list rather than null.
            List<Element> infoList = root.elements("SmartLock");

            for (Element element : infoList) {
                SmartLockDevice info = new SmartLockDevice();

                // Each field tolerates a missing child element, so a lock entry missing lockID
                // gets ID 0 and one missing lockName gets "".
                info.setLockID(getElementInt(element.element("lockID")));
                info.setLockSerialNo(getElementText(element.element("lockSerialNo")));
                info.setOnline(getElementBoolean(element.element("online")));
                info.setVoltageState(getElementText(element.element("voltageState")));
                info.setVoltage(getElementFloat(element.element("voltage")));
                info.setLockName(getElementText(element.element("lockName")));
                info.setDefenceCtrl(getElementText(element.element("defenceCtrl")));
                info.setMajorVersion(getElementInt(element.element("majorVersion")));
                info.setMinorVersion(getElementInt(element.element("minorVersion")));
                info.setReviseVersion(getElementInt(element.element("reviseVersion")));
                info.setBuildDate(getElementText(element.element("buildDate")));
                info.setLockType(getElementText(element.element("lockType")));
                list.add(info);
            }
            return list;
        } catch (DocumentException e) {
            // Callers must treat null as a failed parse, while an empty list means the XML was
            // valid but listed no locks.
            LogUtil.e(TAG, "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return null;
    }

    /* 解析能力XML*/
    public static SmartLockAbility parseSmartLockAbility(@NonNull String xml) {
        // Unlike the list parser, this returns the freshly created ability even when parsing
        // fails, so every flag keeps the entity's default values.
        SmartLockAbility ability = new SmartLockAbility();
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return ability;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return ability;
            }

            // Each capability is stored as an int flag: 1 only when the element text is "true" in
            // any letter case, and 0 when it is missing, empty or anything else.
            ability.setIsSupportTemporaryPassword(getElementBoolean(root.element("isSupportTemporaryPassword")) ? 1 : 0);
            ability.setIsSupportUserInfo(getElementBoolean(root.element("isSupportUserInfo")) ? 1 : 0);
            ability.setIsSupportSilentModeCfg(getElementBoolean(root.element("isSupportSilentModeCfg")) ? 1 : 0);
            ability.setIsSupportDelVerifyMode(getElementBoolean(root.element("isSupportDelVerifyMode")) ? 1 : 0);
            ability.setIsSupportLateWarningCfg(getElementBoolean(root.element("isSupportLateWarningCfg")) ? 1 : 0);
            ability.setIsSupportSmartLockStatus(getElementBoolean(root.element("isSupportSmartLockStatus")) ? 1 : 0);
            ability.setIsSupportBluetoothCfg(getElementBoolean(root.element("isSupportBluetoothCfg")) ? 1 : 0);
            ability.setIsSupportVoicePromptCfg(getElementBoolean(root.element("isSupportVoicePromptCfg")) ? 1 : 0);
            ability.setIsSupportFingerprintCfg(getElementBoolean(root.element("isSupportFingerprintCfg")) ? 1 : 0);
            ability.setIsSupportDetectorStatus(getElementBoolean(root.element("isSupportDetectorStatus")) ? 1 : 0);
            ability.setIsSupportAudioOutVolumeCfg(getElementBoolean(root.element("isSupportAudioOutVolumeCfg")) ? 1 : 0);
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return ability;
    }

    /* 解析临时密码支持范围*/
    public static TemporaryPasswordCap parseTemporaryPasswordCap(@NonNull String xml) {
        // The cap object is returned in every case, so on a parse failure its start and end keep
        // their defaults.
        TemporaryPasswordCap ability = new TemporaryPasswordCap();
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return ability;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return ability;
            }

            // The range comes from attributes rather than text: the min attribute of startTime and
            // the max attribute of endTime. A missing element yields "", and a present element
            // without that attribute yields null.
            String startTime = getElementAttribute(root.element("startTime"), "min");
            String endTime = getElementAttribute(root.element("endTime"), "max");
            ability.setStartTime(startTime);
            ability.setEndTime(endTime);
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return ability;
    }

    /* 解析门锁状态*/
    public static SmartLockStatus parseSmartLockStatus(@NonNull String xml) {
        // On failure the status keeps its defaults; this parser only logs and does not call
        // SmartLockError.
        SmartLockStatus status = new SmartLockStatus();
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return status;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return status;
            }

            // Voltage is read as an int here, while the list parser reads the same tag as a float;
            // a value like "3.7" would therefore log a format error and become 0 in this method.
            status.setVoltage(getElementInt(root.element("voltage")));
            status.setStrength(getElementInt(root.element("strength")));
            status.setDoorStatus(getElementText(root.element("doorStatus")));
            status.setOnline(getElementBoolean(root.element("online")));
            status.setDefenceCtrl(getElementText(root.element("defenceCtrl")));
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseSmartLockStatus error");
        }
        return status;
    }

    /* 解析箱体能力*/
    public static NetBoxAbility parseNetBoxAbility(@NonNull String xml) {
        // Same pattern as parseSmartLockAbility, with the detector-related flags added and the
        // Bluetooth and audio-volume flags left out.
        NetBoxAbility ability = new NetBoxAbility();
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return ability;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return ability;
            }

            ability.setIsSupportTemporaryPassword(getElementBoolean(root.element("isSupportTemporaryPassword")) ? 1 : 0);
            ability.setIsSupportAddDetector(getElementBoolean(root.element("isSupportAddDetector")) ? 1 : 0);
            ability.setIsSupportDetectorMatched(getElementBoolean(root.element("isSupportDetectorMatched")) ? 1 : 0);
            ability.setIsSupportRelateDetectorCfg(getElementBoolean(root.element("isSupportRelateDetectorCfg")) ? 1 : 0);
            ability.setIsSupportUserInfo(getElementBoolean(root.element("isSupportUserInfo")) ? 1 : 0);
            ability.setIsSupportSilentModeCfg(getElementBoolean(root.element("isSupportSilentModeCfg")) ? 1 : 0);
            ability.setIsSupportDelVerifyMode(getElementBoolean(root.element("isSupportDelVerifyMode")) ? 1 : 0);
            ability.setIsSupportLateWarningCfg(getElementBoolean(root.element("isSupportLateWarningCfg")) ? 1 : 0);
            ability.setIsSupportSmartLockStatus(getElementBoolean(root.element("isSupportSmartLockStatus")) ? 1 : 0);
            ability.setIsSupportVoicePromptCfg(getElementBoolean(root.element("isSupportVoicePromptCfg")) ? 1 : 0);
            ability.setIsSupportFingerprintCfg(getElementBoolean(root.element("isSupportFingerprintCfg")) ? 1 : 0);
            ability.setIsSupportDetectorStatus(getElementBoolean(root.element("isSupportDetectorStatus")) ? 1 : 0);
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return ability;
    }

    /**
     * 解析免打扰配置
     * @param xml 待解析的xml
     */
    public static SilentInfo parseSilentInfo(@NonNull String xml) {
        // Returns null for an unparsable document or missing root, but a SilentInfo with only the
        // enable flag set when TimeList is absent.
        SilentInfo info = new SilentInfo();
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return null;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return null;
            }

            // The enable flag is read from the tag "enabled".
            info.setEnable(getElementBoolean(root.element("enabled")));
            Element timeListElement = root.element("TimeList");
            if (timeListElement == null) {
                return info;
            }

            List<Element> infoList = new ArrayList<>();
            // Each Action child of TimeList adds one weekday; Actions are not grouped or sorted.
            infoList.addAll(timeListElement.elements("Action"));

            List<Integer> weekList = new ArrayList<>();
            for (Element element : infoList) {
                // The day is appended in document order, so Friday then Monday gives [5, 1]; an
                // unknown or missing week name adds 0.
                weekList.add(weekNameToIndex(getElementText(element.element("week"))));

                String startTime = getElementText(element.element("startTime"));
                String endTime = getElementText(element.element("endTime"));

                // Missing or empty times fall back to "00:00" for the start and "23:00" for the
                // end.
                if (TextUtils.isEmpty(startTime)) {
                    startTime = "00:00";
                }
                if (TextUtils.isEmpty(endTime)) {
                    endTime = "23:00";
                }
                // SilentInfo holds a single start and end time, so each Action overwrites the
                // previous one and the values from the last Action are what remain.
                info.setStartTime(startTime);
                info.setEndTime(endTime);
            }

            info.setWeekList(weekList);
            return info;
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return null;
    }

    /**
     * Maps English day names, with exact case, to 1 for Monday through 7 for Sunday; anything
     * else, including the "" that getElementText gives for a missing element, maps to 0.
     */
    private static int weekNameToIndex(String weekName) {
        switch (weekName) {
            case "Monday":
                return 1;
            case "Tuesday":
                return 2;
            case "Wednesday":
                return 3;
            case "Thursday":
                return 4;
            case "Friday":
                return 5;
            case "Saturday":
                return 6;
            case "Sunday":
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Returns "" for a missing element; getStringValue joins the text of the element and all its
     * descendants.
     */
    private static String getElementText(Element element) {
        String ret = "";
        if (element != null) {
            ret = element.getStringValue();
        }
        return ret;
    }

    /**
     * A missing element gives "", but a missing attribute on a present element gives null, the
     * dom4j result.
     */
    private static String getElementAttribute(Element element, String name) {
        String ret = "";
        if (element != null) {
            ret = element.attributeValue(name);
        }
        return ret;
    }

    /**
     * A missing element or non-numeric text makes parseInt throw on the text; the error is logged
     * and 0 is returned, so 0 can't be told apart from a real zero.
     */
    private static int getElementInt(Element element) {
        int ret = 0;
        try {
            ret = Integer.parseInt(getElementText(element));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "Format Error");
        }
        return ret;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case; "1", "yes" or a missing element
     * all give false.
     */
    private static boolean getElementBoolean(Element element) {
        boolean ret = false;
        if (element != null) {
            String temp = getElementText(element);
            ret = Boolean.parseBoolean(temp);
        }
        return ret;
    }

    /**
     * Same fallback as getElementInt: unparsable or missing text gives 0.0F after logging.
     */
    private static float getElementFloat(Element element) {
        float ret = 0.0F;
        try {
            ret = Float.parseFloat(getElementText(element));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "Format Error");
        }
        return ret;
    }
}
