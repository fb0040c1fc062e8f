/*
 * Turns maps already decoded from the alarm host into entity objects. The capability parsers pull
 * '@min'/'@max' integers and '@opt' strings out of nested maps by fixed keys and cast them
 * directly, so a missing key or a wrongly typed value throws to the caller. The per-device parsers
 * instead round-trip the map through Jackson: they write it to a JSON string, read that back as
 * the target class, and print any IOException and return null. parseExpandDeviceList walks a
 * status map for one device kind and builds BaseExpandDevice records, swallowing errors into a
 * list that may be partial.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.business.isapialarmhost.model.entity.BaseExpandDevice;
import hik.pm.business.isapialarmhost.model.entity.Output;
import hik.pm.business.isapialarmhost.model.entity.OutputCapability;
import hik.pm.business.isapialarmhost.model.entity.OutputModuleCapability;
import hik.pm.business.isapialarmhost.model.entity.RemoteControl;
import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.isapialarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.isapialarmhost.model.entity.WirelessRepeater;
import hik.pm.business.isapialarmhost.model.entity.WirelessSiren;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpandDeviceMapParser {
    public static OutputModuleCapability parseOutputModuleCapability(Map dataMap) throws Exception {
        OutputModuleCapability outputModuleCapability = new OutputModuleCapability();
        Map idMap = (Map) dataMap.get("id");
        int idMin = (int) idMap.get("@min");
        int idMax = (int) idMap.get("@max");
        outputModuleCapability.setIdMin(idMin);
        outputModuleCapability.setIdMax(idMax);

        Map nameMap = (Map) dataMap.get("name");
        int nameMin = (int) nameMap.get("@min");
        int nameMax = (int) nameMap.get("@max");
        outputModuleCapability.setNameMin(nameMin);
        outputModuleCapability.setNameMax(nameMax);

        Map seqMap = (Map) dataMap.get("seq");
        int seqMin = (int) seqMap.get("@min");
        int seqMax = (int) seqMap.get("@max");
        outputModuleCapability.setSeqMin(seqMin);
        outputModuleCapability.setSeqMax(seqMax);

        Map methodMap = (Map) dataMap.get("method");
        String method = (String) methodMap.get("@opt");
        outputModuleCapability.setMethod(method);

        return outputModuleCapability;
    }

    /**
     * Follows the same casting rules as parseOutputModuleCapability, reading the 'id', 'name' and
     * 'duration' ranges plus the 'linkage' option string.
     */
    public static OutputCapability parseOutputCapability(Map dataMap) throws Exception {
        OutputCapability outputcapability = new OutputCapability();
        Map idMap = (Map) dataMap.get("id");
        int idMin = (int) idMap.get("@min");
        int idMax = (int) idMap.get("@max");
        outputcapability.setIdMin(idMin);
        outputcapability.setIdMax(idMax);

        Map nameMap = (Map) dataMap.get("name");
        int nameMin = (int) nameMap.get("@min");
        int nameMax = (int) nameMap.get("@max");
        outputcapability.setNameMin(nameMin);
        outputcapability.setNameMax(nameMax);

        Map linkageMap = (Map) dataMap.get("linkage");
        String linkage = (String) linkageMap.get("@opt");
        outputcapability.setLinkage(linkage);

        Map durationMap = (Map) dataMap.get("duration");
        int durationMin = (int) durationMap.get("@min");
        int durationMax = (int) durationMap.get("@max");
        outputcapability.setDurationMin(durationMin);
        outputcapability.setDurationMax(durationMax);

        return outputcapability;
    }

    /**
     * Writing the map back to JSON and reading it as WirelessOutputModule lets Jackson match keys
     * to the class's properties. A new ObjectMapper is built on every call. With default settings
     * an unrecognized key fails the read, which lands in the catch and returns null.
     */
    public static WirelessOutputModule parseWirelessOutputModule(Map map) {
        WirelessOutputModule module = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String s = objectMapper.writeValueAsString(map);
            module = objectMapper.readValue(s, WirelessOutputModule.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Uses the same JSON round trip as parseWirelessOutputModule and returns null if Jackson
     * fails.
     */
    public static Output parseOutput(Map map) {
        Output output = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String s = objectMapper.writeValueAsString(map);
            output = objectMapper.readValue(s, Output.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Uses the same round trip, targeting WirelessSiren, and returns null on failure.
     */
    public static WirelessSiren parseWirelessSiren(Map map) {
        WirelessSiren wirelessSiren = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String s = objectMapper.writeValueAsString(map);
            wirelessSiren = objectMapper.readValue(s, WirelessSiren.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return wirelessSiren;
    }

    /**
     * Uses the same round trip, targeting WirelessRepeater, and returns null on failure.
     */
    public static WirelessRepeater parseWirelessRepeater(Map map) {
        WirelessRepeater wirelessRepeater = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String s = objectMapper.writeValueAsString(map);
            wirelessRepeater = objectMapper.readValue(s, WirelessRepeater.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return wirelessRepeater;
    }

    /**
     * Uses the same round trip, targeting RemoteControl, and returns null on failure.
     */
    public static RemoteControl parseRemoteControl(Map map) {
        RemoteControl remoteControl = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String s = objectMapper.writeValueAsString(map);
            remoteControl = objectMapper.readValue(s, RemoteControl.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return remoteControl;
    }

    /**
     * Only the 'id' and 'name' ranges are read, and the name bounds go to
     * setNameMinLen/setNameMaxLen. Missing or non-Integer entries throw, as in the other
     * capability parsers.
     */
    public static RemoteCtrlCap parseRemoteCtrlCap(Map dataMap) throws Exception {
        RemoteCtrlCap remoteCtrlCap = new RemoteCtrlCap();
        Map idMap = (Map) dataMap.get("id");
        int idMin = (int) idMap.get("@min");
        int idMax = (int) idMap.get("@max");
        remoteCtrlCap.setIdMin(idMin);
        remoteCtrlCap.setIdMax(idMax);

        Map nameMap = (Map) dataMap.get("name");
        int nameMin = (int) nameMap.get("@min");
        int nameMax = (int) nameMap.get("@max");
        remoteCtrlCap.setNameMinLen(nameMin);
        remoteCtrlCap.setNameMaxLen(nameMax);

        return remoteCtrlCap;
    }


    /**
     * device_type chooses both the list key and the per-item wrapper key. For example, "Siren"
     * reads ExDevStatus.SirenList and then each item's "Siren" map. Any exception outside the
     * charge step ends the loop, but devices added before it stay in the returned list, which is
     * never null.
     */
    public static List<BaseExpandDevice> parseExpandDeviceList(Map map, String device_type) {
        List<BaseExpandDevice> expandDeviceList = new ArrayList<>();
        try {
            Map exDevStatus = (Map) map.get("ExDevStatus");
            // 0: output module, 1: output, 2: siren, 3: repeater
            int type = -1;
            // A null device_type makes this switch throw NullPointerException, which the outer
            // catch turns into an empty list. An unrecognized value leaves type at -1.
            switch (device_type) {
                case "Repeater":
                    type = 3;
                    break;
                case "Output":
                    type = 1;
                    break;
                case "Siren":
                    type = 2;
                    break;
                case "OutputMod":
                    type = 0;
                    break;
            }

            String key;
            switch (type) {
                case 0:
                    key = "OutputModList";
                    break;
                case 1:
                    key = "OutputList";
                    break;
                case 2:
                    key = "SirenList";
                    break;
                // type -1 also lands here, so an unknown device_type reads RepeaterList, while
                // each item is still looked up under that unknown name.
                default:
                    key = "RepeaterList";
                    break;
            }
            // A missing or empty list yields an empty result rather than an error. A missing
            // ExDevStatus map throws here and also yields an empty list.
            List list = (List) exDevStatus.get(key);
            if (list != null && !list.isEmpty()) {
                for (Object aList : list) {
                    Map item = (Map) aList;
                    Map deviceMap = (Map) item.get(device_type);
                    BaseExpandDevice device = new BaseExpandDevice();
                    // A non-Integer id throws ClassCastException, and an item without this
                    // device_type key makes deviceMap null; either one stops the loop.
                    device.setId((Integer) deviceMap.get("id"));
                    device.setStatus((String) deviceMap.get("status"));
                    // tamperEvident is set only when the key is present, so an absent key leaves
                    // the entity's own default.
                    if (deviceMap.get("tamperEvident") != null) {
                        device.setTamperEvident((Boolean) deviceMap.get("tamperEvident"));
                    }
                    // The charge step has its own try, so a non-String charge becomes "invalid"
                    // instead of aborting the loop; a null or empty charge maps to "invalid" as
                    // well.
                    try {
                        String charge = (String) deviceMap.get("charge");
                        device.setCharge(TextUtils.isEmpty(charge) ? "invalid":charge);
                    } catch (Exception e) {
                        device.setCharge("invalid");
                    }
                    expandDeviceList.add(device);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return expandDeviceList;

    }

    public interface DEVICE_TYPE {
    }

}
