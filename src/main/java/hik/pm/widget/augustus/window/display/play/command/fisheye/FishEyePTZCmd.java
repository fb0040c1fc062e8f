/*
 * For a playing window, calls setFishEyeParam and reports through the auxiliary callbacks. On true
 * it posts onOpenAuxiliarySuccess, on false onOpenAuxiliaryFail with the receiver's default error,
 * and when the window is not playing it reports error code 2. All callbacks are posted to the main
 * thread.
 */
package hik.pm.widget.augustus.window.display.play.command.fisheye;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;

/**
 * FishEyePTZCmd 鱼眼开启或关闭PTZ相关操作
 */

public class FishEyePTZCmd extends CMD {
    protected FishEyePTZCmd() {
        super(null);
    }

    @Override
    protected void execute() {
        //是否播放成功后，才能够实现鱼眼PTZ开关操作
        if (receiver.isPlaying()) {
            if (receiver.setFishEyeParam()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onOpenAuxiliarySuccess();
                    }
                });
            } else {
                // Read on the pool thread right after the failed call and captured for the
                // main-thread callback.
                final ErrorPair error = receiver.getDefaultError();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onOpenAuxiliaryFail(error);
                    }
                });
            }
        } else {
            // Ended playback does not count as playing here, so it also lands on error code 2.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onOpenAuxiliaryFail(errorPair);
                }
            });
        }
    }
}
