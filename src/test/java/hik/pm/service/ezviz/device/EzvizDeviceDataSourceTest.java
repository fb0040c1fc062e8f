package hik.pm.service.ezviz.device;

import standin.cloud.StandInClouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.ezviz.device.data.source.DeviceDataSource;
import hik.pm.service.ezviz.device.model.DataResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/** Device calls of the EZVIZ account, through the SDK stand-in to the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EzvizDeviceDataSourceTest {
    private CloudStandInServer server;
    private CloudState.Device device;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        device = state.device("D00000001");
        // The device is tied to the id of the signed-in account.
        device.accountId = account.id;
        device.name = "Old";
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(account));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void renameReachesTheCloud() {
        // The call returns its DataResult directly.
        DataResult result = DeviceDataSource.getInstance().modifyDeviceName("D00000001", "Hall");
        assertTrue(result.isSuccess());
        // The name is checked on the server's own device state.
        assertEquals("Hall", device.name);
    }

    @Test
    public void renameOfAnUnknownDeviceGivesTheSdkError() {
        // NOPE has no device on the server, so the call fails with the SDK error type.
        DataResult result = DeviceDataSource.getInstance().modifyDeviceName("NOPE", "Hall");
        assertFalse(result.isSuccess());
        assertEquals("EzvizSdkError", result.getError().getErrorType());
    }
}
