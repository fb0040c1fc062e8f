/*
 * Stops a DOWN_LEFT action on the live view: sendCommand forwards true, the DOWN_LEFT ordinal and
 * the preset index from PTZParam to LivePlayReceiver.setDisplayParams. The success and failure
 * hooks log and then call the matching stop callback on the receiver's play view with DOWN_LEFT.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class StopPTZDownLeftCmd extends PTZBaseCmd {

    public StopPTZDownLeftCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected boolean sendCommand(PTZParam param) {
        // The second argument is the enum ordinal, so it moves if DOWN_LEFT's position in
        // PTZ_STATUS_TYPE changes.
        return receiver.setDisplayParams(true, PTZ_STATUS_TYPE.DOWN_LEFT.ordinal(), param.getPresetIndex());
    }

    @Override
    protected void onSuccess() {
        AugustusLog.getInstance(this).debug("stop down left sucess");
        receiver.getPlayView().onStopPtzSuccess(PTZ_STATUS_TYPE.DOWN_LEFT);
    }

    @Override
    protected void onFailure(ErrorPair errorPair) {
        AugustusLog.getInstance(this).debug("stop down left fail");
        receiver.getPlayView().onStopPtzFail(PTZ_STATUS_TYPE.DOWN_LEFT, errorPair);
    }

}
