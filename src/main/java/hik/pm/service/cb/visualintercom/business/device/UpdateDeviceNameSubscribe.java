/*
 * Renames a smart device on the indoor device and, after success, copies the new name onto every
 * cached entry with the same id before emitting true. A failure becomes an IndoorException from
 * the current Gaia error.
 */
package hik.pm.service.cb.visualintercom.business.device;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.cr.visualintercom.request.device.ManagerDeviceRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class UpdateDeviceNameSubscribe implements ObservableOnSubscribe<Boolean> {
    IndoorDevice indoorDevice;
    SmartDevice smartDevice;
    String deviceName;
    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        if (new ManagerDeviceRequest(indoorDevice).updateDeviceName(smartDevice, deviceName).isSuccess()) {
            List<SmartDevice> smartDeviceList = indoorDevice.getAllSmartDeviceWithClone();
            if (smartDeviceList != null && !smartDeviceList.isEmpty()) {
                for (SmartDevice smartDeviceTemp: smartDeviceList) {
                    // The loop does not stop at the first match, so every entry sharing the id
                    // gets the name.
                    if (smartDeviceTemp.getId() == smartDevice.getId()) {
                        smartDeviceTemp.setDeviceName(deviceName);
                    }
                }
            }
            // True is emitted even when no cached entry matched.
            e.onNext(true);
            e.onComplete();
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            e.onError(new IndoorException(errorPair));
        }
    }
}
