/*
 * Splash activity. On creation it replaces the process's Instrumentation with a forwarding
 * wrapper. It reads a deep link or a notification origin from the launch intent. It also registers
 * a device dispatcher and a local broadcast receiver that feed device changes to Flutter pages and
 * outlive the splash. Once its layout is shown, a timer waits until SHOW_TIME milliseconds have
 * passed since startTime. Then it shows the privacy dialog if it was not accepted before, checks
 * the storage permissions, and opens either the Flutter home page or the guide before finishing.
 * For a notification open under one account type, the presenter takes over navigation instead of
 * the timer.
 */
package com.hikvision.cloudlink.app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hikvision.account.privacy.PrivacyDialog;
import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.app.App;
import com.hikvision.cloudlink.app.presentation.IAppContract;
import com.hikvision.cloudlink.fluttet.FlutterExKt;
import com.hikvision.cloudlink.fluttet.nativeinit.ComponentChannelReceiver;
import com.hikvision.cloudlink.fluttet.nativeinit.FlutterNativeInit;
import com.hikvision.cloudlink.guide.GuideActivity;
import com.idlefish.flutterboost.FlutterBoostPlugin;

import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.videocall.api.IVideoCallApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.cloud.device.DeviceDispatcher;
import hik.pm.service.cloud.device.DeviceDispatcherController;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.getui.push.getui.common.OnGetPushMessageListener;
import hik.pm.service.getui.push.getui.service.GeTuiIntentService;
import hik.pm.service.getui.push.proxy.EzvizPushProxy;
import hik.pm.service.getui.push.proxy.GetuiPush;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.user.ShareDataStore;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.utils.AppUtil;
import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面
 *
 */

public class LoadingActivity extends Activity implements IAppContract.IView {
    private static final String TAG       = "LoadingActivity";
    /**
     * Minimum time in milliseconds that the splash stays up before navigation.
     * getRemainingSplashTime subtracts the elapsed time from it.
     */
    private static       int    SHOW_TIME = 2000;

