/*
 * Parses detector XML responses into four results: paired detectors with their status, detectors
 * listed under Action nodes, the ID returned after adding a detector, and the size attribute of a
 * DetectorList. Both list parsers walk each direct child of the root and collect that child's
 * MatchedAction or Action children, so entries must sit exactly two levels below the root. Shared
 * helpers turn missing or malformed field values into "", 0 or false. The list methods return null
 * when the XML cannot be parsed or has no document or root. The number methods return -1 in the
 * same cases.
 */
package hik.pm.service.corerequest.smartlock.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class SmartDetectorListXmlParse {

    /**
     * 方法名:parseMatchedDetectors
     * 方法描述:解析已经配对过的探测器信息
     */
    public static List<SmartDetectorDevice> parseMatchedDetectors(@NonNull String xMLStrings) {
        Document document;
        Element detectorListElement;
        Element detectorListInfoElement;
        List<SmartDetectorDevice> smartDetectorList = new ArrayList<>();
        try {
            document = DocumentHelper.parseText(xMLStrings);
            if (document == null) {
                return null;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }
            // Each direct child of the root is treated as a list container, whatever its tag. For
            // example, root > DetectorList > three MatchedAction nodes yields three devices.
            // Deeper nesting is not reached, because elements(name) only looks at direct children.
            Iterator it = rootElement.elementIterator();
            while (it.hasNext()) {
                detectorListElement = (Element) it.next();
                List matchedList = detectorListElement.elements("MatchedAction");
                LogUtil.verbose("探测器:", "" + matchedList.size());
                Iterator detectorListIt = matchedList.iterator();
                while (detectorListIt.hasNext()) {
                    SmartDetectorDevice smartDetectorDevice = new SmartDetectorDevice();
                    detectorListInfoElement = (Element) detectorListIt.next();
                    // A missing or non-numeric detectorID becomes 0, so an ID of 0 can also mean
                    // the ID was absent. strength below behaves the same way.
                    int detectorID = getIntValue(detectorListInfoElement.element("detectorID"));
                    String detectorSerial = getText(detectorListInfoElement.element("detectorSerialNo"));
                    String detectorName = getText(detectorListInfoElement.element("detectorName"));
                    String defenceCtrl = getText(detectorListInfoElement.element("defenceCtrl"));
                    // The online, fault and alarming flags are read ignoring case. Any text other
                    // than "true", or a missing node, gives false.
                    boolean onLine = getBooleanValue(detectorListInfoElement.element("online"));
                    int strength = getIntValue(detectorListInfoElement.element("strength"));
                    boolean fault = getBooleanValue(detectorListInfoElement.element("fault"));
                    boolean alarm = getBooleanValue(detectorListInfoElement.element("alarming"));

                    smartDetectorDevice.setDetectorID(detectorID);
                    smartDetectorDevice.setDetectorSerialNo(detectorSerial);
                    smartDetectorDevice.setDetectorName(detectorName);
                    smartDetectorDevice.setDefenceCtrl(defenceCtrl);
                    smartDetectorDevice.setOnline(onLine);
                    smartDetectorDevice.setStrength(strength);
                    smartDetectorDevice.setFault(fault);
                    smartDetectorDevice.setAlarming(alarm);
                    smartDetectorList.add(smartDetectorDevice);
                    LogUtil.verbose("探测器解析数据:", smartDetectorDevice.toString());
                }
            }
        } catch (DocumentException e) {
            LogUtil.e("SmartDetectorListXmlParse", "parseSmartDetectorList error");
            SmartLockError.getInstance().getErrorPair(4);
            smartDetectorList = null;
        }
        return smartDetectorList;
    }

    /**
     * 方法名:parseActionDetectors
     * 方法描述:解析Action节点中的探测器信息
     */
    public static List<SmartDetectorDevice> parseActionDetectors(
            @NonNull String xMLStrings) {
        // Uses the same two-level walk as parseMatchedDetectors but fills only the ID, serial
        // number and name. The status fields stay at SmartDetectorDevice's own defaults.
        Document document;
        Element detectorListElement;
        Element detectorListInfoElement;
        List<SmartDetectorDevice> smartDetectorList = new ArrayList<>();
        try {
            document = DocumentHelper.parseText(xMLStrings);
            if (document == null) {
                return null;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }
            Iterator it = rootElement.elementIterator();
            while (it.hasNext()) {
                detectorListElement = (Element) it.next();
                // Only Action elements are collected here, and MatchedAction siblings are skipped.
                // parseMatchedDetectors does the reverse.
                List matchedList = detectorListElement.elements("Action");
                LogUtil.verbose("探测器:", "" + matchedList.size());
                Iterator detectorListIt = matchedList.iterator();
                while (detectorListIt.hasNext()) {
                    SmartDetectorDevice smartDetectorDevice = new SmartDetectorDevice();
                    detectorListInfoElement = (Element) detectorListIt.next();
                    int detectorID = getIntValue(detectorListInfoElement.element("detectorID"));
                    String detectorSerial = getText(detectorListInfoElement.element("detectorSerialNo"));
                    String detectorName = getText(detectorListInfoElement.element("detectorName"));
                    smartDetectorDevice.setDetectorID(detectorID);
                    smartDetectorDevice.setDetectorSerialNo(detectorSerial);
                    smartDetectorDevice.setDetectorName(detectorName);
                    smartDetectorList.add(smartDetectorDevice);
                    LogUtil.verbose("探测器解析数据:", smartDetectorDevice.toString());
                }
            }
        } catch (DocumentException e) {
            LogUtil.e("SmartDetectorListXmlParse", "parseSmartDetectorList error");
            SmartLockError.getInstance().getErrorPair(4);
            smartDetectorList = null;
        }
        return smartDetectorList;
    }

    /**
     * 方法名:parseAddedDetectorId
     * 方法描述:添加传感器后，添加结果的解析
     */
    public static int parseAddedDetectorId(@NonNull String xMLStrings) {
        Document document;
        // -1 remains only for unparseable text or a missing document or root. A missing or
        // non-numeric detectorID gives 0, not -1, through getIntValue.
        int result = -1;
        try {
            document = DocumentHelper.parseText(xMLStrings);
            if (document == null) {
                return -1;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return -1;
            }
            result = getIntValue(rootElement.element("detectorID"));
        } catch (DocumentException e) {
            LogUtil.e("SmartDetectorListXmlParse", "parseAddSmartSensor error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return result;
    }

    /**
     * 方法名:parseDetectorListSize
     * 方法描述:配对后，获取探测器列表的size
     */
    public static int parseDetectorListSize(@NonNull String xMLStrings) {
        Document document;
        Element detectorListInfoElement;
        // -1 is returned for unparseable text, a missing DetectorList, or a missing or empty size
        // attribute.
        int result = -1;
        try {
            document = DocumentHelper.parseText(xMLStrings);
            if (document == null) {
                return -1;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return -1;
            }
            detectorListInfoElement = rootElement.element("DetectorList");
            // getAttributeValue gives "" when DetectorList is absent, and dom4j's attributeValue
            // gives null when the attribute is absent. TextUtils.isEmpty treats both as empty.
            String sizeAttribute = getAttributeValue(detectorListInfoElement, "size");
            if (!TextUtils.isEmpty(sizeAttribute)) {
                // A non-numeric size such as "abc" throws NumberFormatException. The
                // DocumentException catch below does not cover it, so it propagates to the caller.
                return Integer.parseInt(sizeAttribute);
            }
        } catch (DocumentException e) {
            LogUtil.e("SmartDetectorListXmlParse", "parseAddSmartSensor error");
            SmartLockError.getInstance().getErrorPair(4);

        }
        return result;
    }

    /**
     * 方法名:getText
     * 方法描述:获取 <Element>结点内的文本
     */
    private static String getText(Element elm) {
        // Returns "" rather than null for a missing element, so getIntValue and getBooleanValue
        // can parse the result directly.
        String returnValue = "";
        if (null != elm) {
            returnValue = elm.getStringValue();
        }
        return returnValue;
    }

    private static String getAttributeValue(Element element, String name) {
        // Returns "" when the element is missing, but null when the element exists without that
        // attribute.
        String returnValue = "";
        if (null != element) {
            returnValue = element.attributeValue(name);
        }
        return returnValue;
    }

    /**
     * 方法名:getIntValue
     * 方法描述:获取int型数据 <Element为null或非int类型值时返回0>
     */
    private static int getIntValue(Element elm) {
        int returnValue = 0;
        try {
            // Leading or trailing spaces such as " 5", and values beyond int range such as
            // "2147483648", fail to parse and give 0, the same as a missing node.
            returnValue = Integer.parseInt(getText(elm));
        } catch (NumberFormatException nfe) {
            LogUtil.e("SmartDetectorListXmlParse", "Format Error");
        }
        return returnValue;
    }

    /**
     * 方法名:getBooleanValue
     * 方法描述:获取Boolean型数据<Element为null或非boolean类型值时为false>
     */
    private static boolean getBooleanValue(Element elm) {
        boolean returnValue = false;
        if (null != elm) {
            // parseBoolean ignores case: "True" gives true, while "1" or "yes" give false.
            returnValue = Boolean.parseBoolean(getText(elm));
        }
        return returnValue;
    }
}
