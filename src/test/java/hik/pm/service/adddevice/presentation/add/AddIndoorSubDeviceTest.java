package hik.pm.service.adddevice.presentation.add;

import android.app.Application;
import android.os.Looper;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import hik.pm.frame.gaia.core.Gaia;
import standin.cloud.StandInClouds;
import hik.pm.service.adddevice.presentation.Event;
import hik.pm.service.adddevice.presentation.Resource;
import hik.pm.service.adddevice.presentation.Status;
import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sub-devices added under an indoor station (the station reached over the LAN, device stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddIndoorSubDeviceTest {
    private static final String STATION = "Q10000041";
    private IndoorDevice station;

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        // the add page's request view model builds its cloud requests on creation; none is sent here
        StandInClouds.signedOut();
        StandInDevice.get().reset();
        CompatDelegateKtKt.registerPropertyDelegate();
        CloudDevice cloud = new CloudDevice();
        cloud.setSerialNo(STATION);
        cloud.setCategoryRaw("VIS");
        station = new IndoorDevice();
        station.setDeviceSerial(STATION);
        station.setEzvizDevice(cloud);
        DirectConnectDevice direct = new DirectConnectDevice();
        direct.setIp("127.0.0.1");
        direct.setPort(8000);
        direct.setUsername("admin");
        direct.setPassword("");
        station.setDirectConnectDevice(direct);
        station.setRType(EntityDevice.RType.IP);
        station.setEncodeType("UTF-8");
        IndoorDeviceStore.getInstance().addDevices(Collections.singletonList(station));
    }

    @After
    public void tearDown() {
        IndoorDeviceStore.getInstance().removeDevice(station);
    }

    /** The lock form: the picked station is asked to pair a lock under the given name. */
    @Test
    public void lockIsPairedOnThePickedStation() throws Exception {
        DeviceAddRequestViewModel viewModel = new DeviceAddRequestViewModel();

        viewModel.addSmartLock(STATION, "Front lock");
        Resource<Boolean> added = null;
        Event<Resource<Boolean>> seen = null;
        long end = System.currentTimeMillis() + 5000;
        while (added == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Event<Resource<Boolean>> event = viewModel.getAddResult().getValue();
            Resource<Boolean> resource = event == null || event == seen ? null : event.getContentIfNotHandled();
            seen = event;
            if (resource != null && (resource.getStatus() == Status.ERROR || resource.getData() != null)) {
                added = resource;
            }
            Thread.sleep(20);
        }

        String pair = StandInDevice.get().body("/ISAPI/VideoIntercom/SmartLock/0/addSmartLock");
        assertTrue(String.valueOf(pair), pair != null && pair.contains("<lockName>Front lock</lockName>")
                && pair.contains("<pairOperation>add</pairOperation>"));
        assertEquals(Status.SUCCESS, added.getStatus());
        assertEquals(Boolean.TRUE, added.getData());
    }
}
