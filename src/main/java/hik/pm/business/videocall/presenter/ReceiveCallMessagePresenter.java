/*
 * Runs the incoming video-call screen. It handles ringing, the answer step, unlocking, live
 * preview, capture and recording, and the teardown when the call ends. The constructor reads the
 * lock and screen state, registers for proximity readings and remote-call callbacks, and starts
 * the ringtone; init then derives the title, lock count and live-play flags from the device and
 * caller info kept in the CallBusiness singleton. A single Runnable posted on the handler drives
 * both the 30-tick ring timeout and the 90-tick talk limit, choosing its counter from the shared
 * session status. Answering and exiting split on whether the device supports ISAPI: those devices
 * use RxJava chains, and the others use blocking calls in AsyncTasks. Callers are expected to run
 * the constructor, init (with the Application) and setWindowDisplay before preview, answer or
 * exit.
 */
package hik.pm.business.videocall.presenter;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;

import com.dalsabex.cmp.business.videocall.R;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.videocall.model.business.door.AccessControlBusiness;
import hik.pm.business.videocall.model.business.session.CallBusiness;
import hik.pm.business.videocall.model.constant.SessionConstant;
import hik.pm.business.videocall.model.doorbellbusiness.CallApiModel;
import hik.pm.business.videocall.model.entity.CallerInfo;
import hik.pm.business.videocall.model.entity.Device;
import hik.pm.business.videocall.model.error.SubStatusCode;
import hik.pm.business.videocall.model.error.VideoCallException;
import hik.pm.business.videocall.ui.InputVerifyCodeDialog;
import hik.pm.business.videocall.util.VideoCallError;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.intercom.component.IIntercomComponent;
import hik.pm.service.intercom.component.IntercomComponent;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.base.BaseXmlObserver;
import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.service.isapi.error.ISAPIException;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.manager.StreamPasswordManager;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusCustomEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

/**
 * Gets live-play results from the window display once setWindowDisplay registers it, and proximity
 * readings once the constructor registers it with the sensor manager.
 */
