/*
 * Plays back a recorded time range through an EZOpenSDK player, whose progress and errors arrive
 * as Handler messages on the main thread. resetPlayer creates the player, its main-thread handler,
 * the surface binding and the timer callbacks. play2 and seekToDate start or move playback, then
 * block in waitForDisplay until handleMessage releases displayLatch, through onPlayStarted on
 * display or handleError on failure. The CTimer tick forwards OSD time while playing, and an
 * optional transpond timer aborts the session after a tick count. play2, stop2, pause3, resume and
 * seekToDate run under playLock.
 */
package hik.pm.service.player.pc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.stream.StreamLoader;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.PlayBackPCParamEZVIZ;
import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.service.player.util.CTimer;
import hik.pm.service.player.util.PCConstant;
import hik.pm.service.player.util.PCCustomLog;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PlayBackPCEZVIZ extends BasePlayBackPC implements Handler.Callback,
        StreamLoader.IStreamLoaderCallback {
    /**
     * Bound to the main looper and set directly or through a post from resetPlayer, so it can
     * still be null briefly after construction.
     */
    private Handler handler = null;
    /**
     * Last OSD time the tick read; a -1 reading never overwrites it.
     */
    private long lastPosition = 0;

    private EzvizTranspondTimer.ITranspondTimerCallback transpondCallback = null;
    /**
     * volatile because the transpond timer thread increments it and a worker thread resets it.
     */
    private volatile int transpondTimerCount = 0;

    @Override
    protected BasePCParam getPlayParam() {
        // Returns the same object as isNotPlaying, narrowed to the EZVIZ parameter type.
        return isNotPlaying();
    }

    public PlayBackPCEZVIZ(BasePCParam param) {
        super(param);
        resetPlayer();
    }

    @Override
    public boolean play2() {
        synchronized (playLock) {
            if (!super.play2()) {
                return false;
            }

            // With no player from resetPlayer nothing starts, and lastError is not set.
            if (ezPlayer == null) {
                return false;
            }
            // The value of isPlaying() on the parameters selects hardware decoding.
            ezPlayer.setHardDecode(isNotPlaying().isPlaying());
            // A code saved in shared preferences under the device serial replaces the one
            // resetPlayer set from the device parameters.
            String verifyCode = SharedPreferenceUtil.get(isNotPlaying().getEZVIZDevice().getDeviceSerial(), "");
            ezPlayer.setPlayVerifyCode(verifyCode);
            Calendar startCalendar = isNotPlaying().getStartTime();
            Calendar endCalendar = isNotPlaying().getEndTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Log.i("PlayBackPCEZVIZ", "startCalendar : " + df.format(startCalendar.getTime()) + ", endCalendar: " +
                    df.format(endCalendar.getTime()));
            // If startPlayback returns false, play2 stops here with lastError untouched.
            boolean success = ezPlayer.startPlayback(startCalendar, endCalendar);
            if (!success) {
                playStatus = PlayStatus.STOP;
                return false;
            }
            // Blocks until handleMessage counts down displayLatch, through onPlayStarted on
            // success or handleError on failure.
            boolean result = waitForDisplay();
            if (!result) {
                // An error already recorded by handleError is kept; only an unset or -1 code is
                // replaced by component error 3.
                if (lastError == null || lastError.getErrorCode() == -1) {
                    lastError = PlayComponentError.getInstance().getErrorPair(3);
                }
                ezPlayer.stopPlayback();
                return false;
            }

            // The flags clear only after display, so the tick reports again and the transpond
            // abort can fire again.
            playBack = false;
            playFinished = false;
            initialized = false;

            CTimer.getInstance().addCallback(timerCallback);
            playStatus = PlayStatus.PLAY;

            return true;
        }
    }

    @Override
    public boolean stop2() {
        synchronized (playLock) {
            // Returns false without touching any state when no player exists.
            if (ezPlayer == null) {
                return false;
            }

            if (timerCallback != null) {
                CTimer.getInstance().removeCallback(timerCallback);
                PCCustomLog.debug("PlayBackPCEZVIZ", "注销timerCallback");
            }

            if (recordComponent.isRecording()) {
                recordComponent.stopRecord(ezPlayer);
            }

            // Releasing the latch lets a play2 or seekToDate still in waitForDisplay return
            // instead of waiting for a display message.
            setDisplayed(false);
            if (displayLatch != null && displayLatch.getCount() > 0) {
                displayLatch.countDown();
            }

            // stop2 returns the SDK player's stop result, while status becomes STOP whatever that
            // result is.
            boolean result = ezPlayer.stopPlayback();
            playStatus = PlayStatus.STOP;
            super.stop2();
            return result;
        }
    }

    @Override
    public boolean pause3() {
        synchronized (playLock) {
            // The result of pausePlayback is not checked; status becomes PAUSE whenever this guard
            // passes.
            if (-1 != playPort && PlayStatus.PLAY == playStatus && ezPlayer != null) {
                ezPlayer.pausePlayback();
                playStatus = PlayStatus.PAUSE;
                return true;
            }

            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
    }

    @Override
    public boolean resume() {
        synchronized (playLock) {
            if (-1 != playPort && PlayStatus.PAUSE == playStatus && ezPlayer != null) {
                // Clears the displayed flag before resuming; onPlayStarted sets it again when
                // message 134 arrives.
                setDisplayed(false);
                playStatus = PlayStatus.PAUSE;
                ezPlayer.resumePlayback();
                playStatus = PlayStatus.PLAY;
                return true;
            }

            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
    }

    @Override
    public boolean seekToDate(Calendar dateTime) {
        synchronized (playLock) {
            if (ezPlayer == null) {
                return false;
            }

            // Status stays STOP during the seek, so the tick skips OSD reads until display comes
            // back.
            playStatus = PlayStatus.STOP;
            ezPlayer.seekPlayback(dateTime);
            // On failure the playback is stopped and playStatus remains STOP.
            boolean result = waitForDisplay();
            if (!result) {
                lastError = PlayComponentError.getInstance().getErrorPair(3);

                ezPlayer.stopPlayback();
                return false;
            }

            playStatus = PlayStatus.PLAY;
            return true;
        }
    }

    @Override
    protected void resetPlayer() {
        // Runs from the constructor, so the parameters must already carry a device and a channel.
        EZVIZPCDevice deviceParam = isNotPlaying().getEZVIZDevice();
        EZVIZPCChannel channelParam = isNotPlaying().getEZVIZChannel();
        isNotPlaying().getServer();

        ezPlayer = EZOpenSDK.getInstance().createPlayer(deviceParam.getDeviceSerial(),
                channelParam.getChannelNo());
        //设置密码，如果有能力
        ezPlayer.setPlayVerifyCode(deviceParam.getVerifyCode());
        // A Handler built with a callback binds to the current thread's looper, so off the main
        // thread its creation is posted to the main looper and ezPlayer gets the handler later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //必须在主线程创建
                    handler = new Handler(PlayBackPCEZVIZ.this);
                    ezPlayer.setHandler(handler);
                }
            });
        } else {
            handler = new Handler(this);
            ezPlayer.setHandler(handler);
        }

        // The callback on the SurfaceHolder re-attaches each newly created surface to ezPlayer.
        ezPlayer.setSurfaceHold(playParam.getSurfaceHolder());
        playParam.getSurfaceHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //surfaceView的直播，surface重新创建，需要再次设置
                ezPlayer.setSurfaceHold(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        timerCallback = new CTimer.ITimerCallback() {
            @Override
            public void onTick() {
                // Only a session in PLAY that is neither aborted (initialized) nor finished
                // reports time.
                if (PlayStatus.PLAY != playStatus) {
                    return;
                }

                if (initialized) {
                    return;
                }
                if (playFinished) {
                    return;
                }

                // -1 means no OSD time was read this tick, and lastPosition keeps its previous
                // value.
                long time = isPlayBackParam();
                if (-1 == time) {
                    return;
                }

                lastPosition = time;
                //获取OSD信息成功
                if (osdTimeListener != null) {
                    osdTimeListener.onOSDTime(lastPosition);
                }
            }
        };

        // The transpond callback is only created here when the constant enables it; it is not
        // registered.
        if (PCConstant.enableTranspondTimer) {
            transpondCallback = new EzvizTranspondTimer.ITranspondTimerCallback() {
                @Override
                public void onTimer() {
                    onTranspondTimerTick();
                }
            };
        }
    }

    /**
     * A parameter object of another type throws ClassCastException here.
     */
    protected PlayBackPCParamEZVIZ isNotPlaying() {
        return (PlayBackPCParamEZVIZ) super.getPlayParam();
    }

    /**
     * The stream loader callbacks are accepted and ignored.
     */
    @Override
    public void onPreparing() {

    }

    @Override
    public void onData(int dataType, byte[] data, int len) {

    }

    @Override
    public void onMessage(int what, int para) {

    }

    @Override
    public void onStatistics(int monitorTime, String statistics) {

    }

    /**
     * Marks the session aborted so ticks stop, then stops and notifies the exception listener on a
     * new thread, because stop2 takes playLock.
     */
    private void getCurrentTimeString() {
        initialized = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                stop2();
                if (playBackExceptionListener != null) {
                    playBackExceptionListener.onPlayBackException();
                }
            }
        }).start();
    }

    private void onTranspondTimerTick() {
        // Each tick adds one; if retryInterval were 5, the fifth tick would start the abort.
        transpondTimerCount++;
        PCCustomLog.debug("PlayBackPCEZVIZ", "mIIranspondTimerCallbackAcount:" + transpondTimerCount);
        // Every tick at or past the limit starts another thread until one of them resets the count
        // and unregisters, so more than one abort can start.
        if (transpondTimerCount >= EzvizTranspondTimer.retryInterval) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    lastError = EzvizSdkError.getInstance().getErrorPair(70001);
                    getCurrentTimeString();

                    transpondTimerCount = 0;
                    EzvizTranspondTimer.getInstance().removeCallback(transpondCallback);
                }
            }).start();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.e("ezplayer message", "msg.what=" + msg.what);
        switch (msg.what) {
            case 134:
                // displayed: report full loading progress and release the waiting thread
                addWrittenBytes(100);
                onPlayStarted();
                notifyVideoSize((String) msg.obj);
                break;
            // notifyPlaying fires the end-play listener only while in PLAY.
            case 201:
                notifyPlaying();
                break;
            // Both codes go to handleError, with arg1 as the EZVIZ error code.
            case 206:
            case 215:
                handleError(msg.arg1, msg.obj);
                break;
            // 217, 218 and 219 report 40, 60 and 80 percent; 134 completes it at 100.
            case 217:
                addWrittenBytes(40);
                break;
            case 218:
                addWrittenBytes(60);
                break;
            case 219:
                addWrittenBytes(80);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Forwards the progress percentage only when a loading listener is set.
     */
    private void addWrittenBytes(int progress) {
        if (mLoadingProgressListener != null) {
            mLoadingProgressListener.onLoadingProgress(progress);
        }
    }

    private void onPlayStarted() {
        // pause3 and resume compare playPort with -1, so they use the value read here once display
        // starts.
        playPort = ezPlayer.getPlayPort();
        //播放成功
        setDisplayed(true);
        if (displayLatch != null && displayLatch.getCount() > 0) {
            displayLatch.countDown();
        }
    }

    private void handleError(int msg, Object obj) {
        ErrorInfo errorInfo = null;
        if (obj != null) {
            errorInfo = (ErrorInfo) obj;
        }

        // The error code comes from the message's arg1.
        lastError = EzvizSdkError.getInstance().getErrorPair(msg);

        // The latch is released after lastError is set, so a waiting play2 sees this error and
        // keeps it.
        setDisplayed(false);
        if (displayLatch != null && displayLatch.getCount() > 0) {
            displayLatch.countDown();
        }

        // Stops the SDK player and sets STOP, so the tick returns early; the timer stays
        // registered until stop2.
        releasePlayer();

        if (playBackExceptionListener != null) {
            playBackExceptionListener.onPlayBackException();
        }
    }

    private void releasePlayer() {
        if (ezPlayer == null) {
            return;
        }

        if (recordComponent.isRecording()) {
            recordComponent.stopRecord(ezPlayer);
        }

        ezPlayer.stopPlayback();
        playStatus = PlayStatus.STOP;
    }

    private void notifyPlaying() {
        // A 201 message that arrives while paused or stopped is ignored.
        if (playStatus != PlayStatus.PLAY) {
            return;
        }
        if (endPlayListener != null) {
            endPlayListener.onEndPlay();
        }
    }
}
