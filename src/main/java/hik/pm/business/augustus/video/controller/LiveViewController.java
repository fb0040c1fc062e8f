/*
 * Drives live view for camera windows. initLivePlayParam checks permission, builds an EZVIZ or
 * local connection param from a CameraInfo with the stored hard-decode flag, and wraps it in a
 * LivePlayParam with stream and voice-talk settings. It then hands that param to the window's live
 * play controller. The other methods forward sound, recording, PTZ, fisheye, stream type and
 * password actions to that same per-window controller, several of them toggling on its current
 * state. Voice talk is delegated to an owned VoiceTalkController. The inherited stopAndRecycle
 * calls onWindowStopped, onWindowSoundOn and onWindowSoundOff here in that order, so playback
 * stops before the params are cleared and recycled.
 */
package hik.pm.business.augustus.video.controller;

import android.text.TextUtils;
import android.util.Log;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.authorization.AuthorizationManager;
import hik.pm.business.augustus.video.constant.Constants;
import hik.pm.business.augustus.video.controller.inter.ILivePlayControllerListener;
import hik.pm.business.augustus.video.controller.inter.IVoiceTalkControllerListener;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cloud.device.model.CloudDeviceUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.window.display.enums.FISH_EYE_MOUNT_TYPE;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusLocalParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class LiveViewController extends BaseController implements ILivePlayControllerListener {

    /**
     * Created only in the constructor and bound to this instance, so it is never null afterwards;
     * voice-talk start, stop and the talking check all go through it.
     */
    private IVoiceTalkControllerListener voiceTalkController;

    /**
     * The toolbar controller passed here is handed to the VoiceTalkController;
     * setToolBarController can rebind it later.
     */
    public LiveViewController(OnViewHandlerCallback callback, IAugustusNewToolBarController toolBarAdapter) {
        super(callback);
        voiceTalkController = new VoiceTalkController(this, toolBarAdapter);
    }

    /**
     * Rebinds the toolbar on the existing voice-talk controller instead of creating a new one.
     */
    public void setToolBarController(IAugustusNewToolBarController toolBarAdapter) {
        voiceTalkController.onToolBarBound(toolBarAdapter);
    }

    public void startLivePlay(IAugustusWindowProxy windowProxy, CameraInfo info) {
        // startPlay is skipped when initLivePlayParam returned early for a filtered camera.
        initLivePlayParam(windowProxy, info);
        if (!AuthorizationManager.getInstance().filterCamera(info, 0)) {
            windowProxy.getLivePlayController().startPlay();
        }
    }

    /**
     * The window's surface view becomes the play view, and the built LivePlayParam is passed to
     * the window controller's startLivePlay. A filtered camera gets only a no-permission toast,
     * and no param reaches the window.
     */
    public void initLivePlayParam(IAugustusWindowProxy windowProxy, CameraInfo info) {
        Log.d("LiveViewController", "initPlayParam--playParam:" + (info != null));
        // Permission check with 0 as the second argument; PlaybackController makes the same check
        // with 1.
        if (AuthorizationManager.getInstance().filterCamera(info, 0)) {
            ToastUtil.showLong(windowProxy.getApplicationContext(), windowProxy.getApplicationContext().getString(R.string.business_av_kNoPermission));
            return;
        }
        AugustusPlayView play = new AugustusPlayView(windowProxy.getSurfaceView());
        // The hard-decode preference defaults to false when it was never stored, and it is copied
        // into the param through setSelected.
        boolean isHardDecodeEnabled = SharedPreferenceUtil.get(Constants.hardDecodeKey, false);
        AugustusBaseParam augustusBaseParam;
        //云视通
        if (info.getStatus() != 1) {
            augustusBaseParam = new AugustusEZVIZParam(info.getAddress(), info.getStreamType(), info.getPassword());
            augustusBaseParam.setTag(info.getName());
            augustusBaseParam.setSelected(isHardDecodeEnabled);
        } else {
            augustusBaseParam = new AugustusLocalParam(info.getPort(), info.getAddress(), info.getType(), info.getStreamType(), info.getPassword());
            augustusBaseParam.setTag(info.getName());
            augustusBaseParam.setSelected(isHardDecodeEnabled);
        }

        LivePlayParam livePlayParam = createLivePlayParam(play, augustusBaseParam);
        StreamParam streamParam = livePlayParam.getStreamParam();
        streamParam.setStreamConfigType(STREAM_CONFIG_TYPE.fromCode(info.getPictureCount()));
        streamParam.setCapabilities(info.getErrorMessages());


        VoiceTalkParam voiceTalkParam = livePlayParam.getVoiceTalkParam();
        // Voice-talk mode is 1 only when the cloud repository has a device for this address and
        // that device reports talk support; a missing device or an unsupported one gives 0.
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(info.getAddress());
        if ((cloudDevice != null)) {
            boolean isTalkSupported = CloudDeviceUtil.isTalkSupported(cloudDevice);
            voiceTalkParam.setVoiceTalkMode(isTalkSupported ? 1 : 0);
        } else {
            voiceTalkParam.setVoiceTalkMode(0);
        }

        windowProxy.getLivePlayController().startLivePlay(livePlayParam);
    }

    /**
     * Chooses the LivePlayParam constructor overload by runtime type. Anything that is not
     * AugustusEZVIZParam is cast to AugustusLocalParam, which holds because initLivePlayParam
     * builds only these two types.
     */
    private LivePlayParam createLivePlayParam(AugustusPlayView play, AugustusBaseParam augustusBaseParam) {
        LivePlayParam livePlayParam;
        if (augustusBaseParam instanceof AugustusEZVIZParam) {
            livePlayParam = new LivePlayParam(play, (AugustusEZVIZParam) augustusBaseParam);
        } else {
            livePlayParam = new LivePlayParam(play, (AugustusLocalParam) augustusBaseParam);
        }
        return livePlayParam;
    }

    @Override
    public void onPlayTimeChanged(IAugustusWindowProxy windowProxy, Calendar calendar) {
        windowProxy.getLivePlayController().restartPlay();
    }

    @Override
    public void onWindowStopped(IAugustusWindowProxy windowProxy) {
        ILivePlayController livePlayController = windowProxy.getLivePlayController();
        if (windowProxy.getAugustusParam() != null) {
            livePlayController.stopPlay();
        }
    }

    @Override
    public void onWindowsCleared(List<IAugustusWindowProxy> windowProxies) {
        Log.d("IPCDetailActivity", "startAll");
        // The lock on this instance keeps a restart pass from interleaving with onWindowsRemoved
        // on the same controller.
        synchronized (this) {
            Iterator iterator = windowProxies.iterator();

            while (iterator.hasNext()) {
                IAugustusWindowProxy windowProxy = (IAugustusWindowProxy) iterator.next();
                AugustusBaseParam augustusBaseParam = windowProxy.getAugustusParam();
                if (augustusBaseParam != null) {
                    boolean hardDecodeEnabled = SharedPreferenceUtil.get(Constants.hardDecodeKey, false);
                    windowProxy.getLivePlayController().restartPlay();
                }
            }

        }
    }

    @Override
    public void onWindowsRemoved(List<IAugustusWindowProxy> windowProxies) {
        synchronized (this) {
            Iterator iterator = windowProxies.iterator();

            while (iterator.hasNext()) {
                IAugustusWindowProxy windowProxy = (IAugustusWindowProxy) iterator.next();
                // Each window with a param is stopped and then has its play state reset; windows
                // without a param are skipped.
                if (windowProxy.getAugustusParam() != null) {
                    windowProxy.getLivePlayController().stopPlay();
                    windowProxy.resetPlayState();
                }
            }

        }
    }

    public void verifyPassword(IAugustusWindowProxy windowProxy, String password) {
        ILivePlayController livePlayController = windowProxy.getLivePlayController();
        if (livePlayController != null) {
            livePlayController.setStreamPassword(password);
        }
    }

    @Override
    public long getWindowPlayTime(IAugustusWindowProxy windowProxy) {
        ILivePlayController livePlayController = windowProxy.getLivePlayController();
        return livePlayController != null ? livePlayController.getPlayTime() : 0L;
    }

    @Override
    public void onAudioToggled(IAugustusWindowProxy windowProxy, boolean audioEnabled) {
        ILivePlayController livePlayController = windowProxy.getLivePlayController();
        if (livePlayController != null) {
            if (audioEnabled) {
                livePlayController.openSound();
            } else {
                livePlayController.closeSound();
            }
        }

    }

    @Override
    public void onWindowRemoved(IAugustusWindowProxy windowProxy) {
        Log.d("LiveViewController", "record");
        ILivePlayController livePlayController = windowProxy.getLivePlayController();
        if (livePlayController.isRecording()) {

            Log.d("LiveViewController", "关闭录屏");
            livePlayController.stopRecord();
        } else {
            Log.d("LiveViewController", "开始录屏");

            livePlayController.startRecord();
        }
    }

    public void setStreamType(IAugustusWindowProxy windowProxy, STREAM_CONFIG_TYPE type) {
        windowProxy.getLivePlayController().setStreamType(type);
    }

    /**
     * Does nothing unless the window is playing and has a voice-talk param. A disabled param shows
     * the unsupported message together with the stream description; an enabled one passes the
     * window to the voice-talk controller.
     */
    public void startVoiceTalk(IAugustusWindowProxy windowProxy) {
        ILivePlayController livePlayController = windowProxy.getLivePlayController();
        if (livePlayController.isPlaying2()) {
            VoiceTalkParam voiceTalkParam = windowProxy.getLivePlayController().getVoiceTalkParam();
            if (voiceTalkParam != null) {
                if (!voiceTalkParam.isEnabled()) {
                    String description = buildStreamDescription(windowProxy);
                    windowProxy.showDelayedMessage(true, windowProxy.getApplicationContext().getString(R.string.business_av_kErrorUnsupportVoiceTalk), description, 3000L);
                } else {
                    voiceTalkController.onTalkWindowChanged(windowProxy);
                }
            }
        }
    }

    /**
     * Builds the serial number plus a quality suffix, for example "SN (suffix)". With no stream
     * param or no matching type, the suffix stays empty and the name alone is returned. A null
     * config type throws NullPointerException at the switch.
     */
    private String buildStreamDescription(IAugustusWindowProxy windowProxy) {
        String cameraName = this.getCameraName(windowProxy);
        StringBuffer stringBuffer = (new StringBuffer()).append(cameraName);
        String postfix = "";
        StreamParam streamParam = windowProxy.getLivePlayController().getStreamParam();
        if (streamParam != null) {
            STREAM_CONFIG_TYPE streamConfigType = streamParam.getStreamConfigType();
            switch (streamConfigType) {
                case FLUENT_LEVEL:
                    postfix = windowProxy.getApplicationContext().getString(R.string.business_av_kFluent);
                    break;
                case CLEAR_LEVEL:
                    postfix = windowProxy.getApplicationContext().getString(R.string.business_av_kBalance);
                    break;
                case HIGH_LEVEL:
                    postfix = windowProxy.getApplicationContext().getString(R.string.business_av_kClear);
                    break;
            }
        }

        if (!TextUtils.isEmpty(postfix)) {
            return stringBuffer.append(" (").append(postfix).append(")").toString();
        }

        return stringBuffer.toString();
    }

    /**
     * Despite the name, the result is the camera's serial number, looked up by resource id and
     * window index. When no camera matches or the serial is empty, it returns an empty string.
     * This needs a non-null param on the window.
     */
    private String getCameraName(IAugustusWindowProxy windowProxy) {
        String serialNumber = "";
        String resourceId = windowProxy.getAugustusParam().getResourceId();
        int windowIndex = windowProxy.getAugustusParam().getWindowIndex();
        CameraInfo cameraInfo = PlayCameraManager.getInstance().findCamera(resourceId, windowIndex);
        if (cameraInfo != null) {
            serialNumber = cameraInfo.getSerialNumber();
        }
        StringBuffer name = new StringBuffer();
        if (!TextUtils.isEmpty(serialNumber)) {
            name.append(serialNumber);
        }
        return name.toString();
    }

    /**
     * Stopping is delegated entirely to the voice-talk controller.
     */
    public void stopVoiceTalk(IAugustusWindowProxy windowProxy) {
        voiceTalkController.onTalkWindowStopped(windowProxy);
    }


    public void startPtzControl(IAugustusWindowProxy windowProxy, PTZ_STATUS_TYPE type, int speed) {
        Log.d("PTZCtrl", "type->" + type.name() + "||speed->" + speed);
        // the window takes PTZ commands once its PTZ control is open (stopLivePlay opens it; a
        // second open is ignored)
        windowProxy.getLivePlayController().stopLivePlay();
        windowProxy.getLivePlayController().controlPtz(type, speed);
    }

    public void stopPtzControl(IAugustusWindowProxy windowProxy, PTZ_STATUS_TYPE type, int speed) {
        windowProxy.getLivePlayController().stopPtzControl(type, speed);
    }

    @Override
    public void onWindowCaptured(IAugustusWindowProxy windowProxy) {
        windowProxy.getLivePlayController().setFishEyeMountType(FISH_EYE_MOUNT_TYPE.WALL);
        windowProxy.getLivePlayController().switchFishEyeMode();
    }


    @Override
    public void onWindowRecordStarted(IAugustusWindowProxy windowProxy) {
        if (windowProxy.getLivePlayController().isSoundOpen()) {
            windowProxy.getLivePlayController().closeSound();
        } else {
            // sound cannot be opened while a voice talk is running
            if (voiceTalkController.isTalking()
                    && windowProxy.getLivePlayController().isPlaying2()) {
                ToastUtil.show(windowProxy.getApplicationContext(), windowProxy.getApplicationContext().getString(R.string.business_av_kCloseVoiceTalkFirst));
                return;
            }
            windowProxy.getLivePlayController().openSound();
        }
    }

    @Override
    public void onWindowSoundOn(IAugustusWindowProxy windowProxy) {
        Log.d("WindowController", "追踪谁清空播放参数2");
        windowProxy.getLivePlayController().clearLastParam();

    }

    @Override
    public void onWindowSoundOff(IAugustusWindowProxy windowProxy) {
        windowProxy.getLivePlayController().recycleParam();
    }



}
