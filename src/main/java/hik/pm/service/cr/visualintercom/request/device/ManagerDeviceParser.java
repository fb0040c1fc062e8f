/*
 * Turns JSON replies about smart-home devices into SmartDevice and DeviceSearchResult objects.
 * JacksonUtil.parseMap yields untyped maps. The public methods find the device map or maps under
 * the Device or DeviceSearchResult key, and parseDeviceMap reads each single device. Failures are
 * caught at the public methods, printed and usually reported through reportParseError. After a
 * failure a null device or a partly filled result is returned.
 */
package hik.pm.service.cr.visualintercom.request.device;

import hik.pm.service.cd.visualintercom.entity.ButtonValue;
import hik.pm.service.cd.visualintercom.entity.DeviceSearchResult;
import hik.pm.service.cd.visualintercom.entity.SmartButton;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;
import hik.pm.service.cr.visualintercom.util.JacksonUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManagerDeviceParser {

    /**
     * Logs the raw reply at error level, then parses its Device object. If the map is null it
     * returns null without reporting a parse error, unlike parseDevice.
     */
    public static SmartDevice parseAddedDevice(String value) {
        SmartDevice device;
        //解析out成Map
        Map map = JacksonUtil.parseMap(value);
        if (null == map) {
            return null;
        }

        LogUtil.e("ManagerDeviceParser", "Add Device==" + value);
        try {
            // A missing Device key passes null to parseDeviceMap. Its first lookup then throws,
            // and the exception is caught here.
            Map deviceMap = (Map) map.get("Device");
            device = parseDeviceMap(deviceMap);
            return device;
        } catch (Exception e) {
            e.printStackTrace();
            reportParseError();
        }
        return null;
    }


    public static SmartDevice parseDevice(String value) {
        //解析out成Map
        Map map = JacksonUtil.parseMap(value);
        if (null == map) {
            reportParseError();
            return null;
        }

        try {
            Map deviceMap = (Map) map.get("Device");
            return parseDeviceMap(deviceMap);
        } catch (Exception e) {
            e.printStackTrace();
            reportParseError();
        }
        return null;
    }

    /**
     * Always returns a non-null result. If any step throws, the fields set before the failure are
     * kept, the rest stay at their defaults, and no parse error is reported here.
     */
    public static DeviceSearchResult parseDeviceSearchResult(String value) {
        DeviceSearchResult result = new DeviceSearchResult();
        try {
            Map map = JacksonUtil.parseMap(value);
            Map resultMap = (Map) map.get("DeviceSearchResult");
            result.setSearchID((String) resultMap.get("searchID"));
            result.setResponseStatusStrg((String) resultMap.get("responseStatusStrg"));
            result.setNumOfMatches((Integer) resultMap.get("numOfMatches"));
            result.setTotalMatches((Integer) resultMap.get("totalMatches"));

            // parseDeviceList catches its own failures, so a missing Devices object gives an empty
            // list instead of aborting the result.
            Map mapDevices = (Map) resultMap.get("Devices");
            List<SmartDevice> devices = parseDeviceList(mapDevices);
            result.setDevices(devices);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * When one entry fails, the devices parsed so far are returned. For example, if the third of
     * five entries has no id, the first two are returned and a parse error is reported.
     */
    private static List<SmartDevice> parseDeviceList(Map map) {
        List<SmartDevice> devices = new ArrayList<>();
        try {
            List deviceList = (List) map.get("DeviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                Map deviceMap = (Map) deviceList.get(i);
                LogUtil.info("device map", "device map:" + deviceMap.toString());
                SmartDevice device = parseDeviceMap(deviceMap);
                devices.add(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportParseError();
        }
        return devices;
    }

    /**
     * Required fields are cast and unboxed up front. A missing id, roomId, online or numOfButtons,
     * or a value of another type, throws out of this method to the caller's catch.
     */
    private static SmartDevice parseDeviceMap(Map deviceMap) {
        SmartDevice device = new SmartDevice();
        int id = (Integer) deviceMap.get("id");
        String connectStatus = (String) deviceMap.get("connectStatus");
        String deviceName = (String) deviceMap.get("deviceName");
        int roomId = (Integer) deviceMap.get("roomId");
        String macAddr = (String) deviceMap.get("MACAddress");
        String deviceType = (String) deviceMap.get("deviceType");
        String deviceClass = (String) deviceMap.get("deviceClass");
        boolean online = (Boolean) deviceMap.get("online");
        int numOfButtons = (Integer) deviceMap.get("numOfButtons");

        // bindDeviceId starts at 0 and then takes the map value. If reading or setting that value
        // throws, it becomes -1.
        device.setBindDeviceId(0);
        try {
            Integer bindDeviceId = (Integer) deviceMap.get("bindDeviceId");
            device.setBindDeviceId(bindDeviceId);
        } catch (Exception e) {
            device.setBindDeviceId(-1);
        }

        // curtainPosition stays 0 when the key is absent or not an Integer, because the cast or
        // unboxing throws and the exception is swallowed.
        int curtainPosition = 0;
        try {
            curtainPosition = (Integer) deviceMap.get("curtainPosition");
        } catch (Exception e) {
            // 没有窗帘位置时保持为0
        }
        device.setCurtainPosition(curtainPosition);

        List<SmartButton> buttonList = new ArrayList<>();

        // Without a ButtonList key, the device's button list is never set.
        List buttonMapList = (List) deviceMap.get("ButtonList");
        if (null != buttonMapList) {
            for (int j = 0; j < buttonMapList.size(); j++) {
                SmartButton button = new SmartButton();
                Map buttonMap = (Map) buttonMapList.get(j);
                int buttonId = (Integer) buttonMap.get("id");
                String buttonName = (String) buttonMap.get("buttonName");
                String curStatus = (String) buttonMap.get("curStatus");

                // A button without a value map gets no ButtonValue at all.
                Map valueMap = (Map) buttonMap.get("value");
                if (null != valueMap) {
                    ButtonValue value = new ButtonValue();
                    int min = 0;
                    int max = 0;
                    int curValue = 0;
                    // min, max and curValue are read in that order. A failure keeps the values
                    // already read, leaves 0 for the rest and skips the clamp.
                    try {
                        min = (Integer) valueMap.get("min");
                        max = (Integer) valueMap.get("max");
                        curValue = (Integer) valueMap.get("curValue");
                        // curValue is clamped into the min to max range: with min 0 and max 100,
                        // 120 becomes 100 and -5 becomes 0. If min exceeds max, the max check runs
                        // last, so min 5, max 3 and curValue 1 ends as 3.
                        if (curValue < min) {
                            curValue = min;
                        }
                        if (curValue > max) {
                            curValue = max;
                        }
                    } catch (Exception e) {
                        // 缺失的值保持为0
                    }
                    value.setMin(min);
                    value.setMax(max);
                    value.setCurValue(curValue);

                    // property, presetValue and excludes each have their own try, so a value of
                    // the wrong type drops only that field. A missing key just sets null.
                    try {
                        String property = (String) valueMap.get("property");
                        value.setProperty(property);
                    } catch (Exception e) {
                        // 忽略无效的property
                    }

                    try {
                        Integer presetValue = (Integer) valueMap.get("presetValue");
                        value.setPresetValue(presetValue);
                    } catch (Exception e) {
                        // 忽略无效的presetValue
                    }

                    try {
                        List excludes = (List) valueMap.get("excludes");
                        value.setExcludes(excludes);
                    } catch (Exception e) {
                        // 忽略无效的excludes
                    }
                    button.setValue(value);
                }
                button.setId(buttonId);
                button.setButtonName(buttonName);
                button.setCurStatus(curStatus);

                buttonList.add(button);

            }
            device.setButtonList(buttonList);
        }


        device.setId(id);
        device.setConnectStatus(connectStatus);
        device.setDeviceName(deviceName);
        device.setRoomId(roomId);
        device.setMACAddress(macAddr);
        device.setDeviceType(deviceType);
        device.setDeviceClass(deviceClass);
        device.setOnline(online);
        device.setNumOfButtons(numOfButtons);
        return device;
    }

    /**
     * Registers parse error code 5 with VisualIntercomError, and the returned pair is not used
     * here.
     */
    private static void reportParseError() {
        VisualIntercomError.getInstance().getErrorPair(5);
    }
}
