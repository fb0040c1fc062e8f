/*
 * Stops a FOCUS_NEAR action on the live view: sendCommand calls LivePlayReceiver.setDisplayParams
 * with true, the FOCUS_NEAR ordinal and the preset index from PTZParam, returning its boolean. The
 * hooks log the outcome and then pass FOCUS_NEAR, plus the ErrorPair on failure, to the play
 * view's stop callbacks.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZFocusNearCmd extends PTZBaseCmd {

    public StopPTZFocusNearCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // Passing true rather than false is the only argument difference from a start command for
        // the same type.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.FOCUS_NEAR.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop focus near sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.FOCUS_NEAR);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop focus near fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.FOCUS_NEAR, errorPair);
    }

}
