/*
 * Runs Bluetooth LE work behind IBleDeviceInteractor for clients that bind through LocalBinder:
 * filtered scanning, one GATT connection at a time, notification setup and characteristic writes.
 * Every outcome leaves as a LocalBroadcastManager intent whose action is the ACTION prefix plus a
 * name, with found devices, RSSI and notified bytes as extras. Scan, connect and write timeouts
 * are main-looper Runnables posted in seconds and removed when the awaited event arrives.
 * bluetoothGatt and connectionState are the shared state; closeGatt resets both, and callbacks
 * from any other GATT object are ignored.
 */
package hik.pm.business.smartlock.ble.core.impl;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.business.entrancecard.support.ScanRecordCompat;
import hik.pm.business.smartlock.ble.core.IBleDeviceInteractor;
import hik.pm.business.smartlock.ble.core.IScanFilter;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.tool.utils.LogUtil;

import java.util.UUID;

/**
 * The GATT side of the smart-lock BLE layer: scans, connects, writes and receives notifications,
 * and reports each event to BleController as a local broadcast
 * ("com.dalsabex.cmp.business.ble.ACTION_*"). BleManager binds it; timeouts are in seconds.
 */
public class BleService extends Service implements IBleDeviceInteractor {
    private static final String TAG = "SmartLockBleService";
    private static final String ACTION = "com.dalsabex.cmp.business.ble.";
    /**
     * enableNotify writes ENABLE_NOTIFICATION_VALUE to the descriptor whose UUID matches this, so
     * the remote side starts sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    /**
     * connect sets this to CONNECTING and the GATT callback sets it to CONNECTED. Only closeGatt
     * sets it back to DISCONNECTED. disconnect and the connect timeout read it to tell a live link
     * from a pending one.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    private boolean scanning;
    private IScanFilter scanFilter;
    /**
     * A main-looper handler, so the timeout Runnables run on the UI thread and removeCallbacks
     * with the same instance cancels them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new LocalBinder();

    /**
     * Each timeout is one fixed Runnable instance, so removeCallbacks clears every pending post of
     * that timeout.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // If a callback reached CONNECTED before the delay ran out, the link is left alone;
            // otherwise the pending GATT is closed and a failure is broadcast.
            if (connectionState != BluetoothProfile.STATE_CONNECTED) {
                closeGatt();
                sendBroadcast(ACTION + "ACTION_GATT_CONNECT_FAIL");
            }
        }
    };

    private final Runnable writeTimeout = new Runnable() {
        @Override
        public void run() {
            // Fires only if neither a successful write callback nor a notification removed it
            // first.
            sendBroadcast(ACTION + "ACTION_DATA_WRITE_TIMEOUT");
        }
    };

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding ends any scan and drops the connection.
        stopScan();
        disconnect();
        return super.onUnbind(intent);
    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Read once, so a concurrent startScan cannot swap the filter between the match and
            // getBleDevice.
            IScanFilter filter = scanFilter;
            ScanRecordCompat record = ScanRecordCompat.parseFromBytes(scanRecord);
            // Results are dropped before the filter is asked if there is no filter, the record
            // cannot be parsed, or the manufacturer data is missing or empty.
            if (filter == null || record == null || record.getManufacturerSpecificData() == null
                    || record.getManufacturerSpecificData().size() == 0 || !filter.matches(device, record)) {
                return;
            }
            // The device object comes from the filter that just matched; only this advertisement's
            // RSSI is added before it is broadcast as a Parcelable extra.
            BleDevice bleDevice = filter.getBleDevice();
            bleDevice.setRssi(rssi);
            Intent intent = new Intent(ACTION + "ACTION_LE_SCANNING_RESULT");
            intent.putExtra(ACTION + "EXTRA_DATA_DEVICE", bleDevice);
            LocalBroadcastManager.getInstance(BleService.this).sendBroadcast(intent);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A callback from a GATT object that is no longer current, because it was closed or
            // replaced by a later connect, is closed and ignored so it cannot change this
            // connection's state.
            if (gatt != bluetoothGatt) {
                gatt.close();
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                handler.removeCallbacks(connectTimeout);
                connectionState = BluetoothProfile.STATE_CONNECTED;
                sendBroadcast(ACTION + "ACTION_GATT_CONNECTED");
                // Service discovery starts right after the connect, and its result arrives in
                // onServicesDiscovered.
                LogUtil.info(TAG, "discover services: " + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Captured before closeGatt resets the state. Losing a link that had connected
                // broadcasts DISCONNECTED, while losing a pending connect counts as CONNECT_FAIL.
                boolean wasConnected = connectionState == BluetoothProfile.STATE_CONNECTED;
                handler.removeCallbacks(connectTimeout);
                closeGatt();
                sendBroadcast(ACTION + (wasConnected ? "ACTION_GATT_DISCONNECTED" : "ACTION_GATT_CONNECT_FAIL"));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt == bluetoothGatt && status == BluetoothGatt.GATT_SUCCESS) {
                sendBroadcast(ACTION + "ACTION_GATT_SERVICES_DISCOVERED");
                // RSSI is read once services are known; the reading arrives in onReadRemoteRssi.
                gatt.readRemoteRssi();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (gatt == bluetoothGatt && status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent(ACTION + "ACTION_GATT_RSSI_READ");
                intent.putExtra(ACTION + "EXTRA_DATA_RSSI", rssi);
                LocalBroadcastManager.getInstance(BleService.this).sendBroadcast(intent);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (gatt == bluetoothGatt && status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful write cancels the timeout; with any other status the timeout
                // keeps running.
                handler.removeCallbacks(writeTimeout);
                sendBroadcast(ACTION + "ACTION_DATA_WRITE");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (gatt != bluetoothGatt) {
                return;
            }
            // Any notification counts as a reply to a pending write and cancels its timeout; the
            // value bytes go out as the EXTRA_DATA extra.
            handler.removeCallbacks(writeTimeout);
            Intent intent = new Intent(ACTION + "ACTION_DATA_CHANGED");
            intent.putExtra(ACTION + "EXTRA_DATA", characteristic.getValue());
            LocalBroadcastManager.getInstance(BleService.this).sendBroadcast(intent);
        }
    };

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void startScan(IScanFilter filter, int scanTimeout) {
        // With no adapter or with Bluetooth off, nothing starts and STOPPED is broadcast at once,
        // so listeners still see the scan end.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            sendBroadcast(ACTION + "ACTION_LE_SCANNING_STOPPED");
            return;
        }
        this.scanFilter = filter;
        scanning = true;
        bluetoothAdapter.startLeScan(leScanCallback);
        // A timeout of zero or less scans until stopScan is called; a timeout of 10 posts stopScan
        // for 10000 ms later.
        if (scanTimeout > 0) {
            handler.postDelayed(this.scanTimeout, scanTimeout * 1000L);
        }
    }

    @Override
    public void stopScan() {
        // The timeout is removed even when no scan runs, so a stale one cannot fire later.
        handler.removeCallbacks(scanTimeout);
        // Repeated calls broadcast STOPPED only once per scan.
        if (!scanning) {
            return;
        }
        scanning = false;
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        sendBroadcast(ACTION + "ACTION_LE_SCANNING_STOPPED");
    }

    @Override
    public boolean connect(String remoteAddress, int timeout) {
        if (bluetoothAdapter == null || remoteAddress == null) {
            LogUtil.warn(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Any earlier GATT is closed first, so its late callbacks fail the identity check in
        // gattCallback.
        closeGatt();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(remoteAddress);
        if (device == null) {
            return false;
        }
        connectionState = BluetoothProfile.STATE_CONNECTING;
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        if (timeout > 0) {
            handler.postDelayed(connectTimeout, timeout * 1000L);
        }
        // True only means connectGatt returned an object; the real outcome arrives as a broadcast.
        // A timeout of 5 posts connectTimeout for 5000 ms later.
        return bluetoothGatt != null;
    }

    @Override
    public void disconnect() {
        handler.removeCallbacks(connectTimeout);
        handler.removeCallbacks(writeTimeout);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
        // While connected, the GATT stays open until the DISCONNECTED callback closes it and
        // broadcasts. A pending or idle connection is closed here at once; its later callback then
        // fails the identity check, so no broadcast follows.
        if (connectionState != BluetoothProfile.STATE_CONNECTED) {
            closeGatt();
        }
    }

    @Override
    public boolean enableNotify(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        // Returns false when the service or characteristic is not found. Otherwise the result is
        // true only if the local notification switch and every matching descriptor write were
        // accepted.
        boolean ret = bluetoothGatt.setCharacteristicNotification(characteristic, true);
        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            if (!CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                continue;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // &= keeps any earlier false.
            ret &= bluetoothGatt.writeDescriptor(descriptor);
        }
        return ret;
    }

    /** A timeout below zero leaves the write without one. */
    @Override
    public boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] data, int timeout) {
        // Copied to a local, so the null check and the write use the same object.
        BluetoothGatt gatt = bluetoothGatt;
        BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null || gatt == null) {
            return false;
        }
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic)) {
            return false;
        }
        // Only an accepted write replaces the pending timeout; a rejected write returns false
        // above and leaves any earlier timeout as it was. A timeout of 3 posts writeTimeout for
        // 3000 ms later.
        handler.removeCallbacks(writeTimeout);
        if (timeout > 0) {
            handler.postDelayed(writeTimeout, timeout * 1000L);
        }
        return true;
    }

    /**
     * Returns null when there is no GATT, when the service is not among those discovered, or when
     * the service lacks the characteristic.
     */
    private BluetoothGattCharacteristic characteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    private void closeGatt() {
        // The state is reset even when no GATT is open, so a later connect starts from
        // DISCONNECTED.
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Delivers only within this app's process through LocalBroadcastManager, and the action is the
     * only content.
     */
    private void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }
}
