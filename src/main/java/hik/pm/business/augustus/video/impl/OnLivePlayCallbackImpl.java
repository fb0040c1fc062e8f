/*
 * Turns playback events from a live-view window into UI updates. Each callback receives the window
 * proxy that raised it. Mostly when that window is selected, the callback re-syncs the main
 * toolbar, an optional external toolbar and the bottom toolbar handler, and writes a status line
 * over the window: the camera serial with the stream level, or an error. Several play and stream
 * callbacks first call onPageResume on the shared LiveViewHandler and then stop early when the
 * window's play controller reports null parameters. Capture and record results go to
 * MediatorProxy, and a finished recording whose file exists is registered as a video entry in the
 * image manager.
 */
package hik.pm.business.augustus.video.impl;

import android.util.Log;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.augustus.video.constant.Constants;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.LiveViewHandler;
import hik.pm.business.augustus.video.handler.ptz.PTZHandler;
import hik.pm.business.augustus.video.handler.streamflow.StreamFlowHandler;
import hik.pm.business.augustus.video.handler.videolevel.LiveBottomToolbarHandler;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.business.augustus.video.util.MediatorProxy;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.image.capturer.CaptureImageParam;
import hik.pm.service.ezviz.image.capturer.CustomImageCapturer;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;
import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.player.pc.JpegData;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_MODE;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * The collaborators come from the constructor and are reused for every callback, so one instance
 * acts on whichever window proxy a callback passes in rather than holding a window of its own.
 */
public class OnLivePlayCallbackImpl implements OnLivePlayCallback<IAugustusWindowProxy> {
    private final String logTag = "OnLivePlayCallbackImpl";
    private final LiveViewHandler liveViewHandler;
    private final IAugustusNewToolBarController toolBarController;
    /**
     * Optional second toolbar, not final and possibly null; every toolbar update checks it for
     * null before mirroring the main toolbar's state into it.
     */
    private IAugustusNewToolBarController externalToolBarController;
    private final PTZHandler ptzHandler;
    private final LiveBottomToolbarHandler bottomToolbarHandler;
    private final StreamFlowHandler streamFlowHandler;
    private WINDOW_MODE windowMode = null;

    public OnLivePlayCallbackImpl(LiveViewHandler liveViewHandler, IAugustusNewToolBarController toolBarController, PTZHandler ptzHandler, LiveBottomToolbarHandler bottomToolbarHandler, StreamFlowHandler streamFlowHandler) {
        this.liveViewHandler = liveViewHandler;
        this.toolBarController = toolBarController;
        this.ptzHandler = ptzHandler;
        this.bottomToolbarHandler = bottomToolbarHandler;
        this.streamFlowHandler = streamFlowHandler;
    }

    /**
     * Can be called at any time; later record, fish-eye and toolbar refreshes mirror into this
     * controller, and passing null stops the mirroring.
     */
    public void setExternalToolBarController(IAugustusNewToolBarController externalToolBarController) {
        this.externalToolBarController = externalToolBarController;
    }

    @Override
    public void onWindowSelected(IAugustusWindowProxy dispWnd) {
        // Stops early once the handler reports it is destroyed, so selection events that arrive
        // during teardown do not touch its views or listeners.
        if(liveViewHandler.isDestroyed()) {
            return;
        }
        refreshSelection(dispWnd);
        // Re-attaches the capture click listener each time a window becomes selected.
        liveViewHandler.setCaptureClickListener();
    }

    @Override
    public void onStartVoiceTalkFail(IAugustusWindowProxy dispWnd, ErrorPair error) {
        showErrorWithTitle(dispWnd, error);
        refreshSelection(dispWnd);
    }

    @Override
    public void onSwitchStreamSuccess(IAugustusWindowProxy dispWnd, StreamParam streamParam) {
        if (dispWnd.getLivePlayController().isParamNull()) {
            return;
        }
        // Order matters: the bottom bar first reads the new video level from the window, and only
        // then is that level saved to the camera; both steps run only for the selected window.
        bindBottomToolbar(dispWnd);
        updateBottomToolbar(dispWnd);
        showWindowTitle(dispWnd);
        refreshToolbar(dispWnd);
    }

