/*
 * Tests the hub's pick lists and setting rows, measuring real text through native graphics. Before
 * each test HubStandIn seeds a hub, and the test then overwrites the ISAPI responses it needs in
 * the hub's cloud isapi map. A finger goes from the host page through detail and settings pages
 * into each list, using tapInto for each step. assertMarked then checks that the current choice's
 * row is tall enough and shows its mark beside the words. The linkage test picks two types in a
 * popup and checks that the label stays on one line and the combined value shows uncut.
 */
package hik.pm.business.isapialarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hik.pm.business.isapialarmhost.area.AreaDetailBinding;
import hik.pm.business.isapialarmhost.area.AreaSettingBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.expanddevice.ExpandDeviceBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.isapialarmhost.view.area.AreaDetailActivity;
import hik.pm.business.isapialarmhost.view.area.AreaItemView;
import hik.pm.business.isapialarmhost.view.area.AreaSettingActivity;
import hik.pm.business.isapialarmhost.view.area.AreaTypeSelectListActivity;
import hik.pm.business.isapialarmhost.view.area.TimeConfigureActivity;
import hik.pm.business.isapialarmhost.view.area.TimingModelSelectListActivity;
import hik.pm.business.isapialarmhost.view.expanddevice.ExpandDeviceListActivity;
import hik.pm.business.isapialarmhost.view.expanddevice.OutputDetailActivity;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.widget.Finger;

