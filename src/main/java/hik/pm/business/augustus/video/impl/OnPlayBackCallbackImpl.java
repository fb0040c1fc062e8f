/*
 * Implements the playback window callback interface by turning each event from a playback window
 * into UI updates and calls on the owning PlaybackHandler. Each override casts the display proxy
 * to IAugustusWindowProxy and forwards it to a public handle method, and those methods share
 * private helpers that refresh the primary and optional secondary toolbar, the time bar and the
 * window's status text. Icon, toolbar and time bar helpers act only when the window is selected,
 * so background windows change no shared controls. Found record files are held in a
 * PlaybackCallbackHelper owned by this object and are later drawn on the time bar. The recording
 * flag is set when a record cover succeeds and cleared when recording stops, and it freezes or
 * unfreezes whichever time bar controller is current.
 */
package hik.pm.business.augustus.video.impl;

import android.text.TextUtils;
import android.util.Log;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.PlaybackHandler;
import hik.pm.business.augustus.video.handler.videolevel.PlaybackBottomToolbarHandler;
import hik.pm.business.augustus.video.main.AugustusContents;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.util.MediatorProxy;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.widget.augustus.timebar.AugustusFileInfo;
import hik.pm.widget.augustus.timebar.IAugustusTimeBarController;
import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.display.control.OnPlayBackCallback;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 回放控制接口调用后的回调接口。
 * 功能1：更新Window UI相关的事项，包括播放时间控制器、底部工具栏ICON
 * 功能2：处理返回的错误码，如VerifyCode弹框
 */

public class OnPlayBackCallbackImpl implements OnPlayBackCallback {
    /**
     * Tracks whether a recording is in progress: true after handleStartRecordSuccess, false after
     * a stop succeeds or fails. setTimeBarController reads it so that a newly attached time bar
     * gets the same frozen state.
     */
    private boolean recording = false;

    /**
     * Receives the results of these callbacks: error views, retries, time updates, toolbar setup
     * and the capture animation.
     */
    private PlaybackHandler playbackHandler;
    /**
     * Can be swapped through setTimeBarController and may be null, so every use below checks it
     * first.
     */
    private IAugustusTimeBarController timeBarController;
    /**
     * Primary toolbar, fixed at construction, whose item selection is updated directly from the
     * window's playback controller state.
     */
    private final IAugustusNewToolBarController toolBarController;
    /**
     * Optional second toolbar that mirrors the primary one for fish eye, record and play or pause;
     * it stays null until the setter is called, and every use is null-checked.
     */
    private IAugustusNewToolBarController secondaryToolBarController;
    /**
     * Created here and never replaced, so the record files and time range it holds persist across
     * callbacks for the life of this object.
     */
    private PlaybackCallbackHelper callbackHelper;
    private PlaybackBottomToolbarHandler bottomToolbarHandler;

    public OnPlayBackCallbackImpl(PlaybackHandler playbackPage,
                                  IAugustusTimeBarController controller,
                                  IAugustusNewToolBarController toolbarController,
                                  PlaybackBottomToolbarHandler bottomtoolHandler) {
        this.playbackHandler = playbackPage;
        this.timeBarController = controller;
        this.toolBarController = toolbarController;
        // A fresh helper means no record files are known until handleSearchRecords has run.
        this.callbackHelper = new PlaybackCallbackHelper();
        this.bottomToolbarHandler = bottomtoolHandler;
    }

    /**
     * Sets the toolbar that also receives fish eye, record and play or pause selection; passing
     * null stops the mirroring.
     */
    public void setSecondaryToolBarController(IAugustusNewToolBarController toolbarController) {
        this.secondaryToolBarController = toolbarController;
    }

    /**
     * Replaces the time bar controller; with reuse false the new controller is frozen to match the
     * current recording flag, while with reuse true its existing frozen state is left as it is.
     */
    public void setTimeBarController(IAugustusTimeBarController controller, boolean reuse) {
        this.timeBarController = controller;
        // Example: if a recording is running and a new time bar arrives with reuse false,
        // setFrozen(true) keeps it from moving while recording.
        if (!reuse) timeBarController.setFrozen(recording);
    }

