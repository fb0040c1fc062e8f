/*
 * Checks that the settings page opened through the front-back API shows the camera's cloud-side
 * supplement light as on. Each test gets its own CloudStandInServer and a FrontBackCamera
 * registered on it, with the camera's cloud light switch set first. The test launches the page
 * from a plain caller activity, builds the recorded intent into IPCSettingActivity, and polls the
 * main looper until the switch turns on.
 */
package hik.pm.business.frontback.external;

import hik.pm.business.frontback.FrontBackCamera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hik.pm.business.frontback.R;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.frontback.device.ui.IPCSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.widget.settingview.LSettingItem;
import standin.cloud.CloudStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The front-back module as the app reaches it: Gaia hands its API, which opens a camera's settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrontBackApiTest {
    /**
     * Serial the camera is registered under on the server and the one passed to startSettingPage,
     * so the page looks up this camera.
     */
    private static final String SERIAL = "F10000002";
    private CloudStandInServer server;
    private FrontBackCamera camera;

    @Before
    public void setUp() throws Exception {
        // The server starts before the camera because FrontBackCamera is built on it.
        server = new CloudStandInServer().startServer();
        camera = new FrontBackCamera(server, SERIAL);
        // Cloud-side value the page should load and show as a checked switch.
        camera.cloud.lightSwitch = 1;
    }

    @After
    public void tearDown() {
        // The camera is removed before the server stops, while the server it was registered on
        // still runs.
        camera.remove();
        server.stop();
    }

    @Test
    public void settingPageOfACameraShowsItsSupplementLight() throws Exception {
        IFrontBackApi api = Gaia.getApi(IFrontBackApi.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric this only records the intent on caller; the test then reads the intent
        // and builds the page itself.
        api.startSettingPage(caller, SERIAL, 1);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(IPCSettingActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent so the page receives the serial and the other extras the
        // API put there.
        IPCSettingActivity page = Robolectric.buildActivity(IPCSettingActivity.class, next).setup().get();
        LSettingItem light = page.findViewById(R.id.device_right);
        CompoundButton lightSwitch = light.getRightIcon_switch();
        // The switch turns on only after the page's load reaches the main thread, so the test
        // polls for up to 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!lightSwitch.isChecked() && System.currentTimeMillis() < end) {
            // Idling runs the callbacks already posted to the main looper. The 20 ms sleep gives
            // background work time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This repeats the loop's condition, so running out of time fails here instead of passing
        // silently.
        assertTrue(lightSwitch.isChecked());
    }
}
