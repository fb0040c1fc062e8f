package hik.pm.business.smartlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;

import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.ScanCallback;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Gaia.init(app);
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(null));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        BleLockManager manager = new BleLockManager(app);
        ShadowLooper.idleMainLooper();
        final List<BleDevice> found = new ArrayList<>();
        final boolean[] reported = {false};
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
        ShadowLooper.idleMainLooper();
        assertTrue(service.isScanning());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // no lock advertised: the scan stops and the caller gets the "stopped" report (no device)
        assertTrue(reported[0]);
        assertEquals(1, found.size());
        assertNull(found.get(0));
        manager.release();
    }

    @Test
    public void releaseUnbindsTheBleService() {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        GattLock.bindService();
        BleLockManager manager = new BleLockManager(app);
        ShadowLooper.idleMainLooper();

        manager.release();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
