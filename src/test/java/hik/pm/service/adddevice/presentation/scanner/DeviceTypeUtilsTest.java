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
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;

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

    @Test
    public void aNetBoxStandsAsItsLocks() {
        CloudDevice box = device("Q00000003", "Box", 1);
        box.setType("DS-LN2S");
        NetBoxDeviceStore.getInstance().putSmartLockList("Q00000003",
                Arrays.asList(new SmartLockDevice("L00000001", true, "Front door")));

        DeviceTypeUtils.INSTANCE.saveDeviceList(Arrays.asList(box));

        List<DeviceEntity> list = AddDeviceManager.getInstance().getDeviceList();
        assertEquals(1, list.size());
        assertEquals("Q00000003", list.get(0).getDeviceSerial());
        assertEquals("L00000001", list.get(0).getSmartLockSerial());
        assertEquals("Front door", list.get(0).getDeviceName());
        assertEquals(DeviceCategory.SMART_LOCK, list.get(0).getCategory());
    }

    private static CloudDevice device(String serial, String name, int status) {
        CloudDevice device = new CloudDevice();
        device.setSerialNo(serial);
        device.setName(name);
        device.setStatus(status);
        return device;
    }
}
