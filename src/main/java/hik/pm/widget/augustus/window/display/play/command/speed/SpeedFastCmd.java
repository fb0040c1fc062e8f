/*
 * Raises playback speed by one SpeedStatus step and reports the outcome to the playback listener.
 * Which receiver call is made depends on where the next step lands relative to FOURFOLD. The
 * stored speed status moves to that step only after the call returns true. Every listener call,
 * success or failure, is posted through the handler rather than made inside execute.
 */
package hik.pm.widget.augustus.window.display.play.command.speed;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.receiver.PlayBackReceiver;

public class SpeedFastCmd extends CMD<PlayBackReceiver> {
    public SpeedFastCmd(PlayBackReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // The status is read before the playing check but is only compared on the playing path,
        // where it must not be null because compareTo dereferences it.
        ICMDStatus.SpeedStatus status = receiver.getSpeedStatus();
        if (!receiver.isPlaying() && !receiver.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorPair error = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getPlayBackListener().onFastPlayFail(error);
                }
            });
        } else {
            // Only statuses ordered below SIXTEENFOLD can step up; at SIXTEENFOLD or beyond, code
            // 4 is posted and nothing is called on the receiver.
            if (status.compareTo(ICMDStatus.SpeedStatus.SIXTEENFOLD) < 0) {
                ICMDStatus.SpeedStatus next = status.next();
                // Steps landing at FOURFOLD or above call speedDown, and lower steps call speedUp.
                // For example, a status one step below FOURFOLD has next equal to FOURFOLD, so it
                // takes the speedDown branch.
                if (next.compareTo(ICMDStatus.SpeedStatus.FOURFOLD) >= 0) {
                    if (receiver.speedDown()) {
                        receiver.setSpeedStatus(next);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onFastPlaySuccess();
                            }
                        });
                    } else {
                        // The default error is read right after the failed call on this thread and
                        // captured by the runnable, not fetched later when the post runs; the
                        // stored status stays unchanged.
                        final ErrorPair error = receiver.getDefaultError();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onFastPlayFail(error);
                            }
                        });
                    }
                } else {
                    if (receiver.speedUp()) {
                        receiver.setSpeedStatus(next);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onFastPlaySuccess();
                            }
                        });
                    } else {
                        final ErrorPair error = receiver.getDefaultError();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.getPlayBackListener().onFastPlayFail(error);
                            }
                        });
                    }
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorPair error = AugustusWindowError.getInstance().newErrorPair(4);
                        receiver.getPlayBackListener().onFastPlayFail(error);
                    }
                });
            }
        }

    }
}
