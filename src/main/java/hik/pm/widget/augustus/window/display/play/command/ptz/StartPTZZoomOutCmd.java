/*
 * Starts a zoom-out action on the live view by passing a false flag, the ZOOM_OUT ordinal and the
 * preset index from PTZParam to LivePlayReceiver.setDisplayParams. The success and failure hooks
 * log a debug line and then report a start success or a start failure for ZOOM_OUT to the
 * receiver's play view.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZZoomOutCmd extends PTZBaseCmd {

    public StartPTZZoomOutCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // ordinal() ties the value sent to the declaration order of PTZ_STATUS_TYPE, so reordering
        // that enum changes the code passed here.
        return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.ZOOM_OUT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start zoom out sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.ZOOM_OUT);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("start zoom out fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.ZOOM_OUT, errorPair);
    }

}
