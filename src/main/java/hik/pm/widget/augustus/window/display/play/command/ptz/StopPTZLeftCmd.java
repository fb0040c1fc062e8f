/*
 * Stops a LEFT action on the live view by calling LivePlayReceiver.setDisplayParams with true, the
 * LEFT ordinal and the preset index from PTZParam. The overridden hooks log a debug line and then
 * report a stop success or a stop failure for LEFT to the receiver's play view.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZLeftCmd extends PTZBaseCmd {

    public StopPTZLeftCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The boolean from setDisplayParams is returned unchanged to PTZBaseCmd.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.LEFT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop left sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.LEFT);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop left fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.LEFT, errorPair);
    }

}
