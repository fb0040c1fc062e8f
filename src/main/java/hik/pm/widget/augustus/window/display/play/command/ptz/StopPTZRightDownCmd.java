/*
 * Stops a RIGHT_DOWN action on the live view: sendCommand calls LivePlayReceiver.setDisplayParams
 * with true, the RIGHT_DOWN ordinal and the preset index, returning its boolean. The overridden
 * hooks log a debug line and then report to the receiver's play view that stopping RIGHT_DOWN
 * succeeded or failed.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZRightDownCmd extends PTZBaseCmd {

    public StopPTZRightDownCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The view callbacks below receive RIGHT_DOWN, matching the type whose ordinal is sent
        // here.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.RIGHT_DOWN.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop up right sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.RIGHT_DOWN);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop up right fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.RIGHT_DOWN, errorPair);
    }

}
