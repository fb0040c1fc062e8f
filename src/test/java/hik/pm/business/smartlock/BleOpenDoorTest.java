/*
 * Drives the lock-open path of ISmartLockApi against a GattLock and records which listener
 * callbacks fire. Both tests use openUntilTheCommand, which binds a fresh service, registers the
 * listener, starts the open and answers the link and authentication up to the open command. Each
 * test then answers that command with its own status and checks what the listener heard.
 */
package hik.pm.business.smartlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.OnBleOpenListener;
import hik.pm.business.smartlock.ble.error.BleError;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.GaiaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The entrance card's smart-lock branch: `bluetoothLockOpenDoor` through Gaia connects to the lock,
 * authenticates and sends the open command (6061); the registered OnBleOpenListener hears the
 * outcome. The lock answers at the GATT level ({@link GattLock}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleOpenDoorTest {
    private static final String MAC = "00:11:22:33:44:55";

    /**
     * Each listener call appends one entry, either "success" or "result <status>", so the order
     * and count of calls can be checked.
     */
    private final List<String> heard = new ArrayList<>();
    private GattLock lock;
    /**
     * Holds the decrypted open command so that the answer can echo its code.
     */
    private byte[] command;

    @Test
    public void openDoorReachesTheLockAndTheListener() throws Exception {
        openUntilTheCommand();
        lock.answer(0, command, new byte[0]);
        idleUntil(() -> !heard.isEmpty());
        // A status of 0 leads only to onOpenSuccess; onOpenResult is not called.
        assertEquals(Arrays.asList("success"), heard);
    }

    @Test
    public void lockRefusingTheCommandIsReportedWithItsError() throws Exception {
        openUntilTheCommand();
        lock.answer(4, command, new byte[0]); // no permission
        idleUntil(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("result false"), heard);
        // The lock's status 4 becomes the error pair at key 7 of BleError, stored as Gaia's
        // current error.
        assertEquals(BleError.getInstance().getErrorPair(7).getErrorCode(), GaiaError.getCurrentError().getErrorCode());
    }

    /** Opens through Gaia as the entrance card does; the lock answers up to the open command. */
    private void openUntilTheCommand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        // Every test binds its own service, because bindService closes the controller left from an
        // earlier test.
        lock = new GattLock(MAC, GattLock.bindService());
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

        // No advertisement is sent; the open proceeds from the MAC alone, and acceptLink then
        // waits for the link it opens.
        api.bluetoothLockOpenDoor(app, MAC, "L8");
        lock.acceptLink();
        lock.answerAuth(true);
        command = lock.command();
        // 6061 is 0x17AD, and 23 × 256 + 173 = 6061, so the low byte 0xAD comes first and 0x17
        // follows.
        assertArrayEquals(new byte[]{(byte) 0xAD, 0x17}, Arrays.copyOf(command, 2)); // 6061, little-endian
    }
}
