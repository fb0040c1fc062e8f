/*
 * Shared playback logic over the PlayM4 Player singleton. A component holds one player port,
 * tracks a PlayStatus, and registers itself as a SurfaceHolder callback so the player's video
 * window is rebound or detached as the surface is created and destroyed. Subclasses open the port
 * and move the status from START to PLAY. The base supplies the display and end callbacks, a latch
 * released by the first decoded frame, sound control, JPEG capture and releasePort for teardown.
 * Failures are kept in errorCode, either as a local code or as the player's last error plus 8000.
 */
package hik.pm.service.imagemanager.business.playcomponent;

import android.view.SurfaceHolder;

import hik.pm.service.imagemanager.base.DebugConstant;
import hik.pm.service.imagemanager.base.PCConstant;
import hik.pm.service.imagemanager.business.param.BasePCParam;
import hik.pm.service.imagemanager.utils.PCCustomLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public abstract class BasePC implements SurfaceHolder.Callback, IPlayComponent {

    /**
     * Ports this instance has taken from the player. It goes up after getPort and down when a port
     * is freed; releasePort does not lower it below zero.
     */
    public int allPortCount = 0;
    /**
     * Held by startPlay and stopPlay so that opening and teardown do not overlap.
     */
    protected final Object lock = new Object();
    protected PlayStatus playStatus = PlayStatus.STOP;
    protected BasePCParam param = null;
    /**
     * startPlay in this class refuses to run unless this is -1.
     */
    protected int sessionPort = -1;
    /**
     * -1 while no player port is held; every player call on this component uses it.
     */
    protected int port = -1;
    protected PlayerCallBack.PlayerDisplayCB displayCallback = null;
    protected OnEndPlayPCListener endListener = null;
    protected PlayerCallBack.PlayerPlayEndCB playEndCallback = null;
    /**
     * Count of one, released by the first display callback. Once released, every later wait on
     * this instance returns at once.
     */
    protected final CountDownLatch firstFrameLatch = new CountDownLatch(1);
    protected boolean initialized = false;
    /**
     * Serializes releasePort, so teardown of the port runs one call at a time.
     */
    private Object portLock = new Object();
    private long lastTimestamp = 0;
    private boolean displayed = false;
    private final Object dataLock = new Object();
    /**
     * Stays -1 until a failure is recorded.
     */
    private int errorCode = -1;
    /**
     * Volatile because isSoundOn reads it without taking any lock.
     */
    protected volatile boolean soundOn = false;
    private StreamSaver streamSaver = new StreamSaver();

    protected enum PlayStatus {
        START,
        PLAY,
        PAUSE,
        STOP,
    }

    protected enum EZVIZVideoType {
        CAS,
        RTSP,
    }

    /**
     * Stops, closes the stream and frees the port, in that order, then sets port to -1 so a
     * repeated call skips the player calls.
     */
    protected void releasePort() {
        synchronized (portLock) {
            if (port != -1) {
                if (param.getRetry()) {
                    Player.getInstance().setHardDecode(port, PCConstant.DECODE_TYPE.SOFT.getValue());
                }

                Player.getInstance().stop(port);
                Player.getInstance().closeStream(port);
                Player.getInstance().freePort(port);
                port = -1;
                if (allPortCount > 0) {
                    allPortCount--;
                }
                PCCustomLog.logInfo("BasePC", "BasePC mAllPortCount close: " + allPortCount);
            }

            // Runs only when the debug data-buffer tag is on; if the stream saver's close reports
            // failure, its saved byte count becomes the error code.
            if (DebugConstant.DEBUG.PRINT_DATA_BUF.isOpenTag()) {
                if (!streamSaver.close(null)) {
                    setErrorCode(streamSaver.getSavedCount());
                }
                PCCustomLog.logDebug("BasePC", "### ======== 已停止录制原始码流录像... ");
            }
        }
    }

    /**
     * The callbacks are built here so they already exist when a subclass hands them to the player
     * during opening.
     */
    public BasePC(BasePCParam param) {
        this.param = param;

        initCallbacks();
    }

    /**
     * Registers the surface callback before any check, then waits for a valid surface. On success
     * the status is left at START.
     */
    @Override
    public boolean startPlay() {
        synchronized (lock) {
            param.getSurfaceHolder().addCallback(this);
            if (sessionPort != -1) {
                setErrorCode(5607);
                return false;
            }

            playStatus = PlayStatus.START;

            if (!waitSurfaceValid()) {
                playStatus = PlayStatus.STOP;

                setErrorCode(5606);
                return false;
            }

            return true;
        }
    }

    /**
     * Only unregisters the surface callback; FilePC releases the port before calling this.
     */
    @Override
    public void stopPlay() {
        param.getSurfaceHolder().removeCallback(this);
    }

    /**
     * Succeeds only once playback has reached PLAY or PAUSE; FilePC overrides it without this
     * check.
     */
    @Override
    public boolean playSound2() {
        if (isNotPlaying()) {
            setErrorCode(5607);
            return false;
        }

        if (!Player.getInstance().playSound(port)) {
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }

        soundOn = true;

        return true;
    }

    @Override
    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public boolean stopSound2() {
        if (isNotPlaying()) {
            setErrorCode(5607);
            return false;
        }

        // Unlike playSound, the player's stopSound takes no port argument.
        if (!Player.getInstance().stopSound()) {
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }

        soundOn = false;

        return true;
    }

    @Override
    public JpegData getJpegData() {
        if (isNotPlaying()) {
            setErrorCode(5607);
            return null;
        }

        return readJpegData(port);
    }

    @Override
    public void setOnEndPlayListener(OnEndPlayPCListener listener) {
        this.endListener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Rebinds the player's video window to the new surface, but only while a port is open; a
     * failure is only logged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (-1 == port) {
            return;
        }

        if (!holder.getSurface().isValid()) {
            return;
        }

        if (!Player.getInstance().setVideoWindow(port, 0, holder)) {
            PCCustomLog.logThrowable("BasePC", "BasePC", new Throwable("player set video window failed!"));
        }
    }

    /**
     * Detaches the player's video window by passing a null holder; skipped when no port is open or
     * the surface is no longer valid.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (-1 == port) {
            return;
        }

        if (!holder.getSurface().isValid()) {
            return;
        }

        if (!Player.getInstance().setVideoWindow(port, 0, (SurfaceHolder) null)) {
            PCCustomLog.logThrowable("BasePC", "BasePC", new Throwable("player release video window failed!"));
        }
    }

    /**
     * FilePC overrides this to return the parameter as a FilePCParam.
     */
    protected BasePCParam getParam() {
        return param;
    }

    protected abstract void initFileCallback();

    /**
     * Checks the surface up to 20 times, sleeping 100 ms after each miss, so it waits about 2 s at
     * most. An interrupt is printed and the loop goes on.
     */
    protected boolean waitSurfaceValid() {
        int count = 0;

        while (count++ < 20) {
            if (param.getSurfaceHolder().getSurface().isValid()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    protected void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    /**
     * Waits up to 3 s for the first frame, then returns the displayed flag, so a timeout gives
     * false.
     */
    protected boolean waitDisplayed() {
        try {
            firstFrameLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return displayed;
    }

    protected void setErrorCode(int errCode) {
        errorCode = errCode;
    }

    /**
     * For example, player error 12 is stored as 8012.
     */
    protected void setPlayerError(int err) {
        errorCode = err + 8000;
    }

    private void initCallbacks() {
        // Forwards the player's end-of-file event to endListener, which is read at the moment the
        // event fires.
        playEndCallback = new PlayerCallBack.PlayerPlayEndCB() {
            @Override
            public void onPlayEnd(int i) {
                if (endListener != null) {
                    endListener.onPlayEnd();
                }
            }
        };

        // Each call marks the stream as displayed, releases the latch on the first frame, and
        // starts a thread that removes this callback from the port, so only the earliest frames
        // reach it.
        displayCallback = new PlayerCallBack.PlayerDisplayCB() {
            @Override
            public void onDisplay(int i, byte[] bytes, int i1, int i2, int i3, int i4, int i5, int i6) {
                setDisplayed(true);
                if (firstFrameLatch.getCount() > 0) {
                    firstFrameLatch.countDown();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Player.getInstance().setDisplayCB(port, null);
                    }
                }).start();
            }
        };

    }

    /**
     * Asks the player for the frame size, sizes the buffer from it, and fills a JpegData; a failed
     * getJPEG records the player error and yields null.
     */
    private JpegData readJpegData(int portId) {
        Player.MPInteger stWidth = new Player.MPInteger();
        Player.MPInteger stHeight = new Player.MPInteger();
        Player.getInstance().getPictureSize(portId, stWidth, stHeight);
        // half-height 704-wide frames are captured at full height
        if (704 == stWidth.value && 288 == stHeight.value) {
            stHeight.value = 576;
        } else if (704 == stWidth.value && 240 == stHeight.value) {
            stHeight.value = 480;
        }
        // For a 704x288 frame raised to 704x576, this is 704 * 576 * 3 / 2 = 608256 bytes. stSize
        // receives the length the player wrote, so data.size can be smaller than the buffer.
        int jpgSize = stWidth.value * stHeight.value * 3 / 2;
        byte[] jpgBuffer = new byte[jpgSize];
        Player.MPInteger stSize = new Player.MPInteger();
        if (!Player.getInstance().getJPEG(portId, jpgBuffer, jpgSize, stSize)) {
            setPlayerError(Player.getInstance().getLastError(portId));
            return null;
        }
        JpegData data = new JpegData();
        data.setData(jpgBuffer);
        data.setSize(stSize.value);
        data.setWidth(stWidth.value);
        data.setHeight(stHeight.value);
        return data;
    }

    /**
     * True unless a port is held and the status is PLAY or PAUSE.
     */
    private boolean isNotPlaying() {
        return -1 == port || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus;
    }
}
