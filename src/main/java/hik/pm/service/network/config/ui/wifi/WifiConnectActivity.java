/*
 * Drives the screen that takes a device through Wi-Fi configuration, account binding and device
 * adding, handing each step to a WifiConfigPresenter and redrawing itself through the IView
 * callbacks. A static start method stores the launch mode (and, for Wi-Fi config, the SSID and
 * password) in static fields and puts a status code in the intent. onCreate builds the presenter
 * from those statics, and handleStatus turns the code into the first presenter call. Each show*
 * callback then rewrites the status field, which decides what retry, back and exit do. A
 * TimeHandler, also handed to the presenter, counts down the seconds text.
 */
package hik.pm.service.network.config.ui.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.NetworkConfigParam;
import hik.pm.service.network.config.external.OnNetworkConfigListener;
import hik.pm.service.network.config.presentation.wificonfig.IWifiConfigContract;
import hik.pm.service.network.config.presentation.wificonfig.WifiConfigPresenter;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.service.network.config.ui.activate.DeviceActivateActivity;
import hik.pm.service.network.config.ui.config.NetworkConfigRootActivity;
import hik.pm.service.network.config.ui.wired.WiredPrepareOneActivity;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.ScreenLockUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;

import java.lang.ref.WeakReference;

public class WifiConnectActivity extends BaseActivity implements IWifiConfigContract.IView {

    /**
     * Intent extra key for the status code. handleStatus maps the value to the first action; a
     * missing extra reads as 0 and falls into its default branch.
     */
    public static final String STATUS = "status_value";
    /**
     * Status codes: the public ones are sent by the start methods and the private ones are set by
     * show* callbacks. The value held in status selects what retry, back and exit do.
     */
    public static final int CONFIG_START = 100;
    private static final int CONFIG_FAILED = 101;
    private static final int ACTIVATE_START = 102;
    public static final int REGISTER_START = 200;
    private static final int REGISTER_SUCCESS = 201;
    private static final int ADDING_DEVICE = 300;
    private static final int CONNECT_RETRY = 400;
    private static final int NO_NEED_RECONFIG = 500;

    /**
     * Launch modes kept in the static launchMode. They change which buttons the failure screens
     * offer, and whether exiting finishes this activity or returns to NetworkConfigRootActivity.
     */
    public static final int LAUNCH_STEP_DEFAULT = 0;
    public static final int LAUNCH_STEP_WIFI_CONFIG = 1;
    public static final int LAUNCH_STEP_ADD_DEVICE = 2;
    public static final int LAUNCH_STEP_RECONFIG = 3;

    /**
     * Request code for DeviceActivateActivity, matched again in onActivityResult.
     */
    private static final int ACTIVATE_REQUEST_CODE = 1001;

    private TextView tipsText;
    private TextView tipsTime;
    private Button retryButton;
    private Button wiredButton;
    private Button wirelessButton;
    private Button apButton;
    private LinearLayout animationLayout;
    private ImageView animation1View;
    private ImageView animation2View;
    private ImageView animation3View;
    private ImageView animation4View;
    private ImageView failIcon;
    private ImageView statusIcon;

    /**
     * Static so the start methods can hand values to onCreate without intent extras. They outlive
     * any instance, and each start method sets only the fields it needs, so values from an earlier
     * launch stay in place for later ones.
     */
    private static String wifiSsid;
    private static String wifiPassword;
    private WifiConfigPresenter presenter;
    private static int launchMode;
    private static boolean reconfigFlag;
    /**
     * Current step, set first from the intent in onCreate and then by each show* callback.
     */
    private int status;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. It is reported by isActive and
     * must be true before the exit dialog can appear; it is also cleared by hand after an exit.
     */
    private boolean attached;
    /**
     * Created with the activity so it already exists when it is passed into the presenter
     * constructor in onCreate.
     */
    private TimeHandler timeHandler = new TimeHandler(this);

    @Override
    public void setPresenter(@NonNull IWifiConfigContract.IPresenter presenter) {
        setPresenterImpl(presenter);
    }

    /**
     * Opens the screen straight at account binding: REGISTER_START makes handleStatus call
     * presenter.startRegister.
     */
    public static void startDefault(@NonNull Context context) {
        launchMode = LAUNCH_STEP_DEFAULT;
        Intent intent = new Intent(context, WifiConnectActivity.class);
        intent.putExtra(STATUS, REGISTER_START);
        context.startActivity(intent);
    }

