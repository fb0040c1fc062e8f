/*
 * Android bound service that owns the BluetoothAdapter and a single BluetoothGatt, and reports
 * each event as a LocalBroadcastManager broadcast for a receiver in the same process. Scanning
 * runs in 500 ms windows that restart until the supplied ScanFilter accepts a device; that result
 * is broadcast once and scanning stops. Connecting reuses the existing GATT when the address
 * matches, otherwise opens a new one, and GATT callbacks from any other instance are ignored.
 * Writes and notification setup look up the service and characteristic by UUID and return false
 * when either is missing, so they need services to have been discovered. initialize must succeed
 * first, since scanning uses the adapter without a null check.
 */
package hik.pm.business.entrancecard.model.impl;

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

import hik.pm.business.entrancecard.model.BleDeviceInteractor;
import hik.pm.business.entrancecard.model.ScanFilter;
import hik.pm.business.entrancecard.model.SearchResult;
import hik.pm.business.entrancecard.support.ScanRecordCompat;
import hik.pm.tool.utils.LogUtil;

import java.util.List;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class BleService extends Service implements BleDeviceInteractor {

    private static final String TAG = "BleService";

    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the peripheral to send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Address of the last new connection; decides GATT reuse in connect and is used by the retry
     * after a failed connect. disconnect clears it.
     */
    private String deviceAddress;
    /**
     * Current GATT; every callback compares its gatt argument with this field to filter out stale
     * instances.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Set by this class only; it suppresses duplicate connected events and limits the reconnect
     * retry to attempts that never reached CONNECTED.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    private boolean scanning;
    /**
     * Once set, further scan results are dropped and the window timer stops restarting the scan;
     * each new window resets it.
     */
    private boolean deviceFound;

    /**
     * Bound to the main looper, so the scan-window timer runs there whatever thread starts the
     * scan.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private int scanCount = 0;

    /**
     * Ends a 500 ms window. If no device was accepted, it starts a new window at once. Scanning
     * therefore keeps cycling until a match, onUnbind, or the adapter being off, where
     * scanLeDevice returns without restarting.
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanning = false;
            if (!deviceFound)
                scanLeDevice(true);
        }
    };

    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Callbacks from an older GATT object are closed here, which releases instances
            // replaced by a later connect.
            if (bluetoothGatt != gatt) {
                LogUtil.warn(TAG, "---- not current gatt instance, status = " + status
                        + " newState = " + newState + "mBluetoothGatt = " + bluetoothGatt + "  gatt = " + gatt);
                gatt.close();
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A repeated connected event is ignored so the connected broadcast and service
                // discovery happen once per link.
                if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                    LogUtil.warn(TAG, "Ble already connected");
                    return;
                }

                connectionState = BluetoothProfile.STATE_CONNECTED;
                // Attempts to discover services after successful connection.
                sendBroadcast("com.dalsabex.cmp.business.ble.ACTION_GATT_CONNECTED");
                LogUtil.info(TAG, "Connected to GATT server. status = " + status);
                // Service discovery starts right after connecting; its result arrives in
                // onServicesDiscovered.
                LogUtil.info(TAG, "Attempting to start service discovery:" +
                        bluetoothGatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A status-133 disconnect before ever reaching CONNECTED triggers connect again
                // with the saved address, which reuses the same GATT. No disconnect is broadcast,
                // so the receiver keeps waiting on its timeout. Any other disconnect is broadcast.
                if (status == 133 && connectionState != BluetoothProfile.STATE_CONNECTED) {
                    LogUtil.error(TAG, "status 133 try  reconnecting");
                    connect(deviceAddress);
                } else {
                    connectionState = BluetoothProfile.STATE_DISCONNECTED;
                    LogUtil.info(TAG, "Disconnected from GATT server. status = " + status);
                    sendBroadcast("com.dalsabex.cmp.business.ble.ACTION_GATT_DISCONNECTED");
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (bluetoothGatt != gatt) {
                LogUtil.warn(TAG, "---- not current gatt instance discovered status = " + status
                        + "mBluetoothGatt = " + bluetoothGatt + "  gatt = " + gatt);
                return;
            }

            // Only success is broadcast; a failure is just logged, leaving the receiver's connect
            // timeout to report it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendBroadcast("com.dalsabex.cmp.business.ble.ACTION_GATT_SERVICES_DISCOVERED");
                LogUtil.debug(TAG, "Services Discovered");
            } else {
                LogUtil.warn(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            // Has no stale-instance check and broadcasts only on success.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastCharacteristic("com.dalsabex.cmp.business.ble.ACTION_DATA_READ", characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (bluetoothGatt != gatt) {
                LogUtil.warn(TAG, "---- not current gatt instance write status = " + status
                        + "mBluetoothGatt = " + bluetoothGatt + "  gatt = " + gatt);
                return;
            }

            // A successful write broadcast drives the receiver to write the next packet; a failed
            // write is only logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendBroadcast("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE");
            } else {
                LogUtil.warn(TAG, "onCharacteristicWrite: state = " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if (bluetoothGatt != gatt) {
                LogUtil.warn(TAG, "---- not current gatt instance change  mBluetoothGatt = " + bluetoothGatt + "  gatt = " + gatt);
                return;
            }

            // The characteristic value is read when the broadcast is built and sent as EXTRA_DATA.
            broadcastCharacteristic("com.dalsabex.cmp.business.ble.ACTION_DATA_CHANGED", characteristic);

        }
    };

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results arriving after acceptance but before scanning stops are dropped.
            if (deviceFound)
                return;

            ScanRecordCompat scanRecordCompat = ScanRecordCompat.parseFromBytes(scanRecord);

            // accept must run before getResult, because the filter caches the parsed result during
            // accept.
            if (scanFilter.accept(device, scanRecordCompat)) {
                SearchResult searchResult = scanFilter.getResult(scanRecordCompat);
                deviceFound = true;
                broadcastScanResult("com.dalsabex.cmp.business.ble.ACTION_DEVICE_SCANNING_STOPPED",
                        device.getAddress(), device.getName(), searchResult.getDeviceType().ordinal(),
                        searchResult.getData(), searchResult.getStatus());

                // Cancels the pending window timer so it cannot restart scanning, then stops the
                // scan.
                handler.removeCallbacks(stopScanRunnable);
                scanCount = 0;
                scanLeDevice(false);
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops an active scan and its timer so no window restarts after clients unbind.
        if (scanning) {
            handler.removeCallbacks(stopScanRunnable);
            scanLeDevice(false);
        }
        return super.onUnbind(intent);
    }


    /**
     * Lets in-process clients obtain this service instance directly.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    private ScanFilter scanFilter;

    /**
     * Returns false when the manager or adapter is unavailable; the manager is fetched once, the
     * adapter on every call.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                LogUtil.error(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.error(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    @Override
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            LogUtil.warn(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            LogUtil.debug(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtil.warn(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        LogUtil.debug(TAG, "Trying to create a new connection.");
        deviceAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    /**
     * Clears the address so the next connect opens a new GATT. The GATT itself stays until
     * close(), so its disconnect callback still matches bluetoothGatt and is broadcast.
     */
    @Override
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            LogUtil.warn(TAG, "蓝牙未初始化或资源已经释放");
            return;
        }

        deviceAddress = null;
        bluetoothGatt.disconnect();
    }

    /**
     * After this, writes and enableNotification return false and callbacks from the old GATT count
     * as stale.
     */
    @Override
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    //广播
    private void sendBroadcast(final String action) {
        final Intent intent = new Intent(action);
        // Intent carries only the action; delivery stays inside this app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent  intent = new Intent(action);
        intent.putExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA", characteristic.getValue());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Device type travels as an enum ordinal, which the receiver maps back.
     */
    private void broadcastScanResult(String action,String address, String deviceName, int deviceType, byte[] data, int type) {
        Intent intent = new Intent(action);
        intent.putExtra("com.dalsabex.cmp.business.ble.EXTRA_ADDRESS", address);
        intent.putExtra("com.dalsabex.cmp.business.ble.EXTRA_NAME", deviceName);
        intent.putExtra("com.dalsabex.cmp.business.ble.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA_RANDOM", data);
        intent.putExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA_RETURN_TYPE", type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The filter must be stored before the first window, since leScanCallback uses it without a
     * null check.
     */
    @Override
    public void startScan(ScanFilter scanFilter) {

        scanCount = 0;
        this.scanFilter = scanFilter;
        scanLeDevice(true);
    }


    /**
     * Returns false when the adapter, GATT, service or characteristic is missing; otherwise
     * returns whether the write was queued. Completion arrives later in onCharacteristicWrite.
     */
    @Override
    public boolean writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value) {
        boolean ret = true;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            LogUtil.warn(TAG, "BluetoothAdapter not initialized or resource has released");
            return false;
        }
        BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
        if (service == null) {
            return false;
        }

        // 找到对应UUID的Characteristic。
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        ret &= bluetoothGatt.writeCharacteristic(characteristic);
        return ret;
    }

    @Override
    public boolean enableNotification(UUID serviceUUID, UUID characteristicUUID) {

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            LogUtil.warn(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            return false;
        }
        boolean ret;
        // Enables notifications locally, then writes ENABLE_NOTIFICATION_VALUE to the client
        // configuration descriptor. The result is true only if all of these calls return true.
        ret = bluetoothGatt.setCharacteristicNotification(characteristic, true);
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        for (BluetoothGattDescriptor descriptor : descriptors) {
            if (!CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                continue;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            ret &= bluetoothGatt.writeDescriptor(descriptor);
        }

        return ret;
    }


    private void scanLeDevice(boolean enable) {
        // Does nothing while the adapter is disabled, for stopping as well as starting.
        if (!bluetoothAdapter.isEnabled()) {
            return;
        }

        LogUtil.debug(TAG, "scanLeDevice: start " + enable);

        if (enable) {
            // The stop timer is posted before the scan starts, so each window ends after 500 ms.
            scanning = true;
            deviceFound = false;
            //500毫秒后停止扫描，未找到设备则重新扫描
            handler.postDelayed(stopScanRunnable, 500);
            bluetoothAdapter.startLeScan(leScanCallback);

        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanning = false;
        }
    }
}
