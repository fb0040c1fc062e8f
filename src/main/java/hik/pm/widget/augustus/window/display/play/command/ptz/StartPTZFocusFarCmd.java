/*
 * PTZBaseCmd for the FOCUS_FAR action. sendCommand passes false, the FOCUS_FAR ordinal and the
 * param's preset index to setDisplayParams, and the callbacks log and report FOCUS_FAR to the play
 * view's start success or failure method.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZFocusFarCmd extends PTZBaseCmd {

    public StartPTZFocusFarCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // FOCUS_FAR is sent by its ordinal, so the order of PTZ_STATUS_TYPE constants fixes the
        // value passed.
        return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.FOCUS_FAR.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start focus far sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.FOCUS_FAR);
    }

    @Override
    protected void onFailure(ErrorPair pair) {
        AugustusLog.getInstance(this).debug("start focus far fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.FOCUS_FAR, pair);
    }
}