    /**
     * Stores the credentials statically. CONFIG_START then makes handleStatus call
     * startConnection, which passes them to presenter.startWifiConfig.
     */
    public static void startWithCredentials(@NonNull Context context, @NonNull String ssid, @NonNull String password) {
        wifiSsid = ssid;
        wifiPassword = password;

        launchMode = LAUNCH_STEP_WIFI_CONFIG;

        Intent intent = new Intent(context, WifiConnectActivity.class);
        intent.putExtra(STATUS, CONFIG_START);

        context.startActivity(intent);
    }

    /**
     * CONNECT_RETRY leads to retryWifiConnect, which starts registration. LAUNCH_STEP_ADD_DEVICE
     * makes the failure screens offer wired, AP or wireless setup.
     */
    public static void startConnectFailed(@NonNull Context context) {
        launchMode = LAUNCH_STEP_ADD_DEVICE;

        Intent intent = new Intent(context, WifiConnectActivity.class);
        intent.putExtra(STATUS, CONNECT_RETRY);

        context.startActivity(intent);
    }

    /**
     * reset is stored as reconfigFlag for the presenter, and NO_NEED_RECONFIG leads to
     * presenter.startSadpSearch.
     */
    public static void startForReconfig(@NonNull Context context, boolean reset) {
        launchMode = LAUNCH_STEP_RECONFIG;
        reconfigFlag = reset;

        Intent intent = new Intent(context, WifiConnectActivity.class);
        intent.putExtra(STATUS, NO_NEED_RECONFIG);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_wifi_connect_activity);

        bindViews();
        // A start method must have set the statics first; otherwise the presenter gets whatever an
        // earlier launch left, or the defaults 0 and false.
        presenter = new WifiConfigPresenter(this, timeHandler, launchMode, reconfigFlag);

