/*
 * Closes audio on one window's receiver when it reports audio as OPEN; otherwise it posts error
 * code 2 to the controller listener's onCloseSoundFail on the main thread.
 */
package hik.pm.widget.augustus.window.display.play.command.audio;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * CloseAudioCmd 处理关闭音频相关操作
 */

public class CloseAudioCmd extends CMD {

    public CloseAudioCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // No other CMD on the same receiver can run between this check and closeAudio, because
        // CMD.run holds the receiver's lock.
        if (receiver.getAudioStatus() == ICMDStatus.AudioStatus.OPEN) {
            receiver.closeAudio();
        } else {
            // The failure callback is posted to the main looper because execute runs on a pool
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onCloseSoundFail(errorPair);
                }
            });
        }
    }
}
