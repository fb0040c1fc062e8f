/*
 * Pairs the app with a Bluetooth lock. It creates the manager on the first call, registers an
 * authentication callback, and on success updates the stored lock record and sets the lock's
 * clock. After setting the clock it fetches the lock's ability set and finishes by calling
 * view.showError with the lock serial. A what=0 message is posted to the caller's Handler 1000 ms
 * after authentication starts. It is removed on authentication failure, on finish and in destroy.
 */
package hik.pm.business.smartlock.presenter.add;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockAbility;
import hik.pm.business.smartlock.ble.callback.AuthenticationCallback;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.model.entity.smartlock.BluetoothSmartLock;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.business.smartlock.model.task.smartlock.UpdateBluetoothLockInfoTask;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockMatchContract.IBluetoothLockMatchPresenter;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockMatchContract.IBluetoothLockMatchView;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

public class BluetoothLockMatchPresenter implements IBluetoothLockMatchPresenter {

    private IBluetoothLockMatchView view;
    private BleLockManager bleLockManager;
    /**
     * The constructor replaces this default with the caller's handler, so the timeout message
     * always goes to the caller's handler.
     */
    private Handler handler = new Handler();

    public BluetoothLockMatchPresenter(IBluetoothLockMatchView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void startMatch(final BleDevice device,
                           final String deviceId,
                           final String password,
                           final int userCount) {
        // The first call authenticates only after setup succeeds. Later calls reuse the manager
        // and authenticate at once. If setup fails, nothing is reported.
        if (bleLockManager == null) {
            bleLockManager = new BleLockManager(view.getContext());
            bleLockManager.setOnInitializeListener(new BleManager.OnInitializeListener() {
                @Override
                public void onInitialized() {
                    authenticate(device, deviceId, password, userCount);
                }

                @Override
                public void onInitializeFailed() {
                }
            });
        } else {
            authenticate(device, deviceId, password, userCount);
        }
    }

    /**
     * Posts what=0 to run 1000 ms later. removeMessages(0) elsewhere cancels it if it has not yet
     * been delivered.
     */
    private void sendTimeoutMessage() {
        Message message = handler.obtainMessage();
        message.what = 0;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Queues the timeout message first, then registers the callback that reports the
     * authentication outcome.
     */
    private void authenticate(final BleDevice device,
                              final String deviceId,
                              final String password,
                              final int userCount) {
        sendTimeoutMessage();
        bleLockManager.setAuthenticationCallback(new AuthenticationCallback() {

            @Override
            public void onSuccess(String userId) {
                // The userId from authentication is used as the lock serial number for both the
                // record update and the time sync.
                updateLockInfo(device, deviceId, userId, password, userCount);
                syncTime(userId, deviceId);
            }

            @Override
            public void onError(ErrorPair pair) {
                // Failure cancels the pending timeout before telling the view.
                handler.removeMessages(0);
                if (view.isActive()) {
                    view.onAuthFailed();
                }
            }
        });
    }

    private void updateLockInfo(BleDevice device,
                                final String deviceId,
                                final String lockSerialNo,
                                final String password,
                                final int userCount) {
        UpdateBluetoothLockInfoTask.RequestValues param = new UpdateBluetoothLockInfoTask.RequestValues(device, deviceId, lockSerialNo, password, userCount);
        UpdateBluetoothLockInfoTask task = new UpdateBluetoothLockInfoTask();
        TaskHandler.getInstance().executeAsync(task, param, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Reads the cached record for deviceId and dereferences it, so the lock must
                // already be in the manager. The fields are changed and the record is stored again
                // under the same id.
                BluetoothSmartLock lock = BluetoothSmartLockManager.getInstance().getSmartLock(deviceId);
                lock.setConnected(true);
                lock.setLockSerialNo(lockSerialNo);
                lock.setPassword(password);
                lock.setLockUserCount(userCount);
                BluetoothSmartLockManager.getInstance().putSmartLock(deviceId, lock);
            }

            @Override
            public void onError(ErrorPair errorPair) {

            }
        });

    }

    /**
     * Sets the clock in whole seconds since the epoch. Success and failure both go on to
     * fetchAbility, so sync errors never stop the flow.
     */
    private void syncTime(final String lockSerialNo, final String deviceId) {
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        bleLockManager.setLockTime(currentTime, new BleCallback<DeviceResponse>() {

            @Override
            public void onSuccess(DeviceResponse entity) {
                fetchAbility(deviceId, lockSerialNo);
            }

            @Override
            public void onError(ErrorPair pair) {
                fetchAbility(deviceId, lockSerialNo);
            }
        });
    }

    private void fetchAbility(final String deviceId, final String lockSerialNo) {
        LogUtil.info("蓝牙", "获取蓝牙锁能力集");
        // With an empty deviceId, putAbility would have no key, so the fetch is skipped and the
        // flow finishes at once.
        if (TextUtils.isEmpty(deviceId)) {
            finishWithError(lockSerialNo);
            return;
        }
        bleLockManager.getLockAbility(new BleCallback<BluetoothLockAbility>() {
            @Override
            public void onSuccess(BluetoothLockAbility entity) {
                LogUtil.info("蓝牙", "获取蓝牙锁能力集成功");
                BluetoothSmartLockManager.getInstance().putAbility(deviceId, entity);
                finishWithError(lockSerialNo);
            }

            @Override
            public void onError(ErrorPair pair) {
                LogUtil.error("蓝牙", "获取蓝牙锁能力集失败");
                finishWithError(lockSerialNo);
            }
        });
    }

    /**
     * Every finishing path ends here, whether the ability fetch succeeded, failed or was skipped.
     * The view gets the lock serial, not an error text.
     */
    private void finishWithError(String lockSerialNo) {
        if (view.isActive()) {
            view.showError(lockSerialNo);
        }
        // The timeout is removed even when the view is no longer active.
        handler.removeMessages(0);
    }

    /**
     * Always cancels the timeout. When a manager exists, it cancels authentication only while not
     * scanning, then calls onStop.
     */
    @Override
    public void destroy() {
        handler.removeMessages(0);
        if (bleLockManager == null) {
            return;
        }
        if (!bleLockManager.isScanning()) {
            bleLockManager.cancelAuthentication();
        }
        bleLockManager.onStop();
    }
}
