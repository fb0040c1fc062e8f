/*
 * Stops an AUTO action on the live view: sendCommand passes true, the AUTO ordinal and the preset
 * index to LivePlayReceiver.setDisplayParams and returns its boolean. The hooks log the outcome
 * and notify the play view of a stop success or a stop failure for AUTO.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZAutoCmd extends PTZBaseCmd {

    public StopPTZAutoCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The true flag is what separates this call from a start command such as
        // StartPTZZoomOutCmd, which passes false with the same argument layout.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.AUTO.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop auto sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.AUTO);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop auto fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.AUTO, errorPair);
    }

}
