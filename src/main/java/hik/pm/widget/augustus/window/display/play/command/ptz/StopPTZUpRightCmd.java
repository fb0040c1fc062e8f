/*
 * Stops an UP_RIGHT action on the live view: sendCommand forwards true, the UP_RIGHT ordinal and
 * the preset index to LivePlayReceiver.setDisplayParams. The success and failure hooks log a debug
 * line and then call the matching stop callback on the receiver's play view with UP_RIGHT.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZUpRightCmd extends PTZBaseCmd {

    public StopPTZUpRightCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.UP_RIGHT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop up right sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.UP_RIGHT);
    }

    /**
     * The ErrorPair given to this hook is handed to the view unchanged, together with UP_RIGHT.
     */
    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop up right fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.UP_RIGHT, errorPair);
    }

}
