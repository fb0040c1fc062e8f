/*
 * Drives a device firmware upgrade through async tasks run by TaskHandler and reports to an
 * IDeviceUpgradeCallback. checkLatestVersion fetches version info and chooses between
 * onUpgradeAvailable and onNoUpgradeNeeded. startUpgrade sends the upgrade request and, on
 * success, starts polling: a delayed handler message calls queryUpgradeStatus every 5000 ms while
 * the status is 0 or 1 or the query fails. Status 2 triggers refreshVersion, and any other status
 * ends the flow with an error toast. Each step writes into the shared DeviceUpgradeManager entry
 * for deviceId, and stopPolling cancels the pending message.
 */
package hik.pm.service.ezviz.device.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.R;
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager;
import hik.pm.service.ezviz.device.task.upgrade.GetDeviceLatestVersionTask;
import hik.pm.service.ezviz.device.task.upgrade.GetDeviceUpgradeStatusTask;
import hik.pm.service.ezviz.device.task.upgrade.UpgradeDeviceTask;
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

/**
 * 新版设备升级presenter
 */

public class DeviceUpgradePresenter {

    /**
     * Delay in milliseconds between status queries; each schedulePoll waits this long before the
     * next queryUpgradeStatus.
     */
    private final int pollInterval = 5000;
    private IDeviceUpgradeCallback callback;
    private String deviceId;
    private Context context;
    /**
     * Receives the delayed messages posted by schedulePoll; only what == 4 is handled, and that
     * value must match schedulePoll and stopPolling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4: {
                    queryUpgradeStatus();
                }
            }
        }
    };
    /**
     * Holds the task from the latest checkLatestVersion call; refreshVersion uses its own local
     * task.
     */
    private GetDeviceLatestVersionTask versionTask;

    public DeviceUpgradePresenter(Context context, String deviceId, IDeviceUpgradeCallback callback) {
        this.callback = callback;
        this.deviceId = deviceId;
        this.context = context;
    }

    /**
     * 升级前先检查最新版本
     */
    public void checkLatestVersion() {
        versionTask = new GetDeviceLatestVersionTask();
        TaskHandler.getInstance().executeAsync(versionTask, deviceId, new BaseTask.TaskCallback() {
            @Override
            public void onError(Object error) {
                handleError((ErrorPair) error);
            }

            @Override
            public void onSuccess(Object model) {
                handleVersion((EZDeviceVersion) model);
            }

            public void handleVersion(EZDeviceVersion model) {
                // Stores the newest version, not the current one, so getVersion returns it until
                // refreshVersion overwrites it.
                DeviceUpgradeManager.getInstance().setVersion(deviceId, model.getNewestVersion());
                // isUpgradeNeeded decides the branch, and any nonzero flag means an upgrade is
                // offered.
                boolean upgradeNeeded = isUpgradeNeeded(model.getNewestVersion(), model.getIsNeedUpgrade(), model.getCurrentVersion());
                // With a null callback the version is still stored, but no one is notified.
                if (callback != null) {
                    if (upgradeNeeded) {
                        callback.onUpgradeAvailable(model.getNewestVersion(), model.getCurrentVersion());
                    } else {
                        callback.onNoUpgradeNeeded(model.getCurrentVersion());
                    }
                }
            }

            public void handleError(ErrorPair error) {
                // A failure is shown only as a toast; no callback method is called.
                UpgradeDialogUtil.showErrorToast(context, error.getDescription());
            }
        });
    }

    /**
     * 刷新设备版本号
     */
    private void refreshVersion() {
        GetDeviceLatestVersionTask versionTask = new GetDeviceLatestVersionTask();
        TaskHandler.getInstance().executeAsync(versionTask, deviceId, new BaseTask.TaskCallback() {
            @Override
            public void onError(Object error) {
                handleError((ErrorPair) error);
            }


            @Override
            public void onSuccess(Object model) {
                handleVersion((EZDeviceVersion) model);
            }


            public void handleVersion(EZDeviceVersion model) {
                // After a finished upgrade the device's current version becomes the stored
                // version, replacing what checkLatestVersion put there.
                DeviceUpgradeManager.getInstance().setVersion(deviceId, model.getCurrentVersion());
                if (callback != null) {
                    callback.onVersionUpdated(model.getCurrentVersion());
                }
                UpgradeDialogUtil.dismissAll();
                // Resetting status and progress to -1 makes isUpgrading and isUpgradeDone both
                // false for this device.
                DeviceUpgradeManager.getInstance().updateStatus(deviceId, -1, -1);
            }

            public void handleError(ErrorPair error) {
                if (callback != null) {
                    // Falls back to the version the manager already holds. The entry exists
                    // because handleStatus called updateStatus before refreshVersion ran, so
                    // getVersion finds it.
                    callback.onVersionUpdated(DeviceUpgradeManager.getInstance().getVersion(deviceId));
                }
                UpgradeDialogUtil.dismissAll();
                DeviceUpgradeManager.getInstance().updateStatus(deviceId, -1, -1);

            }
        });
    }

