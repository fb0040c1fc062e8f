/*
 * Copies a Room entity's id, name, device count and online device count into a new RoomViewModel;
 * its selected flag keeps the default false.
 */
package hik.pm.service.adddevice.presentation.room;

import androidx.annotation.NonNull;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.cd.visualintercom.entity.Room;

public class RoomModelConverter extends MvpBaseModelConverter<Room,RoomViewModel> {
    public RoomViewModel convert(@NonNull Room room) {
        RoomViewModel roomViewModel=new RoomViewModel();
        roomViewModel.setRoomId(room.getId());
        roomViewModel.setRoomName(room.getRoomName());
        roomViewModel.setDeviceCount(room.getNumOfDevices());
        roomViewModel.setOnlineDeviceCount(room.getNumOfOnlineDevices());
        return roomViewModel;
    }
}
