package hik.pm.business.switches.topo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.idlefish.flutterboost.FlutterBoost;

import hik.pm.business.switches.R;
import hik.pm.business.switches.SwitchNetwork;
import hik.pm.business.switches.api.ISwitchApi;
import hik.pm.business.switches.topo.graph.GraphView;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.widget.Finger;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The topology page as the switch API opens it, after the app's start-up (the page reads the account type and device kinds it sets up). */
@RunWith(RobolectricTestRunner.class)
public class TopoActivityTest {
    /** One server for the class: the ISAPI clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;

    /**
     * Starts the server on the first call only; later calls reuse it and sign in again with a
     * token issued for the account of ezvizLoginMobile. It returns the state so a test can change
     * the devices' answers before the page reads them.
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
        // The server is still null when no test called signedIn, for example when only the virtual
        // topology test ran.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void virtualTopologyShowsTheDemoProjectsGraph() throws Exception {
        // The bare activity only records the intent the API starts, and that intent is then used
        // to build the real page.
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISwitchApi.class).startVirtualTopology(project);
        Intent next = shadowOf(project).getNextStartedActivity();
        assertEquals(TopoActivity.class.getName(), next.getComponent().getClassName());

        TopoActivity page = Robolectric.buildActivity(TopoActivity.class, next).setup().get();
        View card = page.findViewById(R.id.cardView);
        idleUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.getVisibility());
        GraphView graph = page.findViewById(R.id.graphView);
        // The card can show before the graph has laid out its nodes, so the main looper is idled
        // once more before node widths and bottoms are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the demo project: router, PoE switch, then its five kinds of devices (the two cameras grouped)
        assertEquals(7, graph.getChildCount());
        // Each node must be visible, have a width and end within the graph's height, so a node
        // drawn off the graph fails here.
        for (int i = 0; i < graph.getChildCount(); i++) {
            View node = graph.getChildAt(i);
            assertEquals(View.VISIBLE, node.getVisibility());
            assertTrue(node.getWidth() > 0 && node.getBottom() <= graph.getHeight());
        }
        assertEquals("4", ((TextView) page.findViewById(R.id.switchDeviceCount)).getText().toString());
        assertEquals("4", ((TextView) page.findViewById(R.id.terminalDeviceCount)).getText().toString());
    }

    @Test
    public void topologyRouteDrawsTheSwitchesOfTheAccountFromWhatTheyReport() throws Exception {
        CloudState state = signedIn();
        SwitchNetwork.putOn(state);
        // the home page hands over the account's devices, then opens the topology of a project with switches
        FlutterHome.updateDeviceList(SwitchNetwork.deviceJson());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("isHaveSwitch", 1);
        // The route name and the isHaveSwitch flag of 1 in the params are what make the platform
        // start TopoActivity; the intent it records is built below.
        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_topology", new HashMap<>(), 0, params);
        Intent next = shadowOf(home).getNextStartedActivity();

        TopoActivity page = Robolectric.buildActivity(TopoActivity.class, next).setup().get();
        View card = page.findViewById(R.id.cardView);
        // The wait also ends when the fail layout shows, so a failed load reaches the assertion
        // below, which reports infoTv's text as its message.
        idleUntil(() -> card.getVisibility() == View.VISIBLE || page.findViewById(R.id.failLayout).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(((TextView) page.findViewById(R.id.infoTv)).getText()), View.VISIBLE, card.getVisibility());
        // the root switch, the hall switch below it, and one camera group below each
        GraphView graph = page.findViewById(R.id.graphView);
        assertEquals(4, graph.getChildCount());
        assertEquals("2", ((TextView) page.findViewById(R.id.switchDeviceCount)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.terminalDeviceCount)).getText().toString());
        boolean branchShown = false;
        for (int i = 0; i < graph.getChildCount(); i++) {
            TextView name = graph.getChildAt(i).findViewById(R.id.deviceName);
            TextView ip = graph.getChildAt(i).findViewById(R.id.deviceIp);
            // Nodes without a deviceName view are skipped, and the |= keeps the flag true once any
            // node shows the hall switch at 10.0.0.2.
            branchShown |= name != null && "Hall switch".contentEquals(name.getText()) && "10.0.0.2".contentEquals(ip.getText());
        }
        assertTrue(branchShown);

        // each tap on refresh draws the whole tree again (the searches' answers all kept)
        for (int i = 0; i < 10; i++) {
            // The counts staying at "2" after each of the ten rounds shows that a refresh does not
            // add to what earlier rounds drew.
            Finger.tap(page.getWindow().getDecorView(), page.findViewById(R.id.refreshIv));
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse("refresh " + i + " left a dialog", ShadowDialog.getLatestDialog().isShowing());
            assertEquals("2", ((TextView) page.findViewById(R.id.switchDeviceCount)).getText().toString());
            assertEquals("2", ((TextView) page.findViewById(R.id.terminalDeviceCount)).getText().toString());
        }

        // the hall switch chosen as root on the page is drawn on top
        graph.findViewById(R.id.setIv).performClick();
        RecyclerView switches = ShadowDialog.getLatestDialog().findViewById(R.id.selectList);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the popup's first layout
        // Row 1 is checked for the hall switch before it is clicked, so a change in the list's
        // order fails here instead of picking another switch.
        assertEquals("Hall switch", ((TextView) switches.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        switches.getChildAt(1).performClick();
        // The graph is looked up on the page afresh on each check rather than reusing the graph
        // variable found earlier.
        idleUntil(() -> "Hall switch".equals(rootNameOf((GraphView) page.findViewById(R.id.graphView))));
        assertEquals("Hall switch", rootNameOf(page.findViewById(R.id.graphView)));
        page.finish();
    }

    /** The name on the graph's root node (the one with the root-change icon). */
    private static String rootNameOf(GraphView graph) {
        // The first node carrying setIv wins; null comes back when none does, which keeps the wait
        // above unsatisfied and fails the assertion after it.
        for (int i = 0; i < graph.getChildCount(); i++) {
            View node = graph.getChildAt(i);
            if (node.findViewById(R.id.setIv) != null) {
                return String.valueOf(((TextView) node.findViewById(R.id.deviceName)).getText());
            }
        }
        return null;
    }

