/*
 * Records a lock that has just been authenticated in the shared BluetoothSmartLockManager, under
 * its advertised serial number. It reuses the entry already held for that serial if there is one,
 * sets the id, the lock serial and the connected flag, stores it back, and reports success.
 */
package hik.pm.business.smartlock.model.task.smartlock;

import hik.pm.business.smartlock.model.entity.smartlock.BluetoothSmartLock;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * Keeps a Bluetooth lock that has just been connected and authenticated, under the serial number
 * it advertises, with the lock serial its authentication reported.
 */
public class AddBluetoothSmartLockTask extends BaseTask<AddBluetoothSmartLockTask.RequestValues, Boolean, ErrorPair> {

    @Override
    protected void onExecute(RequestValues values) {
        BluetoothSmartLockManager manager = BluetoothSmartLockManager.getInstance();
        // Reusing the existing object keeps any other state already set on it; only the three
        // fields below are overwritten.
        BluetoothSmartLock lock = manager.getSmartLock(values.serialNo);
        if (lock == null) {
            lock = new BluetoothSmartLock();
        }
        lock.setDeviceId(values.serialNo);
        lock.setLockSerialNo(values.lockSerialNo);
        // Only status 1 marks the lock as connected; every other value marks it disconnected.
        lock.setConnected(values.status == 1);
        // Stored under the same serial used for the lookup, so the entry is replaced and never
        // duplicated.
        manager.putSmartLock(values.serialNo, lock);
        // No path reports an error; the callback always receives true.
        getCallback().onSuccess(true);
    }

    public static class RequestValues {
        private final String serialNo;
        private final String serialCipher;
        private final String deviceName;
        private final int deviceType;
        private final String lockSerialNo;
        private final int status;

        public RequestValues(String serialNo, String serialCipher, String deviceName, int deviceType,
                             String lockSerialNo, int status) {
            this.serialNo = serialNo;
            this.serialCipher = serialCipher;
            this.deviceName = deviceName;
            this.deviceType = deviceType;
            this.lockSerialNo = lockSerialNo;
            this.status = status;
        }
    }
}
