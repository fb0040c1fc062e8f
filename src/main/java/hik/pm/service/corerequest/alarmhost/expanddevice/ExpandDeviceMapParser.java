/*
 * Turns the loosely typed maps of a parsed alarm-host response into expansion-device entities and
 * capability objects. Capability parsers read one nested map per field and take its "@min", "@max"
 * or "@opt" entry, or note only whether a key is present. The plain entity parsers write the map
 * back to JSON with Jackson and bind it to the entity class, and keypads and status lists are
 * picked apart field by field. Every method is static and keeps no state, and each Jackson parser
 * makes its own ObjectMapper per call. On bad input, capability parsers let cast and null errors
 * escape, entity and keypad parsers print the error and return null, and list parsers return
 * whatever was built before the error.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.service.coredata.alarmhost.entity.BaseExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.CardReader;
import hik.pm.service.coredata.alarmhost.entity.CardReaderCap;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.Keypad;
import hik.pm.service.coredata.alarmhost.entity.KeypadCap;
import hik.pm.service.coredata.alarmhost.entity.ModuleLock;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputCapability;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.OutputModuleCapability;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.RemoteCtrlCap;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.coredata.alarmhost.entity.SirenCap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExpandDeviceMapParser {

    public interface DEVICE_TYPE {
    }

    public static OutputModuleCapability parseOutputModuleCap(Map map) throws Exception {
        OutputModuleCapability cap = new OutputModuleCapability();
        Map tempMap;
        int min, max;
        tempMap = (Map) map.get("id");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setIdMin(min);
        cap.setIdMax(max);
        tempMap = (Map) map.get("name");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setNameMin(min);
        cap.setNameMax(max);
        tempMap = (Map) map.get("seq");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setSeqMin(min);
        cap.setSeqMax(max);
        tempMap = (Map) map.get("method");
        String methodOpt = (String) tempMap.get("@opt");
        cap.setMethod(methodOpt);
        return cap;
    }

    public static OutputCapability parseOutputCap(Map map) throws Exception {
        OutputCapability cap = new OutputCapability();
        Map tempMap;
        int min, max;
        tempMap = (Map) map.get("id");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setIdMin(min);
        cap.setIdMax(max);
        tempMap = (Map) map.get("name");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setNameMin(min);
        cap.setNameMax(max);
        tempMap = (Map) map.get("linkage");
        String linkageOpt = (String) tempMap.get("@opt");
        cap.setLinkage(linkageOpt);
        tempMap = (Map) map.get("duration");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setDurationMin(min);
        cap.setDurationMax(max);
        cap.setSupportMinorType(map.containsKey("minorType"));
        // Duration enable is true when the "@opt" text contains "true" anywhere, so "true,false"
        // gives true and "false" gives false; an absent key also means false, but a present key
        // without "@opt" throws NullPointerException.
        if (map.containsKey("durationConstOutputEnable")) {
            tempMap = (Map) map.get("durationConstOutputEnable");
            String durationEnableOpt = (String) tempMap.get("@opt");
            cap.setDurationEnable(durationEnableOpt.contains("true"));
        } else {
            cap.setDurationEnable(false);
        }
        cap.setSupportRelateSys(map.containsKey("subSystem"));
        return cap;
    }


    /**
     * Binds by round trip: the map becomes JSON text, which Jackson reads into the entity class,
     * so key names and value types must match what that class accepts. With this
     * default-configured mapper, a key the class neither maps nor marks as ignorable makes binding
     * fail. Any such IOException is printed and null is returned, so callers must check for null.
     */
    public static OutputModule parseOutputModule(Map map) {
        ObjectMapper objectMapper = new ObjectMapper();
        OutputModule outputModule = null;
        try {
            String jsonContent = objectMapper.writeValueAsString(map);
            outputModule = objectMapper.readValue(jsonContent, OutputModule.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputModule;
    }

    /**
     * Same JSON round trip as parseOutputModule, into Output; null when binding fails.
     */
    public static Output parseOutput(Map map) {
        ObjectMapper objectMapper = new ObjectMapper();
        Output output = null;
        try {
            String jsonContent = objectMapper.writeValueAsString(map);
            output = objectMapper.readValue(jsonContent, Output.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Same JSON round trip, into Siren; null when binding fails.
     */
    public static Siren parseSiren(Map map) {
        ObjectMapper objectMapper = new ObjectMapper();
        Siren siren = null;
        try {
            String jsonContent = objectMapper.writeValueAsString(map);
            siren = objectMapper.readValue(jsonContent, Siren.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return siren;
    }

    /**
     * Same JSON round trip, into Repeater; null when binding fails.
     */
    public static Repeater parseRepeater(Map map) {
        ObjectMapper objectMapper = new ObjectMapper();
        Repeater repeater = null;
        try {
            String jsonContent = objectMapper.writeValueAsString(map);
            repeater = objectMapper.readValue(jsonContent, Repeater.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return repeater;
    }

    /**
     * Same JSON round trip, into RemoteControl; null when binding fails.
     */
    public static RemoteControl parseRemoteControl(Map map) {
        ObjectMapper objectMapper = new ObjectMapper();
        RemoteControl remoteControl = null;
        try {
            String jsonContent = objectMapper.writeValueAsString(map);
            remoteControl = objectMapper.readValue(jsonContent, RemoteControl.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return remoteControl;
    }

    /**
     * Package-private round trip into CardReader, returning null when binding fails.
     */
    static CardReader parseCardReader(Map map) {
        ObjectMapper objectMapper = new ObjectMapper();
        CardReader result = null;
        String jsonContent;
        try {
            jsonContent = objectMapper.writeValueAsString(map);
            result = objectMapper.readValue(jsonContent, CardReader.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Package-private round trip into ModuleLock, returning null when binding fails.
     */
    static ModuleLock parseModuleLock(Map map) {
        ObjectMapper objectMapper = new ObjectMapper();
        ModuleLock result = null;
        String jsonContent;
        try {
            jsonContent = objectMapper.writeValueAsString(map);
            result = objectMapper.readValue(jsonContent, ModuleLock.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a keypad from a config map, given either bare or wrapped under a "Keypad" key.
     * "keypadAttrib", "id" and "subSystem" are required: a null id fails when unboxed, a missing
     * list fails on size(), and a missing attribute fails in the final equals. Any of these makes
     * the method print the error and return null rather than a half-filled keypad. "related"
     * defaults to false, and the other keys are set only when present.
     */
    static Keypad parseKeypad(Map map) {
        Keypad keypad = null;
        String keypadAtrrib;
        String keypadName;
        int keypadId;
        int[] keypadSubSystem;
        try {
            // Unwrapping only replaces the local reference; the caller's map is not changed.
            if (map.containsKey("Keypad")) {
                map = (Map) map.get("Keypad");
            }
            keypad = new Keypad();
            keypadAtrrib = (String) map.get("keypadAttrib");
            keypadId = (Integer) map.get("id");
            boolean relate = false;
            if (map.containsKey("related")) {
                relate = (boolean) map.get("related");
            }
            keypadName = (String) map.get("name");
            // The element cast is unchecked, so a non-Integer element throws ClassCastException in
            // the copy loop below, which also ends in null.
            List<Integer> tempList = (List<Integer>) map.get("subSystem");
            keypadSubSystem = new int[tempList.size()];
            for (int i = 0; i < tempList.size(); i++) {
                keypadSubSystem[i] = tempList.get(i);
            }
            keypad.setId(keypadId);
            keypad.setRelated(relate);
            keypad.setName(keypadName);
            keypad.setSubSystem(keypadSubSystem);

            if (map.containsKey("address")) {
                keypad.setAddress((Integer) map.get("address"));
            }
            if (map.containsKey("buzzerEnabled")) {
                keypad.setBuzzerEnabled((Boolean) map.get("buzzerEnabled"));
            }
            if (map.containsKey("swipingCardEnabled")) {
                keypad.setSwipingCardEnabled((Boolean) map.get("swipingCardEnabled"));
            }
            if (map.containsKey("armByKeyEnabled")) {
                keypad.setArmByKeyEnabled((Boolean) map.get("armByKeyEnabled"));
            }
            if (map.containsKey("seq")) {
                keypad.setSeq((String) map.get("seq"));
            }
            // Only the first "TimeCFGList" entry is read. An empty list throws
            // IndexOutOfBoundsException, and a missing "TimeSegment" or "enabled" value throws
            // too; each gives null for the whole keypad.
            if (map.containsKey("SetLEDCFG")) {
                Map SetLEDCFGMap = (Map) map.get("SetLEDCFG");
                List TimeCFGListList = (List) SetLEDCFGMap.get("TimeCFGList");
                Map TimeCFGList = (Map) TimeCFGListList.get(0);
                Map TimeSegment = (Map) TimeCFGList.get("TimeSegment");
                boolean enabled = (boolean) TimeSegment.get("enabled");
                String beginTime = (String) TimeSegment.get("beginTime");
                String endTime = (String) TimeSegment.get("endTime");
                keypad.setEnabled(enabled);
                keypad.setBeginTime(beginTime);
                keypad.setEndTime(endTime);
            }
            // Set last, so a keypad is returned only when every step above succeeded; any
            // attribute other than exactly "wired" marks it wireless.
            keypad.setWired(keypadAtrrib.equals("wired"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return keypad;
    }

    /**
     * Builds a keypad from a status entry, wrapped or bare as in parseKeypad. Wired keypads take
     * only id, name and sub-systems and are always marked related. Every other keypad, including
     * one whose "keypadAttrib" is missing, must carry "related", "buzzerEnabled",
     * "swipingCardEnabled", "armByKeyEnabled", "seq" and "SetLEDCFG"; otherwise an unboxing or
     * lookup throws and null is returned.
     */
    static Keypad parseKeypadFromStatus(Map map) {
        Keypad keypad = null;
        String keypadAtrrib;
        String keypadName;
        int keypadId;
        int[] keypadSubSystem;
        try {
            if (map.containsKey("Keypad")) {
                map = (Map) map.get("Keypad");
            }
            keypad = new Keypad();
            keypadAtrrib = (String) map.get("keypadAttrib");
            keypadId = (Integer) map.get("id");
            keypadName = (String) map.get("name");
            List<Integer> tempList = (List<Integer>) map.get("subSystem");
            // Every 255 is dropped from a copy, so the list held inside the passed map is left as
            // is. Example: [1, 255, 2] becomes [1, 2].
            if (tempList.contains(255)) {
                tempList = new ArrayList<>(tempList);
                tempList.removeAll(Collections.singleton(255));
            }
            // Sized after the 255 entries are removed, so the array holds only the remaining
            // sub-system numbers in their original order.
            keypadSubSystem = new int[tempList.size()];
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i) != 255) {
                    keypadSubSystem[i] = tempList.get(i);
                }
            }

            // The constant-first equals does not throw on a missing attribute; null falls to the
            // wireless branch.
            if ("wired".equals(keypadAtrrib)) {
                keypad.setWired(true);
                keypad.setRelated(true);
            } else {
                boolean related = (boolean) map.get("related");
                boolean buzzerEnable = (boolean) map.get("buzzerEnabled");
                boolean swipingCardEnable = (boolean) map.get("swipingCardEnabled");
                boolean armByKeyEnable = (boolean) map.get("armByKeyEnabled");
                String seq = (String) map.get("seq");

                // Parse LEDCFG
                Map SetLEDCFGMap = (Map) map.get("SetLEDCFG");
                List TimeCFGListList = (List) SetLEDCFGMap.get("TimeCFGList");
                // As in parseKeypad, only the first time configuration is read, and an empty list
                // yields null.
                Map TimeCFGList = (Map) TimeCFGListList.get(0);
                Map TimeSegment = (Map) TimeCFGList.get("TimeSegment");
                boolean lightEnabled = (boolean) TimeSegment.get("enabled");
                String beginTime = (String) TimeSegment.get("beginTime");
                String endTime = (String) TimeSegment.get("endTime");

                keypad.setRelated(related);
                keypad.setBuzzerEnabled(buzzerEnable);
                keypad.setSwipingCardEnabled(swipingCardEnable);
                keypad.setArmByKeyEnabled(armByKeyEnable);
                keypad.setSeq(seq);
                keypad.setEnabled(lightEnabled);
                keypad.setBeginTime(beginTime);
                keypad.setEndTime(endTime);
            }
            keypad.setId(keypadId);
            keypad.setName(keypadName);
            keypad.setSubSystem(keypadSubSystem);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return keypad;
    }

    /**
     * Reads the "id" and "name" bounds like the other capability parsers, storing the name bounds
     * as lengths. Async add is enabled when the comma-separated "method" options include exactly
     * "currentAddAsyn". For example, "add,currentAddAsyn" gives true, but "add, currentAddAsyn"
     * does not, since entries are not trimmed. A present "method" with no match leaves the flag as
     * the object was created.
     */
    public static RemoteCtrlCap parseRemoteCtrlCap(Map map) throws Exception {
        RemoteCtrlCap cap = new RemoteCtrlCap();
        Map tempMap;
        int min, max;
        tempMap = (Map) map.get("id");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setIdMin(min);
        cap.setIdMax(max);
        tempMap = (Map) map.get("name");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setNameMinLen(min);
        cap.setNameMaxLen(max);

        if (map.containsKey("method")) {
            String supportedMethods = (String) ((Map) map.get("method")).get("@opt");
            if (supportedMethods.contains(",")) {
                String[] methods = supportedMethods.split(",");
                for (String method : methods) {
                    if (!method.isEmpty() && method.equals("currentAddAsyn")) {
                        cap.setAddAsync(true);
                        break;
                    }
                }
            } else {
                if (!supportedMethods.isEmpty() && supportedMethods.equals("currentAddAsyn")) {
                    cap.setAddAsync(true);
                }
            }
        } else {
            // Only a missing "method" entry sets the flag to false explicitly.
            cap.setAddAsync(false);
        }

        // Sub-system linking counts as supported whenever the key exists, whatever its value.
        cap.setRelateSubSystem(map.containsKey("subSystem"));
        return cap;
    }

    /**
     * Declares no checked exception, yet missing "id" or "name" maps still throw
     * NullPointerException to the caller; buzzer support is inferred from the key's presence
     * alone.
     */
    static CardReaderCap parseCardReaderCap(Map map) {
        CardReaderCap cap = new CardReaderCap();
        Map tempMap;
        int min, max;
        tempMap = (Map) map.get("id");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setIdMin(min);
        cap.setIdMax(max);
        tempMap = (Map) map.get("name");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setNameMinLen(min);
        cap.setNameMaxLen(max);
        cap.setBuzzerEnabled(map.containsKey("buzzerEnabled"));
        return cap;
    }

    static KeypadCap parseKeypadCap(Map map) {
        KeypadCap cap = new KeypadCap();
        Map tempMap;
        int min, max;
        tempMap = (Map) map.get("id");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setIdMin(min);
        cap.setIdMax(max);
        tempMap = (Map) map.get("name");
        min = (int) tempMap.get("@min");
        max = (int) tempMap.get("@max");
        cap.setNameMinLen(min);
        cap.setNameMaxLen(max);

        cap.setBuzzerEnabled(map.containsKey("buzzerEnabled"));
        cap.setSwipingCardEnabled(map.containsKey("swipingCardEnabled"));
        cap.setArmByKeyEnabled(map.containsKey("armByKeyEnabled"));

        List<String> methods = (List)((Map) map.get("method")).get("@opt");
        cap.setSupportAdd(methods.contains("add"));
        cap.setLedCfgEnabled(map.containsKey("SetLEDCFG"));
        return cap;
    }

    public static RemoteControlModeCap parseRemoteControlModeCap(Map map) throws Exception {
        RemoteControlModeCap cap = new RemoteControlModeCap();

        Map tempMap;
        tempMap = (Map) map.get("wirelessRecvAddress");
        List<Integer> wirelessRecvAddressOpt = (List<Integer>) tempMap.get("@opt");
        cap.setWirelessRecvAddress(wirelessRecvAddressOpt);

        tempMap = (Map) map.get("keypadAddress");
        List<Integer> keypadAddressOpt = (List<Integer>) tempMap.get("@opt");
        cap.setKeypadAddress(keypadAddressOpt);

        return cap;
    }

    /**
     * Only the presence of "subSystem" is read; the rest of the map is ignored.
     */
    public static SirenCap parseSirenCap(Map map) throws Exception {
        SirenCap cap = new SirenCap();
        cap.setSupportRelateSys(map.containsKey("subSystem"));
        return cap;
    }

    /**
     * Reads one device type's status list from under "ExDevStatus". The type picks the list key,
     * for example "Siren" to "SirenList" or "ExtensionModule" to "ExtensionList", and is also the
     * key each entry is wrapped in, as in {"Siren": {...}}. An unknown type falls back to
     * "KeypadList" but still looks entries up under its own name, finds no map and ends with the
     * list empty. A missing or empty list also gives an empty result, never null.
     */
    public static List<BaseExpandDevice> parseExpandDevices(Map map, String deviceType) {
        List<BaseExpandDevice> baseExpandDeviceList = new ArrayList<>();
        try {
            Map ExDevStatus = (Map) map.get("ExDevStatus");
            String key;
            switch (deviceType) {
                case "Output":
                    key = "OutputList";
                    break;
                case "OutputMod":
                    key = "OutputModList";
                    break;
                case "Siren":
                    key = "SirenList";
                    break;
                case "Keypad":
                    key = "KeypadList";
                    break;
                case "Repeater":
                    key = "RepeaterList";
                    break;
                case "CardReader":
                    key = "CardReaderList";
                    break;
                case "ExtensionModule":
                    key = "ExtensionList";
                    break;
                default:
                    key = "KeypadList";
                    break;
            }
            List DeviceList = (List) ExDevStatus.get(key);
            if (DeviceList == null || DeviceList.isEmpty()) {
                return baseExpandDeviceList;
            }
            for (Object device : DeviceList) {
                Map deviceMap = (Map) device;
                Map thisDeviceMap = (Map) deviceMap.get(deviceType);
                int id, signal;
                String status, charge;
                Boolean tamperEvident;
                BaseExpandDevice baseExpandDevice = new BaseExpandDevice();
                // Necessary
                id = (int) thisDeviceMap.get("id");
                baseExpandDevice.setId(id);

                // status is stored even when absent, as null.
                status = (String) thisDeviceMap.get("status");
                baseExpandDevice.setStatus(status);

                // Tamper state is set only when the key holds a value; otherwise the setter is not
                // called.
                if ((Boolean) thisDeviceMap.get("tamperEvident") != null) {
                    tamperEvident = (Boolean) thisDeviceMap.get("tamperEvident");
                    baseExpandDevice.setTamperEvident(tamperEvident);
                }

                // Unnecessary
                try {
                    // An absent, null or empty charge becomes "invalid", and so does a non-String
                    // value, through the catch.
                    charge = (String) thisDeviceMap.get("charge");
                    if (TextUtils.isEmpty(charge)) {
                        charge = "invalid";
                    }
                    baseExpandDevice.setCharge(charge);
                } catch (Exception e) {
                    baseExpandDevice.setCharge("invalid");
                }

                try {
                    // A missing signal fails on unboxing and is skipped, so the setter is not
                    // called rather than being given zero.
                    signal = (int) thisDeviceMap.get("signal");
                    baseExpandDevice.setSignal(signal);
                } catch (Exception ignored) {
                }
                try {
                    // Only the exact text "lock" means locked, and a missing or other value gives
                    // false; a non-String value skips the setter.
                    String lockStatus = (String) thisDeviceMap.get("lockstatus");
                    boolean locked = false;
                    if (!TextUtils.isEmpty(lockStatus)) {
                        locked = lockStatus.equals("lock");
                    }
                    baseExpandDevice.setLocked(locked);
                } catch (Exception ignored) {
                }
                // Reached only after the required fields parsed, so each listed device has at
                // least an id.
                baseExpandDeviceList.add(baseExpandDevice);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseExpandDeviceList;
    }

    /**
     * Follows the same walk as parseExpandDevices with type "ExtensionModule", but builds
     * ExtensionModule objects that also take "name", plus "address" and "type" when present. An
     * error in the required part ends the loop and returns the modules already built. Charge,
     * signal and lock state use the same fallbacks as parseExpandDevices.
     */
    public static List<ExtensionModule> parseExtensionModules(Map map) {
        List<ExtensionModule> extensionModuleList = new ArrayList<>();
        try {
            Map ExDevStatus = (Map) map.get("ExDevStatus");
            List ExtensionModuleList = (List) ExDevStatus.get("ExtensionList");
            if (ExtensionModuleList == null || ExtensionModuleList.isEmpty()) {
                return extensionModuleList;
            }
            for (Object extensionModule : ExtensionModuleList) {
                Map extensionModuleMap = (Map) extensionModule;
                Map thisExtensionModuleMap = (Map) extensionModuleMap.get("ExtensionModule");
                int id, signal, address;
                String status, name, charge, type;
                Boolean tamperEvident;
                ExtensionModule thisExtensionModule = new ExtensionModule();
                // Necessary
                id = (int) thisExtensionModuleMap.get("id");
                thisExtensionModule.setId(id);

                name = (String) thisExtensionModuleMap.get("name");
                thisExtensionModule.setName(name);

                if (thisExtensionModuleMap.containsKey("address")) {
                    // A key that is present but holds null fails on unboxing and ends the whole
                    // parse at the outer catch.
                    address = (int) thisExtensionModuleMap.get("address");
                    thisExtensionModule.setAddress(address);
                }

                status = (String) thisExtensionModuleMap.get("status");
                thisExtensionModule.setStatus(status);

                if ((Boolean) thisExtensionModuleMap.get("tamperEvident") != null) {
                    tamperEvident = (Boolean) thisExtensionModuleMap.get("tamperEvident");
                    thisExtensionModule.setTamperEvident(tamperEvident);
                }

                if (thisExtensionModuleMap.containsKey("type")) {
                    type = (String) thisExtensionModuleMap.get("type");
                    thisExtensionModule.setType(type);
                }

                // Unnecessary
                try {
                    charge = (String) thisExtensionModuleMap.get("charge");
                    if (TextUtils.isEmpty(charge)) {
                        charge = "invalid";
                    }
                    thisExtensionModule.setCharge(charge);
                } catch (Exception e) {
                    thisExtensionModule.setCharge("invalid");
                }

                try {
                    signal = (int) thisExtensionModuleMap.get("signal");
                    thisExtensionModule.setSignal(signal);
                } catch (Exception ignored) {
                }

                try {
                    String lockStatus = (String) thisExtensionModuleMap.get("lockstatus");
                    boolean locked = false;
                    if (!TextUtils.isEmpty(lockStatus)) {
                        locked = lockStatus.equals("lock");
                    }
                    thisExtensionModule.setLocked(locked);
                } catch (Exception ignored) {
                }
                extensionModuleList.add(thisExtensionModule);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return extensionModuleList;
    }

}
