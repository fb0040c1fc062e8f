/*
 * Plays a live stream through an EZOpenSDK player object, which resetPlayer creates for the
 * configured device serial and channel and binds to the surface. Player events arrive as Android
 * messages on a main-looper Handler. handleMessage turns them into loading-progress callbacks,
 * display-latch release, error handling, intercom listener calls and video-size notices. play2 and
 * stop2 run under playLock; play2 starts real play and waits on the display latch, which message
 * 102, an error message or stopPlayback counts down. reconnect and stopAutoPlay are package-level
 * entry points used by runnables in this package to reload the stream loader or report an
 * exception to the listener.
 */
package hik.pm.service.player.pc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ez.stream.InitParam;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.stream.StreamLoadException;
import hik.pm.service.ezviz.sdkextensions.stream.StreamLoader;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.player.ezviz.StreamUploadParamsManagerApi;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.LiveViewPCParamEZVIZ;
import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.service.player.record.StreamSaver;
import hik.pm.service.player.util.PCCustomLog;
import hik.pm.tool.utils.SharedPreferenceUtil;

public class LiveViewPCEZVIZ extends BaseLiveViewPC implements Handler.Callback, StreamLoader.IStreamLoaderCallback {

    /**
     * Created on the main thread, possibly later through a posted task, so it can still be null
     * just after construction; play2 checks for that.
     */
    private Handler handler;
    private StreamLoader streamLoader = null;
    private ReconnectTimer.IReconnectTimerCallback reconnectCallback = null;
    /**
     * Both reconnect flags are reset by reconnect whatever its outcome.
     */
    private volatile boolean reconnecting = false;
    private boolean autoRetry = false;
    private volatile int reconnectAttempts = 0;
    /**
     * Package-visible so StopPlayRunnable can remove it from the transpond timer.
     */
    EzvizTranspondTimer.ITranspondTimerCallback transpondCallback = null;
    private volatile int retryCount = 0;
    private StreamUploadParamsManagerApi uploadParamsManager = null;
    private InitParam initParam = null;
    private StreamSaver streamSaver2 = new StreamSaver();
    private IPlayComponent.OnIntercomListener intercomListener;

    @Override
    protected BasePCParam getPlayParam() {
        // Returns the same cast param as isPlayBackParam.
        return isPlayBackParam();
    }

    public LiveViewPCEZVIZ(BasePCParam playParam) {
        super(playParam);
        // resetPlayer creates the player, sets the verify code and binds the surface before any
        // play2.
        resetPlayer();
    }

    @Override
    public boolean play2() {
        synchronized (playLock) {
            if (!super.play2()) {
                return false;
            }
            // Without a player the method fails without setting lastError or status.
            if (ezPlayer == null) {
                return false;
            }
            // A fixed half-second pause while holding playLock, so every play2 blocks at least
            // this long.
            SystemClock.sleep(500);

            // Hardware decoding follows the param's isPlaying flag.
            ezPlayer.setHardDecode(isPlayBackParam().isPlaying());
            // The verify code stored in shared preferences under the device serial replaces the
            // one set in resetPlayer; an empty string is used when none is stored.
            String verifyCode = SharedPreferenceUtil.get(isPlayBackParam().getEZVIZDevice().getDeviceSerial(), "");
            ezPlayer.setPlayVerifyCode(verifyCode);
            if (handler != null) {
                // Drops queued messages from an earlier session so a stale error or display event
                // can't release the new wait.
                handler.removeCallbacksAndMessages(null);
            }
            if (!ezPlayer.startRealPlay()) {
                playStatus = PlayStatus.STOP;
                return false;
            }
            if (!waitForDisplay()) {
                // An SDK error already put in lastError by message 103 is kept; only when none is
                // set, or its code is -1, does it become component error 3.
                if (this.lastError == null || this.lastError.getErrorCode() == -1) {
                    this.lastError = PlayComponentError.getInstance().getErrorPair(3);
                }
                stopPlayback();
                return false;
            }

            playStatus = PlayStatus.PLAY;
            return true;
        }
    }

    @Override
    public boolean stop2() {
        synchronized (playLock) {
            // Returns stopRealPlay's result, but super.stop2 runs whatever that result is.
            boolean result = stopPlayback();
            super.stop2();
            return result;
        }
    }

