/*
 * Opens audio for a window whose playback is running or has already ended. An attempt when audio
 * is already OPEN fails with error code 3. An attempt when playback is in neither state fails with
 * code 2. Both failures go through onOpenSoundFail, posted to the main thread, while openAudio
 * itself runs on the command's pool thread.
 */
package hik.pm.widget.augustus.window.display.play.command.audio;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * OpenAudioCmd 处理打开音频相关操作
 */

public class OpenAudioCmd extends CMD {

    public OpenAudioCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // Ended playback still counts, so audio can be opened after the end of a stream is
        // reached.
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // 是否已经打开
            if (receiver.getAudioStatus() != ICMDStatus.AudioStatus.OPEN) {
                receiver.openAudio();
            } else {
                // An already open audio channel is reported as a failure with code 3 rather than
                // reopened.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(3);
                        receiver.getControllerListener().onOpenSoundFail(errorPair);
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onOpenSoundFail(errorPair);
                }
            });
        }
    }
}
