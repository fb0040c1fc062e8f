package hik.pm.service.adddevice.presentation.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.external.AddDeviceManager;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.cloud.device.model.CloudDevice;

/** The device list that Flutter hands over fills the add-device manager (channel update_device_list). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTypeUtilsTest {

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void devicesStandUnderTheirSerialAndName() {
        CloudDevice online = device("Q00000001", "Hall", 1);
        CloudDevice offline = device("Q00000002", "Yard", 2);

        DeviceTypeUtils.INSTANCE.saveDeviceList(Arrays.asList(online, offline));

        List<DeviceEntity> list = AddDeviceManager.getInstance().getDeviceList();
        assertEquals(2, list.size());
        assertEquals("Q00000001", list.get(0).getDeviceSerial());
        assertEquals("Hall", list.get(0).getDeviceName());
        assertTrue(list.get(0).isOnline());
        assertFalse(list.get(1).isOnline());
    }

    private static CloudDevice device(String serial, String name, int status) {
        CloudDevice device = new CloudDevice();
        device.setSerialNo(serial);
        device.setName(name);
        device.setStatus(status);
        return device;
    }
}
