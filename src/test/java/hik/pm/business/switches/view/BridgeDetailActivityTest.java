package hik.pm.business.switches.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.idlefish.flutterboost.FlutterBoost;

import hik.pm.business.switches.R;
import hik.pm.business.switches.databinding.BusinessSwBridgeActivityDetailBinding;
import hik.pm.business.switches.topo.TopoActivity;
import hik.pm.service.coredata.switches.entity.Transmission;
import hik.pm.widget.Finger;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The wireless bridge's page as the home page opens it (`open_device_detail`), after the app's start-up. */
@RunWith(RobolectricTestRunner.class)
public class BridgeDetailActivityTest {
    /**
     * The bridge whose page is opened; GATE is its far end, and "mac-" plus a serial forms each
     * bridge's MAC in the stored answers.
     */
    private static final String ROOF = "BR0000071";
    private static final String GATE = "BR0000072";

    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;

    @AfterClass
    public static void stopServer() {
        // Null when no test reached openRoofBridge, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void bridgeShowsItsRadioStateAndTheBridgeAtTheOtherEnd() throws Exception {
        SwitchDetailActivity page = openRoofBridge();
        BusinessSwBridgeActivityDetailBinding binding = bindingOf(page);
        RecyclerView peers = page.findViewById(R.id.rvWireless);
        // Values traced from putBridge's wireless answer: ssid Link-A, BaseNoisevalue -95, and
        // workScene monitorTerminal shown as the business_sw_kMonitorTerminal string.
        assertEquals("Link-A", binding.tvSsid.getText().toString());
        assertEquals("-95", binding.tvBaseNoise.getText().toString());
        assertEquals(page.getString(R.string.business_sw_kMonitorTerminal), binding.tvWorkScene.getText().toString());
        // the bridge at the other end, named from the account's devices, and its link's detail behind its worded opener
        View peer = peers.getChildAt(0);
        // "Gate bridge" appears only in the device list handed to FlutterHome; the roof's
        // transmission list carries only the peer's MAC and IP.
        assertEquals("Gate bridge", ((TextView) peer.findViewById(R.id.tvWifiName)).getText().toString());
        // The opener is found by its shown word rather than by id, so the test fails if the row
        // shows no such word.
        View opener = Finger.shownText(peer, page.getString(R.string.business_sw_kLookDetail));
        assertNotNull("the peer's detail opener reads no word", opener);
        Finger.bringIntoSight(opener);
        Finger.tap(page.getWindow().getDecorView(), opener);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("mac-" + GATE, ((TextView) detail.findViewById(R.id.tvMac)).getText().toString());
        assertEquals("10.0.0.32", ((TextView) detail.findViewById(R.id.tvIP)).getText().toString());
        page.finish();
    }

