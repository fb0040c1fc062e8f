package hik.pm.business.switches.ac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.switches.R;
import hik.pm.business.switches.ap.view.APDetailActivity;
import hik.pm.business.switches.ap.view.APListActivity;
import hik.pm.business.switches.api.ISwitchApi;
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
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The AC controller's page as the switch API opens it, with the pages it leads to: its added APs
 * (an AP of the account) and its Wi-Fi networks, read from and written to the controller over the
 * ISAPI relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACControllerPagesTest {
    private static final String AC = "AC0000031";
    private static final String AP = "AP0000031";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    private CloudState.Device controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        Gaia.init(app);
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        controller = state.device(AC);
        controller.isapi.put("/ISAPI/Transfers/Switches/workState", "<SwitchesWorkState><panelPortType>portNO2"
                + "</panelPortType><PortStateList><SwitchPortState><id>1</id><linkState>connected</linkState>"
                + "<portRunType>electrical</portRunType></SwitchPortState></PortStateList></SwitchesWorkState>");
        controller.isapi.put("/ISAPI/Transfers/Switches/basicInfo", "<SwitchesBasicInfo><PortInfoList><PortInfo>"
                + "<id>1</id><portName>Uplink</portName><portType>electrical</portType></PortInfo></PortInfoList>"
                + "</SwitchesBasicInfo>");
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo", "{\"ApInfoSearchRes\":{\"ApInfoList\":{\"ApInfo\":[{"
                + "\"apActiveStatus\":\"active\",\"apIp\":\"10.0.0.2\",\"apMac\":\"aa:bb:cc:dd:ee:ff\","
                + "\"apModel\":\"DS-3WAP521\",\"apName\":\"\",\"apOpCode\":\"\",\"apSeqNum\":\"" + AP + "\","
                + "\"apStatus\":\"online\",\"rfInfo\":[{\"rfEnabled\":true,\"bandFlag\":0,\"channel\":6,"
                + "\"currentBandWidth\":\"20MHz\",\"currentChanInterference\":0,\"currentChannel\":6,"
                + "\"txPowerLevel\":\"high\"}],"
                + "\"softwareVersion\":\"V1.0\"}],\"state\":\"done\"}}}");
        controller.isapi.put("/ISAPI/Transfers/AC/AP/terminalInfo",
                "{\"TerminalInfoSearchRes\":{\"TerminalInfoList\":[]}}");
        controller.isapi.put("/ISAPI/System/Network/interfaces/bssParaCfg", "{\"BssParaCfg\":["
                + "{\"id\":0,\"freqBandFlag\":0,\"ssid\":\"Office\",\"ssidSwitch\":true},"
                + "{\"id\":1,\"freqBandFlag\":0,\"ssid\":\"Guest\",\"ssidSwitch\":true},"
                + "{\"id\":2,\"freqBandFlag\":0,\"ssid\":\"Spare\",\"ssidSwitch\":false}]}");

        // the account's devices as the Flutter home page hands them over: the controller and its AP
        CompatDelegateKtKt.registerPropertyDelegate();
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + AC + "\",\"deviceName\":\"AC\","
                + "\"status\":1},{\"deviceSerial\":\"" + AP + "\",\"deviceName\":\"Hall AP\",\"status\":1}]",
                new TypeToken<List<LinkDevice>>() {}.getType());
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        // the start-up registers the supported device kinds and the switch module's dispatcher
        CategoryUtil.addSupportedCategories(DeviceCategory.SWITCH);
        ISwitchApi api = Gaia.getApi(ISwitchApi.class);
        api.initDeviceDispatcher();
        CloudDevice ac = new CloudDevice();
        ac.setSerialNo(AC);
        ac.setType("DS-3WAC100");
        for (DeviceDispatcher dispatcher : new ArrayList<>(DeviceDispatcherController.INSTANCE.getDispatchers())) {
            dispatcher.onStart();
            if (dispatcher.accepts(ac)) {
                dispatcher.onDevicesRefreshed(Collections.singletonList(ac));
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controller's page, once it has read the controller (its added-AP count shows). */
    private static ACDetailActivity openControllerPage() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISwitchApi.class).startSwitchDetailActivity(home, AC);
        Intent next = shadowOf(home).getNextStartedActivity();
        ACDetailActivity page = Robolectric.buildActivity(ACDetailActivity.class, next).setup().get();
        TextView joined = page.findViewById(R.id.tvJoinNumber);
        idleUntil(() -> "1".contentEquals(joined.getText()));
        assertEquals("1", joined.getText().toString());
        Thread.sleep(550); // the pages drop a tap within 500 ms of the last one (an earlier test's too)
        return page;
    }

    @Test
    public void controllerPageListsTheAddedApWhichOpensItsDetail() throws Exception {
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.apMore).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(APListActivity.class.getName(), next.getComponent().getClassName());

        APListActivity list = Robolectric.buildActivity(APListActivity.class, next).setup().get();
        RecyclerView aps = list.findViewById(R.id.apRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        assertEquals(1, aps.getAdapter().getItemCount());
        assertEquals("Hall AP", ((TextView) aps.getChildAt(0).findViewById(R.id.device_name_item_tv)).getText()
                .toString());
        aps.getChildAt(0).findViewById(R.id.root_view).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(APDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AP, detail.getStringExtra("KEY_DEVICE_SERIAL"));
    }

    @Test
    public void wifiOfTheControllerIsListedAndOneIsDeleted() throws Exception {
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.ivSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.expanddevice_ll).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ACWifiSetActivity.class.getName(), next.getComponent().getClassName());

        ACWifiSetActivity wifi = Robolectric.buildActivity(ACWifiSetActivity.class, next).setup().get();
        RecyclerView networks = wifi.findViewById(R.id.rcl_wifi);
        idleUntil(() -> networks.getChildCount() >= 2);
        assertEquals(2, networks.getAdapter().getItemCount());
        // a long press on the guest network asks to delete it
        networks.getChildAt(1).findViewById(R.id.rl_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        String key = "/ISAPI/System/Network/interfaces/bssParaCfg";
        idleUntil(() -> !controller.isapi.get(key).startsWith("{\"BssParaCfg\":[{\"id\""));

        // the guest network goes back with its SSID switched off, the others are left alone
        String saved = controller.isapi.get(key);
        assertTrue(saved, saved.matches("(?s).*\"ssid\":\"Guest\".*\"ssidSwitch\":false.*"));
        assertFalse(saved, saved.contains("Office"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void radioOfAnApIsSavedFromTheControllersRoutePage() throws Exception {
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.routeInfo).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(APRouteDetailActivity.class.getName(), next.getComponent().getClassName());

        APRouteDetailActivity route = Robolectric.buildActivity(APRouteDetailActivity.class, next).setup().get();
        RecyclerView groups = route.findViewById(R.id.rcl_route);
        idleUntil(() -> groups.getChildCount() > 0);
        RecyclerView aps = groups.getChildAt(0).findViewById(R.id.terminalRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        aps.getChildAt(0).findViewById(R.id.tv_manual).performClick();
        Intent radio = shadowOf(route).getNextStartedActivityForResult().intent;
        assertEquals(ACWifiSettingActivity.class.getName(), radio.getComponent().getClassName());

        ACWifiSettingActivity settings = Robolectric.buildActivity(ACWifiSettingActivity.class, radio).setup().get();
        idleUntil(() -> false);
        settings.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        String key = "/ISAPI/System/Network/interfaces/acRfParaCfg";
        idleUntil(() -> controller.isapi.containsKey(key));

        String saved = controller.isapi.get(key);
        assertTrue(saved, saved.contains("aa:bb:cc:dd:ee:ff") && saved.contains("\"channel\":6"));
    }
}
