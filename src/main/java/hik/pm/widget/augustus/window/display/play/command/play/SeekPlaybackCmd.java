/*
 * Moves a PlayBackReceiver from STARTING to either PLAYING or START_FAIL, depending only on
 * whether the receiver reports the feature as supported. The receiver lock is held throughout.
 * Callbacks go to the playback listener through the inherited handler. The command is queued as
 * message 0 on the receiver's handler, replacing any pending message 0 or 1.
 */
package hik.pm.widget.augustus.window.display.play.command.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.PlayBackReceiver;

public class SeekPlaybackCmd extends CMD<PlayBackReceiver> {
    private final Handler commandHandler;

    public SeekPlaybackCmd(PlayBackReceiver receiver) {
        super(receiver);
        commandHandler = receiver.getHandler();
    }

    @Override
    protected void execute() {
        Log.d("OnPlayBackCallbackImpl", "SeekPlaybackCmd -- toDoTask");
        // The lock keeps the status sequence from interleaving with other commands that lock the
        // same receiver.
        synchronized (receiver.getLock()) {
            receiver.setCommandStatus(ICMDStatus.CommandStatus.STARTING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("OnPlayBackCallbackImpl", "SeekPlaybackCmd -- toDoTask1");
                    receiver.getPlayBackListener().onStartOrStopCommandStatus(
                            ICMDStatus.CommandStatus.STARTING);
                }
            });
            // The only check is isFeatureSupported. If it is false, the command fails with the
            // receiver's default error. If it is true, the status goes to PLAYING and onReset is
            // called.
            if (!receiver.isFeatureSupported()) {
                handleStartFailure(receiver.getDefaultError());
            } else {
                startPlaying();
            }
        }
    }

    private void startPlaying() {
        receiver.setCommandStatus(ICMDStatus.CommandStatus.PLAYING);
        receiver.onReset();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the play view is not ready, the listener gets the PLAYING status instead of
                // onStartPlaySuccess with the width and height.
                if (receiver.getPlayBackParam().getPlayView().isReady()) {
                    receiver.getPlayBackListener().onStartPlaySuccess(
                            receiver.getWidth(), receiver.getHeight());
                } else {
                    receiver.getPlayBackListener().onStartOrStopCommandStatus(
                            ICMDStatus.CommandStatus.PLAYING);
                }
            }
        });
    }

    private void handleStartFailure(final ErrorPair error) {
        // The status is set before posting. Inside the posted task, the START_FAIL status is
        // reported before onPlayFail.
        receiver.setCommandStatus(ICMDStatus.CommandStatus.START_FAIL);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("OnPlayBackCallbackImpl", "SeekPlaybackCmd -- fail2");
                receiver.getPlayBackListener().onStartOrStopCommandStatus(
                        ICMDStatus.CommandStatus.START_FAIL);
                receiver.getPlayBackListener().onPlayFail(error);
            }
        });
    }

    @Override
    public void run() {
        // Nothing checks the current status first, so this runs even if the receiver is already
        // playing.
        execute();
    }

    @Override
    public boolean enqueue() {
        //remove to-start task
        commandHandler.removeMessages(0);

        //remove to-stop task to drop previous to-stop task
        commandHandler.removeMessages(1);
        // Using 0 as the tag puts this command in the same slot that StartCmd and ReStartCmd clear
        // on their own handler.
        Message message = Message.obtain(commandHandler, this);
        message.what = 0;
        return commandHandler.sendMessage(message);
    }
}
