/*
 * Shows one indoor intercom unit's home screen: a title bar, a pull-to-refresh list of its scene
 * mode, outdoor devices, doorbells, cameras and smart locks, plus dialogs for unlocking and
 * switching scenes. The serial comes from the launching intent's extras and is handed to the
 * presenter before any view reads presenter data. The presenter does the work and calls back
 * through the view interface, which redraws everything via refreshContent. Closing happens through
 * the back icon, a local DELETE_DEVICE broadcast, or the settings screen reporting a deletion.
 */
package hik.pm.business.visualintercom.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.SmartLockEntity;
import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.MySwipeRefreshLayout;
import hik.pm.business.visualintercom.presenter.main.IRootContract;
import hik.pm.business.visualintercom.presenter.main.RootPresenter;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.ui.liveview.OutdoorDeviceLiveViewActivity;
import hik.pm.business.visualintercom.ui.qrCodeUnlock.UnlockQRCodeConfigActivity;
import hik.pm.business.visualintercom.ui.setting.IndoorDeviceSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cd.visualintercom.entity.DoorbellDevice;
import hik.pm.service.cd.visualintercom.entity.IPC;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.OutDoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.modify.dialog.ModifyNameDialog;
import hik.pm.widget.modify.dialog.OnShowingListener;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as the view half of the root contract; the presenter reads isActive and getContext from it
 * and drives both loading indicators.
 */
