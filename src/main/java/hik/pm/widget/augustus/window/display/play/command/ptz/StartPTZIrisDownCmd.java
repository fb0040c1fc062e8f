/*
 * PTZBaseCmd for the IRIS_DOWN action. sendCommand passes false, the IRIS_DOWN ordinal and the
 * param's preset index to setDisplayParams, and the callbacks log and report IRIS_DOWN to the play
 * view's start success or failure method.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZIrisDownCmd extends PTZBaseCmd {

    public StartPTZIrisDownCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
       // IRIS_DOWN is sent by its ordinal, so the order of PTZ_STATUS_TYPE constants fixes the
       // value passed.
       return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.IRIS_DOWN.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start iris down sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.IRIS_DOWN);
    }

    @Override
    protected void onFailure(ErrorPair pair) {
        AugustusLog.getInstance(this).debug("start iris down fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.IRIS_DOWN, pair);
    }
}
