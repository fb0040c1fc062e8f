package hik.pm.service.network.setting.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.cb.network.util.NetworkTools;
import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cd.network.entity.APLoginInfo;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.service.network.setting.statistics.StatisticsValue;
import hik.pm.service.network.setting.ui.networkmode.ApLoginViewModelStore;
import hik.pm.service.network.setting.ui.networkmode.OnNetworkStatusListener;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.widget.loadingindicator.AVLoadingIndicatorView;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.text.edittext.ResetEditText;

import java.lang.ref.WeakReference;

/**
 * Drives one SweetDialog whose content view is swapped between steps, plus two Handler countdowns:
 * one for network configuration and one for identity verification. A null dialog means it must be
 * rebuilt before the next step is shown.
 */
public class NetworkConnectDialog {
    /**
     * Fixed account name, used both for device login and as the name the activation password is
     * checked against.
     */
    private static String ADMIN_USERNAME = "admin";

    SweetDialog dialog;
    private Context context;

    private ObjectAnimator rotationAnimator;

    /**
     * Both handlers hold this object only weakly, so a pending tick cannot keep it alive; a tick
     * after collection is ignored.
     */
    private TimeHandler timeHandler = new TimeHandler(this);
    private VerificationTimeHandler verificationTimeHandler = new VerificationTimeHandler(this);

    private ImageView rotateIcon;

    private TextView searchTv;
    private AVLoadingIndicatorView searchProgressBar;
    SmoothCheckBox searchCheckBox;

    private TextView connectTv;
    private AVLoadingIndicatorView connectProgressBar;
    private SmoothCheckBox connectCheckBox;

    AVLoadingIndicatorView bindProgressBar;

    TextView countDownTv;
    private TextView bindAccountTv;
    SmoothCheckBox bindCheckBox;

    private TextView timeTv, tipsTv;
    private ResetEditText activePasswordEdit, againPasswordEdit;
    private EditText loginPasswordEdit, dhcpPasswordEdit;
    private AVLoadingIndicatorView activeProgressBar, loginProgressBar, dhcpProgressBar;
    private LinearLayout activeConfirmLayout, activingLayout, tipsLayout;

    private Button loginConfirmButton, loginCancelButton, activeConfirmButton, activeCancelButton, dhcpConfirmButton, dhcpCancelButton;

    private OnNetworkStatusListener networkStatusListener;
    private PasswordStrengthView passwordStrengthView;

    private int networkMode;
    private boolean needVerify;

    public interface OpenDHCPInterface {
        void onPasswordInput(String password);
    }

    /**
     * networkMode selects the failure statistics and which switch option is hidden on failure: 1
     * is WiFi, 2 is AP and 0 is wired. Other values do neither.
     */
    public NetworkConnectDialog(Context context, int networkMode, boolean needVerify) {
        this.context = context;
        this.networkMode = networkMode;
        this.needVerify = needVerify;
    }

