/*
 * PTZBaseCmd for the FOCUS_NEAR action. sendCommand passes false, the FOCUS_NEAR ordinal and the
 * param's preset index to setDisplayParams, and the callbacks log and report FOCUS_NEAR to the
 * play view's start success or failure method.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZFocusNearCmd extends PTZBaseCmd {

    public StartPTZFocusNearCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param){
        // FOCUS_NEAR is sent by its ordinal, so the order of PTZ_STATUS_TYPE constants fixes the
        // value passed here.
        return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.FOCUS_NEAR.ordinal(), param.getPresetIndex());
    }


    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start focus near sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.FOCUS_NEAR);
    }

    @Override
    protected void onFailure(ErrorPair pair) {
        AugustusLog.getInstance(this).debug("start focus near fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.FOCUS_NEAR, pair);
    }
}
