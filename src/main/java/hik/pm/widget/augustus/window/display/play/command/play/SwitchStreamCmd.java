/*
 * Switches the live stream on a LivePlayReceiver. run refuses with error pair 2 unless the
 * receiver is playing or has reached the end of playback. Otherwise execute, under the receiver
 * lock, sets the status to SWITCH_STREAM and calls switchStream. If the stream param reports a
 * change, it restarts playback through replay. The outcome is posted to the play view: success
 * with the stream param, or failure with a param and the default error. The command is queued as
 * message 1 on the receiver's handler.
 */
package hik.pm.widget.augustus.window.display.play.command.play;

import android.os.Handler;
import android.os.Message;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;

public class SwitchStreamCmd extends CMD<LivePlayReceiver> {
    private final Handler commandHandler;

    public SwitchStreamCmd(LivePlayReceiver receiver) {
        super(receiver);
        commandHandler = receiver.getHandler();
    }

    @Override
    protected void execute() {
        synchronized (receiver.getLock()) {
            beginSwitch();
            // If switchStream succeeds but isStreamChanged is false, nothing is replayed and the
            // command goes straight to success with status PLAYING.
            if (receiver.switchStream()) {
                StreamParam streamParam = receiver.getContext().getStreamParam();
                if (streamParam.isStreamChanged()) {
                    // A failed replay passes the non-null stream param, which onSwitchResult turns
                    // into the START_FAIL status.
                    if (!startStream()) {
                        onSwitchResult(streamParam, receiver.getDefaultError());
                        return;
                    }
                }
                onStreamSwitched(streamParam);

            } else {
                StreamParam streamParam = receiver.getContext().getStreamParam();
                // If switchStream fails, the config type is rolled back to the last one. Passing
                // null then makes onSwitchResult set the status back to PLAYING.
                streamParam.setStreamConfigType(streamParam.getLastStreamConfigType());
                onSwitchResult(null, receiver.getDefaultError());
            }
        }
    }

    private void beginSwitch() {
        receiver.setCommandStatus(ICMDStatus.CommandStatus.SWITCH_STREAM);
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.getPlayView().onStartSwitchStream();
            }
        });
    }

    private boolean startStream() {
        // STARTING is set before replay. If replay fails, the status stays STARTING until
        // onSwitchResult sets it to START_FAIL.
        receiver.setCommandStatus(ICMDStatus.CommandStatus.STARTING);
        if (receiver.replay()) {
            return true;
        } else {
            return false;
        }
    }

    private void onStreamSwitched(final StreamParam param) {
        receiver.setCommandStatus(ICMDStatus.CommandStatus.PLAYING);
        // A successful switch resets the receiver the same way the start commands do, after the
        // status becomes PLAYING.
        receiver.onReset();
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.getPlayView().onSwitchStreamSuccess(param);
            }
        });

    }

    private void onSwitchResult(final StreamParam param, final ErrorPair error) {
        // A non-null param means the restart failed, so the status becomes START_FAIL. A null
        // param means switchStream failed, so the status returns to PLAYING. The play view
        // receives the same param or null.
        if (param != null) {
            receiver.setCommandStatus(ICMDStatus.CommandStatus.START_FAIL);
        } else {
            receiver.setCommandStatus(ICMDStatus.CommandStatus.PLAYING);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.getPlayView().onSwitchStreamFail(param, error);
            }
        });
    }

    @Override
    public void run() {
        // If the receiver is neither playing nor ended, execute is skipped entirely and the
        // command status is left unchanged.
        if (!receiver.isPlaying() && !receiver.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayView().onSwitchStreamFail(null, error);
                }
            });
        } else {
            execute();
        }
    }

    @Override
    public boolean enqueue() {
        // StopCmd also uses slot 1. On the same handler, enqueuing a switch drops a pending stop,
        // and a later stop drops a pending switch.
        commandHandler.removeMessages(1);
        Message message = Message.obtain(commandHandler, this);
        message.what = 1;
        return commandHandler.sendMessage(message);
    }
}
