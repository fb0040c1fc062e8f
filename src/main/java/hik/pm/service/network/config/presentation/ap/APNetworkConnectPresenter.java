/*
 * Drives the AP network-connect screen. It uses SADP to search the LAN for a device whose serial
 * number contains a given name, and it logs in to a chosen device. startSearch arms a 15-second
 * timeout and starts StartSADPTask with sadpListener. handleDevice accepts the first matching
 * device and cancels the timeout. The sadpStarted and deviceFound flags are shared by the task
 * callbacks, the listener and stopSadp.
 */
package hik.pm.service.network.config.presentation.ap;

import android.os.Handler;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.R;
import hik.pm.service.network.config.data.OnSADPDeviceListener;
import hik.pm.service.network.config.domain.model.APLoginInfo;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.service.network.config.domain.task.ap.LoginTask;
import hik.pm.service.network.config.domain.task.sadp.StartSADPTask;
import hik.pm.service.network.config.domain.task.sadp.StopSADPTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

public class APNetworkConnectPresenter implements IAPNetworkConnectContract.IPresenter {
    private final IAPNetworkConnectContract.IView view;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the presenter. It carries both the timeout and the device result, and each
     * removeCallbacksAndMessages(null) clears both.
     */
    private Handler handler = new Handler();
    private StartSADPTask startSadpTask;
    private StopSADPTask stopSadpTask;
    private LoginTask loginTask;
    /**
     * Search key from startSearch; while it is empty, handleDevice accepts no device and the
     * search ends by timeout.
     */
    private String deviceName = "";

    /**
     * Becomes true only after StartSADPTask reports success; it is cleared when that task fails
     * and by stopSadp.
     */
    private boolean sadpStarted = false;
    /**
     * Limits each search to one handled device; it is reset when a search starts and when SADP
     * stops.
     */
    private boolean deviceFound = false;

    public APNetworkConnectPresenter(@NonNull IAPNetworkConnectContract.IView view) {
        this.view = CheckUtil.checkNotNull(view, "view cannot be null");
        stopSadpTask = new StopSADPTask();
        startSadpTask = new StartSADPTask();
        loginTask = new LoginTask();

        this.view.setPresenter(this);
    }

    @Override
    public void startSearch(String deviceName) {
        if (view.isActive()) {
            String prompt = view.getResourceString(R.string.service_nc_kQueryingLANDevice);
            view.showLoading(prompt);
        }

        this.deviceName = deviceName;

        //开启超时监听
        handler.removeCallbacksAndMessages(null);
        // Clearing first stops a repeated startSearch from leaving an older timeout armed next to
        // the new one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                view.hideLoading();
                view.showNoDeviceFound();
                //关闭SADP
                LogUtil.debug("APNetworkConnectPresenter", "SADP\u641c\u7d22\u8d85\u65f6\uff0c\u5173\u95edSADP");
                // If the start task has not yet reported success, sadpStarted is false and this
                // call only logs.
                stopSadp();
            }
        }, 15_000L);

        //开启SADP
        startSadpSearch();
    }

    private void startSadpSearch() {
        deviceFound = false;
        TaskHandler.getInstance().executeAsync(startSadpTask, sadpListener, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void object) {
                sadpStarted = true;
            }

            @Override
            public void onError(ErrorPair errorPair) {
                sadpStarted = false;
                // A failed start cancels the pending timeout, so the no-device message does not
                // follow the error toast.
                handler.removeCallbacksAndMessages(null);
                view.hideLoading();
                view.showErrorToast(errorPair.getDescription());
            }
        });
    }

    @Override
    public void stopSadp() {
        // A second call is harmless: the first call already cleared sadpStarted, so the second one
        // returns here.
        if (!sadpStarted) {
            LogUtil.debug("APNetworkConnectPresenter",
                    "SADP\u5df2\u7ecf\u5173\u95ed\uff0c\u4e0d\u8c03\u7528\u5173\u95ed\u4efb\u52a1");
            return;
        }
        deviceFound = false;
        sadpStarted = false;

        // The flags are cleared before the stop task runs, so its outcome is only logged and
        // changes no state.
        TaskHandler.getInstance().executeAsync(stopSadpTask, null, new BaseTask.TaskCallback<Void, Void>() {
            @Override
            public void onSuccess(Void object) {
                LogUtil.debug("APNetworkConnectPresenter", "SADP\u5173\u95ed\u6210\u529f");
            }

            @Override
            public void onError(Void errorPair) {
                LogUtil.debug("APNetworkConnectPresenter", "SADP\u5173\u95ed\u5931\u8d25");
            }
        });
    }

    @Override
    public void login(final APLoginInfo loginInfo) {
        String prompt = view.getResourceString(R.string.service_nc_kLogining);
        view.showLoading(prompt);

        TaskHandler.getInstance().executeAsync(loginTask, loginInfo, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void object) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showErrorCode(loginInfo.getLoginType());
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showErrorToast(errorPair.getDescription());
                }
            }
        });
    }

    private void handleDevice(SADPDevice device) {
        // Once a device is accepted, deviceFound makes later added or updated events in the same
        // search return here.
        if (device == null || deviceFound || deviceName.isEmpty()) return;

        //判断设备序列号是否包含设备名
        if (! (device.getSerialNo().contains(deviceName))) {
            // Plain substring test: with the key "ABC123", the serial "X1ABC123Y" passes and
            // "X1ABC12Y" returns here.
            return;
        }

        deviceFound = true;
        // The timeout is cancelled, then the view work is posted so it runs on the handler's
        // thread rather than on the thread that delivered the SADP event.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                //设备搜索完成，隐藏弹出框
                view.hideLoading();
                //判断设备是否已经激活
                if (device.isActivated()) {//已激活，显示设备并关闭SADP
                    // An activated device ends the search, while an unactivated one leaves SADP
                    // running.
                    view.showActivatedDevice(device);
                    LogUtil.debug("APNetworkConnectPresenter",
                            "SADP\u8bbe\u5907\u5df2\u6fc0\u6d3b\uff0c\u5173\u95edSADP");
                    stopSadp();
                } else {//未激活
                    view.showSadpDevice(device);
                }
            }
        });
    }

    /**
     * Only added and updated events reach handleDevice; removals and list clears are ignored.
     */
    private final OnSADPDeviceListener sadpListener = new OnSADPDeviceListener() {
        @Override
        public void onDeviceAdded(SADPDevice sadpDevice) {
            handleDevice(sadpDevice);
        }

        @Override
        public void onDeviceRemoved(SADPDevice sadpDevice) {

        }

        @Override
        public void onDeviceUpdated(SADPDevice sadpDevice) {
            handleDevice(sadpDevice);
        }

        @Override
        public void onDeviceListCleared() {

        }
    };
}
