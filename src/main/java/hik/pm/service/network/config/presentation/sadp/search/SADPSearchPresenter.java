/*
 * Searches over SADP for the first device whose serial number contains a keyword, and reports it
 * to the view or times out after 15 seconds. startSearch stores the keyword, arms the timeout on
 * the handler and starts SADP with deviceListener. Each added or updated device goes to
 * handleDevice, which cancels the timeout and posts the result. sadpStarted and stopPending
 * coordinate stopping with the asynchronous start: a stop requested before the start succeeds is
 * deferred and replayed in the start's success callback.
 */
package hik.pm.service.network.config.presentation.sadp.search;

import android.os.Handler;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.data.OnSADPDeviceListener;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.service.network.config.domain.task.sadp.StartSADPTask;
import hik.pm.service.network.config.domain.task.sadp.StopSADPTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

public class SADPSearchPresenter implements ISADPSearchContract.IPresenter {
    private ISADPSearchContract.IView view;

    private StopSADPTask stopTask;
    private StartSADPTask startTask;

    private Handler handler;
    /**
     * The substring matched against serial numbers. While it is empty no device is accepted, and
     * stopSADP clears it so that late events are ignored.
     */
    private String keyword;
    private boolean sadpStarted;
    /**
     * Ensures only the first match is reported, until startSADP or a completed stop resets it.
     */
    private boolean deviceFound;
    /**
     * Set when stopSADP runs before the start has succeeded, so the start's success callback can
     * issue the stop then.
     */
    private boolean stopPending;

    private final OnSADPDeviceListener deviceListener = new OnSADPDeviceListener() {
        @Override
        public void onDeviceUpdated(SADPDevice device) {
            handleDevice(device);
        }

        @Override
        public void onDeviceRemoved(SADPDevice device) {
        }

        @Override
        public void onDeviceListCleared() {
        }

        @Override
        public void onDeviceAdded(SADPDevice device) {
            handleDevice(device);
        }
    };

    public SADPSearchPresenter(ISADPSearchContract.IView view) {
        handler = new Handler();

        keyword = "";
        sadpStarted = false;
        deviceFound = false;
        this.view = CheckUtil.checkNotNull(view, "view cannot be null!");
        this.view.setPresenter(this);

        stopTask = new StopSADPTask();
        startTask = new StartSADPTask();
    }

    private void handleDevice(SADPDevice device) {
        // 只处理第一个匹配的设备
        if (device == null || deviceFound || keyword.isEmpty()) {
            return;
        }

        // Matches by containment, not equality: the keyword "1234" also accepts a serial such as
        // "DS1234X".
        if (!device.getSerialNo().contains(keyword)) {
            return;
        }

        deviceFound = true;
        // Cancels the 15-second timeout so it cannot report a timeout after a device was found.
        handler.removeCallbacksAndMessages(null);

        // 切换到主线程处理搜索结果
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setLoading(false);
                // An activated device needs no further setup, so the search stops. An unactivated
                // one is shown and SADP keeps running.
                if (device.isActivated()) {
                    view.onDeviceActivated();
                    LogUtil.debug("SADPSearchPresenter", "SADP设备已激活，关闭SADP");
                    stopSADP();
                } else {
                    view.showDevice(device.getSerialNo());
                }
            }
        });
    }

    /**
     * Calling this again replaces any pending timeout with a fresh one and starts SADP again.
     */
    public void startSearch(String serialNo) {
        if (view.isActive()) {
            view.setLoading(true);
        }

        keyword = serialNo;
        // 15s超时
        handler.removeCallbacksAndMessages(null);
        // If no matching device arrives within 15000 ms, loading ends, the view is told about the
        // timeout and SADP is stopped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                view.setLoading(false);
                view.onSearchTimeout();
                LogUtil.debug("SADPSearchPresenter", "SADP搜索超时，关闭SADP");
                stopSADP();
            }
        }, 15000);

        startSADP();
    }

    private void startSADP() {
        // 重置查找状态
        deviceFound = false;
        // Clearing this means a stop deferred during an earlier start is not replayed for this
        // one.
        stopPending = false;
        // sadpStarted turns true only on success. stopSADP relies on it to defer stopping a search
        // that has not started yet.
        TaskHandler.getInstance().executeAsync(startTask, deviceListener, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void param) {
                sadpStarted = true;
                if (stopPending) {
                    stopPending = false;
                    stopSADP();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                sadpStarted = false;
                // The timeout is cancelled as well, so the view gets the error toast but no later
                // timeout.
                handler.removeCallbacksAndMessages(null);
                view.setLoading(false);
                view.showErrorToast(errorPair.getDescription());
            }
        });
    }

    public void stopSADP() {
        // The keyword is cleared first so that devices still arriving are ignored, even when the
        // actual stop is deferred.
        keyword = "";
        if (!sadpStarted) {
            stopPending = true;
            LogUtil.debug("SADPSearchPresenter", "SADP已经关闭，不调用关闭任务");
            return;
        }
        // The flags are reset before the asynchronous stop runs, so a failed stop is only logged
        // and the presenter still treats SADP as stopped.
        deviceFound = false;
        sadpStarted = false;
        TaskHandler.getInstance().executeAsync(stopTask, null, new BaseTask.TaskCallback<Void, Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.debug("SADPSearchPresenter", "SADP关闭成功");
            }

            @Override
            public void onError(Void param) {
                LogUtil.debug("SADPSearchPresenter", "SADP关闭失败");
            }
        });
    }
}
