package hik.pm.service.network.config;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hikvision.netsdk.StandInDevice;
import com.hikvision.sadp.Sadp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.ui.wifi.WifiConnectActivity;

/**
 * The network check a net box asks for after it got its Wi-Fi (the smart lock's set-up calls
 * NetworkConfigApi.startWifiConnect): the screen searches the LAN over SADP for the box's serial
 * and, once the box answers, hands the check to the caller's listener and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkConfigApiTest {

    @Test
    public void boxFoundOnTheLanAnswersTheNetworkCheck() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        StandInDevice device = StandInDevice.get();
        device.reset();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final Context[] checked = {null};
        NetworkConfigApi.getInstance().setCheckNetworkListener(context -> checked[0] = context);

        NetworkConfigApi.getInstance().startWifiConnect(caller, device.serialNo, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class, intent).setup().get();
        // the search started before the screen was shown; the box answers SADP's next inquiry
        Sadp.getInstance().SADP_SendInquiry();
        for (int i = 0; i < 300 && checked[0] == null; i++) {
            Thread.sleep(50); // or the search's own first answer, on its worker thread
        }

        assertSame(screen, checked[0]);
        assertTrue(screen.isFinishing());
    }
}