    /** A camera on the root's port to the hall switch, beside that switch (a plain switch between), is drawn too. */
    @Test
    public void cameraBesideTheHallSwitchOnTheRootsPortIsCountedInTheTopology() throws Exception {
        CloudState state = signedIn();
        SwitchNetwork.putOn(state);
        String lobby = "{\"PortMac\":{\"mac\":\"mac-CA0000063\",\"seq\":\"CA0000063\",\"ipAddress\":\"10.0.0.13\"}}";
        for (String serial : new String[]{SwitchNetwork.ROOT, SwitchNetwork.BRANCH}) {
            Map<String, String> isapi = state.device(serial).isapi;
            String key = "/ISAPI/Transfers/Switches/topology/search";
            // The root's entry is found by port id 1 and the branch's by port id 8. The first "["
            // after that id opens the port's PortMacList, and the camera is inserted right after
            // it. For example, "id":1,"PortMacList":[{...}] becomes
            // "id":1,"PortMacList":[lobby,{...}].
            String uplink = serial.equals(SwitchNetwork.ROOT) ? "\"id\":1," : "\"id\":8,";
            int list = isapi.get(key).indexOf("[", isapi.get(key).indexOf(uplink));
            isapi.put(key, isapi.get(key).substring(0, list + 1) + lobby + "," + isapi.get(key).substring(list + 1));
        }
        String devices = SwitchNetwork.deviceJson();
        // Drops the last character of the device JSON (its closing "]") and appends the camera
        // with its own "]". This makes three terminal devices where the unchanged network gives
        // two.
        FlutterHome.updateDeviceList(devices.substring(0, devices.length() - 1) + ",{\"deviceSerial\":\"CA0000063\","
                + "\"deviceName\":\"Lobby camera\",\"deviceType\":\"DS-2CD1023\",\"detailPage\":\"IPC\",\"status\":1,\"trustStatus\":1}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("isHaveSwitch", 1);
        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_topology", new HashMap<>(), 0, params);

        TopoActivity page = Robolectric.buildActivity(TopoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View card = page.findViewById(R.id.cardView);
        idleUntil(() -> card.getVisibility() == View.VISIBLE || page.findViewById(R.id.failLayout).getVisibility() == View.VISIBLE);

        assertEquals(String.valueOf(((TextView) page.findViewById(R.id.infoTv)).getText()), View.VISIBLE, card.getVisibility());
        assertEquals("3", ((TextView) page.findViewById(R.id.terminalDeviceCount)).getText().toString());
        page.finish();
    }
}
