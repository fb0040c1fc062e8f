/*
 * For a playing window, calls openFishEye and records FishWideStatus inversely: CLOSE when the
 * call succeeds and OPEN when it fails. Either outcome is followed by onCloseFishEyeSuccess or
 * onCloseFishEyeFail on the main thread. A window that is not playing reports error code 2 and
 * keeps its FishWideStatus as it was.
 */
package hik.pm.widget.augustus.window.display.play.command.fisheye;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * FishEyeRecoveryCmd 鱼眼恢复相关操作
 */

public class FishEyeRecoveryCmd extends CMD {
    /**
     * FishEyeRecoveryCmd 构造器, 必须传入Receiver
     *
     * @param receiver Receiver，一个Receiver对应一个窗口，用于实现命令的执行
     */
    public FishEyeRecoveryCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // 是否播放成功才能够进行恢复操作
        if (receiver.isPlaying()) {
            // 鱼眼恢复是否成功
            if (receiver.openFishEye()) {
                // Success clears the panorama flag, which is the opposite of what the wall-mode
                // command sets on its own success.
                receiver.setFishWideStatus(FishWideStatus.CLOSE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onCloseFishEyeSuccess();
                    }
                });
            } else {
                // Failure leaves the flag OPEN before the receiver's default error is read and
                // passed to the fail callback.
                receiver.setFishWideStatus(FishWideStatus.OPEN);
                ErrorPair error = receiver.getDefaultError();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onCloseFishEyeFail(error);
                    }
                });
            }
        } else {
            // Not playing: no FishWideStatus change is made on this path.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onCloseFishEyeFail(errorPair);
                }
            });
        }
    }
}
