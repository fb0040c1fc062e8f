/*
 * Shows a network box's name and firmware version, lets the user rename or delete it, and drives a
 * firmware upgrade through an INetBoxUpdatePresenter. The presenter is built with this activity as
 * its view and with a MyHandler. A message with what 1 makes that handler ask the presenter to
 * re-check the upgrade status, and onDestroy removes any such pending message. NetBoxDeviceStore
 * is the shared state: name, version, latest version and upgrade status and progress are all read
 * from it. onCreate uses the stored upgrade status to bring back the progress toast or the reboot
 * dialog when the screen is reopened mid-upgrade.
 */
package hik.pm.business.smartlock.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.videogo.openapi.bean.EZDeviceVersion;

import hik.pm.business.smartlock.R;
import hik.pm.service.ezviz.device.view.upgrade.RoundProgressBarView;
import hik.pm.business.smartlock.presenter.netbox.INetBoxUpdateContract;
import hik.pm.business.smartlock.presenter.netbox.NetBoxUpdatePresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.popview.PopViewUtil;
import hik.pm.widget.popview.ResArray;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.lang.ref.WeakReference;

/**
 * The presenter drives the screen through the show and refresh callbacks below; isActive reports
 * whether the activity is between onCreate and onDestroy.
 */
public class BelongBoxActivity extends BaseActivity implements INetBoxUpdateContract.INetBoxUpdateView {

    private TitleBar titleBar;
    private TextView boxNameText;
    private TextView versionText;
    private LinearLayout checkUpdateLayout;

    /**
     * Comes from the "BOX_SERIAL" extra and stays null when there are no extras; every store
     * lookup and presenter call on this screen is keyed by it.
     */
    private String boxSerial;
    private PopViewUtil popView;
    private View rootView;

    /**
     * Reboot dialog built by showRebooting; null means none is showing, and success or error
     * dismiss it and reset it to null so a later reboot builds a fresh one.
     */
    private SweetDialog dialog;
    /**
     * Toast that hosts the round upgrade progress view; progressBar points into that view once
     * showUpgradeProgress has inflated it.
     */
    private SweetToast toast;
    private RoundProgressBarView progressBar;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished screen reachable;
     * it is created at field initialisation so it already exists when initPresenter passes it on.
     */
    private MyHandler handler = new MyHandler(this);
    private INetBoxUpdateContract.INetBoxUpdatePresenter presenter;

    private TextView newVersionText;
    private boolean active;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into rootView rather than set by id because PopViewUtil needs this root view.
        rootView = LayoutInflater.from(this).inflate(R.layout.business_sl_belongbox_activity, null);