    /**
     * Each override below only casts and delegates, so a display proxy that is not an
     * IAugustusWindowProxy fails here with a ClassCastException.
     */
    @Override
    public void onWindowReleased(IAugustusWindowDisplayProxy proxy) {
        handleStopPlayback((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onOSDTime(IAugustusWindowDisplayProxy proxy, long time) {
        handlePlaybackTime((IAugustusWindowProxy) proxy, time);
    }

    @Override
    public void onPauseFail(IAugustusWindowDisplayProxy proxy, ErrorPair errorPair) {
        handlePauseFailed((IAugustusWindowProxy) proxy, errorPair);
    }

    @Override
    public void onCaptureSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
        handleCaptureTaken((IAugustusWindowProxy) proxy, captureParam);
    }

    @Override
    public void onStartRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam) {
        handleRecordParam((IAugustusWindowProxy) proxy, recordParam);
    }

    @Override
    public void onStopRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam,
                                        CaptureParam captureParam) {
        handleRecordAndCaptureParam((IAugustusWindowProxy) proxy, recordParam, captureParam);
    }

    @Override
    public void onSearchPlaybackFile(IAugustusWindowDisplayProxy proxy, AugustusBaseParam param,
                              SearchFileParam searchFileParam) {
        handleSearchRecords((IAugustusWindowProxy) proxy, param, searchFileParam);
    }

    @Override
    public void onSeekFinish(IAugustusWindowDisplayProxy proxy, boolean playNext) {
        handlePlaybackFinished((IAugustusWindowProxy) proxy, playNext);
    }