    /** Each of the bridge's values, and each of the far end's, reads beside its label; the gauges are named under them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void bridgeValuesReadBesideTheirLabels() throws Exception {
        SwitchDetailActivity page = openRoofBridge();
        BusinessSwBridgeActivityDetailBinding binding = bindingOf(page);
        View root = page.getWindow().getDecorView();
        // Each row pairs a label's string id with the view showing its value. The model is found
        // by its shown text, the device type given in device(), because it is not reached through
        // the binding.
        Object[][] rows = {
                {R.string.business_sw_kModel, Finger.shownText(root, "DS-3WF0AC-2NE")},
                {R.string.business_sw_kRunningTime, binding.tvWorkTime},
                {R.string.business_sw_kWorkScene, binding.tvWorkScene},
                {R.string.business_sw_kBaseNoise, binding.tvBaseNoise},
                {R.string.business_sw_kSsid, binding.tvSsid},
                {R.string.business_sw_kChannel, binding.tvChannel},
                {R.string.business_sw_kChannelWidth, binding.tvChannelWidth}};
        for (Object[] row : rows) {
            // The casts follow the row layout above: index 0 holds the string id and index 1 the
            // value's view.
            assertBeside(root, page.getString((Integer) row[0]), (View) row[1]);
        }
        for (int gauge : new int[] {R.string.business_sw_kCpuUsage, R.string.business_sw_kMemoryUsage}) {
            View word = Finger.shownText(root, page.getString(gauge));
            assertNotNull(page.getString(gauge) + " is not shown", word);
            // The gauge is taken to be the first child of the word's parent.
            View arc = ((ViewGroup) word.getParent()).getChildAt(0);
            Rect a = new Rect();
            Rect w = new Rect();
            assertTrue(arc.getGlobalVisibleRect(a) && word.getGlobalVisibleRect(w));
            // The gauge must end above the word's top, and their horizontal centres may differ by
            // at most one pixel.
            assertTrue(word + " " + w + " is not under its gauge " + a, a.bottom <= w.top && Math.abs(a.exactCenterX() - w.exactCenterX()) <= 1);
            assertEquals("the gauge draws its percentage in its middle", arc.getWidth(), arc.getHeight());
        }
        View peer = ((RecyclerView) page.findViewById(R.id.rvWireless)).getChildAt(0);
        // The peer row's values come from the transmission list: singnalIntensity -50 and noise
        // -95.
        assertBeside(peer, page.getString(R.string.business_ac_terminal_signal), peer.findViewById(R.id.tvSingleIntensityValue));
        assertBeside(peer, page.getString(R.string.business_sw_kBaseNoise), peer.findViewById(R.id.tvBaseNoise));
        page.finish();
    }

    /** The title bar comes first: its back arrow leaves the page, its topology and settings icons open their pages. */
    @Test
    public void bridgeTitleBarsIconsShowAndGoBackOrOpenTheTopologyAndTheSettings() throws Exception {
        SwitchDetailActivity page = openRoofBridge();
        View root = page.getWindow().getDecorView();
        // Each icon must have a drawable and a visible rectangle whose top is 0, which places it
        // on the window's top edge.
        for (int icon : new int[] {R.id.ivBack, R.id.ivTopology, R.id.setting_iv}) {
            android.widget.ImageView shown = page.findViewById(icon);
            assertNotNull(shown + " draws nothing", shown.getDrawable());
            Rect at = new Rect();
            assertTrue(shown.getGlobalVisibleRect(at) && at.top == 0);
        }
        Finger.tap(root, page.findViewById(R.id.ivTopology));
        assertEquals(TopoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(root, page.findViewById(R.id.setting_iv));
        // Settings is started for a result, and its intent must carry the roof's serial under
        // KEY_DEVICE_SERIAL.
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(ROOF, settings.getStringExtra("KEY_DEVICE_SERIAL"));
        // Back is tapped last because it finishes the page, after which the other taps would not
        // be checked on a live page.
        Finger.tap(root, page.findViewById(R.id.ivBack));
        assertTrue(page.isFinishing());
    }

    /** The roof bridge's page as the home page opens it, once it has read the bridge at the other end. */
    private static SwitchDetailActivity openRoofBridge() throws Exception {
        // The server is started on the first call only and reused by later tests.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        // Each bridge is written with the other as its peer, so whichever one the page reads finds
        // the other at the far end.
        putBridge(state, ROOF, "10.0.0.31", GATE, "10.0.0.32");
        putBridge(state, GATE, "10.0.0.32", ROOF, "10.0.0.31");
        String devices = "[" + device(ROOF, "Roof bridge") + "," + device(GATE, "Gate bridge") + "]";
        FlutterHome.updateDeviceList(devices);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The single deviceSerial param picks which bridge's detail page the route opens.
        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_detail", new HashMap<>(), 0,
                Collections.singletonMap("deviceSerial", ROOF));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SwitchDetailActivity.class.getName(), next.getComponent().getClassName());

        SwitchDetailActivity page = Robolectric.buildActivity(SwitchDetailActivity.class, next).setup().get();
        // the page names the far end's bridge once the bridges' topology is read, and hands its list on 160 ms later
        LiveData<List<Transmission>> links = bindingOf(page).getViewModel().getTransmissionList();
        // The list is non-null, non-empty and its first entry named only after the topology is
        // read; an empty name means the far bridge is not yet matched.
        idleUntil(() -> links.getValue() != null && !links.getValue().isEmpty()
                && !links.getValue().get(0).getDeviceName().isEmpty());
        // One second of idling covers the 160 ms before the page hands the list on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    private static BusinessSwBridgeActivityDetailBinding bindingOf(Activity page) {
        // The binding belongs to the content view's first child, the root of the layout the
        // activity set.
        return DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The label's words are shown under within, and the value, scrolled into sight, reads on the label's line right of it. */
    private static void assertBeside(View within, String label, View value) {
        // The value is scrolled into sight first so that its on-screen position, which
        // Finger.assertBeside compares with the label's, is where it is shown.
        Finger.bringIntoSight(value);
        View shown = Finger.shownText(within, label);
        assertNotNull("\"" + label + "\" is not shown", shown);
        Finger.assertBeside((TextView) shown, value);
    }