    /**
     * 初始化弹框
     */
    private void initDialog() {
        // Only the back-key handling is set here; every show method supplies its own content view
        // afterwards.
        dialog = new SweetDialog(context);
        //拦截返回键，关闭弹框并停止倒计时
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // A repeat count of 0 reacts only to the first event of a held key. Returning true
                // consumes it, so the dialog's own cancel handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (networkStatusListener != null) {
                        networkStatusListener.cancelConfig();
                        networkStatusListener.releaseConfig();
                    }
                    // Both countdowns are cleared so that a tick already queued cannot open the
                    // failure dialog after the user has left.
                    timeHandler.removeCallbacksAndMessages(null);
                    verificationTimeHandler.removeCallbacksAndMessages(null);
                    dialog = null;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 销毁弹框
     */
    public void dismiss() {
        // Safe to call repeatedly: after the first call the dialog is null and nothing happens.
        if (dialog != null) {
            timeHandler.removeCallbacksAndMessages(null);
            verificationTimeHandler.removeCallbacksAndMessages(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 倒计时弹框
     */
    public void showCountDownDialog() {
        if (dialog == null) {
            initDialog();
        }
        // This view is inflated with the configuration parameters' context, not the constructor's
        // context.
        View countDownView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_count_down_dialog, null);
        countDownTv = countDownView.findViewById(R.id.countDownTv);
        // The countdown text must be a plain integer, because TimeHandler parses it on every tick
        // and counts down from it.
        countDownTv.setText(String.valueOf(NetworkConfigRoute.getInstance().getTimeout()));

        searchTv = countDownView.findViewById(R.id.searchTv);
        searchCheckBox = countDownView.findViewById(R.id.checkBox);
        searchCheckBox.setEnabled(false);
        searchProgressBar = countDownView.findViewById(R.id.searchProgressBar);
        rotateIcon = countDownView.findViewById(R.id.second_iv);
        connectProgressBar = countDownView.findViewById(R.id.connectProgressBar);
        connectCheckBox = countDownView.findViewById(R.id.connectCheckBox);
        connectCheckBox.setEnabled(false);
        connectTv = countDownView.findViewById(R.id.connectTv);
        bindCheckBox = countDownView.findViewById(R.id.bind_checkBox);
        bindProgressBar = countDownView.findViewById(R.id.progressBar);
        bindAccountTv = countDownView.findViewById(R.id.bindAccountTv);

        //设置初始化信息
        if (NetworkConfigRoute.getInstance().isApConfig()) {
            bindAccountTv.setText(R.string.service_nc_kDeviceReconnectNetwork);
        } else {
            bindAccountTv.setText(R.string.service_nc_kDeviceBindingAccount);
        }

        // An already visible dialog has its content replaced in place instead of being shown a
        // second time.
        if (dialog.isShowing()) {
            dialog.setCustomView(countDownView).dismissQuietly();
        } else {
            dialog.setCustomView(countDownView).show();
        }

        if (timeHandler != null) {
            // Pending ticks are removed first. Otherwise a second call would start a parallel
            // chain and the count would drop two per second.
            timeHandler.removeCallbacksAndMessages(null);
            Message message = timeHandler.obtainMessage();
            // A message with what 0 and no obj makes TimeHandler start from countDownTv.
            message.what = 0;
            timeHandler.sendMessageDelayed(message, 1000);
        }

        // A new animator is created on every call. stopRotateAnimation cancels only the most
        // recent one.
        startRotateAnimation(rotateIcon);
    }


    /**
     * 取消倒计时
     */
    public void stopCountDown() {
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 网络配置倒计时动画
     *
     * @param imageView 旋转图标
     */
    private void startRotateAnimation(ImageView imageView) {
        // One full turn per second, repeated until cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.start();
    }

    /**
     * 停止网络配置倒计时动画
     */
    public void stopRotateAnimation() {
        // Does nothing once the dialog reference has been cleared, even if the animator is still
        // running.
        if (dialog != null && rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    /**
     * 身份校验弹框
     */
    public void showVerificationDialog() {
        if (dialog == null) {
            initDialog();
        }
        // timeTv must start with an integer from the layout, because VerificationTimeHandler
        // parses and decrements it.
        View verificationView = View.inflate(context, R.layout.service_nc_indentity_verification_dialog, null);
        timeTv = verificationView.findViewById(R.id.time_tv);
        if (dialog.isShowing()) {
            dialog.setCustomView(verificationView).dismissQuietly();
        } else {
            dialog.setCustomView(verificationView).show();
        }

        // The configuration countdown is stopped so that only the verification countdown can reach
        // zero and trigger the failure dialog.
        timeHandler.removeCallbacksAndMessages(null);
        verificationTimeHandler.removeCallbacksAndMessages(null);
        Message message = verificationTimeHandler.obtainMessage();
        message.what = 0;
        verificationTimeHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 显示网络配置成功弹框
     */
    public void showConnectSuccessDialog() {
        if (dialog == null) {
            initDialog();
        }
        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        // This local variable hides the field; colours and the inflated view use the configuration
        // context.
        Context context = param.getContext();
        View connectSuccessView = View.inflate(context, R.layout.service_nc_network_connect_success_dialog, null);
        TextView networkConfigTv = connectSuccessView.findViewById(R.id.networkConfigTv);
        TextView activedTv = connectSuccessView.findViewById(R.id.activedTv);

        activedTv.setVisibility(View.GONE);
        networkConfigTv.setText(R.string.service_nc_kNetworkSwitchBackSAT);
        networkConfigTv.setTextColor(context.getResources().getColor(R.color.service_nc_networkConfig));

        TextView activeDeviceTv = connectSuccessView.findViewById(R.id.activeDeviceTv);
        if (dialog.isShowing()) {
            dialog.setCustomView(connectSuccessView).dismissQuietly();
        } else {
            dialog.setCustomView(connectSuccessView).show();
        }
        activeDeviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkStatusListener != null) {
                    networkStatusListener.onActiveDeviceClick();
                }
            }
        });
    }

    /**
     * 提示网络切换弹窗
     */
    public void showConfigureDialog() {
        // Only what 0 messages are removed, which are the only ones the handlers send.
        // Configuration is cancelled and released before the prompt appears.
        timeHandler.removeMessages(0);

        if (verificationTimeHandler != null) {
            verificationTimeHandler.removeMessages(0);
        }
        if (networkStatusListener != null) {
            networkStatusListener.cancelConfig();
            networkStatusListener.releaseConfig();
        }

        if (dialog == null) {
            initDialog();
        }

        View configureView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_configure_dialog, null);

        TextView knownTv = configureView.findViewById(R.id.known);

        knownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog may already be null here, for example after a back press.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (networkStatusListener != null) {
                    networkStatusListener.onConfigureKnownClick();
                }
            }
        });

        if (dialog.isShowing()) {
            dialog.setCustomView(configureView).dismissQuietly();
        } else {
            dialog.setCustomView(configureView).show();
        }
    }

    /**
     * 切换点提示弹窗
     */
    public void showConfigurePointDialog() {
        timeHandler.removeMessages(0);

        if (verificationTimeHandler != null) {
            verificationTimeHandler.removeMessages(0);
        }
        if (networkStatusListener != null) {
            networkStatusListener.cancelConfig();
            networkStatusListener.releaseConfig();
        }

        if (dialog == null) {
            initDialog();
        }
        View configureView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_configure_point_dialog, null);

        TextView reissueTv = configureView.findViewById(R.id.reissue);
        TextView settingFailTv = configureView.findViewById(R.id.settingFail);
        TextView knownTv = configureView.findViewById(R.id.known);

        reissueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkStatusListener != null) {
                    networkStatusListener.onReissueClick();
                }
            }
        });
        settingFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving to the failure view cancels and releases configuration again before
                // replacing this view.
                showConfigureFailDialog();
            }
        });

        knownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this view with the network-switch prompt, which also stops both
                // countdowns.
                showConfigureDialog();
            }
        });
        if (dialog.isShowing()) {
            dialog.setCustomView(configureView).dismissQuietly();
        } else {
            dialog.setCustomView(configureView).show();
        }
    }

    /**
     * 网络切换提示弹框
     */
    public void showConfigureQuestionDialog() {
        timeHandler.removeMessages(0);

        if (verificationTimeHandler != null) {
            verificationTimeHandler.removeMessages(0);
        }
        if (networkStatusListener != null) {
            networkStatusListener.cancelConfig();
            networkStatusListener.releaseConfig();
        }
        if (dialog == null) {
            initDialog();
        }
        View configureView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_configure_question_dialog, null);

        TextView reissueTv = configureView.findViewById(R.id.reissue);
        TextView knownTv = configureView.findViewById(R.id.known);
        TextView settingFailTv = configureView.findViewById(R.id.settingFail);
        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        // The "setting failed" entry is offered only for the SOLARGY_CAMERA category.
        if (param.getCategoryMode() == NetworkConfigParam.CategoryMode.SOLARGY_CAMERA) {
            settingFailTv.setVisibility(View.VISIBLE);
        }else {
            settingFailTv.setVisibility(View.GONE);
        }

        reissueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkStatusListener != null) {
                    networkStatusListener.onReissueClick();
                }
            }
        });

        settingFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfigureFailDialog();
            }
        });

        knownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfigureDialog();
            }
        });
        if (dialog.isShowing()) {
            dialog.setCustomView(configureView).dismissQuietly();
        } else {
            dialog.setCustomView(configureView).show();
        }
    }

    /**
     * 设备设置失败
     */
    public void showConfigureFailDialog() {
        timeHandler.removeMessages(0);

        if (verificationTimeHandler != null) {
            verificationTimeHandler.removeMessages(0);
        }
        if (networkStatusListener != null) {
            networkStatusListener.cancelConfig();
            networkStatusListener.releaseConfig();
        }

        if (dialog == null) {
            initDialog();
        }
        View configureView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_configure_fail_dialog, null);

        TextView knownTv = configureView.findViewById(R.id.known);
        knownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkStatusListener != null) {
                    networkStatusListener.onReissueClick();
                }
            }
        });

        if (dialog.isShowing()) {
            dialog.setCustomView(configureView).dismissQuietly();
        } else {
            dialog.setCustomView(configureView).show();
        }
    }

    /**
     * 显示网络切换失败弹框
     */
    public void showBackNetworkFailDialog() {
        timeHandler.removeMessages(0);

        if (verificationTimeHandler != null) {
            verificationTimeHandler.removeMessages(0);
        }

        if (networkStatusListener != null) {
            networkStatusListener.cancelConfig();
            networkStatusListener.releaseConfig();
        }

        // The spinner and the countdown are stopped before the view is replaced, so no later tick
        // can reopen this dialog.
        stopRotateAnimation();
        stopCountDown();

        if (dialog == null) {
            initDialog();
        }

        View backNetworkFailView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_back_network_fail_dialog, null);
        TextView reconnectTv = backNetworkFailView.findViewById(R.id.reconnectTv);
        TextView wifiConnectTv = backNetworkFailView.findViewById(R.id.wifiConnectTv);
        TextView apConnectTv = backNetworkFailView.findViewById(R.id.apConnectTv);
        TextView wiredConnectTv = backNetworkFailView.findViewById(R.id.wiredConnectTv);

        NetworkConfigParam paramMode = NetworkConfigManager.getInstance().getConfigParam();

        boolean isOpenAPMode = paramMode.isSoftApEnabled();
        boolean isOpenWiFiMode = paramMode.isWireless();
        boolean isOpenWiredMode = paramMode.isWire();

        // An alternative mode is offered only when the configuration enables it, and the mode that
        // just failed is then hidden. For example, networkMode 2 with all modes enabled leaves
        // WiFi and wired.
        wifiConnectTv.setVisibility(isOpenWiFiMode ? View.VISIBLE : View.GONE);
        apConnectTv.setVisibility(isOpenAPMode ? View.VISIBLE : View.GONE);
        wiredConnectTv.setVisibility(isOpenWiredMode ? View.VISIBLE : View.GONE);

        // 1：WiFi配网，2：AP配网，0：有线配网
        if (networkMode == 1) {
            wifiConnectTv.setVisibility(View.GONE);
        }
        if (networkMode == 2) {
            apConnectTv.setVisibility(View.GONE);
        }
        if (networkMode == 0) {
            wiredConnectTv.setVisibility(View.GONE);
        }

        reconnectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkStatusListener != null) {
                    networkStatusListener.onReconnectClick();
                }
            }
        });

        wifiConnectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed and cleared before the callback, so the listener can open a
                // fresh dialog for the new mode.
                dialog.dismiss();
                dialog = null;
                if (networkStatusListener != null) {
                    networkStatusListener.onWifiConnectClick();
                }
            }
        });
        apConnectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
                if (networkStatusListener != null) {
                    networkStatusListener.onApConnectClick();
                }
            }
        });

        wiredConnectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
                if (networkStatusListener != null) {
                    networkStatusListener.onWiredConnectClick();
                }
            }
        });

        if (dialog.isShowing()) {
            // Unlike the other steps, this view also sets an error icon and a title on the dialog.
            dialog.setCustomView(backNetworkFailView).setCustomImageRes(R.mipmap.service_nc_toast_error).setTitleTextRes(R.string.service_nc_kNetworkFail);
            dialog.dismissQuietly();
        } else {
            dialog.setCustomView(backNetworkFailView).setCustomImageRes(R.mipmap.service_nc_toast_error).setTitleTextRes(R.string.service_nc_kNetworkFail);
            dialog.show();
        }
        // Failure is reported once per call, for the current mode only.
        if (networkMode == 1) {
            StatisticsValue.reportConfigResult(NetworkType.WIFI_NETWORK_MODEL, false);
        }
        if (networkMode == 2) {
            StatisticsValue.reportConfigResult(NetworkType.AP_NETWORK_MODEL, false);
        }
        if (networkMode == 0) {
            StatisticsValue.reportConfigResult(NetworkType.WIRED_NETWORK_MODEL,false);
        }
    }

    /**
     * 连接WiFi
     */
    public void showConnectWifiDialog() {
        timeHandler.removeMessages(0);

        if (verificationTimeHandler != null) {
            verificationTimeHandler.removeMessages(0);
        }
        if (networkStatusListener != null) {
            networkStatusListener.cancelConfig();
            networkStatusListener.releaseConfig();
        }

        if (dialog == null) {
            initDialog();
        }
        View connectWifiView = View.inflate(context, R.layout.service_nc_connnect_wifi_dialog, null);
        TextView connectWifiTv = connectWifiView.findViewById(R.id.connectWifiTv);

        if (dialog.isShowing()) {
            dialog.setCustomView(connectWifiView).dismissQuietly();
        } else {
            dialog.setCustomView(connectWifiView).show();
        }

        connectWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system WiFi settings with the constructor's context, then closes this
                // dialog.
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    /**
     * 添加成功提示框
     *
     * @param activity 所在activity
     */
    public void showAddSuccessDialog(final Activity activity) {
        // Only the verification countdown is stopped here; timeHandler messages are left in place.
        verificationTimeHandler.removeCallbacksAndMessages(null);

        if (dialog == null) {
            initDialog();
        }
        View connectWifiView = View.inflate(context, R.layout.service_nc_add_success_dialog, null);
        TextView knownTv = connectWifiView.findViewById(R.id.known);

        if (dialog.isShowing()) {
            dialog.setCustomView(connectWifiView).dismissQuietly();
        } else {
            dialog.setCustomView(connectWifiView).show();
        }

        knownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finishes the hosting activity rather than returning to an earlier step.
                activity.finish();
            }
        });
    }

    /**
     * 开启设备DHCP
     *
     * @param openDhcpInterface 开启DHCP后密码入参回调接口
     */
    public void showOpenDhcpDialog(final OpenDHCPInterface openDhcpInterface) {
        if (dialog == null) {
            initDialog();
        }
        View loginView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_open_device_dhcp_dialog, null);
        EditText userNameEdit = loginView.findViewById(R.id.user_name);
        // Removing the key listener makes the user-name field read-only.
        userNameEdit.setKeyListener(null);
        dhcpPasswordEdit = loginView.findViewById(R.id.loginPasswordEt);
        dhcpProgressBar = loginView.findViewById(R.id.progressBar);

        dhcpCancelButton = loginView.findViewById(R.id.no);
        dhcpConfirmButton = loginView.findViewById(R.id.yes);

        if (dialog.isShowing()) {
            dialog.setCustomView(loginView).dismissQuietly();
        } else {
            dialog.setCustomView(loginView).show();
        }

        //取消启用DHCP
        dhcpCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });
        //确认启用DHCP
        dhcpConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled until updateDhcpState(false) re-enables it, which prevents repeated
                // submissions while a request is pending.
                dhcpConfirmButton.setEnabled(false);
                KeyboardUtil.hideKeyboard(dhcpPasswordEdit);
                dhcpProgressBar.setVisibility(View.VISIBLE);
                openDhcpInterface.onPasswordInput(dhcpPasswordEdit.getText().toString());
            }
        });
        // The confirm button is enabled only while the password field is not empty. Its state
        // before the first edit comes from the layout.
        dhcpPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    dhcpConfirmButton.setEnabled(false);
                } else {
                    dhcpConfirmButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 激活设备弹窗
     *
     * @param deviceSerial 设备序列号
     */
    public void showActiveDeviceDialog(String deviceSerial) {
        if (dialog == null) {
            initDialog();
        }
        View activeDeviceView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_active_device_dialog, null);
        activePasswordEdit = activeDeviceView.findViewById(R.id.activePasswordEt);
        againPasswordEdit = activeDeviceView.findViewById(R.id.againPasswordEt);
        activingLayout = activeDeviceView.findViewById(R.id.activing_ll);
        activeConfirmLayout = activeDeviceView.findViewById(R.id.active_confirm_ll);
        tipsLayout = activeDeviceView.findViewById(R.id.tips_layout);
        tipsTv = activeDeviceView.findViewById(R.id.tips_text);
        passwordStrengthView = activeDeviceView.findViewById(R.id.passwordinputview);
        activeProgressBar = activeDeviceView.findViewById(R.id.progressBar);

        activeCancelButton = activeDeviceView.findViewById(R.id.no);
        activeConfirmButton = activeDeviceView.findViewById(R.id.yes);

        // Each field gets its own watcher, but every watcher re-validates both fields and the
        // shared confirm button.
        activePasswordEdit.addTextChangedListener(new InputTextWatcher(activePasswordEdit));
        againPasswordEdit.addTextChangedListener(new InputTextWatcher(againPasswordEdit));

        activingLayout.setVisibility(View.GONE);
        activeConfirmLayout.setVisibility(View.VISIBLE);

        if (dialog.isShowing()) {
            dialog.setCustomView(activeDeviceView).dismissQuietly();
        } else {
            dialog.setCustomView(activeDeviceView).show();
        }

        activeCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });

        activeConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled and the progress layout stays visible until
                // updateActiveState reports the result.
                activeConfirmButton.setEnabled(false);
                KeyboardUtil.hideKeyboard(activePasswordEdit);
                KeyboardUtil.hideKeyboard(againPasswordEdit);
                activingLayout.setVisibility(View.VISIBLE);
                activeConfirmLayout.setVisibility(View.GONE);
                if (networkStatusListener != null) {
                    // The password is trimmed here, while the length and match checks ran on the
                    // untrimmed text.
                    networkStatusListener.activeDevice(activePasswordEdit.getText().toString().trim(), deviceSerial);
                }
            }
        });

    }

    /**
     * 激活设备状态更新
     */
    public void updateActiveState(boolean state) {
        // true closes the dialog. false restores the activation form and requires
        // showActiveDeviceDialog to have run, because the views it touches are set there.
        if (state) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } else {
            activeConfirmButton.setEnabled(true);
            activingLayout.setVisibility(View.GONE);
            activeConfirmLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设备登录弹框
     */
    public void showLoginDialog(final String ip, final int port) {
        if (dialog == null) {
            initDialog();
        }
        View loginView = View.inflate(NetworkConfigManager.getInstance().getConfigParam().getContext(), R.layout.service_nc_login_view, null);
        EditText userNameEdit = loginView.findViewById(R.id.user_name);
        userNameEdit.setKeyListener(null);
        loginPasswordEdit = loginView.findViewById(R.id.loginPasswordEt);
        loginProgressBar = loginView.findViewById(R.id.progressBar);

        loginCancelButton = loginView.findViewById(R.id.no);
        loginConfirmButton = loginView.findViewById(R.id.yes);

        if (dialog.isShowing()) {
            dialog.setCustomView(loginView).dismissQuietly();
        } else {
            dialog.setCustomView(loginView).show();
        }

        loginCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });
        loginConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginConfirmButton.setEnabled(false);
                KeyboardUtil.hideKeyboard(loginPasswordEdit);
                loginProgressBar.setVisibility(View.VISIBLE);
                APLoginInfo apLoginInfo = new APLoginInfo();
                // Builds a direct IP login as the admin user and stores it in
                // ApLoginViewModelStore before the listener is called.
                apLoginInfo.setRType(EntityDevice.RType.IP);
                DirectConnectDevice directConnectDevice = new DirectConnectDevice();
                directConnectDevice.setIp(ip);
                directConnectDevice.setPort(port);
                directConnectDevice.setUsername(ADMIN_USERNAME);
                // Unlike activation, the login password is sent untrimmed.
                directConnectDevice.setPassword(loginPasswordEdit.getText().toString());
                apLoginInfo.setDirectConnectDevice(directConnectDevice);
                ApLoginViewModelStore.getInstance().setLoginInfo(apLoginInfo);
                NetworkConfigParam configParam = NetworkConfigManager.getInstance().getConfigParam();
                if (configParam != null) {
                    // Drops the cached user id for this device serial before the new login. This
                    // is skipped when no configuration parameters exist.
                    SCUserIdManager.getInstance().invalidateUserId(configParam.getDeviceSerial());
                }
                if (networkStatusListener != null) {
                    networkStatusListener.login(apLoginInfo);
                }
            }
        });
        loginPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    loginConfirmButton.setEnabled(false);
                } else {
                    loginConfirmButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * 开启设备DHCP后接口回调状态更新
     *
     * @param state
     */
    public void updateDhcpState(boolean state) {
        // false re-enables the DHCP form and requires showOpenDhcpDialog to have run first.
        if (state) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } else {
            dhcpConfirmButton.setEnabled(true);
            dhcpProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 登录状态更新
     *
     * @param state
     */
    public void updateLoginState(boolean state) {
        // false re-enables the login form and requires showLoginDialog to have run first.
        if (state) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } else {
            loginConfirmButton.setEnabled(true);
            loginProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示搜索成功
     */
    public void showSearchDone() {
        // Requires showCountDownDialog first, because the search views are created there.
        searchTv.setTextColor(context.getResources().getColor(R.color.service_nc_blue));
        searchCheckBox.setChecked(true, true);
        searchCheckBox.setVisibility(View.VISIBLE);
        searchProgressBar.setVisibility(View.GONE);
    }

    /**
     * 校准倒计时秒钟
     */
    public void refreshCountDown() {
        // Resets the display to the full timeout and restarts ticking from it. Does nothing until
        // the countdown view exists.
        if (timeHandler != null && countDownTv != null) {
            timeHandler.removeCallbacksAndMessages(null);
            countDownTv.setText(String.valueOf(NetworkConfigRoute.getInstance().getTimeout()));
            Message message = timeHandler.obtainMessage();
            message.what = 0;
            timeHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * 绑定成功显示
     */
    public void showBindDone() {
        bindAccountTv.setTextColor(context.getResources().getColor(R.color.service_nc_blue));
        bindCheckBox.setVisibility(View.VISIBLE);
        bindCheckBox.setChecked(true, true);
        bindProgressBar.setVisibility(View.GONE);
    }

    /**
     * 倒计时管理
     */
    public static class TimeHandler extends Handler {
        /**
         * Read once, when the handler is created.
         */
        private NetworkConfigParam configParam = NetworkConfigManager.getInstance().getConfigParam();
        private final WeakReference<NetworkConnectDialog> mDialog;

        TimeHandler(NetworkConnectDialog dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The owner may already have been collected, because only a weak reference is held.
            final NetworkConnectDialog dialog = mDialog.get();
            if (dialog == null) {
                return;
            }

            if (msg.what == 0) {
                // Ticks are ignored until showCountDownDialog has set countDownTv.
                if (dialog.countDownTv == null) {
                    return;
                }

                TextView timeView;
                // Only the first message has no obj. Later ones carry the view, so the chain keeps
                // counting the same view even if countDownTv is replaced.
                if (msg.obj == null) {
                    timeView = dialog.countDownTv;
                } else {
                    timeView = (TextView) msg.obj;
                }
                // Throws NumberFormatException if the text is not an integer. Example: "60"
                // becomes 59 after one second, and the value shown 1 leads to 0.
                int time = Integer.parseInt(timeView.getText().toString()) - 1;
                if (time > 0) {
                    timeView.setText("" + time);
                    Message message = obtainMessage();
                    message.what = 0;
                    message.obj = timeView;
                    sendMessageDelayed(message, 1000);
                } else if (time == 0) {
                    dialog.showBackNetworkFailDialog();
                }
            }
        }
    }

    /**
     * 倒计时管理
     */
    public static class VerificationTimeHandler extends Handler {

        private final WeakReference<NetworkConnectDialog> mDialog;

        VerificationTimeHandler(NetworkConnectDialog dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            final NetworkConnectDialog dialog = mDialog.get();
            if (dialog == null) {
                return;
            }
            if (msg.what == 0) {
                // Ticks are ignored until showVerificationDialog has set timeTv.
                if (dialog.timeTv == null) {
                    return;
                }

                TextView timeView;
                if (msg.obj == null) {
                    timeView = dialog.timeTv;
                } else {
                    timeView = (TextView) msg.obj;
                }
                int time = Integer.parseInt(timeView.getText().toString()) - 1;
                if (time > 0) {
                    timeView.setText("" + time);
                    Message message = obtainMessage();
                    message.what = 0;
                    message.obj = timeView;
                    sendMessageDelayed(message, 1000);

                    // Notifies the listener every tenth second. Starting from 60, that is at 50,
                    // 40, 30, 20 and 10, but not at 0. A listener must already be set.
                    if (time % 10 == 0) {
                        dialog.networkStatusListener.onVerificationTick();
                    }
                } else if (time == 0) {
                    // Verification timing out is handled like a configuration failure.
                    dialog.showBackNetworkFailDialog();
                }
            }
        }
    }

    /**
     * Exposes the handler so that callers can post or remove countdown messages themselves.
     */
    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public VerificationTimeHandler getVerificationTimeHandler() {
        return verificationTimeHandler;
    }

    public void setNetworkStatusListener(OnNetworkStatusListener networkStatusListener) {
        this.networkStatusListener = networkStatusListener;
    }

    /**
     * Validates the activation password pair whenever either field changes and sets the confirm
     * button's state.
     */
    private class InputTextWatcher implements TextWatcher {

        private EditText editText;

        public InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //加入对字符的合法性判断
            String str = s.toString();
            int length = str.length();
            // Disabled first; only the matching, strong-enough branch below enables it again.
            activeConfirmButton.setEnabled(false);
            // Only the length of the field being edited is checked here. The other field is
            // checked for length only through the equality test.
            if (length < 8 || length > 16) {//文本框里面的字符长度需满足8<=length<=16
                if (editText == activePasswordEdit) {
                    // The strength meter follows the first password field only. Edits to the
                    // confirmation field leave it unchanged.
                    passwordStrengthView.setLevel(-1);
                }
                tipsLayout.setVisibility(View.VISIBLE);
                tipsTv.setText(R.string.service_nc_kInputLimitationTips);
            } else {
                String activeString = activePasswordEdit.getText().toString();
                // Strength is always rated on the first field, checked against the admin name.
                // Only a level above 0 allows confirmation.
                int level = NetworkTools.INSTANCE.checkAccount(activeString, ADMIN_USERNAME);
                if (editText == activePasswordEdit) {
                    passwordStrengthView.setLevel(level);
                }
                // A length-valid password still blocks confirmation until both fields match
                // exactly.
                if (!activePasswordEdit.getText().toString().equals(againPasswordEdit.getText().toString())) {//设置两次密码不一致的提示
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsTv.setText(R.string.service_nc_kPasswordNotSame);
                } else {
                    // Both branches show the same tip. Only the confirm button's state differs.
                    if (level > 0) {
                        tipsLayout.setVisibility(View.VISIBLE);
                        tipsTv.setText(R.string.service_nc_kInputLimitationTips);
                        activeConfirmButton.setEnabled(true);
                    } else {
                        tipsLayout.setVisibility(View.VISIBLE);
                        tipsTv.setText(R.string.service_nc_kInputLimitationTips);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