    @Override
    public void onPauseSuccess(IAugustusWindowDisplayProxy proxy) {
        handlePausePlayback((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onResumeFail(IAugustusWindowDisplayProxy proxy, ErrorPair errorPair) {
        handlePlaybackError((IAugustusWindowProxy) proxy, errorPair);
    }

    @Override
    public void onRecordCoverSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
        handleStartRecordSuccess((IAugustusWindowProxy) proxy, captureParam);
    }

    @Override
    public void onStorageInsufficient(IAugustusWindowDisplayProxy proxy) {
        handleIdleRecord((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onCloseFishEyeFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleFishEyeStateError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onCloseFishEyeSuccess(IAugustusWindowDisplayProxy proxy) {
        handleFishEyeChanged((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onOpenZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleIdleSoundError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onOpenZoomSuccess(IAugustusWindowDisplayProxy proxy) {
        handleIdleCapture((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair errorPair) {
        handleIdleTalkError((IAugustusWindowProxy) proxy, errorPair);
    }

    @Override
    public void onOpenFishEyeFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleFishEyeError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onOpenFishEyeSuccess(IAugustusWindowDisplayProxy proxy) {
        handleFishEyeUpdate((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair errorPair) {
        handleStartPlayFailed((IAugustusWindowProxy) proxy, errorPair);
    }

    @Override
    public void onResumeSuccess(IAugustusWindowDisplayProxy proxy) {
        handlePlaybackSync((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onFastPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair errorPair) {
        handlePlayException((IAugustusWindowProxy) proxy, errorPair);
    }

    @Override
    public void onZoomSuccess(IAugustusWindowDisplayProxy proxy) {
        handleIdleFishEye((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onRecordSaveFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleStopPlayError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onPlaySuccess(IAugustusWindowDisplayProxy proxy) {
        handleStartPlaySuccess((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onCloseSoundFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleIdleStateError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onRequestStart(IAugustusWindowDisplayProxy proxy) {
        handleRequestStartPlay((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onOpenSoundFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleSoundSyncError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onPlayIdle(IAugustusWindowDisplayProxy proxy) {
        handleStopPlaySuccess((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onStartRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleRecordSyncError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onRequestStop(IAugustusWindowDisplayProxy proxy) {
        handleRequestStop((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onStopRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleStopRecordFailed((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onSlowPlaySuccess(IAugustusWindowDisplayProxy proxy) {
        handleIdleState((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onSlowPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleLivePlayError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onOpenSoundSuccess(IAugustusWindowDisplayProxy proxy) {
        handleSoundUpdate((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onCloseZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleIdleRecordError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onCloseZoomSuccess(IAugustusWindowDisplayProxy proxy) {
        handleIdleVirtual((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onCaptureFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        handleIdleCaptureError((IAugustusWindowProxy) proxy, error);
    }

    @Override
    public void onRecordSaveSuccess(IAugustusWindowDisplayProxy proxy) {
        handleStopRecordSuccess((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onWindowSelected(IAugustusWindowDisplayProxy proxy) {
        handleIdleTalk((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onCloseSoundSuccess(IAugustusWindowDisplayProxy proxy) {
        handleIdleSound((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onWindowDeselected(IAugustusWindowDisplayProxy proxy) {
        handleIdleDisplay((IAugustusWindowProxy) proxy);
    }

    @Override
    public void onFastPlaySuccess(IAugustusWindowDisplayProxy proxy) {
        handleSyncAll((IAugustusWindowProxy) proxy);
    }

    /**
     * 查找下载，查询文件
     * @param param 参数实例
     */
    public void handleSearchRecords(IAugustusWindowProxy proxy, AugustusBaseParam param,
                                    SearchFileParam searchFileParam) {
        // The error is cleared first, so any error left on the param comes from this pass.
        searchFileParam.setError(null);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The helper filters the param's record list first; a search is only run when that
        // filtering leaves no records.
        callbackHelper.filterRecordFiles(searchFileParam);
        boolean shouldContinue = searchFileParam.hasNoRecords();
        if (shouldContinue) {
            // The helper searches using the window param and stores the result, which
            // updateTimeBarFiles reads later.
            callbackHelper.searchRecordFiles(param, searchFileParam);

            // The new end time is logged only when the search found records.
            if (!searchFileParam.hasNoRecords()) {
                Calendar currTime = searchFileParam.getEndTime();

                AugustusLog.getInstance(this).debugWithoutTrace(
                        "new currTime(): " + currTime.getTime().toString()
                );
            }
        }
    }

    /**
     * 回放完成时。
     */
    public void handlePlaybackFinished(IAugustusWindowProxy proxy, boolean playNext) {
        // Order matters: the finished message is shown while the window still has its param, then
        // the window is stopped, then the handler decides whether to play the next item.
        showPlayStatus(proxy, 2);
        playbackHandler.stopPlaybackOfWindow(proxy);
        playbackHandler.onPlaybackFinished(playNext);
    }

    /**
     * 更新Window上的时间条显示
     * @param time 时间戳
     */
    public void handlePlaybackTime(IAugustusWindowProxy proxy, long time) {
        // The handler always gets the OSD time, but the time bar only moves when this window is
        // selected.
        playbackHandler.updateCurrentTime(time);
        // Example: time 0 becomes a Calendar set to the Unix epoch in the device's default time
        // zone.
        Calendar timeStamp = Calendar.getInstance();
        timeStamp.setTimeInMillis(time);
        updateTimeBar(proxy, timeStamp);
    }

    /** 暂停回放 **/
    public void handlePausePlayback(IAugustusWindowProxy proxy) {
        // Shows "<camera name> <pausing text>" on the window, then syncs the play or pause toolbar
        // item.
        showPlayStatus(proxy, 1);
        updatePlayPauseIcon(proxy);
    }

    /** 播放出错 **/
    public void handlePlaybackError(IAugustusWindowProxy proxy, ErrorPair errorPair) {
        // handleError passes the error on to the handler only when the window has a param and a
        // context exists.
        handleError(proxy, errorPair, "");
        updatePlayPauseIcon(proxy);
    }

    /** 停止回放 **/
    public void handleStopPlayback(IAugustusWindowProxy proxy) {
        // Marks the sub window as not playing before clearing its message and refreshing icons and
        // toolbar.
        AugustusWindowManager.getInstance().setSubWindowPlaying(proxy, false);
        showPlayStatus(proxy, 0);
        updatePlayPauseIcon(proxy);
        setupToolBar(proxy);
    }

    /** 暂停失败 **/
    public void handlePauseFailed(IAugustusWindowProxy proxy, ErrorPair errorPair) {
        // A failed pause also marks the window as not playing and clears its status text before
        // the error is reported.
        AugustusWindowManager.getInstance().setSubWindowPlaying(proxy, false);
        String cachedError = "";
        if (playbackHandler.getContext() != null) {
            cachedError = getDeviceDisplayName(proxy.getAugustusParam()) + " "
                    + playbackHandler.getContext().getString(R.string.business_av_kPausing);
        }
        showPlayStatus(proxy, 0);
        handleError(proxy, errorPair, cachedError);
        updatePlayPauseIcon(proxy);
    }

    /** 开始回放成功 **/
    public void handleStartPlaySuccess(IAugustusWindowProxy proxy) {
        // On success the handler saves the device verify state and resets its error view before
        // any UI refresh.
        Log.i("OnPlayBackCallbackImpl", "startPlaySuccess");

        playbackHandler.saveDeviceVerifyState();
        playbackHandler.initErrorView();

        // File marks and the time bar position are refreshed only when the helper's start and end
        // times match the range the handler expects.
        if (playbackHandler.isSameRange(callbackHelper.getStartTime().getTimeInMillis(),
                callbackHelper.getEndTime().getTimeInMillis())) {
            updateTimeBarFiles(proxy);
            updateTimeBar(proxy, callbackHelper.getPlaybackTime());
        }

        // The sound, record and play or pause icons and the toolbar are refreshed afterwards, and
        // each does so only for the selected window.
        updateSoundIcon(proxy);
        updateRecordIcon(proxy);
        updatePlayPauseIcon(proxy);
        setupToolBar(proxy);
    }

    /** 请求开始回放 **/
    public void handleRequestStartPlay(IAugustusWindowProxy proxy) {
        Log.i("OnPlayBackCallbackImpl", "playback - requestStartPlay");
        // While playback is being requested the window counts as not playing, and it shows
        // "<camera name> <starting text>" when a context is available.
        AugustusWindowManager.getInstance().setSubWindowPlaying(proxy, false);
        playbackHandler.onPageResume();
        if (playbackHandler.getContext() != null) {
            showStatusMessage(proxy,
                    playbackHandler.getContext().getString(R.string.business_av_kStartingPlayBack));
        }
        setupToolBar(proxy);
    }

    /** 开始回放失败 **/
    public void handleStartPlayFailed(IAugustusWindowProxy proxy, ErrorPair errorPair) {
        Log.d("OnPlayBackCallbackImpl", "startPlayFail:" + errorPair.getErrorCode() + ","
                + errorPair.getErrorMessage());
        // The page resumes and single view is disabled before the error is handled, so the failure
        // shows in the normal layout.
        playbackHandler.onPageResume();
        playbackHandler.disableSingleView();

        // As in handleStartPlaySuccess, the time bar shows found files and the helper's playback
        // time even when start fails, but only within the same range.
        if (playbackHandler.isSameRange(callbackHelper.getStartTime().getTimeInMillis(),
                callbackHelper.getEndTime().getTimeInMillis())) {
            updateTimeBarFiles(proxy);
            updateTimeBar(proxy, callbackHelper.getPlaybackTime());
        }
        handleError(proxy, errorPair, "");
        setupToolBar(proxy);

        // Only a non-null error reaches the module and code checks that follow.
        if (errorPair == null) {
            return;
        }
        Log.d("OnPlayBackCallbackImpl", "startPlayFail -- " + errorPair.getErrorCode() + ","
                + errorPair.getErrorModule() + "," + errorPair.getErrorMessage());
        // Codes are only acted on when the error comes from the window error module; errors from
        // any other module end here.
        if (!errorPair.getErrorModule().equals(AugustusWindowError.getInstance().getErrorType())) {
            return;
        }
        // Error code 7 opens the verify code dialog for this device, and error code 12 shows the
        // handler's PLAYBACK_FINISH error view; other codes get no extra action.
        if (errorPair.getErrorCode() == 7) {
            if (playbackHandler.getContext() == null) return;
            String cachedDeviceResourceId = proxy.getAugustusParam().getResourceId();
            String cachedNameOfWindow = proxy.getAugustusParam().getTag();
            String cachedCameraName = PlayCameraManager.getInstance()
                    .getCameraName(cachedDeviceResourceId, proxy.getAugustusParam().getWindowIndex());

            // The dialog title uses the camera name, falling back to the window's tag when no
            // camera name is found.
            String deviceDisplayName = TextUtils.isEmpty(cachedCameraName) ?
                    cachedNameOfWindow : cachedCameraName;

            // The dialog is a shared instance, so its key info and listener are replaced on each
            // failure and belong to the latest device.
            InputVerifyCodeDialog.getInstance()
                    .setKeyInfo(deviceDisplayName, cachedDeviceResourceId);
            InputVerifyCodeDialog.getInstance()
                    .setVerifyListener(new InputVerifyCodeDialog.OnVerifyListener() {
                        @Override
                        public void onVerifyCodeInput(String code) {
                            // The code can be entered after the page has gone away, so a destroyed
                            // handler ignores it instead of retrying.
                            if (playbackHandler.isDestroyed()) {
                                return;
                            }

                            playbackHandler.retryPlayWithCode(code);
                        }
                    });
            InputVerifyCodeDialog.getInstance()
                    .show(playbackHandler.getContext());
        } else if (errorPair.getErrorCode() == 12) {
            playbackHandler.showErrorView(AugustusContents.PLAYBACK_FINISH);
        }
    }

    /** 停止回放成功 **/
    public void handleStopPlaySuccess(IAugustusWindowProxy proxy) {
        Log.i("OnPlayBackCallbackImpl", "stopPlaySuccess");
        // The page resumes, the window message is cleared with a false flag, then every icon and
        // the toolbar are refreshed to the stopped state.
        playbackHandler.onPageResume();
        proxy.showMessage(false, "");
        updateSoundIcon(proxy);
        updateRecordIcon(proxy);
        updatePlayPauseIcon(proxy);
        setupToolBar(proxy);
    }

    /**
     * Stores the record param through MediatorProxy so that later thumbnail and file path lookups
     * use it.
     */
    public void handleRecordParam(IAugustusWindowProxy proxy, RecordParam recordParam) {
        MediatorProxy.setRecordParam(recordParam);
    }

    /** 请求停止回放 **/
    public void handleRequestStop(IAugustusWindowProxy proxy) {
        // The handler is told about the stop first; the "<camera name> <stopping text>" message
        // appears only when a context exists.
        playbackHandler.onStopPlayback();
        if (playbackHandler.getContext() != null) {
            showStatusMessage(proxy,
                    playbackHandler.getContext().getString(R.string.business_av_kStopping));
        }
        setupToolBar(proxy);
    }

    /** 播放中异常取消 **/
    public void handlePlayException(IAugustusWindowProxy proxy, ErrorPair errorPair) {
        // errorPair is read for the log before anything else, so a null error cannot reach this
        // method.
        Log.i("OnPlayBackCallbackImpl", "playException:" + errorPair.getErrorMessage());
        playbackHandler.onPageResume();
        handleError(proxy, errorPair, "");
        // Record and sound are cleared only on the primary toolbar, and the recording icon is
        // hidden, since playback ended abnormally.
        toolBarController.setItemSelected(TOOLBAR_ITEM.RECORD, false);
        proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        toolBarController.setItemSelected(TOOLBAR_ITEM.SOUND, false);
        setupToolBar(proxy);
    }

    /** 截图抓拍成功 **/
    public void handleCaptureTaken(IAugustusWindowProxy proxy, CaptureParam captureParam) {
        // The picture is saved first, and the path used for the capture animation is then read
        // back from MediatorProxy.
        MediatorProxy.saveCapturePicture(captureParam);
        String path = MediatorProxy.getCapturePicturePath(playbackHandler.getContext());
        showCaptureFeedback(proxy, false, path);
    }

    /** 停止回放失败 **/
    public void handleStopPlayError(IAugustusWindowProxy proxy, ErrorPair error) {
        // A failure after playback has already stopped is ignored; otherwise it goes to the common
        // error handling.
        if (proxy.getPlayBackController().isPlayBackStopped()) {
            return;
        }
        handleError(proxy, error, "");
    }

    /** 开始录像成功 **/
    public void handleStartRecordSuccess(IAugustusWindowProxy proxy, CaptureParam captureParam) {
        // Called when the record cover is captured: shows the recording icon, saves the thumbnail,
        // sets the recording flag and freezes the time bar.
        updateRecordIcon(proxy);
        proxy.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        MediatorProxy.saveRecordThumbnail(captureParam);
        recording = true;
        if (timeBarController != null) {
            timeBarController.setFrozen(true);
        }
    }

    /**
     * Saves both the record param and its thumbnail so the stop handler can later find the file
     * and thumbnail paths.
     */
    public void handleRecordAndCaptureParam(IAugustusWindowProxy proxy, RecordParam recordParam,
                                            CaptureParam captureParam) {
        MediatorProxy.setRecordParam(recordParam);
        MediatorProxy.saveRecordThumbnail(captureParam);
    }

    /** 停止录像成功，将录像文件登记到图片管理 **/
    public void handleStopRecordSuccess(IAugustusWindowProxy proxy) {
        updateRecordIcon(proxy);
        proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        String thumbnailPath = MediatorProxy.getRecordThumbnailPath(playbackHandler.getContext());
        String videoPath = MediatorProxy.getRecordFilePath(playbackHandler.getContext());
        File videoFile = new File(videoPath);
        // The video is only added to the image manager if the file exists, but the capture
        // animation below runs either way.
        if (videoFile.exists()) {
            // "%tF" formats today's date as year-month-day, for example 2000-01-31, and the file's
            // last modified time is stored next to it.
            Image image = new Image(Image.ImageType.VIDEO, MediatorProxy.getRecordFileName(), videoPath,
                    thumbnailPath, String.format(Locale.getDefault(), "%tF", Calendar.getInstance()),
                    videoFile.lastModified());
            InnerManager.getInstance().addImage(image);
        }
        // The true flag tells the handler this animation is for a recording and uses the thumbnail
        // path.
        showCaptureFeedback(proxy, true, thumbnailPath);
        // The recording flag is cleared and the time bar unfrozen only after the animation is
        // started.
        recording = false;
        if (timeBarController != null) {
            timeBarController.setFrozen(false);
        }
    }

    /**
     * A failed stop still ends the recording state, so the icon is refreshed and the time bar
     * unfrozen just as on success.
     */
    public void handleStopRecordFailed(IAugustusWindowProxy proxy, ErrorPair error) {
        updateRecordIcon(proxy);
        recording = false;
        if (timeBarController != null) {
            timeBarController.setFrozen(false);
        }
    }

    /**
     * Same rule as handleStopPlayError but checks the live play controller: errors after it has
     * stopped are ignored.
     */
    public void handleLivePlayError(IAugustusWindowProxy proxy, ErrorPair error) {
        if (proxy.getLivePlayController().isPlayBackStopped()) {
            return;
        }
        handleError(proxy, error, "");
    }

    /**
     * These handlers only resync the sound icon, which bottomToolbarHandler updates for the
     * selected window.
     */
    public void handleIdleState(IAugustusWindowProxy proxy) {
        updateSoundIcon(proxy);
    }

    public void handleIdleStateError(IAugustusWindowProxy proxy, ErrorPair error) {
        updateSoundIcon(proxy);
    }

    public void handleSoundUpdate(IAugustusWindowProxy proxy) {
        updateSoundIcon(proxy);
    }

    public void handleSoundSyncError(IAugustusWindowProxy proxy, ErrorPair error) {
        updateSoundIcon(proxy);
    }

    /**
     * Resyncs the record item from the controller's actual recording state after a failed start.
     */
    public void handleRecordSyncError(IAugustusWindowProxy proxy, ErrorPair error) {
        updateRecordIcon(proxy);
    }

    /**
     * The four fish eye handlers all resync the fish eye item from the controller, on success and
     * failure alike.
     */
    public void handleFishEyeUpdate(IAugustusWindowProxy proxy) {
        updateFishEye(proxy);
    }

    public void handleFishEyeError(IAugustusWindowProxy proxy, ErrorPair error) {
        updateFishEye(proxy);
    }

    public void handleFishEyeStateError(IAugustusWindowProxy proxy, ErrorPair error) {
        updateFishEye(proxy);
    }

    public void handleFishEyeChanged(IAugustusWindowProxy proxy) {
        updateFishEye(proxy);
    }

    /**
     * Resyncs sound, record and play or pause icons without touching the time bar.
     */
    public void handleSyncAll(IAugustusWindowProxy proxy) {
        updateSoundIcon(proxy);
        updateRecordIcon(proxy);
        updatePlayPauseIcon(proxy);
    }

    /**
     * Also redraws the found record files on the time bar, then resyncs the icons.
     */
    public void handlePlaybackSync(IAugustusWindowProxy proxy) {
        updateTimeBarFiles(proxy);
        updateSoundIcon(proxy);
        updateRecordIcon(proxy);
        updatePlayPauseIcon(proxy);
    }

    /**
     * Selection follows isFishEyeMode on the playback controller, so a failed toggle shows the
     * state that is really in effect.
     */
    private void updateFishEye(IAugustusWindowProxy proxy) {
        if (proxy.isSelected()) {
            toolBarController.setItemSelected(TOOLBAR_ITEM.FISH_EYE,
                    proxy.getPlayBackController().isFishEyeMode());
            if (secondaryToolBarController != null) {
                secondaryToolBarController.setItemSelected(TOOLBAR_ITEM.FISH_EYE,
                        proxy.getPlayBackController().isFishEyeMode());
            }
        }
    }

    /**
     * Delegates to bottomToolbarHandler, and only for the selected window.
     */
    private void updateSoundIcon(IAugustusWindowProxy proxy) {
        if (proxy.isSelected()) {
            bottomToolbarHandler.updateSoundIcon(proxy);
        }
    }

    private void updateRecordIcon(IAugustusWindowProxy proxy) {
        if (proxy.isSelected()) {
            // Reads the real recording state from the controller instead of the recording field,
            // so the icon matches the player even after failures.
            boolean selected = proxy.getPlayBackController().isRecording();
            toolBarController.setItemSelected(TOOLBAR_ITEM.RECORD, selected);
            if (secondaryToolBarController != null) {
                secondaryToolBarController.setItemSelected(TOOLBAR_ITEM.RECORD, selected);
            }
        }
    }

    private void updatePlayPauseIcon(IAugustusWindowProxy proxy) {
        if (proxy.isSelected()) {
            // The play or pause item is selected while the controller reports it is playing, and
            // it is copied to the secondary toolbar when one is set.
            boolean selected = proxy.getPlayBackController().isPlaying();
            toolBarController.setItemSelected(TOOLBAR_ITEM.PLAY_PAUSE, selected);
            if (secondaryToolBarController != null) {
                secondaryToolBarController.setItemSelected(TOOLBAR_ITEM.PLAY_PAUSE, selected);
            }
        }
    }

    /** 设置底部工具栏 **/
    private void setupToolBar(IAugustusWindowProxy proxy) {
        // Only the selected window may rebuild the shared toolbar through the handler.
        if (proxy.isSelected()) {
            playbackHandler.setupToolBar(proxy, toolBarController);
        }
    }

    /** 更新查询到的录像文件到时间条上 **/
    private void updateTimeBarFiles(IAugustusWindowProxy proxy) {
        // If no record files are found the list stays empty, and setting that empty list on the
        // time bar removes old file marks.
        if (proxy.isSelected()) {
            List<AugustusFileInfo> fileInfos = new LinkedList<>();
            LinkedList<SearchFileParam.RecordFile> filesOfRecords = callbackHelper.getRecordFiles();
            if (filesOfRecords != null) {
                for (SearchFileParam.RecordFile record : filesOfRecords) {
                    // Each record file becomes one start to end pair on the time bar, in the
                    // helper's list order.
                    AugustusFileInfo pair = new AugustusFileInfo(record.getStartTime(),
                            record.getEndTime());
                    fileInfos.add(pair);
                }
            }
            if (timeBarController != null) {
                timeBarController.setFileInfoList(fileInfos);
            }
        }
    }

    /** 更新Window上的时间条显示 **/
    private void updateTimeBar(IAugustusWindowProxy proxy, Calendar time) {
        // The log is written for every window, but the time bar moves only for the selected one;
        // time must not be null.
        Log.d("OnPlayBackCallbackImpl", "updateTimeBarValues:"+time.getTime().toString());
        if (proxy.isSelected() && timeBarController != null) {
            timeBarController.setCurrentTime(time.getTime());
        }
    }

    /** 显示消息Label显示 **/
    private void showStatusMessage(IAugustusWindowProxy proxy, String message) {
        // With no param there is no device to name, so nothing is shown.
        AugustusBaseParam correlatedParam = proxy.getAugustusParam();
        if (correlatedParam == null) return;
        String cachedNameOfDevice = getDeviceDisplayName(correlatedParam);
        // Example: camera "Door" and message "Stopping" give "Door Stopping"; if the camera is not
        // found the name is empty and the text starts with a space.
        proxy.showMessage(false, new StringBuilder(cachedNameOfDevice)
                .append(" ").append(message).toString());
    }

    /** 显示回放状态消息。
     * @param statusType 0：清空消息。
     *                   1：显示暂停。
     *                   2：显示回放结束。
     *
     */
    private void showPlayStatus(IAugustusWindowProxy proxy, int statusType) {
        // Without a param or a context no status is changed, not even a clear with type 0.
        AugustusBaseParam correlatedParam = proxy.getAugustusParam();
        if (correlatedParam == null) return;
        if (playbackHandler.getContext() == null) return;

        String cachedNameOfDevice = getDeviceDisplayName(correlatedParam);

        // Type 0 clears the text using postMessage, while types 1 and 2 use showMessage; any other
        // value does nothing.
        if (statusType == 0) {
            proxy.postMessage(false,"");
            return;
        }

        // pause
        if (statusType == 1) {
            String hanging = playbackHandler.getContext().getString(R.string.business_av_kPausing);
            proxy.showMessage(false, new StringBuilder(cachedNameOfDevice)
                    .append(" ").append(hanging).toString());
            return;
        }

        if (statusType == 2) {
            String hanging = playbackHandler.getContext().getString(R.string.business_av_kPlayBackFanished);
            // Only the finished message passes true as the first argument; the pause text passes
            // false.
            proxy.showMessage(true, new StringBuilder(cachedNameOfDevice)
                    .append(" ").append(hanging).toString());
            return;
        }
    }

    /** 错误处理。 **/
    private void handleError(IAugustusWindowProxy proxy, ErrorPair errorPair, String cachedError) {
        // Both the param and the context must exist, or the error is dropped; the third argument
        // is not used here.
        AugustusBaseParam correlatedParam = proxy.getAugustusParam();
        if (correlatedParam == null) return;
        if (playbackHandler.getContext() == null) return;

        playbackHandler.handleError(errorPair);
    }

    /** 通过WindowParam获取设备名称。 **/
    private String getDeviceDisplayName(AugustusBaseParam windowParam) {
        // Returns "" for a null param or when no camera matches the resource id and window index,
        // so callers never get null.
        if (windowParam == null) return "";
        String deviceId = windowParam.getResourceId();
        int windowId = windowParam.getWindowIndex();
        CameraInfo camera = PlayCameraManager.getInstance().findCamera(deviceId, windowId);
        return camera == null ? "" : camera.getName();
    }

    /** 展示截图时的捕获动画 **/
    private void showCaptureFeedback(IAugustusWindowProxy proxy, boolean recording, String bmPath) {
        // Only the selected window triggers the capture or recording animation.
        if (proxy.isSelected()) {
            playbackHandler.showCaptureAnimation(recording, bmPath);
        }
    }

    /**
     * The handlers from here to the end do nothing; the callbacks mapped to them have no effect on
     * the UI.
     */
    public void handleIdleCapture(IAugustusWindowProxy proxy) { }

    public void handleIdleTalkError(IAugustusWindowProxy proxy, ErrorPair errorPair) { }

    public void handleIdleRecord(IAugustusWindowProxy proxy) { }

    public void handleIdleSoundError(IAugustusWindowProxy proxy, ErrorPair pair) { }

    public void handleIdleVirtual(IAugustusWindowProxy proxy) { }

    public void handleIdleTalk(IAugustusWindowProxy proxy) { }

    public void handleIdleRecordError(IAugustusWindowProxy proxy, ErrorPair pair) { }

    public void handleIdleSound(IAugustusWindowProxy proxy) { }

    public void handleIdleCaptureError(IAugustusWindowProxy proxy, ErrorPair pair) { }

    public void handleIdleDisplay(IAugustusWindowProxy proxy) { }

    public void handleIdleFishEye(IAugustusWindowProxy proxy) { }
}
