/*
 * Updates a curtain device's cached position and its three buttons for an open, close or pause
 * action, then copies the resulting position to linked devices. The action presses one button and
 * sets the other two idle: button 1 for open, 2 for close and 3 for pause.
 */
package hik.pm.service.cb.visualintercom.business.device;

import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;

import io.reactivex.functions.Consumer;

import java.util.List;

class CurtainPositionConsumer implements Consumer<Boolean> {
    SmartDevice smartDevice;
    String action;
    boolean isAuxiliary;
    IndoorDevice indoorDevice;
    @Override
    public void accept(Boolean aBoolean) throws Exception {
        applyCurtainStatus(aBoolean);
    }

    public void applyCurtainStatus(Boolean aBoolean) {
        // Starts from the current position so that an unrecognised action still spreads the
        // unchanged value to linked devices.
        int curtainPosition = smartDevice.getCurtainPosition();
        switch (action) {
            // Open sets position 0 and close sets 100; for example, after a close, curtainPosition
            // is 100 and that is what every linked device receives below.
            case "open":
                smartDevice.setCurtainPosition(0);
                smartDevice.changeButtonStatus(1, "pressed");
                smartDevice.changeButtonStatus(2, "idle");
                smartDevice.changeButtonStatus(3, "idle");
                curtainPosition = 0;
                break;
            case "close":
                smartDevice.setCurtainPosition(100);
                smartDevice.changeButtonStatus(2, "pressed");
                smartDevice.changeButtonStatus(1, "idle");
                smartDevice.changeButtonStatus(3, "idle");
                curtainPosition = 100;
                break;
            // Pause keeps the current position and only moves the pressed mark to button 3.
            case "pause":
                curtainPosition = smartDevice.getCurtainPosition();
                smartDevice.setCurtainPosition(smartDevice.getCurtainPosition());
                smartDevice.changeButtonStatus(3, "pressed");
                smartDevice.changeButtonStatus(1, "idle");
                smartDevice.changeButtonStatus(2, "idle");
                break;
            default:
                break;
        }

        // Only the position spreads to linked devices; their button statuses are not touched here.
        if (isAuxiliary) {
            int bindDeviceId = smartDevice.getBindDeviceId();
            if (bindDeviceId > 0) {
                indoorDevice.getSmartDeviceById(bindDeviceId).setCurtainPosition(curtainPosition);
            }
        } else {
            List<SmartDevice> smartDeviceList = indoorDevice.getSmartDevicesByBindId(smartDevice.getId());
            for (SmartDevice smartDeviceTemp: smartDeviceList) {
                smartDeviceTemp.setCurtainPosition(curtainPosition);
            }
        }
    }
}
