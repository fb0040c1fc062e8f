/*
 * Manages the smart-home devices attached to an indoor device through ISAPI JSON requests sent by
 * the base class. It can add, delete, rename, move, bind and fetch a device, page through all
 * devices, and send button control commands. Most bodies are built as strings, while addDevice
 * serializes an AddDevice with JsonMapperUtil. On a failed request the raw reply goes to
 * getRemoteControls and the success flag mirrors the request's. Replies are parsed by
 * ManagerDeviceParser. The update and control methods resend the id, name, MAC address, type and
 * buttons already held by the SmartDevice they are given.
 */
package hik.pm.service.cr.visualintercom.request.device;

import android.os.Build;

import hik.pm.service.cd.visualintercom.entity.AddDevice;
import hik.pm.service.cd.visualintercom.entity.ButtonValue;
import hik.pm.service.cd.visualintercom.entity.DeviceSearchResult;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartButton;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.base.SCRVisualIntercomHCNetBaseRequest;
import hik.pm.service.cr.visualintercom.util.JsonMapperUtil;
import hik.pm.service.cb.visualintercom.business.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagerDeviceRequest extends SCRVisualIntercomHCNetBaseRequest
        implements IManagerDeviceRequest {

    public ManagerDeviceRequest(IndoorDevice indoorDevice) {
        super(indoorDevice);
    }

    /**
     * The MAC address is upper-cased before sending. Success mirrors the request, so a reply the
     * parser cannot read still gives success with null data.
     */
    public SCRResponse<SmartDevice> addDevice(String macAddress, String deviceName, int roomId) {
        SCRResponse<SmartDevice> response = new SCRResponse<>();
        AddDevice add = new AddDevice();
        add.setMACAddress(macAddress.toUpperCase());
        add.setDeviceName(deviceName);
        add.setRoomId(roomId);
        SCRResponse<String> out = this.requestXmlWithBodyJna("POST /ISAPI/VideoIntercom/SmartHome/"
                        + "devices?format=json\r\n",
                JsonMapperUtil.toJson(add));
        response.setSuccess(out.isSuccess());
        if (!out.isSuccess()) {
            this.getRemoteControls(out.getData());
            return response;
        } else {
            SmartDevice device = ManagerDeviceParser.parseAddedDevice(out.getData());
            response.setData(device);
        }
        return response;
    }


    public SCRResponse<Boolean> deleteDevice(int id) {
        SCRResponse<Boolean> response = new SCRResponse<>();
        // Sent through queryXml with no body, and the result carries only the success flag.
        SCRResponse<String> out = queryXml("DELETE /ISAPI/VideoIntercom/SmartHome/"
                        + "devices/" + id + "?format=json\r\n");
        if (!out.isSuccess()) {
            this.getRemoteControls(out.getData());
        }
        response.setSuccess(out.isSuccess());
        return response;
    }


    /**
     * Every device PUT here resends deviceName, MACAddress and deviceType along with the changed
     * field. User-entered names pass through JsonUtil.escapeJson.
     */
    public SCRResponse<Boolean> updateDeviceName(SmartDevice device, String name) {
        SCRResponse<Boolean> response = new SCRResponse<>();
        SCRResponse<String> out = this.requestXmlWithBodyJna("PUT /ISAPI/VideoIntercom/SmartHome/"
                        + "devices/" + device.getId() + "?format=json\r\n",
                "{\"Device\":{" +
                        "\"deviceName\":\"" + JsonUtil.escapeJson(name) + "\"," +
                        "\"MACAddress\":\"" + device.getMACAddress() + "\"," +
                        "\"deviceType\":\"" + device.getDeviceType() + "\"" +
                        "}" +
                        "}");
        if (!out.isSuccess()) {
            this.getRemoteControls(out.getData());
        }
        response.setSuccess(out.isSuccess());
        return response;
    }

    public SCRResponse<Boolean> updateButtonName(SmartDevice device, int index, String name) {

        // Looks up the id of the button at index. If the list is null or the index is out of
        // range, the exception is printed and id 0 is sent in the PUT anyway.
        int buttonId = 0;
        try {
            buttonId = device.getButtonList().get(index).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends only one button entry, next to the device's current escaped name, MAC address and
        // type.
        return this.convertResponse(this.requestXmlWithBodyJna("PUT /ISAPI/VideoIntercom/SmartHome/"
                        + "devices/" + device.getId() + "?format=json\r\n",
                "{\"Device\":{" +
                        "\"deviceName\":\"" + JsonUtil.escapeJson(device.getDeviceName()) + "\"," +
                        "\"MACAddress\":\"" + device.getMACAddress() + "\"," +
                        "\"deviceType\":\"" + device.getDeviceType() + "\"," +
                        "\"ButtonList\":[{" +
                        "\"id\":" + buttonId + "," +
                        "\"buttonName\":\"" + JsonUtil.escapeJson(name) + "\"" +
                        "}]" +
                        "}" +
                        "}"));
    }

    public SCRResponse<Boolean> updateRoomId(SmartDevice device, int roomId) {
        // roomId is sent as a bare JSON number, and the stored device name is escaped again before
        // sending.
        return this.convertResponse(this.requestXmlWithBodyJna("PUT /ISAPI/VideoIntercom/SmartHome/"
                        + "devices/" + device.getId() + "?format=json\r\n",
                "{\"Device\":{" +
                        "\"deviceName\":\"" + JsonUtil.escapeJson(device.getDeviceName()) + "\"," +
                        "\"roomId\":" + roomId + "," +
                        "\"MACAddress\":\"" + device.getMACAddress() + "\"," +
                        "\"deviceType\":\"" + device.getDeviceType() + "\"" +
                        "}" +
                        "}"));
    }

    public SCRResponse<Boolean> updateBindDevice(SmartDevice device, int deviceId) {
        // Binds this device to the one with id deviceId, sent as a bare number in bindDeviceId.
        return this.convertResponse(this.requestXmlWithBodyJna("PUT /ISAPI/VideoIntercom/SmartHome/"
                        + "devices/" + device.getId() + "?format=json\r\n",
                "{\"Device\":{" +
                        "\"deviceName\":\"" + JsonUtil.escapeJson(device.getDeviceName()) + "\"," +
                        "\"MACAddress\":\"" + device.getMACAddress() + "\"," +
                        "\"bindDeviceId\":" + deviceId + "," +
                        "\"deviceType\":\"" + device.getDeviceType() + "\"" +
                        "}" +
                        "}"));
    }

    public SCRResponse<SmartDevice> getDevice(int id) {
        SCRResponse<SmartDevice> response = new SCRResponse<>();
        SCRResponse<String> out = this.requestXml("GET /ISAPI/VideoIntercom/SmartHome/"
                + "devices/" + id + "?format=json\r\n");
        // On failure the data is an empty SmartDevice instead of null. On success it can still be
        // null when parseDevice fails.
        response.setSuccess(out.isSuccess());
        if (!out.isSuccess()) {
            this.getRemoteControls(out.getData());
            response.setData(new SmartDevice());
            return response;
        } else {
            SmartDevice device = ManagerDeviceParser.parseDevice(out.getData());
            response.setData(device);
        }
        return response;
    }


    //分页搜索所有设备
    public SCRResponse<List<SmartDevice>> getSignalMap() {
        SCRResponse<List<SmartDevice>> response = new SCRResponse<>();
        // Build.SERIAL is used as the searchID for every page of this one search.
        String searchId = Build.SERIAL;
        List<SmartDevice> totalDevices = new ArrayList<>();
        // Pages are fetched 30 at a time. For example, with totalMatches 65 the positions 0, 30
        // and 60 are requested and the loop ends holding 65 devices.
        int maxResults = 30;
        DeviceSearchResult deviceSearchResult = searchDevices(searchId, maxResults, 0);
        // searchDevices returns null only when the request fails, and then none of the collected
        // devices are returned.
        if (deviceSearchResult == null) {
            response.setSuccess(false);
            return response;
        }
        int totalMatches = deviceSearchResult.getTotalMatches();

        List<SmartDevice> deviceList = deviceSearchResult.getDevices();
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        totalDevices.addAll(deviceList);
        // totalMatches is refreshed from each page. An empty or null page ends the loop, because
        // otherwise the same position would be requested again and again.
        while (totalDevices.size() < totalMatches) {
            deviceSearchResult = searchDevices(searchId, maxResults, totalDevices.size());
            if (deviceSearchResult == null) {
                response.setSuccess(false);
                return response;
            }
            totalMatches = deviceSearchResult.getTotalMatches();
            deviceList = deviceSearchResult.getDevices();
            if (deviceList == null || deviceList.isEmpty()) {
                break;
            }
            totalDevices.addAll(deviceList);
        }
        response.setData(totalDevices);
        response.setSuccess(true);

        return response;
    }


    /**
     * Posts a DeviceSearchDescription with the searchID, the start position and the page size. A
     * successful reply always yields a non-null result, because parseDeviceSearchResult never
     * returns null.
     */
    private DeviceSearchResult searchDevices(String deviceID, int maxResults, int resultPosition) {
        SCRResponse<String> out = this.requestXmlWithBodyJna("POST /ISAPI/VideoIntercom/SmartHome/"
                        + "deviceSearch?format=json\r\n",
                "{\"DeviceSearchDescription\":{" +
                        "\"searchID\":\"" + deviceID + "\"," +
                        "\"searchResultPosition\":" + resultPosition + "," +
                        "\"maxResults\":" + maxResults +
                        "}" +
                        "}");
        if (!out.isSuccess()) {
            this.getRemoteControls(out.getData());
            return null;
        }
        DeviceSearchResult result = ManagerDeviceParser.parseDeviceSearchResult(out.getData());
        return result;
    }

    public SCRResponse<Boolean> controlRemoteButton(int id, int buttonId, int valueNum, String buttonAction) {
        SCRResponse<Boolean> response = new SCRResponse<>();
        // Sends one button command with the given id, value and action. controlRemoteDevice, by
        // contrast, also resends the state of the device's other buttons.
        String input = "{\"RemoteControlDevice\":{" +
                        "\"ButtonControlList\":[" +
                            "{" +
                            "\"id\":" + buttonId + "," +
                            "\"value\":" + valueNum + "," +
                            "\"action\":\"" + buttonAction + "\"" +
                            "}" +
                        "]" +
                    "}" +
                "}";

        SCRResponse<String> out = this.requestXmlWithBodyJna("PUT /ISAPI/VideoIntercom/SmartHome/"
                        + "devices/" + id + "/remoteControl?format=json\r\n",
                input);

        if (!out.isSuccess()) {
            this.getRemoteControls(out.getData());
        }
        response.setSuccess(out.isSuccess());
        return response;
    }


    //buttonId 按键ID     value 按键新值
    public SCRResponse<Boolean> controlRemoteDevice(SmartDevice device, int buttonId, int value, String action) {
        SCRResponse<Boolean> response = new SCRResponse<>();
        String input = buildRemoteControlBody(device, buttonId, value, action);

        SCRResponse<String> out = this.requestXmlWithBodyJna("PUT /ISAPI/VideoIntercom/SmartHome/"
                        + "devices/" + device.getId() + "/remoteControl?format=json\r\n",
                input);

        if (!out.isSuccess()) {
            this.getRemoteControls(out.getData());
        }
        response.setSuccess(out.isSuccess());
        return response;
    }


    /**
     * Builds the full ButtonControlList for a device. The first entry always targets button 1 with
     * value 0 and action turnOn or turnOff, and any other action is sent there as turnOn.
     */
    private String buildRemoteControlBody(SmartDevice device, int buttonId, int value, String action) {

        List<SmartButton> buttonList = device.getButtonList();

        StringBuilder buttons = new StringBuilder();
        //开关按钮定死
        buttons.append("{\"id\":1,\"value\":0,\"action\":\"" +
                (action.equals("turnOn") || action.equals("turnOff") ? action : "turnOn") +
                "\"}");
        buttons.append(",");

        // For turnOff only the switch entry is sent. For any other action the remaining buttons
        // follow it.
        if (!action.equals("turnOff")) {

            int count = buttonList.size();
            // With exactly four buttons, button id 4 is sent next. It carries the new value if it
            // is the target, otherwise the fourth button's curValue, and it is left out when that
            // button has no value. The loop below then stops before index 3.
            if (buttonList.size() == 4) {
                count = buttonList.size() - 1;
                if (buttonId == 4) {
                    buttons.append("{\"id\":4,\"value\":" + value + ",\"action\":\"setValue\"}");
                    buttons.append(",");
                } else {
                    ButtonValue buttonValue = buttonList.get(3).getValue();
                    if (buttonValue != null) {
                        buttons.append("{\"id\":4,\"value\":" + buttonValue.getCurValue() + ",\"action\":\"setValue\"}");
                        buttons.append(",");
                    }
                }
            }

            // The loop starts at index 1, because index 0 is covered by the fixed switch entry.
            for (int i = 1; i < count; i++) {
                SmartButton button = buttonList.get(i);
                ButtonValue buttonValue = button.getValue();
                int id = button.getId();
                // The target button gets the new value. The other buttons send presetValue for a
                // temperature property, otherwise curValue, or 0 when they have no value. For
                // example, with button ids 1, 2 and 3, buttonId 2, value 50 and action setValue,
                // the list is id 1 turnOn, id 2 value 50, then id 3 with its stored value.
                int v = id == buttonId ? value :
                        (buttonValue != null ? (buttonValue.getProperty().equals("temperature") ? buttonValue.getPresetValue() : buttonValue.getCurValue()) : 0);
                buttons.append("{\n" +
                        "\"id\":" + id + ",\n" +
                        "\"value\":" + v + ",\n" +
                        "\"action\":\"setValue\"\n" +
                        "}");
                buttons.append(",");
            }
        }

        // The buffer always holds at least the switch entry and its comma, so this always removes
        // a trailing comma.
        if (buttons.length() != 0) {
            //去除最后一个多余的","
            buttons.deleteCharAt(buttons.length() - 1);
        }

        //组合在一起的
        StringBuilder input = new StringBuilder();
        input.append("{\"RemoteControlDevice\":{");
        input.append("\"ButtonControlList\":[" + buttons.toString() + "]");
        input.append("}");
        input.append("}");
        return input.toString();
    }
}
