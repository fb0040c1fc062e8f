/*
 * Stops a FOCUS_FAR action on the live view by sending true, the FOCUS_FAR ordinal and the preset
 * index through LivePlayReceiver.setDisplayParams and returning its result. Each hook logs a debug
 * line and then reports a stop success or a stop failure for FOCUS_FAR to the play view.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZFocusFarCmd extends PTZBaseCmd {

    public StopPTZFocusFarCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The preset index is read from PTZParam and passed along even though this call is a stop,
        // keeping the argument layout of the start commands.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.FOCUS_FAR.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop focus far sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.FOCUS_FAR);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop focus far fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.FOCUS_FAR, errorPair);
    }

}
