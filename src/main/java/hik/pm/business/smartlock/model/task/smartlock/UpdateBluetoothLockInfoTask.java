/*
 * Puts a new lock entry into the shared BluetoothSmartLockManager under the device id when none
 * exists there, then reports success.
 */
package hik.pm.business.smartlock.model.task.smartlock;

import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.model.entity.smartlock.BluetoothSmartLock;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * Makes sure a matched Bluetooth lock is kept under its device id, so that its caller can record
 * the connection, lock serial, password and user count on it.
 */
public class UpdateBluetoothLockInfoTask extends BaseTask<UpdateBluetoothLockInfoTask.RequestValues, Boolean, ErrorPair> {

    @Override
    protected void onExecute(RequestValues values) {
        BluetoothSmartLockManager manager = BluetoothSmartLockManager.getInstance();
        // Only a missing entry is created. An existing lock is left as it is, so a new
        // lockSerialNo does not reach it through this task.
        if (manager.getSmartLock(values.deviceId) == null) {
            BluetoothSmartLock lock = new BluetoothSmartLock();
            lock.setDeviceId(values.deviceId);
            lock.setLockSerialNo(values.lockSerialNo);
            // The lock is stored under the same deviceId it was looked up by, so running this task
            // again finds it and creates nothing.
            manager.putSmartLock(values.deviceId, lock);
        }
        // Success is reported whether or not a lock was created.
        getCallback().onSuccess(true);
    }

    public static class RequestValues {
        private final BleDevice device;
        private final String deviceId;
        private final String lockSerialNo;
        private final String password;
        private final int userCount;

        public RequestValues(BleDevice device, String deviceId, String lockSerialNo, String password, int userCount) {
            this.device = device;
            this.deviceId = deviceId;
            this.lockSerialNo = lockSerialNo;
            this.password = password;
            this.userCount = userCount;
        }
    }
}
