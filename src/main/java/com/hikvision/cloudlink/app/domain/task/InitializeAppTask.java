/*
 * Performs the app's one-time startup as a scheduler task. onExecute runs a fixed sequence of init
 * steps against the App singleton and then reports success with no payload. The steps set up the
 * Gaia component framework, crash reporting and analytics, the Ezviz account and device agents,
 * the native HCNetSDK, logging, preferences, toasts and HTTP base URLs, and then the optional
 * business modules found through Gaia. In initModules, each module's setup call runs only when its
 * Gaia lookup returned non-null. The installer module is given callbacks that re-run the Ezviz SDK
 * init on demand and on logout. Last, a device dispatcher is registered that forwards refreshed
 * device lists to the main thread.
 */
package com.hikvision.cloudlink.app.domain.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.hikvision.cloudlink.app.App;
import com.hikvision.cloudlink.common.Tools;
import com.hikvision.cloudlink.device.SendDeviceListTask;
import com.hikvision.cloudlink.device.SendPlayCameraListTask;
import com.hikvision.cloudlink.guide.SelectIntoActivity;
import com.hikvision.cloudlink.my.AboutActivity;
import com.hikvision.cloudlink.my.SettingHelpActivity;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.sentinels.common.GotoCloudMallKt;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.entrancecard.api.IEntranceCardApi;
import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi;
import hik.pm.business.sinstaller.api.OnLogoutListener;
import hik.pm.business.sinstaller.api.OpenPageListener;
import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.switches.api.ISwitchApi;
import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cloud.device.DeviceDispatcher;
import hik.pm.service.cloud.device.DeviceDispatcherController;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.account.receiver.EzvizBroadcastReceiver;
import hik.pm.service.ezviz.device.agent.DeviceAgent;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.task.reset.ResetTransferUserTask;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.ezviz.message.common.EzvizMessageHelper;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.isapi.api.BaseRetrofitHelper;
import hik.pm.service.statistics.DataStatistics;
import hik.pm.service.trust.device.TrustRetrofits;
import hik.pm.third.glog.GLogger;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InitializeAppTask extends BaseTask<Void, Void, ErrorPair> {

    /**
     * Order matters: Gaia is initialized first because initGaiaLog and initModules call into it.
     * onSuccess is reached only after every step returns, so an exception in any step propagates
     * out and skips the callback.
     */
    @Override
    protected void onExecute(Void requestValues) {
        App app = App.getInstance();
        initGaia(app);
        initCrashReport(app);
        initEzviz(app);
        initHikCloudAccount(app);
        initHcNetSdk();
        initReserved();
        initGaiaLog(app);
        initSharedPreferences(app);
        initFlurry(app);
        initToast();
        initRetrofit();
        initModules(app);
        initDataStatistics(app);
        initDeviceDispatcher();
        LogUtil.info("executeTask: 初始化完成");
        getCallback().onSuccess(null);
    }

    private void initGaia(Application app) {
        Gaia.setEnabled(false);
        Gaia.init(app);
    }

    private void initHcNetSdk() {
        // Paired with NET_DVR_Cleanup, which ReleaseResourceTask calls during teardown.
        HCNetSDK.getInstance().NET_DVR_Init();
    }


    private void initGaiaLog(Context context) {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, so the
        // fallback is a "sentinels" folder under the external storage root. For example, a files
        // dir of /x/files gives the log path /x/files/gaialog/.
        File externalFilesDir = context.getExternalFilesDir(null);
        File parent = externalFilesDir != null
                ? externalFilesDir
                : new File(Environment.getExternalStorageDirectory(), "sentinels");
        String path = parent.getPath() + "/gaialog/";
        Gaia.setLogger(new GLogger(context, path, false));
        Gaia.setLogEnabled(false);
    }

    private void initCrashReport(Application app) {
        // The third argument is Bugly's debug flag, which is off here.
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false);
    }

    private void initSharedPreferences(Application app) {
        SharedPreferenceUtil.initialize(app, "sentinels_prefs", true);
    }

    private void initFlurry(Application app) {
        // Uncaught-exception capture is off, so Flurry does not collect crashes; Bugly, set up
        // earlier in onExecute, is the crash reporter.
        new FlurryAgent
                .Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(false)
                .build(app, "YOUR_FLURRY_API_KEY");
    }

    private void initEzviz(Application app) {
        // The receiver is registered at runtime on the App instance, so it gets the two videogo
        // actions and connectivity changes only while the app process is alive.
        EzvizBroadcastReceiver receiver = new EzvizBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        intentFilter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        App.getInstance().registerReceiver(receiver, intentFilter);

        initAccountAgent();

        // Enables the device agent with FRONT_BACK as its category and passes the eight listed
        // categories to validateCategories.
        new DeviceAgent.Builder()
                .setEnabled(true)
                .setCategories(new DeviceCategory[]{DeviceCategory.FRONT_BACK})
                .validateCategories(DeviceCategory.ACCESS_CONTROL, DeviceCategory.SMART_LOCK,
                        DeviceCategory.ALARM_HOST, DeviceCategory.VIDEO_INTERCOM,
                        DeviceCategory.AXIOM_HUB_ALARM_HOST, DeviceCategory.DOORBELL,
                        DeviceCategory.INTELLIGENT_FIRE_CONTROL, DeviceCategory.SWITCH)
                .apply();
        EZOpenSDK.enableP2P(true);
        EZOpenSDK.showSDKLog(false);
    }

    /**
     * Re-initializes the Ezviz open SDK for the given app key. It first resets the transferred
     * user and clears the stored user ids, then sets the log and P2P flags again before initLib.
     * It then points EzvizAPI at the same open and auth servers that initAccountAgent uses. It is
     * reached only through the installer module's hooks set up in initModules.
     */
    private void initEzvizSdk(String appKey) {
        ResetTransferUserTask resetTransferUserTask = new ResetTransferUserTask();
        resetTransferUserTask.transferUser();
        SCUserIdManager.getInstance().clearUserIds();
        GaiaLog.warn("InitializeAppTask", "appkey = " + appKey);
        EZOpenSDK.showSDKLog(false);
        EZOpenSDK.enableP2P(true);
        EZOpenSDK.initLib(App.getInstance(), appKey);
        EzvizAPI.getInstance().setServerUrl("https://open.ys7.com/", "https://auth.ys7.com");
    }

    /**
     * Builds the Ezviz account agent with the open-platform URLs and the OPEN_ONLINE platform,
     * then calls init with the app key. The MQTT case's init also takes an MQTT key.
     */
    private void initAccountAgent() {
        App app = App.getInstance();
        LogUtil.debug("萤石平台类型：OPEN_ONLINE");
        EZSDKConstant.EzvizPlatform ezvizPlatformTypes = EZSDKConstant.EzvizPlatform.OPEN_ONLINE;
        AccountAgent.Builder builder = new AccountAgent.Builder();
        builder.setUrls("https://open.ys7.com/", "https://auth.ys7.com");
        // the push channel is fixed to GETUI
        switch ("GETUI") {
            case "GETUI":
                LogUtil.error("个推通道");
                builder.setPlatform(ezvizPlatformTypes).setEnableLog(false)
                        .setShowBackButton(false)
                        .init(app, "YOUR_EZVIZ_APP_KEY");
                break;
            case "MQTT":
                LogUtil.error("MQTT通道");
                builder.setPlatform(ezvizPlatformTypes).setEnableLog(false)
                        .setShowBackButton(false)
                        .init(app, "YOUR_EZVIZ_APP_KEY", "YOUR_MQTT_KEY");
                break;
        }
    }

    private void initHikCloudAccount(Application application) {
        HikCloudAccount.init(application);
    }

    private void initToast() {
        SweetToast.setTimeoutDisabled(true);
        ToastUtil.init(App.getInstance());
    }

    /**
     * Sets the base URL shared by the ISAPI Retrofit helper and registers the open-platform host
     * with TrustRetrofits before CloudInitializer runs.
     */
    private void initRetrofit() {
        BaseRetrofitHelper.setBaseUrl("https://open.ys7.com/api/hikvision/");
        TrustRetrofits.INSTANCE.updateTrust("https://open.ys7.com/");
        CloudInitializer.initialize();
    }

    private void initModules(Application application) {
        // Device sub-categories and the message helper's context are set before any business
        // module is initialized.
        CategoryUtil.loadSubCategories();
        EzvizMessageHelper.setContext(application.getApplicationContext());
        Tools.init(application);
        ISmartLockApi smartLockApi = Gaia.getApi(ISmartLockApi.class);
        if (smartLockApi != null) {
            // The same value 4 is passed to the smart-lock, alarm-host and visual-intercom inits.
            smartLockApi.initRealm(application.getApplicationContext(), 4);
        }
        IAlarmHostApi alarmHostApi = Gaia.getApi(IAlarmHostApi.class);
        // The ISAPI alarm host takes priority: if both APIs are present, only
        // iisapiAlarmHostApi.init runs and alarmHostApi.initRealm is skipped. The legacy realm is
        // initialized only when the ISAPI API is absent.
        IISAPIAlarmHostApi iisapiAlarmHostApi = Gaia.getApi(IISAPIAlarmHostApi.class);
        if (iisapiAlarmHostApi != null) {
            iisapiAlarmHostApi.init(application.getApplicationContext(), 4);
        } else if (alarmHostApi != null) {
            alarmHostApi.initRealm(application.getApplicationContext(), 4);
        }
        // This runs whenever the legacy alarm-host API exists, whichever init branch ran above.
        // With both APIs present, the device list is still updated.
        if (alarmHostApi != null) {
            alarmHostApi.updateDeviceList();
        }
        IEntranceCardApi entranceCardApi = Gaia.getApi(IEntranceCardApi.class);
        if (entranceCardApi != null) {
            entranceCardApi.init(application);
        }
        IVisualIntercomApi visualIntercomApi = Gaia.getApi(IVisualIntercomApi.class);
        if (visualIntercomApi != null) {
            visualIntercomApi.init(application, 4);
        }
        ISwitchApi switchApi = Gaia.getApi(ISwitchApi.class);
        if (switchApi != null) {
            switchApi.initDeviceDispatcher();
        }

        ISentinelsInstallerApi installerApi = Gaia.getApi(ISentinelsInstallerApi.class);
        if (installerApi != null) {
            // Lets the installer module run initEzvizSdk with an app key it supplies.
            installerApi.setOpenSDKInit(appKey -> InitializeAppTask.this.initEzvizSdk(appKey));
            installerApi.setOnLogoutListener(new OnLogoutListener() {
                @Override
                public void onLogout(@NotNull Context context) {
                    // Logout order: sign out of the Hik cloud account, reset the transferred user,
                    // and re-initialize the SDK with the default app key. Only then is
                    // SelectIntoActivity started with the installer page extra.
                    HikCloudAccount.INSTANCE.logout();
                    ResetTransferUserTask resetTransferUserTask = new ResetTransferUserTask();
                    resetTransferUserTask.transferUser();
                    InitializeAppTask.this.initEzvizSdk("YOUR_EZVIZ_APP_KEY");
                    Intent intent = new Intent(context, SelectIntoActivity.class);
                    intent.putExtra("EXTRA_PAGE", "EXTRA_PAGE_INSTALLER");
                    context.startActivity(intent);
                }
            });
            installerApi.setOpenPageListener(new OpenPageListener() {
                @Override
                public void openPictureVideo(@NotNull Context context) {
                    // If storage is already granted, the page opens at once. Otherwise the
                    // permission is requested and the page opens from onGranted. On this path the
                    // context must be an Activity, or the cast throws ClassCastException.
                    if (CustomPermissions.isGranted(context, Permission.Group.STORAGE)) {
                        ImageManager.getInstance().openPictureVideo(context);
                    } else {
                        CustomPermissions.with((Activity) context)
                                .permission(Permission.Group.STORAGE)
                                .request(new OnPermission() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean isAll) {
                                        ImageManager.getInstance().openPictureVideo(context);
                                    }

                                    // A denial leaves the page unopened and shows nothing to the
                                    // user.
                                    @Override
                                    public void onDenied(List<String> permissions, boolean isAll) {

                                    }
                                });
                    }
                }

                @Override
                public void openAbout(@NotNull Context context) {
                    Intent intent = new Intent(context, AboutActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void openHelp(@NotNull Context context) {
                    Intent intent = new Intent(context, SettingHelpActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void openCloudMall(@NotNull Context context) {
                    GotoCloudMallKt.gotoCloudMall(context);
                }

                @Override
                public void openSentinelsTopology(@NotNull Context context) {
                    // The switch API is looked up each time this page is opened, not captured at
                    // startup.
                    Gaia.getApi(ISwitchApi.class).startVirtualTopology(context);
                }
            });
        }
    }

    private void initDeviceDispatcher() {
        // A single dispatcher is added to the shared controller, so every device refresh passes
        // through the callbacks below.
        DeviceDispatcherController.INSTANCE.addDispatcher(new DeviceDispatcher() {
            @Override
            public void onDevicesRefreshed(@NotNull List<CloudDevice> devices) {
                // The request values are built on whichever thread reports the refresh, and then
                // the sending is handed to the main thread.
                SendDeviceListTask.RequestValues requestValues =
                        new SendDeviceListTask.RequestValues(devices);
                // Posting to the main looper makes both send tasks run on the main thread
                // regardless of which thread refreshed the devices.
                new Handler(Looper.getMainLooper())
                        .post(() -> dispatchDeviceList(requestValues));
            }

            // Sends the device list first, then loads the cameras for playback, each through a
            // fresh task instance.
            private void dispatchDeviceList(SendDeviceListTask.RequestValues requestValues) {
                SendDeviceListTask sendDeviceListTask = new SendDeviceListTask();
                sendDeviceListTask.sendDeviceList(requestValues);
                SendPlayCameraListTask sendPlayCameraListTask = new SendPlayCameraListTask();
                sendPlayCameraListTask.loadCameras();
            }

            @Override
            public boolean accepts(@NotNull CloudDevice device) {
                return true;
            }
        });
    }

    private void initReserved() {

    }

    private void initDataStatistics(Application application) {
        DataStatistics.init(application, "YOUR_STATISTICS_APP_KEY");
        // Debug mode is turned off right after the statistics SDK is initialized with its app key.
        DataStatistics.setDebugMode(false);
    }
}
