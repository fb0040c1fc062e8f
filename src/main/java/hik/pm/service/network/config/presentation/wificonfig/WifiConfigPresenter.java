/*
 * Drives device network setup as a chain of phases: a Wi-Fi config broadcast with SADP LAN
 * discovery, then either activation or platform registration, then an optional device add. Each
 * phase shows its view state, starts a progress message (what 0, delayed 1000 ms) on
 * progressHandler and arms one shared timeout through postTimeout, which replaces any earlier one.
 * SADP reports whose serial contains deviceKey choose the next phase. Registration polls the
 * platform every 5 s on a Timer until the device is reported online. Boolean flags record which
 * background tasks are running, so each stop method sends its stop task only after a matching
 * start.
 */
package hik.pm.service.network.config.presentation.wificonfig;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hikvision.wifi.configuration.DeviceInfo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.task.check.CheckDeviceExistOnPlatformTask;
import hik.pm.service.network.config.R;
import hik.pm.service.network.config.data.OnSADPDeviceListener;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.service.network.config.domain.task.sadp.StartSADPTask;
import hik.pm.service.network.config.domain.task.sadp.StopSADPTask;
import hik.pm.service.network.config.domain.task.wifi.StopWifiConfigTask;
import hik.pm.service.network.config.domain.task.wifi.WifiConfigTask;
import hik.pm.service.network.config.external.CheckNetworkManager;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.NetworkConfigParam;
import hik.pm.service.network.config.external.OnCheckNetworkListener;
import hik.pm.service.network.config.external.OnNetworkConfigListener;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WifiConfigPresenter implements IWifiConfigContract.IPresenter {

    /**
     * Read by the timeout handlers to choose between the success and failure views; each start
     * method resets it to false.
     */
    private boolean configSuccess = false;
    private WifiConfigTask wifiConfigTask;
    private final StopWifiConfigTask stopWifiConfigTask;
    private final StopSADPTask stopSadpTask;
    private final StartSADPTask startSadpTask;
    private final CheckDeviceExistOnPlatformTask checkDeviceTask;
    private IWifiConfigContract.IView view;
    /**
     * Mode 3 takes deviceKey from the CheckNetworkManager address and sends found or online
     * devices to the check-network listener instead of the NetworkConfigParam path.
     */
    private int configMode;
    /**
     * Consulted only in mode 3: when false, a matching SADP device goes straight to the network
     * check and skips activation and registration.
     */
    private boolean checkFlag;
    /**
     * Built with the no-argument Handler in the constructor, so it is bound to the constructing
     * thread's Looper; work from timer and worker threads reaches the view through it.
     */
    private Handler workHandler;

    /**
     * Set by the polling task once the platform reports the device; later poll ticks then return
     * early and onRegisterFailed does nothing.
     */
    private boolean deviceOnline = false;
    /**
     * Latch so that only the first matching SADP report changes phase; startSadpSearch and
     * scheduleSadpSearch reset it.
     */
    private boolean sadpDeviceHandled = false;
    /**
     * Together with sadpRunning, this gates stopWifiConfig and stopSadp so a stop task is sent
     * only after a start; sadpRunning being false also skips a delayed SADP start that is still
     * pending.
     */
    private boolean wifiConfigRunning = false;
    private boolean sadpRunning = false;
    /**
     * While empty, onSadpDeviceFound returns at once, so no device can match.
     */
    private String deviceKey = "";

    private Timer pollTimer;
    private TimerTask pollTask;
    /**
     * The constructor replaces this default with its argument; startRegister, startAddDevice and
     * the stop methods use it without a null check, so they need a non-null handler.
     */
    private Handler progressHandler = new Handler();
    /**
     * Holds the single pending timeout; postTimeout and cancelTimeout replace or clear it.
     */
    private Handler timeoutHandler;
    private NetworkConfigApi.OnAddDeviceListener addDeviceListener = new NetworkConfigApi.OnAddDeviceListener() {

    };
    /**
     * Added and updated reports are handled the same way; removals and list clears are ignored.
     */
    private final OnSADPDeviceListener sadpListener = new OnSADPDeviceListener() {
        @Override
        public void onDeviceAdded(SADPDevice sadpDevice) {
            onSadpDeviceFound(sadpDevice);
        }

        @Override
        public void onDeviceUpdated(SADPDevice sadpDevice) {
            onSadpDeviceFound(sadpDevice);
        }

        @Override
        public void onDeviceRemoved(SADPDevice sadpDevice) {

        }

        @Override
        public void onDeviceListCleared() {

        }
    };

    /**
     * Registers itself with the view first, then picks deviceKey: the CheckNetworkManager address
     * in mode 3, otherwise the param serial when a param is set; if not, the key stays empty.
     */
    public WifiConfigPresenter(IWifiConfigContract.IView view, Handler handler, int configMode, boolean checkFlag) {
        this.view = CheckUtil.checkNotNull(view, "view cannot be null!");
        this.view.setPresenter(this);
        this.progressHandler = handler;
        this.configMode = configMode;
        this.checkFlag = checkFlag;
        if (this.configMode != 3) {
            final NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
            if (param != null)
                deviceKey = param.getDeviceSerial();
        } else {
            deviceKey = CheckNetworkManager.getInstance().getAddress();
        }

        wifiConfigTask = new WifiConfigTask();
        stopWifiConfigTask = new StopWifiConfigTask();
        stopSadpTask = new StopSADPTask();
        startSadpTask = new StartSADPTask();
        checkDeviceTask = new CheckDeviceExistOnPlatformTask();
        workHandler = new Handler();

        // The listener is set globally here; cancelAddDevice and onAddDeviceTimeout set it back to
        // null.
        NetworkConfigApi.getInstance().setAddDeviceListener(addDeviceListener);
    }

    //wifi配置流程
    public void startWifiConfig(Context context, String ssid, String password) {

        // The Wi-Fi broadcast starts now, SADP 5 s later, and a 60 s timeout is armed; a matching
        // SADP device cancels that timeout through startRegister or the activation branch.
        configSuccess = false;
        deviceOnline = false;
        wifiConfigRunning = true;
        sadpRunning = true;

        view.showConfigStart();
        if (progressHandler != null) {
            Message message = progressHandler.obtainMessage();
            message.what = 0;
            // Message 0 after 1000 ms is the progress tick; each phase end removes it with
            // removeMessages(0) or clears the whole handler.
            progressHandler.sendMessageDelayed(message, 1000);
        }
        submitWifiConfig(context, ssid, password);

        postTimeout(60000, new Runnable() {
            @Override
            public void run() {

                final Runnable finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        stopConfig();
                        if (configSuccess) {
                            view.showConfigSuccess();
                        } else {
                            view.showConfigFailed();
                        }
                        progressHandler.removeMessages(0);
                    }
                };

                // The finish work is posted to workHandler from a short-lived thread, so
                // stopConfig and the view calls run on workHandler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        workHandler.post(finishRunnable);
                    }
                }).start();
            }
        });

        // Clears sadpDeviceHandled now, but SADP starts only 5 s later, and only if stopSadp has
        // not cleared sadpRunning by then.
        scheduleSadpSearch();
    }

    /**
     * Clears every flag so the stopSadp and stopWifiConfig calls inside startRegister send no stop
     * tasks, then enters registration again.
     */
    public void restartRegister() {
        configSuccess = false;
        deviceOnline = false;
        wifiConfigRunning = false;
        sadpRunning = false;

        startRegister();
    }

    /**
     * Discovery-only variant: there is no Wi-Fi broadcast, SADP starts at once, and the 60 s
     * timeout stops SADP and reports on the timeout handler's own thread.
     */
    public void startSadpSearch() {
        configSuccess = false;
        deviceOnline = false;
        wifiConfigRunning = false;
        sadpRunning = true;
        sadpDeviceHandled = false;

        view.showConfigStart();
        if (progressHandler != null) {
            Message message = progressHandler.obtainMessage();
            message.what = 0;
            progressHandler.sendMessageDelayed(message, 1000);
        }

        LogUtil.debug("WifiConfigPresenter", "WiFi配置，开启SADP查询");
        TaskHandler.getInstance().executeAsync(startSadpTask, sadpListener, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.debug("WifiConfigPresenter", "WiFi配置，SADP开启成功");
            }

            @Override
            public void onError(ErrorPair errorPair) {
                LogUtil.debug("WifiConfigPresenter", "WiFi配置，SADP开启失败：" + errorPair.getDescription());
            }
        });

        postTimeout(60000, new Runnable() {
            @Override
            public void run() {
                stopSadp();
                if (configSuccess) {
                    view.showConfigSuccess();
                } else {
                    view.showConfigFailed();
                }
                progressHandler.removeMessages(0);
            }
        });
    }

    //停止wifi配置流程
    public void stopConfig() {
        // Stops Wi-Fi before SADP, each only if flagged as running, then drops the timeout and all
        // pending progress messages.
        stopWifiConfig();
        stopSadp();
        cancelTimeout();
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Leaves the SADP and Wi-Fi tasks as they are; it stops only polling, the timeout and
     * progress.
     */
    public void cancelRegister() {
        cancelPollTimer();
        cancelTimeout();
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void cancelAddDevice() {
        NetworkConfigApi.getInstance().setAddDeviceListener(null);

        cancelTimeout();
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs the platform check synchronously, so it blocks the poll Timer thread that calls it. It
     * returns 1 when the check succeeds or fails with code 120021, and -1 otherwise; the
     * one-element array lets the callback write the result.
     */
    private int probeDeviceOnline(String serialNo) {
        final int[] result = {-1};


        TaskHandler.getInstance().executeSync(checkDeviceTask, serialNo, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void param) {
                result[0] = 1;
            }

            @Override
            public void onError(ErrorPair errorPair) {
                LogUtil.debug("startProbeDeviceInfoTask onError: " + errorPair.getDescription());
                if (errorPair.getErrorCode() == 120021) {
                    result[0] = 1;
                }
            }
        });
        return result[0];

    }


    /**
     * Matching is by substring: the serial "ABC123XYZ" contains the key "123" and matches. The
     * method returns early once a match is handled, or on a null device or an empty key.
     */
    private void onSadpDeviceFound(final SADPDevice device) {
        if (sadpDeviceHandled || device == null || deviceKey.isEmpty()) {
            return;
        }

        if (!device.getSerialNo().contains(deviceKey)) {
            return;
        }
        // In this branch the latch is set only when the view is active and a listener exists, so
        // with an inactive view a later report tries again.
        if (configMode == 3
                && !checkFlag) {
            OnCheckNetworkListener listener = CheckNetworkManager.getInstance().getListener();
            if (view.isActive() && listener != null) {
                sadpDeviceHandled = true;
                view.showNetworkCheck();
                listener.onCheckNetwork(view.getContext());
            }
            return;
        }

        // The latch is set before branching, so later reports are ignored whichever path is taken.
        sadpDeviceHandled = true;

        if (device.isActivated()) {
            LogUtil.debug("WifiConfigPresenter", "WiFi配置，设备已激活，进入注册流程");
            startRegister();
        } else {
            LogUtil.debug("WifiConfigPresenter", "WiFi配置，设备未激活，进入激活流程");
            // The activation view calls run on workHandler's thread. The timeout is cancelled
            // right below and again inside this runnable, while SADP stays running.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showActivateStart();
                    view.showActivateDevice(device.getSerialNo());
                    cancelTimeout();
                    stopWifiConfig();
                }
            });
            cancelTimeout();
        }
    }

    private void scheduleSadpSearch() {
        sadpDeviceHandled = false;

        // This Handler is bound to the calling thread's Looper, so the delayed SADP start runs
        // there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!sadpRunning) {
                    return;
                }
                LogUtil.debug("WifiConfigPresenter", "WiFi配置，开启SADP查询");
                TaskHandler.getInstance().executeAsync(startSadpTask, sadpListener, new BaseTask.TaskCallback<Void, ErrorPair>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil.debug("WifiConfigPresenter", "WiFi配置，SADP开启成功");
                    }

                    @Override
                    public void onError(ErrorPair errorPair) {
                        LogUtil.debug("WifiConfigPresenter", "WiFi配置，SADP开启失败：" + errorPair.getDescription());
                    }
                });
            }
        }, 5000);
    }

    /**
     * Only ssid, password and context are passed. Success is ignored and errors are only logged,
     * so progress depends on SADP discovery.
     */
    private void submitWifiConfig(Context context, String ssid, String password) {
        WifiConfigTask.RequestValues requestValues = new WifiConfigTask.RequestValues();
        requestValues.setPassword(password);
        requestValues.setSsid(ssid);
        requestValues.setContext(context);

        TaskHandler.getInstance().executeAsync(wifiConfigTask, requestValues, new BaseTask.TaskCallback<DeviceInfo, ErrorPair>() {
            @Override
            public void onSuccess(DeviceInfo value) {
            }

            @Override
            public void onError(ErrorPair errorPair) {
                LogUtil.debug("WifiConfigPresenter", errorPair.getDescription());
            }
        });
    }


    /**
     * Tears down discovery (timeout, SADP, Wi-Fi and every progress message) and restarts the
     * tick. Then, on workHandler's thread, it shows registration, arms a 60 s timeout and starts
     * polling.
     */
    public void startRegister() {

        cancelTimeout();
        stopSadp();
        stopWifiConfig();
        progressHandler.removeCallbacksAndMessages(null);

        Message message = progressHandler.obtainMessage();
        message.what = 0;
        progressHandler.sendMessageDelayed(message, 1000);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                view.showRegisterStart();

                // The timeout is armed inside the posted runnable, so its new Handler binds to
                // workHandler's thread.
                postTimeout(60000, new Runnable() {
                    @Override
                    public void run() {
                        onRegisterFailed();
                    }
                });
                startOnlinePolling();
            }
        });


    }


    /**
     * Stops SADP, then ends registration through the same path the timeout uses.
     */
    public void finishRegister() {
        stopSadp();
        onRegisterFailed();
    }

    /**
     * Does nothing once deviceOnline is set, so a late timeout cannot override an online result.
     */
    private void onRegisterFailed() {
        if (!deviceOnline) {
            cancelPollTimer();
            cancelTimeout();

            progressHandler.removeMessages(0);
            view.showConfigSuccess();
        }

    }

    /**
     * cancelPollTimer nulls both fields first, so a new Timer and TimerTask are built every time;
     * a cancelled TimerTask cannot be scheduled again. The probe runs at once, then every 5 s on
     * the Timer's background thread.
     */
    private void startOnlinePolling() {
        cancelPollTimer();
        if (pollTimer == null) {
            pollTimer = new Timer();
        }

        if (pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    // The probe runs before the deviceOnline check, so a tick already under way
                    // still finishes its blocking call.
                    int result = probeDeviceOnline(deviceKey);
                    if (deviceOnline) {
                        return;
                    }
                    LogUtil.debug("WifiConfigPresenter", "register（3）,检测设备上线: " + result);
                    if (result == -1) {
                        return;
                    }
                    LogUtil.debug("WifiConfigPresenter", "register（3）,设备已上线");

                    // Set before cancelling, so any tick still running returns at the deviceOnline
                    // check.
                    deviceOnline = true;
                    cancelPollTimer();

                    cancelTimeout();

                    // Mode 3 hands off to the check-network listener. Otherwise, when a param is
                    // set, add-device mode goes to startAddDevice and other modes report
                    // onConfigResult(false) and show the network step. Nothing happens while the
                    // view is inactive.
                    workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                if (view.isActive()) {


                                    if (configMode != 3) {
                                        NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
                                        if (param == null) {
                                            return;
                                        }
                                        if (param.isAddDevice()) {
                                            startAddDevice();
                                        } else {
                                            OnNetworkConfigListener listener = param.getNetworkConfigListener();
                                            if (listener != null) {
                                                listener.onConfigResult(view.getContext(), false);
                                            }

                                            view.showNetworkStep();
                                        }
                                    } else {
                                        OnCheckNetworkListener listener = CheckNetworkManager.getInstance().getListener();
                                        if (listener != null) {
                                            listener.onCheckNetwork(view.getContext());
                                        }

                                    }
                                }
                            }

                        }
                    });

                }
            };
        }
        pollTimer.schedule(pollTask, 0, 5000);
    }

    /**
     * Restarts the progress tick and shows the adding view on workHandler's thread with a 15 s
     * timeout; onConfigResult(true) is reported right away.
     */
    private void startAddDevice() {
        LogUtil.debug("添加设备");
        progressHandler.removeMessages(0);
        Message message = progressHandler.obtainMessage();
        message.what = 0;
        progressHandler.sendMessageDelayed(message, 1000);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                view.showAddingDevice();

                postTimeout(15000, new Runnable() {
                    @Override
                    public void run() {
                        onAddDeviceTimeout();
                    }
                });

            }
        });


        NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
        if (param != null) {
            OnNetworkConfigListener listener = param.getNetworkConfigListener();
            if (listener != null) {
                listener.onConfigResult(view.getContext(), true);
            }
        }
    }

    /**
     * Like cancelAddDevice, but it removes only message 0 rather than every progress callback,
     * then shows the timeout text.
     */
    private void onAddDeviceTimeout() {
        NetworkConfigApi.getInstance().setAddDeviceListener(null);

        cancelTimeout();
        progressHandler.removeMessages(0);
        view.showErrorMessage(view.getContext().getString(R.string.service_nc_kAddDeviceTimeOut));
    }


    /**
     * The flag is cleared before the stop task is sent, so repeated calls send it only once per
     * start.
     */
    private void stopSadp() {
        if (sadpRunning) {
            sadpRunning = false;

            TaskHandler.getInstance().execute(stopSadpTask, null);
            LogUtil.debug("WifiConfigPresenter", "WiFi配置，关闭SADP");
        }
    }

    private void stopWifiConfig() {
        if (wifiConfigRunning) {
            wifiConfigRunning = false;

            TaskHandler.getInstance().execute(stopWifiConfigTask, null);
            LogUtil.debug("WifiConfigPresenter", "wifi（1）stopWifiConfigTask");
        }
    }

    /**
     * Cancels first so that at most one timeout is pending; the new Handler binds to the calling
     * thread's Looper.
     */
    private void postTimeout(long timeout, Runnable runnable) {
        cancelTimeout();
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(runnable, timeout);
    }

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    /**
     * Cancels the Timer thread and the task and nulls both, so startOnlinePolling builds new ones.
     */
    private void cancelPollTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

}