    private void onIntercomStart() {
        if (this.intercomListener != null) {
            this.intercomListener.onIntercomStart();
        }
    }

    private void onIntercomFailed(int errorCode) {
        syncSound();
        // -1 means the message carried no ErrorInfo and is reported as component error 9; sound is
        // restored before the listener is told.
        if (errorCode == -1) {
            this.lastError = PlayComponentError.getInstance().getErrorPair(9);
        } else {
            this.lastError = EzvizSdkError.getInstance().getErrorPair(errorCode);
        }
        if (this.intercomListener != null) {
            this.intercomListener.onIntercomError();
        }
    }

    private void syncSound() {
        // Only while PLAY and with a player, reapplies the sound state kept in localInfo, e.g.
        // after an intercom ends or fails.
        if (this.playStatus == PlayStatus.PLAY) {
            if (this.ezPlayer != null) {
                if (this.localInfo.isSoundOpen()) {
                    this.ezPlayer.openSound();
                } else {
                    this.ezPlayer.closeSound();
                }
            }
        }
    }

    private void notifyIntercomStopped() {
        syncSound();
        if (this.intercomListener != null) {
            this.intercomListener.onIntercomStop();
        }
    }

    @Override
    public boolean setScaleMode(boolean isAdd, final int callbackId, int param3) {
        // Only the play state is checked here, with error 1. A PTZ failure returns false without
        // setting lastError in this method. With isAdd false the command is sent first with true,
        // then with false.
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        EZVIZPCDevice device = isPlayBackParam().getEZVIZDevice();
        EZVIZPCChannel channel = isPlayBackParam().getEZVIZChannel();
        if (!isAdd) {
            if (!ptzComponent.ptzControlEzviz(device, channel, true, callbackId, param3)) {
                return false;
            }
        }
        if (!ptzComponent.ptzControlEzviz(device, channel, isAdd, callbackId, param3)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean setDisplayScale(final int callbackId, int param3) {
        // Same play-state check as setScaleMode, then one preset call; a failure returns false
        // without changing lastError here.
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        EZVIZPCDevice device = isPlayBackParam().getEZVIZDevice();
        EZVIZPCChannel channel = isPlayBackParam().getEZVIZChannel();
        if (!ptzComponent.ptzPresetEzviz(device, channel, callbackId, param3)) {
            return false;
        }
        return true;
    }

    @Override
    protected void resetPlayer() {
        EZVIZPCDevice device = isPlayBackParam().getEZVIZDevice();
        EZVIZPCChannel channel = isPlayBackParam().getEZVIZChannel();
        isPlayBackParam().getServer();
        // Serial-based channels get EzvizAPI's player with a trailing argument of 1; all others
        // get EZOpenSDK's player.
        if (channel.isDeviceSerialPlayer()) {
            ezPlayer = EzvizAPI.getInstance().createPlayerWithDeviceSerial(device.getDeviceSerial(), channel.getChannelNo(), 1);
        } else {
            ezPlayer = EZOpenSDK.getInstance().createPlayer(device.getDeviceSerial(), channel.getChannelNo());
        }

        // Read now and read again on message 102.
        playPort = ezPlayer.getPlayPort();
        ezPlayer.setPlayVerifyCode(device.getVerifyCode());
        // the handler has to be bound to the main looper
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    handler =  new Handler(LiveViewPCEZVIZ.this);
                    ezPlayer.setHandler(handler);
                }
            });
        } else {
            handler =  new Handler(this);
            ezPlayer.setHandler(handler);
        }

        // The current surface is set now, and each newly created surface replaces it; surface
        // changes and destruction are ignored.
        ezPlayer.setSurfaceHold(playParam.getSurfaceHolder());
        playParam.getSurfaceHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                ezPlayer.setSurfaceHold(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        // Every branch returns false, so the Handler's own handleMessage still runs after this
        // callback.
        switch (message.what) {
            case 100:
                // Codes 100, 125, 126 and 127 report loading progress of 20, 40, 60 and 80.
                capturePicData(20);
                break;
            case 102:
                // Code 102 marks the picture as displayed and releases a waiting play2, counting
                // down only while the latch is still open.
                playPort = ezPlayer.getPlayPort();
                setDisplayed(true);
                if (displayLatch != null) {
                    if (displayLatch.getCount() > 0) {
                        displayLatch.countDown();
                    }
                }
                break;
            case 103:
                handleErrorMessage(message.obj);
                break;
            case 113:
                onIntercomStart();
                break;
            case 114:
                ErrorInfo info = (ErrorInfo) message.obj;
                // The ErrorInfo may be null; -1 then stands for "no code".
                int errorCode = (info != null ? info.errorCode : -1);
                onIntercomFailed(errorCode);
                break;
            case 115:
                notifyIntercomStopped();
                break;
            case 125:
                capturePicData(40);
                break;
            case 126:
                capturePicData(60);
                break;
            case 127:
                capturePicData(80);
                break;
            case 134:
                notifyVideoSize((String) message.obj);
                break;
            default:
                break;
        }
        return false;
    }

    private void capturePicData(int param) {
        // Progress is dropped when no listener is set.
        if (mLoadingProgressListener != null) {
            mLoadingProgressListener.onLoadingProgress(param);
        }
    }

    private void handleErrorMessage(Object obj) {
        // With an ErrorInfo, stores its SDK error, clears displayed and wakes play2 so its wait
        // fails. With null, lastError is kept. In both cases playback stops and the exception
        // listener is told.
        if (obj != null) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            int code = errorInfo.errorCode;
            String msg = errorInfo.description;
            lastError = EzvizSdkError.getInstance().getErrorPair(code);
            setDisplayed(false);
            if (displayLatch != null) {
                if (displayLatch.getCount() > 0) {
                    displayLatch.countDown();
                }
            }
        }
        stopPlayback();
        if (this.liveViewExceptionListener != null) {
            this.liveViewExceptionListener.onLiveViewException();
        }
    }

    private boolean stopPlayback() {
        // Returns false without a player. Otherwise it stops recording through the player, clears
        // displayed and releases any waiter before stopping, so play2 can't stay blocked. Status
        // becomes STOP even when stopRealPlay fails.
        if (ezPlayer == null) {
            return false;
        }
        if (recordComponent.isRecording()) {
            recordComponent.stopRecord(ezPlayer);
        }
        setDisplayed(false);
        if (displayLatch != null) {
            if (displayLatch.getCount() > 0) {
                displayLatch.countDown();
            }
        }
        boolean stopResult = ezPlayer.stopRealPlay();
        playStatus = PlayStatus.STOP;
        return stopResult;
    }

    protected LiveViewPCParamEZVIZ isPlayBackParam() {
        // Assumes the constructor's param is a LiveViewPCParamEZVIZ; any other type throws
        // ClassCastException.
        return (LiveViewPCParamEZVIZ) super.getPlayParam();
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onMessage(int i, int i1) {

    }

    @Override
    public void onStatistics(int i, String s) {

    }

    @Override
    public void onData(int i, byte[] bytes, int i1) {

    }

    final boolean reconnect() {
        PCCustomLog.debug("LiveViewPCEZVIZ", "reconnect");
        synchronized (playLock) {
            // When stopped, it only resets the reconnect state and returns false.
            if (playStatus == PlayStatus.STOP) {
                reconnectAttempts = 0;
                reconnecting = false;
                return false;
            }
            boolean result;
            try {
                // Errors from stopping the old load are ignored so the reload still runs.
                streamLoader.stop();
            } catch (StreamLoadException e) {
            }
            try {
                result = streamLoader.load();
            } catch (StreamLoadException e) {
                // A load failure logs the exception message only when it has a description, and
                // the method returns false.
                String errorDesc = e.getErrorDescription();
                e.getErrorCode();
                if (!TextUtils.isEmpty(errorDesc)) {
                    PCCustomLog.error("LiveViewPCEZVIZ", e.getMessage());
                }
                result = false;
            }
            // Reconnect state is cleared after both a successful and a failed load.
            reconnectAttempts = 0;
            reconnecting = false;
            return result;
        }
    }

    final boolean stopAutoPlay() {
        PCCustomLog.debug("LiveViewPCEZVIZ", "Stop Ezviz Play Auto");
        // Only notifies the exception listener, if any, and always returns true.
        if (liveViewExceptionListener != null) {
            liveViewExceptionListener.onLiveViewException();
        }
        return true;
    }

    @Override
    protected void writeStreamData(int iDataType, byte[] iBuffer, int iDataSize) {
    }
}
