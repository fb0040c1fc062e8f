/*
 * Joins the switch module the way start-up does: Gaia is initialised, the SWITCH category
 * registered and ISwitchApi fetched. The API then sets up the device dispatchers, and one AC
 * controller is fed to each dispatcher that accepts it. Finally a plain activity asks the API to
 * open that device's detail page, and the test checks the intent that was started.
 */
package hik.pm.business.switches;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import hik.pm.business.switches.ac.ui.ACDetailActivity;
import hik.pm.business.switches.api.ISwitchApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.DeviceDispatcher;
import hik.pm.service.cloud.device.DeviceDispatcherController;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The switch module as the start joins it: its API through Gaia, fed the cloud device list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchApiTest {

    @Test
    public void acControllerFromTheDeviceListOpensTheAcDetailPage() {
        // Gaia must be initialised before getApi can return the module's API.
        Gaia.init(RuntimeEnvironment.getApplication());
        // the start-up registers the supported device kinds (DeviceAgent)
        CategoryUtil.addSupportedCategories(DeviceCategory.SWITCH);
        ISwitchApi api = Gaia.getApi(ISwitchApi.class);
        // Must come before the loop below, which reads the dispatchers from
        // DeviceDispatcherController.
        api.initDeviceDispatcher();

        CloudDevice ac = new CloudDevice();
        ac.setSerialNo("AC0000001");
        ac.setType("DS-3WAC100");
        // The loop walks a copy of the list, so a dispatcher that changes the controller's list
        // while starting or refreshing does not break the iteration. Every dispatcher is started,
        // and only those that accept the AC device receive it.
        for (DeviceDispatcher dispatcher : new ArrayList<>(DeviceDispatcherController.INSTANCE.getDispatchers())) {
            dispatcher.onStart();
            if (dispatcher.accepts(ac)) {
                dispatcher.onDevicesRefreshed(Collections.singletonList(ac));
            }
        }

        // An empty activity only hosts the start call, so the intent it records can be read back.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        api.startSwitchDetailActivity(home, "AC0000001");

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ACDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AC0000001", next.getStringExtra("KEY_DEVICE_SERIAL"));
    }
}
