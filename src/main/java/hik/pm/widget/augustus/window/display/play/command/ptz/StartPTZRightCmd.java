/*
 * PTZBaseCmd for the RIGHT action. sendCommand passes false, the RIGHT ordinal and the param's
 * preset index to setDisplayParams, and the callbacks log and report RIGHT to the play view's
 * start success or failure method.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZRightCmd extends PTZBaseCmd {

    public StartPTZRightCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param){
        // RIGHT is sent by its ordinal, so the order of PTZ_STATUS_TYPE constants fixes the value
        // passed.
        return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.RIGHT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start right sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.RIGHT);
    }

    @Override
    protected void onFailure(ErrorPair pair) {
        AugustusLog.getInstance(this).debug("start right fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.RIGHT, pair);
    }
}
