package hik.pm.business.smartlock;

import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;

import hik.pm.business.smartlock.ble.constant.BleConstant;
import hik.pm.business.smartlock.ble.core.impl.BleController;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.util.EncryptUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

/**
 * A BLE smart lock answering at the GATT level through Robolectric's Bluetooth shadows, framed as
 * DataEncapsulater says: it advertises to the running scan, takes the link the app's BLE service
 * opens, sends its challenge, answers authentication (accepted: the session key and next IV) and
 * reads and answers the encrypted commands.
 */
public final class GattLock {
    private static final UUID SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");

    private final String mac;
    private final BleService service;
    private ShadowBluetoothGatt lock;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private byte[] iv = bytes(16, 1);
    private byte[] key;
    private byte[] seen;

    GattLock(String mac, BleService service) {
        this.mac = mac;
        this.service = service;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The app's BLE service, bound as BleManager binds it (the controller outlives a test: it binds anew). */
    public static BleService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        BleController.getInstance().close();
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(null));
        return service;
    }

    /** Advertises as an L8 lock with this serial number to the scan the app runs. */
    void advertise(String serial) throws InterruptedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        idleUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        byte[] data = concat(new byte[]{(byte) BleConstant.BleDeviceType.BLUETOOTH_LOCK_L8.ordinal()},
                Arrays.copyOf(serial.getBytes(), 16), bytes(4, 9));
        byte[] record = concat(new byte[]{(byte) (data.length + 3), (byte) 0xFF, 1, 0}, data);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(adapter.getRemoteDevice(mac), -50, record);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Takes the link the service opens on a task thread and sends the challenge (IV, random, loop count). */
    void acceptLink() throws Exception {
        Field opened = BleService.class.getDeclaredField("bluetoothGatt");
        opened.setAccessible(true);
        BluetoothGatt before = gatt;
        idleUntil(() -> {
            try {
                return opened.get(service) != null && opened.get(service) != before; // the link the task thread just opened
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        gatt = (BluetoothGatt) opened.get(service);
        lock = Shadow.extract(gatt);
        BluetoothGattService gattService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(
                UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        gattService.addCharacteristic(notify);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(
                UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        lock.addDiscoverableService(gattService);
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
        send(concat(iv, bytes(16, 2), new byte[]{1}));
    }

    /**
     * Answers the app's next authentication packet (type 0: random, AES key) with the verdict and
     * the next IV, encrypted with the packet's AES key; accepted, commands go under the session key.
     * Returns the packet.
     */
    byte[] answerAuth(boolean accepted) throws InterruptedException {
        byte[] packet = written();
        reply(Arrays.copyOfRange(packet, 1, 33), accepted);
        return packet;
    }

    /**
     * Answers a paired app's authentication (type 1: random and AES key encrypted with the auth key
     * and the challenge IV; the lock page sends its scan's auth key, which no advertisement gives,
     * so the key is empty). Returns the packet.
     */
    byte[] answerPairedAuth(boolean accepted) throws InterruptedException {
        byte[] packet = written();
        reply(EncryptUtil.decrypt(new byte[0], iv, Arrays.copyOfRange(packet, 1, packet.length)), accepted);
        return packet;
    }

    private void reply(byte[] body, boolean accepted) {
        byte[] aesKey = Arrays.copyOfRange(body, 16, 32);
        byte[] nextIv = bytes(16, accepted ? 3 : 5);
        byte[] reply = EncryptUtil.encrypt(aesKey, iv, concat(new byte[]{(byte) (accepted ? 1 : 0)}, nextIv, bytes(6, 4)));
        iv = nextIv;
        if (accepted) {
            AuthenticateInfo session = new AuthenticateInfo();
            session.setAesKey(aesKey);
            session.setRandom(Arrays.copyOfRange(body, 0, 16));
            key = EncryptUtil.deriveKey(session);
        }
        send(reply);
    }

    /** The lock drops the link. */
    void drop() {
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        ShadowLooper.idleMainLooper();
    }

    /** The app's next command frame, decrypted: code (2, little-endian), sync flag, length (2), content. */
    byte[] command() throws InterruptedException {
        return EncryptUtil.decrypt(key, iv, written());
    }

    /** Answers a command: status (0 is success), the command's code, data. */
    void answer(int status, byte[] command, byte[] data) {
        send(EncryptUtil.encrypt(key, iv, concat(new byte[]{(byte) status}, Arrays.copyOf(command, 2), data)));
    }

    private byte[] written() throws InterruptedException {
        idleUntil(() -> lock.getLatestWrittenBytes() != null && lock.getLatestWrittenBytes() != seen);
        seen = lock.getLatestWrittenBytes();
        return seen;
    }

    private void send(byte[] data) {
        notify.setValue(data);
        lock.getGattCallback().onCharacteristicChanged(gatt, notify);
        ShadowLooper.idleMainLooper();
    }

    static byte[] bytes(int length, int value) {
        byte[] b = new byte[length];
        Arrays.fill(b, (byte) value);
        return b;
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, i, p.length);
            i += p.length;
        }
        return out;
    }
}
