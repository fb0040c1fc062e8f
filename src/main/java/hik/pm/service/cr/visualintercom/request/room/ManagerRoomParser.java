/*
 * Turns the JSON replies of the room endpoints into Room objects. JacksonUtil.parseMap gives a
 * nested map tree, and each level is cast as it is read. parseRoom copies id and numOfDevices from
 * the "Room" object into the caller's Room and returns it. If a key is missing or has the wrong
 * type, it returns null and reports error 5. parseRoomList builds one Room per "Rooms.RoomList"
 * entry, with missing counts defaulting to 0.
 */
package hik.pm.service.cr.visualintercom.request.room;

import android.text.TextUtils;

import hik.pm.service.cd.visualintercom.entity.Room;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;
import hik.pm.service.cr.visualintercom.util.JacksonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ManagerRoomParser {
    @SuppressWarnings("unchecked")
    static Room parseRoom(String content, Room room) {
        Map<String, Object> root = JacksonUtil.parseMap(content);
        if (root == null) {
            return null;
        }
        try {
            Map<String, Object> roomObj = (Map<String, Object>) root.get("Room");
            // This is an unboxing cast. A missing id throws a NullPointerException and a
            // non-integer id throws a ClassCastException, and both land in the catch below.
            int id = (Integer) roomObj.get("id");
            int numOfDevices = (Integer) roomObj.get("numOfDevices");
            room.setId(id);
            room.setNumOfDevices(numOfDevices);
            return room;
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportError();
        return null;
    }


    @SuppressWarnings({"unchecked"})
    static List<Room> parseRoomList(String content) {
        // Empty or null content returns null. A later parse failure instead returns a list,
        // possibly empty, so callers can see either.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<Room> roomList = new ArrayList<Room>();
        try {
            Map<String, Object> root = JacksonUtil.parseMap(content);
            Map<String, Object> rooms = (Map<String, Object>) root.get("Rooms");
            List<Object> list = (List<Object>) rooms.get("RoomList");

            for (int i = 0; i < list.size(); i++) {
                Room room = new Room();
                Map<String, Object> roomMap = (Map<String, Object>) list.get(i);
                int id = (Integer) roomMap.get("id");

                String roomName = (String) roomMap.get("roomName");

                // The inner try means a missing or non-integer count keeps 0 for this room only,
                // without aborting the whole list.
                int numOfDevices = 0;
                try {
                    numOfDevices = (Integer) roomMap.get("numOfDevices");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int numOfOnlineDevices = 0;
                try {
                    numOfOnlineDevices = (Integer) roomMap.get("numOfOnlineDevices");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                room.setId(id);
                room.setRoomName(roomName);
                room.setNumOfDevices(numOfDevices);
                room.setNumOfOnlineDevices(numOfOnlineDevices);
                roomList.add(room);
            }
        } catch (Exception e) {
            // An error here stops the loop, but rooms added before it stay in the returned list.
            // For example, if the third entry lacks an id, the list holds two rooms.
            e.printStackTrace();
        }
        return roomList;
    }

    private static void reportError() {
        VisualIntercomError.getInstance().getErrorPair(5);
    }
}
