/*
 * Deletes a smart device on the indoor device and, on success, removes it from the cached device
 * list and from each room that still lists it. Each room's list is rebuilt without the device, and
 * a room that held it has its count lowered. A failed request emits an IndoorException built from
 * the current Gaia error.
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

class DeleteDeviceSubscribe implements ObservableOnSubscribe<Boolean> {
    IndoorDevice indoorDevice;
    int deviceId;
    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        if (new ManagerDeviceRequest(indoorDevice).deleteDevice(deviceId).isSuccess()) {
            // The device leaves the indoor device's own list first; the per-room lists are cleaned
            // separately in the loop below.
            indoorDevice.deleteDevice(deviceId);
            List<Room> roomList = indoorDevice.getAllRoomsWithClone();
            if (roomList != null && !roomList.isEmpty()) {
                for (Room room: roomList) {
                    SmartDevice smartDeviceTemp = null;
                    List<SmartDevice> smartDeviceList = room.getSmartDeviceList();
                    if (smartDeviceList != null && !smartDeviceList.isEmpty()) {
                        for (SmartDevice smartDevice: smartDeviceList) {
                            // The first entry with the id is taken and the break stops the scan
                            // there.
                            if (smartDevice.getId() == deviceId) {
                                smartDeviceTemp = smartDevice;
                                break;
                            }
                        }
                    }
                    if (smartDeviceTemp != null) { // 空处理
                        smartDeviceList.remove(smartDeviceTemp);
                    }
                    // Every room is cleared and refilled from its filtered list, including rooms
                    // that never held the device.
                    room.clearAllSmartDevice();
                    room.addSmartDeviceList(smartDeviceList);
                    // Only a room that held the device has its count dropped by one.
                    if (smartDeviceTemp != null) {
                        room.setNumOfDevices(room.getNumOfDevices() - 1);
                    }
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