    @Override
    public void onSwitchStreamFail(IAugustusWindowProxy dispWnd, StreamParam streamParam, ErrorPair error) {
        // onPageResume runs before the parameter check, so it happens even for a window without
        // playback parameters.
        liveViewHandler.onPageResume();
        if (dispWnd.getLivePlayController().isParamNull()) {
            return;
        }
        showErrorWithTitle(dispWnd, error);
        refreshToolbar(dispWnd);
    }

    @Override
    public void onOpenPtzFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        refreshSelection(dispWnd);
        try {
            // The PTZ handler may be null; any exception from hiding the PTZ panel is logged and
            // kept inside this callback, so the selection refresh above still counts as done.
            if(ptzHandler != null) {
                ptzHandler.hidePTZ(true);
            }
        } catch (Exception e) {
            Log.d("mPTZHandler", e.getMessage());
        }
    }

    @Override
    public void onWindowDeselected(IAugustusWindowProxy dispWnd) {
        if(liveViewHandler.isDestroyed()) {
            return;
        }
        refreshSelection(dispWnd);
        // Skipped only in single-window mode; windowMode starts as null, which the comparison
        // treats as not single-window, so the handler is then told about the window.
        if(windowMode != WINDOW_MODE.WINDOW_MODE_ONE) {
            liveViewHandler.onWindowSelected(dispWnd);
        }
    }

    @Override
    public void onRequestStart(IAugustusWindowProxy dispWnd) {
        Log.i(logTag, "live - requestStartPlay");
        liveViewHandler.onPageResume();
        if (dispWnd.getLivePlayController().isParamNull()) {
            return;
        }
        // While the stream starts, the cached cover image for this camera id and window index is
        // drawn into the window's image view.
        if(dispWnd.getAugustusParam() != null){
            String mCameraId = dispWnd.getAugustusParam().getResourceId();
            int mWindowIndex = dispWnd.getAugustusParam().getWindowIndex();
            // The mobile-network preference reads as true when it was never stored.
            boolean isMobileNetEnable = SharedPreferenceUtil.get(IAugustusVideoApi.MOBILE_NETWORK_NOTIFIED, true);
            ImageCapturer.getInstance().displayCachedImage(mCameraId, mWindowIndex,
                    dispWnd.getImageView(), isMobileNetEnable);
        }
        if (liveViewHandler.getContext() != null) {
            // The message becomes "<serial> <starting text>", built by showMessage.
            showMessage(dispWnd, liveViewHandler.getContext().getString(R.string.business_av_kStartingLiveView));
        }
        refreshToolbar(dispWnd);
    }

    @Override
    public void onPlayFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        // code is dereferenced here, so a null error pair would throw before any UI update.
        Log.d("OnLivePlayCallback", "startPlayFail:" + code.getDescription());
        liveViewHandler.onPageResume();
        // The error is handled before the saved verification code is cleared; onPlaySuccess saves
        // the verify state instead, so the two paths pair up.
        liveViewHandler.handleError(code);
        liveViewHandler.clearSavedVerifyCode();
        // The toast depends on a global playing check that takes no window argument, not on this
        // window's own state.
        if(!PlayerKtxKt.isCameraPlaying()){
            showErrorToast(dispWnd, code);
        }
        updateSoundState(dispWnd);
        updateRecordState(dispWnd);
        refreshSelection(dispWnd);
        refreshToolbar(dispWnd);
    }

    @Override
    public void onPlaySuccess(IAugustusWindowProxy dispWnd) {
        Log.i("IPCDetailViewHandler", "startPlaySuccess");

        if (dispWnd.getLivePlayController().isParamNull()) {

            return;
        }
        // The success path saves the verify state, resets capture and notifies the status change
        // before the title and toolbars are redrawn, so those reads see the playing state.
        liveViewHandler.saveDeviceVerifyState();
        liveViewHandler.resetCapture();
        dispWnd.getLivePlayController().notifyPlayStatusChanged();
        showWindowTitle(dispWnd);
        this.bottomToolbarHandler.updateVideoLevel(dispWnd);
        // Stream-flow tracking starts here and is stopped in onPlayIdle.
        this.streamFlowHandler.start();
        refreshToolbar(dispWnd);
        liveViewHandler.hideBottomError();
    }

    @Override
    public void onPlayIdle(IAugustusWindowProxy dispWnd) {
        liveViewHandler.onPageResume();
        // An empty, non-error message clears the text shown over the window.
        dispWnd.showMessage(false, "");
        updateSoundState(dispWnd);
        updateRecordState(dispWnd);
        refreshSelection(dispWnd);
        this.streamFlowHandler.stop();
        refreshToolbar(dispWnd);
    }

    @Override
    public void onRequestStop(IAugustusWindowProxy dispWnd) {
        // retryPlay on the handler runs first, before the stopping message and the parameter
        // check.
        liveViewHandler.retryPlay();
        if (liveViewHandler.getContext() != null) {
            showMessage(dispWnd, liveViewHandler.getContext().getString(R.string.business_av_kStopping));
        }
        if (dispWnd.getLivePlayController().isParamNull()) {
            dispWnd.getLivePlayController().stopPlay();
        }
        refreshToolbar(dispWnd);
    }
    @Override
    public void onStopVoiceTalkFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        refreshToolbar(dispWnd);
        liveViewHandler.handleError(code);
    }

    @Override
    public void onCaptureSuccess(IAugustusWindowProxy dispWnd, CaptureParam captureParam) {
        if (dispWnd.getLivePlayController().isParamNull()) {
            return;
        }
        // Saved captures are stored as the device cover image; other captures are user snapshots
        // that MediatorProxy writes to the picture path.
        if (captureParam.isSaved()) {
            // 设备封面保存本地
             CaptureImageParam param = new CaptureImageParam();
            // In this branch the capture's file name serves as the camera id and its capture type
            // as the channel index for the cover cache.
            String cameraId = captureParam.getFileName();
            int cameraIndex = captureParam.getCaptureType();
            param.cameraId = cameraId;
            param.cameraIndex = cameraIndex;

            // The raw JPEG buffer and its size are copied field by field into the capture request;
            // the JPEG data must be non-null here.
            JpegData jpegData = captureParam.getJpegData();
            param.pixels = jpegData.pixels;
            param.width = jpegData.width;
            param.height = jpegData.height;
            param.length = jpegData.length;
            ImageCapturer.getInstance().captureImage(param);
            if(liveViewHandler != null && liveViewHandler.getContext() != null) {
                // 更新对应的封面
                CustomImageCapturer.getInstance(liveViewHandler.getContext()).cacheBitmap(cameraId, cameraIndex, captureParam.getBitmap());
                // Statistics are reported with the same file name that was used as the camera id.
                liveViewHandler.reportStatistics(captureParam.getFileName());
            }
        } else {
            MediatorProxy.saveCapturePicture(captureParam);
            // false selects the snapshot form of the animation, pointing at the saved picture
            // path.
            showStatusText(dispWnd, false, MediatorProxy.getCapturePicturePath(captureParam.getContext()));
        }
    }

    @Override
    public void onRecordCoverSuccess(IAugustusWindowProxy dispWnd, CaptureParam captureParam) {
        // The record state and thumbnail are updated before the parameter check, so they still
        // happen without parameters; only the recording icon depends on it.
        updateRecordState(dispWnd);
        MediatorProxy.saveRecordThumbnail(captureParam);
        if (dispWnd.getLivePlayController().isParamNull()) {
            return;
        }
        dispWnd.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
    }

    @Override
    public void onCaptureFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        showErrorWithTitle(dispWnd, code);
    }


    @Override
    public void onStartRecordSuccess(IAugustusWindowProxy dispWnd, RecordParam recordParam) {
        // The record parameters are kept in MediatorProxy, and onStopRecordSuccess overwrites them
        // with the stop-time values.
        MediatorProxy.setRecordParam(recordParam);
    }

    @Override
    public void onStopRecordSuccess(IAugustusWindowProxy dispWnd, RecordParam recordParam, CaptureParam captureParam) {
        MediatorProxy.setRecordParam(recordParam);
        MediatorProxy.saveRecordThumbnail(captureParam);
    }

    @Override
    public void onStopRecordFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        updateRecordState(dispWnd);
        showErrorWithTitle(dispWnd, code);
    }

    @Override
    public void onRecordSaveSuccess(IAugustusWindowProxy dispWnd) {
        // The record toolbar state and the recording icon are reset before the parameter check, so
        // a window without parameters still drops the icon.
        updateRecordState(dispWnd);
        dispWnd.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        if (dispWnd.getLivePlayController().isParamNull()) {
            return;
        }
        String recordThumbnail = MediatorProxy.getRecordThumbnailPath(liveViewHandler.getContext());
        String recordFile = MediatorProxy.getRecordFilePath(liveViewHandler.getContext());
        // The video entry is registered only when the recorded file exists on disk; the animation
        // below runs in either case.
        File file = new File(recordFile);
        if (file.exists()) {
            // %tF formats the current date as year-month-day; the file's own modification time is
            // passed separately in milliseconds.
            String time = String.format(Locale.getDefault(), "%tF", Calendar.getInstance());
            Image image = new Image(Image.ImageType.VIDEO, MediatorProxy.getRecordFileName(), recordFile, recordThumbnail, time, file.lastModified());
            InnerManager.getInstance().addImage(image);
        }
        // true selects the recording form of the animation, pointing at the thumbnail path.
        showStatusText(dispWnd, true, recordThumbnail);
    }

    @Override
    public void onStartRecordFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        showErrorWithTitle(dispWnd, code);
        updateRecordState(dispWnd);
    }
    @Override
    public void onStartPtzSuccess(IAugustusWindowProxy dispWnd, PTZ_STATUS_TYPE ePtzType) {

    }
    @Override
    public void onStopPtzSuccess(IAugustusWindowProxy dispWnd, PTZ_STATUS_TYPE ePtzType) {

    }
    @Override
    public void onStopPtzFail(IAugustusWindowProxy dispWnd, PTZ_STATUS_TYPE ePtzType, ErrorPair code) {

    }
    @Override
    public void onStartPtzFail(IAugustusWindowProxy dispWnd, PTZ_STATUS_TYPE ePtzType, ErrorPair code) {
        showErrorWithTitle(dispWnd, code);
    }
    @Override
    public void onStorageInsufficient(IAugustusWindowProxy dispWnd) {

    }
    @Override
    public void onOpenZoomFail(IAugustusWindowProxy dispWnd, ErrorPair code) {

    }
    @Override
    public void onOpenZoomSuccess(IAugustusWindowProxy dispWnd) {

    }
    @Override
    public void onZoomSuccess(IAugustusWindowProxy dispWnd) {

    }
    @Override
    public void onZoomFail(IAugustusWindowProxy dispWnd, ErrorPair code) {

    }
    @Override
    public void onCloseZoomSuccess(IAugustusWindowProxy dispWnd) {

    }
    @Override
    public void onCloseSoundFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        updateSoundState(dispWnd);
    }
    @Override
    public void onWindowReleased(IAugustusWindowProxy dispWnd) {

    }
    /**
     * The sound state is always logged, but the icon is redrawn only for the selected window,
     * since the bottom toolbar shows that window; sound uses the bottom bar, not the top toolbars.
     */
    private void updateSoundState(IAugustusWindowProxy dispWnd) {
        Log.i(logTag, "updateToolbarSoundState:" + dispWnd.getLivePlayController().isSoundOpen());
        if (dispWnd.isSelected()) {
            this.bottomToolbarHandler.updateSoundIcon(dispWnd);
        }
    }
    @Override
    public void onOpenSoundFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        updateSoundState(dispWnd);
    }
    @Override
    public void onOpenSoundSuccess(IAugustusWindowProxy dispWnd) {
        updateSoundState(dispWnd);
    }
    @Override
    public void onCloseSoundSuccess(IAugustusWindowProxy dispWnd) {
        updateSoundState(dispWnd);
    }
    @Override
    public void onCloseZoomFail(IAugustusWindowProxy dispWnd, ErrorPair code) {

    }

    @Override
    public void onRecordSaveFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        showErrorWithTitle(dispWnd, code);
    }

    @Override
    public void onOpenPtzSuccess(IAugustusWindowProxy dispWnd) {

    }

    @Override
    public void onClosePtzFail(IAugustusWindowProxy dispWnd, ErrorPair code) {

    }

    @Override
    public void onClosePtzSuccess(IAugustusWindowProxy dispWnd) {

    }
    @Override
    public void onOpenAuxiliarySuccess(IAugustusWindowProxy dispWnd) {

    }
    @Override
    public void onCloseAuxiliarySuccess(IAugustusWindowProxy dispWnd) {

    }
    @Override
    public void onStartVoiceTalkSuccess(IAugustusWindowProxy dispWnd) {
        updateSoundState(dispWnd);
        updateRecordState(dispWnd);
        refreshSelection(dispWnd);
    }
    @Override
    public void onStopVoiceTalkSuccess(IAugustusWindowProxy dispWnd) {
        updateSoundState(dispWnd);
        updateRecordState(dispWnd);
        refreshSelection(dispWnd);
    }
    private void updateRecordState(IAugustusWindowProxy dispWnd) {
        if (dispWnd.isSelected()) {
            // The record item is set from isRecording rather than from the event that triggered
            // it, so a failed start or stop shows the controller's real state.
            toolBarController.setItemSelected(TOOLBAR_ITEM.RECORD, dispWnd.getLivePlayController().isRecording());
            if (externalToolBarController != null) {
                externalToolBarController.setItemSelected(TOOLBAR_ITEM.RECORD, dispWnd.getLivePlayController().isRecording());
            }
        }
    }
    private void refreshSelection(IAugustusWindowProxy dispWnd) {
        if (dispWnd.isSelected()) {
        }
    }
    @Override
    public void onCloseFishEyeFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        updateFishEyeState(dispWnd);
    }

    @Override
    public void onOpenFishEyeSuccess(IAugustusWindowProxy dispWnd) {
        updateFishEyeState(dispWnd);
    }

    @Override
    public void onCloseFishEyeSuccess(IAugustusWindowProxy dispWnd) {
        updateFishEyeState(dispWnd);
    }

    @Override
    public void onOpenFishEyeFail(IAugustusWindowProxy dispWnd, ErrorPair code) {
        updateFishEyeState(dispWnd);
    }

    @Override
    public void onOpenAuxiliaryFail(IAugustusWindowProxy dispWnd, ErrorPair code) {

    }
    /**
     * Shows "<serial> <switching text>" and refreshes the toolbars; success or failure of the
     * switch is reported by the separate callbacks.
     */
    @Override
    public void onStartSwitchStream(IAugustusWindowProxy dispWnd) {
        if (liveViewHandler.getContext() != null) {
            showMessage(dispWnd, liveViewHandler.getContext().getString(R.string.business_av_kVideoLevelSwitching));
        }
        
        refreshToolbar(dispWnd);
    }
    
    @Override
    public void onCloseAuxiliaryFail(IAugustusWindowProxy dispWnd, ErrorPair errorPair) {

    }
    /**
     * Success and failure of both opening and closing re-read isFishEyeMode, so after a failed
     * toggle the toolbar item still shows the mode the controller reports.
     */
    private void updateFishEyeState(IAugustusWindowProxy dispWnd) {
        if (dispWnd.isSelected()) {
            this.toolBarController.setItemSelected(TOOLBAR_ITEM.FISH_EYE, dispWnd.getLivePlayController().isFishEyeMode());
            if (externalToolBarController != null) {
                externalToolBarController.setItemSelected(TOOLBAR_ITEM.FISH_EYE, dispWnd.getLivePlayController().isFishEyeMode());
            }
        }
    }
    /**
     * Saves the video level to the camera only for the selected window.
     */
    private void updateBottomToolbar(IAugustusWindowProxy dispWnd) {
        if (dispWnd.isSelected()) {
            bottomToolbarHandler.saveVideoLevelToCamera(dispWnd);
        }
    }

    private void bindBottomToolbar(IAugustusWindowProxy dispWnd) {
        if (dispWnd.isSelected()) {
            bottomToolbarHandler.updateVideoLevel(dispWnd);
        }
    }

    /**
     * A null parameter means no message at all; an unknown camera gives an empty name, so the text
     * then starts with a space.
     */
    private void showMessage(IAugustusWindowProxy dispWnd, String message) {
        if(dispWnd.getAugustusParam() == null) {
            return;
        }
        String cameraName = getCameraName(dispWnd.getAugustusParam());
        dispWnd.showMessage(false, new StringBuilder(cameraName).append(" ").append(message).toString());
    }

    /**
     * Title format is "<serial> (<level>)": a camera with serial C1 playing FLUENT_LEVEL shows "C1
     * (" plus the business_av_kFluent text plus ")"; with no stream parameter it shows "C1 ()".
     */
    private void showWindowTitle(IAugustusWindowProxy dispWnd) {
        if(dispWnd.getAugustusParam() == null) {
            return;
        }
        // getStreamLevelText calls getString on the context without a null check, so this guard
        // must come before it.
        if (liveViewHandler.getContext() == null) {
            return;
        }
        String cameraName = getCameraName(dispWnd.getAugustusParam());
        String windowTitle = getStreamLevelText(dispWnd.getLivePlayController().getStreamParam());
        dispWnd.showMessage(false, new StringBuffer(cameraName)
                .append(" (").append(windowTitle).append(")").toString());
    }

    private void showErrorToast(IAugustusWindowProxy dispWnd, ErrorPair error) {
        if(dispWnd.getAugustusParam() == null) {
            return;
        }
        String cameraName = getCameraName(dispWnd.getAugustusParam());
        // Shown as a delayed error for 3000 ms, titled with the camera name only, without the
        // stream level.
        dispWnd.showDelayedMessage(true, ErrorHelper.getErrorMessage(error), cameraName, 3000L);
    }

    private void showErrorWithTitle(IAugustusWindowProxy dispWnd, ErrorPair error) {
        if(dispWnd.getAugustusParam() == null) {
            return;
        }
        // This context check protects the getStreamLevelText call below, as in showWindowTitle.
        if (liveViewHandler.getContext() == null) {
            return;
        }
        String cameraName = getCameraName(dispWnd.getAugustusParam());
        String windowTitle = getStreamLevelText(dispWnd.getLivePlayController().getStreamParam());
        // Same 3000 ms delayed error as showErrorToast, but titled "<serial> (<level>)".
        dispWnd.showDelayedMessage(true, ErrorHelper.getErrorMessage(error), new StringBuffer(cameraName)
                .append(" (").append(windowTitle).append(")").toString(), 3000L);
    }

    /**
     * The camera is looked up by resource id and window index; its serial number is what windows
     * show as the camera name, and an empty string comes back when no camera matches.
     */
    private String getCameraName(AugustusBaseParam param) {
        String cameraId = param.getResourceId();
        int cameraIndex = param.getWindowIndex();
        CameraInfo cameraInfo = PlayCameraManager.getInstance().findCamera(cameraId, cameraIndex);
        String cameraName = "";
        if(cameraInfo != null) {
            cameraName = cameraInfo.getSerialNumber();
        }
        return cameraName;
    }

    /**
     * Maps stream types to labels: FLUENT_LEVEL to kFluent, CLEAR_LEVEL to kBalance, and both
     * HIGH_LEVEL and SUPER_HIGH_LEVEL to kClear; any other type, or a null parameter, gives an
     * empty string. The handler's context must be non-null.
     */
    private String getStreamLevelText(StreamParam streamParam) {
        String title = "";
        if(streamParam == null) {
            return title;
        }
        STREAM_CONFIG_TYPE streamType = streamParam.getStreamConfigType();
        switch (streamType){
            case FLUENT_LEVEL:
                title = liveViewHandler.getContext().getString(R.string.business_av_kFluent);
                break;
            case CLEAR_LEVEL:
                title = liveViewHandler.getContext().getString(R.string.business_av_kBalance);
                break;
            case HIGH_LEVEL:
            case SUPER_HIGH_LEVEL:
                title = liveViewHandler.getContext().getString(R.string.business_av_kClear);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * The toolbars always reflect the selected window, so only that window rebuilds them, each
     * through the handler's setupToolBar.
     */
    private void refreshToolbar(IAugustusWindowProxy dispWnd) {
        if(dispWnd.isSelected()) {
            liveViewHandler.setupToolBar(dispWnd, toolBarController);
            if (externalToolBarController != null) {
                liveViewHandler.setupToolBar(dispWnd, externalToolBarController);
            }
        }
    }

    /**
     * Shows the capture or record animation with the given file path, only for the selected
     * window.
     */
    private void showStatusText(IAugustusWindowProxy dispWnd, boolean isRecord, String path) {
        if(dispWnd.isSelected()) {
            liveViewHandler.showCaptureAnimation(isRecord, path);
        }
    }
}
