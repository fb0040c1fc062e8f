/*
 * Turns pan/tilt/zoom arrow gestures into start or stop commands on the live view controller. The
 * current command is kept in the handler's statusType field so that a later broadcast can stop it.
 */
package hik.pm.business.augustus.video.handler.ptz;

import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.ptzgestureview.PTZGestureCmdEnum;
import hik.pm.widget.ptzgestureview.PTZGestureView;

/**
 * 云台方向手势的监听器
 */
class PTZArrowActionListener implements PTZGestureView.OnArrowActionListener {
    PTZHandler ptzHandler;
    @Override
    public void onArrow(PTZGestureCmdEnum ptzCmd, int gearIndex, boolean broadcast, boolean multiTouch) {

        // Fails fast with an unchecked exception when the handler has no window to control.
        if (ptzHandler.windowProxy == null) {
            throw new RuntimeException("窗口未选中");
        }
        PTZ_STATUS_TYPE statusType = ptzHandler.convertGestureCmd(ptzCmd);
        if (statusType == null) {
            // A gesture with no direction mapping still stops the active command when broadcast is
            // true, using the stored type.
            if (ptzHandler.statusType != null && broadcast) {

                ptzHandler.liveViewController.stopPtzControl(ptzHandler.windowProxy, ptzHandler.statusType, 2);
                ptzHandler.statusType = null;
            }
            return;
        }
        if (broadcast) {
            ptzHandler.liveViewController.stopPtzControl(ptzHandler.windowProxy, statusType, 2);
            ptzHandler.statusType = null;
        } else {
            ptzHandler.liveViewController.startPtzControl(ptzHandler.windowProxy, statusType, 2);
            ptzHandler.statusType = statusType;
        }
    }
}
