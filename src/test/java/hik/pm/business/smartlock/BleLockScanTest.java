/*
 * Exercises the lock scan and the service binding of BleLockManager, then a rematch from the lock
 * page. The first two tests bind a fresh BleService through GattLock.bindService and move the main
 * looper by hand, so each callback runs only when the test idles. The third test drives the lock
 * page through NetBoxLock's fixture while a GattLock plays the lock's side of the link. That test
 * answers the ability command with eight bytes, where the other suites answer with twelve.
 */
package hik.pm.business.smartlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.ScanCallback;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The lock scan as the add and detail screens start it: BleLockManager binds the BLE service, the
 * scan runs there until its timeout, and the end of the scan reaches the caller through the
 * controller's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BleLockScanTest {

    @Test
    public void scanEndsAfterItsTimeoutAndTellsTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test initialises Gaia with the application itself before it builds any manager.
        Gaia.init(app);
        // bindService closes the controller singleton and registers this new service for
        // bindService, so the manager's bind reaches this instance.
        BleService service = GattLock.bindService();
        // No GattLock is built here, and its constructor is what would otherwise enable the shadow
        // adapter, so the scan needs this line.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        BleLockManager manager = new BleLockManager(app);
        // Idling delivers the service connection from the manager's bind before the scan is asked
        // for.
        ShadowLooper.idleMainLooper();
        final List<BleDevice> found = new ArrayList<>();
        // A one-element array lets the anonymous callback set a flag that the test reads
        // afterwards.
        final boolean[] reported = {false};
        // The last argument is the scan timeout; advancing the looper by ten seconds below is
        // enough to end the scan.
        manager.scanBleLock(new ScanCallback() {
            @Override
            public void onDeviceFound(BleDevice device) {
                reported[0] = true;
                found.add(device);
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(ErrorPair errorPair) {
            }
        }, 10);
        // The scan start is posted to the main looper, so isScanning is true only after this idle.
        ShadowLooper.idleMainLooper();
        assertTrue(service.isScanning());

        // Moving the shadow clock ten seconds forward fires the timeout with no device advertised.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // no lock advertised: the scan stops and the caller gets the "stopped" report (no device)
        assertTrue(reported[0]);
        // onDeviceFound also serves as the stop report: it is called exactly once, and its
        // argument is null.
        assertEquals(1, found.size());
        assertNull(found.get(0));
        // Releases the manager's binding, which is the step the next test checks on its own.
        manager.release();
    }

    @Test
    public void releaseUnbindsTheBleService() {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        GattLock.bindService();
        BleLockManager manager = new BleLockManager(app);
        // The bind must complete before release, or there is no connection to unbind.
        ShadowLooper.idleMainLooper();

        manager.release();
        // The one unbound connection is the one the manager bound.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** The lock page's rematch: a lock answering its ability in a frame of another length still ends the match. */
    @Test
    @Config(application = Application.class)
    public void matchEndsWhenTheLockAbilityCannotBeRead() throws Exception {
        // This test has no @After, so the finally block below closes the fixture.
        NetBoxLock fixture = NetBoxLock.open("Q00000035", "L00000035", 3);
        try {
            NetBoxLock.putBleAbilities(3);
            SmartLockDetailActivity page = fixture.openLockPage();
            GattLock lock = new GattLock("00:11:22:33:44:99", fixture.ble);
            // BLE must be reported as present for the page to offer its Bluetooth switch.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            NetBoxLock.awaitBleSwitch(page);
            page.findViewById(R.id.bluetooth_open_close_layout).performClick();
            lock.advertise("L00000035");
            lock.acceptLink();
            // The paired authentication is refused, so the page offers to match the lock again.
            lock.answerPairedAuth(false);
            // The waiting condition is a dialog that has a right button; clicking that button
            // starts the match page for a result.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button) != null);
            ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
            BluetoothLockAddStepOpenActivity match = Robolectric.buildActivity(BluetoothLockAddStepOpenActivity.class,
                    shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
            // Opening the lock on the match page sends a new type-0 authentication, which this
            // test accepts.
            match.findViewById(R.id.opened_btn).performClick();
            lock.answerAuth(true);
            byte[] time = lock.command();
            // The time command (code 9) is answered with empty data.
            lock.answer(0, time, new byte[0]);
            byte[] ability = lock.command();
            assertEquals(26, ability[0]);
            // Eight bytes of 0x7F make up the ability data that the match still has to accept.
            lock.answer(0, ability, GattLock.bytes(8, 0x7F));
            ShadowDialog.getLatestDialog().dismiss(); // the success toast
            // The match page finishing shows that the match ended despite the shorter ability
            // frame.
            idleUntil(match::isFinishing);
            assertTrue(match.isFinishing());
        } finally {
            fixture.close();
        }
    }
}
