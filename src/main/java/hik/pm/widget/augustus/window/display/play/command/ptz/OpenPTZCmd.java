/*
 * Command that starts PTZ control for a live-play window. When the window is playing or at play
 * end and getPlayerPort reports PTZStatus.CLOSE, it calls ensureHandlerThread on the receiver. Any
 * other status is only logged, so a repeated open request has no effect.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class OpenPTZCmd extends CMD<LivePlayReceiver> {

    public OpenPTZCmd(LivePlayReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        AugustusLog.getInstance(this).debug("open ptz");
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // 判断当前PTZ是否处于关闭的状态
            if(receiver.getPlayerPort() == ICMDStatus.PTZStatus.CLOSE) {
                AugustusLog.getInstance(this).debug("open ptz sucess");
                receiver.ensureHandlerThread();
            } else {
                AugustusLog.getInstance(this).debug("open ptz 不处理");
            }
        } else {
            // A window in neither play state has its PTZ status set to CLOSE before onOpenPtzFail
            // is posted with the code-2 error pair.
            receiver.setPTZStatus(ICMDStatus.PTZStatus.CLOSE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayView().onOpenPtzFail(pair);
                }
            });
        }
    }
}