        bindClickListeners();

        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getIntExtra(STATUS, 0);
            // For example, startWithCredentials sends CONFIG_START (100), so the first action is
            // startConnection.
            handleStatus(status);
        } else {
            startConnection();
        }

        // Paired with releaseScreenOn in onDestroy.
        ScreenLockUtil.keepScreenOn(this);
    }

    private void bindClickListeners() {
        // Retry replays the current status, so its effect depends on the last show* callback;
        // after showConfigFailed it replays CONFIG_FAILED.
        retryButton.setOnClickListener(v -> handleStatus(status));
        wiredButton.setOnClickListener(v -> {
            Intent intent = new Intent(WifiConnectActivity.this, WiredPrepareOneActivity.class);
            // CLEAR_TOP reuses an existing instance of the target in the task and drops the
            // activities above it, including this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        wirelessButton.setOnClickListener(v -> {
            Intent intent = new Intent(WifiConnectActivity.this, WifiPrepareActivity.class);
            intent.putExtra(WifiPrepareActivity.IS_FROM_AP_CONFIG, false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        apButton.setOnClickListener(v -> {
            Intent intent = new Intent(WifiConnectActivity.this, WifiPrepareActivity.class);
            intent.putExtra(WifiPrepareActivity.IS_FROM_AP_CONFIG, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    /**
     * Maps a status code to the next action. For example, after showConfigSuccess sets
     * REGISTER_SUCCESS, retry in LAUNCH_STEP_ADD_DEVICE opens WifiPrepareActivity in AP mode, and
     * in any other mode it restarts registration.
     */
    private void handleStatus(int status) {
        switch (status) {
            case CONFIG_START:
            case ADDING_DEVICE:
                startConnection();
                break;
            case CONFIG_FAILED:
                // In reconfig mode, a failed configuration ends the screen instead of retrying.
                if (launchMode == LAUNCH_STEP_RECONFIG) {
                    stopCurrentStep();
                    finish();
                    // Cleared so isActive reports false at once, before the window detaches.
                    attached = false;
                } else {
                    startConnection();
                }
                break;
            case REGISTER_SUCCESS:
                if (launchMode == LAUNCH_STEP_ADD_DEVICE) {
                    Intent intent = new Intent(WifiConnectActivity.this, WifiPrepareActivity.class);
                    intent.putExtra(WifiPrepareActivity.IS_FROM_AP_CONFIG, true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    presenter.startRegister();
                }
                break;
            case REGISTER_START:
                presenter.startRegister();
                break;
            case CONNECT_RETRY:
                retryWifiConnect();
                break;
            case NO_NEED_RECONFIG:
                startAccountBinding();
                break;
            // Reached by 0 (no extra) and by ACTIVATE_START.
            default:
                startConnection();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * During a running step (config, adding, register, reconfig), an attached window shows a
     * confirm dialog, and an unattached one ignores the request. Any other status, such as a
     * failure screen, finishes at once.
     */
    private void showExitDialog() {
        if (status == CONFIG_START || status == ADDING_DEVICE || status == REGISTER_START || status == NO_NEED_RECONFIG) {
            if (attached) {
                WarningSweetDialog dialog = new WarningSweetDialog(this);
                dialog
                        .setDetailsText(getString(R.string.service_nc_kWaitForAdding))
                        .withCancelable(false)
                        .withCanceledOnTouchOutside(false)
                        .setLeftButton(getString(R.string.service_nc_kCancel), false, SweetDialog::dismiss)
                        .setRightButton(getString(R.string.service_nc_kConfirmExit), true, sweetDialog -> {
                            sweetDialog.dismiss();
                            // Stops whatever the current status is running before the screen is
                            // left.
                            stopCurrentStep();
                            // Outside reconfig mode, CLEAR_TOP returns to an existing
                            // NetworkConfigRootActivity and removes this screen and everything
                            // above it.
                            if (launchMode != LAUNCH_STEP_RECONFIG) {
                                Intent intent = new Intent(WifiConnectActivity.this, NetworkConfigRootActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                finish();
                            }
                            attached = false;
                        })
                        .show();
            }
        } else {
            finish();
        }
    }

    /**
     * Cancels the presenter work tied to the current status. For any status not listed, such as
     * CONFIG_FAILED or REGISTER_SUCCESS, all three are cancelled.
     */
    private void stopCurrentStep() {
        if (status == CONFIG_START || status == NO_NEED_RECONFIG) {
            presenter.stopConfig();
        } else if (status == REGISTER_START) {
            presenter.cancelRegister();
        } else if (status == ADDING_DEVICE) {
            presenter.cancelAddDevice();
        } else {
            presenter.stopConfig();
            presenter.cancelRegister();
            presenter.cancelAddDevice();
        }
    }

    private void bindViews() {
        tipsText = findViewById(R.id.tips_text);
        tipsTime = findViewById(R.id.tips_time);
        retryButton = findViewById(R.id.retry_btn);
        wiredButton = findViewById(R.id.wire_connection_btn);
        wirelessButton = findViewById(R.id.wireless_connection_btn);
        apButton = findViewById(R.id.ap_connection_btn);
        animationLayout = findViewById(R.id.animations_ll);
        animation1View = findViewById(R.id.animation1);
        animation2View = findViewById(R.id.animation2);
        animation3View = findViewById(R.id.animation3);
        animation4View = findViewById(R.id.animation4);
        failIcon = findViewById(R.id.fail_iv_tips);
        statusIcon = findViewById(R.id.connecttion_status);
    }

    /**
     * Credentials come from the static fields. After startDefault or startForReconfig they hold
     * whatever an earlier startWithCredentials stored, or null.
     */
    private void startConnection() {
        presenter.startWifiConfig(this, wifiSsid, wifiPassword);
    }

    private void retryWifiConnect() {
        presenter.startRegister();
    }

    private void startAccountBinding() {
        // Reached only through NO_NEED_RECONFIG, which startForReconfig sends.
        presenter.startSadpSearch();
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kWiFiConfig));
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        // The title bar back button goes through the same exit dialog as the hardware back key.
        titleBar.setLeftClickListener(v -> {
            showExitDialog();
        });
    }

    /**
     * Resets the screen for Wi-Fi configuration and shows 60 as the countdown text that the
     * TimeHandler decrements.
     */
    @Override
    public void showConfigStart() {
        status = CONFIG_START;
        titleBar.setTitleRes(R.string.service_nc_kWiFiConfig);
        tipsText.setText(R.string.service_nc_kConnectingToWiFi);
        // This must be an integer string, since TimeHandler parses it.
        tipsTime.setText(String.valueOf(60));

        retryButton.setVisibility(View.GONE);
        wiredButton.setVisibility(View.GONE);
        wirelessButton.setVisibility(View.GONE);
        apButton.setVisibility(View.GONE);
        tipsTime.setVisibility(View.VISIBLE);
        failIcon.setVisibility(View.INVISIBLE);
        animationLayout.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.service_nc_add_device_process_network_bg);
        startAnimations();
    }

    /**
     * Sets ACTIVATE_START, which is not among the statuses showExitDialog guards, so back then
     * finishes at once.
     */
    @Override
    public void showActivateStart() {
        status = ACTIVATE_START;
        stopAnimations();
        failIcon.setVisibility(View.INVISIBLE);
        animationLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        wiredButton.setVisibility(View.GONE);
        wirelessButton.setVisibility(View.GONE);
        apButton.setVisibility(View.GONE);
        tipsTime.setVisibility(View.GONE);
        tipsText.setText(getString(R.string.service_nc_kWiFiConfig) + getString(R.string.service_nc_kSucceed));
    }

    /**
     * The retry button re-enters handleStatus with CONFIG_FAILED. In LAUNCH_STEP_ADD_DEVICE, the
     * AP and wired buttons are made visible only when NetworkConfigParam enables them; otherwise
     * they keep their earlier visibility.
     */
    @Override
    public void showConfigFailed() {
        status = CONFIG_FAILED;
        stopAnimations();
        failIcon.setVisibility(View.VISIBLE);
        animationLayout.setVisibility(View.GONE);
        tipsText.setText(R.string.service_nc_kConnectFailedRetryOrCheckPassword);
        tipsTime.setVisibility(View.GONE);
        wirelessButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);

        if (launchMode == LAUNCH_STEP_ADD_DEVICE) {
            NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
            if (param != null) {
                if (param.isApConfigEnabled()) {
                    apButton.setVisibility(View.VISIBLE);
                }
                if (param.isWiredConfigEnabled()) {
                    wiredButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            apButton.setVisibility(View.GONE);
            wiredButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRegisterStart() {
        status = REGISTER_START;
        titleBar.setTitleRes(R.string.service_nc_kBindAccount);
        statusIcon.setImageResource(R.mipmap.service_nc_add_device_process_account_bg);
        tipsText.setText(R.string.service_nc_kBindingDeviceToAccount);
        tipsTime.setText(String.valueOf(60));
        startAnimations();

        tipsTime.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        wiredButton.setVisibility(View.GONE);
        wirelessButton.setVisibility(View.GONE);
        apButton.setVisibility(View.GONE);
        failIcon.setVisibility(View.INVISIBLE);
        animationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the fail icon and retry button and sets REGISTER_SUCCESS, whose retry handling is in
     * handleStatus. Which other setup buttons appear depends on the launch mode and the
     * NetworkConfigParam flags.
     */
    @Override
    public void showConfigSuccess() {
        status = REGISTER_SUCCESS;
        titleBar.setTitleRes(R.string.service_nc_kBindAccount);
        stopAnimations();
        animationLayout.setVisibility(View.GONE);
        tipsTime.setVisibility(View.GONE);
        failIcon.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        // Read once here; when it is null, none of the optional setup buttons is shown.
        NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
        // Add-device mode offers wired and wireless setup, reconfig offers only retry, and other
        // modes offer wireless and AP setup.
        if (launchMode == LAUNCH_STEP_ADD_DEVICE) {
            tipsText.setText(R.string.service_nc_kConnectFailedRetryOrCheckPassword);
            apButton.setVisibility(View.GONE);
            if (param != null && param.isWiredConfigEnabled()) {
                wiredButton.setVisibility(View.VISIBLE);
            }
            if (param != null && param.isWirelessConfigEnabled()) {
                wirelessButton.setVisibility(View.VISIBLE);
            }
        } else if (launchMode == LAUNCH_STEP_RECONFIG) {
            tipsText.setText(R.string.service_nc_kConnectFailedRetryOrCheckPassword);
            wiredButton.setVisibility(View.GONE);
            wirelessButton.setVisibility(View.GONE);
            apButton.setVisibility(View.GONE);
        } else {
            tipsText.setText(R.string.service_nc_kErrorBindAccountFailed);
            wiredButton.setVisibility(View.GONE);
            if (param != null && param.isWirelessConfigEnabled()) {
                wirelessButton.setVisibility(View.VISIBLE);
            }
            if (param != null && param.isApConfigEnabled()) {
                apButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both of these presenter steps simply end this screen.
     */
    @Override
    public void showNetworkCheck() {
        finish();
    }

    @Override
    public void showNetworkStep() {
        finish();
    }

    /**
     * Uses a 15 second countdown and leaves the animations and animationLayout as they were.
     */
    @Override
    public void showAddingDevice() {
        status = ADDING_DEVICE;
        titleBar.setTitleRes(R.string.service_nc_kBindAccount);
        tipsText.setText(R.string.service_nc_kBindingDeviceToAccount);
        tipsTime.setText(String.valueOf(15));

        retryButton.setVisibility(View.GONE);
        wiredButton.setVisibility(View.GONE);
        wirelessButton.setVisibility(View.GONE);
        apButton.setVisibility(View.GONE);
        tipsTime.setVisibility(View.VISIBLE);
        failIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorMessage(String message) {
        showResult(false, message);
    }

    /**
     * Resets the screen to a result message, then reports to the listener in NetworkConfigParam:
     * onConfigResult with true when ret is true, and onConfigFailed otherwise. With no param or no
     * listener it only updates the UI. showErrorMessage passes false.
     */
    private void showResult(boolean ret, String message) {
        stopAnimations();
        if (ret) {
            failIcon.setVisibility(View.INVISIBLE);
        } else {
            failIcon.setVisibility(View.VISIBLE);
        }

        animationLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        wiredButton.setVisibility(View.GONE);
        wirelessButton.setVisibility(View.GONE);
        apButton.setVisibility(View.GONE);
        tipsTime.setVisibility(View.GONE);
        tipsText.setText(message);

        NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
        if (param == null) {
            return;
        }
        OnNetworkConfigListener listener = param.getNetworkConfigListener();
        if (listener != null) {
            if (ret) {
                listener.onConfigResult(this, true);
            } else {
                listener.onConfigFailed(this);
            }
        }
    }

    /**
     * Each ImageView's drawable must be an AnimationDrawable, or the cast throws
     * ClassCastException.
     */
    private void startAnimations() {
        ((AnimationDrawable) animation1View.getDrawable()).start();
        ((AnimationDrawable) animation2View.getDrawable()).start();
        ((AnimationDrawable) animation3View.getDrawable()).start();
        ((AnimationDrawable) animation4View.getDrawable()).start();
    }

    private void stopAnimations() {
        ((AnimationDrawable) animation1View.getDrawable()).stop();
        ((AnimationDrawable) animation2View.getDrawable()).stop();
        ((AnimationDrawable) animation3View.getDrawable()).stop();
        ((AnimationDrawable) animation4View.getDrawable()).stop();
    }

    /**
     * Handles activation results. RESULT_OK with activate_result 0 or 1 restarts registration, and
     * other OK values or a null data intent do nothing. RESULT_CANCELED finishes registration.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVATE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int result = data.getIntExtra("activate_result", 0);
                    if (result == 0 || result == 1) {
                        presenter.restartRegister();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    presenter.finishRegister();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports window attachment, not lifecycle state.
     */
    @Override
    public boolean isActive() {
        return attached;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Starts DeviceActivateActivity for the found serial; its result comes back to
     * onActivityResult under ACTIVATE_REQUEST_CODE.
     */
    @Override
    public void showActivateDevice(@NonNull String deviceSerial) {
        LogUtil.debug("无线连接：" + "搜索到设备，设备未激活");
        DeviceActivateActivity.start(this, deviceSerial, ACTIVATE_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        // Stops configuration before super.onDestroy tears the activity down.
        presenter.stopConfig();
        super.onDestroy();
        ScreenLockUtil.releaseScreenOn(this);
    }

    /**
     * Counts the seconds shown in a text view down to zero, once per second.
     */
    public static class TimeHandler extends Handler {

        /**
         * A weak reference, so pending delayed messages do not keep a finished activity alive;
         * once the activity is collected, messages are dropped.
         */
        private final WeakReference<WifiConnectActivity> activityRef;

        TimeHandler(WifiConnectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiConnectActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only what 0 is handled. obj names the TextView to count down and defaults to
            // tipsTime.
            switch (msg.what) {
                case 0:
                    if (activity.tipsTime == null) return;
                    TextView textView = (TextView) msg.obj;
                    if (textView == null) textView = activity.tipsTime;
                    // The text must parse as an integer, or parseInt throws. For example, "1"
                    // gives 0, which is shown and scheduled again; the next tick gives -1 and the
                    // chain stops, leaving "0" on screen.
                    final int time = Integer.parseInt(textView.getText().toString()) - 1;
                    if (time >= 0) {
                        textView.setText(time + "");
                        // Re-posts with the same view, so one message keeps the count running once
                        // a second until zero; every extra what 0 message sent starts its own
                        // parallel chain.
                        final Message m = obtainMessage();
                        m.what = 0;
                        m.obj = textView;
                        sendMessageDelayed(m, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showErrorToast(String str) {

    }

    /**
     * Returns the activity itself as the context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    public void setPresenterImpl(IWifiConfigContract.IPresenter presenterImpl) {
    }
}
