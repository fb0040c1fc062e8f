/*
 * Runs the home screen for one access control device, identified by the DEVICE_SERIAL intent
 * extra, and hands every door action to a RootPresenter built in onCreate. The activity acts as
 * the presenter's view: the presenter calls back into updateDoorStatus, showDoorStatusFailed, the
 * loading and deadlock progress methods and the toasts, while taps go out as openDoor, closeDoor
 * and lockDoor. Door status is requested in onStart and stopped in onStop. The settings, event
 * calendar and card manager screens get the same serial, and a local DELETE_DEVICE broadcast, sent
 * by SettingActivity after a successful delete, closes this screen.
 */
package hik.pm.business.accesscontrol.ui.root;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.presenter.root.IRootContract;
import hik.pm.business.accesscontrol.presenter.root.RootPresenter;
import hik.pm.business.accesscontrol.ui.card.AccessCardManagerActivity;
import hik.pm.business.accesscontrol.ui.record.EventCalendarActivity;
import hik.pm.business.accesscontrol.util.NoDoubleClickListener;
import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.keyboardview.KeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁设备首页
 */
public class RootActivity extends Activity implements View.OnClickListener, IRootContract.IRootView {
    /**
     * Registered only for the DELETE_DEVICE action; it finishes the activity on any such
     * broadcast, so the home screen of a deleted device does not stay in the back stack.
     */
    public class DeleteDeviceLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private RelativeLayout realPlayLayout;
    private ImageView backIcon;
    private TextView titleText;
    private ImageView settingIcon;
    private ImageView accessControlBtn;
    private ProgressBar doorStatusProgress;
    private ImageView doorStatusImage;
    private TextView doorStatusText;
    private TextView liveViewItem;
    private View liveViewSeparator;
    private TextView deadlockItem;
    private ProgressBar deadlockProgress;
    private TextView eventSearchItem;
    private TextView cardManageItem;
    private SweetToast loadingToast;
    private KeyboardDialog keyboardDialog;
    private IRootContract.IRootPresenter presenter;
    /**
     * Last state passed to updateDoorStatus; it decides whether a tap on the door button asks for
     * a password to open or closes the door. It starts false, but the button stays disabled until
     * a first status arrives.
     */
    private boolean doorOpened;
    /**
     * True from onCreate until onDestroy; the presenter can read it through isAlive() before
     * touching views.
     */
    private boolean isAlive;
    /**
     * Holds the most recent toast so that onStop can cancel it.
     */
    private ToastUtil toastUtil;
    /**
     * Serial read from the intent and passed on to the presenter and to each child screen.
     */
    private String deviceSerial;
    private RootActivity.DeleteDeviceLocalReceiver deleteReceiver;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        this.setContentView(R.layout.business_access_control_root_activity);
        this.isAlive = true;
        // The presenter has to exist before initData and initViews, which call init, getDeviceName
        // and supportsRealPlay on it.
        this.presenter = new RootPresenter(this);
        this.initData();
        this.initViews();
        this.initListeners();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DELETE_DEVICE");
        this.deleteReceiver = new RootActivity.DeleteDeviceLocalReceiver();
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        // Paired with unregisterReceiver in onDestroy, so the receiver stays active while this
        // activity is stopped behind SettingActivity.
        this.broadcastManager.registerReceiver(this.deleteReceiver, intentFilter);
    }

    private void initData() {
        // getStringExtra returns null when the extra is missing, so the empty default only
        // survives when there is no intent at all.
        this.deviceSerial = "";
        if (this.getIntent() != null) {
            this.deviceSerial = this.getIntent().getStringExtra("DEVICE_SERIAL");
        }
        // The serial goes in an Object array, the argument form init takes; this has to run before
        // initViews reads the device name.
        this.presenter.init(new Object[]{this.deviceSerial});
    }

    private void initViews() {
        this.realPlayLayout = (RelativeLayout) this.findViewById(R.id.real_play_layout);
        this.backIcon = (ImageView) this.findViewById(R.id.back_icon);
        this.titleText = (TextView) this.findViewById(R.id.title_text);
        this.titleText.setText(this.presenter.getDeviceName());
        this.settingIcon = (ImageView) this.findViewById(R.id.setting_icon);
        this.accessControlBtn = (ImageView) this.findViewById(R.id.access_control_btn);
        // The door button stays disabled and a spinner shows until the presenter reports a status
        // through updateDoorStatus or showDoorStatusFailed.
        this.accessControlBtn.setEnabled(false);
        this.doorStatusProgress = (ProgressBar) this.findViewById(R.id.get_door_status_progressbar);
        this.doorStatusProgress.setVisibility(View.VISIBLE);
        this.doorStatusImage = (ImageView) this.findViewById(R.id.door_status_imageview);
        this.doorStatusImage.setVisibility(View.GONE);
        this.doorStatusText = (TextView) this.findViewById(R.id.door_status_textview);
        this.doorStatusText.setText(R.string.business_access_control_kLoadingDoorStatus);
        this.liveViewItem = (TextView) this.findViewById(R.id.liveview_item);
        this.liveViewSeparator = this.findViewById(R.id.liveview_item_separator);
        this.deadlockItem = (TextView) this.findViewById(R.id.access_control_deadlock_item);
        this.deadlockProgress = (ProgressBar) this.findViewById(R.id.deadlock_progress);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the row does not
        // shift when it appears.
        this.deadlockProgress.setVisibility(View.INVISIBLE);
        this.eventSearchItem = (TextView) this.findViewById(R.id.event_search_item);
        this.cardManageItem = (TextView) this.findViewById(R.id.card_manage_item);
        // The live view row is hidden when the presenter reports no real play support, so its
        // click branch can only run when support was reported.
        if (this.presenter.supportsRealPlay()) {
            this.realPlayLayout.setVisibility(View.VISIBLE);
        } else {
            this.realPlayLayout.setVisibility(View.GONE);
        }

        // One keyboard dialog is reused for every password entry, including the retry after a
        // wrong password.
        this.keyboardDialog = new KeyboardDialog(this).setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
    }

    private void initListeners() {
        this.backIcon.setOnClickListener(this);
        this.settingIcon.setOnClickListener(this);
        this.accessControlBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Closed door: ask for the password, which reaches openDoor through the input
                // finish listener below. Open door: close it without a password.
                if (!RootActivity.this.doorOpened) {
                    RootActivity.this.showKeyboard();
                } else {
                    RootActivity.this.presenter.closeDoor();
                }

            }
        });
        this.realPlayLayout.setOnClickListener(this);
        this.deadlockItem.setOnClickListener(this);
        this.eventSearchItem.setOnClickListener(this);
        this.cardManageItem.setOnClickListener(this);
        this.keyboardDialog.setInputFinishListener(new KeyboardDialog.IInputFinishListener() {
            @Override
            public void onInputFinish(String psw) {
                RootActivity.this.presenter.openDoor(psw);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == this.backIcon) {
            this.finish();
        } else if (v == this.settingIcon) {
            final Intent intent = new Intent(this, SettingActivity.class);
            intent.putExtra("DEVICE_SERIAL", this.deviceSerial);
            this.startActivity(intent);
        } else if (v == this.realPlayLayout) {
            // Permission is checked on each tap; without it only an error toast appears.
            if (this.presenter.isVideoPicAllowed()) {
                this.openVideoPage();
            } else {
                this.showErrorToast(this.getString(R.string.business_ac_kNoPermission));
            }
        } else if (v == this.deadlockItem) {
            // A lock request is ignored while the deadlock spinner is visible, between
            // showDeadlockProgress and hideDeadlockProgress, so repeated taps do not send
            // overlapping requests.
            if (this.deadlockProgress.getVisibility() != View.VISIBLE) {
                this.presenter.lockDoor();
            }
        } else if (v == this.eventSearchItem) {
            final Intent intent = new Intent(this, EventCalendarActivity.class);
            intent.putExtra("DEVICE_SERIAL", this.deviceSerial);
            this.startActivity(intent);
        } else if (v == this.cardManageItem) {
            final Intent intent = new Intent(this, AccessCardManagerActivity.class);
            intent.putExtra("DEVICE_SERIAL", this.deviceSerial);
            this.startActivity(intent);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is read again on each start, so a changed name reported by the presenter shows
        // up after returning from another screen such as settings.
        this.titleText.setText(this.presenter.getDeviceName());
        // Status loading starts here and is stopped in onStop, so it only runs while the screen is
        // visible.
        this.presenter.loadDoorStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.presenter.stopDoorStatus();
        if (this.toastUtil != null) {
            this.toastUtil.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before release, so isAlive() already reports false to anything the presenter
        // completes during or after release.
        this.isAlive = false;
        this.broadcastManager.unregisterReceiver(this.deleteReceiver);
        this.presenter.release();
    }

    @Override
    public String getResString(@StringRes int id) {
        return this.getString(id);
    }

    @Override
    public void showPasswordError() {
        // Confirming the dialog reopens the password keyboard, so a wrong password leads straight
        // into another attempt through openDoor.
        final CommonDialog dialog = new CommonDialog(this).setDetailText(R.string.business_access_control_kOpenDoorIncorrectPassword).setConfirmText(R.string.business_access_control_kTryAgain);
        dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                RootActivity.this.showKeyboard();
            }
        });
        dialog.show();
    }

    @Override
    public void showDoorStatusFailed() {
        this.doorStatusProgress.setVisibility(View.GONE);
        this.doorStatusImage.setVisibility(View.VISIBLE);
        this.doorStatusImage.setImageResource(R.mipmap.business_access_control_item_load_failure_bg);
        this.doorStatusText.setText(R.string.business_access_control_kFailedToGetDoorState);
        // The button is disabled again because no current state is known to choose between opening
        // and closing.
        this.accessControlBtn.setEnabled(false);
    }

    @Override
    public void updateDoorStatus(boolean isOpen) {
        this.doorOpened = isOpen;
        // Any reported state enables the button; the image selector then shows the action the next
        // tap performs: close when open, open when closed.
        this.accessControlBtn.setEnabled(true);
        this.doorStatusProgress.setVisibility(View.GONE);
        this.doorStatusImage.setVisibility(View.VISIBLE);
        if (this.doorOpened) {
            this.doorStatusImage.setImageResource(R.mipmap.business_access_control_list_unlock_bg);
            this.doorStatusText.setText(R.string.business_access_control_kOpened);
            this.accessControlBtn.setImageResource(R.drawable.business_access_control_door_close_btn_selector);
        } else {
            this.doorStatusImage.setImageResource(R.mipmap.business_access_control_list_lock_bg);
            this.doorStatusText.setText(R.string.business_access_control_kClosed);
            this.accessControlBtn.setImageResource(R.drawable.business_access_control_door_open_btn_selector);
        }

    }

    @Override
    public void showLoading(String tips) {
        // Each call builds a new non-cancelable toast, which stays up until dismissLoading is
        // called.
        this.loadingToast = (new MaterialLoadingSweetToast(this)).setTitle(tips);
        this.loadingToast.setCancelable(false);
        this.loadingToast.show();
    }

    @Override
    public void dismissLoading() {
        if (this.loadingToast != null) {
            if (this.loadingToast.isShowing()) {
                this.loadingToast.dismiss();
            }

            // The reference is cleared even if the toast was already hidden, so a second call does
            // nothing.
            this.loadingToast = null;
        }

    }

    @Override
    public void showDeadlockProgress() {
        this.deadlockProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeadlockProgress() {
        this.deadlockProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(IRootContract.IRootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isAlive() {
        return this.isAlive;
    }

    @Override
    public void showErrorToast(String msg) {
        this.showToast(CommonToastType.ERROR, msg);
    }

    @Override
    public void showSuccessToast(String msg) {
        this.showToast(CommonToastType.SUCCESS, msg);
    }

    private void showToast(CommonToastType type, String msg) {
        // A new ToastUtil per message; only the last one is kept for onStop to cancel.
        this.toastUtil = new ToastUtil(this, type);
        this.toastUtil.show(msg);
    }

    private void showKeyboard() {
        this.keyboardDialog.show();
    }

    private void openVideoPage() {
        // Nothing happens, and no message appears, when the serial matches no device, the device
        // has no cameras, or no video service is registered.
        AccessControlDevice accessDevice = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(this.deviceSerial);
        if (accessDevice != null) {
            List<EZCameraInfo> ezvizCameras = accessDevice.getEzvizDevice().getCameraList();
            if (ezvizCameras.isEmpty()) {
                return;
            }

            // Only the first camera is handed to the player, at position 0.
            EZCameraInfo ezvizCameraInfo = ezvizCameras.get(0);
            AugustusCameraInfo av = new AugustusCameraInfo();
            av.deviceSerial = ezvizCameraInfo.getDeviceSerial();
            av.deviceName = accessDevice.getEzvizDevice().getName();
            av.cameraNo = ezvizCameraInfo.getCameraNo();
            av.cameraName = ezvizCameraInfo.getCameraName();
            av.position = 0;
            av.supportTalk = accessDevice.getEzvizDevice().isSupportTalk();
            av.videoLevel = ezvizCameraInfo.getVideoLevel().getVideoLevel();
            SparseArray<String> qualities = new SparseArray<>();
            // Builds a map from video level to quality name; SparseArray.put replaces the value of
            // an existing key, so a repeated level keeps the last name. For example levels 0 and 1
            // give two entries keyed 0 and 1.
            for (EZVideoQualityInfo ezvizVideoLevelInfo : ezvizCameraInfo.getVideoQualityInfos()) {
                qualities.put(ezvizVideoLevelInfo.getVideoLevel(), ezvizVideoLevelInfo.getVideoQualityName());
            }

            av.videoQualities = qualities;
            List<AugustusCameraInfo> list = new ArrayList<>();
            list.add(av);
            AugustusInfo augustusInfo = new AugustusInfo();
            augustusInfo.cameras = list;
            augustusInfo.directPlay = 0;
            Gaia.getInstance();
            // The video API is looked up through Gaia; the camera list is handed over before the
            // video page is started.
            IAugustusVideoApi videoService = Gaia.getApi(IAugustusVideoApi.class);
            if (videoService != null) {
                videoService.setPlayCameras(augustusInfo);
                videoService.startVideoPage(this);
            }
        }

    }
}
