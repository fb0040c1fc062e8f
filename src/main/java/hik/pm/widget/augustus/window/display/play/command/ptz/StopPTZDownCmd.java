/*
 * Stops a DOWN action on the live view by calling LivePlayReceiver.setDisplayParams with true, the
 * DOWN ordinal and the preset index, and hands back its boolean. The overridden hooks log a debug
 * line and then tell the play view that stopping DOWN succeeded or failed.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZDownCmd extends PTZBaseCmd {

    public StopPTZDownCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.DOWN.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop down sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.DOWN);
    }

    /**
     * The ErrorPair received here is passed to the view as-is, together with DOWN, so the view can
     * tell which stop request failed.
     */
    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop down fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.DOWN, errorPair);
    }

}