    /**
     * 开始升级
     */
    public void startUpgrade() {
        UpgradeDeviceTask upgradeDeviceTask = new UpgradeDeviceTask();
        TaskHandler.getInstance().executeAsync(upgradeDeviceTask, deviceId, new BaseTask.TaskCallback() {
            @Override
            public void onError(Object error) {
                handleError((ErrorPair) error);
            }

            @Override
            public void onSuccess(Object aBoolean) {
                handleSuccess((Boolean) aBoolean);
            }

            public void handleSuccess(Boolean aBoolean) {
                // Any successful result, true or false, starts polling, and the first query runs
                // one interval later.
                schedulePoll();
            }


            public void handleError(ErrorPair error) {
                // On failure no poll is scheduled, so the upgrade flow stops after the toast and
                // dialog dismissal.
                UpgradeDialogUtil.showErrorToast(context, error.getDescription());
                UpgradeDialogUtil.dismissAll();
            }
        });

    }

    /**
     * 升级状态查询
     */
    public void queryUpgradeStatus() {
        GetDeviceUpgradeStatusTask upgradeStatusTask = new GetDeviceUpgradeStatusTask();
        TaskHandler.getInstance().executeAsync(upgradeStatusTask, deviceId, new BaseTask.TaskCallback() {

            @Override
            public void onError(Object error) {
                handleError((ErrorPair) error);
            }

            @Override
            public void onSuccess(Object model) {
                handleStatus((EZDeviceUpgradeStatus) model);
            }

            public void handleStatus(EZDeviceUpgradeStatus model) {
                int upgradeStatus = model.getUpgradeStatus();
                int upgradeProgress = model.getUpgradeProgress();
                LogUtil.error("升级", "upgradeStatus==" + upgradeStatus + "===upgradeProgress==" + upgradeProgress);
                // Recorded before branching, which also creates the manager entry that
                // refreshVersion's error path reads.
                DeviceUpgradeManager.getInstance().updateStatus(deviceId, upgradeStatus, upgradeProgress);
                // Status 0 pushes progress to the dialog and queues another query; e.g. progress
                // 40 shows 40, and the next query runs 5000 ms later.
                if (upgradeStatus == 0) {
                    UpgradeDialogUtil.setUpgradeProgress(upgradeProgress);
                    schedulePoll();
                } else if (upgradeStatus == 1) {
                    UpgradeDialogUtil.showRestartDialog(context);
                    schedulePoll();
                } else if (upgradeStatus == 2) {
                    refreshVersion();
                } else {
                    UpgradeDialogUtil.dismissAll();
                    DeviceUpgradeManager.getInstance().updateStatus(deviceId, -1, -1);
                    UpgradeDialogUtil.showErrorToast(context, Gaia.getAppContext().getString(R.string.service_ed_kUpgradeFailed));
                }
            }

            // A failed query is retried after the same interval. Polling therefore continues
            // through errors until stopPolling runs or a terminal status arrives.
            public void handleError(ErrorPair error) {
                schedulePoll();
            }
        });

    }

    /**
     * 延时调用queryUpgradeStatus
     */
    private void schedulePoll() {
        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 4;
        // Each call posts exactly one message, and each query result decides whether to post the
        // next.
        handler.sendMessageDelayed(message, pollInterval);
    }


    /**
     * 根据isNeedUpgrade判断是否需要升级
     */
    public boolean isUpgradeNeeded(String newestVersion, int isNeedUpgrade, String currentVersion) {
        // Only the flag decides the result: 1 gives true and 0 gives false.
        return isNeedUpgrade != 0;
    }

    /**
     * 停止升级状态查询
     */
    public void stopPolling() {
        // Removes only the queued poll message. A query already in flight can still call
        // schedulePoll when its result arrives, which starts the cycle again.
        handler.removeMessages(4);
    }
}
