/*
 * Switches a playing window's fisheye view through setFishEyePtzMode. On success it posts
 * onOpenFishEyeSuccess on the main thread; on failure it posts onOpenFishEyeFail with the
 * receiver's default error. A window that is not playing fails with error code 2, and ended
 * playback does not count as playing here.
 */
package hik.pm.widget.augustus.window.display.play.command.fisheye;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;

/**
 * FishEyeAdjustWithPTZCmd 调整鱼眼为PTZ模式相关操作
 */

public class FishEyeAdjustWithPTZCmd extends CMD {
    protected FishEyeAdjustWithPTZCmd() {
        super(null);
    }

    @Override
    protected void execute() {
        // 是否播放成功后，才能够实现鱼眼校正
        if (receiver.isPlaying()) {
            if (receiver.setFishEyePtzMode()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onOpenFishEyeSuccess();
                    }
                });
            } else {
                // Read on the pool thread right after the failed call and captured for the
                // main-thread callback.
                final ErrorPair error = receiver.getDefaultError();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onOpenFishEyeFail(error);
                    }
                });
            }
        } else {
            // Not playing: error code 2 is built inside the posted runnable, on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onOpenFishEyeFail(errorPair);
                }
            });
        }
    }
}
