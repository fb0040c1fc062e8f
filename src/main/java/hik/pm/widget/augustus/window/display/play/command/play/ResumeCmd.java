/*
 * Asks a PlayBackReceiver to resume. This happens only when the receiver is playing or has reached
 * the end of playback, and its play status is PAUSE. Every refusal is posted to the playback
 * listener's onResumeFail with an error pair, through the inherited handler.
 */
package hik.pm.widget.augustus.window.display.play.command.play;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.PlayBackReceiver;

/**
 * <p>
 * description: 恢复播放 command
 */
public class ResumeCmd extends CMD<PlayBackReceiver> {

    public ResumeCmd(PlayBackReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // Playback that has ended still counts here, so a paused stream that reached its end can
        // be resumed.
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            ICMDStatus.PlayStatus status = receiver.getPlayStatus();
            if (status == ICMDStatus.PlayStatus.PAUSE) {
                receiver.resumePlay();
            } else {
                // If playback is running or has ended but the status is not PAUSE, the error pair
                // is 3. Resuming something that was never paused lands here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(3);
                        receiver.getPlayBackListener().onResumeFail(pair);
                    }
                });
            }
        } else {
            // If playback is neither running nor ended, the error pair is 2, which matches the
            // not-playing case in the pause command.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayBackListener().onResumeFail(pair);
                }
            });
        }
    }
}
