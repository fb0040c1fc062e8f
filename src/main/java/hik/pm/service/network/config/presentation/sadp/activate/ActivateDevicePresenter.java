/*
 * Activates one device, identified by serial number, with a given password. startActivate first
 * looks the device up in the current SADP list and activates at once if it finds it. Otherwise it
 * starts an SADP search with deviceListener and arms a 30-second fallback that activates anyway.
 * Matching devices reach handleDevice, which cancels that fallback and either reports the device
 * as activated or activates it. The activating flag and the shared handler make sure only one of
 * these paths sends the activation per attempt.
 */
package hik.pm.service.network.config.presentation.sadp.activate;

import android.os.Handler;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.data.OnSADPDeviceListener;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.service.network.config.domain.task.CheckPasswordLevelTask;
import hik.pm.service.network.config.domain.task.sadp.ActivateSADPDeviceTask;
import hik.pm.service.network.config.domain.task.sadp.GetSADPDevicesTask;
import hik.pm.service.network.config.domain.task.sadp.StartSADPTask;
import hik.pm.service.network.config.domain.task.sadp.StopSADPTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.CheckUtil;

import java.util.List;

public class ActivateDevicePresenter implements IActivateDeviceContract.IPresenter {
    private IActivateDeviceContract.IView view;

    private ActivateSADPDeviceTask activateTask;
    private StopSADPTask stopTask;
    private StartSADPTask startTask;
    private GetSADPDevicesTask getDevicesTask;
    private CheckPasswordLevelTask checkPasswordLevelTask;

    /**
     * Created on the constructing thread's looper. Both the 30-second fallback and the device
     * results are posted here, so removeCallbacksAndMessages(null) cancels whichever one is
     * pending.
     */
    private Handler handler;
    /**
     * Guards against a second activation. It is set once the device has been matched or the
     * fallback fires, and only startActivate resets it.
     */
    private boolean activating;
    private String serialNo;
    private String password;

    /**
     * Passed to StartSADPTask as its input. Added and updated devices both go through
     * handleDevice; removals and list clears are ignored.
     */
    private final OnSADPDeviceListener deviceListener = new OnSADPDeviceListener() {
        @Override
        public void onDeviceAdded(SADPDevice device) {
            handleDevice(device);
        }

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
    };

    public ActivateDevicePresenter(IActivateDeviceContract.IView view) {
        handler = new Handler();
        activating = false;
        serialNo = "";
        password = "";
        this.view = CheckUtil.checkNotNull(view, "view cannot be null!");
        this.view.setPresenter(this);

        activateTask = new ActivateSADPDeviceTask();
        stopTask = new StopSADPTask();
        startTask = new StartSADPTask();
        getDevicesTask = new GetSADPDevicesTask();
        checkPasswordLevelTask = new CheckPasswordLevelTask();
    }

    /**
     * Acts only on a device whose serial number equals the requested one exactly, and only while
     * no activation is underway. If the requested serial is empty, nothing is ever matched.
     */
    private void handleDevice(SADPDevice device) {
        if (device == null || activating || serialNo.isEmpty()) {
            return;
        }

        if (!serialNo.equals(device.getSerialNo())) {
            return;
        }

        // The flag is set before posting so that later callbacks for the same device return early.
        // The pending 30-second fallback is removed so it cannot activate a second time.
        activating = true;
        handler.removeCallbacksAndMessages(null);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // An already activated device only has its state shown; no activation request is
                // sent.
                if (device.isActivated()) {
                    view.showActivated();
                } else {
                    activateDevice();
                }
            }
        });
    }

    /**
     * Resets the activating guard so a new attempt can run, then either activates at once or waits
     * for the device through an SADP search.
     */
    public void startActivate(String password, String serialNo) {
        activating = false;

        this.password = password;
        this.serialNo = serialNo;
        if (view.isActive()) {
            view.setLoading(true);
        }

        // 尝试从SADP列表中获取设备
        List<SADPDevice> SADPDeviceList = getDevicesTask.getDevices();
        SADPDevice device = null;
        // A null or empty list falls through to the search path.
        if (SADPDeviceList != null && !SADPDeviceList.isEmpty()) {
            for (SADPDevice current : SADPDeviceList) {
                if (this.serialNo.equals(current.getSerialNo())) {
                    device = current;
                    break;
                }
            }
        }

        // The device is already known, so activation starts immediately and any timer left from an
        // earlier attempt is cancelled.
        if (device != null) {
            activating = true;
            handler.removeCallbacksAndMessages(null);
            activateDevice();
            return;
        }

        // 开启SADP搜索，30秒内未收到设备则直接激活
        TaskHandler.getInstance().executeAsync(startTask, deviceListener, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void param) {
                handler.removeCallbacksAndMessages(null);
                // Once the search has started, the device has 30000 ms to appear. If handleDevice
                // does not cancel this first, activation is attempted anyway with the stored
                // password and serial number.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacksAndMessages(null);
                        activating = true;

                        activateDevice();
                    }
                }, 30000);
            }

            @Override
            public void onError(ErrorPair errorPair) {
                // The search could not start, so loading ends and the error description is shown.
                // No activation is attempted.
                handler.removeCallbacksAndMessages(null);
                view.setLoading(false);
                view.showErrorToast(errorPair.getDescription());
            }
        });
    }

    private void activateDevice() {
        // Uses the password and serial number saved by the latest startActivate call.
        ActivateSADPDeviceTask.RequestValues requestValues = new ActivateSADPDeviceTask.RequestValues(password, serialNo);
        TaskHandler.getInstance().executeAsync(activateTask, requestValues, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            //激活模块
            @Override
            public void onSuccess(Boolean param) {
                // Loading is cleared whether or not the view is active; the success message is
                // shown only while it is active.
                view.setLoading(false);
                if (view.isActive()) {
                    view.showActivateSuccess();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                view.setLoading(false);
                if (view.isActive()) {
                    // Error code 252 is shown as the device already being activated rather than as
                    // an error toast.
                    if (252 == errorPair.getErrorCode()) {
                        view.showActivated();
                    } else {

                        view.showErrorToast(errorPair.getDescription());
                    }
                }
            }
        });
    }

    public void stopSearch() {
        // Drops the pending fallback or result post, then runs the stop task through execute with
        // no input.
        handler.removeCallbacksAndMessages(null);
        TaskHandler.getInstance().execute(stopTask, null);
    }

    public int checkPasswordLevel(String deviceSerialNo, String password) {
        // The one-element array lets the anonymous callback hand the level back after executeSync
        // returns. If the task fails, the method returns 0 and shows the error only while the view
        // is active.
        final int[] passwordLevel = new int[1];
        CheckPasswordLevelTask.RequestValues requestValues = new CheckPasswordLevelTask.RequestValues();
        requestValues.setDeviceSerialNo(deviceSerialNo);
        requestValues.setPassword(password);
        TaskHandler.getInstance().executeSync(checkPasswordLevelTask, requestValues, new BaseTask.TaskCallback<Integer, ErrorPair>() {
            @Override
            public void onSuccess(Integer param) {
                passwordLevel[0] = param;
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (!view.isActive()) {
                    return;
                }
                view.showErrorToast(errorPair.getDescription());
            }
        });
        return passwordLevel[0];
    }
}
