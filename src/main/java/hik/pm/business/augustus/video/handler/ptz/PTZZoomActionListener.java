/*
 * Maps zoom gesture press and release to start and stop commands on the handler's window. It
 * passes 1 as the last argument where the arrow path passes 2, and it does not update statusType.
 */
package hik.pm.business.augustus.video.handler.ptz;

import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.ptzgestureview.PTZGestureCmdEnum;
import hik.pm.widget.ptzgestureview.PTZGestureView;

/**
 * 云台变倍的监听器
 */
class PTZZoomActionListener implements PTZGestureView.OnZoomActionListener {
    PTZHandler ptzHandler;
    @Override
    public void onZoom(boolean isDown, PTZGestureCmdEnum ptzCmd, int rate) {
        if (ptzHandler.windowProxy == null) {
            throw new RuntimeException("窗口未选中");
        }
        PTZ_STATUS_TYPE statusType = ptzHandler.convertGestureCmd(ptzCmd);
        // Commands with no mapping are dropped without sending anything.
        if (statusType == null) {
            return;
        }
        if (isDown) {// 手势按下
            ptzHandler.liveViewController.startPtzControl(ptzHandler.windowProxy, statusType, 1);
        } else {// 手势抬起
            ptzHandler.liveViewController.stopPtzControl(ptzHandler.windowProxy, statusType, 1);
        }
    }
}
