/*
 * PTZBaseCmd for the AUTO action. sendCommand passes false, the AUTO ordinal and the param's
 * preset index to setDisplayParams, and the callbacks log and report AUTO to the play view's start
 * success or failure method.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StartPTZAutoCmd extends PTZBaseCmd {

    public StartPTZAutoCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param){
        // The enum position of AUTO is the value sent, so reordering PTZ_STATUS_TYPE changes it.
        return receiver.setDisplayParams(false, PTZ_STATUS_TYPE.AUTO.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("start auto sucess");
        receiver.getPlayView().onStartPtzSuccess(PTZ_STATUS_TYPE.AUTO);
    }

    @Override
    protected void onFailure(ErrorPair pair) {
        AugustusLog.getInstance(this).debug("start auto fail");
        receiver.getPlayView().onStartPtzFail(PTZ_STATUS_TYPE.AUTO, pair);
    }
}
