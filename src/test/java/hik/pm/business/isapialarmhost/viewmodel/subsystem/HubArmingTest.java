package hik.pm.business.isapialarmhost.viewmodel.subsystem;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.cloud.device.model.CloudDevice;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import standin.cloud.StandInClouds;

/** Arming a hub's partition from its partition view model: the request reaches the device over the ISAPI relay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubArmingTest {
    private static final String SERIAL = "Q20000001";
    private CloudStandInServer server;
    private CloudState.Device cloudHub;
    private AlarmHostDevice hub;

    @Before
    public void setUp() throws Exception {
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        final String token = state.issueToken(state.account(state.ezvizLoginMobile));
        cloudHub = state.device(SERIAL);
        String url = server.getBaseUrl();
        StandInClouds.signIn(url, token);

        CloudDevice model = new CloudDevice();
        model.setSerialNo(SERIAL);
        hub = new AlarmHostDevice();
        hub.setDeviceSerial(SERIAL);
        hub.setCloudDevice(model);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        hub.addSubSystem(subSystem);
        AlarmHostStore.getInstance().addDevice(hub);
        AlarmHostModelStore.getInstance().setDevice(hub);
    }

    @After
    public void tearDown() {
        AlarmHostStore.getInstance().removeDevice(SERIAL);
        server.stop();
    }

    @Test
    public void armAwayReachesTheHubAndMarksThePartitionArmed() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SubSystemViewModel viewModel = new SubSystemViewModel(1);

        viewModel.outArmSubSystem(new View(activity));
        StandInClouds.idleUntil(() -> hub.getSubSystem(1).getStatus() == 1);

        assertTrue(cloudHub.isapi.containsKey("/ISAPI/SecurityCP/control/arm/1"));
        assertEquals(1, hub.getSubSystem(1).getStatus());
        assertEquals(1, hub.getSubSystem(1).getSubSystemGuardType());
        assertTrue(!viewModel.isDisarmed());
    }
}
