package hik.pm.service.network.config;

import standin.cloud.StandInClouds;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hikvision.netsdk.StandInDevice;
import com.hikvision.sadp.Sadp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.ui.wifi.WifiConnectActivity;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * The net box's Wi-Fi set again from the lock's settings (the smart lock's set-up calls
 * NetworkConfigApi.startWifiConnect with "CONFIG_NETWORK"): the box found on the LAN is not checked
 * at once but waited for on the platform (EZVIZ cloud stand-in), then the check is handed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetBoxReconfigTest {
    private CloudStandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reconfiguredBoxIsWaitedForOnThePlatform() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        StandInDevice device = StandInDevice.get();
        device.reset();
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        CloudState.Device box = state.device(device.serialNo);
        box.status = 0;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final Context[] checked = {null};
        NetworkConfigApi.getInstance().setCheckNetworkListener(context -> checked[0] = context);

        NetworkConfigApi.getInstance().startWifiConnect(caller, device.serialNo, true);
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Sadp.getInstance().SADP_SendInquiry();
        idle(40);
        assertNull(checked[0]); // found on the LAN, offline on the platform: still waiting

        box.status = 1;
        for (int i = 0; i < 10 && checked[0] == null; i++) {
            idle(20);
        }
        assertSame(screen, checked[0]);
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
