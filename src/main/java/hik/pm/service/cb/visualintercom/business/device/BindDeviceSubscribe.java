/*
 * Binds one smart device to another on the indoor device, then mirrors the change in the cached
 * device list. Only after the remote request succeeds does it find the cached device by id and set
 * its bind id. When the bound device exists, it also copies that device's current button statuses
 * onto it. A failed request becomes an IndoorException built from the current Gaia error.
 */
package hik.pm.service.cb.visualintercom.business.device;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartButton;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.cr.visualintercom.request.device.ManagerDeviceRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class BindDeviceSubscribe implements ObservableOnSubscribe<Boolean> {
    IndoorDevice indoorDevice;
    SmartDevice smartDevice;
    int bindDeviceId;
    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        if (new ManagerDeviceRequest(indoorDevice).updateBindDevice(smartDevice, bindDeviceId).isSuccess()) {
            List<SmartDevice> smartDeviceList = indoorDevice.getAllSmartDeviceWithClone();
            SmartDevice origin = null;
            if (smartDeviceList != null && !smartDeviceList.isEmpty()) {
                for (SmartDevice smartDeviceTemp: smartDeviceList) {
                    // The loop keeps scanning after a match, so if ids repeat, the last matching
                    // entry is the one updated.
                    if (smartDeviceTemp.getId() == this.smartDevice.getId()) {
                        origin = smartDeviceTemp;
                    }
                }
            }
            // If no cached device matches, the method returns without emitting or completing, so
            // the subscriber sees neither a value nor a terminal event.
            if (origin == null) { // 空处理
                return;
            }
            origin.setBindDeviceId(bindDeviceId);
            // A bind id of -1 skips the copy; otherwise each non-null button of the bound device
            // passes its status to the same button id here.
            if (bindDeviceId != -1) {
                SmartDevice smartDeviceBound = indoorDevice.getSmartDeviceById(bindDeviceId);
                if (smartDeviceBound != null) {
                    List<SmartButton> smartButtonList = smartDeviceBound.getButtonList();
                    for (SmartButton smartButton: smartButtonList) {
                        if (smartButton != null) {
                            origin.changeButtonStatus(smartButton.getId(), smartButton.getCurStatus());
                        }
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
