/*
 * Runs two-way voice talk for a live-video window: window and toolbar events decide whether to
 * start or stop an intercom, and each start or stop runs as an AsyncTask whose pre and post steps
 * update window icons, messages and toolbar buttons. Talk state lives in static fields shared by
 * all controller instances: the talking flag, the window proxy that owns the talk, and the list of
 * intercom components made by start tasks. A start task adds its component to that list, and a
 * stop task waits while AugustusWindowManager marks the window as starting, then takes the first
 * entry and clears the list. Open live sound is switched off when talk starts and toggled back for
 * a selected window when talk stops or fails.
 */
package hik.pm.business.augustus.video.controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.util.LogUtil;

import hik.pm.business.augustus.video.IntercomParamFactory;
import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.controller.inter.ILivePlayControllerListener;
import hik.pm.business.augustus.video.controller.inter.IVoiceTalkControllerListener;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.impl.ErrorHelper;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.intercom.IntercomComponentFactory;
import hik.pm.service.intercom.component.EZVIZDeviceIntercomComponent;
import hik.pm.service.intercom.component.IIntercomComponent;
import hik.pm.service.intercom.component.IntercomComponent;
import hik.pm.service.intercom.param.EZVIZDeviceIntercomComponentParam;
import hik.pm.service.intercom.util.AudioMicManager;
import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VoiceTalkController implements IVoiceTalkControllerListener {
    private String logTag = "";

    private ILivePlayControllerListener livePlayListener;
    private IAugustusNewToolBarController toolBar;
    /**
     * Optional second toolbar set through onToolBarBound; every use checks it for null, unlike the
     * toolbar passed to the constructor.
     */
    private IAugustusNewToolBarController secondaryToolBar;

    /**
     * Static, so every controller sees one talk state; set true in the start task's onPreExecute
     * before the intercom is actually open, so it means started or starting.
     */
    private static boolean talking;
    /**
     * Window that owns the current or pending talk; null when idle, and reset by a stop, a failed
     * start or an intercom exception.
     */
    private static IAugustusWindowProxy currentProxy;
    /**
     * Filled by start tasks in the background; a stop task uses only the entry at index 0 and then
     * empties the list.
     */
    private static List<IntercomComponent> intercomComponents = new ArrayList<>();

    /**
     * Used by the exception listener to post window and toolbar cleanup as a message whose obj is
     * the affected proxy.
     */
    MyHandler handler = new MyHandler();

    public VoiceTalkController(ILivePlayControllerListener livePlayListener, IAugustusNewToolBarController toolBar) {
        this.livePlayListener = livePlayListener;
        this.toolBar = toolBar;
    }

    @Override
    public void onToolBarBound(IAugustusNewToolBarController toolBar) {
        secondaryToolBar = toolBar;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void onTalkWindowChanged(IAugustusWindowProxy proxy) {
        Log.d(logTag, "voiceTalk1:" + isTalking() + "; proxy == NULL:" + (proxy == null));
        // When another window owns the talk, it is stopped and the new one started; the stop must
        // be queued first, because each execute call runs onPreExecute at once, so the stop clears
        // the shared state and the start then claims it for the new proxy. Otherwise the call
        // toggles: with no owner and talking false it starts, and for the owning window while
        // talking it stops.
        if (currentProxy != null && currentProxy != proxy) {
            stopIntercom(currentProxy);
            startIntercom(proxy);
        } else {
            Log.d(logTag, "voiceTalk2:" + isTalking());
            if (talking) {
                stopIntercom(proxy);
            } else {
                startIntercom(proxy);
            }
        }

    }

    @Override
    public void onTalkWindowStopped(IAugustusWindowProxy proxy) {
        Log.d(logTag, "stopVoiceTalk:" + isTalking());
        // Acts only while talking, and only when the proxy is null or is the owner; it always
        // stops currentProxy, not the argument.
        if (talking) {
            if (currentProxy != null && (proxy == null || currentProxy == proxy)) {
                stopIntercom(currentProxy);
            }
        }
    }

    private void startIntercom(IAugustusWindowProxy proxy) {
        LogUtil.d("VoiceTalkController", "开始开启对讲");
        // AsyncTask requires execute to be called on the UI thread, and onPreExecute touches
        // views.
        new StartIntercomTask(this, proxy).execute();
    }

    private void stopIntercom(IAugustusWindowProxy proxy) {
        new StopIntercomTask(this, proxy).execute();
    }

    /**
     * Handles the message posted by the exception listener: clears the speaking icon, deselects
     * the voice button for a selected window, and restores sound when it was on before talk.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IAugustusWindowProxy proxy = (IAugustusWindowProxy) msg.obj;
            proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.SPEAKING_ICON);
            if (proxy.isSelected()) {
                toolBar.setVoiceTalkSelected(false);
                if (secondaryToolBar != null) {
                    secondaryToolBar.setVoiceTalkSelected(false);
                }
            }
            if (AugustusWindowManager.getInstance().isSoundOnBeforeTalk(proxy)) {
                if (proxy.isSelected()) {
                    // Passes the negation of the current sound state, so sound that was switched
                    // off for talk is switched back on.
                    livePlayListener.onAudioToggled(proxy, !proxy.getLivePlayController().isSoundOpen());
                }
            }
        }
    }

    /**
     * Builds the title shown with window messages, e.g. a camera named Door on CLEAR_LEVEL gives
     * "Door (" + the kBalance string + ")"; HIGH_LEVEL and SUPER_HIGH_LEVEL share the kClear
     * label.
     */
    private String getStreamTitle(IAugustusWindowProxy proxy) {
        String cameraName = getCameraName(proxy);
        String streamConfig;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(cameraName);
        StreamParam streamParam = proxy.getLivePlayController().getStreamParam();
        if (streamParam != null) {
            STREAM_CONFIG_TYPE type = streamParam.getStreamConfigType();
            switch (type) {
                case FLUENT_LEVEL:
                    streamConfig = proxy.getApplicationContext().getString(R.string.business_av_kFluent);
                    break;
                case CLEAR_LEVEL:
                    streamConfig = proxy.getApplicationContext().getString(R.string.business_av_kBalance);
                    break;
                case HIGH_LEVEL:
                case SUPER_HIGH_LEVEL:
                    streamConfig = proxy.getApplicationContext().getString(R.string.business_av_kClear);
                    break;
                default:
                    streamConfig = "";
                    break;
            }

        } else {
            streamConfig = "";
        }
        // Brackets are added only with a quality label, so with no stream param or another type
        // the title is the bare camera name, which may be empty.
        if (!TextUtils.isEmpty(streamConfig)) {
            stringBuffer.append(" (");
            stringBuffer.append(streamConfig);
            stringBuffer.append(")");
        }
        return stringBuffer.toString();
    }

    /**
     * 从窗口参数中获取设备名称
     */
    private String getCameraName(IAugustusWindowProxy proxy) {
        // The resource id is used as the device serial and the window index as the channel number;
        // the result is empty when there is no param or no matching camera.
        AugustusBaseParam param = proxy.getAugustusParam();
        if (param == null) {
            return "";
        }
        String deviceSerial = proxy.getAugustusParam().getResourceId();
        int channelNo = proxy.getAugustusParam().getWindowIndex();
        CameraInfo cameraInfo = PlayCameraManager.getInstance().findCamera(deviceSerial, channelNo);
        String cameraName = "";
        if (cameraInfo != null) {
            cameraName = cameraInfo.getName();
        }
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(cameraName)) {
            buffer.append(cameraName);
        }
        return buffer.toString();
    }

    private static class StartIntercomTask extends AsyncTask<Void, Void, Boolean> {
        private IAugustusWindowProxy proxy;
        private IntercomComponent intercomComponent;
        private String errorInfo;

        private WeakReference<VoiceTalkController> controllerRef;
        private VoiceTalkController controller;

        public StartIntercomTask(VoiceTalkController controller, IAugustusWindowProxy proxy) {
            this.proxy = proxy;
            controllerRef = new WeakReference<VoiceTalkController>(controller);
            this.controller = controllerRef.get();
        }

        @Override
        protected void onPreExecute() {
            // Shared state is claimed before the background work, so a second tap on the same
            // window finds talking true and turns into a stop.
            currentProxy = proxy;
            VoiceTalkParam.voiceTalkEnabled = true;
            talking = true;
            // The starting flag is what a stop task waits on; onPostExecute clears it on both
            // success and failure.
            AugustusWindowManager.getInstance().setStartingTalk(proxy, true);
            proxy.showMessage(false, controller.getCameraName(proxy) + "" + proxy.getApplicationContext().getString(R.string.business_av_kStartingTalk));
            // The voice button is disabled only for the selected window, blocking repeat taps
            // until onPostExecute enables it again.
            if (proxy.isSelected()) {
                controller.toolBar.setVoiceTalkEnabled(false);
                if (controller.secondaryToolBar != null) {
                    controller.secondaryToolBar.setVoiceTalkEnabled(false);
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Returning false here leaves errorInfo null; errorInfo is set only when the param
            // factory returns null.
            AugustusBaseParam param = proxy.getAugustusParam();
            if (param == null) {
                return false;
            }
            String deviceSerial = param.getResourceId();
            EZVIZDeviceIntercomComponentParam intercomComponentParam = IntercomParamFactory.createIntercomParam(deviceSerial, param.getWindowIndex());
            if (intercomComponentParam == null) {
                errorInfo = GaiaError.getLastErrorMessage();
                return false;
            }
            intercomComponent = (IntercomComponent) IntercomComponentFactory.create(intercomComponentParam);
            // Added before startIntercom so a stop task can find it; a failed start empties the
            // list again in onPostExecute.
            intercomComponents.add(intercomComponent);
            CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(deviceSerial);
            // For FRONT_BACK_NVR devices the speakerphone is turned off; the cast relies on the
            // factory returning an EZVIZDeviceIntercomComponent.
            if (cloudDevice != null && (cloudDevice.getSubCategory() == DeviceSubCategory.FRONT_BACK_NVR)) {
                ((EZVIZDeviceIntercomComponent) intercomComponent).setSpeakerphoneOn(false);
            }
            return intercomComponent.startIntercom();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The microphone manager is started whatever the result, while a stop task stops it
            // only after a successful stop.
            AudioMicManager.getInstance(proxy.getApplicationContext()).start();
            if (success) {
                if (intercomComponent != null) {
                    intercomComponent.setExceptionListener(new IIntercomComponent.IntercomExceptionListener() {
                        @Override
                        public void onException() {
                            // The listener acts only while the component reports started; it
                            // resets the shared state as a stop would, shows the error for 3000 ms
                            // and posts UI cleanup to the handler.
                            if (intercomComponent.isStarted()) {
                                LogUtil.e("VoiceTalkController", "语音对讲异常：" + intercomComponent.getError());
                                String streamTitle = controller.getStreamTitle(proxy);
                                proxy.showDelayedMessage(true, intercomComponent.getError().getErrorMessage(), streamTitle, 3000l);
                                intercomComponents.clear();
                                talking = false;
                                VoiceTalkParam.voiceTalkEnabled = false;
                                currentProxy = null;
                                AugustusWindowManager.getInstance().setMainWindowTalk(proxy, false);
                                Message message = controller.handler.obtainMessage();
                                message.obj = proxy;
                                controller.handler.sendMessage(message);
                            }
                        }
                    });
                }
            }

            // Clearing this flag releases a stop task that is waiting in its background step.
            AugustusWindowManager.getInstance().setStartingTalk(proxy, false);

            controller.toolBar.setVoiceTalkEnabled(true);
            if (controller.secondaryToolBar != null) {
                controller.secondaryToolBar.setVoiceTalkEnabled(true);
            }
            LogUtil.d("VoiceTalkController", "开启对讲的结果：" + success);
            if (success) {
                // If a stop began while this start was running, the speaking icon, selection and
                // sound switch are skipped.
                if (!AugustusWindowManager.getInstance().isStoppingTalk(proxy)) {
                    proxy.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.SPEAKING_ICON);
                    LogUtil.e("", "");
                    if (proxy.isSelected()) {
                        controller.toolBar.setVoiceTalkSelected(true);
                        if (controller.secondaryToolBar != null) {
                            controller.secondaryToolBar.setVoiceTalkSelected(true);
                        }
                    }
                    String streamTitle = controller.getStreamTitle(proxy);
                    if (!TextUtils.isEmpty(streamTitle)) {
                        proxy.showMessage(false, streamTitle);
                    }

                    // 记录对讲前声音是否开启，开启则先切换声音
                    AugustusWindowManager.getInstance().setMainWindowTalk(proxy, true);
                    // Example: sound open gives onAudioToggled(proxy, false) and records true, so
                    // the stop task later toggles sound back on for a selected window.
                    if (proxy.getLivePlayController().isSoundOpen()) {
                        controller.livePlayListener.onAudioToggled(proxy, !proxy.getLivePlayController().isSoundOpen());
                        AugustusWindowManager.getInstance().setSoundOnBeforeTalk(proxy, true);
                    } else {
                        AugustusWindowManager.getInstance().setSoundOnBeforeTalk(proxy, false);
                    }
                }
            } else {
                // Failure resets the shared state and list; the error shown comes from the
                // component through ErrorHelper when one was made, else from errorInfo, and only
                // when the stream title is not empty.
                VoiceTalkParam.voiceTalkEnabled = false;
                currentProxy = null;
                talking = false;
                intercomComponents.clear();
                if (intercomComponent != null) {
                    String errorStr = ErrorHelper.getErrorMessage(intercomComponent.getError());
                    LogUtil.d("VoiceTalkController", "开启对讲失败0：" + errorStr);
                    String streamTitle = controller.getStreamTitle(proxy);
                    if (!TextUtils.isEmpty(streamTitle)) {
                        proxy.showDelayedMessage(true, errorStr, streamTitle, 3000l);
                    }
                    LogUtil.d("VoiceTalkController", "开启对讲失败1：" + streamTitle);
                } else {
                    String streamTitle = controller.getStreamTitle(proxy);
                    if (!TextUtils.isEmpty(streamTitle)) {
                        if (!TextUtils.isEmpty(streamTitle)) {
                            proxy.showDelayedMessage(true, errorInfo, streamTitle, 3000l);
                        }
                    }
                    LogUtil.d("VoiceTalkController", "开启对讲失败2：" + streamTitle);
                }

            }
        }
    }

    /**
     * Stops the intercom for a window, clearing state first so a start queued right after it in
     * the same call finds the controller idle.
     */
    private static class StopIntercomTask extends AsyncTask<Void, Void, Boolean> {
        private IAugustusWindowProxy proxy;
        private IntercomComponent intercomComponent;

        private WeakReference<VoiceTalkController> controllerRef;
        private VoiceTalkController controller;

        public StopIntercomTask(VoiceTalkController controller, IAugustusWindowProxy proxy) {
            this.proxy = proxy;
            controllerRef = new WeakReference<VoiceTalkController>(controller);
            this.controller = controllerRef.get();
        }

        @Override
        protected void onPreExecute() {
            // Cleared before the background work so isTalking is false at once and a later tap
            // starts a new talk.
            talking = false;
            VoiceTalkParam.voiceTalkEnabled = false;
            currentProxy = null;
            proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.SPEAKING_ICON);
            controller.toolBar.setVoiceTalkEnabled(false);
            if (controller.secondaryToolBar != null) {
                controller.secondaryToolBar.setVoiceTalkEnabled(false);
            }
            LogUtil.e("", "");

            if (proxy.isSelected()) {
                controller.toolBar.setVoiceTalkEnabled(false);
                controller.toolBar.setVoiceTalkSelected(false);
                if (controller.secondaryToolBar != null) {
                    controller.secondaryToolBar.setVoiceTalkEnabled(false);
                    controller.secondaryToolBar.setVoiceTalkSelected(false);
                }
            }

            // The stopping flag is checked by a running start task's onPostExecute, so the window
            // does not show speaking after the stop.
            AugustusWindowManager.getInstance().setMainWindowTalk(proxy, false);
            if (AugustusWindowManager.getInstance().isSoundOnBeforeTalk(proxy)) {
                if (proxy.isSelected()) {
                    controller.livePlayListener.onAudioToggled(proxy, !proxy.getLivePlayController().isSoundOpen());
                }
            }
            AugustusWindowManager.getInstance().setStoppingTalk(proxy, true);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // 等待正在进行的开启对讲结束
            while (AugustusWindowManager.getInstance().isStartingTalk(proxy)) {
            }

            // After the wait, any component from the start task is in the list; only the first is
            // stopped. With an empty list, as after a failed start, the result is false.
            if (intercomComponents.size() > 0) {
                intercomComponent = intercomComponents.get(0);
                intercomComponents.clear();
            }

            if (intercomComponent == null) {
                return false;
            }
            return intercomComponent.stopIntercom();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Both flags are cleared and the voice button enabled again whatever the result.
            AugustusWindowManager.getInstance().setMainWindowTalk(proxy, false);
            AugustusWindowManager.getInstance().setStoppingTalk(proxy, false);
            proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.SPEAKING_ICON);

            controller.toolBar.setVoiceTalkEnabled(true);
            if (controller.secondaryToolBar != null) {
                controller.secondaryToolBar.setVoiceTalkEnabled(true);
            }
            if (proxy.isSelected()) {
                controller.toolBar.setVoiceTalkSelected(false);
                if (controller.secondaryToolBar != null) {
                    controller.secondaryToolBar.setVoiceTalkSelected(false);
                }
            }

            LogUtil.e("VoiceTalkController", "关闭对讲结果：" + aBoolean);
            // On failure an error message is shown only when a component was found; with none,
            // nothing is displayed.
            if (aBoolean) {
                AudioMicManager.getInstance(proxy.getApplicationContext()).stop();
            } else {
                if (intercomComponent != null) {
                    ErrorPair mErrorPair = intercomComponent.getError();
                    String streamTitle = controller.getStreamTitle(proxy);
                    if (!TextUtils.isEmpty(streamTitle)) {
                        proxy.showDelayedMessage(true, mErrorPair.getErrorMessage(), streamTitle, 3000l);
                    }
                    LogUtil.e("VoiceTalkController", "关闭对讲失败");
                }
            }
        }
    }
}
