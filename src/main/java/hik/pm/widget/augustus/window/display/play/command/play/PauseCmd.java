/*
 * Asks a PlayBackReceiver to pause and reports any refusal to its playback listener through the
 * inherited handler. A pause is tried only when the receiver is playing and its play status is
 * RESUME. Every other case posts onPauseFail with an error pair.
 */
package hik.pm.widget.augustus.window.display.play.command.play;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.PlayBackReceiver;

/**
 * <p>
 * description: 暂停播放 command
 */
public class PauseCmd extends CMD<PlayBackReceiver> {

    public PauseCmd(PlayBackReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // The status is read before the playing check, but it is only used once playback is known
        // to be running.
        ICMDStatus.PlayStatus status = receiver.getPlayStatus();
        if (!receiver.isPlaying()) {
            // If the receiver is not playing, the error pair is 2. If it is playing in any status
            // other than RESUME, the error pair is 3. So pausing playback that is already paused
            // gets 3.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayBackListener().onPauseFail(pair);
                }
            });
        } else if (status == ICMDStatus.PlayStatus.RESUME) {
            receiver.pausePlay();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(3);
                    receiver.getPlayBackListener().onPauseFail(pair);
                }
            });
        }
    }
}
