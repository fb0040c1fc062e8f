package hik.pm.business.smartlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.OnBleOpenListener;
import hik.pm.business.smartlock.ble.core.impl.BleController;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.error.BleError;
import hik.pm.business.smartlock.ble.util.EncryptUtil;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.GaiaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The entrance card's smart-lock branch: `bluetoothLockOpenDoor` through Gaia connects to the lock,
 * authenticates and sends the open command (6061); the registered OnBleOpenListener hears the
 * outcome. The lock answers at the GATT level (Robolectric's Bluetooth shadows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleOpenDoorTest {
    private static final String MAC = "00:11:22:33:44:55";
    private static final UUID SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");

    private final List<String> heard = new ArrayList<>();

    private ShadowBluetoothGatt lock;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private byte[] key;
    private byte[] nextIv;

    @Test
    public void openDoorReachesTheLockAndTheListener() throws Exception {
        openUntilTheCommand();
        send(EncryptUtil.encrypt(key, nextIv, new byte[]{0, (byte) 0xAD, 0x17}));
        idleUntil(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("success"), heard);
    }

    @Test
    public void lockRefusingTheCommandIsReportedWithItsError() throws Exception {
        openUntilTheCommand();
        send(EncryptUtil.encrypt(key, nextIv, new byte[]{4, (byte) 0xAD, 0x17})); // no permission
        idleUntil(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("result false"), heard);
        assertEquals(BleError.getInstance().getErrorPair(7).getErrorCode(), GaiaError.getCurrentError().getErrorCode());
    }

    /** Opens through Gaia as the entrance card does; the lock answers up to the open command. */
    private void openUntilTheCommand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        BleController.getInstance().close(); // the controller outlives a test: bind this test's service
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(null));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ISmartLockApi api = Gaia.getApi(ISmartLockApi.class);
        api.setOnBleOpenListener(new OnBleOpenListener() {
            @Override
            public void onOpenResult(boolean status) {
                heard.add("result " + status);
            }

            @Override
            public void onOpenSuccess() {
                heard.add("success");
            }
        });

        api.bluetoothLockOpenDoor(app, MAC, "L8");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        idleUntil(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        Thread.sleep(300); // the task thread keeps the link it just opened
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        lock = Shadow.extract(gatt);
        BluetoothGattService gattService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(
                UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
                UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        gattService.addCharacteristic(notify);
        gattService.addCharacteristic(write);
        lock.addDiscoverableService(gattService);
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();

        // challenge: IV, random, loop count; the app answers with its auth packet (type 0: random, AES key)
        byte[] iv = bytes(16, 1);
        byte[] random = bytes(16, 2);
        send(concat(iv, random, new byte[]{1}));
        idleUntil(() -> lock.getLatestWrittenBytes() != null);
        byte[] aesKey = Arrays.copyOfRange(lock.getLatestWrittenBytes(), 17, 33);

        // accepted: next IV and the lock's MAC, then the session key encrypts the open command
        nextIv = bytes(16, 3);
        byte[] authPacket = lock.getLatestWrittenBytes();
        send(EncryptUtil.encrypt(aesKey, iv, concat(new byte[]{1}, nextIv, bytes(6, 4))));
        idleUntil(() -> lock.getLatestWrittenBytes() != authPacket);
        AuthenticateInfo session = new AuthenticateInfo();
        session.setAesKey(aesKey);
        session.setRandom(random);
        key = EncryptUtil.deriveKey(session);
        byte[] command = EncryptUtil.decrypt(key, nextIv, lock.getLatestWrittenBytes());
        assertArrayEquals(new byte[]{(byte) 0xAD, 0x17}, Arrays.copyOf(command, 2)); // 6061, little-endian
    }

    private void send(byte[] data) {
        notify.setValue(data);
        lock.getGattCallback().onCharacteristicChanged(gatt, notify);
        ShadowLooper.idleMainLooper();
    }

    /** The link runs on task threads, its broadcasts and results on the main looper. */
    private static byte[] bytes(int length, int value) {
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
