/*
 * Turns maps already parsed from alarm host JSON responses into entity objects. Most methods take
 * one sub-map by key, write it back to a JSON string with a fresh Jackson ObjectMapper and read
 * that string into the target class, so the field mapping depends on each entity's own Jackson
 * setup. Zone capability, sub-system and tamper counting instead walk the map by hand with casts.
 * Failure handling differs by method: some catch errors and return null or a partial count, the
 * rest throw to the caller.
 */
package hik.pm.business.isapialarmhost.model.alarmhost;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.business.isapialarmhost.common.JacksonUtil;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostDeviceStatus;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.business.isapialarmhost.model.entity.SubSystem;
import hik.pm.business.isapialarmhost.model.entity.Zone;
import hik.pm.business.isapialarmhost.model.entity.ZoneCapability;
import hik.pm.service.coredata.detector.ZoneStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmHostMapParser {
    /**
     * Returns null when the key is absent; a value that is not a String throws ClassCastException.
     */
    public static String getEncodeType(Map data) throws Exception {
        return (String) data.get("encodeType");
    }

    /**
     * 解析报警主机能力
     *
     * @param stringStringMap map
     * @return 报警主机能力
     */
    @SuppressWarnings("unchecked")
    public static AlarmHostAbility parseAbility(Map stringStringMap) {
        // Jackson IOExceptions are caught and give null; a value under SecurityCPCap that is not a
        // map throws ClassCastException to the caller instead.
        AlarmHostAbility alarmHostAbility = null;

        ObjectMapper mapper = new ObjectMapper();
        try {
            Map securityCPCap = (Map) stringStringMap.get("SecurityCPCap");
            String securityCPCapStr = mapper.writeValueAsString(securityCPCap);
            alarmHostAbility = mapper.readValue(securityCPCapStr, AlarmHostAbility.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return alarmHostAbility;
    }

    /**
     * 解析报警主机配置
     *
     * @param stringStringMap map
     * @return 报警主机能力
     */
    public static AlarmHostAbility parseHostConfigAbility(Map stringStringMap) {
        // Only IOException is caught and gives null, so a missing HostConfigCap surfaces to the
        // caller as a NullPointerException rather than a null result.
        AlarmHostAbility alarmHostAbility = null;

        ObjectMapper mapper = new ObjectMapper();
        try {
            Map securityCPCap = (Map) stringStringMap.get("HostConfigCap");
            Object exDevice = securityCPCap.get("ExDevice");
            String exDeviceStr = mapper.writeValueAsString(exDevice);
            alarmHostAbility = mapper.readValue(exDeviceStr, AlarmHostAbility.class);
            // isSptCard sits beside ExDevice rather than inside it, so it is set after Jackson has
            // read the rest of the ability.
            alarmHostAbility.setSupportCard((Boolean) securityCPCap.get("isSptCard"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return alarmHostAbility;
    }

    /**
     * Walks ZonesCap by hand. Every key read below must be present with the expected type (range
     * bounds as Integer, options as String); any missing or mistyped entry throws, is caught, and
     * the whole result becomes null rather than partly filled.
     */
    @SuppressWarnings("unchecked")
    public static ZoneCapability parseZoneCapability(Map data) {
        String dataStr = data.toString();
        ZoneCapability zoneCapability = null;

        try {
            zoneCapability = new ZoneCapability();
            Map zonesCap = (Map) data.get("ZonesCap");

            Map zoneNameMap = (Map) zonesCap.get("zoneName");
            // The int casts unbox Integer values, so a bound parsed as Long or String throws
            // ClassCastException and nulls the result.
            int zoneNameMin = (int) zoneNameMap.get("@min");
            int zoneNameMax = (int) zoneNameMap.get("@max");
            zoneCapability.setZoneNameMin(zoneNameMin);
            zoneCapability.setZoneNameMax(zoneNameMax);

            StringBuilder zoneTypeBuilder = new StringBuilder();
            List zoneTypeList = (List) zonesCap.get("ZoneTypeList");
            Map supportPropertyMap = new HashMap();
            // Each list item wraps its data under ZoneType. For two items with types Instant and
            // Delay the builder holds Instant,Delay, and after the trailing comma is removed the
            // zone type string is Instant,Delay.
            for (Object zoneTypeMap : zoneTypeList) {
                Map map = (Map) zoneTypeMap;
                Map zoneType = (Map) map.get("ZoneType");
                String type = (String) zoneType.get("type");
                zoneTypeBuilder.append(type).append(",");// zoneType以,分隔

                String sptProp = "";
                // A type without sptProp maps to an empty string, so every listed type still gets
                // a key. If two items share a type, the later properties overwrite the earlier in
                // the map while the type string lists that type twice.
                List sptPropList = (List) zoneType.get("sptProp");
                if (sptPropList != null) {
                    StringBuilder sptPropBuilder = new StringBuilder();
                    for (Object sptPro : sptPropList) {
                        sptPropBuilder.append((String) sptPro).append(",");
                    }
                    sptProp = removeTrailingComma(sptPropBuilder);
                }
                supportPropertyMap.put(type, sptProp);
            }
            zoneCapability.setZoneType(removeTrailingComma(zoneTypeBuilder));
            // The type-to-properties map is stored as a JSON string; a type with properties a and
            // b becomes one entry whose value is a,b.
            zoneCapability.setSupportProperty(JacksonUtil.toJson(supportPropertyMap));

            Map detectorTypeMap = (Map) zonesCap.get("detectorType");
            String detectorType = (String) detectorTypeMap.get("@opt");
            zoneCapability.setDetectorType(detectorType);

            Map subSystemNoMap = (Map) zonesCap.get("subSystemNo");
            int subSystemNoMin = (int) subSystemNoMap.get("@min");
            int subSystemNoMax = (int) subSystemNoMap.get("@max");
            zoneCapability.setSubSystemNoMin(subSystemNoMin);
            zoneCapability.setSubSystemNoMax(subSystemNoMax);

            Map delayTimeMap = (Map) zonesCap.get("delayTime");
            String delayTime = (String) delayTimeMap.get("@opt");
            zoneCapability.setDelayTime(delayTime);

            Map timeoutLimitMap = (Map) zonesCap.get("timeoutLimit");
            String timeoutLimit = (String) timeoutLimitMap.get("@opt");
            zoneCapability.setTimeoutLimit(timeoutLimit);

            Map limitTimeoutMap = (Map) zonesCap.get("limitTimeout");
            int limitTimeoutMin = (int) limitTimeoutMap.get("@min");
            int limitTimeoutMax = (int) limitTimeoutMap.get("@max");
            zoneCapability.setLimitTimeoutMin(limitTimeoutMin);
            zoneCapability.setLimitTimeoutMax(limitTimeoutMax);

            Map timeoutMap = (Map) zonesCap.get("timeout");
            int timeOutMin = (int) timeoutMap.get("@min");
            int timeOutMax = (int) timeoutMap.get("@max");
            zoneCapability.setTimeOutMin(timeOutMin);
            zoneCapability.setTimeOutMax(timeOutMax);

            Map relateDetectorMap = (Map) zonesCap.get("relateDetector");
            String detectorSeqCfg = (String) relateDetectorMap.get("@opt");
            zoneCapability.setDetectorSeqCfg(detectorSeqCfg);

            Map detectorSeqMap = (Map) zonesCap.get("detectorSeq");
            int detectorSeqMin = (int) detectorSeqMap.get("@min");
            int detectorSeqMax = (int) detectorSeqMap.get("@max");
            zoneCapability.setDetectorSeqMin(detectorSeqMin);
            zoneCapability.setDetectorSeqMax(detectorSeqMax);
        } catch (Exception e) {
            e.printStackTrace();
            zoneCapability = null;
        }
        return zoneCapability;
    }

    /**
     * Cuts the string at its last comma. Callers append a comma after every element, so a,b,
     * becomes a,b and an empty builder stays empty; a non-empty string with no comma would make
     * substring throw.
     */
    private static String removeTrailingComma(StringBuilder stringBuilder) {
        String string = stringBuilder.toString();
        return !string.isEmpty() ? string.substring(0, string.lastIndexOf(",")) : string;
    }

    /**
     * Jackson is set to unwrap a root value, so the map must hold a single wrapper key naming the
     * Zone root around the zone fields. Errors are thrown, not caught.
     */
    @SuppressWarnings("unchecked")
    public static Zone parseZone(Map data) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        String zoneStr = objectMapper.writeValueAsString(data);
        return objectMapper.readValue(zoneStr, Zone.class);
    }

    /**
     * Reads communication state from CommuniStatus and battery data from only the first
     * BatteryList entry; an empty or missing list throws. A missing or mistyped voltage is logged
     * and left unset, while percent is copied only when present.
     */
    @SuppressWarnings("unchecked")
    public static AlarmHostDeviceStatus parseDeviceStatus(Map data) throws Exception {
        Map communiStatus = (Map) data.get("CommuniStatus");
        ObjectMapper objectMapper = new ObjectMapper();
        String string = objectMapper.writeValueAsString(communiStatus);
        AlarmHostDeviceStatus alarmHostDeviceStatus = objectMapper.readValue(string, AlarmHostDeviceStatus.class);
        List batteryList = (List) data.get("BatteryList");
        Map battery = (Map) ((Map) batteryList.get(0)).get("Battery");
        try {
            alarmHostDeviceStatus.setVoltage((int) battery.get("voltage"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (battery.get("percent") != null) {
            alarmHostDeviceStatus.setPercent((int) battery.get("percent"));
        }

        return alarmHostDeviceStatus;
    }

    /**
     * Maps each SubSys entry to a SubSystem. Arming disarm gives status 0; any other arming value
     * gives status 1, with guard type 1 for away and 3 for everything else. A missing arming or
     * alarm value throws and fails the whole list.
     */
    @SuppressWarnings("unchecked")
    public static List<SubSystem> parseSubSystems(Map data) throws Exception {
        List<SubSystem> list = new ArrayList<>();
        List<Map> subSysList = (List) data.get("SubSysList");
        for (Map sysList : subSysList) {
            Map subSys = (Map) sysList.get("SubSys");
            int id = (int) subSys.get("id");
            String arming = (String) subSys.get("arming");
            SubSystem subSystem = new SubSystem();
            subSystem.setSubSystemNo(id);
            if (arming.equals("disarm")) {
                subSystem.setStatus(0);
            } else {
                subSystem.setStatus(1);
                if (arming.equals("away")) {
                    subSystem.setSubSystemGuardType(1);
                } else {
                    subSystem.setSubSystemGuardType(3);
                }
            }
            boolean alarm = (boolean) subSys.get("alarm");
            subSystem.setAlarm(alarm);
            list.add(subSystem);
        }

        return list;
    }

    /**
     * Sums tampered output modules, sirens and repeaters, and never throws; for example two
     * tampered output modules, one tampered siren and no repeater list give 3.
     */
    @SuppressWarnings("unchecked")
    public static int countExpandDeviceTamper(Map jsonMap) {
        int count = 0;

        try {
            Map exDevStatus = (Map) jsonMap.get("ExDevStatus");
            // If ExDevStatus is absent, each helper call works on a null map, catches the failure
            // and contributes 0.
            count += countTamperEvident(exDevStatus, "OutputModList", "OutputMod");
            count += countTamperEvident(exDevStatus, "SirenList", "Siren");
            count += countTamperEvident(exDevStatus, "RepeaterList", "Repeater");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @SuppressWarnings("unchecked")
    private static int countTamperEvident(Map exDevStatus, String key1, String key2) {
        int count = 0;

        try {
            List OutputModList = (List) exDevStatus.get(key1);
            if (OutputModList == null) {
                return 0;
            }
            for (Object obj : OutputModList) {
                Map OutputMod = (Map) obj;
                Map OutputModOut = (Map) OutputMod.get(key2);
                String seq = (String) OutputModOut.get("seq");
                // seq is tested first, so an entry without seq is skipped before tamperEvident is
                // unboxed; an entry with a seq but no tamperEvident throws and ends the count.
                if (!TextUtils.isEmpty(seq) && (boolean) OutputModOut.get("tamperEvident")) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Each ZoneList item wraps one zone under Zone; a missing list throws, and a single bad item
     * fails the whole call.
     */
    @SuppressWarnings("unchecked")
    public static List<ZoneStatus> parseZoneStatuses(Map data) throws Exception {
        List<ZoneStatus> list = new ArrayList<>();
        List<Map> zoneLists = (List) data.get("ZoneList");
        for (Map zoneMap : zoneLists) {
            Map zone = (Map) zoneMap.get("Zone");
            ObjectMapper objectMapper = new ObjectMapper();
            String string = objectMapper.writeValueAsString(zone);
            ZoneStatus zoneStatus = objectMapper.readValue(string, ZoneStatus.class);
            list.add(zoneStatus);
        }

        return list;
    }

    /**
     * Converts each List item's Card map and drops cards whose seq is null or empty, so the result
     * can be shorter than the input list.
     */
    @SuppressWarnings("unchecked")
    public static List<Card> parseCards(Map data) throws Exception {
        List<Card> cardList = new ArrayList<>();
        List<Map> list = (List) data.get("List");
        for (Map map : list) {
            Map cardMap = (Map) map.get("Card");
            ObjectMapper objectMapper = new ObjectMapper();
            String cardStr = objectMapper.writeValueAsString(cardMap);
            Card card = objectMapper.readValue(cardStr, Card.class);
            // 跳过没有seq的卡
            if (!TextUtils.isEmpty(card.getSeq())) {
                cardList.add(card);
            }
        }

        return cardList;
    }

    /**
     * Reads a single Card wrapper; Jackson errors are thrown to the caller.
     */
    @SuppressWarnings("unchecked")
    public static Card parseCard(Map data) throws Exception {
        Map cardMap = (Map) data.get("Card");
        ObjectMapper objectMapper = new ObjectMapper();
        String string = objectMapper.writeValueAsString(cardMap);
        return objectMapper.readValue(string, Card.class);
    }
}
