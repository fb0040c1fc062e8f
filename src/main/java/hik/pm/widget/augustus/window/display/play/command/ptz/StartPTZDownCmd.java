/*
 * PTZBaseCmd for the DOWN action. sendCommand passes false, the DOWN ordinal and the param's
 * preset index to setDisplayParams, and the callbacks log and report DOWN to the play view's start
 * success or failure method.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZDownCmd extends PTZBaseCmd {

    public StartPTZDownCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param){
        // DOWN is sent by enum position, so reordering PTZ_STATUS_TYPE changes the value passed.
        return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.DOWN.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start down sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.DOWN);
    }

    @Override
    protected void onFailure(ErrorPair pair){
        AugustusLog.getInstance(this).debug("start down fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.DOWN, pair);
    }
}
