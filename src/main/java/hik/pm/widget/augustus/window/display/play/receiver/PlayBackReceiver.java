/*
 * Adds playback behaviour on top of BaseReceiver: pause and speed state, the record-search hook
 * that PCParamFactory calls, and three play component callbacks for playback exceptions, end of
 * play and OSD time. initListeners creates the callbacks, startPlayComponent attaches them once
 * the base start succeeds, and stopPlay detaches them and drops the component. Commands act on the
 * component on the caller's thread. Pause, resume, end of play and OSD time reach the
 * OnPlayBackListener through mainHandler, so that listener code runs on the main thread.
 */
package hik.pm.widget.augustus.window.display.play.receiver;

import android.util.Log;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.player.pc.IPlayComponent;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.play.inter.OnPlayBackListener;

import java.util.Calendar;

public class PlayBackReceiver extends BaseReceiver {

    /**
     * The same object the base class receives as its controller listener, kept with its playback
     * type so the playback callbacks can be called.
     */
    private final OnPlayBackListener playBackListener;
    private IPlayComponent.OnEndPlayPCListener endPlayListener;
    private IPlayComponent.OnOSDTimePCListener osdTimeListener;
    private IPlayComponent.PlayBackExceptionPCListener playBackExceptionListener;
    /**
     * volatile, so a status written on one thread is seen by readers on another. ONE and RESUME
     * are the values that stopAllCommands and resetStatus restore.
     */
    private volatile ICMDStatus.SpeedStatus speedStatus = ICMDStatus.SpeedStatus.ONE;
    private volatile ICMDStatus.PlayStatus playStatus = ICMDStatus.PlayStatus.RESUME;

    /**
     * Casts the param held by the base class. A param that is not a PlayBackParam would throw
     * ClassCastException here.
     */
    public PlayBackParam getPlayBackParam() {
        return (PlayBackParam) super.getParam();
    }

    @Override
    public BaseParam getParam(){
        return getPlayBackParam();
    }

    public SearchFileParam getSearchFileParam() {
        return getPlayBackParam().getSearchFileParam();
    }

    public OnPlayBackListener getPlayBackListener() {
        return playBackListener;
    }

    @Override
    public OnBaseControllerListener getControllerListener() {
        return getPlayBackListener();
    }