    /**
     * The only action the ComponentChannelReceiver is registered for. Local broadcasts with any
     * other action do not reach it.
     */
    private static String localBroadcastAction = "app.cloudLink.local.broadcast";
    /**
     * Checked before leaving the splash. Both a grant and a denial still proceed to the next page.
     */
    private static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Hands a pushed message's text to the module that takes it: a transfer message (messageType 0
     * a call, else its end, from deviceSerial) to the video call; an alarm (AlarmJson) to the smart
     * lock when its customType names a lock, else to the hub's parser, else to the camera's. A
     * message that none takes is logged and dropped.
     */
    private static final OnGetPushMessageListener PUSH_MESSAGE_LISTENER = new OnGetPushMessageListener() {
        @Override
        public void onPushMessageReceived(String message) {
            try {
                // A message that is not a JSON object throws here and ends in the catch below
                // without reaching any module.
                JSONObject json = new JSONObject(message);
                // Any object with a messageType key is taken as a transfer message, even if it
                // also carries alarm fields. A non-numeric messageType makes getInt throw, so the
                // message is only logged as not read.
                if (json.has("messageType")) {
                    Gaia.getApi(IVideoCallApi.class).receiveTransferMessageNew(json.getInt("messageType"),
                            json.optString("deviceSerial"));
                    return;
                }
                ISmartLockApi smartLock = Gaia.getApi(ISmartLockApi.class);
                boolean lockAlarm;
                try {
                    lockAlarm = smartLock.isSmartLockAlarm(json.optString("customType"));
                } catch (IllegalArgumentException e) {
                    lockAlarm = false; // a hub's customType ("zoneNo=1 partitionNo=1") is no lock's Base64
                }
                String alarm = lockAlarm
                        ? smartLock.parseAlarm(App.getContext(), message)
                        : Gaia.getApi(IISAPIAlarmHostApi.class).parseAlarm(App.getContext(), message, true);
                // A null from the lock or hub parser means that parser did not take the message,
                // so the front-back parser is tried last. Its result, which may also be null, is
                // only logged.
                if (alarm == null) {
                    alarm = Gaia.getApi(IFrontBackApi.class).parseAlarm(App.getContext(), message);
                }
                GaiaLog.debug(TAG, "push message " + message + " -> " + alarm);
            } catch (JSONException e) {
                GaiaLog.debug(TAG, "push message not read: " + message);
            }
        }
    };
    /**
     * Created with the activity on the main thread, so the delayed navigation runs on the main
     * looper. onDestroy clears it.
     */
    Handler    handler = new Handler();
    /**
     * Set in startNavigation. getRemainingSplashTime measures the elapsed splash time from this
     * value.
     */
    private long startTime;
    /**
     * Whether this launch came from a notification. handleIntent decides it, and setupContentView
     * passes it to the presenter.
     */
    private boolean fromNotify = false;

    /**
     * Backs isActive. It is true from handleIntent until onDestroy.
     */
    private boolean alive;

    /**
     * The dispatcher and receiver of the latest instance. They outlive the splash, as the Flutter
     * pages get their events after it finishes; a new instance replaces them, so none is doubled.
     */
    private static DeviceDispatcher registeredDispatcher;
    private static ComponentChannelReceiver registeredReceiver;

    /**
     * The order matters here. The Instrumentation hook is installed first, so activity starts made
     * later by this process go through the wrapper. handleIntent then shows the layout and
     * schedules navigation. The dispatcher and receiver are registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hookInstrumentation();
        handleIntent();
        initDeviceDispatcher();
    }

    /**
     * Sets the installer account type, replaces the broadcast receiver, runs the Flutter native
     * setup, and then swaps in a fresh dispatcher. Each callback that sends a Flutter event goes
     * through runOnUiThread, so the event is sent on the main thread whatever thread the callback
     * arrives on.
     */
    private void initDeviceDispatcher() {
        AccountType accountType = AccountType.INSTALLER_ACCOUNT_TYPE;
        HikCloudAccount.setAccountType(accountType);
        registerBroadcastReceiver();
        FlutterNativeInit.INSTANCE.initProject();
        FlutterNativeInit.INSTANCE.initAddDevice();

        DeviceDispatcher deviceDispatcher = new DeviceDispatcher() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onDeviceAdded(@NotNull CloudDevice device) {
                super.onDeviceAdded(device);
                //设备添加回流，通知首页的区域进行设备刷新
                runOnUiThread(() ->
                        FlutterBoostPlugin.singleton().sendEvent("flutter_update_zone", null)
                );
            }

            // Does not call super and sends nothing, so a bulk refresh raises no Flutter event.
            @Override
            public void onDevicesRefreshed(@NotNull List<CloudDevice> devices) {
            }

            @Override
            public void onDeviceDeleted(@NotNull CloudDevice device) {
                super.onDeviceDeleted(device);
                //设备删除，则通知区域列表刷新
                runOnUiThread(() ->
                        FlutterBoostPlugin.singleton().sendEvent("flutter_update_zone", null)
                );
            }

            @Override
            public void onDeviceUpdated(@NotNull CloudDevice device) {
                super.onDeviceUpdated(device);
                //设备属性改变，用于监听设备名称改变

                final HashMap<String, Object> params = new HashMap<>();
                // Add and delete send the same event with null params. An update instead carries
                // sign set to change_device_name, with the serial and the new name, so the
                // receiver can tell a rename apart.
                params.put("sign", "change_device_name");
                params.put("deviceSerial", device.getSerialNo());
                params.put("deviceName", device.getName());

                runOnUiThread(() ->
                        FlutterBoostPlugin.singleton().sendEvent("flutter_update_zone", params)
                );
            }

            // Returning true for every device means this dispatcher gets callbacks for all
            // CloudDevice kinds.
            @Override
            public boolean accepts(@NotNull CloudDevice device) {
                //设备接受类型
                return true;
            }
        };
        // Removing the previous instance's dispatcher first keeps exactly one registered. Without
        // this, a second launch of the splash would send every device change to Flutter twice.
        if (registeredDispatcher != null) {
            DeviceDispatcherController.INSTANCE.removeDispatcher(registeredDispatcher);
        }
        registeredDispatcher = deviceDispatcher;
        DeviceDispatcherController.INSTANCE.addDispatcher(deviceDispatcher);
    }

    private void registerBroadcastReceiver() {
        // The receiver is registered on the application context so it outlives this activity.
        // onDestroy never unregisters it; only the next instance replaces it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(Gaia.getAppContext());
        if (registeredReceiver != null) {
            localBroadcastManager.unregisterReceiver(registeredReceiver);
        }
        registeredReceiver = new ComponentChannelReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(localBroadcastAction);
        localBroadcastManager.registerReceiver(registeredReceiver, intentFilter);
    }

    /**
     * Reads the hidden ActivityThread.mInstrumentation field by reflection and swaps in an
     * EvilInstrumentation that wraps the current value. Later starts that use the process
     * Instrumentation then pass through the wrapper. Any reflection failure is printed, and the
     * launch continues without the hook.
     */
    private void hookInstrumentation() {
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clz.getDeclaredMethod("currentActivityThread");
            Object activityThread = currentActivityThread.invoke(null);
            Field instrumentationFiled = clz.getDeclaredField("mInstrumentation");
            instrumentationFiled.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) instrumentationFiled.get(activityThread);
            Instrumentation evilInstrumentation = new EvilInstrumentation(instrumentation);
            instrumentationFiled.set(activityThread, evilInstrumentation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        alive = false;
        // Drops the pending delayed navigation, so a destroyed splash never runs
        // navigateToDeviceList.
        handler.removeCallbacksAndMessages(null);
        // Pairs with attachView in handleIntent.
        App.getPresenter().detachView();
        super.onDestroy();
        GaiaLog.debug(TAG, "onDestroy");
    }

    /**
     * Both permission callbacks call goToNextPage, so a denial only leaves storage ungranted and
     * never blocks navigation.
     */
    private void checkPermissionsAndProceed() {
        if (CustomPermissions.isGranted(this, storagePermissions)) {
            GaiaLog.debug(TAG, "已经授权");
            goToNextPage();
        } else {
            CustomPermissions.with(this)
                    .permission(storagePermissions)
                    .request(new OnPermission() {
                        @Override
                        public void onGranted(List<String> granted, boolean isAll) {
                            goToNextPage();
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            goToNextPage();
                        }
                    });
        }
    }

    /**
     * Marks the view alive, starts push if the presenter asks for it, and attaches to the
     * presenter. It then reads the intent in two passes. A VIEW deep link fills ShareDataStore,
     * and a launch that does not come from history decides fromNotify. It ends by showing the
     * layout, which starts the navigation.
     */
    private void handleIntent() {
        GaiaLog.debug(TAG, "LoadingActivity init()");
        alive = true;

        initGetuiPush();

        App.getPresenter().attachView(this);
        // Cleared first so a flag left by an earlier launch is not seen. setupContentView later
        // writes the value found below.
        App.getPresenter().setFromNotify(false);
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                String shareId = uri.getQueryParameter("shareId");
                String portalUrl = uri.getQueryParameter("projectName");
                // Any VIEW intent with data marks the share as opened. When the link has no
                // shareId, getQueryParameter returns null and null is stored.
                ShareDataStore.getInstance().setOpen(true);

                ShareDataStore.getInstance().setShareId(shareId);
                // projectName is written only when the link has it, so a link without it leaves
                // the store's current value untouched.
                if (portalUrl != null) {
                    ShareDataStore.getInstance().setProjectName(portalUrl);
                }
                GaiaLog.debug("kong", "type=" + type + ", shareId=" + shareId);
            }
        }

        GaiaLog.debug(TAG, "intent判断" + (intent != null) + "历史数据==" + AppUtil.isLaunchedFromHistory(intent));
        // A relaunch from the recent-apps list is skipped, so a notification intent replayed from
        // history is not counted as a new notification open.
        if (intent != null && !AppUtil.isLaunchedFromHistory(intent)) {
            String notificationId = intent.getStringExtra("NOTIFICATION_ID");
            // A NOTIFICATION_ID extra marks an open from the push notification center. The
            // presenter handles the intent, and its boolean result becomes fromNotify.
            if (!TextUtils.isEmpty(notificationId)) {
                //来自个推通知中心
                GaiaLog.info(TAG, "fromNotify: 从个推的通知中心");
                GaiaLog.error("Application", "" + HikCloudDeviceRepository.INSTANCE.hashCode());
                fromNotify = App.getPresenter().handleNotifyIntent(intent);
            } else {
                //来自系统通知栏
                Bundle bundle = intent.getBundleExtra("bundle");

                GaiaLog.debug(TAG, "Bundle判断" + (null != bundle) + "notificationId==" + notificationId);
                if (null != bundle) {
                    // Only an explicit true under from_notification sets the flag. A missing key
                    // defaults to false.
                    if (bundle.getBoolean("from_notification", false)) {
                        GaiaLog.error(TAG, "fromNotify: 从手机内部");
                        fromNotify = true;
                    }
                }
            }
        }

        setupContentView();
    }

    private void initGetuiPush() {
        // The presenter's needInitPush gates the whole setup, including adding the static
        // listener.
        if (App.getPresenter().needInitPush()) {
            GaiaLog.debug(TAG, "个推初始化----loading界面");
            GeTuiIntentService.addOnGetPushMessageListener(PUSH_MESSAGE_LISTENER);
            GetuiPush getuiPush = new GetuiPush();
            EzvizPushProxy proxy = new EzvizPushProxy(getuiPush);
            proxy.init(this);
        }
    }

    @Override
    public void showErrorToast(String error) {

    }

    /**
     * False after onDestroy, so any caller checking it stops treating this splash as live.
     */
    @Override
    public boolean isActive() {
        return alive;
    }

    public void bindPresenter(IAppContract.IPresenter presenter) {

    }

    /**
     * Casts to the contract presenter; a presenter of any other type throws ClassCastException
     * here.
     */
    @Override
    public void setPresenter(IMvpBasePresenter presenter) {
        this.bindPresenter((IAppContract.IPresenter) presenter);
    }

    /**
     * Posts navigateToDeviceList with the part of SHOW_TIME still owed. Once that time has passed
     * the delay is 0, and it runs on the next pass of the main looper.
     */
    public void scheduleNavigation() {
        LoadingActivity loadingActivity = this;
        handler.postDelayed(loadingActivity::navigateToDeviceList, getRemainingSplashTime());
    }

    private void navigateToDeviceList() {
        GaiaLog.debug(TAG, "从Loading界面跳转到设备列表界面");
        SharedPreferenceUtil2 sharedPreferenceUtil2 = SharedPreferenceUtil2
                .getInstance(EncryptionType.NO_ENCRYPTION);
        // A stored true means the privacy dialog was accepted on an earlier launch. While it is
        // false, the flow continues only through onPrivacyAccepted.
        boolean value = sharedPreferenceUtil2.getValue(
                "is_disallow_privacy", false);
        if (!value) {
            LoadingActivity loadingActivity = this;
            PrivacyDialog.Companion.showDialog(loadingActivity::onPrivacyAccepted);
        } else {
            checkPermissionsAndProceed();
        }
    }

    /**
     * Declared with a Unit result to serve as the dialog's Kotlin callback. It saves the
     * acceptance first, so the dialog is skipped on later launches, and then goes on to the
     * permission check.
     */
    private Unit onPrivacyAccepted() {
        SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)
                .putValue("is_disallow_privacy", true);
        checkPermissionsAndProceed();
        return null;
    }

    /**
     * When SP_KEY_GUIDE_20 is true it opens the Flutter app_page. When it is false or unset it
     * opens GuideActivity. Either way the splash finishes, so back never returns to it.
     */
    private void goToNextPage() {
        boolean isShowGuide = SharedPreferenceUtil2
                .getInstance(EncryptionType.NO_ENCRYPTION)
                .getValue("SP_KEY_GUIDE_20", false);
        if (isShowGuide) {
            FlutterExKt.openFlutterPage(this, "app_page");
            this.finishPage();
        } else {
            Intent guiIntent = new Intent(this, GuideActivity.class);
            startActivity(guiIntent);
            this.finishPage();
        }
    }

    public void finishPage() {
        this.finish();
    }

    /**
     * Left empty so the back key cannot close the splash while the timer or the dialog is pending.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the stored intent changes. handleIntent does not run again, so the new intent's
        // data matters only to code that reads getIntent later.
        super.onNewIntent(intent);
        //setIntent的重要性，使用intent.getStringExtra()获取新数据
        setIntent(intent);
    }

    private void setupContentView() {
        // Runs after both intent checks, so the presenter receives the final fromNotify value.
        App.getPresenter().setFromNotify(fromNotify);
        GaiaLog.debug(TAG, "fromNotify: " + fromNotify);
        final View view = View.inflate(this, R.layout.sentinels_loading_activity, null);
        setContentView(view);
        startNavigation();
    }

    /**
     * When fromNotify is false, or the account type is anything other than EZVIZ_ACCOUNT_TYPE, the
     * timer is scheduled. Only a notification open under that type hands control to
     * handleEzvizNotify with no timer posted. setLaunched(true) is set in every case.
     */
    private void startNavigation() {
        startTime = System.currentTimeMillis();
        if (!fromNotify) {
            scheduleNavigation();
        } else {
            if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
                App.getPresenter().handleEzvizNotify();
            } else {
                scheduleNavigation();
            }
        }
        App.getPresenter().setLaunched(true);
    }

    /**
     * Worked example with SHOW_TIME at 2000. After 500 ms have elapsed, the result is 2000 − 500 =
     * 1500 ms. After 2500 ms the first branch gives 0. At exactly 2000 ms the else branch also
     * gives 0, so the delay is never negative.
     */
    private long getRemainingSplashTime() {
        long result = 0L;
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > SHOW_TIME) {
            result = 0L;
        } else {
            result = SHOW_TIME - (endTime - startTime);
        }
        return result;
    }
}
