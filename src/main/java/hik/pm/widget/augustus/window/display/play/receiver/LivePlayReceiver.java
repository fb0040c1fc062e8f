/*
 * Drives live playback on the play component inherited from BaseReceiver. Once the base start
 * succeeds, it attaches a live-view exception listener that routes to onPlayException, and
 * stopPlay detaches it and drops the component. PTZ state lives only in ptzStatus:
 * ensureHandlerThread opens it and quitHandlerThread closes it without calling the component, and
 * each posts a success callback to OnLivePlayListener through mainHandler. The scaling calls
 * report component errors only when isEnabled() is false. switchStream changes the video level
 * through EZSDK for EZVIZ params only and reports SDK failures through handleError.
 */
package hik.pm.widget.augustus.window.display.play.receiver;

import com.videogo.exception.BaseException;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.player.pc.IPlayComponent;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.play.inter.OnLivePlayListener;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

/**
 * Receiver for live playback: PTZ state, fisheye state, display scaling and stream switching.
 */
public class LivePlayReceiver extends BaseReceiver {
    /**
     * Built as a field initializer, so it exists from construction, and each live-view exception
     * is handed to onPlayException.
     */
    private IPlayComponent.LiveViewExceptionPCListener liveViewExceptionListener = new IPlayComponent.LiveViewExceptionPCListener() {
        @Override
        public void onLiveViewException() {
            onPlayException();
        }
    };//直播异常

    //云台的状态
    private volatile ICMDStatus.PTZStatus ptzStatus = ICMDStatus.PTZStatus.CLOSE;

    private final OnLivePlayListener livePlayListener;

    @Override
    public BaseParam getParam() {
        // Callers that hold only the base type get the LivePlayParam returned by getContext.
        return getContext();
    }

    @Override
    public OnBaseControllerListener getControllerListener() {
        return getPlayView();
    }

    /**
     * Initialize the core class LivePlayReceiver！
     *
     * @param livePlayParam    播放上下文参数
     * @param livePlayListener OnLivePlayListener
     */
    public LivePlayReceiver(LivePlayParam livePlayParam, OnLivePlayListener livePlayListener) {
        super(livePlayParam, livePlayListener);
        // super receives the same listener, and this field keeps it with its live-specific type
        // for the PTZ callbacks.
        this.livePlayListener = livePlayListener;
    }

    /**
     * This interface can be used to query information such as fisheye on or off
     *
     * @return 返回boolean
     */
    @Override
    public boolean isFishWideOpen() {
        // fishWideStatus is an inherited field, and only OPEN counts as open.
        return fishWideStatus == ICMDStatus.FishWideStatus.OPEN;
    }

    /**
     * Can set the fisheye open and off
     *
     * @param fishWideStatus FishWideStatus
     */
    @Override
    public void setFishWideStatus(ICMDStatus.FishWideStatus fishWideStatus) {
        // This only stores the status and makes no call to the component.
        this.fishWideStatus = fishWideStatus;
    }

    /**
     * Get the context parameter entity class {@link LivePlayParam}
     *
     * @return 返回LivePlayParam
     */
    public LivePlayParam getContext() {
        // The cast throws ClassCastException if the base param is not a LivePlayParam, while a
        // null param passes through as null.
        return (LivePlayParam)super.getParam();
    }

    /**
     * Get {@link OnLivePlayListener}
     *
     * @return Get to OnLivePlayListener
     */
    public OnLivePlayListener getPlayView() {
        return livePlayListener;
    }

    /**
     * Get the current PTZ state
     *
     * @return 返回PTZStatus
     */
    public ICMDStatus.PTZStatus getPlayerPort() {
        // Returns the PTZ status, not a port.
        return ptzStatus;
    }

    /**
     * Set the PTZ state
     *
     * @param ptzStatus PTZStatus
     */
    public void setPTZStatus(ICMDStatus.PTZStatus ptzStatus) {
        this.ptzStatus = ptzStatus;
    }

    @Override
    protected void initListeners() {
        // No extra setup is needed here because the exception listener is already a field
        // initializer.
        super.initListeners();
    }

    @Override
    public boolean startPlayComponent() {
        if (!super.startPlayComponent()) {
            return false;
        }
        // The listener is attached only after the base start succeeds.
        playComponent.setLiveViewExceptionListener(liveViewExceptionListener);
        return true;
    }

    @Override
    public boolean stopPlay() {
        if (!super.stopPlay()) {
            return false;
        }
        // The listener is detached before the reference is dropped, because afterwards the
        // component is unreachable from this receiver and later calls stop at isPlayComponentNull.
        playComponent.setLiveViewExceptionListener((IPlayComponent.LiveViewExceptionPCListener) null);
        playComponent = null;
        return true;
    }

    @Override
    protected void stopAllCommands() {
        super.stopAllCommands();
        // An open PTZ is closed through quitHandlerThread, which also posts onClosePtzSuccess. If
        // the component is already null at this point, that call returns early and ptzStatus keeps
        // its value.
        if (ptzStatus != ICMDStatus.PTZStatus.CLOSE) {
            quitHandlerThread();
        }
    }

