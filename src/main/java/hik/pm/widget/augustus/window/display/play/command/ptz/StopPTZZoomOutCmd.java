/*
 * Stops a ZOOM_OUT action on the live view: sendCommand passes true, the ZOOM_OUT ordinal and the
 * preset index to LivePlayReceiver.setDisplayParams and returns its boolean. It pairs with
 * StartPTZZoomOutCmd, which makes the same call with false, and its hooks report the stop outcome
 * to the play view.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZZoomOutCmd extends PTZBaseCmd {

    public StopPTZZoomOutCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The only argument that differs from StartPTZZoomOutCmd is the true flag; the type
        // ordinal and the preset index are the same.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.ZOOM_OUT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop zoom out sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.ZOOM_OUT);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop zoom out fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.ZOOM_OUT, errorPair);
    }

}
