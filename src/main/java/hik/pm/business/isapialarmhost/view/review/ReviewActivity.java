/*
 * Plays back the video of one alarm on one camera channel, picked by the device serial, camera
 * number, alarm id and alarm start time in the launching intent. On every resume, refreshPlayView
 * checks for a record file built from the alarm id and start time. If one exists, that local file
 * plays in the second window; otherwise the device's recordings around the alarm play through the
 * EZVIZ SDK in the first window. During device playback a recording is started either
 * automatically after each successful play or by the record button. The flags isRecordRequested
 * and isRecordSaved, shared by onClick, the callbacks, saveRecordIfNeeded and onStop, decide the
 * file name and when the alarm-named file is deleted.
 */
package hik.pm.business.isapialarmhost.view.review;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.common.MediatorProxy;
import hik.pm.business.isapialarmhost.common.RecordFileUtil;
import hik.pm.business.isapialarmhost.view.area.InputDelayTimeDialog;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.ScreenLockUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.augustus.window.display.control.OnFilePlayCallback;
import hik.pm.widget.augustus.window.display.control.OnPlayBackCallback;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.inter.IFilePlayController;
import hik.pm.widget.augustus.window.display.inter.IPlayBackController;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;
import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for the window container, capture button and record button registered
 * in bindClickListeners; only the two buttons have branches in onClick.
 */