    public PlayBackReceiver(PlayBackParam param, OnPlayBackListener playBackListener) {
        super(param, playBackListener);
        this.playBackListener = playBackListener;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Routes playback exceptions into the receiver's own onPlayException handling.
        playBackExceptionListener = new IPlayComponent.PlayBackExceptionPCListener() {
            @Override
            public void onPlayBackException() {
                PlayBackReceiver.this.onPlayException();
            }
        };

        // The PC parameter is refreshed on the callback thread first. Only then are the PLAY_END
        // status is set and its notification posted to the main thread.
        endPlayListener = new IPlayComponent.OnEndPlayPCListener() {
            @Override
            public void onEndPlay() {
                PlayBackReceiver.this.refreshPcParam();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("PlayBackReceiver", "post command: PLAY_END");
                        PlayBackReceiver.this.setCommandStatus(ICMDStatus.CommandStatus.PLAY_END);
                        playBackListener.onStartOrStopCommandStatus(ICMDStatus.CommandStatus.PLAY_END);
                    }
                });
            }
        };

        osdTimeListener = new IPlayComponent.OnOSDTimePCListener() {
            @Override
            public void onOSDTime(long time) {
                // The OSD time arrives in milliseconds. While this stream plays it is stored as the
                // search time at once, then the listener is told on the main thread; a time the
                // stream reports once a restart (a picked time) is replacing it, or while a picked
                // time waits for that restart, is dropped.
                if (!isPlaying()) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                // The shown time is stored on the callback thread; only the listener call is
                // posted.
                getPlayBackParam().setShownTime(calendar);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        playBackListener.onOSDTime(time);
                    }
                });
            }
        };
    }

    @Override
    public boolean isFishWideOpen() {
        return fishWideStatus == ICMDStatus.FishWideStatus.OPEN;
    }

    @Override
    public void setFishWideStatus(ICMDStatus.FishWideStatus fishWideStatus) {
        this.fishWideStatus = fishWideStatus;
    }

    public ICMDStatus.SpeedStatus getSpeedStatus() {
        return speedStatus;
    }

    public void setSpeedStatus(ICMDStatus.SpeedStatus speedStatus) {
        this.speedStatus = speedStatus;
    }

    public ICMDStatus.PlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(ICMDStatus.PlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    /**
     * Hands the search to the listener. PCParamFactory reads the error and the records from
     * searchFileParam as soon as this returns.
     */
    public void searchPlaybackTimeAndCheck(AugustusBaseParam baseParam, SearchFileParam searchFileParam) {
        Log.d("PlaybackReceiver", "searchPlaybackTimeAndCheck");
        playBackListener.onSearchPlaybackFile(baseParam, searchFileParam);
    }

    @Override
    public boolean startPlayComponent() {
        // streamStarts is marked before the base start, so it runs even when the start then fails.
        // The listeners are attached only after a successful start.
        getPlayBackParam().streamStarts();
        if (!super.startPlayComponent()) {return false;}

        playComponent.setPlayBackExceptionListener(playBackExceptionListener);
        playComponent.setOnEndPlayListener(endPlayListener);
        playComponent.setOSDTimeListener(osdTimeListener);
        return true;
    }

    @Override
    public boolean stopPlay() {
        // Listeners are detached and the component reference dropped only when the base stop
        // succeeded. A failed stop leaves them attached.
        if (!super.stopPlay()) {return false;}

        playComponent.setPlayBackExceptionListener(null);
        playComponent.setOnEndPlayListener(null);
        playComponent.setOSDTimeListener(null);
        playComponent = null;
        return true;
    }

    @Override
    protected void stopAllCommands() {
        super.stopAllCommands();

        setPlayStatus(ICMDStatus.PlayStatus.RESUME);
        setSpeedStatus(ICMDStatus.SpeedStatus.ONE);
    }

    /**
     * Passes 0 to changeSpeed for up; speedDown passes 1.
     */
    public boolean speedUp() {
        return changeSpeed(0);
    }

    public boolean speedDown() {
        return changeSpeed(1);
    }

    /**
     * Passes the code to the play component. On failure it runs checkPlayComponentError and
     * returns false. No speed status is stored here in either case.
     */
    private boolean changeSpeed(int changeSpeedStatus) {
        if (isPlayComponentNull()) {return false;}
        if (!playComponent.enableSound(changeSpeedStatus)) {
            checkPlayComponentError();
            return false;
        }
        return true;
    }

    public boolean reverseSpeedUp() {
        return changeReverseSpeed(0);
    }

    public boolean reverseSpeedDown() {
        return changeReverseSpeed(1);
    }

    /**
     * Same pattern as changeSpeed for reverse playback: 0 for up, 1 for down, false on a missing
     * component or a failed call.
     */
    private boolean changeReverseSpeed(int changeSpeedStatus) {
        if (isPlayComponentNull()) {return false;}
        if (!playComponent.setMute(changeSpeedStatus)) {
            checkPlayComponentError();
            return false;
        }
        return true;
    }

    public boolean pausePlay() {
        if (isPlayComponentNull()) {return false;}

        if (!playComponent.pause3()) {
            // The error is captured on the calling thread before posting, so the listener gets the
            // error of this failed call.
            final ErrorPair errorPair = playComponent.getLastError2();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    playBackListener.onPauseFail(errorPair);
                }
            });
            return false;
        }

        // PAUSE is set only on success, before the success notice is posted.
        setPlayStatus(ICMDStatus.PlayStatus.PAUSE);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                playBackListener.onPauseSuccess();
            }
        });
        return true;
    }

    /**
     * Mirrors pausePlay: RESUME and a success notice when the component resumes, the component's
     * last error on failure.
     */
    public boolean resumePlay() {
        if (isPlayComponentNull()) {return false;}

        if (!playComponent.resume()) {
            final ErrorPair errorPair = playComponent.getLastError2();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    playBackListener.onResumeFail(errorPair);
                }
            });
            return false;
        }

        setPlayStatus(ICMDStatus.PlayStatus.RESUME);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                playBackListener.onResumeSuccess();
            }
        });
        return true;
    }

    public boolean isPaused() {
        return playStatus == ICMDStatus.PlayStatus.PAUSE;
    }

    @Override
    public void clearPlayParam() {
        super.clearPlayParam();
        // Also empties the record list, so records from an earlier search do not carry into the
        // next playback build.
        getSearchFileParam().clearRecords();
    }

    @Override
    protected void resetStatus() {
        super.resetStatus();
        setPlayStatus(ICMDStatus.PlayStatus.RESUME);
        setSpeedStatus(ICMDStatus.SpeedStatus.ONE);
    }

    /**
     * Sets the audio status to CLOSE and seeks to the playback time. A successful seek sets the
     * status to RESUME and returns true. A missing component or a failed seek returns false.
     */
    @Override
    public boolean isFeatureSupported() {
        if (isPlayComponentNull()) {return false;}
        setAudioStatus(ICMDStatus.AudioStatus.CLOSE);

        if (playComponent.seekToDate(getPlayBackParam().getPlaybackTime())) {
            setPlayStatus(ICMDStatus.PlayStatus.RESUME);
            return true;
        }
        return false;
    }
}
