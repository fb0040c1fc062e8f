/*
 * Shows and edits the settings of one indoor intercom device: its name, serial, type and version,
 * the arming switch, the scene and detector entries, and deletion. The activity is the view side
 * of a presenter contract. It builds an IndoorDeviceSettingPresenter in onCreate, reads display
 * values from it, and forwards user actions to it: pull to refresh, switch toggles, retries and
 * delete. The presenter answers through callbacks such as refreshDetail, showArmSuccess and
 * onDeleted. Arming and scene changes are kept in flags and handed back to the caller as result
 * extras when the user leaves with back. isActive turns false in onDestroy, where the presenter is
 * also disposed.
 */
package hik.pm.business.visualintercom.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.MySwipeRefreshLayout;
import hik.pm.business.visualintercom.presenter.setting.IIndoorDeviceSettingContract;
import hik.pm.business.visualintercom.presenter.setting.IndoorDeviceSettingPresenter;
import hik.pm.business.visualintercom.ui.defenceArea.DefenceAreaDetectorInfoConfigActivity;
import hik.pm.business.visualintercom.ui.scene.manager.SceneManagerActivity;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.CommonPopupWindow;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.tableitemview.TableItemView;
import hik.pm.widget.titlebar.TitleBar;

public class IndoorDeviceSettingActivity extends Activity implements View.OnClickListener, IIndoorDeviceSettingContract.IIndoorDeviceSettingView {
    private IIndoorDeviceSettingContract.IIndoorDeviceSettingPresenter presenter;

    private TitleBar titleBar;
    private MySwipeRefreshLayout refreshLayout;

    private View deviceNameLayout;
    private TextView deviceNameTextView;

    private TableItemView serialItem;
    private TableItemView deviceTypeItem;

    private TableItemView alarmSwitchItem;
    private SwitchCompat alarmSwitch;
    private View disarmingTipView;

    // 防区场景配置
    private View sceneConfigLayout;
    // 防区探测器信息配置
    private View detectorInfoConfigLayout;

    private TextView deviceVersionView;

    private TextView deleteDeviceView;
    private TextView ezvizDeleteMessageView;

