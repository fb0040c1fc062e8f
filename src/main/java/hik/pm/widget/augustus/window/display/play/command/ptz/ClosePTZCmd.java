/*
 * Command that ends PTZ control for a live-play window by calling the receiver's
 * quitHandlerThread, but only when the window is playing or at play end and getPlayerPort returns
 * PTZStatus.OPEN. A failure is posted through the inherited handler as onClosePtzFail with an
 * error pair built from code 2. This happens when quitHandlerThread returns false or when the
 * window is in neither play state. A playing window whose status is not OPEN is only logged.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class ClosePTZCmd extends CMD<LivePlayReceiver> {

    public ClosePTZCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        AugustusLog.getInstance(this).debugWithoutTrace("close ptz");
        // 判断当前播放的画面是否处于播放态
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // 判断当前的状态，是否是PTZ开启
            if (receiver.getPlayerPort() == ICMDStatus.PTZStatus.OPEN) {
                AugustusLog.getInstance(this).debug("close ptz success");
                // The success message above is logged before this call, so a false result logs
                // both messages.
                if(!receiver.quitHandlerThread()) {
                    AugustusLog.getInstance(this).debug("close ptz fail");
                    // PTZ取消失败，则通知外部
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(2);
                            receiver.getPlayView().onClosePtzFail(pair);
                        }
                    });
                }
            } else {
                AugustusLog.getInstance(this).debug("close ptz 不处理");
            }
        }  else {
            // Reached when neither isPlaying nor isPlayEnd holds; unlike the not-OPEN branch, this
            // one notifies the view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayView().onClosePtzFail(pair);
                }
            });
        }
    }
}
