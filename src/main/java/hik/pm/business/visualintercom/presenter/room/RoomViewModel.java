package hik.pm.business.visualintercom.presenter.room;

/**
 * A room as the room lists show it: id, name, how many devices it holds, and whether the entry is
 * the "add room" item rather than a room,
 * and whether it shows its delete mark.
 */
public class RoomViewModel {
    private int roomId;
    private String roomName;
    private int deviceCount;
    private boolean addRoom;
    /** 1 while the room list is in edit mode and the room can be deleted. */
    private int deleteFlag;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public boolean isAddRoom() {
        return addRoom;
    }

    public void setAddRoom(boolean addRoom) {
        this.addRoom = addRoom;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
