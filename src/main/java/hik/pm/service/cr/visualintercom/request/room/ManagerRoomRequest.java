/*
 * Sends room create, delete, rename and list commands to an indoor device as HTTP-style request
 * lines through the base request class. convertResponse then maps the string reply into a typed
 * SCRResponse. Create and rename send a one-field JSON body that holds only the room name. Only
 * create and list parse the reply, through ManagerRoomParser.
 */
package hik.pm.service.cr.visualintercom.request.room;

import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Room;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.base.SCRVisualIntercomHCNetBaseRequest;
import hik.pm.service.cb.visualintercom.business.util.JsonUtil;

import java.util.List;

public class ManagerRoomRequest extends SCRVisualIntercomHCNetBaseRequest implements IManagerRoomRequest {
    public ManagerRoomRequest(IndoorDevice device) {
        super(device);
    }

    public SCRResponse<Room> addRoom(Room room) {
        String url = "POST /ISAPI/VideoIntercom/SmartHome/rooms?format=json\r\n";
        // The name passes through escapeJson before being spliced into this hand-built JSON
        // string. No other room field is sent.
        String body = "{\"Room\": {\"roomName\":\"" + JsonUtil.escapeJson(room.getRoomName()) + "\"}}";
        SCRResponse<String> response = super.requestXmlWithBodyJna(url, body);
        SCRResponse<Room> result = convertResponse(response);
        if (result.isSuccess()) {
            // parseRoom writes the id and device count into the caller's room object itself. On a
            // parse failure it returns null, so a successful result can carry null data.
            Room request = ManagerRoomParser.parseRoom(response.getData(), room);
            result.setData(request);
        }
        return result;
    }

    public SCRResponse<Boolean> deleteRoom(int id) {
        String url = "DELETE /ISAPI/VideoIntercom/SmartHome/rooms/" + id + "?format=json\r\n";
        SCRResponse<String> response = super.queryXml(url);
        SCRResponse<Boolean> result = convertResponse(response);
        return result;
    }

    public SCRResponse<Boolean> updateRoom(String roomName, int roomId, int numOfDevices) {
        Room room = new Room();
        room.setId(roomId);
        room.setRoomName(roomName);
        // The id goes in the path and the name in the body. The local Room only stages those two
        // values.
        String url = "PUT /ISAPI/VideoIntercom/SmartHome/rooms/" + room.getId() + "?format=json\r\n";
        String body = "{\"Room\": {\"roomName\":\"" + JsonUtil.escapeJson(room.getRoomName()) + "\"}}";
        SCRResponse<String> response = super.requestXmlWithBodyJna(url, body);
        SCRResponse<Boolean> result = convertResponse(response);
        return result;
    }

    public SCRResponse<List<Room>> getSignalMap() {
        String url = "GET /ISAPI/VideoIntercom/SmartHome/rooms?format=json\r\n";
        SCRResponse<String> response = super.queryXml(url);
        SCRResponse<List<Room>> result = convertResponse(response);
        if (result.isSuccess()) {
            // The data set here is null when the reply content is empty, or a shortened list if
            // one entry fails to parse.
            List<Room> results = ManagerRoomParser.parseRoomList(response.getData());
            result.setData(results);
        }
        return result;
    }
}
