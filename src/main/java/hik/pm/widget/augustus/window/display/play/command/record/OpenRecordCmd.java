/*
 * Starts recording on the receiver after two checks. Each failed check posts onStartRecordFail to
 * the controller listener through the handler instead of touching the receiver.
 */
package hik.pm.widget.augustus.window.display.play.command.record;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

public class OpenRecordCmd extends CMD {
    public OpenRecordCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // A receiver whose playback has ended still passes this check; only one that is neither
        // playing nor ended is rejected, with code 2.
        if (!receiver.isPlaying() && !receiver.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onStartRecordFail(error);
                }
            });
        } else {
            // Code 3 is the same code CloseRecordCmd posts for the opposite mismatch, a stop with
            // no open recording.
            if (receiver.getRecordStatus() == ICMDStatus.RecordStatus.OPEN) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair error = AugustusWindowError.getInstance().newErrorPair(3);
                        receiver.getControllerListener().onStartRecordFail(error);
                    }
                });
            } else {
                receiver.startRecord();
            }
        }
    }
}
