/*
 * Plays two live video windows for one device serial and camera number read from the launching
 * intent, and records both windows together. onCreate reads the extras, binds the views and loads
 * the stored verify code. onResume then either restarts existing players or starts a background
 * thread that builds the play parameters and the two controllers. Those controllers are written by
 * that thread and read on the main thread by the lifecycle and click handlers, which skip their
 * work while a controller is still null. Each window has its own callback object that passes
 * capture and record results to MediatorProxy. Play failures from either window go to one shared
 * error toast, which stays hidden while the activity is stopped.
 */
package hik.pm.business.alarmhost.view.review;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.MediatorProxy;
import hik.pm.business.alarmhost.view.area.InputDelayTimeDialog;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.tool.utils.ScreenLockUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusCustomEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

/**
 * The activity is the click listener for both window frames and for the capture and record icons,
 * so every tap goes through onClick below.
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    private TextView cameraNameTv;

    private FrameLayout windowRl1;
    private FrameLayout windowRl2;
    private TextView normalTv;
    private TextView delayTv;
    private AugustusWindowDisplay augustusWindowDisplay1;
    private AugustusWindowDisplay augustusWindowDisplay2;
    /**
     * These controllers are null until the thread in startLivePlay assigns them. volatile makes
     * that write visible to the main thread without locking.
     */
    private volatile ILivePlayController livePlayController1;
    private volatile ILivePlayController livePlayController2;
    /**
     * There is one callback per window, created with the activity. The same instances are attached
     * again whenever startLivePlay runs.
     */
    LiveViewCallback1 livePlayCallback1 = new LiveViewCallback1();
    LiveViewCallback2 livePlayCallback2 = new LiveViewCallback2();

    private ImageView captureIv;
    private ImageView recordIv;

    /**
     * Set from the intent extras in onCreate. It is also the key for the stored verify code.
     */
    private String deviceSerial;
    private int cameraNo;
    /**
     * Read in onCreate and passed to startLivePlay as the validate code for both windows.
     */
    private String verifyCode;

    /**
     * Set to true in onCreate and onResume and to false in onStop and onDestroy. onPlayFail reads
     * it so no toast appears while the screen is not shown.
     */
    private boolean isVisible;

    /**
     * Shared by both callbacks so only one error toast is up at a time. It is reset to null when
     * the toast is dismissed.
     */
    private ErrorSweetToast errorToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_review);

        // The extras are read before initViews because the channel-name lookup there needs
        // deviceSerial and cameraNo. With no extras, both keep their defaults of null and 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceSerial = bundle.getString("DEVICE_SERIAL");
            cameraNo = bundle.getInt("CAMERA_NO");
        }

        initViews();
        // Loaded after the views exist but before onResume, which passes this value into
        // startLivePlay on the first resume.
        verifyCode = SharedPreferenceUtil.get(deviceSerial, "");
        setClickListeners();
        // Paired with releaseScreenOn in onDestroy.
        ScreenLockUtil.keepScreenOn(this);
        isVisible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on the existing controllers only when both have been set. If either is
        // still null, the whole setup in startLivePlay runs again.
        if (livePlayController1 != null && livePlayController2 != null) {
            livePlayController1.startPlay();
            livePlayController2.startPlay();
        } else {
            // On the first resume after onCreate, both controllers are null, so this branch builds
            // them on a background thread.
            startLivePlay(deviceSerial, cameraNo, verifyCode);
        }

        this.isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each controller is stopped only if it has already been assigned. A stop that comes
        // before the thread finishes leaves that window alone.
        if (livePlayController1 != null) {
            livePlayController1.stopPlay();
        }
        if (livePlayController2 != null) {
            livePlayController2.stopPlay();
        }
        // Cleared here so play failures that arrive after this point show no toast.
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared InputDelayTimeDialog instance and gives back the keep-screen-on
        // request made in onCreate.
        InputDelayTimeDialog.getInstance().release();
        ScreenLockUtil.releaseScreenOn(this);
        isVisible = false;
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.business_ah_colorClear);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleRes(R.string.business_ah_kRecheckVideo);

        cameraNameTv = findViewById(R.id.cameraname_tv);
        // The title shows the name of the channel stored for this device and camera number. If no
        // channel is found, the text view keeps its layout default.
        Channel channel = ChannelStore.getInstance().getChannel(deviceSerial, cameraNo);
        if (channel != null) {
            cameraNameTv.setText(channel.getChannelName());
        }

        windowRl1 = findViewById(R.id.window_rl1);
        windowRl2 = findViewById(R.id.window_rl2);
        normalTv = findViewById(R.id.normal_tv);
        delayTv = findViewById(R.id.delay_tv);
        augustusWindowDisplay1 = findViewById(R.id.augustuswindowdisplay1);
        augustusWindowDisplay1.setOnCenterBtnClickListener(new IAugustusWindowDisplayCallback.OnCenterBtnClickListener() {
            @Override
            public void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE centerBtnType, View view) {
                // Only the REFRESH centre button is handled. Other centre button types do nothing.
                if (centerBtnType == WINDOW_CENTER_BTN_TYPE.REFRESH) {
                    // Asks the display for its controller directly instead of reading the
                    // livePlayController1 field.
                    augustusWindowDisplay1.getLivePlayController().restartPlay();
                }
            }
        });
        augustusWindowDisplay2 = findViewById(R.id.augustuswindowdisplay2);
        augustusWindowDisplay2.setOnCenterBtnClickListener(new IAugustusWindowDisplayCallback.OnCenterBtnClickListener() {
            @Override
            public void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE centerBtnType, View view) {
                if (centerBtnType == WINDOW_CENTER_BTN_TYPE.REFRESH) {
                    // Same refresh handling for the second window, on its own controller.
                    augustusWindowDisplay2.getLivePlayController().restartPlay();
                }
            }
        });

        captureIv = findViewById(R.id.capture_iv);
        recordIv = findViewById(R.id.record_iv);
    }

    private void setClickListeners() {
        // The window frames are registered, but onClick has no branch for them. A tap on a frame
        // passes the null check and then does nothing.
        windowRl1.setOnClickListener(this);
        windowRl2.setOnClickListener(this);
        captureIv.setOnClickListener(this);
        recordIv.setOnClickListener(this);
    }

    /**
     * The parameters shadow the fields of the same names. onResume passes the field values in.
     */
    private void startLivePlay(final String deviceSerial, final int cameraNo, final String validateCode) {
        // All of the setup below runs on a new thread, not the main thread, so any main-thread
        // code that uses the controllers must allow for them still being null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //接口参数
                AugustusEZVIZParam EZVIZParam = new AugustusEZVIZParam(deviceSerial,
                        cameraNo, validateCode);
                // The second window uses the custom parameter type, which takes both cameraNo and
                // cameraNo + 100. For example, camera number 2 gives the values 2 and 102.
                AugustusCustomEZVIZParam ezvizParam1 = new AugustusCustomEZVIZParam(deviceSerial, cameraNo, cameraNo+100,
                        validateCode);

                //播放控件
                AugustusPlayView playView1 = new AugustusPlayView(augustusWindowDisplay1.getSurfaceView());
                AugustusPlayView playView2 = new AugustusPlayView(augustusWindowDisplay2.getSurfaceView());

                // These fields are written from the background thread and read on the main thread
                // by onResume, onStop and onClick. Those reads skip a controller that is still
                // null.
                livePlayController1 = augustusWindowDisplay1.getLivePlayController();
                livePlayController2 = augustusWindowDisplay2.getLivePlayController();

                //加设回调接口
                livePlayController1.setLivePlayCallback(livePlayCallback1);
                livePlayController2.setLivePlayCallback(livePlayCallback2);

                //包装播放参数
                LivePlayParam livePlayParam1 = new LivePlayParam(playView1, EZVIZParam);
                LivePlayParam livePlayParam2 = new LivePlayParam(playView2, ezvizParam1);

                //开始视频播放
                livePlayController1.startLivePlay(livePlayParam1);
                livePlayController2.startLivePlay(livePlayParam2);
                //指定播放窗口播放Loading
                augustusWindowDisplay1.showLoading();
                augustusWindowDisplay2.showLoading();
                livePlayController1.startPlay();
                livePlayController2.startPlay();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Any tap is ignored until both controllers exist. This also covers taps before the
        // background thread has finished.
        if (livePlayController1 == null || livePlayController2 == null) {
            return;
        }
        if (v == captureIv) {
            // The capture icon branch closes sound on each window whose sound is open. Windows
            // that are already muted are left alone.
            if (livePlayController1.isSoundOpen()) {
                livePlayController1.closeSound();
            }
            if (livePlayController2.isSoundOpen()) {
                livePlayController2.closeSound();
            }
        } else if (v == recordIv) {
            // The two windows record as a pair. Recording starts on both only when neither is
            // recording; otherwise stop is sent to both. For example, if window 1 is recording and
            // window 2 is not, both get stopRecord.
            if (!livePlayController1.isRecording() && !livePlayController2.isRecording()) {
                livePlayController1.startRecord();
                livePlayController2.startRecord();
            } else {
                livePlayController1.stopRecord();
                livePlayController2.stopRecord();
            }
        }
    }

    /**
     * Handles events for the first window. Its record thumbnail and record parameters go to the
     * first-recording slots in MediatorProxy.
     */
    private class LiveViewCallback1 implements OnLivePlayCallback {
        @Override
        public void onCaptureSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, CaptureParam captureParam) {
            // Captured pictures from this window are handed to MediatorProxy for saving.
            MediatorProxy.saveCapturePicture(captureParam);
        }

        @Override
        public void onRecordCoverSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, CaptureParam captureParam) {
            // Once the record cover is ready, the thumbnail is saved and the recording icon is
            // shown on this window.
            MediatorProxy.saveRecordThumbnail(captureParam);
            iAugustusWindowDisplayProxy.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }

        @Override
        public void onStartRecordSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, RecordParam recordParam) {
            // Stores this window's record parameters in MediatorProxy as the first recording.
            MediatorProxy.setRecordParam(recordParam);
        }

        @Override
        public void onRecordSaveSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {
            // The recording icon shown in onRecordCoverSuccess is hidden again once the recording
            // is saved.
            iAugustusWindowDisplayProxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }

        @Override
        public void onStartRecordFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {
            // A failed start of recording is reported as a plain toast with the error description,
            // not through the shared error toast.
            ToastUtil.show(ReviewActivity.this, errorPair.getDescription());
        }

        /**
         * This and the other empty overrides below ignore their events for this window, including
         * stream switching, sound, voice talk, PTZ, zoom, fish-eye and auxiliary results.
         */
        @Override
        public void onSwitchStreamSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, StreamParam streamParam) {

        }

        @Override
        public void onPlayIdle(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onRequestStop(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onRequestStart(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenSoundSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseSoundSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStartVoiceTalkSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStopVoiceTalkSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onPlayFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {
                // Failures while the activity is stopped are dropped, not queued.
                if (!isVisible) {
                    return;
                }
                // A new toast is created only if none is showing. If both windows fail together,
                // the first failure shows its description and the second is dropped. After
                // dismissal, a later failure can show again.
                if (errorToast == null) {
                    errorToast = new ErrorSweetToast(ReviewActivity.this);
                    errorToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the shared field is what lets the next play failure from
                            // either window create a new toast.
                            errorToast = null;
                        }
                    });
                    errorToast.enableDefaultTimeout().setTitle(errorPair.getDescription()).show();
                }
        }

        @Override
        public void onOpenPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onClosePtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onWindowSelected(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onWindowReleased(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStopVoiceTalkFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onStartVoiceTalkFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseSoundFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenSoundFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onStopPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type) {

        }

        @Override
        public void onStartPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type) {

        }

        @Override
        public void onStopPtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type, ErrorPair errorPair) {

        }

        @Override
        public void onStartPtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type, ErrorPair errorPair) {

        }

        @Override
        public void onStopRecordFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseZoomFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenZoomFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onClosePtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenPtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onSwitchStreamFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, StreamParam streamParam, ErrorPair errorPair) {

        }

        @Override
        public void onPlaySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStopRecordSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, RecordParam recordParam, CaptureParam captureParam) {

        }

        @Override
        public void onCaptureFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onStorageInsufficient(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onRecordSaveFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onZoomFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenFishEyeSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenFishEyeFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseFishEyeSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseFishEyeFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onWindowDeselected(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStartSwitchStream(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenAuxiliarySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenAuxiliaryFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseAuxiliarySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseAuxiliaryFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }
    }

    /**
     * Mirrors LiveViewCallback1 for the second window. The only differences are the MediatorProxy
     * calls for thumbnail and record parameters, so the two recordings are stored apart.
     */
    private class LiveViewCallback2 implements OnLivePlayCallback {
        @Override
        public void onCaptureSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, CaptureParam captureParam) {
            // Pictures from this window go to the same save call as the first window.
            MediatorProxy.saveCapturePicture(captureParam);
        }

        @Override
        public void onRecordCoverSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, CaptureParam captureParam) {
            // Saves to the second-recording thumbnail slot and shows the recording icon on this
            // window.
            MediatorProxy.saveSecondRecordThumbnail(captureParam);
            iAugustusWindowDisplayProxy.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }

        @Override
        public void onStartRecordSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, RecordParam recordParam) {
            // Stores the record parameters as the second recording, so they do not replace the
            // first window's parameters.
            MediatorProxy.setSecondRecordParam(recordParam);
        }

        @Override
        public void onRecordSaveSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {
            // Hides this window's recording icon once its recording is saved.
            iAugustusWindowDisplayProxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }

        @Override
        public void onStartRecordFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {
            ToastUtil.show(ReviewActivity.this, errorPair.getDescription());
        }

        /**
         * This and the other empty overrides below ignore their events for the second window, in
         * the same way as LiveViewCallback1.
         */
        @Override
        public void onSwitchStreamSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, StreamParam streamParam) {

        }

        @Override
        public void onPlayIdle(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onRequestStop(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onRequestStart(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenSoundSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseSoundSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStartVoiceTalkSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStopVoiceTalkSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onPlayFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {
            // Same rule as the first window: while the activity is stopped, failures show nothing.
            if (!isVisible) {
                return;
            }
            // Uses the same errorToast field as LiveViewCallback1, so a toast already raised by
            // either window blocks a new one until it is dismissed.
            if (errorToast == null) {
                errorToast = new ErrorSweetToast(ReviewActivity.this);
                errorToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorToast = null;
                    }
                });
                errorToast.enableDefaultTimeout().setTitle(errorPair.getDescription()).show();
            }
        }

        @Override
        public void onOpenPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onClosePtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onWindowSelected(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onWindowReleased(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStopVoiceTalkFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onStartVoiceTalkFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseSoundFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenSoundFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onStopPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type) {

        }

        @Override
        public void onStartPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type) {

        }

        @Override
        public void onStopPtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type, ErrorPair errorPair) {

        }

        @Override
        public void onStartPtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type, ErrorPair errorPair) {

        }

        @Override
        public void onStopRecordFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseZoomFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenZoomFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onClosePtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenPtzFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onSwitchStreamFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, StreamParam streamParam, ErrorPair errorPair) {

        }

        @Override
        public void onPlaySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStopRecordSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, RecordParam recordParam, CaptureParam captureParam) {

        }

        @Override
        public void onCaptureFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onStorageInsufficient(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onRecordSaveFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onZoomFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onOpenFishEyeSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenFishEyeFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseFishEyeSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseFishEyeFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onWindowDeselected(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onStartSwitchStream(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenAuxiliarySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onOpenAuxiliaryFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }

        @Override
        public void onCloseAuxiliarySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

        }

        @Override
        public void onCloseAuxiliaryFail(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

        }
    }
}
