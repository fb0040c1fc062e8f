/*
 * Checks the alarm-host module end to end under Robolectric. Each test starts a local cloud server
 * and signs in to Ezviz against it. It then puts a host with one subsystem into the shared
 * AlarmHostStore before any page opens. The host page is reached the way the app reaches it: the
 * test asks Gaia for IAlarmHostApi, reads the intent that the caller activity started, and builds
 * AlarmHostActivity from that intent. tearDown resets StandInDevice, removes the host from the
 * store by serial and stops the server, so each test starts from the same state.
 */
package hik.pm.business.alarmhost;

import standin.cloud.StandInClouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hikvision.netsdk.StandInDevice;

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.alarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.alarmhost.viewmodel.SubSystemViewModel;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import standin.cloud.CloudState;
import standin.cloud.CloudStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The alarm-host module as the app reaches it: its API through Gaia, and the host page it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmHostApiTest {
    /**
     * One serial is shared by the store entry, the cloud device and the page intent. tearDown
     * removes the store entry by this serial.
     */
    private static final String SERIAL = "Q00000002";
    private CloudStandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gaia has to be initialised with the application before getApi is called in openHostPage
        // or in the tests.
        Gaia.init(app);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        // Signs in with a token that this server issues for its own Ezviz login mobile account, so
        // cloud calls made from the page carry a token the server recognises.
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        AlarmHostDevice host = new AlarmHostDevice();
        host.setDeviceSerial(SERIAL);
        host.setCloudDevice(cloudDevice);
        host.setDeviceType(3);
        // Subsystem number 1 is the one that SubSystemViewModel(1) refers to in the arming test.
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        host.addSubSystem(subSystem);
        AlarmHostStore.getInstance().addDevice(host);
    }

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        AlarmHostStore.getInstance().removeDevice(SERIAL);
        server.stop();
    }

    /**
     * The API call only starts an intent on the caller. The helper therefore reads that intent,
     * builds the page from it and idles the main looper, so work posted during setup runs before
     * the page is returned.
     */
    private AlarmHostActivity openHostPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAlarmHostApi.class).startAlarmHostDetailPage(caller, SERIAL);
        Intent next = shadowOf(caller).getNextStartedActivity();
        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void armingOutFromTheHostPageReachesTheDevice() throws Exception {
        AlarmHostActivity page = openHostPage();
        // The view model is built for the subsystem seeded in setUp, and it must start out not
        // armed.
        SubSystemViewModel subSystem = new SubSystemViewModel(1);
        assertFalse(subSystem.isOutArmed());
        subSystem.armOut(page.getWindow().getDecorView());
        // The arming result arrives later, so the test idles until isOutArmed turns true instead
        // of asserting straight away.
        StandInClouds.idleUntil(subSystem::isOutArmed);
        assertTrue(subSystem.isOutArmed());
    }

    @Test
    public void hostPageOpensThroughGaia() {
        IAlarmHostApi api = Gaia.getApi(IAlarmHostApi.class);
        assertNotNull(api);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        api.startAlarmHostDetailPage(caller, SERIAL);
        Intent next = shadowOf(caller).getNextStartedActivity();
        // The intent must name the page by its class and carry the serial under the deviceSerial
        // extra.
        assertEquals(AlarmHostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("deviceSerial"));

        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The page must still be open after setup and idling with this serial.
        assertFalse(page.isFinishing());
    }
}
