/*
 * Applies a new status to one button of a smart device and spreads it to linked devices. An
 * auxiliary device pushes the status to the one device it is bound to. Any other device pushes it
 * to every device bound to it.
 */
package hik.pm.service.cb.visualintercom.business.device;

import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;

import io.reactivex.functions.Consumer;

import java.util.List;

class ButtonStatusConsumer implements Consumer<Boolean> {
    SmartDevice smartDevice;
    int buttonId;
    String status;
    boolean isAuxiliary;
    IndoorDevice indoorDevice;

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        applyButtonStatusToBinds(aBoolean);
    }

    public void applyButtonStatusToBinds(Boolean aBoolean) {
        smartDevice.changeButtonStatus(buttonId, status);
        if (isAuxiliary) {
            int bindDeviceId = smartDevice.getBindDeviceId();
            // Only a positive bind id is followed, so 0 and -1 leave every other device untouched.
            if (bindDeviceId > 0) {
                indoorDevice.getSmartDeviceById(bindDeviceId).changeButtonStatus(buttonId, status);
            }
        } else {
            List<SmartDevice> smartDeviceList = indoorDevice.getSmartDevicesByBindId(smartDevice.getId());
            for (SmartDevice smartDeviceTemp: smartDeviceList) {
                smartDeviceTemp.changeButtonStatus(buttonId, status);
            }
        }
    }
}
