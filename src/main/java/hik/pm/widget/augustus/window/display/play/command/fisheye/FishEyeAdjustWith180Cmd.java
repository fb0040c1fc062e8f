/*
 * Switches a playing window's fisheye view through setFishEye180Mode. On success it posts
 * onOpenFishEyeSuccess to the controller listener on the main thread. On failure it posts
 * onOpenFishEyeFail with the receiver's default error. A window that is not playing fails with
 * error code 2, and unlike the file commands, ended playback is not accepted.
 */
package hik.pm.widget.augustus.window.display.play.command.fisheye;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;

/**
 * FishEyeAdjustWith180Cmd 调整鱼眼为半球模式相关操作
 */

public class FishEyeAdjustWith180Cmd extends CMD {
    protected FishEyeAdjustWith180Cmd() {
        super(null);
    }

    @Override
    protected void execute() {
        //是否播放成功后，才能够实现鱼眼校正
        if (receiver.isPlaying()) {
            if (receiver.setFishEye180Mode()) {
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
