/*
 * Holds one room's id, name, device count, online device count and selected flag for the room
 * lists; Jackson ignores unknown properties when it reads one from JSON.
 */
package hik.pm.service.adddevice.presentation.room;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class RoomViewModel {
    private int roomId;
    private String roomName;
    private int deviceCount;
    private int onlineDeviceCount;
    private boolean selected;

    public int getRoomId(){return roomId;}

    public void setRoomId(int id){ roomId=id;}

    public String getRoomName(){return roomName;}

    public void setRoomName(String name){ roomName=name;}

    public void setDeviceCount(int count) { deviceCount=count; }

    public void setOnlineDeviceCount(int count){ onlineDeviceCount=count;}

    public boolean isSelected(){
        return selected;
    }
}
