package hik.pm.business.isapialarmhost.viewmodel.subsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * A hub's sub-system row as the home page opens the hub (`open_device_detail`): Stay, Away and
 * Disarm each send their own request over the ISAPI relay, and the row and its zones read back (the
 * screen is tall enough to show both zone rows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HubArmingTest {
    /**
     * The Hall hub is registered but never opened; its map is checked at the end to show that the
     * control requests reach only the hub that was opened.
     */
    private static final String HALL = "Q20000001";
    private static final String SHOP = "Q20000002";
    /**
     * The action and sub-system id are appended to this prefix, e.g. "arm/1". The id is 1 because
     * putHub declares only sub-system 1.
     */
    private static final String CONTROL = "/ISAPI/SecurityCP/control/";

    @Test
    public void stayAwayAndDisarmEachSendTheirRequestAndTheZonesReadBack() throws Exception {
        CloudStandInServer server = new CloudStandInServer().startServer();
        try {
            CloudState state = server.getState();
            // The token is issued for the account found by the state's login mobile, so every
            // later cloud call runs as that account.
            StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
            CloudState.Device hall = putHub(state, HALL);
            CloudState.Device shop = putHub(state, SHOP);
            FlutterHome.updateDeviceList("[" + device(HALL, "Hall hub") + "," + device(SHOP, "Shop hub") + "]");
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // The detail page is not started directly: the route and the serial go through the
            // container, and the activity it starts is read from the home activity's next started
            // intent.
            FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_detail", new HashMap<>(), 0,
                    Collections.singletonMap("deviceSerial", SHOP));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(AlarmHostActivity.class.getName(), next.getComponent().getClassName());
            AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class, next).setup().get();
            View root = page.getWindow().getDecorView();
            String armed = page.getString(R.string.business_isah_kArmed);
            String disarmed = page.getString(R.string.business_isah_kDisarmed);
            // Two "Disarmed" texts are expected because putHub reports sub-system 1 as disarmed
            // and places both of its zones in it.
            idleUntil(() -> shown(root, R.id.armhome_ll) != null && count(root, disarmed) == 2);

            tap(root, R.id.armhome_ll, () -> shop.isapi.containsKey(CONTROL + "arm/1"));
            // Both zone rows now read armed after the Stay request.
            assertEquals(2, count(root, armed));
            assertFalse(shop.isapi.containsKey(CONTROL + "clearAlarm/1"));

            // Stay and Away send the same path, so the key Stay left is removed first. Without
            // this, the Away wait would pass at once.
            shop.isapi.remove(CONTROL + "arm/1");
            tap(root, R.id.armout_ll, () -> shop.isapi.containsKey(CONTROL + "arm/1"));
            // Choosing Away clears the selection on the Stay button.
            assertFalse(shown(root, R.id.armhome_ll).isSelected());
            assertEquals(2, count(root, armed));

            tap(root, R.id.disarm_ll, () -> shop.isapi.containsKey(CONTROL + "disarm/1"));
            assertFalse(shown(root, R.id.armout_ll).isSelected());
            assertEquals(2, count(root, disarmed));
            // Neither arm nor disarm request reached the Hall hub.
            assertFalse(hall.isapi.containsKey(CONTROL + "arm/1") || hall.isapi.containsKey(CONTROL + "disarm/1"));
            page.finish();
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it
            // running.
            server.stop();
        }
    }

    /** Taps the row's button; once the hub has the request and the row shows the button chosen, the zone rows are laid out again. */
    private static void tap(View root, int id, BooleanSupplier sent) throws InterruptedException {
        // shown returns null for a hidden or absent id, so this line throws and the test fails.
        View button = shown(root, id);
        assertTrue(button.isEnabled());
        button.performClick();
        idleUntil(() -> sent.getAsBoolean() && button.isSelected());
        // The condition is checked again so that the test fails here if the wait ends with it
        // still false.
        assertTrue(sent.getAsBoolean() && button.isSelected());
        // the row's mode is drawn apart from the other two
        for (int other : new int[] {R.id.armhome_ll, R.id.armout_ll, R.id.disarm_ll}) {
            if (other != id) {
                // The chosen button is compared with each of the other two, making two comparisons
                // per tap.
                assertNotEquals(drawnColour(button), drawnColour(shown(root, other)));
            }
        }
        // One second of virtual time on the main looper lets posted work run before the caller
        // counts texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The colour that the mode icon of a row draws now. */
    private static int drawnColour(View row) {
        ImageView icon = HubStandIn.find(row, ImageView.class);
        // getCurrent gives the drawable for the icon's present state, which is cast to
        // GradientDrawable; any other drawable type throws ClassCastException.
        return ((GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    private static String device(String serial, String name) {
        // Status 1 and this detailPage value are the fields the list carries for each hub besides
        // its serial and name.
        return "{\"deviceSerial\":\"" + serial + "\",\"deviceName\":\"" + name
                + "\",\"detailPage\":\"AxiomHubAlarmHost\",\"status\":1}";
    }

    /** What a hub reports over the relay: its abilities, status, one sub-system (disarmed) and two zones in it. */
    private static CloudState.Device putHub(CloudState state, String serial) {
        CloudState.Device hub = state.device(serial);
        hub.isapi.put("/ISAPI/System/capabilities", "<DeviceCap></DeviceCap>");
        hub.isapi.put("/ISAPI/SecurityCP/capabilities", "{\"SecurityCPCap\":{}}");
        hub.isapi.put("/ISAPI/SecurityCP/Configuration/capabilities",
                "{\"HostConfigCap\":{\"ExDevice\":{},\"isSptSubSys\":true,\"isSptCard\":false}}");
        hub.isapi.put("/ISAPI/SecurityCP/Configuration/systemManage/capabilities", "{\"ManageCap\":{}}");
        // Zone ids and names are allowed a range of 1 to 32.
        hub.isapi.put("/ISAPI/SecurityCP/Configuration/zones/capabilities", "{\"ZonesCap\":{\"id\":{\"@min\":1,"
                + "\"@max\":32},\"zoneName\":{\"@min\":1,\"@max\":32},\"ZoneTypeList\":[{\"ZoneType\":{\"type\":\"Instant\"}}]}}");
        hub.isapi.put("/ISAPI/SecurityCP/Configuration/subSys", "{\"List\":[{\"SubSys\":{\"id\":1,\"enabled\":true}}]}");
        hub.isapi.put("/ISAPI/SecurityCP/Configuration/subSysTime", "{\"List\":[]}");
        // The host status reports sub-system 1 as "disarm" with no alarm, which is the page's
        // starting state.
        hub.isapi.put("/ISAPI/SecurityCP/status/host", "{\"AlarmHostStatus\":{\"CommuniStatus\":{\"wired\":\"normal\"},"
                + "\"BatteryList\":[{\"Battery\":{\"voltage\":3,\"percent\":80}}],"
                + "\"SubSysList\":[{\"SubSys\":{\"id\":1,\"arming\":\"disarm\",\"alarm\":false}}],\"ExDevStatus\":{}}}");
        hub.isapi.put("/ISAPI/SecurityCP/Configuration/zones", "{\"List\":[" + zone(1, "Front door") + ","
                + zone(2, "Hall") + "]}");
        hub.isapi.put("/ISAPI/SecurityCP/status/zones", "{\"ZoneList\":[" + zoneStatus(1) + "," + zoneStatus(2) + "]}");
        return hub;
    }

    private static String zone(int id, String name) {
        // Both zones sit in sub-system 1. detectorSeq is "D" plus the id, so zone(2, "Hall") gives
        // "D2".
        return "{\"Zone\":{\"id\":" + id + ",\"zoneName\":\"" + name + "\",\"zoneType\":\"Instant\","
                + "\"zoneAttrib\":\"wireless\",\"detectorType\":\"magneticContact\",\"subSystemNo\":1,"
                + "\"relateDetector\":true,\"detectorSeq\":\"D" + id + "\"}}";
    }

    private static String zoneStatus(int id) {
        return "{\"Zone\":{\"id\":" + id + ",\"status\":\"normal\",\"charge\":\"normal\",\"signal\":4}}";
    }

    /** The shown view with this id under view, or null. */
    private static View shown(View view, int id) {
        // The search is depth-first in child order and returns the first match. A hidden view with
        // the id is skipped, but its children are still searched.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many shown texts under view read text. */
    private static int count(View view, String text) {
        // isShown also checks the ancestors, so a whole hidden subtree counts 0.
        if (!view.isShown()) {
            return 0;
        }
        if (view instanceof TextView) {
            // contentEquals compares the text as a CharSequence, so styled text matches too. For
            // example, two zone rows each showing "Disarmed" give 2.
            return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }
}
