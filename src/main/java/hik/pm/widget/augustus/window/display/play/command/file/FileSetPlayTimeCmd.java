/*
 * Seeks file playback when it is running or has ended. The result reaches the play view's
 * onSeekFinish on the main thread: true when receiver.seek succeeds, and false when it fails or
 * playback is in neither state.
 */
package hik.pm.widget.augustus.window.display.play.command.file;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.receiver.FilePlayReceiver;

/**
 * FileSetPlayTimeCmd处理设置录像回放时间的相关操作
 */

public class FileSetPlayTimeCmd extends CMD<FilePlayReceiver> {
    protected FileSetPlayTimeCmd() {
        super(null);
    }

    @Override
    protected void execute() {
        // 是否播放成功后才能进行seek
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // 设置时间
            if (receiver.seek()) {
                // The seek itself runs on the pool thread; only a boolean result reaches the view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getPlayView().onSeekFinish(true);
                    }
                });
            } else {
                final ErrorPair error = receiver.getDefaultError();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path passes only false; no error detail reaches the view.
                        receiver.getPlayView().onSeekFinish(false);
                    }
                });
            }
        } else {
            // The not-playing case reports a failed seek too.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayView().onSeekFinish(false);
                }
            });
        }
    }
}
