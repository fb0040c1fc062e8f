/*
 * Restarts playback by calling replay on a BaseReceiver while holding the receiver's lock. The
 * command status moves from STARTING to PLAYING on success or to START_FAIL on failure. Each
 * status change is posted to the controller listener through the inherited handler. The command
 * itself is queued as message 0 on the receiver's own handler, where it first removes any pending
 * message 0 or 1.
 */
package hik.pm.widget.augustus.window.display.play.command.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * <p>
 * description: 重新播放 command
 */
public class ReStartCmd extends CMD<BaseReceiver> {
    /**
     * This is the receiver's handler, captured once at construction. enqueue posts this command to
     * it, which is separate from the inherited handler that carries the listener callbacks.
     */
    private final Handler commandHandler;

    public ReStartCmd(BaseReceiver receiver) {
        super(receiver);
        this.commandHandler = receiver.getHandler();
    }

    @Override
    protected void execute() {
        Log.d("OnPlayBackCallbackImpl", "ReStartCmd -- toDoTask");
        // Holding the receiver lock keeps the status writes and the replay call from interleaving
        // with other commands that lock the same object.
        synchronized (receiver.getLock()) {
            receiver.setCommandStatus(ICMDStatus.CommandStatus.STARTING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("OnPlayBackCallbackImpl", "ReStartCmd -- toDoTask1");
                    receiver.getControllerListener().onStartOrStopCommandStatus(
                            ICMDStatus.CommandStatus.STARTING);
                }
            });
            // A failed replay is reported with the receiver's default error, not with an error
            // built by this command.
            if (!receiver.replay()) {
                handleStartFailure(receiver.getDefaultError());
            } else {
                startPlaying();
            }
        }
    }

    private void startPlaying() {
        // The status is set to PLAYING before the callback is posted, so by the time the listener
        // runs, the receiver already reports the final state.
        receiver.setCommandStatus(ICMDStatus.CommandStatus.PLAYING);
        receiver.onReset();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the play view is not ready yet, the listener gets only the PLAYING status
                // instead of onStartPlaySuccess with the video width and height.
                if (receiver.getParam().getPlayView().isReady()) {
                    receiver.getControllerListener().onStartPlaySuccess(
                            receiver.getWidth(), receiver.getHeight());
                } else {
                    receiver.getControllerListener().onStartOrStopCommandStatus(
                            ICMDStatus.CommandStatus.PLAYING);
                }
            }
        });
    }

    private void handleStartFailure(final ErrorPair error) {
        Log.d("OnPlayBackCallbackImpl", "ReStartCmd -- fail");
        // The status becomes START_FAIL at once. The listener then gets the START_FAIL status
        // followed by onPlayFail, in that order, within one posted task.
        receiver.setCommandStatus(ICMDStatus.CommandStatus.START_FAIL);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("OnPlayBackCallbackImpl", "ReStartCmd -- fail2");
                receiver.getControllerListener().onStartOrStopCommandStatus(
                        ICMDStatus.CommandStatus.START_FAIL);
                receiver.getControllerListener().onPlayFail(error);
            }
        });
    }

    @Override
    public void run() {
        // No status check guards this run, unlike StartCmd, so a restart runs even while the
        // receiver is playing or starting.
        execute();
    }

    @Override
    public boolean enqueue() {
        //remove to-start task
        commandHandler.removeMessages(0);

        //remove to-stop task to drop previous to-stop task
        commandHandler.removeMessages(1);
        // The message carries this command as its callback, so the handler runs it when
        // dispatched. Tagging it 0 lets a later start-type enqueue remove it.
        Message message = Message.obtain(commandHandler, this);
        message.what = 0;
        return commandHandler.sendMessage(message);
    }
}
