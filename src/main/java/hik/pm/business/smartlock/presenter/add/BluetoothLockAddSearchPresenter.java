/*
 * Drives adding a Bluetooth lock: it scans for nearby locks, connects and authenticates to one,
 * registers it and sets its clock, and also handles a password step that links a net box and a
 * network check. Call initialize first, because startScan, startConnect, verifyPassword and
 * cancelConnect use bleLockManager without a null check. Only release and stopScan cope with a
 * missing manager. Results go back through view callbacks, and most of those run only while
 * view.isActive() is true.
 */
package hik.pm.business.smartlock.presenter.add;

import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.IConnectAuthListener;
import hik.pm.business.smartlock.ble.callback.ScanCallback;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.ble.entity.ConnectAuthResult;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.ble.error.BleError;
import hik.pm.business.smartlock.model.task.netbox.CheckNetworkTask;
import hik.pm.business.smartlock.model.task.smartlock.AddBluetoothSmartLockTask;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockAddSearchContract.IBluetoothLockAddSearchPresenter;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockAddSearchContract.IBluetoothLockAddSearchView;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

public class BluetoothLockAddSearchPresenter implements IBluetoothLockAddSearchPresenter {
    private IBluetoothLockAddSearchView view;
    private BleLockManager bleLockManager;
    /**
     * Created once in the constructor and reused by every checkNetwork call.
     */
    private final CheckNetworkTask checkNetworkTask;

    public BluetoothLockAddSearchPresenter(IBluetoothLockAddSearchView view) {
        this.view = view;
        checkNetworkTask = new CheckNetworkTask();
    }

    @Override
    public void start() {

    }

    /**
     * Builds a new manager on each call. The listener hears whether BLE setup finished or failed,
     * so BLE calls should wait for it.
     */
    public void initialize(BleManager.OnInitializeListener initializeListener) {
        bleLockManager = new BleLockManager(view.getContext());
        bleLockManager.setOnInitializeListener(initializeListener);
    }

    /**
     * Tears down in a fixed order: cancel any authentication, stop scanning, call onStart, and
     * release the manager last.
     */
    public void release() {
        if (bleLockManager != null) {
            bleLockManager.cancelAuthentication();
            bleLockManager.stopScan();
            bleLockManager.onStart();
            bleLockManager.release();
        }
    }

    /**
     * A null serialNo reports every lock found. A non-null one reports only the lock whose serial
     * equals it exactly.
     */
    public void startScan(final String serialNo) {
        bleLockManager.scanBleLock(new ScanCallback() {
            @Override
            public void onDeviceFound(BleDevice bleDevice) {

                if (serialNo == null) {
                    if (view.isActive()) {
                        view.onDeviceFound(bleDevice);
                    }
                } else {
                    // A lock with a different serial is dropped without notice. getSerialNo() is
                    // dereferenced here, so each scanned device needs a serial when filtering.
                    if (!bleDevice.getSerialNo().equals(serialNo)) {
                        return;
                    }
                    if (view.isActive()) {
                        view.onDeviceFound(bleDevice);
                    }
                }
            }

            @Override
            public void onSuccess(Object entity) {
                // Success is reported as the end of the scan, not as a device being found.
                if (view.isActive()) {
                    view.onScanFinished();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.showMessage(errorPair.getDescription());
                }
            }
        }, 5);
    }

    @Override
    public void execute(Object... objects) {

    }

    public void stopScan() {
        if (bleLockManager != null) {
            bleLockManager.stopScan();
        }
    }

    /**
     * Authenticates with the scanned device's serial cipher. On success, registration and time
     * sync both start, keyed by the serial the lock reports and not the scanned one. On failure,
     * the error code is mapped to a message through BleError.
     */
    public void startConnect(final BleDevice device) {
        LogUtil.info("BluetoothLockAddSearchPresenter", "startConnectBleLock:" + device.getSerialNo());
        String serialCipher = device.getSerialCipher();
        ConnectAuthParam param = new ConnectAuthParam();
        param.setSerialCipher(serialCipher);
        param.setConnectMode(0);
        param.setTimeout(15);
        bleLockManager.connectAuth(param, new IConnectAuthListener() {
            @Override
            public void onConnectAuthResult(ConnectAuthResult result) {
                if (result.isSuccess()) {
                    // addBluetoothLock and syncTime run at the same time. Only syncTime tells the
                    // view it is done, so onAddFinished can arrive before the registration task
                    // ends.
                    addBluetoothLock(device, result.getLockSerialNo());
                    syncTime(result.getLockSerialNo());
                } else {
                    if (view.isActive()) {
                        view.showError(BleError.getInstance().getMessage(result.getErrorCode()));
                    }
                }
            }
        });
    }

    /**
     * Builds the request from the scanned device's serial, cipher, name and type ordinal, plus the
     * lock's reported serial and a constant 1. The task's success or failure is never passed to
     * the view.
     */
    private void addBluetoothLock(BleDevice device, String lockSerialNo) {
        AddBluetoothSmartLockTask addTask = new AddBluetoothSmartLockTask();
        AddBluetoothSmartLockTask.RequestValues param = new AddBluetoothSmartLockTask.RequestValues(
                device.getSerialNo(),
                device.getSerialCipher(),
                device.getDeviceName(),
                device.getDeviceType().ordinal(),
                lockSerialNo,
                1);
        TaskHandler.getInstance().executeAsync(addTask, param, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        });
    }

    /**
     * Two steps: associate the net box with the password, then poll the association step.
     * view.onVerified fires only after both succeed, and an error at either step shows its
     * description.
     */
    public void verifyPassword(String password) {
        bleLockManager.associateNetBox(password, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse entity) {
                onVerified();
            }

            @Override
            public void onError(ErrorPair pair) {
                if (view.isActive()) {
                    view.showError(pair.getDescription());
                }
            }
        });
    }

    private void onVerified() {
        bleLockManager.pollAssociationStep(new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse entity) {
                // Unlike the error branch, this call does not check view.isActive().
                view.onVerified();
            }

            @Override
            public void onError(ErrorPair pair) {
                if (view.isActive()) {
                    view.showError(pair.getDescription());
                }
            }
        });
    }

    /**
     * Turns the task outcome into a boolean for the view and drops the error details.
     */
    public void checkNetwork(String ssid) {
        TaskHandler.getInstance().executeAsync(checkNetworkTask, ssid, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {
                view.onNetworkChecked(false);
            }

            @Override
            public void onSuccess(Void aVoid) {
                view.onNetworkChecked(true);
            }
        });
    }

    public void cancelConnect() {
        bleLockManager.cancelAuthentication();
    }

    private void syncTime(String lockSerialNo) {
        // Converts milliseconds to whole seconds and casts to int. For example, 1,700,000,000,123
        // ms becomes 1,700,000,000 s.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        bleLockManager.setLockTime(currentTime, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse entity) {
                // onAddFinished is called on success and on failure, so the add flow finishes even
                // if the clock cannot be set.
                view.onAddFinished();
            }

            @Override
            public void onError(ErrorPair pair) {
                view.onAddFinished();
            }
        });
    }
}
