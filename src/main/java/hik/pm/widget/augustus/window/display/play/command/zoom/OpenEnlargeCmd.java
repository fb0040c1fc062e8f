/*
 * Opens enlargement on a playing or ended receiver. It refuses with code 2 when neither holds, and
 * with code 3 when the enlarge status is anything other than CLOSE or ZOOMING.
 */
package hik.pm.widget.augustus.window.display.play.command.zoom;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

public class OpenEnlargeCmd extends CMD {
    public OpenEnlargeCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        if (!receiver.isPlaying() && !receiver.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onOpenZoomFail(error);
                }
            });
        } else {
            // ZOOMING passes alongside CLOSE, so opening again while a zoom is applied still
            // reaches openEnlarge; any other status is refused.
            if (receiver.getEnlargeStatus() != ICMDStatus.EnlargeStatus.CLOSE && receiver.getEnlargeStatus() != ICMDStatus.EnlargeStatus.ZOOMING) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(3);
                        receiver.getControllerListener().onOpenZoomFail(errorPair);
                    }
                });
            } else {
                // Unlike EnlargeCmd, no status is set and nothing is posted on this path; both are
                // left to openEnlarge.
                receiver.openEnlarge();
            }
        }
    }
}
