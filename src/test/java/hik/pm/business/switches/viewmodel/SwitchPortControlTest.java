package hik.pm.business.switches.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo;
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum;
import hik.pm.service.coredata.switches.store.SwitchStore;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * A switch over the cloud's ISAPI relay: a port restarted (PoE) from the switch page's view model,
 * and the device rebooted from its settings page's view model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchPortControlTest {
    private static final String SERIAL = "SW0000041";
    /** One server for the class: the ISAPI clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    private CloudState.Device cloudSwitch;

    @Before
    public void setUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        // Only the first setUp starts the server and signs in; later tests reuse both.
        if (server == null) {
            server = new CloudStandInServer().startServer();
            CloudState state = server.getState();
            final String token = state.issueToken(state.account(state.ezvizLoginMobile));
            String url = server.getBaseUrl();
            StandInClouds.signIn(url, token);
        }
        cloudSwitch = server.getState().device(SERIAL);
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        SwitchDeviceInfo device = new SwitchDeviceInfo();
        device.setCloudDevice(cloudDevice);
        // The device must be in the store before the view models are built here.
        SwitchStore.getInstance().addDevice(device);
    }

    @After
    public void tearDown() {
        SwitchStore.getInstance().clearDevices();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void portRestartReachesTheSwitchForThatPort() throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("KEY_APPLICATION", RuntimeEnvironment.getApplication());
        param.put("KEY_DEVICE_SERIAL", SERIAL);
        param.put("KEY_VIRTUAL", false);
        // The map carries the application, the serial, and KEY_VIRTUAL set to false, so the view
        // model works against the cloud device rather than demo data.
        SwitchViewModel viewModel = new SwitchViewModel(param);

        // PORT_REPORT on port 3 is the call whose request the assertions below expect to contain a
        // restart for id 3.
        viewModel.setPortControl(3, SwitchPortControlEnum.PORT_REPORT);
        idleUntil(() -> viewModel.getControlResult().getValue() != null
                && viewModel.getControlResult().getValue().getStatus() != Status.LOADING);
        // Polling is stopped once the result is in, so it does not keep sending requests into the
        // next test.
        viewModel.stopPolling();

        // The error message is the assertion message, so a failure shows why the command failed.
        assertEquals(String.valueOf(viewModel.getControlResult().getValue().getErrorMessage()),
                Status.SUCCESS, viewModel.getControlResult().getValue().getStatus());
        String body = cloudSwitch.isapi.get("/ISAPI/Transfers/Switches/portCfg/portControl").replaceAll("\\s", "");
        assertTrue(body, body.contains("\"id\":3,\"portRestartEnabled\":true"));
    }

    @Test
    public void rebootFromTheSettingsPageReachesTheSwitch() throws Exception {
        CommonSettingViewModel viewModel = new CommonSettingViewModel();
        viewModel.getDeviceSerial().set(SERIAL);
        viewModel.initDevice();

        // The reboot is driven through checkUpgradeStatus, and its outcome is read from the
        // LiveData that cancelUpgrade returns. The reboot path appearing in the isapi map confirms
        // the request reached the switch.
        viewModel.checkUpgradeStatus();
        idleUntil(() -> viewModel.cancelUpgrade().getValue() != null
                && viewModel.cancelUpgrade().getValue().getStatus() != Status.LOADING);

        assertEquals(Status.SUCCESS, viewModel.cancelUpgrade().getValue().getStatus());
        assertTrue(cloudSwitch.isapi.containsKey("/ISAPI/System/reboot"));
    }
}
