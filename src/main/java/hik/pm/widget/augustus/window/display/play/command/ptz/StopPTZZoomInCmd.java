/*
 * Stops a ZOOM_IN action on the live view by calling LivePlayReceiver.setDisplayParams with true,
 * the ZOOM_IN ordinal and the preset index from PTZParam. The overridden hooks log the outcome and
 * then notify the play view of a stop success or a stop failure for ZOOM_IN.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZZoomInCmd extends PTZBaseCmd {

    public StopPTZZoomInCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The ordinal is the code sent, so it shifts if ZOOM_IN moves within PTZ_STATUS_TYPE.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.ZOOM_IN.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop zoom in sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.ZOOM_IN);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop zoom in fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.ZOOM_IN, errorPair);
    }

}
