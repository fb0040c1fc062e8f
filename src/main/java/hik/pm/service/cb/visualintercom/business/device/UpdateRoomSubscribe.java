/*
 * Moves a smart device to another room on the indoor device and, on success, updates the cached
 * room membership and counts. The device is taken out of the room named by the passed object's
 * room id, and that room's count drops by one. The cached device then gets the new room id and is
 * added to that room, whose count rises by one. A failure becomes an IndoorException from the
 * current Gaia error.
 */
package hik.pm.service.cb.visualintercom.business.device;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Room;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.cr.visualintercom.request.device.ManagerDeviceRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class UpdateRoomSubscribe implements ObservableOnSubscribe<Boolean> {
    IndoorDevice indoorDevice;
    SmartDevice smartDevice;
    int roomId;
    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        if (new ManagerDeviceRequest(indoorDevice).updateRoomId(smartDevice, roomId).isSuccess()) {
            int deviceId = smartDevice.getId();
            // The old room is read from the passed smartDevice, so that object must still carry
            // its room id from before the move.
            Room room = indoorDevice.getRoomById(smartDevice.getRoomId());
            if (room != null) {
                List<SmartDevice> smartDeviceList = room.getSmartDeviceList();
                SmartDevice smartDeviceTemp = null;
                if (smartDeviceList != null && !smartDeviceList.isEmpty()) {
                    for (SmartDevice smartDeviceCandidate: smartDeviceList) {
                        if (smartDeviceCandidate.getId() == deviceId) {
                            smartDeviceTemp = smartDeviceCandidate;
                            break;
                        }
                    }
                }
                // The old room's count is lowered only when the device was actually found in it.
                if (smartDeviceTemp != null) { // null处理
                    smartDeviceList.remove(smartDeviceTemp);
                    room.clearAllSmartDevice();
                    room.addSmartDeviceList(smartDeviceList);
                    room.setNumOfDevices(room.getNumOfDevices() - 1);
                }
            }
            // This local shadows the field, so from here on smartDevice is the cached entry, not
            // the passed object.
            SmartDevice smartDevice = indoorDevice.getSmartDeviceById(deviceId);
            if (smartDevice != null) {
                smartDevice.setRoomId(roomId);

                // If roomId equals the old room, say 3 to 3, the device is removed and added back,
                // and the count ends where it started.
                room = indoorDevice.getRoomById(roomId);
                if (room != null) {
                    room.addSmartDevice(smartDevice);
                    room.setNumOfDevices(room.getNumOfDevices() + 1);
                }
            }
            e.onNext(true);
            e.onComplete();
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            e.onError(new IndoorException(errorPair));
        }
    }
}
