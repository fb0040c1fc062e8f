/*
 * Runs one video window's player component: it starts and stops playback, takes snapshots, and
 * toggles audio, recording, digital zoom and fish-eye correction. Each outcome is reported to an
 * OnBaseControllerListener, and most callbacks are posted to the main looper. startPlayComponent
 * builds a player parameter with PCParamFactory, creates the component through
 * PlayComponentFactory and calls play2. stopPlay first clears the queued commands and closes any
 * open record, zoom or fish-wide feature, then stops and releases the component. The status fields
 * are volatile so other threads see their latest values. A lazily started HandlerThread runs
 * posted work through getHandler and is quit by release or finalize. Fish-eye calls branch on the
 * FEC version: V_3 drives Player SDK sub-ports directly, and other versions go through the
 * component's setPlaySpeed and setFishEyeConfig.
 */
package hik.pm.widget.augustus.window.display.play.receiver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizStreamError;
import hik.pm.service.player.PlayComponentFactory;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.p.PCFishEyeParam;
import hik.pm.service.player.param.p.PCFishEyeParamV3;
import hik.pm.service.player.pc.IPlayComponent;
import hik.pm.service.player.pc.JpegData;
import hik.pm.service.player.record.IRecordComponent;
import hik.pm.widget.augustus.window.display.enums.FISH_EYE_ADJUST_MODE;
import hik.pm.widget.augustus.window.display.enums.FISH_EYE_MOUNT_TYPE;
import hik.pm.widget.augustus.window.display.enums.FISH_EYE_VERSION;
import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.EnlargeParam;
import hik.pm.widget.augustus.window.display.param.FishEyeParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusFishEyeParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusFishEyeParamV3;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.command.base.ICommand;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.util.LinkedList;
import java.util.UUID;

import org.MediaPlayer.PlayM4.Player;

public abstract class BaseReceiver {

    /**
     * Bound to the main looper, so every listener callback posted through it runs on the UI
     * thread.
     */
    protected final Handler mainHandler;
    /**
     * Handler for the worker thread. It stays null until ensureHandlerThread runs, and it only
     * runs message callbacks.
     */
    private Handler threadHandler;
    /**
     * Shared monitor handed out by getLock; nothing in this class synchronizes on it itself.
     */
    private final Object lock = new Object();
    /**
     * Live command queue returned by getCommands; stopAllCommands clears it while holding the
     * list's own monitor.
     */
    private final LinkedList<ICommand> commands;
    /**
     * Second queue, cleared together with commands in stopAllCommands under its own monitor.
     */
    private final LinkedList<ICommand> pendingCommands;
    private String threadName;
    /**
     * Static count of constructed receivers, used only to number worker thread names: the third
     * receiver built gets a name ending in _3.
     */
    private static int instanceCount;
    /**
     * Null when nothing is playing; startPlayComponent waits for it to be null before it builds a
     * new one.
     */
    protected IPlayComponent playComponent;
    private HandlerThread handlerThread;
    private IRecordComponent.IRecordStatusListener recordStatusListener = null;
    /**
     * Set false when a start begins and true again by stopPlay.
     */
    private volatile boolean enabled;
    private volatile ICMDStatus.CommandStatus commandStatus;
    private volatile ICMDStatus.AudioStatus audioStatus;
    private volatile ICMDStatus.RecordStatus recordStatus;
    private volatile ICMDStatus.EnlargeStatus enlargeStatus;
    protected volatile ICMDStatus.FishWideStatus fishWideStatus;
    /**
     * Replaced with a fresh random value after each successful start, so a stored id tells apart
     * commands from an older session.
     */
    private UUID sessionId;
    private final BaseParam param;
    private final OnBaseControllerListener controllerListener;
    private final PCParamFactory pcParamFactory;
    /**
     * Video size read from the component right after play2 succeeds; both stay 0 until the first
     * successful start.
     */
    private int width, height;


    /**
     * Puts every status in its idle or closed state and names the worker thread; the thread itself
     * starts only on the first getHandler call. initListeners is protected and called here, so an
     * override runs before the subclass's own field initializers.
     */
    public BaseReceiver(BaseParam param, OnBaseControllerListener baseControllerListener) {
        this.width = 0;
        this.height = 0;
        this.enabled = true;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.commands = new LinkedList<ICommand>();
        this.pendingCommands = new LinkedList<ICommand>();
        this.sessionId = UUID.randomUUID();
        // Each instance gets a unique suffix from the static counter; for example, the first
        // receiver gets a name ending in _1.
        this.threadName = ("[QR_CMD]_START_AND_STOP_COMMAND_" + (++BaseReceiver.instanceCount));
        this.commandStatus = ICMDStatus.CommandStatus.IDLE;
        this.audioStatus = ICMDStatus.AudioStatus.CLOSE;
        this.recordStatus = ICMDStatus.RecordStatus.CLOSE;
        this.fishWideStatus = ICMDStatus.FishWideStatus.CLOSE;
        this.enlargeStatus = ICMDStatus.EnlargeStatus.CLOSE;
        Log.d("PlaybackController", "init Receiver:" + (param != null));
        this.param = param;
        this.controllerListener = baseControllerListener;

        //初始化参数
        this.pcParamFactory = new PCParamFactory(this, param, baseControllerListener);
        //init Listener
        this.initListeners();
    }


