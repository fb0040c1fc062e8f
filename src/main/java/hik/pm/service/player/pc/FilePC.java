/*
 * Plays a local media file through the Player singleton: play2 runs the open sequence under
 * playLock, and stop2, pause3, resume and seekToTimeMillis then act on the resulting port. Opening
 * takes a port, registers callbacks, opens the path from FilePCParam, requests software decoding,
 * starts rendering on the param's SurfaceHolder and waits for the first display. Once a port is
 * taken, a failing step undoes the earlier ones in reverse, frees the port and resets playPort to
 * -1. Status goes START to PLAY on success, toggles between PLAY and PAUSE, and returns to STOP on
 * failure or stop2.
 */
package hik.pm.service.player.pc;

import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.FilePCParam;
import hik.pm.service.player.record.IRecordComponent;
import hik.pm.service.player.util.PCConstant;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 文件回放
 */
public class FilePC extends BasePC {
    /**
     * Registered with setFileRefCB during opening; its callback does nothing, and resetPlayer
     * builds a new one.
     */
    private PlayerCallBack.PlayerFileRefCB fileRefCallback = null;
    /** Frame rate of the opened file's port. */
    private int sessionId = -1;

    /**
     * Goes through isPlayBackParam, which casts the base param, so a param of another type throws
     * ClassCastException here.
     */
    @Override
    protected BasePCParam getPlayParam() {
        return isPlayBackParam();
    }

    /**
     * Sets the inherited playBack flag and builds fileRefCallback before any play2 call can use
     * it.
     */
    public FilePC(BasePCParam param) {
        super(param);
        playBack = true;
        resetPlayer();
    }

    @Override
    public boolean play2() {
        // Holding playLock serializes opening with stop2, so a stop cannot run midway through the
        // open sequence.
        synchronized (playLock) {
            return getCurrentTimeString();
        }
    }

    @Override
    public boolean stop2() {
        synchronized (playLock) {
            // Status goes to STOP before teardown, so pause, resume and seek reject calls from
            // then on; this method always returns true.
            playStatus = PlayStatus.STOP;
            // A port of -1 means nothing is open, so only a non-negative port is handed to
            // stopPlayer.
            if (playPort >= 0) {
                stopPlayer();
            }
            super.stop2();
            return true;
        }
    }

