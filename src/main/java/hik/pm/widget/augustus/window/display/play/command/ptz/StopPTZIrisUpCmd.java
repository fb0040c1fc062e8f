/*
 * Stops an IRIS_UP action on the live view: sendCommand sends true, the IRIS_UP ordinal and the
 * preset index through LivePlayReceiver.setDisplayParams and returns its boolean. Each hook logs
 * and then calls the play view's stop success or stop failure callback with IRIS_UP.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZIrisUpCmd extends PTZBaseCmd {

    public StopPTZIrisUpCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.IRIS_UP.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop iris up sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.IRIS_UP);
    }

    /**
     * The failure path forwards the ErrorPair it receives, tagged with IRIS_UP, to the play view.
     */
    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop iris up fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.IRIS_UP, errorPair);
    }

}
