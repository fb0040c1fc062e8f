/*
 * Stops playback on a BaseReceiver. It posts REQUEST_STOP, then under the receiver lock saves the
 * sound state, sets the status to STOPING, calls stopPlay and posts PLAY_END. It releases the
 * receiver if its param is null. The command is queued as message 1, replacing only a pending
 * message 1. enqueue also resets the stream password check result at once, before the message
 * runs.
 */
package hik.pm.widget.augustus.window.display.play.command.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import hik.pm.widget.augustus.window.display.manager.StreamPasswordManager;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * <p>
 * description: 停止播放 command
 */
public class StopCmd extends CMD<BaseReceiver> {
    private final Handler commandHandler;

    public StopCmd(BaseReceiver receiver) {
        super(receiver);
        commandHandler = receiver.getHandler();
    }

    @Override
    protected void execute() {
        if (receiver.isEnabled()) {
            return;
        }
        // REQUEST_STOP is posted before the lock is taken, so the listener hears about the request
        // even while another command holds the lock.
        requestStop();
        synchronized (receiver.getLock()) {
            if (receiver.isEnabled()) {
                return;
            }
            boolean playEnd = receiver.isPlayEnd();//停流前判断是否为播放结束
            // The sound state is saved on the calling thread, before the status changes or
            // stopPlay runs.
            receiver.getControllerListener().onSaveSoundState();

            receiver.setCommandStatus(ICMDStatus.CommandStatus.STOPING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.getControllerListener().onStartOrStopCommandStatus(
                            ICMDStatus.CommandStatus.STOPING);
                }
            });
            receiver.stopPlay();
            // If playback had already ended, the status is left at STOPING rather than IDLE.
            // PLAY_END is posted in both cases.
            if (!playEnd) {
                receiver.setCommandStatus(ICMDStatus.CommandStatus.IDLE);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("PLAY_END", "post command: PLAY_END from " + receiver.getClass().getSimpleName());
                    receiver.getControllerListener().onStartOrStopCommandStatus(ICMDStatus.CommandStatus.PLAY_END);
                }
            });

            // The receiver is released only when it no longer has a param.
            if (receiver.isParamNull()) {
                receiver.release();
            }
        }
    }

    private void requestStop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.getControllerListener().onStartOrStopCommandStatus(
                        ICMDStatus.CommandStatus.REQUEST_STOP);
            }
        });
    }

    @Override
    public void run() {
        // After a stop that found playback already ended, the status stays STOPING. Later stops
        // are then skipped until another command changes the status.
        if (receiver.getCommandStatus() == ICMDStatus.CommandStatus.STOPING
                || receiver.getCommandStatus() == ICMDStatus.CommandStatus.IDLE) {
            return;
        }
        execute();
    }

    @Override
    public boolean enqueue() {
        Log.d("OnPlayBackCallbackImpl", "StopCmd");
        commandHandler.removeMessages(1);
        Message message = Message.obtain(commandHandler, this);
        message.what = 1;
        // The reset happens at enqueue time on the caller's thread, even if run later skips the
        // command because of the status guard.
        resetStreamPassword();
        return commandHandler.sendMessage(message);
    }

    /**
     * This method is synchronized on this command instance, not on the receiver lock.
     */
    private synchronized void resetStreamPassword() {
        OnBaseControllerListener controllerListener = receiver.getControllerListener();
        StreamPasswordManager.getInstance().setCheckResult(controllerListener, true);//停流时重置加密标记
    }
}
