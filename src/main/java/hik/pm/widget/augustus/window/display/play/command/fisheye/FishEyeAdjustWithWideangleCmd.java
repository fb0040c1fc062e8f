/*
 * Switches a playing window's fisheye view to wall mode and records the result in FishWideStatus:
 * OPEN on success and CLOSE on failure. Each outcome is followed by a success or fail callback
 * posted to the main thread. A window that is not playing gets error code 2 through
 * onOpenFishEyeFail, and its FishWideStatus is left unchanged.
 */
package hik.pm.widget.augustus.window.display.play.command.fisheye;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * FishEyeAdjustWithWideangleCmd 调整鱼眼为广角模式相关操作
 */

public class FishEyeAdjustWithWideangleCmd extends CMD {
    /**
     * FishEyeAdjustWithWideangleCmd 构造器, 必须传入Receiver
     *
     * @param receiver Receiver，一个Receiver对应一个窗口，用于实现命令的执行
     */
    public FishEyeAdjustWithWideangleCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // 是否播放成功才能够进行鱼眼校正操作
        if (receiver.isPlaying()) {
            // 广角模式是否成功
            if (receiver.setFishEyeWallMode()) {
                // The status is set on the pool thread before the callback is posted, so the
                // receiver reports OPEN by the time the listener runs.
                receiver.setFishWideStatus(FishWideStatus.OPEN);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onOpenFishEyeSuccess();
                    }
                });
            } else {
                receiver.setFishWideStatus(FishWideStatus.CLOSE);
                // This local is not declared final, but the runnable may capture it because it is
                // effectively final, which Java 8 and later accept.
                ErrorPair error = receiver.getDefaultError();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onOpenFishEyeFail(error);
                    }
                });
            }
        } else {
            // Not playing: no FishWideStatus change is made on this path.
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