public class RootActivity extends Activity implements IRootContract.IRootView {
    private IRootContract.IRootPresenter presenter;
    private MySwipeRefreshLayout swipeRefreshLayout; //下拉刷新
    private PinnedSectionListView listView;
    private IndoorDeviceInfoListAdapter adapter;
    private ImageView quickToTopImageView;
    private SweetToast loadingToast;
    private ModifyNameDialog passwordDialog;
    private String deviceSerial;
    /**
     * Holds the lock picked in the list between opening the password dialog and its confirm
     * callback.
     */
    private int lockId;   //锁ID
    /**
     * Set true in onCreate and false in onDestroy, so the presenter can skip UI callbacks that
     * arrive after teardown.
     */
    private boolean active; //生命周期标志
    private ImageView backIcon;
    private TextView titleText;
    private ImageView settingIcon;
    /**
     * Keeps only the most recent toast so onStop can cancel it; each new toast replaces the
     * reference.
     */
    private ToastUtil toastUtil;
    private DeleteDeviceLocalReceiver deleteDeviceLocalReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Created lazily on the first scene tap and reused afterwards.
     */
    private SceneChangeView sceneChangeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBar(this);
        View v = LayoutInflater.from(this).inflate(R.layout.business_visual_intercom_activity_root, null);
        setContentView(v);
        // The presenter must exist before readDeviceSerial, which calls loadDevice on it.
        presenter = new RootPresenter(this);
        presenter.start(new Object[0]);
        active = true;
        // Runs before initViews because the adapter is built from presenter.getSceneMode() and
        // isDeploy(), which depend on the loaded device.
        readDeviceSerial();
        initViews();
        // Placed after initViews because a loading callback drives swipeRefreshLayout, which is
        // only looked up there.
        presenter.refreshData(true);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DELETE_DEVICE");
        deleteDeviceLocalReceiver = new DeleteDeviceLocalReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Paired with the unregister in onDestroy; any DELETE_DEVICE broadcast while this screen
        // lives closes it.
        localBroadcastManager.registerReceiver(deleteDeviceLocalReceiver, intentFilter);
    }

    private void readDeviceSerial() {
        // Cleared first so a missing intent or bundle leaves the serial null rather than stale.
        deviceSerial = null;
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.e("RootActivity", "intent is null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            LogUtil.e("RootActivity", "bundle is null");
            return;
        }
        deviceSerial = bundle.getString("DEVICE_SERIAL");
        //插播当前indoorModel
        IndoorViewModel indoorViewModel = IndoorViewModelManager.getInstance().getIndoorViewModel(deviceSerial);
        // Marks the view model for this serial as the current indoor unit before the presenter
        // loads the device.
        IndoorViewModelManager.getInstance().setCurrentIndoor(indoorViewModel);
        presenter.loadDevice(deviceSerial);
    }

    private void initViews() {
        initTitleBar();
        initListView();
    }

    private void initTitleBar() {
        backIcon = findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = findViewById(R.id.title_text);
        settingIcon = findViewById(R.id.setting_icon);
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RootActivity.this, IndoorDeviceSettingActivity.class);
                intent.putExtra("DEVICE_SERIAL", deviceSerial);
                // Request code 3 is matched in onActivityResult to read which settings changed.
                startActivityForResult(intent, 3);
            }
        });
    }

    private void initListView() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);
        // The refresh spinner appears scaled, moving from 20 to 150 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 20, 150);
        listView = findViewById(R.id.indoor_device_info_listview);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh passes false, whereas onCreate passes true for the first load.
                presenter.refreshData(false);
            }
        });

        IndoorDeviceInfoListAdapter.OnIndoorDeviceInfoListListener onIndoorDeviceInfoListListener=new IndoorDeviceInfoListAdapter.OnIndoorDeviceInfoListListener() {
            @Override
            public void onSceneModeConfigClick() {//设置布防或者撤防
                showSceneChangeView();
            }

            @Override
            public void onVisitorQRCodeClick() {
                Intent intent=new Intent(RootActivity.this,UnlockQRCodeConfigActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLiftControlClick() {
                presenter.callElevator();
            }

            @Override
            public void onOutDoorDeviceClick(int deviceType, String deviceName, int deviceNo, int lockNum) {
                //是否有权限
                CloudDevice cloudDevice = HikCloudDeviceRepository.instance.getDevice(deviceSerial);
                final boolean has_permission;
                boolean account_type = (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE);
                boolean videoPicflag;
                if (cloudDevice == null) {
                    videoPicflag = true;
                } else {
                    if (cloudDevice.getDeliverStatus() != DeliverStatus.Undelivered) {
                        videoPicflag = cloudDevice.getCanVideoPic();
                    } else {
                        videoPicflag = true;
                    }
                }
                if (account_type && !videoPicflag) {
                    has_permission = false;
                } else {
                    has_permission = true;
                }
                if(has_permission) {
                    // The type, name, number and lock count from the clicked row are passed on so
                    // the live-view screen knows which outdoor unit to open.
                    Intent intent = new Intent(RootActivity.this, OutdoorDeviceLiveViewActivity.class);
                    intent.putExtra("DEVICE_TYPE", deviceType);
                    intent.putExtra("DEVICE_NAME", deviceName);
                    intent.putExtra("DEVICE_NO", deviceNo);
                    intent.putExtra("LOCK_NUM", lockNum);
                    startActivity(intent);
                } else {
                    showToast(CommonToastType.WARN,
                            "\u670d\u52a1\u5546\u6743\u9650\u4e0d\u8db3\uff0c\u9700\u4e1a\u4e3b\u6388\u6743\u540e\u4f7f\u7528");
                }
            }

            @Override
            public void onSmartLockClick(SmartLock smartLock) {
                // A lock with no serial of its own is opened by password through the presenter;
                // one with a serial opens the smart-lock module's detail page instead.
                if (TextUtils.isEmpty(smartLock.getLockSerial())) {
                    // Stored in the field because the dialog's confirm callback reads it later.
                    lockId = smartLock.getLockId();
                    showPasswordDialog();
                } else {
                    Gaia.getInstance();
                    // Looked up through the Gaia framework, so the smart-lock detail screen comes
                    // from another module rather than this one.
                    ISmartLockApi api = Gaia.getApi(ISmartLockApi.class);
                    SmartLockEntity entity = new SmartLockEntity();
                    entity.setAddress(smartLock.getIndoorDeviceSerial());
                    entity.setSerialNo(smartLock.getLockSerial());
                    api.startSmartLockDetailPage(RootActivity.this, entity);
                }
            }
        };
        // The adapter starts with the scene and arm state known now; refreshContent and
        // refreshAdapterScene push later changes.
        adapter = new IndoorDeviceInfoListAdapter(this,presenter.getSceneMode(),presenter.isDeploy());
        adapter.setOnIndoorDeviceInfoListListener(onIndoorDeviceInfoListListener);
        listView.setAdapter(adapter);
        // Looked up first: setting the scroll listener calls its onScroll at once.
        quickToTopImageView = findViewById(R.id.quick_to_list_top_imageview);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The jump-to-top button appears once the fourth row or later is the first visible
                // one, e.g. firstVisibleItem 3 shows it and 2 hides it.
                if (firstVisibleItem >= 3) {
                    quickToTopImageView.setVisibility(View.VISIBLE);
                } else {
                    quickToTopImageView.setVisibility(View.GONE);
                }
            }
        });
        listView.setSelector(android.R.color.transparent);
        quickToTopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes sure the flag is true so the next line always changes it from true to
                // false, which makes the list lay itself out again from the top on every tap.
                if (!listView.isStackFromBottom()) {
                    listView.setStackFromBottom(true);
                }
                listView.setStackFromBottom(false);
            }
        });
    }

    private void showPasswordDialog() {
        // A new dialog is built on each tap; the field points at the latest one, which
        // onDoorOpened and showError2 act on.
        passwordDialog = new ModifyNameDialog.Builder(this)
                .setCancelText(getString(R.string.business_visual_intercom_kCancel))
                .setTitle(getString(R.string.business_vi_kInputPassword))
                .setConfirmText(getString(R.string.business_visual_intercom_kConfirm))
                .setMode(ModifyNameDialog.DialogMode.PASSWORD_MODE)
                .build();
        passwordDialog.setOnShowingListener(new OnShowingListener() {
            public void onShowing() {

            }

            @Override
            public void onConfirm(String password) {
                // Leaves the dialog open; the presenter answers with onDoorOpened to close it or
                // showError2 to show the error inside it.
                presenter.openDoor(lockId, password);
            }

            @Override
            public void onCancel() {
                passwordDialog.dismiss();
            }
        });
        passwordDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from presenter data each time the screen returns, e.g. after the settings or
        // live-view screens close.
        refreshContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toastUtil != null) {
            // Cancels any toast still on screen so it does not linger after the screen leaves
            // view.
            toastUtil.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        // Disposed before unregistering the receiver; from here on isActive reports false.
        presenter.dispose();
        localBroadcastManager.unregisterReceiver(deleteDeviceLocalReceiver);
    }

    @Override
    public void showLoading() {
        // Drives the pull-to-refresh spinner, unlike showLoading(String), which shows a blocking
        // toast.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading2() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showResult(boolean succeed, String error) {
        // Always stops the spinner and redraws, so after a failed refresh the list shows whatever
        // the presenter still holds, along with the error toast.
        swipeRefreshLayout.setRefreshing(false);
        if (!succeed) {
            showError(error);
        }
        refreshContent();
    }

    @Override
    public void onDoorOpened() {
        passwordDialog.dismiss();
    }

    @Override
    public void showError2(String error) {
        passwordDialog.showError(error);
    }

    @Override
    public void onSceneChanged() {
        refreshContent();
    }

    @Override
    public void showToast(int resource) {
        // Resource messages go through showError, so they are shown as error toasts.
        showError(getString(resource));
    }

    /**
     * Rebuilds the title and every list section from the presenter in one updateItems call; the
     * adapter gets fresh lists each time.
     */
    private void refreshContent() {
        titleText.setText(presenter.getDeviceName());
        Scene scene = presenter.getSceneMode();
        boolean isDeploy = presenter.isDeploy();
        boolean isSupportQRCodeUnlock = presenter.isSupportQRCodeUnlock();
        ArrayList<OutDoorDevice> outDoorDeviceList = presenter.getAllOutDoorDevices();
        ArrayList<DoorbellDevice> doorbellDeviceList = presenter.getAllDoorbellDevices();
        ArrayList<IPC> ipcs = presenter.getAllIPCs();
        ArrayList<SmartLock> smartLocks = presenter.getAllSmartLocks();
        adapter.updateItems(scene, isDeploy, isSupportQRCodeUnlock, outDoorDeviceList, doorbellDeviceList, ipcs, smartLocks);
    }

    @Override
    public void showLoading(String text) {
        loadingToast = new MaterialLoadingSweetToast(this).setTitle(text);
        // Cannot be dismissed by the user; only hideLoading removes it.
        loadingToast.setCancelable(false);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        // Safe to call with no toast shown; the reference is dropped so a later
        // showLoading(String) starts fresh.
        if (loadingToast != null) {
            if (loadingToast.isShowing()) {
                loadingToast.dismiss();
            }
            loadingToast = null;
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showError(String text) {
        showToast(CommonToastType.ERROR, text);
    }

    /**
     * Plain text messages are shown as success toasts, unlike showError.
     */
    @Override
    public void showToast(String text) {
        showToast(CommonToastType.SUCCESS, text);
    }

    private void showSceneChangeView() {
        // Does nothing if the store has no device for this serial, so the picker never opens
        // empty-handed.
        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(deviceSerial);
        if (device == null) {
            return;
        }
        if (sceneChangeView == null) {
            sceneChangeView = new SceneChangeView(this);
            sceneChangeView.setOnSceneSelectedListener(new Function1<Scene, Unit>() {
                @Override
                public Unit invoke(Scene scene) {
                    // The presenter reports back through onSceneChanged, which redraws the whole
                    // list.
                    presenter.switchScene(scene);
                    return null;
                }
            });
        }
        // Scenes are reloaded on every show, so edits made elsewhere appear without rebuilding the
        // picker.
        sceneChangeView.setScenes(device.getScenes());
        sceneChangeView.show();
    }

    private void showToast(CommonToastType type, String text) {
        toastUtil = new ToastUtil(this, type);
        toastUtil.show(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns from settings are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 3:
                boolean fromSceneChanged = data.getBooleanExtra("EXTRA_SETTING_TYPE_SCENE", false);//情景联动
                boolean fromModeSettings = data.getBooleanExtra("EXTRA_SETTING_TYPE_ARM", false);//布防模式
                boolean fromDeleteDevice = data.getBooleanExtra("EXTRA_SETTING_TYPE_DELETE", false);//删除室内机
                // An arm-mode change only updates the scene section rather than the full list.
                if (fromModeSettings)
                    refreshAdapterScene();
                // A deleted indoor unit leaves nothing to show, so the screen closes.
                if (fromDeleteDevice)
                finish();
        }
    }

    /**
     * Lighter than refreshContent: only the scene and arm state are sent to the adapter.
     */
    private void refreshAdapterScene() {
        Scene scene = presenter.getSceneMode();// 防区状态
        boolean isDeploy = presenter.isDeploy();// 是否支持布撤防
        adapter.updateSceneMode(scene, isDeploy);
    }

    @Override
    public void setPresenter(IRootContract.IRootPresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 收到删除设备广播后关闭页面
     */
    public class DeleteDeviceLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
