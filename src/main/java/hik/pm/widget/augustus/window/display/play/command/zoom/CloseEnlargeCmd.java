/*
 * Closes enlargement on a receiver that is playing or has finished playing, with no check of the
 * current enlarge status; otherwise it posts a close-zoom failure with code 2.
 */
package hik.pm.widget.augustus.window.display.play.command.zoom;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

public class CloseEnlargeCmd extends CMD {
    public CloseEnlargeCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        if (!receiver.isPlaying() && !receiver.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onCloseZoomFail(error);
                }
            });
        } else {
            // No result is posted here on this path; reporting is left to closeEnlarge.
            receiver.closeEnlarge();
        }
    }
}
