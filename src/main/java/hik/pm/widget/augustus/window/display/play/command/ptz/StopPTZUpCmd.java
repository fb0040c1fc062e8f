/*
 * Stops an UP action on the live view by sending true, the UP ordinal and the preset index through
 * LivePlayReceiver.setDisplayParams and returning its result. Each hook logs and then reports a
 * stop success or a stop failure for UP to the play view.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZUpCmd extends PTZBaseCmd {

    public StopPTZUpCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The preset index comes from PTZParam and is sent alongside the UP ordinal and the true
        // flag.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.UP.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop up sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.UP);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop up fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.UP, errorPair);
    }

}
