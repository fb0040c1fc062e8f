/*
 * Turns device responses that have already been decoded into nested Map/List trees into alarm-host
 * entity objects. Most parsers pick one top-level key and then either round-trip that sub-map
 * through a Jackson ObjectMapper, writing it to a JSON string and reading it back as the entity
 * class, or copy chosen fields by hand with casts. List responses hold single-key wrapper maps
 * such as {"Card": {...}}, so each element is unwrapped before it is mapped. Some methods catch
 * failures, print the trace and return null, 0 or a partial result, while those declaring throws
 * Exception pass cast and parse failures to the caller.
 */
package hik.pm.service.corerequest.alarmhost.host;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDeviceStatus;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.service.coredata.alarmhost.entity.CardCap;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModuleCap;
import hik.pm.service.coredata.alarmhost.entity.RegisterMode;
import hik.pm.service.coredata.alarmhost.entity.RegisterModeCap;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmHostMapParser {
    /**
     * 获取设备能力
     */
    public static AlarmHostAbility parseAbility(Map src) {
        ObjectMapper mapper = new ObjectMapper();
        AlarmHostAbility alarmHostAbility = null;
        try {
            // The "SecurityCPCap" sub-map is written to a JSON string and read back as
            // AlarmHostAbility, so which fields get filled follows Jackson's binding of that
            // class; on an IOException the method returns null.
            alarmHostAbility = mapper.readValue(mapper.writeValueAsString((Map)src.get("SecurityCPCap")), AlarmHostAbility.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return alarmHostAbility;
    }

    /**
     * 获取主机配置能力
     */
    public static AlarmHostAbility parseHostConfigAbility(Map src) {
        ObjectMapper mapper = new ObjectMapper();
        AlarmHostAbility alarmHostAbility = null;
        try {
            Map<String, Object> map = (Map<String, Object>) src.get("HostConfigCap");
            // Only the "ExDevice" child is bound by Jackson; the flags set below come from the
            // enclosing "HostConfigCap" level and are applied after the mapping.
            alarmHostAbility = mapper.readValue(mapper.writeValueAsString(map.get("ExDevice")), AlarmHostAbility.class);
            // isSptSubSys is only set when the key exists, otherwise whatever the mapping produced
            // is kept.
            if(map.containsKey("isSptSubSys")) {
                alarmHostAbility.setSptSubSys((Boolean) map.get("isSptSubSys"));
            }
            alarmHostAbility.setSupportCard((Boolean) map.get("isSptCard"));
            // An absent isSptRegisterMode key is stored as false instead of being left as mapped.
            if(map.containsKey("isSptRegisterMode")) {
                alarmHostAbility.setSptRegisterMode((Boolean) map.get("isSptRegisterMode"));
            } else {
                alarmHostAbility.setSptRegisterMode(false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return alarmHostAbility;
    }

    /**
     * 获取管理能力
     */
    public static AlarmHostAbility parseManageAbility(Map src) {
        // Catching Exception turns a missing "ManageCap" (null map) or a value of the wrong type
        // into a null result.
        try {
            AlarmHostAbility alarmHostAbility = new AlarmHostAbility();
            Map<String, Object> manageCap = (Map<String, Object>) src.get("ManageCap");
            // The presence of "sysVolume" alone marks support, and its "@min"/"@max" attributes
            // become the range, e.g. {"@min":0,"@max":10} gives min 0 and max 10.
            if(manageCap.containsKey("sysVolume")) {
                alarmHostAbility.setSptSysVolume(true);
                Map<String, Object> sysVolume = (Map<String, Object>) manageCap.get("sysVolume");
                // The (int) cast unboxes an Integer, so a value decoded as another type throws
                // ClassCastException and the method returns null.
                int min = (int) sysVolume.get("@min");
                int max = (int) sysVolume.get("@max");
                alarmHostAbility.setSysVolumeMin(min);
                alarmHostAbility.setSysVolumeMax(max);
            } else {
                alarmHostAbility.setSptSysVolume(false);
            }
            return alarmHostAbility;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AlarmHostDeviceStatus parseDeviceStatus(Map src) throws Exception {
        Map MapCommuStatus = (Map) src.get("CommuniStatus");
        ObjectMapper mapper = new ObjectMapper();
        // Communication status is bound by Jackson, then battery values are added from a separate
        // list.
        AlarmHostDeviceStatus deviceStatus = mapper.readValue(mapper.writeValueAsString(MapCommuStatus), AlarmHostDeviceStatus.class);
        List<Map> MapList = (List<Map>) src.get("BatteryList");
        // Only the first battery entry is read; an empty list throws IndexOutOfBoundsException to
        // the caller.
        Map map = MapList.get(0);
        map = (Map) map.get("Battery");
        // A bad or missing voltage is caught here so the status is still returned, unlike a bad
        // percent below, which propagates.
        try {
            Integer voltage = (Integer) map.get("voltage");
            deviceStatus.setVoltage(voltage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // percent is only set when present, so a missing key keeps the entity's default.
        if(map.get("percent") != null) {
            Integer percent = (Integer) map.get("percent");
            deviceStatus.setPercent(percent);
        }
        return deviceStatus;
    }

    /**
     * 获取防区列表，若配置了多个防区，则返回多个
     */
    public static List<SubSystem> parseSubSystems(Map src) throws Exception {
        List<SubSystem> list = new ArrayList<>();
        List<Map> mapList = (List<Map>) src.get("SubSysList");
        // Each element is a wrapper {"SubSys": {...}} that is replaced by its inner map before
        // reading.
        for(Map map : mapList) {
            map = (Map) map.get("SubSys");
            SubSystem subSystem = new SubSystem();
            subSystem.setSubSystemNo((int)map.get("id"));
            String arming = (String) map.get("arming");
            // "disarm" gives status 0 with no guard type set; "away" gives status 1 and guard type
            // 1; any other value, e.g. "stay", gives status 1 and guard type 3. A null arming
            // throws to the caller.
            if(arming.equals("disarm")) {
                subSystem.setStatus(0);//撤防
            }else {
                subSystem.setStatus(1);//布防
                if(arming.equals("away")) {
                    subSystem.setSubSystemGuardType(1);//外出布防
                }else {
                    subSystem.setSubSystemGuardType(3);//在家布防
                }
            }
            // alarm must be a Boolean; a missing key makes the unboxing throw to the caller.
            subSystem.setAlarm((boolean)map.get("alarm"));
            list.add(subSystem);
        }
        return list;
    }

    /**
     * 统计报警主机外部扩展设备中防拆触发的数量
     */
    public static int countTamperedExDevices(Map src) {
        int count = 0;
        try {
            Map<String, Object> map = (Map<String, Object>) src.get("ExDevStatus");
            // Each helper call catches its own failures, so one malformed list still contributes
            // what it counted before failing and the other lists are still counted; e.g. no
            // OutputModList, 2 tampered sirens and 1 tampered repeater give 3.
            count += countTamperedItems(map, "OutputModList", "OutputMod");
            count += countTamperedItems(map, "SirenList", "Siren");
            count += countTamperedItems(map, "RepeaterList", "Repeater");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Counts entries of one wrapper list whose inner map has a non-empty "seq" and a true
     * "tamperEvident".
     */
    private static int countTamperedItems(Map map, String listName, String sign) {
        int count = 0;
        try {
            List<Map> wirelessRelayList = (List<Map>) map.get(listName);
            // An absent list counts as zero.
            if(wirelessRelayList != null) {
                for(Map wirelessRelay : wirelessRelayList) {
                    wirelessRelay = (Map) wirelessRelay.get(sign);
                    String seq = (String) wirelessRelay.get("seq");
                    // Entries with an empty or missing seq are skipped without reading
                    // tamperEvident.
                    if(!TextUtils.isEmpty(seq)) {
                        // An entry with a seq but no tamperEvident throws on unboxing; the catch
                        // below ends this list's count at the value reached so far.
                        boolean tamperEvident = (boolean) wirelessRelay.get("tamperEvident");
                        if(tamperEvident) {
                            count++;
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取卡列表
     */
    public static List<Card> parseValidCards(Map src) throws Exception {
        List<Card> list = new ArrayList<>();
        List<Map> mapList = (List<Map>) src.get("List");
        for(Map map : mapList) {
            map = (Map) map.get("Card");
            ObjectMapper mapper = new ObjectMapper();
            Card card = mapper.readValue(mapper.writeValueAsString(map), Card.class);
            // Cards whose seq is null or empty are dropped, which is the only difference from
            // parseCards.
            if(!TextUtils.isEmpty(card.getSeq()))
            list.add(card);
        }
        return list;
    }
    /**
     * Same unwrapping and Jackson mapping as parseValidCards, but every card is kept.
     */
    public static List<Card> parseCards(Map src) throws Exception {
        List<Card> list = new ArrayList<>();
        List<Map> mapList = (List<Map>) src.get("List");
        for(Map map : mapList) {
            map = (Map) map.get("Card");
            ObjectMapper mapper = new ObjectMapper();
            Card card = mapper.readValue(mapper.writeValueAsString(map), Card.class);
            list.add(card);
        }
        return list;
    }

    /**
     * 获取扩展模块列表
     */
    public static List<ExtensionModule> parseWirelessRecvModules(Map src) throws Exception {
        List<ExtensionModule> list = new ArrayList<>();
        List<Map> mapList = (List<Map>) src.get("List");
        for(Map map : mapList) {
            map = (Map) map.get("ExtensionModule");
            ObjectMapper mapper = new ObjectMapper();
            ExtensionModule extensionModule = mapper.readValue(mapper.writeValueAsString(map), ExtensionModule.class);
            String type = extensionModule.getType();
            // The constant comes first in equals, so a module with a null type is skipped rather
            // than throwing.
            if("wirelessRecv".equals(type)) {
                list.add(extensionModule);
            }
        }
        return list;
    }

    /**
     * 获取扩展模块的能力
     */
    public static ExtensionModuleCap parseExtensionModuleCap(Map src) {
        // Reads "id" and "name" straight from src with no wrapper key; a missing key throws
        // NullPointerException even though no exception is declared.
        ExtensionModuleCap extensionModuleCap = new ExtensionModuleCap();
        Map mapId = (Map) src.get("id");
        int idMin = (int) mapId.get("@min");
        int idMax = (int) mapId.get("@max");

        Map mapName = (Map) src.get("name");
        int nameMin = (int) mapName.get("@min");
        int nameMax = (int) mapName.get("@max");

        extensionModuleCap.setIdMin(idMin);
        extensionModuleCap.setIdMax(idMax);
        extensionModuleCap.setNameLengthMin(nameMin);
        extensionModuleCap.setNameLengthMax(nameMax);
        return extensionModuleCap;
    }

    /**
     * 获取一个卡信息
     */
    public static Card parseCard(Map src) throws Exception {
        // Unwraps the single "Card" element and binds it like the list parsers do.
        Map map = (Map) src.get("Card");
        ObjectMapper mapper = new ObjectMapper();
        Card card = mapper.readValue(mapper.writeValueAsString(map), Card.class);
        return card;
    }

    /**
     * 获取卡类录入模式能力
     */
    public static CardModeCap parseCardModeCap(Map src) throws Exception {
        CardModeCap cardModeCap = new CardModeCap();
        Map map = (Map)src.get("keypadAddress");
        // The "@opt" list of allowed keypad addresses is stored as given.
        List<Integer> list = (List<Integer>) map.get("@opt");
        cardModeCap.setKeypadAddress(list);
        return cardModeCap;
    }

    /**
     * 获取卡类能力
     */
    public static CardCap parseCardCap(Map src) {
        try {
            CardCap cardCap = new CardCap();
            boolean currentAddAsyn = false;

            Map map = (Map) src.get("CardCap");
            if(map.containsKey("method")) {
                Map<String, Object> methodMap = (Map<String, Object>) map.get("method");
                List<String> list = (List<String>) methodMap.get("@opt");
                // Support is set as soon as any option equals "currentAddAsyn"; other options are
                // ignored.
                for(String str : list) {
                    if(!str.isEmpty() && str.equals("currentAddAsyn")) {
                        currentAddAsyn = true;
                        break;
                    }
                }
            }
            cardCap.setSupportAddAsyn(currentAddAsyn);//是否支持currentAddAsyn

            // Only the presence of "subSystemNo" and "cardType" is checked, their values are not
            // read.
            if(map.containsKey("subSystemNo")) {
                cardCap.setSupportSubSystem(true);//是否支持防区号
            } else {
                cardCap.setSupportSubSystem(false);
            }
            if(map.containsKey("cardType")) {
                cardCap.setSupportCardType(true);//是否支持类型
            } else {
                cardCap.setSupportCardType(false);
            }
            return cardCap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取防区列表
     */
    public static List<SubSys> parseSubSysList(Map src) throws Exception {
        List<SubSys> list = new ArrayList<>();
        List<Map> mapList = (List<Map>) src.get("List");
        // Unlike parseSubSystems, each "SubSys" entry here is bound by Jackson rather than mapped
        // field by field.
        for(Map map : mapList) {
            map = (Map) map.get("SubSys");
            ObjectMapper mapper = new ObjectMapper();
            SubSys subSys = mapper.readValue(mapper.writeValueAsString(map), SubSys.class);
            list.add(subSys);
        }
        return list;
    }

    /**
     * 获取系统音量
     */
    public static int parseSysVolume(Map src) {
        // Any failure returns 0, which cannot be told apart from a real volume of 0.
        int volume = 0;
        try {
            Map<String, Object> manageMap = (Map<String, Object>) src.get("Manage");
            volume = (int) manageMap.get("sysVolume");
        }catch (Exception e) {
            e.printStackTrace();
        }
        return volume;
    }

    /**
     * 获取设备的各个地址
     */
    public static RegisterModeCap parseRegisterModeCap(Map src) {
        RegisterModeCap registerMode = new RegisterModeCap();
        Map<String, Object> rspMap = (Map<String, Object>) src.get("RegisterModeCap");
        // Each address list is copied only when its key is present; otherwise that setter is not
        // called and the default stays.
        if(rspMap.containsKey("detetorRecvAddress")) {
            Map<String, Object> detectorMap = (Map<String, Object>) rspMap.get("detetorRecvAddress");
            List<Integer> detectorList = (List<Integer>) detectorMap.get("@opt");
            registerMode.setDetectorRecvAddress(detectorList);
        }
        if(rspMap.containsKey("wirelessSirenRecvAddress")) {
            Map<String, Object> sirenMap = (Map<String, Object>) rspMap.get("wirelessSirenRecvAddress");
            List<Integer> sirenList = (List<Integer>) sirenMap.get("@opt");
            registerMode.setWirelessSirenRecvAddress(sirenList);
        }
        if(rspMap.containsKey("wirelessRepeaterRecvAddress")) {
            Map<String, Object> repeaterRecvAddressMap = (Map<String, Object>) rspMap.get("wirelessRepeaterRecvAddress");
            List<Integer> repeaterRecvAddressList = (List<Integer>) repeaterRecvAddressMap.get("@opt");
            registerMode.setWirelessRepeaterRecvAddress(repeaterRecvAddressList);
        }
        if(rspMap.containsKey("wirelessOutputRecvAddress")) {
            Map<String, Object> outputMap = (Map<String, Object>) rspMap.get("wirelessOutputRecvAddress");
            List<Integer> outputList = (List<Integer>) outputMap.get("@opt");
            registerMode.setWirelessOutputRecvAddress(outputList);
        }
        if(rspMap.containsKey("exDevType")) {
            Map<String, Object> otherExDevMap = (Map<String, Object>) rspMap.get("exDevType");
            List<String> otherExDevList = (List<String>) otherExDevMap.get("@opt");
            registerMode.setExDevType(otherExDevList);
        }
        return registerMode;
    }

    /**
     * 获取已配置的地址
     */
    public static RegisterMode parseRegisterMode(Map src) throws Exception {
        RegisterMode registerMode = new RegisterMode();
        Map<String, Object> rspMap = (Map<String, Object>) src.get("RegisterMode");
        String mode = (String) rspMap.get("mode");
        // wirelessRecvAddress is required, since unboxing a missing value throws to the caller,
        // while mode and exDevType may be null.
        int wirelessRecvAddress = (int) rspMap.get("wirelessRecvAddress");
        String exDevType = (String) rspMap.get("exDevType");
        registerMode.setMode(mode);
        registerMode.setWirelessRecvAddress(wirelessRecvAddress);
        registerMode.setExDevType(exDevType);
        return registerMode;
    }
}
