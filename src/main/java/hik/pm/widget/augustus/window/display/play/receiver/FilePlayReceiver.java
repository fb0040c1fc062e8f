/*
 * Drives file playback on the play component inherited from BaseReceiver. Once the base start
 * succeeds, it attaches listeners for end of play and OSD time, and stopPlay detaches them and
 * drops the component. ensureHandlerThread pauses and quitHandlerThread resumes through the
 * component, record the outcome in playStatus, and post success or failure to OnFilePlayListener
 * through mainHandler. Player callbacks are also reposted through mainHandler. Stopping all
 * commands or resetting status puts playStatus back to RESUME.
 */
package hik.pm.widget.augustus.window.display.play.receiver;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.player.pc.IPlayComponent;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.play.inter.OnFilePlayListener;

/**
 * Receiver for file playback: pause, resume, seek and the end-of-play and OSD time callbacks.
 */
public class FilePlayReceiver extends BaseReceiver {
    private IPlayComponent.OnEndPlayPCListener endPlayListener;//播放结束的回调
    private IPlayComponent.OnOSDTimePCListener osdTimeListener;//osd时间回调

    /**
     * Volatile so that a write on one thread is seen by readers such as isPaused on another. It
     * starts as RESUME, the same value that stopAllCommands and resetStatus restore.
     */
    private volatile ICMDStatus.PlayStatus playStatus = ICMDStatus.PlayStatus.RESUME;

    private final OnFilePlayListener filePlayListener;

    @Override
    public BaseParam getParam() {
        // Callers that hold only the base type get the FilePlayParam returned by getContext.
        return getContext();
    }

    @Override
    public OnBaseControllerListener getControllerListener() {
        return getPlayView();
    }

    /**
     * Initialize the core class FilePlayReceiver！
     *
     * @param filePlayParam     播放上下文参数
     * @param filePlayListener  OnFilePlayListener
     */
    public FilePlayReceiver(FilePlayParam filePlayParam, OnFilePlayListener filePlayListener) {
        super(filePlayParam, filePlayListener);
        // super receives the same listener, and this field keeps it with its file-specific type
        // for the pause, resume, end and OSD callbacks.
        this.filePlayListener = filePlayListener;
    }

    /**
     * Get the context parameter entity class {@link FilePlayParam}
     *
     * @return 返回FilePlayParam
     */
    public FilePlayParam getContext() {
        // The cast throws ClassCastException if the base param is not a FilePlayParam, while a
        // null param passes through as null, which seek checks for.
        return (FilePlayParam)super.getParam();
    }

    /**
     * Get {@link OnFilePlayListener}
     *
     * @return Get to OnFilePlayListener
     */
    public OnFilePlayListener getPlayView() {
        return filePlayListener;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both callbacks are reposted through mainHandler, so OnFilePlayListener runs on that
        // handler's thread and not on the thread that invoked the callback.
        endPlayListener = new IPlayComponent.OnEndPlayPCListener() {
            @Override
            public void onEndPlay() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        filePlayListener.onStartOrStopCommandStatus(ICMDStatus.CommandStatus.PLAY_END);
                    }
                });
            }
        };
        osdTimeListener = new IPlayComponent.OnOSDTimePCListener() {
            @Override
            public void onOSDTime(final long time) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The time is final so the runnable can capture it, and it is forwarded
                        // unchanged.
                        filePlayListener.onOSDTime(time);
                    }
                });
            }
        };
    }

    /**
     * Get the current play state
     *
     * @return 返回PlayStatus
     */
    public ICMDStatus.PlayStatus getPlayerPort() {
        // Returns the playback status, PAUSE or RESUME as set here.
        return playStatus;
    }

    /**
     * Set the play state
     *
     * @param playStatus PlayStatus
     */
    public void setPlayStatus(ICMDStatus.PlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    @Override
    public boolean startPlayComponent() {
        if (!super.startPlayComponent()) {
            return false;
        }
        // Listeners are attached only after the base start succeeds, so a failed start leaves the
        // component without them.
        playComponent.setOnEndPlayListener(endPlayListener);
        playComponent.setOSDTimeListener(osdTimeListener);
        return true;
    }

    @Override
    public boolean stopPlay() {
        if (!super.stopPlay()) {
            return false;
        }
        // The listeners are detached before the reference is dropped, because once the field is
        // null this receiver can no longer reach the component. The casts select the setter
        // overload for a null argument.
        playComponent.setOnEndPlayListener((IPlayComponent.OnEndPlayPCListener) null);
        playComponent.setOSDTimeListener((IPlayComponent.OnOSDTimePCListener) null);
        playComponent = null;
        return true;
    }

    @Override
    protected void stopAllCommands() {
        super.stopAllCommands();
        // Runs after the base stops commands, so a later playback is not reported as paused.
        setPlayStatus(ICMDStatus.PlayStatus.RESUME);
    }

    /**
     * Pause playback and notify the listener of the result
     *
     * @return 返回boolean
     */
    public boolean ensureHandlerThread() {
        if (isPlayComponentNull()) {
            // With no component this returns false without posting any callback.
            return false;
        }
        if (!playComponent.pause3()) {
            // The error is read right after the failed pause3 and captured as final, so the posted
            // callback reports this failure even if a later call changes the component's last
            // error.
            final ErrorPair errorPair = playComponent.getLastError2();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    filePlayListener.onPauseFail(errorPair);
                }
            });
            return false;
        }
        // The status changes only after a successful pause, so a failure keeps the previous
        // status.
        setPlayStatus(ICMDStatus.PlayStatus.PAUSE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                filePlayListener.onPauseSuccess();
            }
        });
        return true;
    }

    /**
     * Resume playback and notify the listener of the result
     *
     * @return 返回boolean
     */
    public boolean quitHandlerThread() {
        if (isPlayComponentNull()) {
            return false;
        }
        if (!playComponent.resume()) {
            // Mirrors the pause path: the error is captured at once, and the status stays
            // unchanged on failure.
            final ErrorPair errorPair = playComponent.getLastError2();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    filePlayListener.onResumeFail(errorPair);
                }
            });
            return false;
        }
        setPlayStatus(ICMDStatus.PlayStatus.RESUME);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                filePlayListener.onResumeSuccess();
            }
        });
        return true;
    }

    /**
     * Is the video paused
     *
     * @return 返回boolean
     */
    public boolean isPaused() {
        // Only PAUSE counts as paused.
        return playStatus == ICMDStatus.PlayStatus.PAUSE;
    }

    /**
     * Seek to the time taken from the play param
     *
     * @return 返回boolean
     */
    public boolean seek() {
        if (isPlayComponentNull()) {
            return false;
        }
        FilePlayParam filePlayParam = getContext();
        if (filePlayParam == null) {
            // A missing param is reported through handleError with error pair 10 and returns false
            // without seeking.
            handleError(AugustusWindowError.getInstance().getErrorPair(10));
            return false;
        }
        long seekTime = filePlayParam.getDuration();
        // The value from getDuration is passed as milliseconds, and the component's boolean result
        // is returned as is.
        return playComponent.seekToTimeMillis(seekTime);
    }

    @Override
    public void clearPlayParam() {
        super.clearPlayParam();
    }

    @Override
    protected void resetStatus() {
        super.resetStatus();
        // The base reset runs first, then playStatus goes back to its initial RESUME.
        setPlayStatus(ICMDStatus.PlayStatus.RESUME);
    }
}
