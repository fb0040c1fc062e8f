/*
 * Handles a pause request for file playback. When playback is running or has ended and the status
 * is RESUME, it calls ensureHandlerThread on the receiver. Any other status reports error code 3,
 * and playback in neither state reports code 2. Each failure goes through the play view's
 * onPauseFail on the main thread.
 */
package hik.pm.widget.augustus.window.display.play.command.file;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.receiver.FilePlayReceiver;

/**
 * FilePauseCmd处理暂停录像回放相关操作
 */

public class FilePauseCmd extends CMD<FilePlayReceiver> {

    public FilePauseCmd(FilePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // getPlayerPort supplies the PlayStatus that the branch below compares against RESUME.
        PlayStatus playStatus = receiver.getPlayerPort();
        // 是否播放成功后才能进行暂停
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // 当前正在播放时才进行暂停
            if (playStatus == PlayStatus.RESUME) {
                // No success callback is posted on this path.
                receiver.ensureHandlerThread();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(3);
                        receiver.getPlayView().onPauseFail(errorPair);
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayView().onPauseFail(errorPair);
                }
            });
        }
    }
}
