/*
 * Stops an IRIS_DOWN action on the live view by forwarding true, the IRIS_DOWN ordinal and the
 * preset index to LivePlayReceiver.setDisplayParams. The success and failure hooks log a debug
 * line and then notify the receiver's play view that stopping IRIS_DOWN succeeded or failed.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZIrisDownCmd extends PTZBaseCmd {

    public StopPTZIrisDownCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The ordinal is the numeric code sent, so it depends on IRIS_DOWN keeping its place in
        // PTZ_STATUS_TYPE.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.IRIS_DOWN.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop iris down sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.IRIS_DOWN);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop iris down fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.IRIS_DOWN, errorPair);
    }

}
