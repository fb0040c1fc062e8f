/*
 * Applies the receiver's current enlarge parameters as a zoom step and reports the result through
 * the controller listener's zoom callbacks, each posted through the handler. The receiver must be
 * playing or ended, and its enlarge status must not be CLOSE. A successful apply moves the status
 * to ZOOMING, which OpenEnlargeCmd still accepts, so open and zoom requests can alternate.
 */
package hik.pm.widget.augustus.window.display.play.command.zoom;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

public class EnlargeCmd extends CMD {

    public EnlargeCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // This is the positive form of the not-playing test used by the other commands: playing or
        // ended goes on, and anything else ends in code 2 at the bottom.
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // Zooming needs the enlarge status to have left CLOSE first; a CLOSE status fails with
            // code 5 without calling applyEnlargeParam.
            if (receiver.getEnlargeStatus() == ICMDStatus.EnlargeStatus.CLOSE) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair error = AugustusWindowError.getInstance().newErrorPair(5);
                        receiver.getControllerListener().onZoomFail(error);
                    }
                });
            } else {
                if (receiver.applyEnlargeParam()) {
                    receiver.setEnlargeStatus(ICMDStatus.EnlargeStatus.ZOOMING);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getControllerListener().onZoomSuccess();
                        }
                    });
                } else {
                    final ErrorPair error = receiver.getDefaultError();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getControllerListener().onZoomFail(error);
                        }
                    });
                }
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onZoomFail(error);
                }
            });
        }
    }
}
