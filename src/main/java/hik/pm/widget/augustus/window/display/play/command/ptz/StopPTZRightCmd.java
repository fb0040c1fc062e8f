/*
 * Stops a RIGHT action on the live view by forwarding true, the RIGHT ordinal and the preset index
 * from PTZParam to LivePlayReceiver.setDisplayParams. The success and failure hooks each log a
 * debug line and then call the play view's stop callback with RIGHT.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZRightCmd extends PTZBaseCmd {

    public StopPTZRightCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // ordinal() links the sent value to RIGHT's position in PTZ_STATUS_TYPE, so reordering the
        // enum changes it.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.RIGHT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop right sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.RIGHT);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop right fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.RIGHT, errorPair);
    }

}
