/*
 * Stops a LEFT_UP action on the live view: sendCommand passes true, the LEFT_UP ordinal and the
 * preset index to LivePlayReceiver.setDisplayParams and returns its result. The hooks log the
 * outcome and then notify the play view, passing LEFT_UP and, on failure, the ErrorPair.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZLeftUpCmd extends PTZBaseCmd {

    public StopPTZLeftUpCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The true flag marks the stop variant; the start command for the same type would pass
        // false with the same other arguments.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.LEFT_UP.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop left up sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.LEFT_UP);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop left up fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.LEFT_UP, errorPair);
    }

}