/**
 * The hub's pick lists and setting rows on 320x470, as a finger reaches them from the host page:
 * each list marks the current choice beside its words, and a setting row's label reads whole
 * beside a long value.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
public class HubPickListsTest {
    /**
     * Prefix shared by the hub's configuration resources. Keys in the cloud's isapi map are built
     * from it.
     */
    private static final String CONFIG = "/ISAPI/SecurityCP/Configuration/";
    private HubStandIn hub;

    @Before
    public void setUp() throws Exception {
        // Each test seeds the hub again, putting back the host status, zone and sub-system time
        // responses that tearDown clears.
        hub = HubStandIn.seed("Q20000711");
    }

    @After
    public void tearDown() {
        // The hub leaves AlarmHostStore first. The isapi map is then emptied so that responses a
        // test overwrote do not reach the next test.
        hub.remove();
        hub.cloud.isapi.clear();
    }

    private static View root(Activity page) {
        // Searches start at the decor view, which covers the whole window and not only the content
        // frame.
        return page.getWindow().getDecorView();
    }

    /** Taps view where it shows on from and starts the page it asks for. */
    private static <T extends Activity> T tapInto(Activity from, View view, Class<T> type) {
        // The view is brought into sight first so the tap lands where the view actually shows.
        Finger.bringIntoSight(view);
        Finger.tap(root(from), view);
        // The class name is checked before building the page, so a tap that opens the wrong page
        // fails with both names.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // visible() attaches the window so views are measured and laid out, which the height and
        // position checks rely on.
        T page = Robolectric.buildActivity(type, next).setup().visible().get();
        // Runs the loads the new page posted during setup, so its rows hold data when it is
        // returned.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** The list page's row reading words is a finger's height and has the check mark beside its words. */
    private static void assertMarked(Activity list, String words) {
        // The row is found by its shown words, so the text must be on screen and not just in the
        // adapter.
        TextView shown = (TextView) Finger.shownText(root(list), words);
        assertNotNull(words + " is not listed", shown);
        // The text's parent is taken as the row, and its height is what a finger has to hit.
        View row = (View) shown.getParent();
        assertTrue(words + "'s row is " + row.getHeight() + " px tall",
                row.getHeight() >= 48 * list.getResources().getDisplayMetrics().density);
        // Lists whose text has the id areatypename take their mark from selected. Every other list
        // uses selected_icon.
        ImageView mark = row.findViewById(shown.getId() == R.id.areatypename ? R.id.selected : R.id.selected_icon);
        // A mark view with no drawable would show nothing, so a bare view is not enough.
        assertNotNull(words + "'s mark has no image", mark.getDrawable());
        Finger.assertBeside(shown, mark);
    }

    @Test
    public void zoneTypeTimeoutAndTimingModeListsMarkTheZonesOwnChoiceBesideItsWords() throws Exception {
        // The capability is changed in place on the seeded device's ability, before any page reads
        // it.
        ZoneCapability capability = hub.device.getAlarmHostAbility().getZoneCapability();
        capability.setZoneType("Instant,Delay");
        // Maps each zone type to the property it offers. Instant maps to timeout, which the zone
        // below sets to 60.
        capability.setSupportProperty("{\"Instant\":\"timeout\",\"Delay\":\"delayTime\"}");
        // Replaces the seeded zone 1 with one that carries a 60 s timeout and the recover timing
        // mode, the values the three lists must mark.
        hub.cloud.isapi.put(CONFIG + "zones", "{\"List\":[{\"Zone\":{\"id\":1,\"zoneName\":\"Front door\","
                + "\"zoneType\":\"Instant\",\"timeout\":60,\"timeoutType\":\"recover\",\"zoneAttrib\":\"wireless\","
                + "\"detectorType\":\"magneticContact\",\"subSystemNo\":1,\"relateDetector\":true,\"detectorSeq\":\"D1\"}}]}");
        AlarmHostActivity host = hub.openHostPage();
        // Takes the first AreaItemView in the host page, which holds zone 1.
        AreaItemView zone = HubStandIn.find(root(host), AreaItemView.class);
        AreaDetailActivity detail = tapInto(host, zone.getChildAt(0), AreaDetailActivity.class);
        // The detail page's settings open from the right side of its title bar.
        AreaSettingActivity settings = tapInto(detail, HubStandIn.<AreaDetailBinding>bindingOf(detail).titleBar.getRightLayout(),
                AreaSettingActivity.class);
        AreaSettingBinding rows = HubStandIn.bindingOf(settings);

        // The area type list must mark the Instant type in the words the page shows.
        assertMarked(tapInto(settings, rows.areatypeLl, AreaTypeSelectListActivity.class),
                settings.getString(R.string.business_isah_kInstantRegion));
        // A timeout of 60 appears as "60s" in the time list.
        assertMarked(tapInto(settings, rows.timeoutLl, TimeConfigureActivity.class), "60s");
        // The test expects entry 1 of the timing model names to be the one marked for the zone's
        // timeoutType of recover.
        assertMarked(tapInto(settings, rows.timeoutModelLl, TimingModelSelectListActivity.class),
                settings.getResources().getStringArray(R.array.business_isah_timing_models)[1]);
    }

    @Test
    public void linkageTimeTypeRowReadsTwoPickedTypesWholeAndItsLabelOnOneLine() throws Exception {
        // Capabilities and empty device lists for the expansion pages. The three puts below
        // overwrite output capabilities, output modules and outputs.
        hub.seedExpansion();
        // The minorType options gas and fire are the only change from the seeded output
        // capabilities.
        hub.cloud.isapi.put(CONFIG + "outputs/capabilities", "{\"OutputCap\":{\"id\":{\"@min\":1,\"@max\":8},"
                + "\"name\":{\"@min\":1,\"@max\":32},\"linkage\":{\"@opt\":\"alarm\"},\"duration\":{\"@min\":0,\"@max\":600},"
                + "\"minorType\":{\"@opt\":\"gas,fire\"}}}");
        hub.cloud.isapi.put(CONFIG + "outputModules", "{\"List\":[{\"OutputModule\":{\"id\":1,\"seq\":\"M100\",\"related\":true}}]}");
        // Output 3, "Gate", on module 1 is the row the list must show.
        hub.cloud.isapi.put(CONFIG + "outputs", "{\"List\":[{\"Output\":{\"id\":3,\"name\":\"Gate\",\"outputModuleNo\":1,"
                + "\"related\":true,\"linkage\":\"alarm\",\"duration\":10,\"subSystem\":[1]}}]}");
        AlarmHostActivity host = hub.openHostPage();
        // The settings bubble opens a dialog, and the expanded-device entry in it starts the list
        // page.
        HubStandIn.<BusinessIsahAlarmHostActivityBinding>bindingOf(host).settingIv.performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kExpandedDevice));
        ExpandDeviceListActivity list = Robolectric.buildActivity(ExpandDeviceListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView devices = HubStandIn.<ExpandDeviceBinding>bindingOf(list).deviceList;
        // Each round lets 100 ms of main-looper time pass so the RecyclerView can lay out its
        // rows. Polling stops once "Gate" shows.
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the rows out
            return Finger.shownText(devices, "Gate") != null;
        });
        Finger.tap(root(list), Finger.shownText(devices, "Gate"));
        // The list opens the output page for a result, so the intent comes from the for-result
        // record.
        OutputDetailActivity output = Robolectric.buildActivity(OutputDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View page = root(output);
        String labelWords = output.getString(R.string.business_isah_kLinkageTimeType);
        // The first linkage type option reads as two names joined by "&". The row shows the picked
        // options joined by ",".
        String first = output.getString(R.string.business_isah_kAreaAlarmTime) + "&"
                + output.getString(R.string.business_isah_kTamperEvidentTime);
        String second = output.getString(R.string.business_isah_kExpandTamperEvidentTime);

        // Tapping the label opens the type popup. Both options are ticked and then confirmed.
        Finger.tap(page, Finger.shownText(page, labelWords));
        Dialog popup = ShadowDialog.getLatestDialog();
        Finger.tapWords(popup, first);
        Finger.tapWords(popup, second);
        Finger.tapWords(popup, output.getString(R.string.business_isah_kConfirm));
        // The row's value changes only after the confirm's work has run on the main looper.
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Finger.shownText(page, first + "," + second) != null;
        });

        TextView label = (TextView) Finger.shownText(page, labelWords);
        TextView value = (TextView) Finger.shownText(page, first + "," + second);
        // The label must fit on a single line next to the long value.
        assertEquals(1, label.getLineCount());
        Finger.assertBeside(label, value);
        // The value is brought into sight so its layout is the one drawn on screen.
        Finger.bringIntoSight(value);
        Layout lines = value.getLayout();
        for (int line = 0; line < lines.getLineCount(); line++) {
            // Any ellipsized characters on a line mean the text was cut.
            assertEquals("line " + line + " of " + value.getText() + " is cut", 0, lines.getEllipsisCount(line));
        }
        // The text must fit inside the view's height minus its padding. For example, 80 px of
        // lines in a 100 px view with 12 px of padding at top and bottom fits, since 80 is within
        // 76? No: it does not fit, and the assertion fails.
        assertTrue(value.getText() + " needs " + lines.getHeight() + " px, has " + value.getHeight(),
                lines.getHeight() <= value.getHeight() - value.getTotalPaddingTop() - value.getTotalPaddingBottom());
    }
}
