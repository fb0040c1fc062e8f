package hik.pm.service.cb.network.business.sadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** SADP activation of the device found on the LAN (the SADP and device stand-ins). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveDeviceBusinessTest {
    private final StandInDevice device = StandInDevice.get();
    private Boolean result;
    private String error;

    private final ActiveDeviceBusiness business = new ActiveDeviceBusiness() {
        @Override
        public void onError(String errorMessage) {
            error = errorMessage;
        }

        @Override
        public void onActivationResult(boolean activated) {
            result = activated;
        }
    };

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        device.reset();
        device.activated = false;
        SADPDeviceRepository.getInstance().stopSadp();
    }

    @After
    public void tearDown() {
        SADPDeviceRepository.getInstance().stopSadp();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void searchFindsTheDeviceAndActivatesIt() {
        business.startActivation("Abcd12345", device.serialNo);

        assertEquals(error, Boolean.TRUE, result);
        assertTrue(device.activated);
        assertEquals("Abcd12345", device.password);
    }

    @Test
    public void tooSimplePasswordIsRefusedWithItsMessage() {
        business.startActivation("abc", device.serialNo);

        assertEquals(Boolean.FALSE, result);
        assertNotNull(error);
        assertFalse(device.activated);
    }
}
