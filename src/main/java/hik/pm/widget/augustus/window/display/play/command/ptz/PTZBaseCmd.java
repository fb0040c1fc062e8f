/*
 * Shared run logic for the PTZ action commands in this package. execute requires the window to be
 * playing or at play end, and getPlayerPort to equal PTZStatus.OPEN. It then passes the context's
 * PTZParam to the subclass's sendCommand and routes the result through the inherited handler to
 * onSuccess or onFailure. A window in neither play state gets onFailure with a code-2 error pair.
 * A playing window without OPEN status is logged and skipped with no callback.
 */
package hik.pm.widget.augustus.window.display.play.command.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

abstract class PTZBaseCmd extends CMD<LivePlayReceiver> {

    public PTZBaseCmd(LivePlayReceiver receiver) {
        super(receiver);
        // Gives this command the receiver's pending command collection through the inherited
        // pendingCommands field.
        this.pendingCommands = receiver.getPendingCommands();
    }

    protected abstract boolean sendCommand(PTZParam params);

    protected abstract void onSuccess();

    protected abstract void onFailure(ErrorPair pair);

    @Override
    protected void execute() {
        // 如果当前的窗口没有在播放，则无法进行PTZ的操作
        if (receiver.isPlaying() || receiver.isPlayEnd()) {
            // 如果当前窗口状态是开启可操作的状态，则可以进行PTZ操作
            if (receiver.getPlayerPort() == ICMDStatus.PTZStatus.OPEN) {
                PTZParam param = receiver.getContext().getPtzParam();
                if (sendCommand(param)) {
                    // 判断当前的任务是否可以执行
                    if (isSameReceiver()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 处于操作的情况下，才可以正常响应
                                if (receiver.getPlayerPort() == ICMDStatus.PTZStatus.OPEN) {
                                    onSuccess();
                                }
                            }
                        });
                    } else {
                        AugustusLog.getInstance(this).debug("PTZ任务与当前不符合，所以把她抛弃掉...");
                    }
                } else {
                    // The failure path reports the receiver's default error, not the code-2 pair
                    // used for a window that is not playing.
                    final ErrorPair error = receiver.getDefaultError();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(error);
                        }
                    });
                }

            } else {
                AugustusLog.getInstance(this).debug("PTZ未开启，不能执行PTZ指令");
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair pair = AugustusWindowError.getInstance().newErrorPair(2);
                    onFailure(pair);
                }
            });
        }
    }


}