    /**
     * Only cleared in onDestroy, which drops any posted callbacks so none run after the activity
     * is gone.
     */
    private Handler handler;
    private SweetToast loadingToast;
    private ToastUtil toastUtil;
    /**
     * True when the scene entry opened the retry dialog, false when the detector entry did.
     */
    private boolean retryForScene;
    /**
     * Reported through isActive(); true from onCreate until onDestroy.
     */
    private boolean isActive;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Taken from the "DEVICE_SERIAL" extra; used to look up the cloud record for the delete tip
     * and passed on to the scene manager.
     */
    private String deviceSerial;
    /**
     * Set by showArmSuccess and turned into the "EXTRA_SETTING_TYPE_ARM" extra in onBackPressed.
     */
    private boolean armSettingChanged;
    /**
     * Set when the scene manager started with request code 1 returns RESULT_OK; becomes the
     * "EXTRA_SETTING_TYPE_SCENE" extra.
     */
    private boolean sceneSettingChanged;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.business_visual_intercom_activity_indoor_device_setting, null);
        setContentView(contentView);
        // The presenter field is assigned only through setPresenter, and the lines below
        // dereference it, so this construction must have supplied it.
        new IndoorDeviceSettingPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Must be read before updateDeleteTip, which looks up the cloud device by this serial.
            deviceSerial = intent.getExtras().getString("DEVICE_SERIAL");
        }
        handler = new Handler();
        isActive = true;
        // Must run before updateDeleteTip and setClickListeners, which use the views it finds.
        initViews();

        updateDeleteTip();

        setClickListeners();
        // Serial and type are read-only rows: they are made unclickable and only show the
        // presenter's values.
        serialItem.setClickable(false);
        serialItem.setSubText(presenter.getDeviceSerial());
        deviceTypeItem.setClickable(false);
        deviceTypeItem.setSubText(presenter.getDeviceType());
        deviceVersionView.setText(presenter.getDeviceVersion());
        // Sets the switch from the presenter's current armed state before the first load, so the
        // switch has a state and a listener from the start.
        refreshDetail();
        presenter.loadData(false);
        // Obtained last; only onDeleted uses it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    /**
     * Acts only for one account type; for any other type, both delete views keep their layout
     * visibility. When a cloud record exists and either its share status or its device flag equals
     * 1, the delete button is hidden and a fixed message is shown instead. The share-status text
     * wins when both flags hold. With no record, or with neither flag set, the plain delete button
     * is shown.
     */
    private void updateDeleteTip() {
        if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            CloudDevice cloudDevice = HikCloudDeviceRepository.instance.getDevice(deviceSerial);
            if (cloudDevice != null) {
                boolean isEzvizDevice = cloudDevice.isEzvizDevice() == 1;
                boolean isSubLevel = cloudDevice.getShareStatus() == 1;
                if (isSubLevel || isEzvizDevice) {
                    ezvizDeleteMessageView.setVisibility(View.VISIBLE);
                    deleteDeviceView.setVisibility(View.GONE);
                    if (isSubLevel) {
                        ezvizDeleteMessageView.setText("\u5206\u4eab\u8bbe\u5907\u8bf7\u524d\u5f80\n\"\u6211\u7684\"->\"\u8bbe\u5907\u5206\u4eab\"\u8fdb\u884c\u5220\u9664");
                    } else {
                        ezvizDeleteMessageView.setText("\u8424\u77f3\u8d26\u53f7\u540c\u6b65\u8bbe\u5907\u8bf7\u524d\u5f80\n\"\u6211\u7684\"->\"\u8424\u77f3\u8d26\u53f7\u540c\u6b65\"\u8fdb\u884c\u5220\u9664");
                    }
                } else {
                    deleteDeviceView.setVisibility(View.VISIBLE);
                    ezvizDeleteMessageView.setVisibility(View.GONE);
                }
            } else {
                deleteDeviceView.setVisibility(View.VISIBLE);
                ezvizDeleteMessageView.setVisibility(View.GONE);
            }

        }
    }

    private void initViews() {
        initTitleBar();
        initRefreshLayout();

        deviceNameLayout = findViewById(R.id.device_name_set_layout);
        deviceNameTextView = findViewById(R.id.device_name_config_textview);

        serialItem = findViewById(R.id.serial);
        deviceTypeItem = findViewById(R.id.device_type);

        alarmSwitchItem = findViewById(R.id.alarm_switch_item);
        // Tapping anywhere on the row flips the switch, which fires the switch's change listener
        // and so presenter.toggleArming. alarmSwitch is assigned a few lines below, but it is only
        // read when the row is clicked, so the order is harmless.
        alarmSwitchItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alarmSwitch.setChecked(!alarmSwitch.isChecked());
            }
        });
        alarmSwitch = findViewById(R.id.alarm_switch);
        disarmingTipView = findViewById(R.id.disarming_tip);

        sceneConfigLayout = findViewById(R.id.defence_area_scene_config_layout);
        detectorInfoConfigLayout = findViewById(R.id.defence_area_detector_info_config_layout);

        deviceVersionView = findViewById(R.id.device_version);
        deleteDeviceView = findViewById(R.id.delete_device);
        ezvizDeleteMessageView = findViewById(R.id.tvEzvizDeleteMessage);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary, R.color.colorPrimaryDark);
        // The spinner is scaled and moves from 20 px to 150 px below the top while pulling.
        refreshLayout.setProgressViewOffset(true, 20, 150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture passes true; onCreate and the retry dialog pass false.
                presenter.loadData(true);
            }
        });
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_visual_intercom_kSetting));
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon_dark);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through onBackPressed, so leaving this way also returns the
                // change extras.
                onBackPressed();
            }
        });

        titleBar.setTitleTextColor(R.color.text_color_normal);
        titleBar.setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setLightMode(this);
    }

    private void setClickListeners() {
        deviceNameLayout.setOnClickListener(this);
        sceneConfigLayout.setOnClickListener(this);
        detectorInfoConfigLayout.setOnClickListener(this);
        deleteDeviceView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a name changed on the rename screen shows up when the user
        // comes back.
        deviceNameTextView.setText(presenter.getDeviceName());
    }

    @Override
    public void onClick(View v) {
        if (v == deviceNameLayout) {
            // Uses the store's current device rather than deviceSerial. The rename callback writes
            // the new name into that same object, which onResume then displays.
            final IndoorDevice device = IndoorDeviceStore.getInstance().getCurrentDevice();
            ModifyDeviceNameActivity.start(IndoorDeviceSettingActivity.this, device.getDeviceSerial(), device.getDeviceName(), new IModifyDeviceNameCallback() {
                @Override
                public void onNameModified(String oldName, String newName) {
                    device.setDeviceName(newName);
                }
            });
        } else if (v == sceneConfigLayout) {
            // Opening scenes needs both the device info and the defence areas loaded; either one
            // missing shows the retry dialog instead.
            if (!presenter.isInfoLoaded() || !presenter.isDefenceAreaLoaded()) {
                retryForScene = true;
                showDefenceAreaFailedDialog();
            } else {
                Intent intent = new Intent(getContext(), SceneManagerActivity.class);
                intent.putExtra("DEVICE_SERIAL", deviceSerial);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        } else if (v == detectorInfoConfigLayout) {
            // The detector screen needs only the device info.
            if (!presenter.isInfoLoaded()) {
                retryForScene = false;
                showDefenceAreaFailedDialog();
            } else {
                Intent intent = new Intent(this, DefenceAreaDetectorInfoConfigActivity.class);
                startActivity(intent);
            }
        } else if (v == deleteDeviceView) {
            showDeleteConfirmDialog();
        }
    }

    private void showDefenceAreaFailedDialog() {
        final CommonDialog dialog = new CommonDialog(this)
                .setDetailText(R.string.business_visual_intercom_kGetDefenceAreaInfoFailed);
        dialog.setConfirmText(R.string.business_visual_intercom_kTryAgain);
        dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The retry dismisses the dialog and reloads, whichever entry failed; the user
                // must tap the entry again after the load finishes.
                dialog.dismiss();
                presenter.loadData(false);
            }
        });
        dialog.show();
    }

    private void showDeleteConfirmDialog() {
        final CommonPopupWindow popupWindow = new CommonPopupWindow(IndoorDeviceSettingActivity.this)
                .setDetailText(R.string.business_visual_intercom_kConfirmDelete)
                .setConfirmText(R.string.business_visual_intercom_kDelete);
        popupWindow.setOnConfirmListener(new CommonPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm() {
                popupWindow.dismiss();
                // The popup is dismissed before deleting; success comes back through onDeleted.
                presenter.deleteDevice();
            }
        });
        popupWindow.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before disposing the presenter, so any callback arriving during disposal sees an
        // inactive view.
        isActive = false;
        handler.removeCallbacksAndMessages(null);
        presenter.dispose();
    }

    @Override
    public void showLoading() {
        // The no-argument form shows the pull-to-refresh spinner, which refreshView stops;
        // showLoading(String) shows a blocking toast instead, which hideLoading closes.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void refreshView() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshDetail() {
        // The listener is detached first so setting the switch from code does not call
        // toggleArming. Without this, every refresh would send a toggle back to the presenter, and
        // each reply could trigger another refresh. The listener is attached again afterwards.
        alarmSwitch.setOnCheckedChangeListener(null);
        boolean armed = presenter.isDeployed();
        alarmSwitch.setChecked(armed);
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.toggleArming();
            }
        });
    }

    @Override
    public void showArmError(String error) {
        // After a failed toggle, refreshDetail resets the switch to presenter.isDeployed(),
        // undoing the user's flip without sending another toggle.
        showError(error);
        refreshDetail();
    }

    @Override
    public void showArmSuccess(String successMessage) {
        armSettingChanged = true;
        showToast(successMessage);
    }

    @Override
    public void onDeleted() {
        showToast(getString(R.string.business_visual_intercom_kDeleteSucceed));
        // Tells local receivers about the deletion, then finishes without setResult, so the caller
        // gets the default RESULT_CANCELED and none of the change extras.
        Intent intent = new Intent("DELETE_DEVICE");
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    @Override
    public void showLoading(String message) {
        // The toast cannot be cancelled by the user; it stays until hideLoading.
        loadingToast = new MaterialLoadingSweetToast(this).setTitle(message);
        loadingToast.setCancelable(false);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        // Safe to call with nothing showing; the reference is cleared so the next showLoading
        // builds a fresh toast.
        if (loadingToast != null) {
            if (loadingToast.isShowing()) {
                loadingToast.dismiss();
            }
        }
        loadingToast = null;
    }

    @Override
    public void setPresenter(IIndoorDeviceSettingContract.IIndoorDeviceSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void showError(String message) {
        showToast(CommonToastType.ERROR, message);
    }

    @Override
    public void showToast(String message) {
        showToast(CommonToastType.SUCCESS, message);
    }

    private void showToast(CommonToastType type, String message) {
        // A new ToastUtil is built for each message, with its style chosen by type: ERROR comes
        // from showError and SUCCESS from showToast.
        toastUtil = new ToastUtil(this, type);
        toastUtil.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the scene manager (request 1) marks scenes as changed;
        // other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                sceneSettingChanged = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK. Extras are added only for flags that were set, so a
        // caller sees no extras when nothing changed.
        Intent intent = new Intent();
        if (armSettingChanged) {
            intent.putExtra("EXTRA_SETTING_TYPE_ARM", true);
        }
        if (sceneSettingChanged) {
            intent.putExtra("EXTRA_SETTING_TYPE_SCENE", true);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself; onClick uses it to build the scene manager intent.
        return this;
    }
}