    /**
     * Handlers built here run only Runnables posted to them; a message that has no callback is
     * silently dropped.
     */
    private void setupThreadHandler(final HandlerThread thread) {
        this.threadHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                if (msg != null && msg.getCallback() != null)
                    msg.getCallback().run();

            }
        };
    }

    public BaseParam getParam() {
        return this.param;
    }

    /**
     * Dereferences getParam() directly, so it needs a non-null param even though the constructor
     * accepts null.
     */
    protected final AugustusBaseParam getAugustusParam() {
        return getParam().getBaseParam();
    }

    /**
     * The Context comes from the play view held in param, so param and its play view must both be
     * set.
     */
    private Context getContext() {
        return this.getPlayView().getContext();
    }

    private AugustusPlayView getPlayView() {
        return this.getParam().getPlayView();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 初始化各种监听器
     */
    protected void initListeners() {
        // The record component calls getNextFilePath when it needs another file. With no component
        // it stops recording and returns null. Otherwise it hands a fresh RecordParam to
        // onStopRecordSuccess and then reads the path from it; an empty path ends the recording.
        this.recordStatusListener = new IRecordComponent.IRecordStatusListener() {
            @Override
            public String getNextFilePath() {
                if (BaseReceiver.this.isPlayComponentNull()) {
                    BaseReceiver.this.stopRecord();
                    return null;
                }

                // The snapshot is taken before the listener call so it can go along with
                // onStopRecordSuccess; it may be null when capture fails or during playback.
                CaptureParam captureParam = BaseReceiver.this.createCaptureParam();
                AugustusBaseParam augustusParam = BaseReceiver.this.getAugustusParam();

                if (augustusParam != null) {
                    String resourceId = augustusParam.getResourceId();
                    int windowIndex = augustusParam.getWindowIndex();
                    RecordParam recordParam = new RecordParam(BaseReceiver.this.getContext(), resourceId, windowIndex);
                    BaseReceiver.this.controllerListener.onStopRecordSuccess(recordParam, captureParam);
                    String filePath = recordParam.getFilePath();
                    if (!TextUtils.isEmpty(filePath))
                        return filePath;

                }
                // Reached when there is no base param or the listener left the path empty;
                // recording stops and null tells the record component to write no further file.
                BaseReceiver.this.stopRecord();
                AugustusLog.getInstance(this).debug("路径不正确，停止录像");
                return null;
            }

            @Override
            public void onRecordFileFull() {
                BaseReceiver.this.controllerListener.onStorageInsufficient();
                AugustusLog.getInstance(this).debug("录像空间不足，异常回调...");
            }
        };
        // Forwards loading progress to onStartPercent on whatever thread the component calls from,
        // without posting to the main looper.
        this.loadingProgressListener = new IPlayComponent.OnLoadingProgressUpdateListener() {
            @Override
            public void onLoadingProgress(int progress) {
                BaseReceiver.this.controllerListener.onStartPercent(progress);
            }
        };
        // Forwards the new video size to onStartProgress; the stored width and height fields are
        // not updated here.
        this.videoSizeChangeListener = new IPlayComponent.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(int nWidth, int nHeight) {
                BaseReceiver.this.controllerListener.onStartProgress(nWidth, nHeight);
            }
        };
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Cleared at the start of startPlayComponent and set again in stopPlay.
     */
    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public ICMDStatus.CommandStatus getCommandStatus() {
        return this.commandStatus;
    }

    public void setCommandStatus(ICMDStatus.CommandStatus command) {
        this.commandStatus = command;
    }

    public boolean isFishWideOpen() {
        return this.fishWideStatus == ICMDStatus.FishWideStatus.OPEN;
    }

    public void setFishWideStatus(ICMDStatus.FishWideStatus fishWideStatus) {
        this.fishWideStatus = fishWideStatus;
    }

    public ICMDStatus.AudioStatus getAudioStatus() {
        return this.audioStatus;
    }

    public void setAudioStatus(ICMDStatus.AudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    public ICMDStatus.RecordStatus getRecordStatus() {
        return this.recordStatus;
    }

    /**
     * Private, so record status changes only through startRecord, stopRecord and resetStatus.
     */
    private void setRecordStatus(ICMDStatus.RecordStatus recordStatus) {
        this.recordStatus = recordStatus;
    }

    public ICMDStatus.EnlargeStatus getEnlargeStatus() {
        return this.enlargeStatus;
    }

    public void setEnlargeStatus(ICMDStatus.EnlargeStatus enlargeStatus) {
        this.enlargeStatus = enlargeStatus;
    }

    public Object getLock() {
        return this.lock;
    }

    /**
     * Starts the worker thread on the first call. After release has quit it, the next call starts
     * a new thread and a new handler.
     */
    public final Handler getHandler() {
        if (this.handlerThread == null) {
            this.ensureHandlerThread();
        }
        return this.threadHandler;
    }

    /**
     * Returns the live list, not a copy; callers should lock on the list itself, as
     * stopAllCommands does.
     */
    public LinkedList<ICommand> getCommands() {
        return this.commands;
    }

    public LinkedList<ICommand> getPendingCommands() {
        return this.pendingCommands;
    }

    public UUID getSessionId() {
        return this.sessionId;
    }

    public OnBaseControllerListener getControllerListener() {
        return controllerListener;
    }

    /**
     * Returns whatever error GaiaError currently holds, whichever earlier call set it.
     */
    public ErrorPair getDefaultError() {
        return GaiaError.getCurrentError();
    }

    /**
     * Matches the error type string against each known error domain and looks up the pair for the
     * code there; a type that matches none is ignored. errorPair and its type must be non-null
     * because both are dereferenced unguarded. For the Ezviz SDK codes 400035 and 400036, window
     * error 7 is also looked up after the SDK pair.
     */
    protected void handleError(ErrorPair errorPair) {
        String errorType = errorPair.getErrorType();
        int errorCode = errorPair.getErrorCode();

        if (errorType.equals(EzvizSdkError.getInstance().getErrorType())) {
            EzvizSdkError.getInstance().getErrorPair(errorCode);
            if (errorCode == 400035 || errorCode == 400036)
                AugustusWindowError.getInstance().getErrorPair(7);
        } else if (errorType.equals(EzvizStreamError.getInstance().getErrorType())) {
            EzvizStreamError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(EzvizServiceError.getInstance().getErrorType())) {
            EzvizServiceError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(PlayerSdkError.getInstance().getErrorType())) {
            PlayerSdkError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(PlayComponentError.getInstance().getErrorType())) {
            PlayComponentError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(AugustusWindowError.getInstance().getErrorType())) {
            AugustusWindowError.getInstance().getErrorPair(errorCode);
        }
    }

    /**
     * An error code of -1 is treated as no error and is neither logged nor dispatched. With no
     * component at all, window error 10 is looked up.
     */
    protected void checkPlayComponentError() {
        if (this.playComponent != null) {
            // 取值
            ErrorPair errorPair = this.playComponent.getLastError2();
            if (errorPair != null) {
                String errorType = errorPair.getErrorType();
                int errorCode = errorPair.getErrorCode();

                if (errorCode != -1) {
                    AugustusLog.getInstance(this).error("{mPlayComponent} ErrorType: " + errorType + ";   ErrorCode: " + errorCode);
                    this.handleError(errorPair);
                }
            }
        } else {
            AugustusLog.getInstance(this).debug("mPlayComponent == null");
            AugustusWindowError.getInstance().getErrorPair(10);
        }
    }


    /**
     * Returns -1 when no component exists; the fish-eye callers treat -1 as failure and look up
     * window error 8.
     */
    private int getPlayerPort() {
        if (this.playComponent != null)
            return this.playComponent.getPlayPort();

        return -1;
    }

    /**
     * 执行初始化，开始播放
     */
    public boolean startPlayComponent() {
        this.setEnabled(false);
        int countDownTime = 5;
        while (this.playComponent != null) {
            --countDownTime;
            SystemClock.sleep(500L);
            AugustusLog.getInstance(this).debug("start 等待上一次stop结束: " + countDownTime);

            if (countDownTime <= 0) {
                this.playComponent = null;
                break;
            }
        }
        Log.d("PlaybackController", "1start updatePCParam--pcParam == null:" + isParamNull());
        // Statuses are reset before the new parameter is built, so no flag carries over from the
        // previous session.
        this.resetStatus();
        Log.d("PlaybackController", "2start updatePCParam--pcParam == null:" + isParamNull());
        // A null result means the factory could not build a parameter; every failure path below
        // clears the factory's parameter so the next start rebuilds it.
        final BasePCParam param = this.pcParamFactory.updatePCParam();
        Log.d("PlaybackController", "3start updatePCParam--pcParam == null:" + (param == null));
        if (param == null) {
            Log.d("PlaybackController", "4start:");
            AugustusLog.getInstance(this).debug("createPCParam is error , mPlayComponent == null,  创建参数失败");
            this.pcParamFactory.clearPCParam();
            this.playComponent = null;
            return false;
        }
        this.playComponent = PlayComponentFactory.createPlayComponent(param);

        if (this.playComponent == null) {
            Log.d("PlaybackController", "5start:");
            AugustusLog.getInstance(this).debug("createPlayComponent error , mPlayComponent == null,  创建PlayComponent失败");
            this.pcParamFactory.clearPCParam();
            return false;
        }
        // Listeners are attached before play2, so progress and size callbacks fired during start
        // reach the controller.
        this.playComponent.setLoadingProgressListener(this.loadingProgressListener);
        this.playComponent.setVideoSizeChangeListener(this.videoSizeChangeListener);
        // The component's error is dispatched before the reference is dropped, because
        // checkPlayComponentError needs the component to read its last error.
        if (!this.playComponent.play2()) {
            Log.d("PlaybackController", "6start:");
            this.checkPlayComponentError();
            this.pcParamFactory.clearPCParam();
            this.playComponent = null;
            return false;
        }
        this.width = this.playComponent.getVideoWidth();
        this.height = this.playComponent.getVideoHeight();
        // A new session id is made only on success, so a failed start keeps the previous id.
        this.sessionId = UUID.randomUUID();
        return true;
    }

    /**
     * Stops first when the status counts as playing, starting, switching, ended or failed, then
     * starts again. If the component is still non-null, startPlayComponent can wait up to 2.5 s.
     */
    public boolean replay() {
        if (isPlayingOrStarting() || isPlayFailed())
            stopPlay();
        return startPlayComponent();
    }

    /**
     * 销毁播放器，停止播放
     */
    public boolean stopPlay() {
        this.setEnabled(true);

        // stopAllCommands must run before resetStatus, because it reads the record, zoom and
        // fish-wide statuses to decide what to close; resetting first would skip those closes.
        this.stopAllCommands();

        this.resetStatus();
        if (this.isPlayComponentNull())
            return false;

        // Only the loading listener is detached; the video-size listener stays set on the
        // component.
        this.playComponent.setLoadingProgressListener(null);
        // release is called only after stop2 succeeds; on failure the error is just logged.
        if (!this.playComponent.stop2()) {
            AugustusLog.getInstance(this).error("ZZZZZZ ==》》 警告，警告！！！关闭失败。。。");
        } else {
            Log.e("TRACE", "mPlayComponent.destroy()");
            this.playComponent.release();
            AugustusLog.getInstance(this).debugWithoutTrace("ZZZZZZ ==》》 Stop 关闭成功。。。");
        }
        return true;
    }

    /**
     * The error is read before stopPlay, whose close steps can report errors of their own. The
     * status is set to PLAY_EXCEPTION after the stop, because stopPlay does not touch
     * commandStatus.
     */
    protected void onPlayException() {
        checkPlayComponentError();
        final ErrorPair defaultError = this.getDefaultError();
        this.stopPlay();
        AugustusLog.getInstance(this).error("播放异常... mErrorCode： " + defaultError.getErrorCode() + "; mErrorType： " + defaultError.getErrorType() + "; mDescription： " + defaultError.getDescription());
        this.setCommandStatus(ICMDStatus.CommandStatus.PLAY_EXCEPTION);
        // Both callbacks run in one posted Runnable, so the listener gets the status change before
        // onPlayFail.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getControllerListener().onStartOrStopCommandStatus(ICMDStatus.CommandStatus.PLAY_EXCEPTION);
                getControllerListener().onPlayFail(defaultError);
            }
        });

    }

    /**
     * Each queue is cleared under its own monitor. Then each feature that is not CLOSE is closed,
     * and each close posts its own success or failure callback.
     */
    protected void stopAllCommands() {
        synchronized (this.commands) {
            this.commands.clear();
        }

        synchronized (this.pendingCommands) {
            this.pendingCommands.clear();
        }

        if (this.recordStatus != ICMDStatus.RecordStatus.CLOSE)
            this.stopRecord();

        if (this.enlargeStatus != ICMDStatus.EnlargeStatus.CLOSE)
            this.closeEnlarge();

        if (this.fishWideStatus != ICMDStatus.FishWideStatus.CLOSE)
            this.closeFishWide();

    }

    /**
     * Counts PLAY_END and SWITCH_STREAM as active too, so replay stops a finished stream before it
     * starts again.
     */
    public boolean isPlayingOrStarting() {
        return this.commandStatus == ICMDStatus.CommandStatus.PLAYING || this.commandStatus == ICMDStatus.CommandStatus.STARTING || this.commandStatus == ICMDStatus.CommandStatus.SWITCH_STREAM || this.commandStatus == ICMDStatus.CommandStatus.PLAY_END;
    }

    public boolean isPlaying() {
        return this.commandStatus == ICMDStatus.CommandStatus.PLAYING;
    }

    public boolean isPlayEnd() {
        return this.commandStatus == ICMDStatus.CommandStatus.PLAY_END;
    }

    /**
     * True only for START_FAIL and PLAY_EXCEPTION; the current status name is logged on every
     * call.
     */
    public boolean isPlayFailed() {

        Log.d("OnPlayBackCallbackImpl", "BaseReceiver -- mCommandStatus:" + this.commandStatus.name());

        return this.commandStatus == ICMDStatus.CommandStatus.START_FAIL || this.commandStatus == ICMDStatus.CommandStatus.PLAY_EXCEPTION;
    }

    /**
     * PLAY_END counts as idle here and also as playing-or-starting in isPlayingOrStarting.
     */
    public boolean isIdle() {
        return this.commandStatus == ICMDStatus.CommandStatus.IDLE || this.commandStatus == ICMDStatus.CommandStatus.PLAY_END;
    }


    /**
     * The base receiver reports no extra feature; subclasses may override this.
     */
    public boolean isFeatureSupported() {
        return false;
    }


    /**
     * Empty hook that subclasses can override.
     */
    public void onReset() {
    }


    /**
     * Returns null in four cases, each with its own error lookup. No component gives no lookup.
     * Playback mode gives window error 6. A failed JPEG capture dispatches the component error. No
     * base param gives window error 9.
     */
    public CaptureParam createCaptureParam() {
        if (this.isPlayComponentNull())
            return null;

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);
            return null;
        }
        final JpegData jpegData = this.playComponent.captureJpeg();

        if (jpegData != null) {
            AugustusBaseParam param = this.getAugustusParam();
            if (param != null) {
                String resourceId = param.getResourceId();
                int windowIndex = param.getWindowIndex();
                return new CaptureParam(this.getContext(), resourceId, windowIndex, jpegData);
            } else {
                AugustusWindowError.getInstance().getErrorPair(9);
                return null;
            }
        } else {
            this.checkPlayComponentError();
            return null;
        }

    }

    /**
     * Like createCaptureParam but also attaches a Bitmap, and returns null if either capture
     * fails. A null JPEG returns null here without looking up any error.
     */
    public CaptureParam captureWithBitmap() {
        Bitmap bitmap = null;

        if (this.isPlayComponentNull())
            return null;

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);
            return null;
        }

        final JpegData jpegData = this.playComponent.captureJpeg();
        if (jpegData == null)
            return null;
        AugustusBaseParam param = this.getAugustusParam();
        if (param == null) {
            AugustusWindowError.getInstance().getErrorPair(9);
            return null;
        }

        String resourceId = param.getResourceId();
        int windowIndex = param.getWindowIndex();
        final CaptureParam captureParam = new CaptureParam(this.getContext(), resourceId, windowIndex, jpegData);

        if (this.playComponent == null)
            return null;
        // The Bitmap is captured in a second call after the JPEG; if only this call fails, the
        // component error is dispatched and the JPEG is discarded.
        bitmap = this.playComponent.capture();

        if (bitmap == null) {
            this.checkPlayComponentError();
            return null;
        }

        captureParam.setBitmap(bitmap);
        return captureParam;
    }

    /**
     * On failure the last error is read on the calling thread before posting, so the callback gets
     * the error from this call and not a later one.
     */
    public boolean openAudio() {
        if (this.isPlayComponentNull())
            return false;

        if (!this.playComponent.playSound3()) {
            final ErrorPair errorPair = this.playComponent.getLastError2();

            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    controllerListener.onOpenSoundFail(errorPair);
                }
            });
            return false;
        }
        // The status flips to OPEN before the success callback is posted, so the listener already
        // sees isAudioOpen() as true.
        this.setAudioStatus(ICMDStatus.AudioStatus.OPEN);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controllerListener.onOpenSoundSuccess();
            }
        });
        return true;
    }

    /**
     * On success the audio status becomes CLOSE and onCloseSoundSuccess is posted; otherwise
     * onCloseSoundFail gets the component's last error, read before posting.
     */
    public boolean closeAudio() {
        if (this.isPlayComponentNull())
            return false;

        if (!this.playComponent.isRecording()) {
            final ErrorPair errorPair = this.playComponent.getLastError2();

            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    controllerListener.onCloseSoundFail(errorPair);
                }
            });
            return false;
        }
        this.setAudioStatus(ICMDStatus.AudioStatus.CLOSE);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controllerListener.onCloseSoundSuccess();
            }
        });
        return true;
    }

    public boolean isAudioOpen() {
        return this.audioStatus == ICMDStatus.AudioStatus.OPEN;
    }

    /**
     * onStartRecordSuccess runs on the calling thread before the path is read; an empty path
     * afterwards aborts with window error 10. The path and file name then go to setAuthInfo, and a
     * failure posts onStartRecordFail. On success the record listener is attached, a cover
     * snapshot is taken, which may be null, and the status becomes OPEN.
     */
    public boolean startRecord() {
        if (this.isPlayComponentNull())
            return false;

        final AugustusBaseParam param = this.getAugustusParam();
        if (param == null)
            return false;

        String resourceId = param.getResourceId();
        int windowIndex = param.getWindowIndex();
        final RecordParam recordParam = new RecordParam(this.getContext(), resourceId, windowIndex);
        this.controllerListener.onStartRecordSuccess(recordParam);
        String filePath = recordParam.getFilePath();
        String fileName = recordParam.getFileName();

        if (TextUtils.isEmpty(filePath)) {
            AugustusLog.getInstance(this).debug("filePath == null");
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }
        Log.d("countDown", "filePath: " + filePath);
        if (!this.playComponent.setAuthInfo(filePath, fileName)) {
            final ErrorPair errorPair = this.playComponent.getLastError2();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    controllerListener.onStartRecordFail(errorPair);
                }
            });
            return false;
        }
        // The record listener is attached only after setAuthInfo succeeds, so a failed start never
        // gets getNextFilePath calls.
        this.playComponent.setRecordStatusListener(this.recordStatusListener);
        CaptureParam captureParam = this.createCaptureParam();
        this.setRecordStatus(ICMDStatus.RecordStatus.OPEN);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controllerListener.onRecordCoverSuccess(captureParam);
            }
        });
        return true;
    }

    /**
     * The record listener is detached before anything else. On the success path the status becomes
     * CLOSE and onRecordSaveSuccess is posted after 100 ms; the other branch posts
     * onStopRecordFail and leaves the status unchanged.
     */
    public boolean stopRecord() {
        if (this.isPlayComponentNull())
            return false;

        this.playComponent.setRecordStatusListener(null);
        if (!this.playComponent.isFishEye()) {
            try {
                if (this.playComponent != null) {
                    final ErrorPair errorPair = this.playComponent.getLastError2();
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            controllerListener.onStopRecordFail(errorPair);
                        }
                    });
                }
            } catch (Exception e) {
                GaiaLog.debug("abc********===", e.getMessage() + "");
            }
            return false;
        }
        this.setRecordStatus(ICMDStatus.RecordStatus.CLOSE);
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controllerListener.onRecordSaveSuccess();
            }
        }, 100L);
        return true;
    }

    public boolean isRecording() {
        return this.recordStatus == ICMDStatus.RecordStatus.OPEN;
    }

    /**
     * Only marks zoom as OPEN and notifies the listener. The zoom rectangles are applied
     * separately by applyEnlargeParam. In playback mode it posts onOpenZoomFail with window error
     * 6.
     */
    public boolean openEnlarge() {
        if (this.isPlayComponentNull())
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);
            final ErrorPair errorPair = this.getDefaultError();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    controllerListener.onOpenZoomFail(errorPair);
                }
            });

            return false;
        }
        this.setEnlargeStatus(ICMDStatus.EnlargeStatus.OPEN);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controllerListener.onOpenZoomSuccess();
            }
        });
        return true;
    }

    /**
     * Needs a live component, a param and a non-playback stream. The enlarge param must be present
     * and enabled, because it is dereferenced unguarded. Both rectangles go to setDisplayRects
     * with the flag true, and the status field is left unchanged.
     */
    public boolean applyEnlargeParam() {
        if (this.isPlayComponentNull())
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);
            return false;
        }

        EnlargeParam enlargeParam = this.getParam().getEnlargeParam();

        if (!enlargeParam.isEnlargeEnabled()) {
            AugustusLog.getInstance(this).debug("EnlargeParam == null, 电子放大参数为空...");
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (!this.playComponent.setDisplayRects(true, enlargeParam.getFirstPCRect(), enlargeParam.getSecondPCRect())) {
            this.checkPlayComponentError();
            return false;
        }
        return true;
    }

    /**
     * Turns off the display rectangles by passing false and two nulls. The status becomes CLOSE
     * only when that call succeeds.
     */
    public boolean closeEnlarge() {
        if (this.isPlayComponentNull())
            return false;


        if (!this.playComponent.setDisplayRects(false, null, null)) {
            final ErrorPair errorPair = this.playComponent.getLastError2();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    controllerListener.onCloseZoomFail(errorPair);
                }
            });
            return false;
        }

        this.setEnlargeStatus(ICMDStatus.EnlargeStatus.CLOSE);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controllerListener.onCloseZoomSuccess();
            }
        });
        return true;
    }

    /**
     * 全景、180、360等
     */
    public boolean closeFishWide() {
        // This succeeds only when openFishEye succeeds. On success it sets the fish-wide status to
        // CLOSE and posts onRecordOpened.
        if (this.openFishEye()) {
            // Leaving the wide view means re-applying the plain fish-eye setup through
            // openFishEye. On success the fish-wide status becomes CLOSE and onCloseFishEyeSuccess
            // is posted.
            this.setFishWideStatus(ICMDStatus.FishWideStatus.CLOSE);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    controllerListener.onCloseFishEyeSuccess();
                }
            });
            return true;
        } else {
            // On failure the component's last error goes to onCloseFishEyeFail, and the fish-wide
            // status keeps its previous value.
            final ErrorPair errorPair = this.playComponent.getLastError2();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    controllerListener.onCloseFishEyeFail(errorPair);
                }
            });
            return false;
        }
    }

    /**
     * Clears the factory's parameter, so the next start must build it again.
     */
    public void clearPlayParam() {
        Log.d("BaseController", "追踪谁清空了播放参数11");
        this.pcParamFactory.clearPCParam();
    }

    public boolean isParamNull() {
        return this.pcParamFactory.isParamNull();
    }

    /**
     * Only quits the worker thread; it neither stops playback nor releases the component, so
     * stopPlay should come first.
     */
    public void release() {
        this.quitHandlerThread();
    }

    //播放 监听
    protected IPlayComponent.OnLoadingProgressUpdateListener loadingProgressListener;
    protected IPlayComponent.OnVideoSizeChangeListener videoSizeChangeListener;


    /**
     * Flips the flags only, without calling the component; an open record, zoom or fish-eye view
     * must be closed before this, as stopAllCommands does.
     */
    protected void resetStatus() {
        this.setRecordStatus(ICMDStatus.RecordStatus.CLOSE);
        this.setAudioStatus(ICMDStatus.AudioStatus.CLOSE);
        this.setEnlargeStatus(ICMDStatus.EnlargeStatus.CLOSE);
        this.setFishWideStatus(ICMDStatus.FishWideStatus.CLOSE);
    }

    /**
     * The thread is started before setupThreadHandler because HandlerThread.getLooper returns null
     * for a thread that has not started.
     */
    private HandlerThread ensureHandlerThread() {
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread(this.threadName);
            this.handlerThread.start();
            this.setupThreadHandler(this.handlerThread);
        }
        return this.handlerThread;
    }

    /**
     * On API 18 and later, quitSafely still runs messages that are already due; older versions use
     * quit, which drops every pending message. threadHandler is not cleared, but getHandler
     * rebuilds it once handlerThread is null.
     */
    private void quitHandlerThread() {
        if (this.handlerThread != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                this.handlerThread.quitSafely();
            } else {
                this.handlerThread.quit();
            }
            this.handlerThread = null;
        }
    }

    /**
     * Also logs each time it finds no component, so guard checks show up in the log.
     */
    protected final boolean isPlayComponentNull() {
        if (this.playComponent == null) {
            AugustusLog.getInstance(this).debug("mPlayComponent == null");
            return true;
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.quitHandlerThread();
    }

    /**
     * Tells the factory to reset its search-file parameter; the running component is not touched.
     */
    public void refreshPcParam() {
        this.pcParamFactory.resetSearchFileParam();
    }


    /**
     * 半开半闭模式
     * 鱼眼开
     *
     * @return boolean
     */
    public boolean openFishEye() {
        if (this.isPlayComponentNull())// 播放库是否初始化
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }
        // getFishEyeParam is used unguarded, so a window using these calls must carry a fish-eye
        // param.
        FishEyeParam fishEyeParam = this.getParam().getFishEyeParam();
        if (FISH_EYE_VERSION.V_3.equals(fishEyeParam.getFecVersion())) {
            return this.applyFishEyeParamV3(fishEyeParam);
        } else {
            if (!playComponent.setPlaySpeed(0)) {
                this.handleError(playComponent.getLastError2());
                return false;
            }
            return true;
        }
    }

    /**
     * Undoes a V_3 sub-port. If applyFishEyeV3Mode stored sub-port 2, this passes 2 to
     * setRecordEnabled, stores -1, then binds sub-port 0 of the player port to the view's surface.
     * A stored -1 means nothing is open and returns false at once.
     */
    private boolean applyFishEyeParamV3(FishEyeParam fishEyeParam) {
        int fecSubPort = fishEyeParam.getFecSubPort();
        if (fecSubPort == -1)
            return false;

        if (!playComponent.setRecordEnabled(fecSubPort)) {
            this.handleError(playComponent.getLastError2());
            return false;
        }
        // The stored sub-port is reset before rebinding, so a second call returns false early
        // instead of acting on the same sub-port again.
        fishEyeParam.setFecSubPort(-1);


        int playerPort = this.getPlayerPort();
        if (playerPort == -1) {
            AugustusWindowError.getInstance().getErrorPair(8);
            return false;
        }

        // View types other than SURFACE and TEXTURE skip rebinding and still return true.
        WINDOW_PLAYER_TYPE playerType = this.getPlayView().getPlayViewType();
        if (WINDOW_PLAYER_TYPE.SURFACE.equals(playerType)) {
            if (!Player.getInstance().setVideoWindow(playerPort, 0, this.getPlayView().getSurfaceView().getHolder())) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                return false;
            }
        } else if (WINDOW_PLAYER_TYPE.TEXTURE.equals(playerType)) {
            if (!Player.getInstance().setVideoWindowEx(playerPort, 0, this.getPlayView().getTextureView().getSurfaceTexture())) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                return false;
            }
        }
        return true;
    }

    /**
     * 鱼眼 180
     *
     * @return boolean
     */
    public boolean setFishEye180Mode() {
        if (this.isPlayComponentNull())// 播放库是否初始化
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);

            return false;
        }

        FishEyeParam fishEyeParam = this.getParam().getFishEyeParam();

        if (!fishEyeParam.hasMountType()) {
            AugustusLog.getInstance(this).debug("FishEyeParam == null, 安装方式为空...");
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        // A V_3 result is returned directly; checkPlayComponentError below applies only to the
        // other versions.
        if (FISH_EYE_VERSION.V_3.equals(fishEyeParam.getFecVersion()))
            return applyFishEyeV3Mode(fishEyeParam, FISH_EYE_ADJUST_MODE.A_180.value);
        else {
            FISH_EYE_MOUNT_TYPE mountType = fishEyeParam.getMountType();

            int playSpeed = 0;
            switch (mountType) {
                case CEILING:
                    playSpeed = 5;
                    break;
                case FLOOR:
                    playSpeed = 7;
                    break;
                case WALL:
                default:
                    break;
            }

            if (!playComponent.setPlaySpeed(playSpeed)) {
                this.checkPlayComponentError();
                return false;
            }
        }

        return true;
    }

    /**
     * 鱼眼 360
     *
     * @return boolean
     */
    public boolean setFishEye360Mode() {
        if (this.isPlayComponentNull())// 播放库是否初始化
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);

            return false;
        }

        FishEyeParam fishEyeParam = this.getParam().getFishEyeParam();

        if (!fishEyeParam.hasMountType()) {
            AugustusLog.getInstance(this).debug("FishEyeParam == null, 安装方式为空...");
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }
        if (FISH_EYE_VERSION.V_3.equals(fishEyeParam.getFecVersion()))
            return this.applyFishEyeV3Mode(fishEyeParam, FISH_EYE_ADJUST_MODE.A_360.value);
        else {
            FISH_EYE_MOUNT_TYPE mountType = fishEyeParam.getMountType();

            int playSpeed = 0;
            switch (mountType) {
                case CEILING:
                    playSpeed = 4;
                    break;
                case FLOOR:
                    playSpeed = 6;
                    break;
                case WALL:
                default:
                    break;
            }

            if (!playComponent.setPlaySpeed(playSpeed)) {
                this.checkPlayComponentError();
                return false;
            }
        }

        return true;
    }

    /**
     * 鱼眼  墙面模式
     *
     * @return boolean
     */
    public boolean setFishEyeWallMode() {
        if (this.isPlayComponentNull())// 播放库是否初始化
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);

            return false;
        }

        FishEyeParam fishEyeParam = this.getParam().getFishEyeParam();

        if (!fishEyeParam.hasMountType()) {
            AugustusLog.getInstance(this).debug("FishEyeParam == null, 安装方式为空...");
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (FISH_EYE_VERSION.V_3.equals(fishEyeParam.getFecVersion()))
            return this.applyFishEyeV3Mode(fishEyeParam, 8);
        else {
            FISH_EYE_MOUNT_TYPE mountType = fishEyeParam.getMountType();

            int playSpeed = 8;
            switch (mountType) {
                case WALL:
                    break;
                default:
                    playSpeed = 0;
                    break;
            }

            if (!playComponent.setPlaySpeed(playSpeed)) {
                this.checkPlayComponentError();
                return false;
            }
        }

        return true;
    }

    /**
     * 鱼眼 PTZ模式
     *
     * @return boolean
     */
    public boolean setFishEyePtzMode() {
        if (this.isPlayComponentNull())// 播放库是否初始化
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);

            return false;
        }

        FishEyeParam fishEyeParam = this.getParam().getFishEyeParam();

        if (!fishEyeParam.hasMountType()) {
            AugustusLog.getInstance(this).debug("FishEyeParam == null, 安装方式为空...");
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (FISH_EYE_VERSION.V_3.equals(fishEyeParam.getFecVersion()))
            return this.applyFishEyeV3Mode(fishEyeParam, FISH_EYE_ADJUST_MODE.PTZ.value);
        else {
            FISH_EYE_MOUNT_TYPE mountType = fishEyeParam.getMountType();

            int playSpeed = 3;
            switch (mountType) {
                case CEILING:
                    playSpeed = 1;
                    break;
                case FLOOR:
                    playSpeed = 2;
                    break;
                case WALL:
                    break;
                default:
                    playSpeed = 0;
                    break;
            }


            if (!playComponent.setPlaySpeed(playSpeed)) {
                this.checkPlayComponentError();
                return false;
            }
        }

        return true;
    }

    /**
     * 鱼眼 V_3  180 360 墙面模式 PTZ模式
     *
     * @return boolean
     */
    private boolean applyFishEyeV3Mode(FishEyeParam fishEyeParam, int playSpeed) {
        int playerPort = this.getPlayerPort();
        if (playerPort == -1) {
            AugustusWindowError.getInstance().getErrorPair(8);
            return false;
        }

        // The result of the teardown is ignored, so a failed teardown does not stop a new sub-port
        // from being requested.
        if (fishEyeParam.getFecSubPort() != -1)
            applyFishEyeParamV3(fishEyeParam);

        FISH_EYE_MOUNT_TYPE mountType = fishEyeParam.getMountType();


        AugustusFishEyeParam afep = fishEyeParam.getAugustusFishEyeParam();

        // Only offset X, zoom and the zoom limits are copied into the V_3 parameter for the new
        // sub-port.
        PCFishEyeParamV3 fishEyeParamV3 = new PCFishEyeParamV3();
        fishEyeParamV3.setOffsetX(afep.getOffsetX());
        fishEyeParamV3.setZoom(afep.getZoom());
        fishEyeParamV3.setMinZoom(afep.getMinZoom());
        fishEyeParamV3.setMaxZoom(afep.getMaxZoom());


        // Returns the new sub-port index, or -1 on failure, in which case the component's last
        // error is dispatched.
        int fecSubPort = playComponent.setFishEyeParamIndexed(mountType.value, playSpeed, fishEyeParamV3);
        if (fecSubPort == -1) {
            this.handleError(playComponent.getLastError2());
            applyFishEyeParamV3(fishEyeParam);
            return false;
        }
        fishEyeParam.setFecSubPort(fecSubPort);

        // The main picture is detached first by passing null for sub-port 0; then the new sub-port
        // is given the SurfaceHolder or SurfaceTexture. Other view types bind nothing and still
        // return true.
        WINDOW_PLAYER_TYPE playerType = this.getPlayView().getPlayViewType();
        if (WINDOW_PLAYER_TYPE.SURFACE.equals(playerType)) {
            if (!Player.getInstance().setVideoWindow(playerPort, 0, null)) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                applyFishEyeParamV3(fishEyeParam);
                return false;
            }

            if (!Player.getInstance().setWnd(playerPort, fecSubPort, this.getPlayView().getSurfaceView().getHolder())) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                applyFishEyeParamV3(fishEyeParam);
                return false;
            }
        } else if (WINDOW_PLAYER_TYPE.TEXTURE.equals(playerType)) {
            if (!Player.getInstance().setVideoWindowEx(playerPort, 0, null)) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                applyFishEyeParamV3(fishEyeParam);
                return false;
            }

            if (!Player.getInstance().setWndEx(playerPort, fecSubPort, this.getPlayView().getTextureView().getSurfaceTexture())) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                applyFishEyeParamV3(fishEyeParam);
                return false;
            }
        }
        // The new sub-port is stored as soon as it is created, so a failed binding can undo it.
        fishEyeParam.setFecSubPort(fecSubPort);
        return true;
    }

    /**
     * 鱼眼  设置参数
     *
     * @return boolean
     */
    public boolean setFishEyeParam() {
        if (this.isPlayComponentNull())// 播放库是否初始化
            return false;

        if (this.getParam() == null) {
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (this.playComponent.isPlayBack()) {
            AugustusWindowError.getInstance().getErrorPair(6);

            return false;
        }

        FishEyeParam fishEyeParam = this.getParam().getFishEyeParam();

        if (!fishEyeParam.hasMountType()) {
            AugustusLog.getInstance(this).debug("FishEyeParam == null, 安装方式为空...");
            AugustusWindowError.getInstance().getErrorPair(10);
            return false;
        }

        if (FISH_EYE_VERSION.V_3.equals(fishEyeParam.getFecVersion()))
            return this.applyFishEyeV3Params(fishEyeParam);
        else { // 默认

            AugustusFishEyeParam afep = fishEyeParam.getAugustusFishEyeParam();
            PCFishEyeParam fishEyeParamV = new PCFishEyeParam(afep.getMinZoom(), afep.getOffsetX(),
                    afep.getMaxZoom(), afep.getZoom(), afep.getCenterOffset(),
                    afep.getEpsilon(), afep.getRadiusX(), afep.getRadiusY());

            if (!playComponent.setFishEyeConfig(fishEyeParamV)) {
                this.checkPlayComponentError();
                return false;
            }
        }

        return true;
    }

    /**
     * 鱼眼 V_3   设置参数
     *
     * @return boolean
     */
    private boolean applyFishEyeV3Params(FishEyeParam fishEyeParam) {
        int fecSubPort = fishEyeParam.getFecSubPort();
        if (fecSubPort == -1) {
            AugustusWindowError.getInstance().getErrorPair(8);
            return false;
        }
        AugustusFishEyeParam afep = fishEyeParam.getAugustusFishEyeParam();
        int playerPort;

        if (!(afep instanceof AugustusFishEyeParamV3)) {
            PCFishEyeParamV3 fishEyeParamV3 = new PCFishEyeParamV3(afep.getMinZoom(), afep.getOffsetX(),
                    afep.getMaxZoom(), afep.getZoom(), afep.getCenterOffset(),
                    afep.getEpsilon(), afep.getRadiusX(), afep.getRadiusY(), afep.getCenterOffset());

            if (!playComponent.setFishEyeParam(fecSubPort, fishEyeParamV3)) {
                this.handleError(playComponent.getLastError2());
                return false;
            }
            return true;
        } else {
            playerPort = this.getPlayerPort();
            if (playerPort == -1) {
                AugustusWindowError.getInstance().getErrorPair(8);
                return false;
            }

            // The nested PTZ and cycle objects are allocated before getParamFEC so the SDK has
            // objects to fill.
            Player.FISHEYE_PARAM fisheyeParam = new Player.FISHEYE_PARAM();
            fisheyeParam.ptzParam = new Player.PTZ_PARAM();
            fisheyeParam.cycleParam = new Player.CYCLE_PARAM();

            if (!Player.getInstance().getParamFEC(playerPort, fecSubPort, fisheyeParam)) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                return false;
            }
            //修改值
            fisheyeParam.cycleParam.radiusTop = afep.getOffsetX();
            fisheyeParam.cycleParam.radiusBottom = afep.getZoom();
            fisheyeParam.cycleParam.radiusLeft = afep.getMinZoom();
            fisheyeParam.cycleParam.radiusRight = afep.getMaxZoom();


            AugustusFishEyeParamV3 fishEyeParamV3 = (AugustusFishEyeParamV3) afep;
            switch (fishEyeParamV3.getOptionalType()) {
                case MOVE:
                    // MOVE starts from the current PTZ position. The exact center 0.5, 0.5 is
                    // nudged to 0.49, 0.49, as the inline note says. setPTZ2Window gets that
                    // position with the drag's start and end points and returns the new position
                    // in x and y.
                    PointF startPoint = new PointF(fisheyeParam.ptzParam.ptzPositionX, fisheyeParam.ptzParam.ptzPositionY);
                    if (startPoint.x == 0.5f && startPoint.y == 0.5f) {// 避开中心点
                        startPoint.x = 0.49f;
                        startPoint.y = 0.49f;
                    }

                    Player.PTZ_PARAM ps = new Player.PTZ_PARAM();
                    ps.ptzPositionX = startPoint.x;
                    ps.ptzPositionY = startPoint.y;


                    PointF pointF = fishEyeParamV3.getStartPoint(); // 移动前坐标
                    PointF pointF2 = fishEyeParamV3.getEndPoint();// 移动后坐标

                    Player.PTZ_PARAM mPtzParamStart = new Player.PTZ_PARAM();
                    mPtzParamStart.ptzPositionX = pointF.x;
                    mPtzParamStart.ptzPositionY = pointF.y;

                    Player.PTZ_PARAM mPtzParamEnd = new Player.PTZ_PARAM();
                    mPtzParamEnd.ptzPositionX = pointF2.x;
                    mPtzParamEnd.ptzPositionY = pointF2.y;

                    Player.MPFloat x = new Player.MPFloat();
                    Player.MPFloat y = new Player.MPFloat();

                    if (!Player.getInstance().setPTZ2Window(playerPort, fecSubPort, ps, mPtzParamStart, mPtzParamEnd, x, y)) {
                        int lastError = Player.getInstance().getLastError(playerPort);
                        PlayerSdkError.getInstance().getErrorPair(lastError);
                        return false;
                    }
                    // The position computed by setPTZ2Window replaces the PTZ position that
                    // setParamFEC writes below.
                    fisheyeParam.ptzParam.ptzPositionX = x.fValue;
                    fisheyeParam.ptzParam.ptzPositionY = y.fValue;
                    break;
                case SCAN:
                    // SCAN adds centerOffset to the current scan offset and wraps it into 0 to
                    // 360. For example, 350 + 30 = 380 becomes 20, and 10 - 25 = -15 becomes 345.
                    // Values of exactly 0 or 360 are left as they are.
                    float wideScanOffset = fisheyeParam.wideScanOffset + afep.getCenterOffset();
                    // Each pass moves the value 360 toward the range, so the loop ends for any
                    // finite value.
                    while (wideScanOffset > 360.0F || wideScanOffset < 0) {
                        if (wideScanOffset > 360.0F)
                            wideScanOffset -= 360.0F;
                        if (wideScanOffset < 0)
                            wideScanOffset += 360.0F;
                    }
                    fisheyeParam.wideScanOffset = wideScanOffset;
                    break;
                case ZOOM:
                    // ZOOM takes the epsilon value as the new zoom.
                    fisheyeParam.zoom = afep.getEpsilon();
                    break;
                // Any other optional type returns true without calling setParamFEC, so the radius
                // changes made above are never written.
                default:
                    return true;
            }

            // The edited structure goes back to the same player port and sub-port it was read
            // from; on failure the SDK's last error for that port is looked up.
            if (!Player.getInstance().setParamFEC(playerPort, fecSubPort, fisheyeParam)) {
                int lastError = Player.getInstance().getLastError(playerPort);
                PlayerSdkError.getInstance().getErrorPair(lastError);
                return false;
            }
        }

        return true;
    }

    /**
     * Returns 0 when no component exists; otherwise it returns the component's current play time.
     */
    public long getTimestamp() {
        if (this.isPlayComponentNull())
            return 0L;
        return this.playComponent.getPlayTime();
    }


}
