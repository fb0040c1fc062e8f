/*
 * Drives the add-request view model and the detector form against a local cloud server whose hub
 * answers ISAPI paths from a map. setUp seeds the hub's zone list and registers a matching
 * AlarmHostDevice in AlarmHostStore, and tearDown removes it. The server is started once and
 * stopped after the class. Each add test dispatches a sub-category with the hub entity, waits in
 * waitForResult for the view model's final result, and then reads back which ISAPI path the relay
 * wrote. The form test opens the page and picks list entries through AddDeviceFormsTest's helpers.
 */
package hik.pm.service.adddevice.presentation.add;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.Collections;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.databinding.ServiceAdEzvizinputinfoFragmentBinding;
import hik.pm.service.adddevice.external.AddDeviceManager;
import hik.pm.service.adddevice.presentation.add.fragment.DeviceInputFragment;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.adddevice.presentation.Event;
import hik.pm.service.adddevice.presentation.Resource;
import hik.pm.service.adddevice.presentation.Status;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus;
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import standin.cloud.StandInClouds;

/** Adding a wireless detector to a hub: the add request's view model relates it to the hub's first free zone over the ISAPI relay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddHubDetectorTest {
    /**
     * These serials are keys in the server's state and also the text the tests look for in the
     * written ISAPI bodies.
     */
    private static final String HUB = "Q20000002";
    private static final String DETECTOR = "Q30000003";
    /** One server for the class: the relay's clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    private CloudState.Device cloudHub;

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The server is started on the first setUp and then kept. Per-test data, such as the hub's
        // ISAPI map, is seeded again below on every run.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        final String token = state.issueToken(state.account(state.ezvizLoginMobile));
        cloudHub = state.device(HUB);
        // Zone 0 is wired and zone 1 is wireless but already related, so the first free wireless
        // zone is 2. That is the path the detector test reads back.
        cloudHub.isapi.put("/ISAPI/SecurityCP/Configuration/zones", "{\"List\":["
                + "{\"Zone\":{\"id\":0,\"zoneName\":\"Wired\",\"zoneAttrib\":\"wired\"}},"
                + "{\"Zone\":{\"id\":1,\"zoneName\":\"Taken\",\"zoneAttrib\":\"wireless\",\"relateDetector\":true}},"
                + "{\"Zone\":{\"id\":2,\"zoneName\":\"Free\",\"zoneAttrib\":\"wireless\",\"relateDetector\":false}}]}");
        String url = server.getBaseUrl();
        StandInClouds.signIn(url, token);
        CloudDevice model = new CloudDevice();
        model.setSerialNo(HUB);
        // The hub is stored under the same serial as its cloud device, with an ability object set.
        // tearDown removes it so that later tests start without it.
        AlarmHostDevice hub = new AlarmHostDevice();
        hub.setDeviceSerial(HUB);
        hub.setCloudDevice(model);
        hub.setAlarmHostAbility(new AlarmHostAbility());
        AlarmHostStore.getInstance().addDevice(hub);
    }

    @After
    public void tearDown() {
        AlarmHostStore.getInstance().removeDevice(HUB);
    }

    @Test
    public void detectorGoesIntoTheFirstFreeWirelessZone() throws Exception {
        BaseRequestViewModel viewModel = new BaseRequestViewModel();
        // The detector's serial goes in through the mac-address field, and the zone body written
        // to the hub must contain it.
        viewModel.getMacAddress().set(DETECTOR);
        DeviceEntity hubEntity = new DeviceEntity(HUB, "Hub", DeviceCategory.AXIOM_HUB_ALARM_HOST,
                DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB, "", true, DeliverStatus.Undelivered, TrustStatus.Untrusted);

        viewModel.dispatchDeviceCategory(AddDeviceSubCategory.DOOR_CONTACT, hubEntity);
        Resource<Boolean> added = waitForResult(viewModel);

        // If the detector had gone to zone 1 or nowhere, this read would be null or would lack the
        // serial. The message argument prints the body when the check fails.
        String zone = cloudHub.isapi.get("/ISAPI/SecurityCP/Configuration/zones/2");
        assertTrue(String.valueOf(zone), zone != null && zone.contains(DETECTOR));
        assertEquals(Status.SUCCESS, added.getStatus());
        // The add ends with a success carrying false. That is the final value waitForResult waits
        // for, unlike the null-data success that comes first.
        assertEquals(Boolean.FALSE, added.getData());
    }

    /** Runs the main looper until the add ends: success(false) the device added, error a failure. */
    private static Resource<Boolean> waitForResult(BaseRequestViewModel viewModel) throws InterruptedException {
        Resource<Boolean> added = null;
        Event<Resource<Boolean>> seen = null;
        // Waits up to 5 s and idles the looper every 20 ms. On timeout it returns null, and the
        // caller's status check then throws.
        long end = System.currentTimeMillis() + 5000;
        while (added == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Event<Resource<Boolean>> event = viewModel.getAddResult().getValue();
            // The same Event object can stay in the LiveData across passes. Comparing it with the
            // last one seen means each new event is taken only once.
            if (event != null && event != seen) {
                seen = event;
                Resource<Boolean> resource = event.getContentIfNotHandled();
                // success(null) is the start; success(false) the detector added; error a failure
                if (resource != null && (resource.getStatus() == Status.ERROR || resource.getData() != null)) {
                    added = resource;
                }
            }
            Thread.sleep(20);
        }

        return added;
    }

    /** A wireless repeater goes into the hub's first repeater slot that holds none. */
    @Test
    public void repeaterGoesIntoTheFirstFreeSlot() throws Exception {
        // the hub's ability is kept in the alarm hosts' database, which the start opens
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        Gaia.getApi(IISAPIAlarmHostApi.class).init(RuntimeEnvironment.getApplication(), 4);
        // Slot 1 already holds a repeater and slot 2 is unrelated, so the new repeater must land
        // in slot 2, the path read back below.
        cloudHub.isapi.put("/ISAPI/SecurityCP/Configuration/repeaters", "{\"List\":["
                + "{\"Repeater\":{\"id\":1,\"related\":true,\"seq\":\"Q30000001\"}},"
                + "{\"Repeater\":{\"id\":2,\"related\":false}}]}");
        BaseRequestViewModel viewModel = new BaseRequestViewModel();
        viewModel.getMacAddress().set("Q30000004");
        DeviceEntity hubEntity = new DeviceEntity(HUB, "Hub", DeviceCategory.AXIOM_HUB_ALARM_HOST,
                DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB, "", true, DeliverStatus.Undelivered, TrustStatus.Untrusted);

        viewModel.dispatchDeviceCategory(AddDeviceSubCategory.WIRELESS_REPEATER, hubEntity);
        Resource<Boolean> added = waitForResult(viewModel);

        String slot = cloudHub.isapi.get("/ISAPI/SecurityCP/Configuration/repeaters/2");
        assertTrue(String.valueOf(slot), slot != null && slot.contains("Q30000004"));
        assertEquals(Status.SUCCESS, added.getStatus());
        assertEquals(Boolean.FALSE, added.getData());
    }

    /** The detector form with the hub picked: its sub-system picker lists the hub's sub-systems as read from it, and one is taken. */
    @Test
    public void detectorFormOffersTheHubsSubSystems() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // The host status reply lists two sub-systems, with ids 1 and 2. The form's sub-system
        // picker is expected to show them as read from the hub.
        cloudHub.isapi.put("/ISAPI/SecurityCP/status/host", "{\"AlarmHostStatus\":{\"CommuniStatus\":{},"
                + "\"BatteryList\":[{\"Battery\":{\"voltage\":12}}],\"SubSysList\":["
                + "{\"SubSys\":{\"id\":1,\"arming\":\"disarm\",\"alarm\":false}},"
                + "{\"SubSys\":{\"id\":2,\"arming\":\"away\",\"alarm\":false}}]}}");
        // The hub is the only device in the list, so picking entry 0 in the host picker selects
        // it.
        AddDeviceManager.getInstance().setDeviceList(new ArrayList<>(Collections.singletonList(new DeviceEntity(HUB, "Hub",
                DeviceCategory.AXIOM_HUB_ALARM_HOST, DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB, "", true,
                DeliverStatus.Undelivered, TrustStatus.Untrusted))));
        AddDeviceActivity page = AddDeviceFormsTest.open("door_contact");
        ServiceAdEzvizinputinfoFragmentBinding form = DataBindingUtil.getBinding(
                AddDeviceFormsTest.fragment(page, DeviceInputFragment.class).getView());

        form.belongDeviceLayout.performClick();
        AddDeviceFormsTest.pick(0);
        form.subSystemLayout.performClick();
        AddDeviceFormsTest.pick(2);

        // This checks the text the second label shows after the sub-system pick.
        assertEquals("子系统2", form.labelSecond.getText().toString());
    }
}
