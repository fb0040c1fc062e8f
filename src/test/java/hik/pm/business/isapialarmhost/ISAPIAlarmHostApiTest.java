/*
 * Checks that the hub module's API, looked up through Gaia, opens the host page for a serial, and
 * that the page shows the hub's name. setUp initialises Gaia, starts a CloudStandInServer and
 * signs in with a token from its state. It then builds a hub with one sub-system and puts it into
 * both AlarmHostStore and AlarmHostModelStore before the test runs. tearDown removes the hub by
 * serial and stops the server.
 */
package hik.pm.business.isapialarmhost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import standin.cloud.StandInClouds;

/** The hub module as the app reaches it: its API through Gaia, and the host page it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ISAPIAlarmHostApiTest {
    /**
     * One serial names the server's device, the cloud model and the hub, and tearDown removes the
     * hub under it.
     */
    private static final String SERIAL = "Q20000001";
    private CloudStandInServer server;
    private CloudState.Device cloudHub;
    private AlarmHostDevice hub;

    @Before
    public void setUp() throws Exception {
        // Gaia is initialised with the Robolectric application before anything is looked up
        // through it.
        Gaia.init(RuntimeEnvironment.getApplication());
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        // The token is issued for the account that the server's state keeps under its login
        // mobile. StandInClouds.signIn then receives it together with the server's base URL.
        final String token = state.issueToken(state.account(state.ezvizLoginMobile));
        cloudHub = state.device(SERIAL);
        String url = server.getBaseUrl();
        StandInClouds.signIn(url, token);

        CloudDevice model = new CloudDevice();
        model.setSerialNo(SERIAL);
        hub = new AlarmHostDevice();
        hub.setDeviceSerial(SERIAL);
        hub.setCloudDevice(model);
        hub.setDeviceName("Hall hub");
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        // The hub gets one sub-system, numbered 1, before it is stored.
        hub.addSubSystem(subSystem);
        // The hub goes into both stores, but tearDown removes it only from AlarmHostStore.
        AlarmHostStore.getInstance().addDevice(hub);
        AlarmHostModelStore.getInstance().setDevice(hub);
    }

    @After
    public void tearDown() {
        AlarmHostStore.getInstance().removeDevice(SERIAL);
        server.stop();
    }

    @Test
    public void hostPageOpensThroughGaia() {
        IISAPIAlarmHostApi api = Gaia.getApi(IISAPIAlarmHostApi.class);
        assertNotNull(api);
        // A plain activity is the caller, and Robolectric records what it starts, so the started
        // intent can be read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        api.startAlarmHostDetailPage(caller, SERIAL);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(AlarmHostActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent builds the host page, and the main looper is idled so that posted
        // work runs before the page is checked.
        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        TextView name = page.findViewById(R.id.toolbar_username);
        assertEquals("Hall hub", name.getText().toString());
    }
}
