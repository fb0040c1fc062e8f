/*
 * Resumes paused file playback. It proceeds only when playback is running or has ended and the
 * status is PAUSE. quitHandlerThread then decides the outcome: on true the status is set to RESUME
 * and onResumeSuccess is posted, and on false the receiver's default error goes to onResumeFail.
 * All view callbacks are posted to the main thread.
 */
package hik.pm.widget.augustus.window.display.play.command.file;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.receiver.FilePlayReceiver;

/**
 * FileResumeCmd处理继续录像回放相关操作
 */

public class FileResumeCmd extends CMD<FilePlayReceiver> {

    public FileResumeCmd(FilePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // Read once up front; the later setPlayStatus call does not change this local value.
        PlayStatus playStatus = receiver.getPlayerPort();
        // 是否播放成功后才能进行恢复
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // 当前暂停了才进行恢复
            if (playStatus == PlayStatus.PAUSE) {
                // 恢复是否成功
                if (receiver.quitHandlerThread()) {
                    // 设置已恢复
                    receiver.setPlayStatus(PlayStatus.RESUME);
                    // Posted only after the status has become RESUME, so the receiver already
                    // reports the resumed state when the view is told of success.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getPlayView().onResumeSuccess();
                        }
                    });
                } else {
                    // Fetched on the pool thread and captured as final for the posted runnable.
                    final ErrorPair error = receiver.getDefaultError();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getPlayView().onResumeFail(error);
                        }
                    });
                }
            } else {
                // Resuming when not paused reports error code 3 through onResumeFail.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(3);
                        receiver.getPlayView().onResumeFail(errorPair);
                    }
                });
            }
        } else {
            // Not playing and not ended: error code 2 through onResumeFail.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayView().onResumeFail(errorPair);
                }
            });
        }
    }
}
