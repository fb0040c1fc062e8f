/*
 * Turns replies from an indoor intercom unit into entity objects. dom4j parses the XML replies:
 * lock lists, capability flags, the alarm command state, smart-lock support and matched lock
 * devices. Scene limits come from a JSON map read by JacksonUtil. Both capability paths, from XML
 * or from a VideoIntercomCap object, send the detector field through applyDetectorTypes and
 * parseDetectorTypes, which strip an opt="..." wrapper and split on commas. The methods share no
 * state apart from the empty default text, and most parse failures come back as null, false or
 * zero results.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.service.cd.visualintercom.entity.SceneCap;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;
import hik.pm.service.cr.visualintercom.util.JacksonUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class IndoorDeviceParse {
    public static int errorCode;
    /**
     * Returned for missing elements. An absent lockID therefore reaches Integer.parseInt as empty
     * text and throws NumberFormatException, which parseSmartLocks turns into a null result.
     */
    private static String defaultValue = "";

    //解析室内机上报门锁信息
    static ArrayList<SmartLock> parseSmartLocks(String xml){
        // Stays null until the document parses, and is returned as null on any parse or number
        // failure.
        ArrayList<SmartLock> smartLocks = null;
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return null;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }
            smartLocks = new ArrayList<>();

            // Only direct LockParam children of the root are read. A reply with none gives an
            // empty list, not null.
            List<Element> lockParams = rootElement.elements("LockParam");
            for (Element lockParam : lockParams) {
                String lockID = getTextOrDefault(lockParam.element("lockID"));
                String lockName = getTextOrDefault(lockParam.element("lockName"));
                SmartLock smartLock = new SmartLock();
                // A missing or non-numeric lockID throws here and discards the whole list, not
                // just this entry.
                smartLock.setLockId(Integer.parseInt(lockID));
                smartLock.setLockName(lockName);
                smartLocks.add(smartLock);
            }

        } catch (DocumentException | NumberFormatException e) {
            return null;
        }
        return smartLocks;
    }

    /**
     * Builds a capability from an already decoded VideoIntercomCap, so flags come straight from
     * its getters with none of the defaults used by parseCapability. For detectors, the element
     * text wins. If it is empty, the opt value is wrapped as opt="..." so applyDetectorTypes
     * strips the quotes exactly as in the XML path. For example, opt a,b becomes opt="a,b" and
     * then a,b.
     */
    static SmartIndoorCapability convertCapability(VideoIntercomCap cap){
        SmartIndoorCapability capability = new SmartIndoorCapability();
        capability.setSupportCallElevator(cap.isSupportCallElevator());
        capability.setSupportUnlockByQRCode(cap.isSupportUnlockByQR());
        capability.setSupportUnlockByBluetooth(cap.isSupportUnlockByBluetooth());
        capability.setSupportIntercom(cap.isSupportAppCall());
        capability.setSupportAreaNameModify(cap.isSupportNameModify());
        String detectorTypes = "";
        DetectorType detectorType = cap.getDetectorType();
        if (detectorType != null){
            detectorTypes = detectorType.getDetectorType();
            if (detectorTypes.isEmpty()) {
                String s = detectorType.getDetectorTypeOpt();
                if (!s.isEmpty()){
                    detectorTypes = "opt=\""+s+"\"";
                }
            }
        }
        // Called even with empty text, in which case the capability's detector list is left as
        // constructed.
        applyDetectorTypes(detectorTypes,capability);
        return capability;

    }

    /**
     * Missing elements get defaults: call elevator, QR unlock and Bluetooth unlock default to
     * true, while app call and name modify default to false. Present elements go through
     * parseBooleanValue, so any text other than "true" (ignoring case) counts as false.
     */
    static SmartIndoorCapability parseCapability(String xml){
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return null;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }
            SmartIndoorCapability capability = new SmartIndoorCapability();

            Element isSupportCallElevator = rootElement.element("isSupportCallElevator");
            if (isSupportCallElevator == null){
                capability.setSupportCallElevator(true);
            }else {
                capability.setSupportCallElevator(parseBooleanValue(isSupportCallElevator));
            }

            Element isSupportUnlockByQR = rootElement.element("isSupportUnlockByQR");
            if (isSupportUnlockByQR == null){
                capability.setSupportUnlockByQRCode(true);
            }else {
                capability.setSupportUnlockByQRCode(parseBooleanValue(isSupportUnlockByQR));
            }

            Element isSupportUnlockByBluetooth = rootElement.element("isSupportUnlockByBluetooth");
            if (isSupportUnlockByBluetooth == null){
                capability.setSupportUnlockByBluetooth(true);
            }else {
                capability.setSupportUnlockByBluetooth(parseBooleanValue(isSupportUnlockByBluetooth));
            }

            // Unlike the three flags above, an absent element here means the feature is
            // unsupported.
            Element isSupportAppCall = rootElement.element("isSupportAppCall");
            if (isSupportAppCall == null){
                capability.setSupportIntercom(false);
            }else {
                capability.setSupportIntercom(parseBooleanValue(isSupportAppCall));
            }

            Element isSupportNameModify = rootElement.element("isSupportNameModify");
            if (isSupportNameModify == null){
                capability.setSupportAreaNameModify(false);
            }else {
                capability.setSupportAreaNameModify(parseBooleanValue(isSupportNameModify));
            }

            Element detectorType = rootElement.element("detectorType");
            // With no detectorType element, applyDetectorTypes is not called and the detector list
            // keeps its initial contents.
            if (detectorType != null) {
                String detectorTypes = getTextOrDefault(detectorType);
                if (detectorTypes.isEmpty()){
                    Attribute opt = detectorType.attribute("opt");
                    if (opt != null) {
                        detectorTypes = opt.getValue();
                        if (!detectorTypes.isEmpty()){
                            // The value is rewrapped in quotes so the quote stripping in
                            // applyDetectorTypes yields the bare list. Plain element text has no
                            // quotes and passes through unchanged.
                            detectorTypes = "opt=\""+detectorTypes+"\"";
                        }
                    }
                }
                applyDetectorTypes(detectorTypes,capability);
            }

            return capability;

        } catch (DocumentException e) {
            return null;
        }
    }

    /**
     * Takes the text between the first and last double quote, e.g. opt="x,y" gives x,y; text
     * without a quote, e.g. plain element text x,y, is used as it is. The support list is cleared
     * and replaced only when at least one type is parsed, so an empty value keeps the existing
     * list.
     */
    private static void applyDetectorTypes(String detectorTypes,SmartIndoorCapability capability){
        String realDetectorTypes = "";
        if (!TextUtils.isEmpty(detectorTypes)) {
            try {
                int startIndex = detectorTypes.indexOf("\"");
                int lastIndex = detectorTypes.lastIndexOf("\"");
                // With a single quote, startIndex equals lastIndex, so substring throws. The catch
                // logs it, and the empty value then leaves the list untouched.
                realDetectorTypes = startIndex < 0 ? detectorTypes : detectorTypes.substring(startIndex + 1, lastIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<DeployConstant.DETECTOR_TYPE> detectorTypeList = parseDetectorTypes(realDetectorTypes);
        // Both checks are needed because parseDetectorTypes returns null for empty input and may
        // return an empty list when no key matches.
        if (detectorTypeList != null && !detectorTypeList.isEmpty()) {
            capability.clearAllSupportDetectorList();
            capability.addSupportDetectorList(detectorTypeList);
        }
    }
    /**
     * Returns true only for the command type "setupAlarm". "closeAlarm", any other text, or an
     * exception such as a null command type all give false.
     */
    static boolean isAlarmSetup(AlarmControlByPhone alarmControlByPhone){
        try {
            String type = alarmControlByPhone.getCommandType();
            if (type.equals("closeAlarm")){
                return false;
            }else if (type.equals("setupAlarm")){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns a three-state result: true for setupAlarm and false for closeAlarm. It is null when
     * the XML fails to parse, lacks commandType, or holds other text, so a caller can tell unknown
     * from off.
     */
    static Boolean parseAlarmControl(String xml){
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return null;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }
            Element commandType = rootElement.element("commandType");
            if (commandType == null)
                return null;
            String type = getTextOrDefault(commandType);
            if (type.equals("closeAlarm")){
                return false;
            }else if (type.equals("setupAlarm")){
                return true;
            }
        }catch (DocumentException e){
        }

        return null;
    }

    /**
     * Splits on commas and maps each token through fromKey. Tokens fromKey does not recognise
     * (null) and SMART_LOCK are dropped. Tokens are not trimmed, so "a, b" passes " b" to fromKey
     * with its space.
     */
    private static ArrayList<DeployConstant.DETECTOR_TYPE> parseDetectorTypes(String detectorTypes){
        if (TextUtils.isEmpty(detectorTypes)) {
            return null;
        }
        ArrayList<DeployConstant.DETECTOR_TYPE> detectorTypeList = new ArrayList<>();
        try {
            String[] types = detectorTypes.split(",");
            for (String type : types){
                DeployConstant.DETECTOR_TYPE detectorType = DeployConstant.DETECTOR_TYPE.fromKey(type);
                if (detectorType != null && detectorType != DeployConstant.DETECTOR_TYPE.SMART_LOCK ){
                    detectorTypeList.add(detectorType);
                }
            }
            return detectorTypeList;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Boolean.parseBoolean is true only for "true", ignoring case. The text is not trimmed, so "
     * true " yields false, and a missing element also yields false.
     */
    private static boolean parseBooleanValue(Element element){
        if (element != null) {
            String text = getTextOrDefault(element);
            return Boolean.parseBoolean(text);
        }else {
            return false;
        }
    }

    /**
     * dom4j's getStringValue concatenates the text of the element and all its descendants.
     */
    private static String getTextOrDefault(Element element){
        return element != null ? element.getStringValue() : defaultValue;
    }

    static SceneCap parseSceneCap(Map map){
        try{
            SceneCap sceneCap = new SceneCap();
            Map scenesCap = (Map) map.get("ScenesCap");
            Map numOfScenes = (Map) scenesCap.get("numOfScenes");
            sceneCap.setNumMin((Integer) numOfScenes.get("@min"));
            sceneCap.setNumMax((Integer) numOfScenes.get("@max"));
            Map SceneList = (Map) scenesCap.get("SceneList");
            Map sceneName = (Map) SceneList.get("sceneName");
            sceneCap.setNameMin((Integer) sceneName.get("@min"));
            sceneCap.setNameMax((Integer) sceneName.get("@max"));
            return sceneCap;
        }catch (Exception e){
            e.printStackTrace();
        }
        reportParseError();
        return null;
    }

    /**
     * Empty input returns null without reporting an error. JSON that parses to no map reports an
     * error and returns null.
     */
    static SceneCap parseSceneCapJson(String json){
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map map = JacksonUtil.parseMap(json);
        if (map == null){
            reportParseError();
        }else {
            return parseSceneCap(map);
        }
        return null;
    }

    /**
     * An absent isSupportAddSmartLock element means supported. Unparsable XML or a missing root
     * means unsupported, so this Boolean is never null, unlike parseAlarmControl.
     */
    static Boolean parseSmartLockSupport(String xml){
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return false;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return false;
            }

            Element isSupportAddSmartLock = rootElement.element("isSupportAddSmartLock");
            if (isSupportAddSmartLock == null){
                return true;
            }else {
                return parseBooleanValue(isSupportAddSmartLock);
            }
        } catch (DocumentException e) {
        }
        return false;
    }

    /**
     * 获取室内机中的 智能门锁设备
     * @param xml 室内机信息
     * @return 智能门锁设备 列表
     */
    public static List<SmartLockDevice> parseSmartLockDevices(@NonNull String xml){
        // Each SmartLock child becomes one device. Missing or malformed fields fall back to "", 0,
        // 0f or false through the helpers, so a bad field never drops a lock. The list is null
        // only when the XML fails to parse.
        List<SmartLockDevice> smartLockDeviceList = new ArrayList<>();
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) return null;
            Element rootElement = document.getRootElement();
            if (rootElement == null) return null;
            List<Element> smartLockList = rootElement.elements("SmartLock");
            for (Element smartLock : smartLockList) {
                SmartLockDevice smartLockDevice = new SmartLockDevice();
                smartLockDevice.setLockID(getIntValue(smartLock.element("lockID")));
                smartLockDevice.setLockSerialNo(getText(smartLock.element("lockSerialNo")));
                smartLockDevice.setOnline(parseBooleanValue(smartLock.element("online")));
                smartLockDevice.setVoltageState(getText(smartLock.element("voltageState")));
                smartLockDevice.setVoltage(getFloatValue(smartLock.element("voltage")));
                smartLockDevice.setLockName(getText(smartLock.element("lockName")));
                smartLockDevice.setDefenceCtrl(getText(smartLock.element("defenceCtrl")));
                smartLockDevice.setMajorVersion(getIntValue(smartLock.element("majorVersion")));
                smartLockDevice.setMinorVersion(getIntValue(smartLock.element("minorVersion")));
                smartLockDevice.setReviseVersion(getIntValue(smartLock.element("reviseVersion")));
                smartLockDevice.setBuildDate(getText(smartLock.element("buildDate")));
                smartLockDevice.setLockType(getText(smartLock.element("lockType")));

                smartLockDeviceList.add(smartLockDevice);
            }
        } catch (DocumentException e) {
            return null;
        }

        return smartLockDeviceList;
    }

    /**
     * A missing element gives "", which fails parsing and returns 0. For example, "12" gives 12,
     * while "1.5" is logged and gives 0.
     */
    private static int getIntValue(Element element){
        int intValue = 0;
        try {
            intValue = Integer.parseInt(getText(element));
        } catch (NumberFormatException e) {
            LogUtil.e("IndoorDeviceXMLParse","Format Error");
        }

        return intValue;
    }

    private static String getText(Element element) {
        return element != null ? element.getStringValue() : "";
    }

    /**
     * For example, "3.6" gives 3.6f. Missing or malformed text is logged and gives 0f.
     */
    private static float getFloatValue(Element element){
        float result = 0f;
        try {
            result = Float.parseFloat(getText(element));
        } catch (NumberFormatException e) {
            LogUtil.e("IndoorDeviceXMLParse","Format Error");
        }

        return result;
    }

    /**
     * Passes code 5 to VisualIntercomError.getErrorPair and ignores what it returns; any effect
     * comes from that call alone.
     */
    private static void reportParseError(){
        VisualIntercomError.getInstance().getErrorPair(5);
    }


}
