/*
 * Shows the settings of one access control device, found by the DEVICE_SERIAL extra in
 * AccessControlDeviceManager, and lets the user rename or delete it. Name, serial, type and
 * version are filled once in initViews; a rename goes through ModifyDeviceNameActivity and its
 * callback updates both the cached device and the row. Deletion is confirmed in a popup, run as an
 * async DeleteDeviceTask, and on success a local DELETE_DEVICE broadcast makes RootActivity close
 * too before this screen finishes. For Ezviz account types the delete button may be swapped for a
 * hint text.
 */
package hik.pm.business.accesscontrol.ui.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.business.accesscontrol.R;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask;
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.widget.CommonPopupWindow;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.tableitemview.TableItemView;
import hik.pm.widget.titlebar.TitleBar;

public class SettingActivity extends Activity implements View.OnClickListener {
    private TitleBar titleBar;
    private TableItemView modifyNameItem;
    private TableItemView serialItem;
    private TableItemView deviceTypeItem;
    private TextView versionText;
    /**
     * Stays empty only if there is no intent; otherwise it is whatever the extra holds, which can
     * be null.
     */
    private String deviceSerial = "";
    private View deleteDeviceBtn;
    private TextView deleteMessageText;
    private SweetToast loadingToast;
    /**
     * Null when the serial matches no device; each use checks for this, so the rows stay blank and
     * renaming does nothing.
     */
    private AccessControlDevice device;
    private ToastUtil toastUtil;
    /**
     * Obtained at the end of onCreate and used only to send DELETE_DEVICE after a successful
     * delete.
     */
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null) {
            this.deviceSerial = this.getIntent().getStringExtra("DEVICE_SERIAL");
            // The device is looked up before initViews, which reads it to fill the rows.
            this.device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(this.deviceSerial);
        }

        this.setContentView(R.layout.business_access_control_setting_activity);
        this.initViews();
        // Runs after initViews because it changes the visibility of the delete button and message
        // views found there.
        this.updateDeleteState();
        this.initListeners();
        StatusBarUtil.setLightStatusBar(this);
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    private void updateDeleteState() {
        // For any other account type the delete button and message keep the visibility set in the
        // layout.
        if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            // The cloud record picks the case: an unknown device, or one neither shared (share
            // status 1) nor flagged Ezviz (isEzvizDevice 1), keeps the delete button; otherwise
            // the button is hidden and a hint text is shown.
            CloudDevice device = HikCloudDeviceRepository.INSTANCE.getDevice(this.deviceSerial);
            if (device != null) {
                // Each flag counts only when it is exactly 1; any other value is treated as false.
                boolean isEzviz = device.isEzvizDevice() == 1;
                boolean isShare = device.getShareStatus() == 1;
                if (!isShare && !isEzviz) {
                    this.deleteDeviceBtn.setVisibility(View.VISIBLE);
                    this.deleteMessageText.setVisibility(View.GONE);
                } else {
                    this.deleteMessageText.setVisibility(View.VISIBLE);
                    this.deleteDeviceBtn.setVisibility(View.GONE);
                    // A device that is both shared and flagged Ezviz gets the shared-device hint,
                    // because sharing is checked first.
                    if (isShare) {
                        this.deleteMessageText.setText("分享设备请前往\n\"我的\"->\"设备分享\"进行删除");
                    } else {
                        this.deleteMessageText.setText("萤石账号同步设备请前往\n\"我的\"->\"萤石账号同步\"进行删除");
                    }
                }
            } else {
                this.deleteDeviceBtn.setVisibility(View.VISIBLE);
                this.deleteMessageText.setVisibility(View.GONE);
            }
        }

    }

    private void initViews() {
        this.titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        this.titleBar.setLeftIcon(R.mipmap.business_access_control_back_icon_dark).setRightVisible(false).setTitleBarBackground(android.R.color.white).setTitleRes(R.string.business_access_control_kSetting).setTitleTextColor(R.color.editTextViewTextColor);
        this.modifyNameItem = (TableItemView) this.findViewById(R.id.modify_name);
        if (this.device != null) {
            this.modifyNameItem.setSubText(this.device.getEzvizDevice().getName());
        }

        this.serialItem = (TableItemView) this.findViewById(R.id.serial);
        if (this.device != null) {
            this.serialItem.setSubText(this.device.getEzvizDevice().getSerialNo());
        }

        // Serial and type rows are display only, so their clicks are turned off.
        this.serialItem.setClickable(false);
        this.deviceTypeItem = (TableItemView) this.findViewById(R.id.device_type);
        if (this.device != null) {
            this.deviceTypeItem.setSubText(this.device.getEzvizDevice().getType());
        }

        this.deviceTypeItem.setClickable(false);
        this.versionText = (TextView) this.findViewById(R.id.device_version);
        if (this.device != null) {
            this.versionText.setText(this.device.getEzvizDevice().getVersion());
        }

        this.deleteDeviceBtn = this.findViewById(R.id.delete_device);
        this.deleteMessageText = (TextView) this.findViewById(R.id.tvEzvizDeleteMessage);
    }

    private void initListeners() {
        this.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.onBackPressed();
            }
        });
        this.modifyNameItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the device is absent when the serial is unknown to the manager
                if (SettingActivity.this.device == null) {
                    return;
                }
                ModifyDeviceNameActivity.start(SettingActivity.this, SettingActivity.this.deviceSerial, SettingActivity.this.device.getEzvizDevice().getName(), new IModifyDeviceNameCallback() {
                    @Override
                    public void onNameModified(String deviceSerial, String newName) {
                        // The new name is written to the cached device object as well as to the
                        // row; the serial passed to the callback is not used.
                        SettingActivity.this.device.getEzvizDevice().setName(newName);
                        SettingActivity.this.modifyNameItem.setSubText(newName);
                    }
                });
            }
        });
        this.deleteDeviceBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.deleteDeviceBtn) {
            // Deletion needs confirmation in this popup; only the confirm listener starts the
            // task.
            final CommonPopupWindow popupWindow = (new CommonPopupWindow(this)).setDetailText(R.string.business_access_control_kConfirmDelete).setConfirmText(R.string.business_access_control_kDelete);
            popupWindow.setOnConfirmListener(new CommonPopupWindow.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    popupWindow.dismiss();
                    // The loading toast is not cancelable, so the screen stays blocked until the
                    // task reports success or error.
                    SettingActivity.this.showLoading(SettingActivity.this.getString(R.string.business_access_control_kDeleting));
                    TaskHandler.getInstance().executeAsync(new DeleteDeviceTask(), SettingActivity.this.deviceSerial, new BaseTask.TaskCallback<Void, ErrorPair>() {
                        @Override
                        public void onSuccess(Void response) {
                            SettingActivity.this.dismissLoading();
                            SettingActivity.this.toastUtil = new ToastUtil(SettingActivity.this, CommonToastType.SUCCESS);
                            SettingActivity.this.toastUtil.show(SettingActivity.this.getString(R.string.business_access_control_kDeleteSucceed));
                            // RootActivity listens for this action and finishes, so both the
                            // settings and the home screen of the deleted device close.
                            final Intent intent = new Intent("DELETE_DEVICE");
                            SettingActivity.this.broadcastManager.sendBroadcast(intent);
                            SettingActivity.this.finish();
                        }

                        @Override
                        public void onError(ErrorPair error) {
                            // On failure the screen stays open with the task's error description
                            // shown, so the user can try again.
                            SettingActivity.this.dismissLoading();
                            SettingActivity.this.toastUtil = new ToastUtil(SettingActivity.this, CommonToastType.ERROR);
                            SettingActivity.this.toastUtil.show(error.getDescription());
                        }
                    });
                }
            });
            popupWindow.show();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the last toast shown by either delete outcome when the screen stops.
        if (this.toastUtil != null) {
            this.toastUtil.cancel();
        }

    }

    private void showLoading(String tips) {
        this.loadingToast = (new MaterialLoadingSweetToast(this)).setTitle(tips);
        this.loadingToast.setCancelable(false);
        this.loadingToast.show();
    }

    private void dismissLoading() {
        if (this.loadingToast != null) {
            if (this.loadingToast.isShowing()) {
                this.loadingToast.dismiss();
            }

            // Clearing the reference makes a repeated call a no-op.
            this.loadingToast = null;
        }

    }
}
