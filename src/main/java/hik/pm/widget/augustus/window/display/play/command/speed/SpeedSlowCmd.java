/*
 * Lowers playback speed by one SpeedStatus step, mirroring the fast command. Past the playing
 * check, it picks reverseSpeedDown or reverseSpeedUp by where the previous step lands against
 * FOURFOLD. It stores that step only when the call returns true. Results go to the playback
 * listener's slow-play callbacks, always posted through the handler.
 */
package hik.pm.widget.augustus.window.display.play.command.speed;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.PlayBackReceiver;

public class SpeedSlowCmd extends CMD<PlayBackReceiver> {
    public SpeedSlowCmd(PlayBackReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        ICMDStatus.SpeedStatus status = receiver.getSpeedStatus();
        if (!receiver.isPlaying() && !receiver.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayBackListener().onSlowPlayFail(error);
                }
            });
        } else {
            // Only statuses ordered above SIXTEENTH can step down; at SIXTEENTH or below, code 4
            // is posted and the receiver is not called.
            if (status.compareTo(ICMDStatus.SpeedStatus.SIXTEENTH) > 0) {
                ICMDStatus.SpeedStatus previous = status.previous();
                // The same FOURFOLD boundary as the fast command is tested on the target step.
                // From FOURFOLD, the previous step falls below it and takes reverseSpeedUp. From
                // the step just above FOURFOLD, the previous step is FOURFOLD and takes
                // reverseSpeedDown.
                if (previous.compareTo(ICMDStatus.SpeedStatus.FOURFOLD) >= 0) {
                    if (receiver.reverseSpeedDown()) {
                        receiver.setSpeedStatus(previous);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onSlowPlaySuccess();
                            }
                        });
                    } else {
                        // On failure the stored status is left unchanged, and the receiver's
                        // default error is captured now for the posted callback.
                        final ErrorPair error = receiver.getDefaultError();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onSlowPlayFail(error);
                            }
                        });
                    }
                } else {
                    if (receiver.reverseSpeedUp()) {
                        receiver.setSpeedStatus(previous);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onSlowPlaySuccess();
                            }
                        });
                    } else {
                        final ErrorPair error = receiver.getDefaultError();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onSlowPlayFail(error);
                            }
                        });
                    }
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair error = AugustusWindowError.getInstance().newErrorPair(4);
                        receiver.getPlayBackListener().onSlowPlayFail(error);
                    }
                });
            }
        }
    }
}
