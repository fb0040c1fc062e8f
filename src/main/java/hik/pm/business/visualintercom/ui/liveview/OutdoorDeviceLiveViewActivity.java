/*
 * Shows the live video of a door station and forwards user actions to a presenter built with the
 * device number taken from the intent. The presenter calls back through the view interface to
 * switch the loading overlay, the countdown text, the talk status text, and the enabled and
 * selected states of the buttons. Live view restarts in onResume and a picture capture is
 * requested in onPause. Both are skipped when a runtime permission dialog caused the pause or
 * resume, which the waitingPermission flag marks. How many lock icons appear depends on the lock
 * count from the intent.
 */
package hik.pm.business.visualintercom.ui.liveview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.liveview.IOutdoorDeviceLiveViewContract;
import hik.pm.business.visualintercom.presenter.liveview.OutdoorDeviceLiveViewPresenter;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

/**
 * 描述：门口机实况处理类
 */
public class OutdoorDeviceLiveViewActivity extends Activity implements View.OnClickListener,
        IOutdoorDeviceLiveViewContract.IOutdoorDeviceRealPlayView {

   private TitleBar titleBar;
    private FrameLayout playWindowContainer;
    private AugustusWindowDisplay liveWindow;
    private RelativeLayout loadingLayout;
    private ProgressBar loadingProgress;

    private ImageView playImage;
    private TextView countdownText;

    private ImageButton captureButton;
    private ImageButton intercomButton;
    private ImageButton recordButton;
    private TextView intercomStatusText;
    private ImageView lockImage;
    private ImageView extendLockImage;

    /**
     * Set true in onCreate and false in onDestroy; isActive reports this value.
     */
    private boolean running;
    private SweetToast loadingToast;
    private SweetToast resultToast;

    private IOutdoorDeviceLiveViewContract.IOutdoorDeviceLiveViewPresenter presenter;

    /**
     * True while a permission request is pending. The next onPause then skips its teardown, and
     * the next onResume skips restarting live view and clears the flag.
     */
    private boolean waitingPermission;
    private String deviceName;
    private int deviceNo;
    /**
     * Number of lock icons to show: 0 hides both, 1 shows the main one with the unlock drawable,
     * and 2 or more shows both.
     */
    private int lockNum;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View rootView = layoutInflater.inflate(
                R.layout.business_visual_intercom_activity_outdoor_device_liveview, null);
        setContentView(rootView);
        running = true;
        waitingPermission = false;
        readIntent();
        // readIntent has already run, so deviceNo is set before it is passed to start. With a
        // missing intent or bundle, deviceNo stays 0.
        presenter = new OutdoorDeviceLiveViewPresenter(this);
        presenter.start(new Object[]{deviceNo});

        // Views are set up after the presenter exists, because initViews hands it the display
        // window and queries isPlaying.
        initViews();
        setClickListeners();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.error("OutdoorDeviceLiveViewActivity", "intent is null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            LogUtil.error("OutdoorDeviceLiveViewActivity", "bundle is null");
            return;
        }
        int cagetory = bundle.getInt("DEVICE_TYPE");
        deviceName = bundle.getString("DEVICE_NAME");
        deviceNo = bundle.getInt("DEVICE_NO");
        lockNum = bundle.getInt("LOCK_NUM");
        // getInt returns 0 when the key is absent. With no lock count, category 0 defaults to one
        // lock; other categories keep 0, which hides both lock icons.
        if (lockNum == 0) {
            if (cagetory == 0) {
                lockNum = 1;
            }
        }
    }

    private void initViews() {
        initTitleBar();
        playWindowContainer = (FrameLayout) findViewById(R.id.play_window_container);
        ViewGroup.LayoutParams params = playWindowContainer.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Gives a 4:3 box as wide as the screen. For example, 1080 px wide gives 1080*3/4 = 810 px
        // high. Multiplying first keeps integer precision.
        params.height = dm.widthPixels * 3/4;
        liveWindow = (AugustusWindowDisplay) findViewById(R.id.live_window);
        presenter.setDisplayWindow(liveWindow);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progressbar);
        playImage = (ImageView) findViewById(R.id.play_imageview);
        countdownText = (TextView) findViewById(R.id.live_countdown_textview);
        countdownText.setVisibility(View.INVISIBLE);

        captureButton = (ImageButton) findViewById(R.id.capture_btn);
        // The action buttons start disabled; setRecordingState(true) enables them.
        captureButton.setEnabled(false);
        intercomButton = (ImageButton) findViewById(R.id.intercom_btn);
        intercomButton.setEnabled(false);
        // Hidden when the station does not support talk from the app.
        if (!presenter.isPlaying()) {
            // Checked only once, at creation.
            intercomButton.setVisibility(View.GONE);
        }
        recordButton = (ImageButton) findViewById(R.id.record_btn);
        recordButton.setEnabled(false);
        intercomStatusText = (TextView) findViewById(R.id.intercom_status_txt);
        lockImage = (ImageView) findViewById(R.id.lock_imageview);
        extendLockImage = (ImageView) findViewById(R.id.extend_lock_imageview);
        if (lockNum == 0) {
            lockImage.setVisibility(View.GONE);
            extendLockImage.setVisibility(View.GONE);
        } else if (lockNum == 1) {
            lockImage.setImageResource(R.drawable.business_visual_intercom_video_unlock_selector);
            lockImage.setVisibility(View.VISIBLE);
            extendLockImage.setVisibility(View.GONE);
        } else {
            lockImage.setVisibility(View.VISIBLE);
            extendLockImage.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.clear_color);
        titleBar.setTitle(deviceName);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon_light);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setClickListeners() {
        playImage.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        intercomButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        lockImage.setOnClickListener(this);
        extendLockImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping the play image shows the loading overlay and starts live view, the same steps
        // onResume takes.
        if (view == playImage) {
            playImage.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            presenter.startLive();
        } else if (view == captureButton) {
            // Capture button: with storage permission already granted, presenter.stopLive runs at
            // once. Otherwise it runs from the grant callback, and a denial does nothing.
            if (CustomPermissions.hasPermission(getContext(), Permission.Group.STORAGE)) {
                LogUtil.info("已经授权");
                presenter.stopLive();
            } else {
                // Set before the request, so the pause and resume caused by the permission dialog
                // neither tear down nor restart the stream.
                waitingPermission = true;
                CustomPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtil.info("已经授权");
                        presenter.stopLive();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
            }
        } else if (view == intercomButton) {
            // The talk button needs microphone permission and then calls presenter.stopRecord,
            // directly or after the grant.
            if (CustomPermissions.hasPermission(getContext(), "android.permission.RECORD_AUDIO")) {
                LogUtil.info("已经授权");
                presenter.stopRecord();
            } else {
                waitingPermission = true;
                CustomPermissions.with(this).permission("android.permission.RECORD_AUDIO").request(new OnPermission() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtil.info("已经授权");
                        presenter.stopRecord();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
            }
        } else if (view == recordButton) {
            // The record button needs storage permission and then calls presenter.startRecord,
            // directly or after the grant.
            if (CustomPermissions.hasPermission(getContext(), Permission.Group.STORAGE)) {
                LogUtil.info("已经授权");
                presenter.startRecord();
            } else {
                waitingPermission = true;
                CustomPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtil.info("已经授权");
                        presenter.startRecord();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
            }
        } else if (view == lockImage) {
            // The main lock and the extended lock map to selectWindow indexes 0 and 1.
            presenter.selectWindow(0);
        } else if (view == extendLockImage) {
            presenter.selectWindow(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume that follows a permission dialog only clears the flag and leaves the stream as
        // it is.
        if (waitingPermission) {
            waitingPermission = false;
            return;
        }
        // Any other resume, including the first one after onCreate, shows the loading overlay and
        // starts live view.
        playImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        presenter.startLive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause caused by a permission dialog keeps the stream and the controls as they are; the
        // flag stays set for onResume.
        if (waitingPermission) {
            return;
        }
        loadingProgress.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // Requests a capture, then resets every control to its idle state and shows the play image
        // again.
        presenter.capturePicture();
        captureButton.setEnabled(false);
        intercomButton.setSelected(false);
        intercomButton.setEnabled(false);
        recordButton.setSelected(false);
        recordButton.setEnabled(false);
        intercomStatusText.setText("");
        countdownText.setVisibility(View.INVISIBLE);
        playImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The result toast is closed once the screen is no longer visible.
        if (resultToast != null) {
            resultToast.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, isActive reports false, before the presenter is disposed.
        running = false;
        hideLoading();
        loadingToast = null;
        presenter.dispose();
    }

    @Override
    public void setPresenter(IOutdoorDeviceLiveViewContract.IOutdoorDeviceLiveViewPresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setRecordingState(boolean isRecording) {
        // Any call hides the loading overlay. Only true shows the countdown and enables the three
        // action buttons; false leaves them as they were.
        loadingProgress.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (isRecording) {
            countdownText.setVisibility(View.VISIBLE);
            captureButton.setSelected(false);
            captureButton.setEnabled(true);
            intercomButton.setSelected(false);
            intercomButton.setEnabled(true);
            recordButton.setSelected(false);
            recordButton.setEnabled(true);
        }
    }

    @Override
    public void showLiveStarted() {
        countdownText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLiveStopped() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWindowSelected(int windowCounter) {
        // Formats a second count as 00:ss, so 7 gives 00:07. Values of 100 or more print three
        // digits, so 125 gives 00:125.
        String countdown = String.format("00:%02d", windowCounter);
            countdownText.setText(countdown);
    }

    @Override
    public void showRecordStarted() {
        // Resets the controls to the idle state, the same way onPause does but without the capture
        // request.
        captureButton.setEnabled(false);
        intercomButton.setSelected(false);
        intercomButton.setEnabled(false);
        recordButton.setSelected(false);
        recordButton.setEnabled(false);
        intercomStatusText.setText("");
        countdownText.setVisibility(View.INVISIBLE);
        playImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecordStopped() {
        // The talk button stays disabled while the starting-talk text shows; setPlayingState
        // enables it again.
        intercomButton.setEnabled(false);
        intercomStatusText.setText(getString(R.string.business_visual_intercom_kStartingTalk));
    }

    @Override
    public void showCaptureResult() {
        // The talk button stays disabled while the stopping-talk text shows, until setPlayingState
        // runs.
        intercomButton.setEnabled(false);
        intercomStatusText.setText(getString(R.string.business_visual_intercom_kStoppingTalk));
    }

    @Override
    public void setPlayingState(boolean isPlaying) {
        // A selected talk button and the talking text mark an active talk. In both branches the
        // button is enabled again.
        if (isPlaying) {
            intercomStatusText.setText(
                    getString(R.string.business_visual_intercom_kTalking));
            intercomButton.setSelected(true);
        } else {
            intercomStatusText.setText("");
            intercomButton.setSelected(false);
        }
        intercomButton.setEnabled(true);
    }

    @Override
    public void setCaptureEnabled(boolean isEnabled) {
        if (isEnabled) {
            // The record button's selected state follows isEnabled.
            recordButton.setSelected(true);
        } else {
            recordButton.setSelected(false);
        }
    }

    @Override
    public void showLoading(String msg) {
        // Each call makes a new toast that cannot be cancelled and replaces the reference, so
        // hideLoading dismisses only the latest one.
        loadingToast = new MaterialLoadingSweetToast(this);
        loadingToast.setCancelable(false);
        loadingToast.setDetails(msg);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (loadingToast != null) {
            loadingToast.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return running;
    }

    @Override
    public void showError(String msg) {
        // Error and success toasts share resultToast, and onStop dismisses whichever was shown
        // last.
        resultToast = new ErrorSweetToast(this).setTitle(msg);
        resultToast.show();
    }

    @Override
    public void showToast(String msg) {
        resultToast = new SuccessSweetToast(this).setTitle(msg);
        resultToast.show();
    }
}