public class ReceiveCallMessagePresenter extends LivePlayCallbackHandler implements SensorEventListener, IReceiveCallMessageContract.IReceiveCallMessagePresenter {
    private IReceiveCallMessageContract.IReceiveCallMessageView view;
    /**
     * Read from CallBusiness once in the constructor; answerCall, handleExit and the unlock task
     * dereference it without a null check, so they assume a call device is present.
     */
    private Device device = null;
    /**
     * Set by init only when a video-intercom device has no caller info in CallBusiness.
     */
    private boolean callerInfoMissing = false;
    /**
     * Created lazily by playRingtone and nulled by stopRingtone, so a second stop call does
     * nothing.
     */
    private MediaPlayer ringPlayer;
    private String callTitle = "";
    /**
     * Starts false; init sets it true and may clear it by caller type. While it is false,
     * startPreview does nothing and endLivePlay skips stopping playback.
     */
    private boolean livePlayEnabled = false;
    /**
     * Filled by init from caller info; it is forced to 1 for access-control devices and for some
     * intercom types that report 0.
     */
    private int lockNum = 0;
    /**
     * True when the device category matches none of the three categories that init handles; such
     * calls run no talk-time countdown after answering.
     */
    private boolean unknownDevice = false;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Last audio state sent to CallBusiness; setAudioEnabled compares against it so that only real
     * changes are forwarded.
     */
    private boolean intercomEnabled = false;
    /**
     * The caller's device number from caller info, or -1 when it is not known; the gateway unlock
     * receives it as the sub-device number.
     */
    private int deviceNo = -1;
    /**
     * Created in the constructor on that thread's Looper, so timer ticks and reposted intercom
     * failures all run on that thread.
     */
    private Handler handler = null;
    private AugustusWindowDisplay windowDisplay = null;
    /**
     * True when the keyguard was showing or the screen was off at construction; the view clears it
     * through clearScreenLocked.
     */
    private boolean screenLocked = false;
    /**
     * Set by the remote end-session callback. The answer paths check it so they dismiss the screen
     * instead of showing the intercom, and the exit code checks it so no hang-up or reject is sent
     * after the remote end has left.
     */
    private boolean remoteEndSession = false;
    private boolean answerHandled = false;
    /**
     * Set true by onPlaySuccess only while the view is active, and cleared by endLivePlay; capture
     * and toggleRecord do nothing until live play has succeeded.
     */
    private boolean recording = false;
    private int waitSeconds = 0;
    private int speakSeconds = 0;
    /**
     * Proximity screen-off lock; it is acquired only in onSensorChanged during intercom.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Set when the proximity sensor turned the screen off; stays true until the view calls
     * resetScreenOff.
     */
    private boolean screenOff = false;
    /**
     * One-second tick shared by the ring and talk phases. It reads the session status from
     * CallBusiness on every tick and stops reposting itself once the status is neither WAIT_ANSWER
     * nor INTERCOM.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            SessionConstant.SESSION_STATUS sessionStatus = CallBusiness.getInstance().getSessionStatus();
            LogUtil.info("ReceiveCallMessagePresenter", "session status is " + sessionStatus);
            if (sessionStatus == SessionConstant.SESSION_STATUS.WAIT_ANSWER) {
                waitSeconds++;
                LogUtil.info("ReceiveCallMessagePresenter", "wait answer second : " + waitSeconds);
                view.showCallStatus(waitSeconds);
                // Example: startWaitAnswerTimer posts the first tick at 1 s, so tick 30 lands
                // about 30 s later, sets ANSWER_TIME_OUT and posts nothing more.
                if (waitSeconds >= 30) {
                    LogUtil.info("ReceiveCallMessagePresenter", "wait answer time out");
                    CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.ANSWER_TIME_OUT);
                    view.showAnswerTimeOut();
                } else {
                    handler.postDelayed(this, 1000);
                }
            } else if (sessionStatus == SessionConstant.SESSION_STATUS.INTERCOM) {
                // Talk phase; speakSeconds is zeroed by whichever answer path reached intercom
                // before the first tick is posted.
                ++speakSeconds;
                LogUtil.info("ReceiveCallMessagePresenter", "speak second : " + speakSeconds);
                view.showCountdown(speakSeconds);
                // After 90 ticks, about ninety seconds of talk, only the view is told; the session
                // status is left as INTERCOM and no further tick is posted.
                if (speakSeconds >= 90) {
                    // talk time out
                    LogUtil.info("ReceiveCallMessagePresenter", "speak time out");
                    view.showIdle();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }

        }
    };
    /**
     * Reposts the failure through handler so that the view is updated on the handler's thread,
     * whatever thread raised it. Both answer paths register it, and handleExit clears it.
     */
    private IIntercomComponent.IntercomExceptionListener intercomExceptionListener = new IIntercomComponent.IntercomExceptionListener() {
        @Override
        public void onException() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.showAnswerFailed();
                }
            });
        }
    };
    /**
     * Registered in the constructor and removed in handleExit.
     */
    private CallBusiness.IRemoteCallMessageCallback remoteCallMessageCallback = new CallBusiness.IRemoteCallMessageCallback() {
        @Override
        public void onCallMessage() {
            view.showLivePlay();
        }
    };
    /**
     * If the remote end hangs up while the status is ANSWERING, the screen stays up; the pending
     * answer result sees remoteEndSession, hides the loading indicator and then dismisses.
     */
    private CallBusiness.IRemoteEndSessionCallback remoteEndSessionCallback = new CallBusiness.IRemoteEndSessionCallback() {
        @Override
        public void onEndSession() {
            remoteEndSession = true;
            SessionConstant.SESSION_STATUS session_status =
                    CallBusiness.getInstance().getSessionStatus();
            if (session_status != SessionConstant.SESSION_STATUS.ANSWERING) {
                view.dismissLivePlay();
            }
        }
    };
    /**
     * Holds the ISAPI answer and intercom subscriptions so destroy can cancel them; after dispose,
     * RxJava disposes any Disposable added later immediately.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Binds itself to the view first, because every later step reads the view's Context. new
     * Handler() needs a Looper on the constructing thread. Ringing starts here, before init runs.
     */
    public ReceiveCallMessagePresenter(IReceiveCallMessageContract.IReceiveCallMessageView callMessageView) {
        this.view = callMessageView;
        view.setPresenter(this);

        PowerManager powerManager = (PowerManager) view.getContext()
                .getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) view.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        boolean isScreenLock = keyguardManager.inKeyguardRestrictedInputMode();
        // isInteractive exists from API 20; older releases fall back to isScreenOn.
        boolean isScreenOn = Build.VERSION.SDK_INT >= 20 ? powerManager.isInteractive() :
                powerManager.isScreenOn();
        LogUtil.info("ReceiveCallMessagePresenter", "screen locked : " + isScreenLock);
        LogUtil.info("ReceiveCallMessagePresenter", "screen on : " + isScreenOn);
        // A showing keyguard or a dark screen each count as locked.
        if (isScreenLock || !isScreenOn) {
            screenLocked = true;
        }
        device = CallBusiness.getInstance().getDevice();
        handler = new Handler();
        sensorManager = (SensorManager) view.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Devices with no proximity sensor skip registration; handleExit unregisters only when
            // both the manager and the sensor exist.
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor != null) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        // While this lock is held, the screen turns off when something is near the sensor. With
        // reference counting off, a single release drops it however many acquires came before, so
        // destroy, handleExit and setAudioEnabled can each release it.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.getClass()
                .getCanonicalName());
        wakeLock.setReferenceCounted(false);
        // Both callbacks stay registered until handleExit removes them.
        CallBusiness.getInstance().registerRemoteCallMessageCallback(remoteCallMessageCallback);
        CallBusiness.getInstance().registerRemoteEndSessionCallback(remoteEndSessionCallback);
        playRingtone();
    }

    /**
     * Expects args[0] to be the Application; an empty array or another type throws before any
     * field is reset. Every derived field is reset first and then refilled from the device
     * category and, for video-intercom devices, from CallBusiness caller info.
     */
    @Override
    public void init(Object... args) {
        IntercomComponent.init((Application) args[0]);
        callerInfoMissing = false;
        callTitle = "";
        // The device name is the default title; intercom types that no case below matches keep it.
        if (device != null) {
            callTitle = device.getDeviceName();
        }
        deviceNo = -1;
        livePlayEnabled = true;
        lockNum = 0;
        unknownDevice = false;
        if (device != null) {
            DeviceCategory deviceCategory = device.getDeviceCategory();
            if (deviceCategory == DeviceCategory.VIDEO_INTERCOM) {
                CallerInfo deviceInfo = CallBusiness.getInstance().getCallerInfo();
                if (deviceInfo != null) {
                    deviceNo = deviceInfo.getDeviceNo();
                    lockNum = deviceInfo.getLockNum();
                    byte deviceType = deviceInfo.getDeviceType();
                    // Types 7 and above turn live play off, except type 10. deviceType is a signed
                    // byte, so a negative value counts as below 7 and leaves live play on.
                    if (deviceType >= 7 && deviceType != 10) {
                        livePlayEnabled = false;
                    }
                    // Types 1, 4, 5 and 6 always get at least one lock: a reported count of 0
                    // becomes 1, and any other count is kept.
                    if (deviceType == 1
                            || (deviceType >= 4 && deviceType <= 6)) {
                        if (lockNum == 0) {
                            lockNum = 1;
                        }
                    }
                    if (deviceType == 10) { // 可视门铃
                        callTitle = String.format(view.getContext().getResources()
                                        .getString(R.string.business_video_call_kDoorbellDeviceCallTitle),
                                deviceInfo.getZoneNo(), deviceInfo.getBuildingNo(),
                                deviceInfo.getUnitNo(),
                                deviceInfo.getDeviceNo());
                    } else {
                        // Types 0, 7, 8, 9 and 11 and above hit no case and keep the device name
                        // as the title.
                        switch (deviceType) {
                            case 1:
                                callTitle = String.format(view.getContext().getResources()
                                                .getString(R.string.business_video_call_kOutdoorDeviceCallTitle),
                                        deviceInfo.getZoneNo(), deviceInfo.getBuildingNo(),
                                        deviceInfo.getUnitNo(),
                                        deviceInfo.getDeviceNo());
                                break;
                            case 2:
                                callTitle = String.format(view.getContext().getResources()
                                                .getString(R.string.business_video_call_kManageDeviceCallTitle),
                                        deviceInfo.getZoneNo(),
                                        deviceInfo.getDeviceNo());
                                break;
                            case 3:
                                // The floor and device numbers are merged into one room number:
                                // floor 5 and device 2 give 5 * 100 + 2 = 502.
                                callTitle = String.format(view.getContext().getResources()
                                                .getString(R.string.business_video_call_kIndoorDeviceCallTitle),
                                        deviceInfo.getZoneNo(), deviceInfo.getBuildingNo(),
                                        deviceInfo.getUnitNo(),
                                        deviceInfo.getFloorNo() * 100 + deviceInfo.getDeviceNo());
                                break;
                            case 4:
                                callTitle = String.format(view.getContext().getResources()
                                                .getString(R.string.business_video_call_kWallDeviceCallTitle),
                                        deviceInfo.getZoneNo(), deviceInfo.getDeviceNo());
                                break;
                            case 5:
                                callTitle = String.format(view.getContext().getResources()
                                                .getString(R.string.business_video_call_kVillaOutdoorDeviceCallTitle),
                                        deviceInfo.getZoneNo(), deviceInfo.getBuildingNo(),
                                        deviceInfo.getUnitNo(),
                                        deviceInfo.getDeviceNo());
                                break;
                            case 6:
                                callTitle = String.format(view.getContext().getResources()
                                                .getString(R.string.business_video_call_kSecondaryConfirmDeviceCallTitle),
                                        deviceInfo.getZoneNo(), deviceInfo.getBuildingNo(),
                                        deviceInfo.getUnitNo(),
                                        deviceInfo.getDeviceNo());
                                break;
                        }
                    }
                } else {
                    // The title stays the device name, deviceNo stays -1 and lockNum stays 0.
                    callerInfoMissing = true;
                }
            } else if (deviceCategory == DeviceCategory.ACCESS_CONTROL) {
                // Access-control devices always offer exactly one lock.
                lockNum = 1;
            } else if (deviceCategory == DeviceCategory.DOORBELL) { // 可视门铃
                // do nothing
            } else {
                unknownDevice = true;
            }
        }

        // Resets the shared verify-code dialog singleton for this call; endLivePlay releases it at
        // exit.
        InputVerifyCodeDialog.getInstance().reset();
    }

    /**
     * Loops the raw ring resource. reset() puts a reused player back to idle so setDataSource is
     * allowed on it, and prepare() runs synchronously. Failures are only printed and the call goes
     * on without sound. The descriptor is closed afterwards either way.
     */
    private void playRingtone() {
        AssetFileDescriptor afd = view.getContext().getResources()
                .openRawResourceFd(R.raw.ring);

        try {
            if (ringPlayer == null) {
                ringPlayer = new MediaPlayer();
            }
            ringPlayer.reset();
            ringPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            ringPlayer.setLooping(true);
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (afd != null) {
                afd.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Stops only a playing player, then releases it and drops the reference, so the next
     * playRingtone builds a new one. It is called from answerCall, destroy and handleExit.
     */
    private void stopRingtone() {
        if (ringPlayer != null) {
            if (ringPlayer.isPlaying()) {
                try {
                    ringPlayer.stop();
                } catch (IllegalStateException e) {
                }
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @Override
    public boolean isScreenLocked() {
        return screenLocked;
    }

    @Override
    public void clearScreenLocked() {
        screenLocked = false;
    }

    @Override
    public boolean isCallerInfoMissing() {
        return callerInfoMissing;
    }

    @Override
    public String getCallTitle() {
        return callTitle;
    }

    @Override
    public boolean isLivePlayEnabled() {
        return livePlayEnabled;
    }

    @Override
    public int getLockNum() {
        return lockNum;
    }

    @Override
    public boolean isUnknownDevice() {
        return unknownDevice;
    }

    /**
     * Stops the ringtone and timer, releases the wake lock and disposes the answer subscriptions.
     * Unlike handleExit, it leaves the sensor listener and the CallBusiness callbacks registered.
     */
    @Override
    public void destroy() {
        stopRingtone();
        handler.removeCallbacks(countdownTask);
        wakeLock.release();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * The first tick comes one second after this call.
     */
    @Override
    public void startWaitAnswerTimer() {
        waitSeconds = 0;
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Must run before startPreview, refreshLivePlay and handleExit, which use windowDisplay
     * without a null check. The refresh button restarts play only while the view is active, and
     * hides the intercom controls first.
     */
    @Override
    public void setWindowDisplay(AugustusWindowDisplay windowDisplay) {
        this.windowDisplay = windowDisplay;
        this.windowDisplay.getLivePlayController().setLivePlayCallback(this);
        this.windowDisplay.setOnCenterBtnClickListener(new IAugustusWindowDisplayCallback.OnCenterBtnClickListener() {
            @Override
            public void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE window_center_btn_type,
                          View v) {
                if (window_center_btn_type == WINDOW_CENTER_BTN_TYPE.REFRESH) {
                    if (view.isActive()) {
                        view.hideIntercom();
                        windowDisplay.getLivePlayController().restartPlay();
                    }
                }
            }
        });

    }

    /**
     * Returns silently when init turned live play off or there is no device. Results arrive later
     * in onPlaySuccess or onPlayFail.
     */
    @Override
    public void startPreview() {
        if (!livePlayEnabled) {
            return;
        }

        if (device == null) {
            return;
        }
        String devicesn = device.getDeviceSerial();
        int videoChannelNo = device.getChannelNo();
        int sipChannelNo = videoChannelNo;
        // Video-intercom devices use the fixed value 65534 as the second channel; all other
        // devices reuse the video channel.
        if (device.getDeviceCategory() == DeviceCategory.VIDEO_INTERCOM) {
            sipChannelNo = 65534;
        }
        AugustusCustomEZVIZParam ezvizParam = new AugustusCustomEZVIZParam(devicesn,
                videoChannelNo, sipChannelNo, "");
        AugustusPlayView playView = new AugustusPlayView(windowDisplay.getSurfaceView());
        LivePlayParam livePlayParam = new LivePlayParam(playView, ezvizParam);
        windowDisplay.getLivePlayController().startLivePlay(livePlayParam);
        windowDisplay.getLivePlayController().startPlay();

    }

    /**
     * Needs a successful live play (the recording flag) and a window display; the outcome comes
     * back through onCaptureSuccess or onCaptureFail.
     */
    @Override
    public void capture() {
        if (!recording) {
            return;
        }

        if (windowDisplay == null) {
            return;
        }
        ILivePlayController ILivePlayController = windowDisplay.getLivePlayController();
        if (ILivePlayController != null) {
            ILivePlayController.capturePicture(false);

        }
    }

    /**
     * Switches on the controller's own recording state. Stopping hides the recording icon at once.
     * Starting only updates the button; the icon appears later in onRecordCoverSuccess, and
     * onStartRecordFail or onStorageInsufficient revert the button.
     */
    @Override
    public void toggleRecord() {
        if (!recording) {
            return;
        }

        if (windowDisplay == null) {
            return;
        }
        final ILivePlayController ILivePlayController = windowDisplay.getLivePlayController();
        if (ILivePlayController == null) {
            return;
        }
        if (ILivePlayController.isRecording()) {
            ILivePlayController.stopRecord();
            windowDisplay.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
            view.showRecordState(false);
        } else {
            ILivePlayController.startRecord();
            view.showRecordState(true);
        }

    }

    /**
     * Unlike the refresh button, this restarts play without checking the view or hiding the
     * intercom controls.
     */
    @Override
    public void refreshLivePlay() {
        windowDisplay.getLivePlayController().restartPlay();
    }

    /**
     * The ringtone stops before either path. ISAPI devices check the call status and then send the
     * answer signal; other devices make a blocking answer call on the thread-pool executor, so it
     * can run alongside an unlock task. device must not be null here.
     */
    @Override
    public void answerCall() {
        stopRingtone();
        if (device.isSupportIsapi()) {
            requestAnswerCall(device.getDeviceSerial());
        } else {
            AnswerCallAsyncTask answerTask = new AnswerCallAsyncTask();
            answerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Devices that are not video intercoms send no unlock here; the call screen is just hidden.
     * Intercom devices unlock the gateway with the caller's device number, which is -1 when caller
     * info was missing.
     */
    @Override
    public void unlock(int unlockType) {
        if (device != null) {
            if (device.getDeviceCategory() != DeviceCategory.VIDEO_INTERCOM) {
                view.hideCallScreen();
            } else {
                UnlockAsyncTask unlockTask = new UnlockAsyncTask(unlockType, deviceNo, "");
                unlockTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

    }

    /**
     * Passes -1 for both the type and the number; the task picks the door or smart-lock path from
     * the device category.
     */
    @Override
    public void unlockWithPassword(String password) {
        UnlockAsyncTask unlockAsyncTask = new UnlockAsyncTask(-1, -1, password);
        unlockAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sound opens even when the view is gone, but the flag and the speaker state change only while
     * it is active, so capture and record stay off for a play that finished after the screen
     * closed.
     */
    @Override
    public void onPlaySuccess(IAugustusWindowDisplayProxy proxy) {
        proxy.getLivePlayController().openSound();
        if (view.isActive()) {
            recording = true;
            view.showSpeakerState(true);
        }
    }

    /**
     * Only the speaker indicator changes; the recording flag keeps whatever value it had.
     */
    @Override
    public void onPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair response) {
        if (view.isActive()) {
            view.showSpeakerState(false);
        }
    }

    @Override
    public void onCaptureSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
        MediatorProxy.saveCapturePicture(captureParam);
    }

    /**
     * The failure text is shown only while the view is active.
     */
    @Override
    public void onCaptureFail(IAugustusWindowDisplayProxy proxy, ErrorPair response) {
        if (!view.isActive()) {
            return;
        }
        view.showToast(response.getDescription());

    }

    @Override
    public void onStartRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam) {
        MediatorProxy.setRecordParam(recordParam);
    }

    /**
     * Shows the recording icon only while the flag is set, so a cover that arrives after
     * endLivePlay leaves the window without the icon.
     */
    @Override
    public void onRecordCoverSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
        // The thumbnail is saved on every path.
        MediatorProxy.saveRecordThumbnail(captureParam);
        if (recording) {
            proxy.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }
    }

    /**
     * Reverts the button that toggleRecord switched on before the start was confirmed.
     */
    @Override
    public void onStartRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair response) {
        if (!view.isActive()) {
            return;
        }
        if (recording) {
            view.showRecordState(false);
            view.showToast(response.getDescription());
        }
    }

    @Override
    public void onStopRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam, CaptureParam captureParam) {
        MediatorProxy.setRecordParam(recordParam);
        MediatorProxy.saveRecordThumbnail(captureParam);
    }

    /**
     * Same revert as a failed start, plus hiding the recording icon; only done while live play is
     * flagged as running.
     */
    @Override
    public void onStorageInsufficient(IAugustusWindowDisplayProxy proxy) {
        if (recording) {
            view.showToast(view.getContext().getString(R.string.business_video_call_kRecordNoSpace));
            view.showRecordState(false);
            proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }
    }

    @Override
    public void onStopRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair response) {

    }

    /**
     * Clears the center button when the player asks to stop.
     */
    @Override
    public void onRequestStop(IAugustusWindowDisplayProxy proxy) {
        proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.NONE);
    }

    @Override
    public void onPlayIdle(IAugustusWindowDisplayProxy proxy) {

    }

    /**
     * Local resources go first: ringtone, timer, listeners, sensor and wake lock, so that no later
     * callback reaches the view. Audio is muted if the call is in intercom, then CallBusiness is
     * released and live play ends with the session data cleared. The final device notice splits
     * like answerCall: ISAPI devices go through resetCallStatus, and others go through
     * HandleExitAsyncTask on a worker thread.
     */
    @Override
    public void handleExit() {
        GaiaLog.info("ReceiveCallMessagePresenter", "handle exit");
        stopRingtone();
        handler.removeCallbacks(countdownTask);
        CallBusiness.getInstance().setIntercomExceptionListener((IIntercomComponent.IntercomExceptionListener) null);
        CallBusiness.getInstance().unregisterRemoteCallMessageCallback(remoteCallMessageCallback);
        CallBusiness.getInstance().unregisterRemoteEndSessionCallback(remoteEndSessionCallback);
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(this);
        }
        wakeLock.release();

        SessionConstant.SESSION_STATUS session_status =
                CallBusiness.getInstance().getSessionStatus();
        GaiaLog.info("VideoCallTrace", "handle exit, sessionStatus=" + session_status.name());
        // Audio is turned off before CallBusiness.release while the session still reports
        // INTERCOM.
        if (session_status == SessionConstant.SESSION_STATUS.INTERCOM) {
            CallBusiness.getInstance().setAudioEnabled(false);
        }
        CallBusiness.getInstance().release();
        endLivePlay(true);
        // device must not be null here, as in answerCall.
        if (device.isSupportIsapi()) {
            resetCallStatus();
        } else {
            new HandleExitAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Acts only during intercom, so the ringing and answering phases never turn the screen off.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (CallBusiness.getInstance().getSessionStatus()
                != SessionConstant.SESSION_STATUS.INTERCOM) {
            return;
        }
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of exactly 0 is treated as near; any other value is treated as far.
            if (its[0] == 0.0) {
                if (!wakeLock.isHeld()) {
                    LogUtil.info("ReceiveCallMessagePresenter", "turn screen off");
                    screenOff = true;
                    // setAudioEnabled(false) releases the wake lock if it is held, so the acquire
                    // has to come after it; the reverse order would drop the lock just taken.
                    setAudioEnabled(false);
                    wakeLock.acquire();
                }
            } else {
                // Far again: the screen comes back and audio resumes, but screenOff stays true
                // until the view calls resetScreenOff.
                if (wakeLock.isHeld()) {
                    LogUtil.info("ReceiveCallMessagePresenter", "turn screen on");
                    wakeLock.release();
                    setAudioEnabled(true);
                }
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Disabling also releases the proximity lock. The XOR forwards only changes: with
     * intercomEnabled false and enabled true it gives true, so true is sent; a second true gives
     * false and nothing is sent.
     */
    @Override
    public void setAudioEnabled(boolean enabled) {
        if (!enabled) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        if (intercomEnabled ^ enabled) {
            intercomEnabled = enabled;
            CallBusiness.getInstance().setAudioEnabled(intercomEnabled);
        }
    }

    @Override
    public boolean isScreenOff() {
        return screenOff;
    }

    @Override
    public void resetScreenOff() {
        screenOff = false;
    }

    /**
     * The recording flag is cleared first so that late record callbacks leave the UI alone.
     * Recording is stopped before live play. With destroySession, the dialog and stream-password
     * singletons are cleared and clearLivePlay runs even when live play was off, so windowDisplay
     * must be set.
     */
    private void endLivePlay(boolean destroySession) {
        recording = false;
        ILivePlayController ILivePlayController = windowDisplay.getLivePlayController();
        if (livePlayEnabled && ILivePlayController != null) {
            if (ILivePlayController.isRecording()) {
                ILivePlayController.stopRecord();
            }

            ILivePlayController.stopLivePlay();
        }

        if (destroySession) {
            InputVerifyCodeDialog.getInstance().release();
            StreamPasswordManager.getInstance().clearAll();
            windowDisplay.getLivePlayController().clearLivePlay();
        }
    }

    /**
     * Checks the device's call status before answering. The upper subscribeOn(io) decides where
     * the request runs; the later subscribeOn(mainThread) makes doOnSubscribe run on the main
     * thread, so the loading UI, the timer removal and the ANSWERING status are all in place
     * before the request goes out.
     */
    private void requestAnswerCall(final String devSerial) {
        ObservableHelper.parseJsonWithHandler(CallApiModel.getInstance().getCallStatus(devSerial), Map.class, null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        String text = view.getContext().getString(R.string.business_video_call_kAnswering);
                        view.showLoading(text);

                        // Removing the ring tick here keeps a tick that is already queued from
                        // reporting a timeout while the answer is in flight.
                        handler.removeCallbacks(countdownTask);
                        CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.ANSWERING);
                        CallBusiness.getInstance().setIntercomExceptionListener(intercomExceptionListener);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<Map, String>() {
                    @Override
                    public String apply(Map map) throws Exception {
                        GaiaLog.info("VideoCallTrace", "getCallStatus response:" + map.toString());
                        // Expects a CallStatus object holding a status string; the string alone is
                        // passed on to the main thread.
                        Map callStatusMap = (Map) map.get("CallStatus");
                        return (String) callStatusMap.get("status");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseXmlObserver<String>(null) {
                    @Override
                    public void onStart(Disposable d) {
                        // Added so destroy cancels a request still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(String status) {
                        GaiaLog.info("VideoCallTrace", "getCallStatus:" + status);
                        if (!view.isActive()) {
                            return;
                        }
                        // A remote hang-up is checked before the status, so the screen closes
                        // whatever the device reported.
                        if (remoteEndSession) {
                            GaiaLog.info("VideoCallTrace", "mIsRemoteEndSession:" + remoteEndSession);
                            view.hideLoading();
                            view.dismissLivePlay();
                            return;
                        }

                        // Only "ring" goes on to startIntercom; "onCall" shows the busy message,
                        // and any other status shows the no-call message. Both of those set
                        // ANSWER_FAILED.
                        if ("onCall".equals(status)) {
                            view.hideLoading();
                            CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS
                                    .ANSWER_FAILED);
                            view.showDeviceName(view.getContext().getString(R.string.business_video_call_kErrorIsCallingNow));
                        } else if ("ring".equals(status)) {
                            startIntercom();
                        } else {
                            view.hideLoading();
                            CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS
                                    .ANSWER_FAILED);
                            view.showDeviceName(view.getContext().getString(R.string.business_video_call_kErrorNoCalling));
                        }
                    }

                    @Override
                    public void onFailure(BaseHttpError error) {
                        GaiaLog.error("VideoCallTrace", "code=" + error.getErrorCode() + ", msg=" + error.getErrorMessage());
                        if (!view.isActive()) {
                            return;
                        }
                        CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS
                                .ANSWER_FAILED);
                        view.hideLoading();
                        view.showDeviceName(error.getErrorMessage());
                    }
                });
    }

    /**
     * Sends the answer signal, and concatMap starts the intercom only after the signal response
     * arrives. Both run on io, and the result is handled on the main thread.
     */
    private void startIntercom() {
        Disposable disposable = CallBusiness.getInstance()
                .sendCallSignal("answer")
                .concatMap(new Function<ResponseStatus, ObservableSource<Boolean>>() {

                    @Override
                    public ObservableSource<Boolean> apply(ResponseStatus responseStatus) throws Exception {
                        GaiaLog.info("VideoCallTrace", "sendCallSignal answer success");
                        return CallBusiness.getInstance().startIntercom();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        GaiaLog.info("VideoCallTrace", "startIntercom success");
                        // If the view is gone, this returns before setting INTERCOM, so the status
                        // stays ANSWERING.
                        if (!view.isActive()) {
                            return;
                        }

                        // 开启对讲成功
                        CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.INTERCOM);
                        view.hideLoading();
                        // The status is already INTERCOM here, so handleExit later stops the
                        // intercom and resets without sending a hang-up.
                        if (remoteEndSession) {
                            view.dismissLivePlay();
                            return;
                        }
                        windowDisplay.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.SPEAKING_ICON);
                        // 开始倒计时
                        speakSeconds = 0;
                        // Unknown device categories get no talk-time limit.
                        if (!unknownDevice) {
                            handler.postDelayed(countdownTask, 1000);
                        }
                        view.showIntercom();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        GaiaLog.error("VideoCallTrace", "接听失败");
                        throwable.printStackTrace();
                        // ANSWER_FAILED is set even when the view is gone, unlike the success
                        // path.
                        CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.ANSWER_FAILED);
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        // The generic failure text is used unless the error carries its own
                        // description.
                        String errorMessage = view.getContext().getString(R.string.business_video_call_kErrorAnswerFailure);
                        if (throwable instanceof VideoCallException) {
                            errorMessage = ((VideoCallException) throwable).getErrorPair().getDescription();
                        } else if (throwable instanceof ISAPIException) {
                            ISAPIException isapiException = ((ISAPIException) throwable);
                            // Only custom ISAPI exceptions map their sub-status to a numeric code
                            // and a VideoCallError description; other exceptions keep the generic
                            // text.
                            if (isapiException.isCustom()) {
                                String subStatusCode = isapiException.getSubStatusCode();
                                int subStatusCodeNum = SubStatusCode.Companion.getCodeBySubStatus(subStatusCode);
                                errorMessage = VideoCallError.getInstance().getErrorPair(subStatusCodeNum).getDescription();
                            }
                        }

                        view.showDeviceName(errorMessage);

                    }
                });

        disposables.add(disposable);
    }

    /**
     * Blocking answer path for devices without ISAPI; its UI steps run on the main thread and
     * answerCall runs on a worker thread.
     */
    class AnswerCallAsyncTask extends AsyncTask<Void, Void, Boolean> {

        ErrorPair answerError;

        @Override
        protected void onPreExecute() {
            String text = view.getContext().getString(R.string.business_video_call_kAnswering);
            view.showLoading(text);

            // The ring tick is removed before the worker sets ANSWERING, so no queued tick can
            // time the call out in between.
            handler.removeCallbacks(countdownTask);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            GaiaLog.info("ReceiveCallMessagePresenter", "current is answering");
            CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.ANSWERING);
            CallBusiness.getInstance().setIntercomExceptionListener(intercomExceptionListener);
            // Blocks the worker until the device answers or fails.
            boolean result = CallBusiness.getInstance().answerCall();
            if (!result) {
                // The error is read on the same worker thread, right after the failed call.
                answerError = GaiaError.getCurrentError();
                GaiaLog.error("VideoCallTrace", "answer call failed : " + "errorType = " + answerError.getErrorType() + ", " + "errorCode = " + answerError.getErrorCode());

                CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.ANSWER_FAILED);
            } else {
                GaiaLog.info("ReceiveCallMessagePresenter", "answer call success");
                // Unlike startIntercom, INTERCOM is set here whether or not the view is still
                // active.
                CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.INTERCOM);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            onAnswerResult(result);
        }

        /**
         * Does nothing once the view is gone. A remote hang-up wins over both the success and the
         * failure result.
         */
        protected void onAnswerResult(Boolean result) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            if (remoteEndSession) {
                view.dismissLivePlay();
                return;
            }

            if (!result) {
                // 接听失败
                int deviceStatus = CallBusiness.getInstance().getDeviceCallStatus(false);
                String errorMsg;
                if (deviceStatus == 1) {
                    errorMsg = view.getContext().getString(R.string.business_video_call_kErrorNoCalling);
                } else if (deviceStatus == 3) {
                    errorMsg = view.getContext().getString(R.string.business_video_call_kErrorIsCallingNow);
                } else {
                    errorMsg = answerError.getDescription();
                }
                view.showDeviceName(errorMsg);
            } else { // 开启对讲成功
                // Same success steps as startIntercom: speaking icon, talk counter reset to 0,
                // countdown unless the device is unknown, then the intercom controls.
                windowDisplay.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.SPEAKING_ICON);
                // 开始倒计时
                speakSeconds = 0;
                if (!unknownDevice) {
                    handler.postDelayed(countdownTask, 1000);
                }
                view.showIntercom();
            }
        }
    }

    /**
     * One unlock attempt; the fields carry the arguments from unlock or unlockWithPassword into
     * the worker thread.
     */
    class UnlockAsyncTask extends AsyncTask<Void, Void, Boolean> {
        int unlockType;
        int unlockNo;
        String password;
        ErrorPair errorPair;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            String text = view.getContext().getString(R.string.business_video_call_kOpeningDoor);
            view.showLoading(text);
        }

        UnlockAsyncTask(int unlockType, int unlockSubDevNo, String password) {
            this.unlockType = unlockType;
            this.unlockNo = unlockSubDevNo;
            this.password = password;
        }

        /**
         * Video intercoms unlock the gateway by type and number, access-control devices open with
         * the password, and every other category goes through the smart-lock API looked up from
         * Gaia.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean success = false;

            DeviceCategory deviceCategory = device.getDeviceCategory();
            if (deviceCategory == DeviceCategory.VIDEO_INTERCOM) {
                success = AccessControlBusiness.getInstance().unlockGateway(device, unlockType, unlockNo);
            } else if (deviceCategory == DeviceCategory.ACCESS_CONTROL) {
                success = AccessControlBusiness.getInstance().openDoorWithPassword(
                        device, password);
            } else {
                Gaia.getInstance();
                ISmartLockApi smartLockApi = Gaia.getApi(ISmartLockApi.class);
                // With no smart-lock API registered, success stays false and the current Gaia
                // error is reported.
                if (smartLockApi != null) {
                    success = smartLockApi.unlock(device.getDeviceSerial(), password);
                }
            }

            if (!success) {
                // errorPair is filled only on failure, and onUnlockResult reads it only then.
                errorPair = GaiaError.getCurrentError();
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            onUnlockResult(result);
        }

        /**
         * Does nothing once the view is gone; otherwise it hides the loading indicator shown by
         * onPreExecute.
         */
        protected void onUnlockResult(Boolean result) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            if (!result) {
                if (device.getDeviceCategory() == DeviceCategory.ACCESS_CONTROL) {
                    String type = errorPair.getErrorType();
                    int code = errorPair.getErrorCode();
                    // For access-control devices, a VideoCallError of code 5 switches the screen
                    // back to waiting for an answer instead of showing a toast.
                    if (type.equals(VideoCallError.getInstance().getErrorType())) {
                        if (code == 5) {
                            view.showWaitingAnswer();
                        } else {
                            view.showToast(errorPair.getDescription());
                        }
                    } else {
                        view.showToast(errorPair.getDescription());
                    }
                } else {
                    view.showToast(errorPair.getDescription());
                }
            } else {
                // Success text goes through showErrorMessage.
                String text = view.getContext().getString(R.string.business_video_call_kOpenDoorSucceed);
                view.showErrorMessage(text);
            }
        }
    }

    /**
     * Worker-side exit for devices without ISAPI; the blocking hang-up or cancel runs before the
     * status reset.
     */
    class HandleExitAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            SessionConstant.SESSION_STATUS session_status =
                    CallBusiness.getInstance().getSessionStatus();
            GaiaLog.info("VideoCallTrace", "handle exit task, sessionStatus=" + session_status.name());
            // An idle session returns with no device call and no resetStatus.
            if (session_status == SessionConstant.SESSION_STATUS.IDLE) {
                return null;
            }
            if (session_status
                    == SessionConstant.SESSION_STATUS.INTERCOM) {
                // In intercom, a remote hang-up passes false so the local side only closes;
                // otherwise it passes true.
                boolean hangup = !remoteEndSession;
                CallBusiness.getInstance().hangUp(hangup);
            } else {
                GaiaLog.info("VideoCallTrace", "handle exit task, mIsRemoteEndSession=" + remoteEndSession);
                // Outside intercom, nothing is sent if the remote end already left: a ringing call
                // is cancelled, and any other status is hung up.
                if (!remoteEndSession) {
                    if (session_status
                            == SessionConstant.SESSION_STATUS.WAIT_ANSWER) {
                        // cancel call
                        CallBusiness.getInstance().cancelCall();
                    } else {
                        GaiaLog.info("VideoCallTrace", "handle exit task, hang up");
                        // hang up
                        CallBusiness.getInstance().hangUp(true);
                    }
                }
            }

            LogUtil.info("ReceiveCallMessagePresenter", "reset status");
            // Runs after the blocking calls above, on the worker thread.
            CallBusiness.getInstance().resetStatus();
            return null;
        }
    }

    /**
     * ISAPI exit counterpart to HandleExitAsyncTask. Every non-idle branch ends in resetStatus,
     * some only after a signal response arrives.
     */
    private void resetCallStatus() {
        SessionConstant.SESSION_STATUS session_status =
                CallBusiness.getInstance().getSessionStatus();
        // Unlike the worker path, an idle session still gets resetStatus right away.
        if (session_status == SessionConstant.SESSION_STATUS.IDLE) {
            CallBusiness.getInstance().resetStatus();
            return;
        } else if (session_status == SessionConstant.SESSION_STATUS.INTERCOM) {
            // In this branch the reset comes after the intercom stop finishes, through hangUpCall
            // when the call was ended locally.
            CallBusiness.getInstance().stopIntercom()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        // The Disposable is not kept, so destroy cannot cancel this chain and the
                        // reset still runs after the presenter is torn down.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (!remoteEndSession) {
                                hangUpCall();
                            } else {
                                CallBusiness.getInstance().resetStatus();
                            }
                        }

                        // A failed intercom stop takes the same route as a success, so the status
                        // is reset either way.
                        @Override
                        public void onError(Throwable e) {
                            if (!remoteEndSession) {
                                hangUpCall();
                            } else {
                                CallBusiness.getInstance().resetStatus();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Nothing is sent when the remote end already left; the status is just reset.
            if (!remoteEndSession) {
                if (session_status == SessionConstant.SESSION_STATUS.WAIT_ANSWER) {
                    // A call still ringing is rejected, and the status is reset whether the reject
                    // succeeds or fails.
                    CallBusiness.getInstance().sendCallSignal("reject")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseXmlObserver<ResponseStatus>(null) {
                                @Override
                                public void onStart(Disposable d) {

                                }

                                @Override
                                public void onSuccess(ResponseStatus responseStatus) {
                                    LogUtil.debug("reject success");
                                    CallBusiness.getInstance().resetStatus();
                                }

                                @Override
                                public void onFailure(BaseHttpError error) {
                                    LogUtil.debug("reject fail");
                                    CallBusiness.getInstance().resetStatus();
                                }
                            });
                } else if (session_status != SessionConstant.SESSION_STATUS.ANSWER_TIME_OUT) {
                    CallBusiness.getInstance().resetStatus();
                } else {
                    CallBusiness.getInstance().resetStatus();
                }

            } else {
                CallBusiness.getInstance().resetStatus();
            }
        }

        // Logged before the asynchronous resets above have finished.
        LogUtil.info("ReceiveCallMessagePresenter", "reset status");
    }

    /**
     * Sends the hang-up signal and resets the status on success or failure, so a failed hang-up
     * never leaves the session uncleared.
     */
    private void hangUpCall() {
        CallBusiness.getInstance().sendCallSignal("hangUp")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseXmlObserver<ResponseStatus>(null) {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ResponseStatus responseStatus) {
                        LogUtil.debug("handup success");
                        CallBusiness.getInstance().resetStatus();
                    }

                    @Override
                    public void onFailure(BaseHttpError error) {
                        LogUtil.debug("handup fail");
                        CallBusiness.getInstance().resetStatus();
                    }
                });
    }

}
