/*
 * Turns Map trees decoded from device replies into detector data objects. Zone and ZoneStatus
 * entries are written back to JSON with Jackson and then bound by field name. Capability maps are
 * read key by key, taking @min/@max range pairs and @opt strings. parseZonesCap is the entry point
 * for capabilities: it runs the private parseZoneCapability once for the wireless block and again
 * for the optional wired block. On failure, parseZone and the capability parsers log the error and
 * return null, while parseZoneStatusList lets the exception reach the caller.
 */
package hik.pm.service.corerequest.detector;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.service.coredata.detector.ZoneStatus;
import hik.pm.service.coredata.detector.ZonesCap;
import hik.pm.service.corerequest.detector.common.JacksonUtil;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: inner util class to parse map answer from server
 */
public class DetectorMapParser {
    /**
     * parse zone info map
     *
     * @param map Map
     * @return Zone
     */
    public static Zone parseZone(Map map) {
        // The inner "Zone" map goes through JSON so Jackson can bind it to Zone; a JSON error is
        // printed and null is returned.
        ObjectMapper mapper = new ObjectMapper();
        Zone zone = null;
        try {
            String zoneStr = mapper.writeValueAsString((Map) map.get("Zone"));
            zone = mapper.readValue(zoneStr, Zone.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zone;
    }

    /**
     * parse zone status list
     */
    public static List<ZoneStatus> parseZoneStatusList(Map map) throws Exception {
        List<ZoneStatus> zoneStatusList = new ArrayList<>();
        // "ZoneList" must be present. Each element is a wrapper whose "Zone" entry holds one
        // status record, and a missing list throws at the debug log below.
        List<Map> list = (List) map.get("ZoneList");
        LogUtil.debug("防区的状态--解析前" + map.toString());
        LogUtil.debug("防区的状态--解析后" + list.toString());
        for (Map zone : list) {
            Map zoneMap = (Map) zone.get("Zone");
            // Each element gets a new mapper; any read or bind error leaves the method, so no
            // partial list is returned.
            ObjectMapper mapper = new ObjectMapper();
            String str = mapper.writeValueAsString(zoneMap);
            ZoneStatus zoneStatus = mapper.readValue(str, ZoneStatus.class);
            LogUtil.debug("防区的状态--zoneStatus" + mapper.writeValueAsString(zoneMap) + "id===" + zoneStatus.getId() + "电量" + zoneStatus.getCharge() + "状态" + zoneStatus.getStatus());
            zoneStatusList.add(zoneStatus);
        }
        return zoneStatusList;
    }


    /**
     * @return ZoneCapability
     * @Description: 解析防区的Capability
     * @param: Map
     */
    private static ZoneCapability parseZoneCapability(Map map) {
        ZoneCapability zoneCapability = null;
        try {
            zoneCapability = new ZoneCapability();
            // "id" and "zoneName" are required. A missing entry throws, and the (int) casts need
            // Integer values; both errors are caught below and make the whole result null.
            Map idRang = (Map) map.get("id");
            int idMin = (int) idRang.get("@min");
            int idMax = (int) idRang.get("@max");
            zoneCapability.setZoneIdMin(idMin);
            zoneCapability.setZoneIdMax(idMax);

            Map nameRang = (Map) map.get("zoneName");
            int nameMin = (int) nameRang.get("@min");
            int nameMax = (int) nameRang.get("@max");
            zoneCapability.setZoneNameMin(nameMin);
            zoneCapability.setZoneNameMax(nameMax);

            StringBuilder zoneTypeIdArrayStr = new StringBuilder();
            // "ZoneTypeList" is also required. Each item with a "ZoneType" entry adds its type to
            // a comma list and maps that type to its own comma list of sptProp values; items
            // without it are skipped.
            List<Map> zoneTypeList = (List) map.get("ZoneTypeList");
            Map<String, String> attrArray = new HashMap<>();
            for (Map zoneTypeItem : zoneTypeList) {
                String attrArrayStr = "";
                if (zoneTypeItem.containsKey("ZoneType")) {
                    Map zoneType = (Map) zoneTypeItem.get("ZoneType");
                    String id = (String) zoneType.get("type");
                    zoneTypeIdArrayStr.append(id).append(",");
                    if (zoneType.containsKey("sptProp")) {
                        List<String> attrList = (List<String>) zoneType.get("sptProp");
                        if (attrList != null) {
                            StringBuilder attrs = new StringBuilder();
                            for (String attr : attrList) {
                                attrs.append(attr).append(",");
                            }
                            attrArrayStr = trimTrailingComma(attrs);
                        }
                    }
                    // A type with no sptProp still gets an entry, mapped to an empty string. A
                    // repeated type appears twice in the id list but keeps only its last entry in
                    // the map.
                    attrArray.put(id, attrArrayStr);
                }
            }
            // Example: type t1 with sptProp [p1, p2] and type t2 without sptProp give zoneType
            // "t1,t2" and supportProperty {"t1":"p1,p2","t2":""}.
            zoneCapability.setZoneType(trimTrailingComma(zoneTypeIdArrayStr));
            String tempStr = JacksonUtil.mapToJson(attrArray);
            zoneCapability.setSupportProperty(tempStr);

            //探测器类型
            if (map.containsKey("detectorType")) {
                Map map1 = (Map) map.get("detectorType");
                zoneCapability.setDetectorType((String) map1.get("@opt"));
            }

            // The remaining keys are optional, and their fields stay untouched when a key is
            // absent. When a key is present, a range still needs Integer @min and @max, and @opt
            // values are cast to String.
            if (map.containsKey("subSystemNo")) {
                Map subSystemNo = (Map) map.get("subSystemNo");
                int subSystemNoMin = (int) subSystemNo.get("@min");
                int subSystemNoMax = (int) subSystemNo.get("@max");
                zoneCapability.setSubSystemNoMin(subSystemNoMin);
                zoneCapability.setSubSystemNoMax(subSystemNoMax);
            }

            if (map.containsKey("delayTime")) {
                Map delayTime = (Map) map.get("delayTime");
                zoneCapability.setDelayTime((String) delayTime.get("@opt"));
            }

            if (map.containsKey("timeoutLimit")) {
                Map enableMap = (Map) map.get("timeoutLimit");
                zoneCapability.setTimeoutLimit((String) enableMap.get("@opt"));
            }

            if (map.containsKey("limitTimeout")) {
                Map limitTimeout = (Map) map.get("limitTimeout");
                int limitTimeoutMin = (int) limitTimeout.get("@min");
                int limitTimeoutMax = (int) limitTimeout.get("@max");
                zoneCapability.setLimitTimeoutMin(limitTimeoutMin);
                zoneCapability.setLimitTimeoutMax(limitTimeoutMax);
            }

            if (map.containsKey("timeout")) {
                Map timeout = (Map) map.get("timeout");
                int timeOutMin = (int) timeout.get("@min");
                int timeOutMax = (int) timeout.get("@max");
                zoneCapability.setTimeOutMin(timeOutMin);
                zoneCapability.setTimeOutMax(timeOutMax);
            }

            if (map.containsKey("relateDetector")) {
                Map detectorSeqCfg = (Map) map.get("relateDetector");
                zoneCapability.setDetectorSeqCfg((String) detectorSeqCfg.get("@opt"));
            }

            if (map.containsKey("detectorSeq")) {
                Map detectorSeq = (Map) map.get("detectorSeq");
                int detectorSeqMin = (int) detectorSeq.get("@min");
                int detectorSeqMax = (int) detectorSeq.get("@max");
                zoneCapability.setDetectorSeqMin(detectorSeqMin);
                zoneCapability.setDetectorSeqMax(detectorSeqMax);
            }

            if (map.containsKey("SupportedDoubleZoneNos")) {
                zoneCapability.setSupportDoubleZoneNos((List) map.get("SupportedDoubleZoneNos"));
            }

            if (map.containsKey("isSptAddDetector")) {
                // The value is cast to Boolean, so a non-boolean value fails the whole parse.
                zoneCapability.setSptAddDetector((Boolean) map.get("isSptAddDetector"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            zoneCapability = null;
        }
        return zoneCapability;
    }

    /**
     * @Description: 解析防区配置权限
     */
    public static ZonesCap parseZonesCap(Map map) {
        ZonesCap zonesCap = null;
        try {
            zonesCap = new ZonesCap();
            // The "ZonesCap" block fills the wireless slot. If that block is missing or malformed,
            // the wireless capability is null but the ZonesCap object is still returned.
            Map zonesCapitem = (Map) map.get("ZonesCap");
            ZoneCapability wireLessZoneCapability = parseZoneCapability(zonesCapitem);
            zonesCap.setWirelessZoneCap(wireLessZoneCapability);

            // The wired block is optional; without it the wired capability is left unset.
            if (map.containsKey("WiredZonesCap")) {
                Map zonesCapitem2 = (Map) map.get("WiredZonesCap");
                ZoneCapability wiredZoneCapability = parseZoneCapability(zonesCapitem2);
                zonesCap.setWiredZoneCap(wiredZoneCapability);
            }
        } catch (Exception e) {
            e.printStackTrace();
            zonesCap = null;
        }
        return zonesCap;
    }

    /**
     * Drops everything from the last comma on, so "a,b," becomes "a,b", and an empty builder
     * returns "". Non-empty input must contain a comma, which holds here because every append ends
     * with one.
     */
    private static String trimTrailingComma(StringBuilder builder) {
        String string = builder.toString();
        if (!string.isEmpty()) {
            return string.substring(0, string.lastIndexOf(","));
        }
        return string;
    }

}