    private static String device(String serial, String name) {
        // One device-list entry in the JSON the home page hands over, with a fixed type of
        // DS-3WF0AC-2NE and detailPage WirelessBrige as spelled here; status and trustStatus are
        // both 1.
        return "{\"deviceSerial\":\"" + serial + "\",\"deviceName\":\"" + name + "\",\"deviceType\":\"DS-3WF0AC-2NE\","
                + "\"detailPage\":\"WirelessBrige\",\"status\":1,\"trustStatus\":1}";
    }

    /** What a bridge reports over the relay: its status, its one wired port, its radio and the bridge it links to. */
    private static void putBridge(CloudState state, String serial, String ip, String peer, String peerIp) {
        CloudState.Device bridge = state.device(serial);
        // Status answer giving one hour of up time and a normal state.
        bridge.isapi.put("/ISAPI/System/status", "<DeviceStatus><deviceUpTime>3600</deviceUpTime>"
                + "<deviceStatus>normal</deviceStatus></DeviceStatus>");
        // Work state and basic info both describe a single electrical port with id 1, named LAN
        // and connected.
        bridge.isapi.put("/ISAPI/Transfers/Switches/workState", "<SwitchesWorkState><PortStateList><SwitchPortState>"
                + "<id>1</id><linkState>connected</linkState><portRunType>electrical</portRunType></SwitchPortState>"
                + "</PortStateList></SwitchesWorkState>");
        bridge.isapi.put("/ISAPI/Transfers/Switches/basicInfo", "<SwitchesBasicInfo><PortInfoList><PortInfo><id>1</id>"
                + "<portName>LAN</portName><portType>electrical</portType></PortInfo></PortInfoList></SwitchesBasicInfo>");
        bridge.isapi.put("/ISAPI/System/Network/interfaces", "<NetworkInterfaceList><NetworkInterface><id>1</id>"
                + "<IPAddress><ipAddress>" + ip + "</ipAddress></IPAddress></NetworkInterface></NetworkInterfaceList>");
        // Wireless answer with width auto resolved to 40MHz, and channel 36 both set and auto.
        bridge.isapi.put("/ISAPI/System/Network/interfaces/1/wireless", "<Wireless><BaseNoisevalue>-95</BaseNoisevalue>"
                + "<ChannelConfig><width>auto</width><autoWidth>40MHz</autoWidth><channel>36</channel>"
                + "<autoChannel>36</autoChannel></ChannelConfig><ssid>Link-A</ssid><workScene>monitorTerminal</workScene>"
                + "</Wireless>");
        // One transmission to the peer, using the singnalIntensity tag as spelled here, with
        // rates, distance 120 and link hold time 600.
        bridge.isapi.put("/ISAPI/System/Network/interfaces/1/wireless/transmissionList", "<TransmissionList><Transmission>"
                + "<id>1</id><MAC>mac-" + peer + "</MAC><ipAddress>" + peerIp + "</ipAddress><singnalIntensity>-50"
                + "</singnalIntensity><noise>-95</noise><sendRate>300</sendRate><receptionRate>300</receptionRate>"
                + "<realTimeSendRate>1000</realTimeSendRate><realTimeRecvRate>2000</realTimeRecvRate><distance>120"
                + "</distance><linkHoldTime>600</linkHoldTime></Transmission></TransmissionList>");
        // the bridge's MAC table: itself, and the other bridge on its radio link
        bridge.isapi.put("/ISAPI/Transfers/Switches/topology/search", "{\"SwitchTopologySearchRes\":{\"searchID\":\"1\","
                + "\"responseStatus\":true,\"responseStatusStrg\":\"OK\",\"totalMatches\":2,\"numOfMatches\":2,"
                + "\"SwitchTopologyList\":[" + port(4294967295L, serial, ip) + "," + port(2, peer, peerIp) + "]}}");
    }

    private static String port(long id, String serial, String ip) {
        return "{\"SwitchTopology\":{\"id\":" + id + ",\"PortMacList\":[{\"PortMac\":{\"mac\":\"mac-" + serial
                + "\",\"seq\":\"" + serial + "\",\"ipAddress\":\"" + ip + "\"}}]}}";
    }
}