        setContentView(rootView);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            boxSerial = bundle.getString("BOX_SERIAL");
        }

        // initTitleBar binds newVersionText and initPresenter creates the presenter, so both must
        // run before the upgrade-status branch below uses them.
        initTitleBar();
        initPresenter();

        active = true;
        initPopView();
        initPopListener();

        // Status 0 rebuilds the progress toast at the stored percentage (a stored 40 shows 40 at
        // once) and then polls the presenter. Status 1 clears the reboot-pending flag and shows
        // the reboot dialog instead. Any other status adds nothing.
        if (NetBoxDeviceStore.getInstance().getUpdateStatus() == 0) {
            newVersionText.setVisibility(View.VISIBLE);
            showUpgradeProgress();
            showProgress(NetBoxDeviceStore.getInstance().getUpdateProgress());
            presenter.checkUpgradeStatus(boxSerial);

        } else if (NetBoxDeviceStore.getInstance().getUpdateStatus() == 1) {
            newVersionText.setVisibility(View.VISIBLE);
            presenter.checkUpgradeStatus(boxSerial);
            presenter.setRebootPending(false);
            showRebooting();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued what-1 status checks so the handler does not call the presenter after
        // teardown.
        handler.removeMessages(1);
        active = false;
        if (presenter != null) {
            presenter.start();
        }
        super.onDestroy();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kBelongedNetBox);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightIcon(R.drawable.business_sl_titlebar_more_selector);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.setShowType(1);
                popView.show(titleBar.getRightLayout());
            }
        });

        boxNameText = (TextView) findViewById(R.id.boxname);
        versionText = (TextView) findViewById(R.id.version);

        checkUpdateLayout = (LinearLayout) findViewById(R.id.checkupdatell);
        checkUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        newVersionText = (TextView) findViewById(R.id.newversion_tv);
        // The version row is filled once here; the new-version marker appears only when the latest
        // version is non-empty and differs from the current one.
        NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial);

        if (netBoxDevice != null) {
            String version = netBoxDevice.getVersion();
            versionText.setText(version);
            String nversion = netBoxDevice.getLatestVersion();
            if (!TextUtils.isEmpty(nversion)) {
                if (!version.equals(nversion)) {
                    newVersionText.setVisibility(View.VISIBLE);
                }
            }
        }


    }


    private void initPopView() {
        ResArray[] resArrays = {
                new ResArray(R.mipmap.business_sl_pop_item_edit_icon, R.string.business_sl_kModifyName),
                new ResArray(R.mipmap.business_sl_pop_item_delete_icon, R.string.business_sl_kDelete),
        };
        popView = new PopViewUtil(rootView, resArrays, 14.0F);
    }

    private void initPopListener() {
        popView.setOnItemClickListener(new PopViewUtil.OnItemClickListener() {
            @Override
            public void onItemClick(ResArray resArray) {
                // Items are matched by their text resource id, so the two menu entries must keep
                // distinct strings.
                if (resArray.textResId == R.string.business_sl_kModifyName) {
                    showModifyNameDialog();
                } else if (resArray.textResId == R.string.business_sl_kDelete) {
                    showDeleteDialog();
                }

                popView.dismiss();
            }
        });
    }

    private void showDeleteDialog() {
        new WarningSweetDialog(this)
                .setTitleTextRes(R.string.business_sl_kConfirmDelete)
                .setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_sl_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        // The dialog closes first; the outcome comes back through onDeleteSuccess
                        // or the error callbacks.
                        presenter.deleteDevice(boxSerial);
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is re-read on every resume, so a rename made in ModifyDeviceNameActivity shows
        // when the user returns.
        NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial);
        if (netBoxDevice != null) {
            boxNameText.setText(netBoxDevice.getDeviceName());
        }
    }

    private void showModifyNameDialog() {
        // Requires the store to hold a device for boxSerial; a null lookup would throw here.
        String deviceName = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial).getDeviceName();
        ModifyDeviceNameActivity.start(BelongBoxActivity.this, boxSerial, deviceName, new IModifyDeviceNameCallback() {
            @Override
            public void onNameModified(String deviceSerial, final String nickname) {
                NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial);
                // Only the cached store entry changes; boxNameText picks up the new name in
                // onResume.
                netBoxDevice.setDeviceName(nickname);
            }
        });
    }

    private void initPresenter() {
        presenter = new NetBoxUpdatePresenter(this, handler, boxSerial);
    }

    private void checkUpdate() {
        presenter.checkVersion(boxSerial);
    }

    @Override
    public void refreshVersionInfo() {

        // The presenter must have stored version info before calling this; a nonzero need-upgrade
        // flag opens the upgrade dialog, zero hides the marker and toasts that the device is
        // current.
        EZDeviceVersion version = NetBoxDeviceStore.getInstance().getLatestVersion(boxSerial);

        if (version.getIsNeedUpgrade() != 0) {
            showNewVersion(version.getNewestVersion());
        } else {
            showLatestVersionToast();
        }
    }

    private void showLatestVersionToast() {
        newVersionText.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.business_sl_kDeviceIsLatestVersion), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading4(msg);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public String getString11(@StringRes int resId) {
        return getString(resId);
    }

    @Override
    public void onDeleteSuccess() {
        // Returns result code 8 to the caller before closing.
        this.setResult(8);
        finish();
    }

    public void showNewVersion(String version) {
        newVersionText.setVisibility(View.VISIBLE);
        showUpgradeDialog(version);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 升级成功
     */
    @Override
    public void showUpgradeSuccess() {
        // On success the label switches to the store's latest version, and both the progress toast
        // and the reboot dialog are dismissed and cleared before the success toast appears.
        newVersionText.setVisibility(View.INVISIBLE);
        NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial);
        String newVersion = netBoxDevice.getLatestVersion();
        versionText.setText(newVersion);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (toast != null) {
            toast.dismiss();
            toast = null;
        }

        new SuccessSweetToast(this).setTitle(getString(R.string.business_sl_kUpgradeSucceed)).enableDefaultTimeout().show();
    }

    @Override
    public void showError(String reason) {
        // On failure the marker stays visible and the label reverts to the current version.
        newVersionText.setVisibility(View.VISIBLE);
        NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial);
        String version = netBoxDevice.getVersion();
        versionText.setText(version);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (toast != null) {
            toast.dismiss();
            toast = null;
        }

        new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setTitle(reason).enableDefaultTimeout().show();
    }

    public void showOpenBluetoothDialog() {
        // Only shows the upgrade progress toast.
        showUpgradeProgress();
    }

    @Override
    public void showProgress(int progress) {
        // Progress updates are ignored until showUpgradeProgress has created the bar.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void showRebooting() {

        if (toast != null) {
            toast.dismiss();
            toast = null;
        }
        // Only one reboot dialog is kept; calls made while it exists do nothing beyond dismissing
        // the progress toast above.
        if (dialog == null) {
            dialog = new SweetDialog(this);
            dialog.setDetailsText(this.getString(R.string.business_sl_kDeviceRestart));
            dialog.setCustomView(new ProgressBar(this));
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A back event with repeat count 0 finishes the activity and returns false, so
                    // the dialog still handles it; every other key event returns true and is
                    // consumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        finish();
                        return false;
                    }
                    return true;
                }
            });
            dialog.withCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    private void showUpgradeDialog(String version) {
        LogUtil.info("升级状态", "创建升级对话框");

        String s = String.format(getString(R.string.business_sl_kUpgradeTipAndroid), version);

        new SweetDialog(this)
                .setTitleText(getString(R.string.business_sl_kFoundNewVersion))
                .setCustomImageRes(R.mipmap.business_sl_info)
                .setDetailsText(s)
                .setRightButton(getString(R.string.business_sl_kUpgradeImmediately), true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        // The progress toast is shown before the upgrade starts so progress
                        // callbacks have a bar to update; the upgrade log upload is requested
                        // first.
                        sweetDialog.dismiss();
                        showOpenBluetoothDialog();
                        presenter.uploadUpgradeLog();
                        presenter.startUpgrade(boxSerial);
                    }
                })
                .setLeftButton(getString(R.string.business_sl_kDoNotUpgrade), false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .show();


    }

    private void showUpgradeProgress() {
        // Guards against stacking toasts, because onCreate and the upgrade button can both reach
        // this.
        if (toast == null) {
            toast = new SweetToast(this);
            View view = LayoutInflater.from(this).inflate(R.layout.business_sl_dialog_round_item, null);
            progressBar = (RoundProgressBarView) view.findViewById(R.id.round_progress);
            toast.setCustomView(view);
            toast.setTitleRes(R.string.business_sl_kUpgrading);
            view.setVisibility(View.VISIBLE);
            toast.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        finish();
                        return false;
                    }
                    return true;
                }
            });
            // With outside touches disabled, only the back key handler above can leave this toast.
            toast.setCancelableOnTouchOutside(false);
            toast.show();
        }

    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showMessage(String msg) {
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setTitle(msg).enableDefaultTimeout().show();
    }

    /**
     * Left empty because initPresenter already builds the presenter with this view.
     */
    @Override
    public void setPresenter(INetBoxUpdateContract.INetBoxUpdatePresenter presenter) {

    }

    static class MyHandler extends Handler {
        private WeakReference<BelongBoxActivity> activityRef;

        MyHandler(BelongBoxActivity activity) {
            activityRef = new WeakReference<BelongBoxActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is dropped if the activity has been collected.
            BelongBoxActivity activity = activityRef.get();
            if (activity != null) {
                // Only what 1 is handled, by asking the presenter to query the box's upgrade
                // status; other codes are ignored.
                if (msg.what == 1) {
                    activity.presenter.checkUpgradeStatus(activity.boxSerial);
                }
            }
        }
    }
}