    @Override
    public boolean pause3() {
        // Valid only from PLAY, otherwise error pair 1 is recorded; pause3 passes 1 to pause, and
        // status changes only if the player call succeeds.
        if (-1 != playPort && PlayStatus.PLAY == playStatus) {
            boolean success = Player.getInstance().pause(playPort, 1);
            if (!success) {
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                return false;
            } else {
                playStatus = PlayStatus.PAUSE;
                return true;
            }
        } else {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
    }

    @Override
    public boolean resume() {
        // Mirror of pause3: valid only from PAUSE, passes 0 to pause, and returns to PLAY only on
        // success.
        if (-1 != playPort && PlayStatus.PAUSE == playStatus) {
            boolean success = Player.getInstance().pause(playPort, 0);
            if (!success) {
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                return false;
            } else {
                playStatus = PlayStatus.PLAY;
                return true;
            }
        } else {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
    }

    /**
     * Maps an offset to a frame by its share of the file's total time, then jumps to that frame.
     * Example: offset 30000, total time 120000 and 3000 frames give 30000 / 120000 * 3000 = 750.
     */
    @Override
    public boolean seekToTimeMillis(long offsetInMillis) {
        if (-1 != playPort && PlayStatus.STOP != playStatus && PlayStatus.START != playStatus) {
            long totalTime = getFileTime();
            // A zero or -1 total time returns false; any error is whatever getFileTime recorded.
            if (totalTime <= 0) {
                return false;
            }
            int totalFrame = getFileTotalFrames();
            // The int cast truncates, so for positive values the chosen frame is at or before the
            // exact position.
            int wanted = (int) ((double) offsetInMillis / (double) totalTime * (double) totalFrame);
            // Only an exact match with the frame count takes the retry path; a larger value goes
            // straight to setCurrentFrameNum.
            if (wanted != totalFrame) {
                boolean success = Player.getInstance().setCurrentFrameNum(playPort, wanted);
                if (!success) {
                    int errorNo = Player.getInstance().getLastError(playPort);
                    lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                    return false;
                } else {
                    return true;
                }
            } else {
                // 定位到最后一帧时逐帧回退重试
                boolean success;
                success = false;
                // At most 30 attempts: with 3000 frames it tries 3000, 2999 and so on down to
                // 2971, stopping at the first success. Frame 0 is never tried, and failures here
                // leave lastError unchanged.
                for (int i = 0; i < 30; ++i) {
                    if (wanted <= 0) {
                        break;
                    }
                    success = Player.getInstance().setCurrentFrameNum(playPort, wanted);
                    if (success) {
                        break;
                    }
                    --wanted;
                }
                return success;
            }
        } else {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
    }

    /**
     * Returns the player's file time or -1; a -1 from the player records its error, while a wrong
     * status or missing port records error pair 1.
     */
    public long getFileTime() {
        if (-1 != playPort && PlayStatus.STOP != playStatus && PlayStatus.START != playStatus) {
            long time = Player.getInstance().getFileTime(playPort);
            if (-1 == time) {
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
            }
            return time;
        } else {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return -1;
        }
    }

    @Override
    protected void resetPlayer() {
        // Replaces the object that the next open passes to setFileRefCB; its onFileRefDone does
        // nothing.
        fileRefCallback = new PlayerCallBack.PlayerFileRefCB() {
            @Override
            public void onFileRefDone(int nPort) {
            }
        };

    }

    /**
     * Only casts the base play param to FilePCParam; getPlayParam and the open sequence both rely
     * on it.
     */
    protected FilePCParam isPlayBackParam() {
        return (FilePCParam) super.getPlayParam();
    }

    /**
     * Same guards and error handling as getFileTime, supplying the frame count that
     * seekToTimeMillis scales by.
     */
    private int getFileTotalFrames() {
        if (-1 != playPort && PlayStatus.STOP != playStatus && PlayStatus.START != playStatus) {
            int totalFrame = Player.getInstance().getFileTotalFrames(playPort);
            if (-1 == totalFrame) {
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
            }
            return totalFrame;
        } else {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return -1;
        }
    }

    /**
     * Runs the whole open sequence for play2 and returns true only when playback reaches PLAY.
     */
    private boolean getCurrentTimeString() {
        FilePCParam param = isPlayBackParam();
        // Fails with error pair 2 when no surface is ready; nothing is allocated yet, so no
        // cleanup is needed.
        boolean success = waitForSurface();
        if (!success) {
            lastError = PlayComponentError.getInstance().getErrorPair(2);
            return false;
        } else {
            // An already open port is left untouched and the call is rejected with error pair 1.
            if (-1 != playPort) {
                lastError = PlayComponentError.getInstance().getErrorPair(1);
                return false;
            }
            // START makes seekToTimeMillis, getFileTime and getFileTotalFrames reject calls until
            // the sequence reaches PLAY.
            playStatus = PlayStatus.START;
            param.getSurfaceHolder().addCallback(this);
            playPort = Player.getInstance().getPort();
            renderPrivateData(1);
            if (PCConstant.useHardDecode) {
                // The IVS draw callback depends on the global PCConstant.useHardDecode flag,
                // independent of the per-port decode type set later.
                Player.getInstance().setIVSDrawFunCallback(playPort, mIvsDrawCallback);
            }
            sessionId = Player.getInstance().getCurrentFrameRate(playPort);
            if (-1 == playPort) {
                playStatus = PlayStatus.STOP;
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                return false;
            }
            // Counts this port; each later failure path pairs it with changePortCount(-1) after
            // freePort.
            changePortCount(1);
            success = Player.getInstance().setFileRefCB(playPort, fileRefCallback);
            if (!success) {
                playStatus = PlayStatus.STOP;
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }
            // Once openFile succeeds, the later failure paths also call closeFile before freePort.
            success = Player.getInstance().openFile(playPort, param.getFilePath());
            if (!success) {
                playStatus = PlayStatus.STOP;
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }

            // Software decoding is requested here regardless of PCConstant.useHardDecode, and the
            // call's result is not checked.
            int decodeType = PCConstant.DECODE_TYPE.SOFT.getValue();
            Player.getInstance().setHardDecode(playPort, decodeType);

            success = Player.getInstance().setDisplayCB(playPort, mDisplayCallback);
            if (!success) {
                playStatus = PlayStatus.STOP;
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }
            success = Player.getInstance().syncToAudio(playPort, 0);
            if (!success) {
                playStatus = PlayStatus.STOP;
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }
            // Once play has started, failure paths add stop before closeFile and freePort.
            success = Player.getInstance().play(playPort, param.getSurfaceHolder());
            if (!success) {
                playStatus = PlayStatus.STOP;
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }
            // Sound starts only when the param is not paused; a paused param opens with video but
            // no sound call.
            if (!param.isPaused()) {
                if (!playSound3()) {
                    playStatus = PlayStatus.STOP;
                    int errorNo = Player.getInstance().getLastError(playPort);
                    lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                    Player.getInstance().stop(playPort);
                    Player.getInstance().closeFile(playPort);
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    changePortCount(-1);
                    return false;
                }
            }
            success = Player.getInstance().setFileEndCB(playPort, playEndCallback);
            if (!success) {
                playStatus = PlayStatus.STOP;
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                Player.getInstance().stop(playPort);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }
            // If the first display does not come in time, the port is torn down. When the param is
            // marked playing, that flag is cleared and play2 runs the whole sequence again; this
            // thread already holds playLock, and Java monitors are reentrant, so the nested call
            // does not deadlock. Otherwise error pair 4 is recorded and status becomes STOP.
            success = waitForDisplayShort();
            if (!success) {
                Player.getInstance().stop(playPort);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                if (param.isPlaying()) {
                    param.setPlaying(false);
                    return play2();
                }
                lastError = PlayComponentError.getInstance().getErrorPair(4);
                playStatus = PlayStatus.STOP;
                return false;
            }
            // PLAY is set only after every step, including the display wait, has succeeded.
            playStatus = PlayStatus.PLAY;
            return true;
        }
    }

    @Override
    public boolean playSound3() {
        boolean success = Player.getInstance().playSound(playPort);
        if (!success) {
            int errorNo = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
        }
        soundOpen = true;
        return true;
    }

    /**
     * The remaining overrides do nothing for file playback: these listeners are ignored, and auth,
     * scale mode, display scale and fish-eye all report false.
     */
    @Override
    public void setOSDTimeListener(OnOSDTimePCListener listener) {
    }

    @Override
    public void setPlayBackExceptionListener(PlayBackExceptionPCListener listener) {

    }

    @Override
    public void setRecordStatusListener(IRecordComponent.IRecordStatusListener listener) {

    }


    @Override
    public boolean setAuthInfo(String authToken, String shareCode) {
        return false;
    }

    @Override
    public boolean setScaleMode(boolean isFillWindow, int layoutWidth, int layoutHeight) {
        return false;
    }

    @Override
    public boolean setDisplayScale(int widthScale, int heightScale) {
        return false;
    }

    @Override
    public boolean isFishEye() {
        return false;
    }
}
