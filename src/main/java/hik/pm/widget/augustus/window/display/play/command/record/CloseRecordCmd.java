/*
 * Stops a recording only when the receiver reports its record status as OPEN; otherwise it posts a
 * stop-record failure with error code 3 through the handler to the controller listener.
 */
package hik.pm.widget.augustus.window.display.play.command.record;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

public class CloseRecordCmd extends CMD {
    public CloseRecordCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // On the OPEN path nothing is posted here; any reporting of the stop result is left to
        // receiver.stopRecord().
        if (receiver.getRecordStatus() == ICMDStatus.RecordStatus.OPEN) {
            receiver.stopRecord();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(3);
                    receiver.getControllerListener().onStopRecordFail(error);
                }
            });
        }
    }
}
