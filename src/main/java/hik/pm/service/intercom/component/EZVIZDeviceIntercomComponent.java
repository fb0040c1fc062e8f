/*
 * Runs voice talk with an EZVIZ cloud device through an EZPlayer. The constructor reads the
 * device, channel and server params, creates the player through one of two SDK entry points and
 * gives it a Handler on the main looper. startIntercom, holding the base lock, asks the player to
 * start voice talk and then blocks on a latch that handleMessage releases on a success or failure
 * message. While started, incoming stream audio goes into the base audioEngine. Stream errors and
 * long silences set error, notify the exception listener and stop the session from a separate
 * thread.
 */
package hik.pm.service.intercom.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ez.stream.InitParam;
import com.mediaplayer.audio.AudioCodecParam;
import com.mediaplayer.audio.AudioEngineCallBack;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LocalInfo;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizStreamError;
import hik.pm.service.ezviz.sdkextensions.stream.StreamLoader;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.intercom.error.IntercomComponentError;
import hik.pm.service.intercom.param.EZVIZDeviceIntercomComponentParam;
import hik.pm.service.intercom.param.IntercomComponentParam;
import hik.pm.service.intercom.param.p.EZVIZChannelParam;
import hik.pm.service.intercom.param.p.EZVIZDeviceParam;
import hik.pm.service.intercom.param.p.EZVIZServerParam;
import hik.pm.service.intercom.util.IntercomComponentCustomLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class EZVIZDeviceIntercomComponent extends IntercomComponent implements Handler.Callback,
        AudioEngineCallBack.CaptureDataCallBack, AudioEngineCallBack.ErrorInfoCallBack,
        AudioEngineCallBack.RecordDataCallBack, StreamLoader.IStreamLoaderCallback {

    private static final String LOG_TAG = "EzvizIntercom";

    private Handler handler;
    /**
     * Recreated on every start attempt; counted down by onStartSuccess or onIntercomFailed to wake
     * waitForStart.
     */
    private CountDownLatch startLatch;

    private EZPlayer player = null;
    private LocalInfo localInfo = null;

    private AudioCodecParam audioCodecParam = null;

    private int bufferSize = 16640;
    /**
     * Wraps onNoDataTimeout for the shared interrupt timer; the same instance is passed to
     * unregister on stop and on failure, so it must not be replaced.
     */
    private IntercomInterruptTimer.IIntercomInterruptTimerCallback interruptCallback = null;
    /**
     * Counts consecutive timer ticks with no incoming audio; volatile because the data callback
     * resets it and the timer callback increments it, and the two may run on different threads.
     */
    private volatile int noDataCount = 0;

    private OnRequestSuccess requestSuccessListener = null;
    /**
     * Passed to startVoiceTalk for a single start attempt and reset to true afterwards, whether or
     * not the attempt succeeds, so setEnabled(false) affects only the next startIntercom call.
     */
    public boolean enabled = true;

    @Override
    protected IntercomComponentParam getParam() {
        return getDeviceParam();
    }

    public EZVIZDeviceIntercomComponent(IntercomComponentParam param) {
        super(param);

        initIntercom();
    }

    @Override
    public void onRecordDataCallBack(byte[] data, int length) {
        if (isStarted()) {
            handleRecordData(data, length);
        }
    }

    @Override
    public void onStatistics(int type, String s) {

    }

    @Override
    public void onPreparing() {
        // Only a notification; it does not change started or release the start latch.
        if (requestSuccessListener != null) {
            requestSuccessListener.onSuccess();
        }
    }

    @Override
    public void onData(int datatype, byte[] data, int len) {
        IntercomComponentCustomLog.info(LOG_TAG,
                " onDataCallback datatype = " + datatype + ", data = "
                        + data + ", len = " + len);

        // Audio that arrives before start succeeds or after stop is dropped rather than queued.
        if (isStarted()) {
            inputAudioData(data, len);
        }
    }

    @Override
    public void onMessage(int message, int result) {
        IntercomComponentCustomLog.info(LOG_TAG,
                "EzvizIntercom onMessageCallBack message : " + message
                        + ", result : " + result);

        // Only message 1 with a non-zero result is acted on, and only while started, so failures
        // during the start wait are left to handleMessage.
        if (message == 1) {
            if (result != 0) {
                if (isStarted()) {
                    if (exceptionListener != null) {
                        // error is set before the listener runs so the listener can read it
                        // through getError.
                        error = EzvizStreamError.getInstance().getErrorPair(result);
                        exceptionListener.onException();
                    }
                    // Stopping on a new thread lets this callback return at once instead of
                    // blocking on the lock that stopIntercom takes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stopIntercom();
                        }
                    }).start();
                }
            }
        }
    }

    private void handleRecordData(byte[] data, int length) {

    }

    @Override
    public void onCaptureDataCallBack(byte[] data, int length) {

    }

    @Override
    public void onErrorInfo(String s, String s1) {

    }

    /**
     * Blocks for up to 30 seconds and ignores the boolean from await, so the result depends only
     * on whether onStartSuccess set started. A timeout and a failure message both yield false, and
     * an interrupt returns false at once.
     */
    private boolean waitForStart() {
        try {
            Log.d(LOG_TAG, "startIntercom 1");
            startLatch = new CountDownLatch(1);
            startLatch.await(30, TimeUnit.SECONDS);
            Log.d(LOG_TAG, "startIntercom 1-1");
        } catch (InterruptedException e) {
            Log.d(LOG_TAG, "startIntercom 2");
            e.printStackTrace();
            return false;
        }
        Log.d(LOG_TAG, "startIntercom 3：" + isStarted());
        return isStarted();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean startIntercom() {
        Log.d(LOG_TAG, "开启对讲：start 1");
        synchronized (lock) {
            Log.d(LOG_TAG, "开启对讲：start 2");
            if (!super.startIntercom()) {
                Log.d(LOG_TAG, "开启对讲：失败 1");
                return false;
            }
            if(player == null) {
                Log.d(LOG_TAG, "开启对讲：失败 2");
                return false;
            }
            Log.d(LOG_TAG, "开启对讲：startVoiceTalk 3" + enabled);
            // A false return means the player refused to begin; enabled is still reset, so the
            // next attempt defaults to true.
            if (!player.startVoiceTalk(enabled)) {
                Log.d(LOG_TAG, "开启对讲：失败 3");
                enabled = true;
                return false;
            }
            enabled = true;

            Log.d(LOG_TAG, "开启对讲：startIntercom 4:");
            if (!waitForStart()) {
                // Code -1 is the base class's UnknownError default, so when no failure message
                // supplied a specific error, error pair 6 from the component's own table is used.
                if(error == null || error.getErrorCode() == -1) {
                    error = IntercomComponentError.getInstance().getErrorPair(6);
                }
                // Stops the voice talk the player may still be setting up, so a timed-out attempt
                // does not leave it running.
                player.stopVoiceTalk();
                Log.d(LOG_TAG, "开启对讲：失败 4");
                return false;
            }

            // started is normally already true from onStartSuccess; setting it here keeps the flag
            // true once this method reports success.
            setStarted(true);
            IntercomComponentCustomLog.info(LOG_TAG, "start intercom success");
            Log.d(LOG_TAG, "开启对讲：成功 5");
            return true;
        }
    }

    @Override
    public boolean stopIntercom() {
        synchronized (lock) {
            // Taking the lock makes a stop wait until any start that is still blocked on its latch
            // has finished.
            super.stopIntercom();
            Log.d(LOG_TAG, "stop 1");
            setStarted(false);
            // Detaching the no-data callback first keeps a later timeout from scheduling a second
            // stop.
            IntercomInterruptTimer.getInstance().unregister(interruptCallback);

            if (player != null) {
                Log.d(LOG_TAG, "stop 2");
                player.stopVoiceTalk();
                updateSoundState();
            }
            Log.d(LOG_TAG, "stop 3");
            return true;
        }
    }

    protected EZVIZDeviceIntercomComponentParam getDeviceParam() {
        return (EZVIZDeviceIntercomComponentParam) super.getParam();
    }

    @Override
    public void setSpeakerphoneOn(boolean on) {
        if (player == null) {
            return;
        }

        player.setSpeakerphoneOn(on);
        speakerphoneOn = on;
    }

    /**
     * Reads the three parameter groups through getDeviceParam, so the component's param must be
     * the EZVIZ type or that cast throws ClassCastException.
     */
    private void initIntercom() {
        EZVIZDeviceParam deviceParam = getDeviceParam().getDeviceParam();
        EZVIZChannelParam channelParam = getDeviceParam().getChannelParam();
        EZVIZServerParam serverParam = getDeviceParam().getServerParam();

        InitParam initParam = new InitParam();

        if (!getDeviceParam().isEnabled()) {
            initParam.iStreamInhibit = 4;
        }
        else {
            initParam.iStreamInhibit = 0;
        }

        initParam.szDevIP = deviceParam.getDevIP();
        initParam.szDevLocalIP = deviceParam.getDevLocalIP();

        initParam.iDevCmdPort = deviceParam.getDevCmdPort();
        initParam.iDevCmdLocalPort = deviceParam.getDevCmdLocalPort();
        initParam.iDevStreamPort = deviceParam.getDevStreamPort();
        initParam.iDevStreamLocalPort = deviceParam.getDevStreamLocalPort();

        initParam.iStreamType = 2;
        initParam.szDevSerial = deviceParam.getDevSerial();

        initParam.szChnlSerial = channelParam.getChannelSerial();

        if (!channelParam.isChannelIntercom()) {
            // 设备对讲
            initParam.iVoiceChannelNumber = 0;
        }
        else {
            initParam.iVoiceChannelNumber = channelParam.getChannelNo();
        }

        initParam.szHardwareCode = LocalInfo.getInstance().getHardwareCode();

        initParam.szTtsIP = deviceParam.getTtsIP();
        initParam.iTtsPort = deviceParam.getTtsPort();

        initParam.szClientSession = EZSDK.getInstance().getEZAccessToken2()
                .getAccessToken();
        initParam.szPermanetkey = deviceParam.getPermanentKey();

        initParam.szCasServerIP = deviceParam.getCasServerIP();
        initParam.iCasServerPort = deviceParam.getCasServerPort();

        // stun
        initParam.szStunIP = serverParam.getStunIP();
        initParam.iStunPort = serverParam.getStunPort();
        initParam.iClnType = 13;

        initParam.szVtmIP = deviceParam.getVtmIP();
        initParam.iVtmPort = deviceParam.getVtmPort();
        initParam.iStreamTimeOut = 15000;

        interruptCallback = new IntercomInterruptTimer.IIntercomInterruptTimerCallback() {
            @Override
            public void onTimeout() {
                onNoDataTimeout();
            }
        };

        localInfo = LocalInfo.getInstance();

        // The channel param chooses the SDK: EzvizAPI with a stream type of 2, or EZOpenSDK with
        // the serial and channel number alone.
        if (channelParam.isUseEzvizApi()) {
            player = EzvizAPI.getInstance()
                    .createPlayerWithDeviceSerial(deviceParam.getDevSerial(),
                            channelParam.getChannelNo(), 2);
        } else {
            player = EZOpenSDK.getInstance()
                    .createPlayer(deviceParam.getDevSerial(), channelParam.getChannelNo());
        }
        Log.d(LOG_TAG, "initCP1");
        Log.d(LOG_TAG, "initCP3");
        // The handler is attached after the player exists; messages posted to it are processed in
        // handleMessage on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
        player.setHandler(handler);
    }

    private void inputAudioData(byte[] data, int length) {
        // The count is reset before the length check, so even a null or short packet counts as
        // activity for the no-data timer.
        resetNoDataCount();

        // Packets under 4 bytes are dropped; a non-zero return from the audio engine is only
        // logged and is not treated as a failure.
        if (data == null || length < 4) {
            return;
        }

        int ret = audioEngine.inputData(data, length);
        if (ret != 0) {
            IntercomComponentCustomLog.debug(LOG_TAG,
                    "AudioEngine inputData failed, ret : " + ret);
        }
    }

    /**
     * Each timer tick adds one. With the timer defaults of maxNoDataCount 15 and a 1000 ms poll
     * interval, fifteen silent ticks, about 15 seconds, set error pair 5, notify the listener and
     * trigger a stop.
     */
    private void onNoDataTimeout() {
        noDataCount ++;
        if (noDataCount >= IntercomInterruptTimer.maxNoDataCount) {
            if (exceptionListener != null) {
                IntercomComponentCustomLog.info(LOG_TAG,
                        "no data, intercom exception");
                error = IntercomComponentError.getInstance().getErrorPair(5);
                exceptionListener.onException();
            }
            // stopIntercom unregisters from the timer, which joins the timer thread; calling it on
            // the timer thread that runs this callback would wait on itself, so the stop runs on a
            // fresh thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    stopIntercom();
                }
            }).start();
        }
    }

    private void resetNoDataCount() {
        noDataCount = 0;
    }

    public void setRequestSuccessListener(OnRequestSuccess requestSuccessListener) {
        this.requestSuccessListener = requestSuccessListener;
    }

    public interface OnRequestSuccess{
        void onSuccess();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d(LOG_TAG, "handleMessage:" + msg.what);
        switch (msg.what) {
            case 113:
                onStartSuccess();
                break;

            case 114:
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                // A missing ErrorInfo becomes -1, which onIntercomFailed maps to error pair 5
                // instead of an SDK error.
                onIntercomFailed(errorInfo != null ? errorInfo.errorCode : -1);
                break;

            case 115:
                resetState();
                break;

            default:
                break;
        }
        return false;
    }

    private void onStartSuccess() {
        setStarted(true);
        // The count check keeps a repeated success message from counting down twice; waitForStart
        // must already have created the latch.
        if (startLatch.getCount() > 0) {
            startLatch.countDown();
        }
    }

    /**
     * Releasing the latch makes a pending waitForStart return false at once instead of waiting out
     * the 30 seconds. The listener is notified after the talk is stopped and before started is
     * cleared.
     */
    private void onIntercomFailed(int errorCode) {
        if (errorCode == -1) {
            error = IntercomComponentError.getInstance().getErrorPair(5);
        }
        else {
            error = EzvizSdkError.getInstance().getErrorPair(errorCode);
        }

        if (startLatch.getCount() > 0) {
            startLatch.countDown();
        }
        IntercomInterruptTimer.getInstance().unregister(interruptCallback);
        if (player != null) {
            Log.d(LOG_TAG, "intercomFailed 2");
            player.stopVoiceTalk();
        }
        if (exceptionListener != null) {
            exceptionListener.onException();
        }
        resetState();
    }

    private void resetState() {
        updateSoundState();
        setStarted(false);
    }

    private void updateSoundState() {
        if (player != null) {
            // Mirrors the app-wide sound setting from LocalInfo onto the player.
            if (localInfo.isSoundOpen()) {
                player.openSound();
            } else {
                player.closeSound();
            }
        }
    }
}