public class ReviewActivity
        extends BaseActivity
        implements View.OnClickListener {

    private TitleBar titleBar;
    private FrameLayout windowContainer;
    private TextView cameraNameTv;
    private TextView delayTv;
    private AugustusWindowDisplay playBackWindow;
    private AugustusWindowDisplay filePlayWindow;
    private ImageView captureButton;
    private ImageView recordButton;
    /**
     * Both callbacks are created once in the constructor, so every start or restart of either
     * window registers the same instance and sees the same activity fields.
     */
    PlayBackCallback playBackCallback;
    FilePlayCallback filePlayCallback;
    /**
     * Stays null until startPlayBack first runs; onClick, the refresh button and onStop read null
     * as "device playback never started".
     */
    private IPlayBackController playBackController;
    /**
     * Non-null once a local record file has been started; onClick takes that as the alarm's
     * recording being already saved, and refreshPlayView then only restarts it.
     */
    private IFilePlayController filePlayController;
    /**
     * At most one error toast exists at a time; each dismiss listener clears this field so the
     * next failure can show a new toast.
     */
    private ErrorSweetToast errorToast;
    private String deviceSerial;
    private int cameraNo;
    private String alarmId;
    /**
     * Value stored in shared preferences under the device serial itself, empty string when absent;
     * passed as the third argument of AugustusEZVIZParam.
     */
    private String cachedDeviceKey;
    /**
     * Expected in the yyyy-MM-dd HH:mm:ss form parsed in startPlayBack; with alarmId it also
     * builds the record file path, the alarm-based record name and the thumbnail name.
     */
    private String alarmStartTime;
    /**
     * True from onCreate or onResume until onStop or onDestroy; the playback and file failure
     * callbacks return early while it is false, so failures reported after the screen stops show
     * no toast.
     */
    private boolean isResumed;
    private boolean autoRecord;
    /**
     * True when the current recording was started by the record button, false when onPlaySuccess
     * started it automatically; chooses default versus alarm-based naming and whether onStop or
     * saveRecordIfNeeded deletes the file.
     */
    private boolean isRecordRequested;
    /**
     * Set to true only by saveRecordIfNeeded and never reset in this class, so once the user stops
     * an automatic recording, later stops in onStop no longer delete the alarm file.
     */
    private boolean isRecordSaved;

    public ReviewActivity() {
        playBackCallback = new PlayBackCallback();
        filePlayCallback = new FilePlayCallback();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_isah_activity_review);

        // Extras must be read before initViews, which looks up the channel name with deviceSerial
        // and cameraNo; without a bundle these stay null and 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceSerial = bundle.getString("DEVICE_SERIAL");
            cameraNo = bundle.getInt("CAMERA_NO");
            alarmStartTime = bundle.getString("ALARM_START_TIME");
            alarmId = bundle.getString("ALARM_ID");
        }

        initViews();
        // Read only after deviceSerial is known, since the serial is the preference key.
        cachedDeviceKey = SharedPreferenceUtil.get(deviceSerial, "");
        bindClickListeners();

        ScreenLockUtil.keepScreenOn(this);
        isResumed = true;
        // Automatic recording is on unless the preference was stored as false.
        autoRecord = SharedPreferenceUtil.get("SP_KEY_AUTO_RECORD", true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume; because onStop stopped both windows, coming back either restarts
        // the local file or starts device playback again.
        refreshPlayView();
        isResumed = true;
    }

    private void refreshPlayView() {
        String filePath = RecordFileUtil.buildRecordFilePath(this, alarmId, alarmStartTime);
        // An existing record file for this alarm takes priority over device playback, and the
        // windows' visibility is switched so only one shows.
        if (RecordFileUtil.fileExists(filePath)) {
            playBackWindow.setVisibility(View.GONE);
            filePlayWindow.setVisibility(View.VISIBLE);
            if (filePlayController == null) {
                startFilePlay(filePath);
            } else {
                // The controller already holds this file from startFilePlay, so only playback is
                // restarted.
                filePlayController.restartPlay();
            }
        } else {
            playBackWindow.setVisibility(View.VISIBLE);
            filePlayWindow.setVisibility(View.GONE);
            // A new PlayBackParam is built from the stored fields on every call, both on resume
            // and after the refresh button.
            startPlayBack(deviceSerial, cameraNo, cachedDeviceKey);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (filePlayController != null) {
            filePlayController.stopPlay();
        }

        if (playBackController != null) {
            // Recording is stopped before playback. The alarm-named file is deleted only when the
            // running recording was automatic and isRecordSaved is still false; a user-started
            // recording is stopped without deletion.
            if (playBackController.isRecording()) {
                playBackController.stopRecord();
                if (!isRecordRequested && !isRecordSaved) {
                    MediatorProxy.deleteRecordFile(this, alarmStartTime, alarmId);
                }
            }
            playBackController.stopPlay();
        }

        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared InputDelayTimeDialog instance and undoes the keepScreenOn call made
        // in onCreate.
        InputDelayTimeDialog.getInstance().release();
        ScreenLockUtil.releaseScreenOn(this);

        isResumed = false;
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.business_isah_colorClear);
        titleBar.setDividerVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleRes(R.string.business_isah_kRecheckVideo);

        cameraNameTv = (TextView) findViewById(R.id.cameraname_tv);
        // The name is shown only when the store knows this serial and camera number; otherwise the
        // text view keeps its layout value.
        Channel channel = ChannelStore.getInstance().getChannel(deviceSerial, cameraNo);
        if (channel != null) {
            String channelName = channel.getChannelName();
            cameraNameTv.setText(channelName);
        }

        // 视频控件
        windowContainer = (FrameLayout) findViewById(R.id.window_rl2);
        delayTv = (TextView) findViewById(R.id.delay_tv);
        playBackWindow = (AugustusWindowDisplay) findViewById(R.id.augustuswindowdisplay1);
        playBackWindow.setOnCenterBtnClickListener(
                new IAugustusWindowDisplayCallback.OnCenterBtnClickListener() {
                    @Override
                    public void onCenterBtnClick(
                            WINDOW_CENTER_BTN_TYPE type, View centerBtnView) {
                        // REFRESH is the center button set by onPlayIdle; the null check means
                        // startPlayBack has run at least once.
                        if (type == WINDOW_CENTER_BTN_TYPE.REFRESH) {
                            if (playBackController != null) {
                                playBackWindow.getPlayBackController().stopPlay();
                                // stopPlay and clearLastParam run before refreshPlayView, which
                                // decides again between local file and device playback and, on the
                                // playback path, hands the controller a fresh PlayBackParam.
                                playBackWindow.getPlayBackController().clearLastParam();
                                refreshPlayView();
                            }
                        }
                    }
                }
        );

        filePlayWindow = (AugustusWindowDisplay) findViewById(R.id.augustuswindowdisplay2);
        filePlayWindow.setOnCenterBtnClickListener(
                new IAugustusWindowDisplayCallback.OnCenterBtnClickListener() {
                    @Override
                    public void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE type, View centerBtnView) {
                        if (type == WINDOW_CENTER_BTN_TYPE.REFRESH) {
                            if (filePlayController != null) {
                                // Only restarts the file already configured; unlike the playback
                                // refresh it does not re-check which window should be shown.
                                filePlayWindow.getFilePlayController().restartPlay();
                            }
                        }
                    }
                }
        );

        // 底部控件
        captureButton = (ImageView) findViewById(R.id.capture_iv);
        recordButton = (ImageView) findViewById(R.id.record_iv);
    }

    private void bindClickListeners() {
        // All three views route to this activity's onClick.
        windowContainer.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    /**
     * Binds the file window's controller to filePlayCallback and plays the given path. The param
     * is marked ready, startFilePlay sets up the file, the window's play state is cleared and
     * reset, and only then startPlay begins; refreshPlayView calls this only while
     * filePlayController is null, later resumes use restartPlay.
     */
    private void startFilePlay(String filePath) {
        AugustusPlayView playView = new AugustusPlayView(filePlayWindow.getSurfaceView());
        filePlayController = filePlayWindow.getFilePlayController();
        filePlayController.setFilePlayCallback(filePlayCallback);

        AugustusFileParam param = new AugustusFileParam(filePath);
        param.setReady(true);
        FilePlayParam filePlayParam = new FilePlayParam(playView, param);

        filePlayController.startFilePlay(filePlayParam);
        filePlayWindow.clearPlayState();
        filePlayWindow.resetPlayState();
        filePlayController.startPlay();
    }

    /**
     * Plays the device's recordings for the alarm window through playBackWindow. playBackCallback
     * is attached before startPlay, so onSearchPlaybackFile, onPlaySuccess and the recording
     * events of this run reach the activity.
     */
    private void startPlayBack(String serial, int channelNo, String cachedKey) {
        AugustusEZVIZParam param = new AugustusEZVIZParam(serial, channelNo, cachedKey);
        AugustusPlayView playView = new AugustusPlayView(playBackWindow.getSurfaceView());
        playBackController = playBackWindow.getPlayBackController();
        playBackController.setPlayBackCallback(playBackCallback);

        // Falls back to the current time when alarmStartTime cannot be parsed, so the window is
        // then placed around now instead of the alarm.
        long alarmStartTimestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            alarmStartTimestamp = sdf.parse(alarmStartTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 回放报警前 10 秒到报警后 60 秒的录像
        Calendar startTime = Calendar.getInstance();
        // Example: an alarm at 12:00:00 gives a window from 11:59:50 to 12:01:00, 70 seconds long.
        startTime.setTimeInMillis(alarmStartTimestamp - 10000);
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(alarmStartTimestamp + 60000);
        PlayBackParam playBackParam = new PlayBackParam(playView, param, startTime, endTime);

        playBackController.startPlayBack(playBackParam);
        playBackController.startPlay();
    }

    @Override
    public void onClick(View view) {
        // Capture prefers the local file when it is playing, then device playback; both callbacks
        // save the picture through MediatorProxy.saveCapturePicture in onCaptureSuccess.
        if (view == captureButton) {
            if (filePlayController != null && filePlayController.isPlaying()) {
                filePlayController.capturePicture(false);
            } else if (playBackController != null && playBackController.isPlaying()) {
                playBackController.capturePicture(false);
            } else {
                ToastUtil.show(this, R.string.business_isah_kNotPlaying);
            }
        } else if (view == recordButton) {
            // A file controller exists only when the alarm record file was found, so a second
            // recording is refused with a saved message.
            if (filePlayController != null) {
                ToastUtil.show(this, R.string.business_isah_kRecordHasSaved);
                return;
            }

            if (playBackController == null) {
                return;
            }

            // Stopping goes through saveRecordIfNeeded, which keeps or deletes the alarm-named
            // file depending on who started the recording.
            if (playBackController.isRecording()) {
                playBackController.stopRecord();
                saveRecordIfNeeded();
            } else {
                // Marks the recording as user-driven, so onStartRecordSuccess and onRecordCoverSuccess use
                // the default file naming instead of the alarm-based name.
                isRecordRequested = true;
                playBackController.startRecord();
            }
        }
    }

    /**
     * Answers the playback window's file search synchronously through EZSDK, taking the param's
     * resource id as device serial and its window index as camera number. Each found file is
     * clipped to the searched range and added to searchFileParam; an SDK error becomes an
     * ErrorPair on searchFileParam instead of being thrown.
     */
    private void searchRecordFiles(AugustusEZVIZParam ezvizParam, SearchFileParam searchFileParam) {
        Calendar startCalendar = searchFileParam.getStartTime();
        Calendar endCalendar = searchFileParam.getEndTime();

        try {
            String deviceSerial = ezvizParam.getResourceId();
            int cameraNo = ezvizParam.getWindowIndex();
            List<EZDeviceRecordFile> recordFiles
                    = EZSDK
                    .getInstance()
                    .searchRecordFiles(deviceSerial, cameraNo, startCalendar, endCalendar);

            AugustusLog
                    .getInstance(this)
                    .debug("从萤石搜索的录像文件列表数 recordFiles.size(): " + recordFiles.size());

            Calendar fileStartTime;
            Calendar fileStopTime;
            for (EZDeviceRecordFile recordFile : recordFiles) {
                // 截取录像文件开始、结束时间，避免超过要搜索的时间范围
                fileStartTime = recordFile.getStartTime();
                // Example: searching 11:59:50 to 12:01:00 with a file from 11:58:00 to 12:05:00
                // adds the span 11:59:50 to 12:01:00; setTimeInMillis changes the calendars
                // returned by the record file in place.
                if (fileStartTime.before(startCalendar)) {
                    fileStartTime.setTimeInMillis(startCalendar.getTimeInMillis());
                }
                fileStopTime = recordFile.getStopTime();
                if (fileStopTime.after(endCalendar)) {
                    fileStopTime.setTimeInMillis(endCalendar.getTimeInMillis());
                }

                searchFileParam.addRecordFile(fileStartTime, fileStopTime);
            }

        } catch (BaseException e) {
            e.printStackTrace();
            AugustusLog
                    .getInstance(this)
                    .error("searchRecordFileFromDevice error: "
                            + e.getErrorCode()
                            + ", Msg: "
                            + e.getMessage());
            // The SDK's error code is mapped to an ErrorPair, which the window reads from
            // searchFileParam.
            searchFileParam.setError(EzvizSdkError.getInstance().getErrorPair(e.getErrorCode()));
        }
    }

    /**
     * Stops a running recording and hides the recording icon even when nothing was recording;
     * called from onPlayException, where playBackController is already set.
     */
    private void stopRecordAndHideIcon(IAugustusWindowDisplayProxy proxy) {
        if (playBackController.isRecording()) {
            playBackController.stopRecord();
        }
        proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
    }

    /**
     * Called right after the record button stops a recording. For an automatic recording it sets
     * isRecordSaved so onStop will not delete the file; for a user recording it deletes the
     * alarm-named file unless isRecordSaved was set by an earlier stop.
     */
    private void saveRecordIfNeeded() {
        if (!isRecordRequested) {
            isRecordSaved = true;
        } else if (!isRecordSaved) {
            MediatorProxy.deleteRecordFile(this, alarmStartTime, alarmId);
        }
    }

    /**
     * Receives every event of the device playback window; most only log, while play success,
     * failure, idle and exception, file search, capture and the recording events change activity
     * state.
     */
    private class PlayBackCallback
            implements OnPlayBackCallback {

        @Override
        public void onResumeSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "resumeSuccess");
        }

        @Override
        public void onResumeFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "resumeFail");
        }

        @Override
        public void onPauseSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "pauseSuccess");
        }

        @Override
        public void onPauseFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "pauseFail");
        }

        @Override
        public void onSlowPlaySuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "speedSlowSuccess");
        }

        @Override
        public void onSlowPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "speedSlowFail");
        }

        @Override
        public void onFastPlaySuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "speedFastSuccess");
        }

        @Override
        public void onFastPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "speedFastFail");
        }

        @Override
        public void onWindowSelected(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "onFocusCurrentWindowProxy");
        }

        @Override
        public void onWindowDeselected(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "onLostFocusWindowProxy");
        }

        @Override
        public void onPlaySuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "startPlaySuccess");

            // Each successful start with autoRecord on begins a new automatic recording, marked as
            // not user-requested so it gets the alarm-based name; this includes starts after
            // resume or refresh.
            if (autoRecord) {
                isRecordRequested = false;
                playBackController.startRecord();
            }
        }

        @Override
        public void onRequestStart(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "requestStartPlay");
        }

        @Override
        public void onPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "startPlayFail");
            if (!isResumed) {
                return;
            }

            // While a toast is showing, later failures are dropped rather than stacked; the
            // dismiss listener resets the field.
            if (errorToast == null) {
                errorToast = new ErrorSweetToast(ReviewActivity.this);
                errorToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorToast = null;
                    }
                });
                errorToast.setTitle(error.getDescription()).enableDefaultTimeout().show();
            }
        }

        @Override
        public void onPlayIdle(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "stopPlaySuccess");
            // Switches the center button to REFRESH, which the listener in initViews answers by
            // stopping and restarting playback.
            proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.REFRESH);
        }

        @Override
        public void onRequestStop(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "requestStopPlay");
        }
        /**
         * Shares the single error toast with onPlayFail; because of the early return, the stop and
         * delete steps below also run only while resumed.
         */
        public void onPlayException(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "playException");
            if (!isResumed) {
                return;
            }

            if (errorToast == null) {
                errorToast = new ErrorSweetToast(ReviewActivity.this);
                errorToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorToast = null;
                    }
                });
                errorToast.setTitle(error.getDescription()).enableDefaultTimeout().show();
            }

            stopRecordAndHideIcon(proxy);
            // The alarm-named record file is deleted here whichever way the recording was started.
            MediatorProxy.deleteRecordFile(ReviewActivity.this, alarmStartTime, alarmId);
        }

        @Override
        public void onCaptureFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "captureFail");
        }

        @Override
        public void onOpenSoundFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "openAudioFail");
        }

        @Override
        public void onCloseSoundFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "closeAudioFail");
        }

        @Override
        public void onStartRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "startRecordFail");
            // Unlike the other failures, a failed start of recording is shown to the user.
            ToastUtil.show(ReviewActivity.this, error.getDescription());
        }

        @Override
        public void onStopRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "stopRecordFail");
        }

        @Override
        public void onOpenZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "openEnlargeFail");
        }

        @Override
        public void onOpenSoundSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "openAudioSuccess");
        }

        @Override
        public void onCloseSoundSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "closeAudioSuccess");
        }

        @Override
        public void onZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "enlargeFail");
        }

        @Override
        public void onStorageInsufficient(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "onRecordNoSpaceException");
        }

        @Override
        public void onCloseZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            LogUtil.info("PlayBackCallback", "closeEnlargeFail");
        }

        @Override
        public void onRecordSaveSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "stopRecordSuccess");
            // Counterpart of showDisplayIcon in onRecordCoverSuccess.
            proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }

        @Override
        public void onOpenZoomSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "openEnlargeSuccess");
        }

        @Override
        public void onZoomSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "enlargeSuccess");
        }

        @Override
        public void onCloseZoomSuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "closeEnlargeSuccess");
        }

        @Override
        public void onWindowReleased(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("PlayBackCallback", "recycle");
        }

        @Override
        public void onOSDTime(IAugustusWindowDisplayProxy proxy, long timestamp) {
        }

        @Override
        public void onSearchPlaybackFile(IAugustusWindowDisplayProxy proxy, AugustusBaseParam param,
                                       SearchFileParam searchFileParam) {
            // Clears any error from an earlier search before searching again, so only this
            // search's failure is reported.
            searchFileParam.setError(null);
            // startPlayBack gives this controller an AugustusEZVIZParam, which is what the cast
            // relies on.
            searchRecordFiles((AugustusEZVIZParam) param, searchFileParam);
        }

        @Override
        public void onCaptureSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
            LogUtil.info("PlayBackCallback", "captureSuccess");
            MediatorProxy.saveCapturePicture(captureParam);
        }

        @Override
        public void onRecordCoverSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
            LogUtil.info("PlayBackCallback", "startRecordSuccess");

            // The thumbnail name follows the same rule as onStartRecordSuccess. A user recording uses
            // the default name, and an automatic one uses the alarm-based name.
            if (isRecordRequested) {
                MediatorProxy.saveRecordThumbnail(captureParam);
            } else {
                MediatorProxy.saveRecordThumbnailWithName(captureParam, alarmStartTime, alarmId);
            }

            // The icon is shown only after recording really starts. It is hidden again in
            // onRecordSaveSuccess and stopRecordAndHideIcon.
            proxy.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }

        @Override
        public void onStartRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam videoParam) {
            LogUtil.info("PlayBackCallback", "setRecordParam");
            // isRecordSaved is set before startRecord in both onClick and onPlaySuccess, so it
            // already describes the recording being started here.
            if (isRecordRequested) {
                MediatorProxy.setRecordParam(videoParam);
            } else {
                MediatorProxy.setRecordParamWithFileName(videoParam, alarmStartTime, alarmId);
            }
        }

        @Override
        public void onStopRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam videoParam,
                                        CaptureParam captureParam) {
            LogUtil.info("PlayBackCallback", "switchRecordParam");
        }
    
        @Override
        public void onRecordSaveFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
        }

        @Override
        public void onOpenFishEyeSuccess(IAugustusWindowDisplayProxy windowProxy) {
        }

        @Override
        public void onOpenFishEyeFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
        }

        @Override
        public void onCloseFishEyeSuccess(IAugustusWindowDisplayProxy windowProxy) {
        }

        @Override
        public void onCloseFishEyeFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
        }

        @Override
        public void onSeekFinish(IAugustusWindowDisplayProxy windowProxy, boolean success) {
        }
    }

    /**
     * Events of the local file window; besides logging, only play failures and captures do
     * anything, since the record button refuses to record once a file controller exists.
     */
    private class FilePlayCallback
            implements OnFilePlayCallback {
        public void onResumeSuccess(IAugustusWindowDisplayProxy proxy) {

        }

        public void onResumeFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            if (!isResumed) {
                return;
            }

            // Uses the same errorToast field as the playback callback, so a file failure and a
            // playback failure show only one toast at a time.
            if (errorToast == null) {
                errorToast = new ErrorSweetToast(ReviewActivity.this);
                errorToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorToast = null;
                    }
                });
                errorToast.setTitle(error.getDescription()).enableDefaultTimeout().show();
            }
        }

        @Override
        public void onWindowSelected(IAugustusWindowDisplayProxy proxy) {

        }
        public void onPlayException(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
            // Unlike the playback window, a file play exception only logs; no toast is shown and
            // nothing is deleted.
            LogUtil.info("ReviewActivity", "playException");
        }

        @Override
        public void onWindowDeselected(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onCaptureFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onOpenSoundFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onPlaySuccess(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("ReviewActivity", "startPlaySuccess");
        }

        @Override
        public void onCloseSoundFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onRequestStart(IAugustusWindowDisplayProxy proxy) {
            LogUtil.info("ReviewActivity", "requestStartPlay");
        }

        @Override
        public void onStartRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onPlayIdle(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onStopRecordFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onRequestStop(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onOpenZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onOpenSoundSuccess(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onCloseSoundSuccess(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onCloseZoomFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

        }

        @Override
        public void onStorageInsufficient(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onRecordSaveSuccess(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onOpenZoomSuccess(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onZoomSuccess(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onCloseZoomSuccess(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onWindowReleased(IAugustusWindowDisplayProxy proxy) {

        }

        @Override
        public void onCaptureSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {

            // Captures from the local file are saved the same way as captures from device
            // playback.
            MediatorProxy.saveCapturePicture(captureParam);
        }

        @Override
        public void onRecordCoverSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {

        }

        @Override
        public void onStartRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam) {

        }

        @Override
        public void onStopRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam,
                                        CaptureParam captureParam) {

        }
    
        @Override
        public void onRecordSaveFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
        }

        @Override
        public void onOpenFishEyeSuccess(IAugustusWindowDisplayProxy windowProxy) {
        }

        @Override
        public void onOpenFishEyeFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
        }

        @Override
        public void onCloseFishEyeSuccess(IAugustusWindowDisplayProxy windowProxy) {
        }

        @Override
        public void onCloseFishEyeFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
        }

        @Override
        public void onFileSeekFinish(IAugustusWindowDisplayProxy windowProxy, boolean success) {
        }

        @Override
        public void onFileSpeedSuccess(IAugustusWindowDisplayProxy windowProxy) {
        }

        @Override
        public void onFileSpeedFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
        }
    }
}
