/*
 * PTZ command whose action comes from the PTZParam status instead of being fixed. sendCommand
 * stores that status in ptzType for the callbacks and passes its ordinal and the speed to
 * setWindowSize.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.PTZParam;

public class PTZPresetCmd extends PTZBaseCmd {

    private PTZ_STATUS_TYPE ptzType;

    @Override
    protected boolean sendCommand(PTZParam param) {
        this.ptzType = param.getStatus();
        // With a null status the send fails and PTZBaseCmd calls onFailure, which then reports
        // nothing because ptzType is null.
        if (ptzType == null) {
            return false;
        }

        return receiver.setWindowSize(ptzType.ordinal(), param.getSpeed());
    }

    @Override
    protected void onSuccess() {
        if (ptzType != null) {
            receiver.getPlayView().onStartPtzSuccess(ptzType);
        }
    }

    @Override
    protected void onFailure(ErrorPair pair) {
        if (ptzType != null) {
            receiver.getPlayView().onStartPtzFail(ptzType, pair);
        }
    }

    protected PTZPresetCmd() {
        super(null);
    }

}