    /**
     * Open PTZ control and notify the listener
     *
     * @return 返回boolean
     */
    public boolean ensureHandlerThread() {
        if (isPlayComponentNull()) {
            return false;
        }
        //可以在此设置 ptz 状态开启或正在开启...
        setPTZStatus(ICMDStatus.PTZStatus.OPEN);
        // The status is set to OPEN before the callback is posted, and no component call is made,
        // so once a component exists this path always succeeds.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                livePlayListener.onOpenPtzSuccess();
            }
        });
        return true;
    }

    /**
     * Close PTZ control and notify the listener
     *
     * @return 返回boolean
     */
    public boolean quitHandlerThread() {
        if (isPlayComponentNull()) {
            return false;
        }
        //可以在此设置 ptz 状态关闭或正在关闭...
        setPTZStatus(ICMDStatus.PTZStatus.CLOSE);
        // The status is set to CLOSE before the callback is posted. Like opening, this path
        // touches only local state.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                livePlayListener.onClosePtzSuccess();
            }
        });
        return true;
    }

    /**
     * Resize the video
     *
     * @param fillWindow 是否填充窗口
     * @param windowWidth  窗口宽
     * @param windowHeight 窗口高
     */
    public boolean setDisplayParams(boolean fillWindow, int windowWidth, int windowHeight) {
        if (isPlayComponentNull()) {
            return false;
        }
        // When setScaleMode fails and isEnabled() is true, this returns false without reporting.
        // Otherwise checkPlayComponentError reports the failure first, and both paths return
        // false.
        if (!playComponent.setScaleMode(fillWindow, windowWidth, windowHeight)) {
            if (isEnabled()) {
                return false;
            }
            checkPlayComponentError();
            return false;
        }
        return true;
    }

    /**
     * Set the display scale for the given window size
     *
     * @param windowWidth 窗口宽
     * @param windowHeight 窗口高
     */
    public boolean setWindowSize(int windowWidth, int windowHeight) {
        if (isPlayComponentNull()) {
            return false;
        }
        // Follows the same pattern with setDisplayScale: for example, a failure while isEnabled()
        // is false goes through checkPlayComponentError and then returns false.
        if (!playComponent.setDisplayScale(windowWidth, windowHeight)) {
            if (isEnabled()) {
                return false;
            }
            checkPlayComponentError();
            return false;
        }
        return true;
    }

    /**
     * Switching streams
     *
     * @return 返回boolean
     */
    public boolean switchStream() {
        if (isPlayComponentNull()) {
            return false;
        }
        AugustusBaseParam augustusParam = getAugustusParam();
        // A missing base param and a missing stream param (below) are both reported as error pair
        // 10 and return false.
        if (augustusParam == null) {
            AugustusLog.getInstance(this).warn("augustusParam == null");
            handleError(AugustusWindowError.getInstance().getErrorPair(10));
            return false;
        }
        StreamParam streamParam = getContext().getStreamParam();
        if (streamParam == null) {
            AugustusLog.getInstance(this).warn("streamParam == null, 码流参数为空...");
            handleError(AugustusWindowError.getInstance().getErrorPair(10));
            return false;
        }
        // Params that are not EZVIZ skip this block and return true without switching here.
        if (augustusParam instanceof AugustusEZVIZParam) {
            // The resource id serves as the device serial, the window index as the camera number,
            // and the configured bitrate as the video level.
            String deviceSerial = augustusParam.getResourceId();
            int cameraNo = augustusParam.getWindowIndex();
            int videoLevel = streamParam.getConfigBitrate();
            try {
                AugustusLog.getInstance(this).debug("switchStream ==> setVideoLevel start...");
                EZSDK.getInstance().setVideoLevel2(deviceSerial, cameraNo, videoLevel);
                AugustusLog.getInstance(this).debug("switchStream ==> setVideoLevel end...");
            } catch (BaseException e) {
                // this error code is treated as a successful switch
                if (e.getErrorCode() == 149999) {
                    return true;
                }
                // Any other SDK error is logged and wrapped in an ErrorPair that carries the EZVIZ
                // error type, the SDK code and its message.
                AugustusLog.getInstance(this).error("setVideoLevel 异常... \n" + e.getMessage());
                ErrorPair errorPair = new ErrorPair(EzvizSdkError.getInstance().getErrorType(), e.getErrorCode(), e.getMessage());
                handleError(errorPair);
                return false;
            }
        }
        return true;
    }

    /**
     * Is the video PTZ open
     *
     * @return 返回boolean
     */
    public boolean isPTZOpen() {
        return ptzStatus == ICMDStatus.PTZStatus.OPEN;
    }

    @Override
    public void clearPlayParam() {
        super.clearPlayParam();
    }

    @Override
    protected void resetStatus() {
        super.resetStatus();
        // The base reset runs first, then PTZ goes back to its initial CLOSE without posting a
        // close callback.
        setPTZStatus(ICMDStatus.PTZStatus.CLOSE);
    }
}
