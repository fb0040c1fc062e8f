/*
 * Renames one button of a smart device on the indoor device and, on success, writes the new name
 * to the matching cached device. A failed request emits an IndoorException from the current Gaia
 * error.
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

class UpdateButtonNameSubscribe implements ObservableOnSubscribe<Boolean> {
    IndoorDevice indoorDevice;
    SmartDevice smartDevice;
    int buttonIndex;
    String buttonName;

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        if (new ManagerDeviceRequest(indoorDevice).updateButtonName(smartDevice, buttonIndex, buttonName).isSuccess()) {
            try {
                List<SmartDevice> smartDeviceList = indoorDevice.getAllSmartDeviceWithClone();
                if (smartDeviceList != null && !smartDeviceList.isEmpty()) {
                    for (SmartDevice smartDeviceTemp: smartDeviceList) {
                        if (smartDeviceTemp.getId() == smartDevice.getId()) {
                            // buttonIndex is used as a list position, not a button id; an index
                            // outside the list throws, and the catch below absorbs it.
                            SmartButton smartButtonTemp = smartDeviceTemp.getButtonList().get(buttonIndex);
                            smartButtonTemp.setButtonName(buttonName);
                        }
                    }
                }
            } catch (Exception e1) {
                // Any exception while updating the cache is only printed, so the stream still
                // reports success once the remote rename has succeeded.
                e1.printStackTrace();
            }

            e.onNext(true);
            e.onComplete();
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            e.onError(new IndoorException(errorPair));
        }
    }
}
