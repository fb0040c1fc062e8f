/*
 * Starts playback on a BaseReceiver. The command status moves through STARTING to PLAYING or
 * START_FAIL, and each change is posted to the controller listener through the inherited handler.
 * The command is queued as message 0 on the receiver's handler, replacing only a pending message
 * 0. run skips it if the receiver is already starting or playing. If a live start fails with a
 * local parameter and a config height of 1, certain error codes trigger one retry after the stream
 * config type is switched to CLEAR_LEVEL.
 */
package hik.pm.widget.augustus.window.display.play.command.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusLocalParam;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.play.inter.OnLivePlayListener;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * <p>
 * description: 开始播放 command
 */
public class StartCmd extends CMD<BaseReceiver> {
    /**
     * This is the receiver's handler, captured at construction; enqueue uses it to queue this
     * command.
     */
    private final Handler commandHandler;

    public StartCmd(BaseReceiver receiver) {
        super(receiver);
        commandHandler = receiver.getHandler();
        Log.d("OnPlayBackCallbackImpl", "CREATE StartCmd -- 1: param is null:" + (receiver.getParam() == null));
    }

    @Override
    protected void execute() {
        // The enabled check runs once without the lock so a disabled receiver never waits for it.
        // It runs again inside the lock because the state may change while waiting.
        if (!receiver.isEnabled()) {
            return;
        }
        Log.d("OnPlayBackCallbackImpl", "StartCmd -- toDoTask1:" + receiver.isParamNull());
        synchronized (receiver.getLock()) {
            if (!receiver.isEnabled()) {
                return;
            }
            receiver.setCommandStatus(ICMDStatus.CommandStatus.STARTING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("OnPlayBackCallbackImpl", "StartCmd -- toDoTask2:" + receiver.isParamNull());
                    receiver.getControllerListener().onStartOrStopCommandStatus(
                            ICMDStatus.CommandStatus.STARTING);
                }
            });
            Log.d("OnPlayBackCallbackImpl", "StartCmd -- toDoTask3:" + receiver.isParamNull());
            // The default error is fetched right after the first attempt fails. If the retry also
            // fails, that first error is the one reported.
            if (!receiver.startPlayComponent()) {
                ErrorPair pair = receiver.getDefaultError();
                Log.d("PlaybackController", "startCmd mReceiver.start result: false," + pair.getDescription());
                BaseParam param = receiver.getParam();
                // The fallback applies only to a LivePlayParam whose base param is an
                // AugustusLocalParam. Any other param fails at once.
                if (param instanceof LivePlayParam && param.getBaseParam() instanceof AugustusLocalParam) {
                    // 实时预览开流失败时，判断是否要切换到标清重新开流
                    StreamParam streamParam = param.getStreamParam();
                    if (streamParam.getConfigHeight() == 1) {
                        int errorCode = pair.getErrorCode();
                        // Example: error code 404 with config height 1 switches the config type
                        // and calls replay. Code 1, or config height 2, goes straight to
                        // handleStartFailure.
                        if (23 == errorCode || 29 == errorCode || 404 == errorCode
                                || 410 == errorCode || 416 == errorCode || 91 == errorCode) {
                            // The new config type stays on the stream param even if the replay
                            // below fails.
                            streamParam.setStreamConfigType(STREAM_CONFIG_TYPE.CLEAR_LEVEL);
                            if (receiver.replay()) {
                                //开流成功，这里需要上报给上层
                                OnBaseControllerListener controllerListener = receiver.getControllerListener();
                                // On a successful retry an OnLivePlayListener is told of the
                                // switch to the clear stream. The start then counts as a normal
                                // success.
                                if (controllerListener instanceof OnLivePlayListener) {
                                    ((OnLivePlayListener) controllerListener).onSwitchStreamSuccess(streamParam);
                                }
                                startPlaying();
                                return;
                            }
                        }
                    }
                }
                // This is reached for any non-matching case and for a failed retry, always with
                // the error pair from the first attempt.
                handleStartFailure(pair);
            } else {
                startPlaying();
            }
        }
    }

    @Override
    public void run() {
        // A duplicate start that arrives while the receiver is STARTING or PLAYING returns
        // silently. Any other status, such as START_FAIL, lets a new start run.
        if (receiver.getCommandStatus() == ICMDStatus.CommandStatus.PLAYING
                || receiver.getCommandStatus() == ICMDStatus.CommandStatus.STARTING) {
            return;
        }
        execute();
    }

    private void startPlaying() {
        // The status is set to PLAYING before the callback is posted, so the listener sees the
        // final state when it runs.
        receiver.setCommandStatus(ICMDStatus.CommandStatus.PLAYING);
        receiver.onReset();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the play view is not ready, the listener gets only the PLAYING status instead
                // of onStartPlaySuccess with the width and height.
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
        // The listener gets the START_FAIL status first, then onPlayFail, both in one posted task.
        receiver.setCommandStatus(ICMDStatus.CommandStatus.START_FAIL);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("OnPlayBackCallbackImpl", "StartCmd -- fail1");
                receiver.getControllerListener().onStartOrStopCommandStatus(
                        ICMDStatus.CommandStatus.START_FAIL);
                receiver.getControllerListener().onPlayFail(error);
            }
        });
    }

    @Override
    public boolean enqueue() {
        //remove to-start task to drop previous to-start task
        commandHandler.removeMessages(0);
        // Only a pending start is removed. A pending message 1 stays queued ahead of this one, so
        // a stop followed by a start still runs in that order.
        Message message = Message.obtain(commandHandler, this);
        message.what = 0;
        return commandHandler.sendMessage(message);
    }

    // 通知监听者请求开始播放
    private class Task implements Runnable {
        private StartCmd cmd;

        @Override
        public void run() {
            cmd.receiver.getControllerListener().onStartOrStopCommandStatus(
                    ICMDStatus.CommandStatus.REQUEST_STAR);
        }
    }
}
