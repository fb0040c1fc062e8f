/*
 * PTZBaseCmd for the LEFT action. sendCommand passes false, the LEFT ordinal and the param's
 * preset index to setDisplayParams, and the callbacks log and report LEFT to the play view's start
 * success or failure method.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZLeftCmd extends PTZBaseCmd {

    public StartPTZLeftCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param){
        // LEFT is sent by its ordinal, so the order of PTZ_STATUS_TYPE constants fixes the value
        // passed.
        return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.LEFT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start left sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.LEFT);
    }

    @Override
    protected void onFailure(ErrorPair pair) {
        AugustusLog.getInstance(this).debug("start left fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.LEFT, pair);
    }
}
