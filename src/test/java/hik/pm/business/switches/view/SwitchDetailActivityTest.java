package hik.pm.business.switches.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.switches.R;
import hik.pm.business.switches.SwitchNetwork;
import hik.pm.business.switches.api.ISwitchApi;
import hik.pm.business.switches.databinding.BusinessSwActivityDetailBinding;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.DeviceDispatcher;
import hik.pm.service.cloud.device.DeviceDispatcherController;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.Finger;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The switch page as the switch API opens it: a switch of the device list, and the virtual project's demo switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchDetailActivityTest {
    /** One server for the class: the ISAPI clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;

    /**
     * Starts the server only on the first call, so every test uses the same base URL, then signs
     * in on each call with a fresh token for the account of the state's ezviz login mobile. It
     * returns the state so a test can seed devices before opening a page.
     */
    private static CloudState signedIn() throws Exception {
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        return state;
    }

    @AfterClass
    public static void stopServer() {
        // Guard needed because the virtual-switch test never calls signedIn, so when it runs alone
        // the server is still null.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void virtualSwitchShowsItsDemoPortsAndKeepsTheTopologyClosed() {
        Gaia.init(RuntimeEnvironment.getApplication());
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        // The virtual path takes no serial; the page learns it is a demo only from the KEY_VIRTUAL
        // extra asserted below.
        Gaia.getApi(ISwitchApi.class).startVirtualSwitchActivity(project);
        Intent next = shadowOf(project).getNextStartedActivity();
        assertEquals(SwitchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("KEY_VIRTUAL", false));

        // Building from the captured intent gives the page its extras; the one-second idle lets
        // work the page posted run before its views are read.
        SwitchDetailActivity page = Robolectric.buildActivity(SwitchDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView ports = page.findViewById(R.id.rvPort);
        // Nine rows come from the page's own demo data, since this test seeds no device.
        assertEquals(9, ports.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvPortDetail).getVisibility());
        // a demo switch has no topology: the tap shows a tip and opens nothing
        page.findViewById(R.id.ivTopology).performClick();
        // Null means the topology tap started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void switchFromTheDeviceListShowsItsPortsReadOverTheRelay() throws Exception {
        {
            CloudState state = signedIn();
            CloudState.Device cloudSwitch = state.device("SW0000051");
            cloudSwitch.isapi.put("/ISAPI/System/status", "<DeviceStatus><deviceUpTime>7200</deviceUpTime>"
                    + "<deviceStatus>normal</deviceStatus></DeviceStatus>");
            cloudSwitch.isapi.put("/ISAPI/Transfers/Switches/workState", "<SwitchesWorkState><panelPortType>portNO2"
                    + "</panelPortType><PortStateList><SwitchPortState><id>1</id><linkState>connected</linkState>"
                    + "<portRunType>electrical</portRunType></SwitchPortState><SwitchPortState><id>2</id>"
                    + "<linkState>disconnected</linkState><portRunType>electrical</portRunType></SwitchPortState>"
                    + "</PortStateList></SwitchesWorkState>");
            cloudSwitch.isapi.put("/ISAPI/Transfers/Switches/basicInfo", "<SwitchesBasicInfo><PortInfoList>"
                    + "<PortInfo><id>1</id><portName>Uplink</portName><portType>electrical</portType></PortInfo>"
                    + "<PortInfo><id>2</id><portName>Camera</portName><portType>electrical</portType></PortInfo>"
                    + "</PortInfoList></SwitchesBasicInfo>");
            cloudSwitch.isapi.put("/ISAPI/Transfers/Switches/portCfg/portControl/capabilities",
                    "{\"SwitchPortControlListCap\":[{\"id\":1,\"portRestartEnabled\":true}]}");

            Gaia.init(RuntimeEnvironment.getApplication());
            // the start-up registers the supported device kinds and the switch module's dispatcher
            CategoryUtil.addSupportedCategories(DeviceCategory.SWITCH);
            ISwitchApi api = Gaia.getApi(ISwitchApi.class);
            api.initDeviceDispatcher();
            CloudDevice device = new CloudDevice();
            device.setSerialNo("SW0000051");
            device.setType("DS-3E1309P-E");
            // Iterating a copy keeps the loop intact if a dispatcher's callbacks change the
            // controller's list. Each dispatcher is started, and only those that accept the device
            // receive it as a one-item refreshed list, which is how the module learns of the
            // switch here.
            for (DeviceDispatcher dispatcher : new ArrayList<>(DeviceDispatcherController.INSTANCE.getDispatchers())) {
                dispatcher.onStart();
                if (dispatcher.accepts(device)) {
                    dispatcher.onDevicesRefreshed(Collections.singletonList(device));
                }
            }
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            api.startSwitchDetailActivity(home, "SW0000051");
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(SwitchDetailActivity.class.getName(), next.getComponent().getClassName());

            SwitchDetailActivity page = Robolectric.buildActivity(SwitchDetailActivity.class, next).setup().get();
            RecyclerView ports = page.findViewById(R.id.rvPort);
            // Ports arrive over the relay asynchronously, so idleUntil polls until the adapter
            // holds the two ports seeded in workState.
            idleUntil(() -> ports.getAdapter().getItemCount() == 2);
            assertEquals(2, ports.getAdapter().getItemCount());
            // The running time shows because the status response carries deviceUpTime 7200.
            assertEquals(View.VISIBLE, page.findViewById(R.id.tvRunningTime).getVisibility());
            page.finish();
        }
    }

    /** The network's switches reach the module's store through the device list, and the root switch's page opens. */
    private static SwitchDetailActivity openRootSwitchPage() throws Exception {
        // the start-up's preferences (the topology keeps its chosen root there) and modules
        SharedPreferenceUtil2.init("sentinels_prefs2", RuntimeEnvironment.getApplication());
        Gaia.init(RuntimeEnvironment.getApplication());
        // the start-up registers the supported device kinds and the switch module's dispatcher
        CategoryUtil.addSupportedCategories(DeviceCategory.SWITCH, DeviceCategory.FRONT_BACK);
        ISwitchApi api = Gaia.getApi(ISwitchApi.class);
        api.initDeviceDispatcher();
        CompatDelegateKtKt.registerPropertyDelegate();
        // The TypeToken keeps the element type that List<LinkDevice> loses at runtime. The devices
        // must be saved before loadDevicesFromLink, which reads what link storage holds.
        List<LinkDevice> devices = new Gson().fromJson(SwitchNetwork.deviceJson(), new TypeToken<List<LinkDevice>>() {}.getType());
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        api.startSwitchDetailActivity(home, SwitchNetwork.ROOT);
        SwitchDetailActivity page = Robolectric.buildActivity(SwitchDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView ports = page.findViewById(R.id.rvPort);
        // the page hands the ports to its list 160 ms after they are read: the wait moves the clock on
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // This counts bound child views, not adapter items, because the callers look for
            // buttons inside laid-out rows.
            return ports.getChildCount() == 2;
        });
        Thread.sleep(550); // the pages drop a tap within 500 ms of the last one (an earlier test's too)
        return page;
    }

    @Test
    public void portDetailShowsTheSwitchFoundOnThatPort() throws Exception {
        SwitchNetwork.putOn(signedIn());
        SwitchDetailActivity page = openRootSwitchPage();
        RecyclerView ports = page.findViewById(R.id.rvPort);
        assertEquals(2, ports.getChildCount());

        // the port's row words its opener to the device at its other end
        View opener = Finger.shownText(ports.getChildAt(0), page.getString(R.string.business_sw_kOppositeEndDevice));
        assertNotNull("the port's opener reads no word", opener);
        // Finger taps through the decor view at the opener's position, so the opener is scrolled
        // into sight first for the tap to land on it.
        Finger.bringIntoSight(opener);
        Finger.tap(page.getWindow().getDecorView(), opener);
        // The dialog appears only after asynchronous work, so the test waits until the latest
        // dialog has this type before reading it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OppositeEndDeviceDetailDialog);
        android.app.Dialog detail = ShadowDialog.getLatestDialog();
        // The expected texts are those the SwitchNetwork fixture gives the device at the other end
        // of the first port.
        assertEquals("Hall", ((TextView) detail.findViewById(R.id.tvPortNum)).getText().toString());
        assertEquals("Hall switch", ((TextView) detail.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("DS-3E1309P-E", ((TextView) detail.findViewById(R.id.tvDeviceType)).getText().toString());
        assertEquals("10.0.0.2", ((TextView) detail.findViewById(R.id.tvDeviceIP)).getText().toString());
        page.finish();
    }

    @Test
    public void poePowerIsShownAndAPortsPoeAlarmIsClearedOnTheSwitch() throws Exception {
        CloudState state = signedIn();
        SwitchNetwork.putOn(state);
        CloudState.Device root = state.device(SwitchNetwork.ROOT);
        // This workState replaces the fixture's for the root and marks port 2 with portLostPOE,
        // which gives that row a clear-alarm button.
        root.isapi.put("/ISAPI/Transfers/Switches/workState", "<SwitchesWorkState><PortStateList><SwitchPortState>"
                + "<id>1</id><linkState>connected</linkState><portRunType>electrical</portRunType></SwitchPortState>"
                + "<SwitchPortState><id>2</id><linkState>disconnected</linkState><portRunType>electrical</portRunType>"
                + "<portFailure>portLostPOE</portFailure></SwitchPortState></PortStateList></SwitchesWorkState>");
        SwitchDetailActivity page = openRootSwitchPage();
        // The binding is recovered from the content view's first child, the page's layout root, so
        // its PoE fields can be read directly.
        BusinessSwActivityDetailBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.VISIBLE, binding.tvPoeUsage.getVisibility());
        // The crest text is also the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(binding.tvWeekPoeCrest.getText().toString(), binding.tvWeekPoeCrest.getText().toString().contains("20"));

        RecyclerView ports = page.findViewById(R.id.rvPort);
        // Child 1 is port 2, the port carrying the PoE failure.
        View clear = Finger.shownText(ports.getChildAt(1), page.getString(R.string.business_sw_kClearAlarm));
        assertNotNull("the lost port's clear-alarm button reads no word", clear);
        Finger.bringIntoSight(clear);
        Finger.tap(page.getWindow().getDecorView(), clear);
        String key = "/ISAPI/Transfers/Switches/portCfg/portControl";
        idleUntil(() -> root.isapi.containsKey(key));
        String body = root.isapi.get(key).replaceAll("\\s", "");
        assertTrue(body, body.contains("\"id\":2,\"cancelAlarm\":true"));
        page.finish();
    }

    /** A connected port's status, rates and bandwidth read beside their labels, and its shown Reboot word restarts that port. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void portsValuesReadBesideTheirLabelsAndItsRebootWordRestartsThePort() throws Exception {
        CloudState state = signedIn();
        SwitchNetwork.putOn(state);
        CloudState.Device root = state.device(SwitchNetwork.ROOT);
        SwitchDetailActivity page = openRootSwitchPage();
        View hall = ((RecyclerView) page.findViewById(R.id.rvPort)).getChildAt(0);
        TextView status = hall.findViewById(R.id.tvPortStatusValue);
        assertEquals(page.getString(R.string.business_sw_kPortStatusConnect), status.getText().toString());
        // Each row pairs a label with its value view. Labels without a usable id are found by
        // their shown text. The loop checks that each label was found, scrolls the value into
        // sight and checks the two are beside each other, as measured with native graphics.
        Object[][] rows = {
                {Finger.shownText(hall, page.getString(R.string.business_sw_kPortStatus)), status},
                {hall.findViewById(R.id.tvRate), hall.findViewById(R.id.tvPortRateSend)},
                {Finger.shownText(hall, page.getString(R.string.business_sw_kBandWidth)), hall.findViewById(R.id.tvBandWidthSend)}};
        for (Object[] row : rows) {
            assertNotNull(row[0]);
            Finger.bringIntoSight((View) row[1]);
            Finger.assertBeside((TextView) row[0], (View) row[1]);
        }

        View reboot = Finger.shownText(hall, page.getString(R.string.business_sw_kReboot));
        assertNotNull("the port's reboot button reads no word", reboot);
        Finger.bringIntoSight(reboot);
        Finger.tap(page.getWindow().getDecorView(), reboot);
        String key = "/ISAPI/Transfers/Switches/portCfg/portControl";
        idleUntil(() -> root.isapi.containsKey(key));
        String body = root.isapi.get(key).replaceAll("\\s", "");
        // The body must name port 1, the Hall port, with a restart.
        assertTrue(body, body.contains("\"id\":1,\"portRestartEnabled\":true"));
        page.finish();
    }

    @Test
    public void switchIsRebootedAndDeletedFromItsSettingsPageWhichClosesItsPage() throws Exception {
        CloudState state = signedIn();
        SwitchNetwork.putOn(state);
        CloudState.Device root = state.device(SwitchNetwork.ROOT);
        // Giving the device the signed-in account's id makes it that account's device; the delete
        // is proven by this field becoming null further down.
        root.accountId = state.account(state.ezvizLoginMobile).id;
        SwitchDetailActivity page = openRootSwitchPage();
        // the settings icon is drawn in the page's title bar, and a tap there opens the settings
        android.widget.ImageView icon = page.findViewById(R.id.setting_iv);
        assertNotNull(icon.getDrawable());
        Finger.tap(page.getWindow().getDecorView(), icon);
        // Settings is started for a result, and that result is what closes the switch page once it
        // is handed back.
        ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), forResult.intent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, forResult.intent).setup().get();
        // The click goes to the reset row's clickable root layout, and the dialog's right button
        // confirms; the reboot path appearing in the map proves the request reached the device.
        settings.findViewById(R.id.resetDevice).findViewById(hik.pm.widget.R.id.rootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(() -> root.isapi.containsKey("/ISAPI/System/reboot"));
        assertTrue(root.isapi.containsKey("/ISAPI/System/reboot"));

        settings.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // Confirming the delete finishes the settings page, so waiting on isFinishing waits out
        // the delete round trip.
        idleUntil(settings::isFinishing);
        assertNull(root.accountId);
        // the switch page closes with its settings page
        shadowOf(page).receiveResult(forResult.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(page.isFinishing());
    }
}
