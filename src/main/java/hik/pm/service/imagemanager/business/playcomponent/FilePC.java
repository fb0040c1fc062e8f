/*
 * Plays a local file through the player. openPlayerFile waits for the surface, takes a port,
 * registers callbacks, opens the file with soft decoding, starts playback and sound, and waits for
 * the first decoded frame before setting PLAY. A failed step records the error, frees what has
 * been acquired so far, lowers allPortCount and puts port back to -1. Pause, resume, seeking and
 * the time queries need a held port and a matching status: PLAY for pause, PAUSE for resume, and
 * PLAY or PAUSE for the rest. stopPlay sets STOP, releases the port and unregisters the surface
 * callback.
 */
package hik.pm.service.imagemanager.business.playcomponent;

import hik.pm.service.imagemanager.base.PCConstant;
import hik.pm.service.imagemanager.business.param.BasePCParam;
import hik.pm.service.imagemanager.business.param.FilePCParam;
import hik.pm.tool.utils.LogUtil;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class FilePC extends BasePC {

    /**
     * Created in the constructor by initFileCallback and handed to the player in openPlayerFile;
     * its handler does nothing.
     */
    private PlayerCallBack.PlayerFileRefCB fileRefCallback = null;

    /**
     * Narrows the parameter to FilePCParam; any other parameter type would throw
     * ClassCastException here.
     */
    @Override
    protected BasePCParam getParam() {
        return getFileParam();
    }

    /**
     * The base constructor has already built the display and end callbacks before this adds the
     * file callback.
     */
    public FilePC(BasePCParam param) {
        super(param);

        initFileCallback();
    }

    /**
     * Replaces the base startPlay entirely and holds the lock through the whole open, including
     * the waits for the surface and the first frame.
     */
    @Override
    public boolean startPlay() {
        synchronized (lock) {
            return openPlayerFile();
        }
    }

    /**
     * The status becomes STOP before the port is released; super.stopPlay then removes the surface
     * callback.
     */
    @Override
    public void stopPlay() {
        synchronized (lock) {
            playStatus = PlayStatus.STOP;
            if (port >= 0) {
                releasePort();
            }
            super.stopPlay();
        }
    }

    /**
     * The second argument to pause is 1 here and 0 in resume; status changes only if the player
     * call succeeds.
     */
    @Override
    public boolean pause2() {
        if (-1 == port || PlayStatus.PLAY != playStatus) {
            setErrorCode(5607);
            return false;
        }

        if (!Player.getInstance().pause(port, 1)) {
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }

        playStatus = PlayStatus.PAUSE;

        return true;
    }

    @Override
    public boolean resume() {
        if (-1 == port || PlayStatus.PAUSE != playStatus) {
            setErrorCode(5607);
            return false;
        }

        if (!Player.getInstance().pause(port, 0)) {
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }

        playStatus = PlayStatus.PLAY;

        return true;
    }

    @Override
    public boolean setProgress(long current, long total) {
        if (-1 == port || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            setErrorCode(5607);
            return false;
        }

        // With current 30, total 120 and 1000 frames, this gives 0.25 * 1000 = frame 250.
        int frameNum = (int) ((double) current / total * getTotalFrames());
        if (current != total) {
            if (!Player.getInstance().setCurrentFrameNum(port, frameNum)) {
                setPlayerError(Player.getInstance().getLastError(port));
                return false;
            }
        } else {
            // seeking to the very end: step back until a frame is accepted
            for (int i = 0; i < 30; i++) {
                if (frameNum <= 0) {
                    return false;
                }
                if (Player.getInstance().setCurrentFrameNum(port, frameNum)) {
                    return true;
                }
                frameNum--;
            }
            return false;
        }

        return true;
    }

    /**
     * Returns -1 in both the wrong-state and the player-failure cases; only the latter records a
     * player error.
     */
    @Override
    public long getFileTime2() {
        if (-1 == port || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            setErrorCode(5607);
            return -1;
        }

        long fileTime = Player.getInstance().getFileTime(port);
        if (-1 == fileTime) {
            setPlayerError(Player.getInstance().getLastError(port));
        }

        return fileTime;
    }

    /**
     * Same -1 contract as getFileTime2, applied to the time played so far.
     */
    @Override
    public int getPlayedTime2() {
        if (-1 == port || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            setErrorCode(5607);
            return -1;
        }

        int playedTime = Player.getInstance().getPlayedTime(port);
        if (-1 == playedTime) {
            setPlayerError(Player.getInstance().getLastError(port));
        }

        return playedTime;
    }

    @Override
    protected void initFileCallback() {
        fileRefCallback = new PlayerCallBack.PlayerFileRefCB() {
            @Override
            public void onFileRefDone(int i) {
            }
        };
    }

    protected FilePCParam getFileParam() {

        return (FilePCParam) super.getParam();
    }

    /**
     * setProgress scales against this value; it is -1 when not playing or when the player query
     * fails.
     */
    private int getTotalFrames() {
        if (-1 == port || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            setErrorCode(5607);
            return -1;
        }

        int frameNum = Player.getInstance().getFileTotalFrames(port);
        if (-1 == frameNum) {
            setPlayerError(Player.getInstance().getLastError(port));
        }

        return frameNum;
    }

    /**
     * Runs under lock from startPlay, and also from the retry at the end of this method.
     */
    private boolean openPlayerFile() {
        LogUtil.info("图像管理组件", "openPlayerFile");

        FilePCParam param = getFileParam();

        // The surface is checked before a port is taken, so a failure here has nothing to undo.
        if (!waitSurfaceValid()) {
            setErrorCode(5606);
            return false;
        }

        // A held port means a file is already open on this component.
        if (-1 != port) {
            setErrorCode(5607);
            return false;
        }

        playStatus = PlayStatus.START;

        // From here on, surface creation and destruction rebind or detach the player's video
        // window.
        param.getSurfaceHolder().addCallback(this);

        port = Player.getInstance().getPort();
        if (-1 == port) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }
        allPortCount++;

        if (!Player.getInstance().setFileRefCB(port, fileRefCallback)) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().openFile(port, param.getFilePath())) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            return false;
        }

        // This path always uses soft decoding.
        int decodeType = PCConstant.DECODE_TYPE.SOFT.getValue();
        Player.getInstance().setHardDecode(port, decodeType);

        // This callback drives firstFrameLatch, which waitDisplayed relies on below; from this
        // step on, failures also close the file.
        if (!Player.getInstance().setDisplayCB(port, displayCallback)) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().syncToAudio(port, 0)) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().play(port, param.getSurfaceHolder())) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            return false;
        }

        // From this step on, a failure also stops the player before the file is closed.
        if (!playSound2()) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().setFileEndCB(port, playEndCallback)) {
            playStatus = PlayStatus.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            return false;
        }

        // If no frame arrives within 3 s, everything is torn down. With the retry flag set, the
        // flag is cleared before startPlay runs again, so there is at most one retry.
        if (!waitDisplayed()) {
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            allPortCount--;
            if (param.getRetry()) {
                param.setRetry(false);
                return startPlay();
            } else {
                // Stored through setPlayerError, so errorCode becomes 8200.
                setPlayerError(200);
                playStatus = PlayStatus.STOP;
                return false;
            }
        }

        playStatus = PlayStatus.PLAY;

        return true;
    }

    // no play-state check here: it is called while the file is still being opened
    @Override
    public boolean playSound2() {
        if (!Player.getInstance().playSound(port)) {
            setPlayerError(Player.getInstance().getLastError(port));
        }

        soundOn = true;

        return true;
    }
}
