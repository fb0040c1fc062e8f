/*
 * Converts zone replies from the device into plain values and Zone objects. An ISAPI XML string is
 * reduced to the text of its zoneEnable element, and an HCNetSDK alarm-input list structure
 * becomes a list of Zone entries. parseZoneEnable reports every failure by returning null rather
 * than throwing. parseZoneList reads only the structure it is given.
 */
package hik.pm.service.cr.visualintercom.request.defenceArea;

import com.hikvision.netsdk.NET_DVR_ALARMIN_PARAM_LIST;

import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class DefenceAreaXmlParse {

    public static int zoneCount;

    //解析防区状态信息
    public static String parseZoneEnable(String xmlStr) {
        // dom4j throws DocumentException on malformed XML. That exception, a missing root or a
        // missing zoneEnable child each give null.
        try {
            Document document = DocumentHelper.parseText(xmlStr);
            if (document == null) {
                return null;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }
            Element zoneEnable = rootElement.element("zoneEnable");
            if (zoneEnable == null) {
                return null;
            }
            // getStringValue returns the element's text content, including the text of any
            // children.
            return getElementValue(zoneEnable);

        } catch (DocumentException e) {
            return null;
        }
    }

    public static List<Zone> parseZoneList(NET_DVR_ALARMIN_PARAM_LIST struInBuf,
                                           String encodeType, String encodeType2) {
        // Scans the 64 SDK entries in order. It stops at the first entry whose zone number,
        // detector type, alarm type and type are all 0, treating that entry as the end of the
        // list. Entries after it are never read.
        List<Zone> zoneList = new ArrayList<>();
        Zone zone;
        for (int i = 0; i < 64; i++) {

            int zoneNo = struInBuf.struSingleAlarmInParam[i].wZoneNo;
            int detectorType = struInBuf.struSingleAlarmInParam[i].wDetectorType;
            byte enableDisarm = struInBuf.struSingleAlarmInParam[i].byDisableDetectorTypeCfg;
            byte defenceStatus = struInBuf.struSingleAlarmInParam[i].byAlarmType;
            byte zoneType = struInBuf.struSingleAlarmInParam[i].byType;
            String seriseNo = ByteUtil.bytesToStringWithCharset(struInBuf
                    .struSingleAlarmInParam[i].byDetectorSerialNo, encodeType);
            String zoneName = ByteUtil.bytesToStringWithCharset(struInBuf
                    .struSingleAlarmInParam[i].byName, encodeType);
            // A signal type of 1 marks the zone as not wired. Any other value marks it as wired.
            boolean byZoneSignalType = struInBuf.struSingleAlarmInParam[i].byZoneSignalType == 1 ? true : false;

            if (zoneNo == 0 && detectorType == 0 && defenceStatus == 0 && zoneType == 0) {
                break;
            }

            zone = new Zone();
            zone.setId(zoneNo);
            zone.setDetectorSeq(seriseNo);
            zone.setZoneName(zoneName);
            zone.setWired(!byZoneSignalType);
            zone.setDetectorType(DetectorType.detectorType(detectorType).getTypeString());

            // A byDisableDetectorTypeCfg of 0 means the detector type may be configured. Any
            // non-zero value means it may not.
            if (enableDisarm == 0) {
                zone.setSupportCfgDetectorType(true);
            } else {
                zone.setSupportCfgDetectorType(false);
            }
            // The raw byAlarmType byte is stored as the defence status, and setZoneDetectorInfo
            // maps 1 back to 1 and everything else to 2.
            zone.setDefenceStatus(defenceStatus);

            // Types 0, 1 and 2 map to instant, all-day and delay alarms. Only delay zones get in
            // and out delays. Any other type leaves the Zone's alarm type unset.
            if (zoneType == 0) {
                zone.setAlarmType(DetectorType.ALARM_TYPE.INSTANT_ALARM);
            } else if (zoneType == 1) {
                zone.setAlarmType(DetectorType.ALARM_TYPE.ALL_DAY_ALARM);
            } else if (zoneType == 2) {
                zone.setAlarmType(DetectorType.ALARM_TYPE.DELAY_ALARM);
                zone.setInDelay(struInBuf.struSingleAlarmInParam[i].wInDelay);
                zone.setOutDelay(struInBuf.struSingleAlarmInParam[i].wOutDelay);
            }
            zoneList.add(zone);
        }
        return zoneList;
    }


    /**
     * Text that getElementValue returns when it is given a null element.
     */
    public static String defaultText = "";

    private static String getElementValue(Element element) {
        return element != null ? element.getStringValue() : defaultText;
    }
}
