/*
 * Drives a hub zone's pages as a user would, tapping shown text through Finger. Each change must
 * reach both the zone's body in the cloud's ISAPI map and the cached device. setUp lists an NVR
 * with two cameras and seeds a hub whose zone capability offers two types with their rows, a
 * timeout range and two entry delays. The helpers chain: openZonePage, then openZoneSettings, then
 * openRow, which remembers the started intent in openedBy. closeInto hands the page's result back
 * through openedBy, so each closeInto must follow the openRow of the same page.
 */
package hik.pm.business.isapialarmhost.view.area;

import static standin.cloud.StandInClouds.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import com.hikvision.cloudlink.fluttet.FlutterHome;

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.AreaDetailBinding;
import hik.pm.business.isapialarmhost.area.AreaNameSettingBinding;
import hik.pm.business.isapialarmhost.area.AreaSettingBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.widget.Finger;

/**
 * A hub zone's page and settings as the host page reaches them, by a finger on what each page
 * shows: the zone row opens the zone page, whose title-bar button opens the settings page; its
 * rows open the name, zone type, entry delay, timeout and channel pages, its switches and delete
 * reach the hub. The zone capability lists per zone type the rows a zone of that type has.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
public class HubZoneSettingTest {
    /**
     * Zone 1's ISAPI path, which every settings test writes; the tests read back the last body
     * written here.
     */
    private static final String ZONE = "/ISAPI/SecurityCP/Configuration/zones/1";
    private HubStandIn hub;
    /** What the last row tapped started. */
    private Intent openedBy;

    @Before
    public void setUp() throws Exception {
        // the home's device list: an NVR with its cameras, which the hub module reads as channels
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"C10000001\",\"deviceName\":\"Hall NVR\",\"detailPage\":\"NVR\","
                + "\"status\":1,\"cameraList\":[{\"deviceSerial\":\"C10000001\",\"cameraNo\":1,\"cameraName\":\"Hall camera\"},"
                + "{\"deviceSerial\":\"C10000001\",\"cameraNo\":2,\"cameraName\":\"Yard camera\"}]}]");
        // Idling runs any work that the list update posted before the hub is seeded.
        ShadowLooper.idleMainLooper();
        hub = HubStandIn.seed("Q20000061");
        ZoneCapability capability = hub.device.getAlarmHostAbility().getZoneCapability();
        // Only Instant and Delay are listed, so the Key zone in the last test falls outside them.
        capability.setZoneType("Instant,Delay");
        // For each type, the rows a zone of that type has: Instant gets timeout, Delay gets
        // delayTime, and both get awayBypass, chime and silent.
        capability.setSupportProperty("{\"Instant\":\"timeout,awayBypass,chime,silent\","
                + "\"Delay\":\"delayTime,awayBypass,chime,silent\"}");
        // The bounds 1 and 599 limit a custom timeout, and the custom dialog's prompt shows this
        // range.
        capability.setTimeOutMin(1);
        capability.setTimeOutMax(599);
        // Sub-system 1's first entry delay is 10 s and its second is 30 s, so choosing 30 on the
        // delay page stores delay time 2.
        hub.cloud.isapi.put("/ISAPI/SecurityCP/Configuration/subSysTime",
                "{\"List\":[{\"SubSysTime\":{\"id\":1,\"enteyDelay1\":10,\"enteyDelay2\":30}}]}");
        // what an earlier test of the class wrote (the cloud stand-in lives for the class)
        hub.cloud.isapi.remove(ZONE);
    }

    @After
    public void tearDown() {
        hub.remove();
    }

    /**
     * Searches and taps use the decor view, so the title bar and the page content are both
     * reachable.
     */
    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    /**
     * Brings the value into sight before Finger compares its place with the label.
     */
    private static void assertBeside(View root, int label, View value) {
        String words = root.getResources().getString(label);
        View shownLabel = Finger.shownText(root, words);
        assertNotNull(words + " is not shown", shownLabel);
        Finger.bringIntoSight(value);
        Finger.assertBeside((TextView) shownLabel, value);
    }

    /**
     * Fails if the words are not shown; otherwise it brings them into sight and taps them where
     * they are drawn.
     */
    private static void tapWords(Activity page, String words) {
        View shown = Finger.shownText(root(page), words);
        assertNotNull(words + " is not shown", shown);
        Finger.bringIntoSight(shown);
        Finger.tap(root(page), shown);
        // a list's row takes the tap once its pressed state has shown
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private AreaDetailActivity openZonePage() throws Exception {
        return openZonePage(hub.openHostPage());
    }

    /**
     * Taps the first child of the first AreaItemView found, which must start the zone page. The
     * page is built through visible() so that its views are attached and laid out for tapping.
     */
    private AreaDetailActivity openZonePage(AlarmHostActivity host) {
        AreaItemView row = HubStandIn.find(root(host), AreaItemView.class);
        Finger.bringIntoSight(row.getChildAt(0));
        Finger.tap(root(host), row.getChildAt(0));
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        AreaDetailActivity detail = Robolectric.buildActivity(AreaDetailActivity.class, detailIntent)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    private AreaSettingActivity openZoneSettings(AreaDetailActivity detail) {
        AreaDetailBinding detailBinding = HubStandIn.bindingOf(detail);
        // The title bar's right layout starts the zone's settings page.
        Finger.tap(root(detail), detailBinding.titleBar.getRightLayout());
        Intent settingIntent = shadowOf(detail).getNextStartedActivity();
        AreaSettingActivity settings = Robolectric.buildActivity(AreaSettingActivity.class, settingIntent)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private AreaSettingActivity openZoneSettings() throws Exception {
        return openZoneSettings(openZonePage());
    }

    /** The page a settings row opens when a finger is on it. */
    private <T extends Activity> T openRow(AreaSettingActivity settings, View row, Class<T> page) {
        // Brings the row into sight and taps it. The started intent must name the expected page,
        // and it is kept in openedBy for closeInto.
        Finger.bringIntoSight(row);
        Finger.tap(root(settings), row);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(page, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        openedBy = next;
        return opened;
    }

    /** Waits for the page to close after its success toast and hands its result to the settings. */
    private void closeInto(AreaSettingActivity settings, Activity page) throws Exception {
        // Each poll moves the clock 200 ms forward, so a page that closes after a timed delay is
        // reached.
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return page.isFinishing();
        });
        assertTrue(page.isFinishing());
        // openedBy holds the intent from the latest openRow, so closeInto can only hand back the
        // result of the page opened last.
        shadowOf(settings).receiveResult(openedBy, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void zonePageAndSettingsReadTheirValuesBesideTheirLabelsAndTheZoneIsRenamedTwiceButNotToNothing()
            throws Exception {
        AreaDetailActivity detail = openZonePage();
        AreaDetailBinding detailBinding = HubStandIn.bindingOf(detail);
        View zonePage = root(detail);
        TextView title = (TextView) Finger.shownText(zonePage, "Front door");
        assertNotNull("the title bar shows the zone's name", title);
        // The title's text colour must differ from the bar's background colour.
        assertNotEquals("the title stands out from its bar", detailBinding.titleBar.getBGColor(), title.getCurrentTextColor());
        assertBeside(zonePage, R.string.business_isah_kArmStatus, detailBinding.armStatusText);
        assertBeside(zonePage, R.string.business_isah_kBypass, detailBinding.bypassText);
        assertBeside(zonePage, R.string.business_isah_kTamperEvident, detailBinding.tamperText);
        assertBeside(zonePage, R.string.business_isah_kDetectorType, detailBinding.coverText);
        // The seeded zone's detector type reads as the door magnetic contactor.
        assertEquals(detail.getString(R.string.business_isah_kDoorMagneticContactor), detailBinding.coverText.getText());

        AreaSettingActivity settings = openZoneSettings(detail);
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        View page = root(settings);
        assertBeside(page, R.string.business_isah_kName, binding.areanameTv);
        assertBeside(page, R.string.business_isah_kAreaType, binding.areatypeTv);
        // The seeded zone starts as an Instant zone.
        assertEquals(settings.getString(R.string.business_isah_kInstantRegion), binding.areatypeTv.getText());
        assertBeside(page, R.string.business_isah_kDetectorType, binding.detectorTypeValue);
        assertBeside(page, R.string.business_isah_kLinkedChannel, binding.associatedValue);

        // Renaming twice checks that the name row opens again after a save and that the second
        // name replaces the first.
        for (String name : new String[] {"Back door", "Side door"}) {
            SetAreaNameActivity namePage = openRow(settings, binding.areanameLl, SetAreaNameActivity.class);
            HubStandIn.<AreaNameSettingBinding>bindingOf(namePage).nameEdit.setText(name);
            tapWords(namePage, settings.getString(R.string.business_isah_kSave));
            // Waits for the cached zone to take the new name, after which the cloud body must
            // carry it as well.
            idleUntil(() -> name.equals(hub.device.getZone(1).getZoneName()));
            String body = hub.cloud.isapi.get(ZONE);
            // The body can be null if nothing was written, hence the null check and String.valueOf
            // for the message.
            assertTrue(String.valueOf(body), body != null && body.contains(name));
            closeInto(settings, namePage);
            // After closeInto, the settings row shows the new name.
            assertEquals(name, binding.areanameTv.getText().toString());
        }

        SetAreaNameActivity namePage = openRow(settings, binding.areanameLl, SetAreaNameActivity.class);
        EditText nameEdit = HubStandIn.<AreaNameSettingBinding>bindingOf(namePage).nameEdit;
        // An empty name is typed and saved.
        nameEdit.setText("");
        tapWords(namePage, settings.getString(R.string.business_isah_kSave));
        // Two seconds pass, and the name page must still be open, the cached name still Side door,
        // and no empty zoneName written.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(namePage.isFinishing());
        assertEquals("Side door", hub.device.getZone(1).getZoneName());
        assertFalse(hub.cloud.isapi.get(ZONE).contains("\"zoneName\":\"\""));
    }

    @Test
    public void zoneTypeEntryDelayTimeoutAndLinkedChannelPickedFromTheSettingsReachTheHub() throws Exception {
        AreaSettingActivity settings = openZoneSettings();
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        View page = root(settings);

        // an instant zone has a timeout, whose custom value is typed into the delay dialog
        assertBeside(page, R.string.business_isah_kOutTime, binding.timeoutddTv);
        // The timeout row exists because the zone is Instant.
        TimeConfigureActivity timeoutPage = openRow(settings, binding.timeoutLl, TimeConfigureActivity.class);
        tapWords(timeoutPage, settings.getString(R.string.business_isah_kCustom));
        Dialog delayDialog = ShadowDialog.getLatestDialog();
        View dialogRoot = delayDialog.getWindow().getDecorView();
        // The custom dialog's prompt must carry the capability's 1 to 599 s range, and a cancel
        // button must be shown.
        assertNotNull(Finger.shownText(dialogRoot, "自定义时间(1-599s)"));
        assertNotNull(Finger.shownText(dialogRoot, settings.getString(R.string.business_isah_kCancel)));
        ((EditText) dialogRoot.findViewById(R.id.delay_time_edit)).setText("45");
        Finger.tapWords(delayDialog, settings.getString(R.string.business_isah_kConfirm));
        // 45 lies within 1 to 599, so the zone's timeout becomes 45 and the body carries it.
        idleUntil(() -> hub.device.getZone(1).getTimeout() == 45);
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("45"));
        closeInto(settings, timeoutPage);
        // The settings row shows the timeout with an s suffix, so 45 reads 45s.
        assertEquals("45s", binding.timeoutddTv.getText().toString());

        AreaTypeSelectListActivity typePage = openRow(settings, binding.areatypeLl, AreaTypeSelectListActivity.class);
        // Picking the delay region writes zone type Delay; by the capability, the settings then
        // show the enter delay row instead of the timeout.
        tapWords(typePage, settings.getString(R.string.business_isah_kDelayRegion));
        idleUntil(() -> "Delay".equals(hub.device.getZone(1).getZoneType()));
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"Delay\""));
        closeInto(settings, typePage);
        assertEquals(settings.getString(R.string.business_isah_kDelayRegion), binding.areatypeTv.getText());

        // a delay zone has an entry delay: the sub-system's first (10 s) or second (30 s)
        assertBeside(page, R.string.business_isah_kEnterDelay, binding.delayTimeTv);
        TimeSelectListActivity delayPage = openRow(settings, binding.enterdelayLl, TimeSelectListActivity.class);
        tapWords(delayPage, "30");
        // Choosing 30 stores delay time 2, the sub-system's second entry delay, and the row then
        // reads 30s.
        idleUntil(() -> hub.device.getZone(1).getDelayTime() == 2);
        closeInto(settings, delayPage);
        assertEquals("30s", binding.delayTimeTv.getText().toString());

        AssociatedChannelSelectActivity channelPage = openRow(settings, binding.associatedLl,
                AssociatedChannelSelectActivity.class);
        // Hall camera is camera 1 of the NVR C10000001 from setUp, so the body carries that serial
        // as cameraSeq.
        tapWords(channelPage, "Hall camera");
        idleUntil(() -> !hub.device.getZone(1).getRelatedChannelList().isEmpty());
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"cameraSeq\":\"C10000001\""));
        closeInto(settings, channelPage);
        assertEquals("Hall camera", binding.associatedValue.getText().toString());
    }

    @Test
    public void fourSwitchesTappedBesideTheirWordsAreWrittenToTheZoneAndTheDeleteTakesItOffTheHub() throws Exception {
        AreaSettingActivity settings = openZoneSettings();
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        View page = root(settings);

        // Each switch is tapped beside its label and waited on through the cached zone's flag
        // before its body field is checked.
        assertBeside(page, R.string.business_isah_kChime, binding.switcherDoorBell);
        Finger.tap(page, binding.switcherDoorBell);
        idleUntil(() -> hub.device.getZone(1).isChimeEnabled());
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"chimeEnabled\":true"));

        assertBeside(page, R.string.business_isah_kSilentZone, binding.switcherMute);
        Finger.tap(page, binding.switcherMute);
        idleUntil(() -> hub.device.getZone(1).isSilentEnabled());
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"silentEnabled\":true"));

        assertBeside(page, R.string.business_isah_kStayArmBypass, binding.switcherBypass);
        Finger.tap(page, binding.switcherBypass);
        idleUntil(() -> hub.device.getZone(1).isStayAwayEnabled());
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"stayAwayEnabled\":true"));

        assertBeside(page, R.string.business_isah_kDoubleZone, binding.switcherDoubleZone);
        Finger.tap(page, binding.switcherDoubleZone);
        // The double-zone switch is waited on through the settings page's result code -1, which is
        // RESULT_OK, rather than through a zone flag.
        idleUntil(() -> shadowOf(settings).getResultCode() == -1);
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"doubleZoneCfgEnable\":true"));

        // Delete asks for confirmation, and the dialog's own Delete button confirms it.
        tapWords(settings, settings.getString(R.string.business_isah_kDelete));
        Finger.tapWords(ShadowDialog.getLatestDialog(), settings.getString(R.string.business_isah_kDelete));
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the page closes a second after its success
            // Waits for result code 11, moving the clock forward by 200 ms on each poll.
            return shadowOf(settings).getResultCode() == 11;
        });
        // The delete is written as relateDetector false on the zone's path, zone 1 is gone from
        // the cache, and the settings page is finishing.
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"relateDetector\":false"));
        assertNull(hub.device.getZone(1));
        assertEquals(11, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void eachZonesPageReadsTheStateAndAlarmTheHubReportsAndItsLinkedCamerasName() throws Exception {
        // Fields shared by the four seeded zones; only Garage adds a related channel, camera 1 of
        // C10000001.
        String zone = "\"zoneType\":\"Instant\",\"zoneAttrib\":\"wireless\",\"detectorType\":\"magneticContact\","
                + "\"subSystemNo\":1,\"relateDetector\":true";
        hub.cloud.isapi.put("/ISAPI/SecurityCP/Configuration/zones", "{\"List\":["
                + "{\"Zone\":{\"id\":1,\"zoneName\":\"Front door\"," + zone + "}},"
                + "{\"Zone\":{\"id\":2,\"zoneName\":\"Back door\"," + zone + "}},"
                + "{\"Zone\":{\"id\":3,\"zoneName\":\"Window\"," + zone + "}},"
                + "{\"Zone\":{\"id\":4,\"zoneName\":\"Garage\"," + zone
                + ",\"RelatedChanList\":[{\"RelatedChan\":{\"relatedChan\":1,\"cameraSeq\":\"C10000001\"}}]}}]}");
        // Status is given per zone id, and only zone 1 carries an alarm.
        hub.cloud.isapi.put("/ISAPI/SecurityCP/status/zones", "{\"ZoneList\":["
                + "{\"Zone\":{\"id\":1,\"status\":\"online\",\"alarm\":true}},"
                + "{\"Zone\":{\"id\":2,\"status\":\"offline\"}},"
                + "{\"Zone\":{\"id\":3,\"status\":\"breakDown\"}},"
                + "{\"Zone\":{\"id\":4,\"status\":\"online\"}}]}");
        AlarmHostActivity host = hub.openHostPage();
        // a zone's name, the state and the alarm (or none) its page reads beside Status, its camera (or none)
        String[][] zones = {{"Front door", "Online", "Alarming", null}, {"Back door", "Area offline", null, null},
                {"Window", "Breakdown", null, null}, {"Garage", "Online", null, "Hall camera"}};
        // Each entry holds a name, the state text, the alarm text or null, and the camera name or
        // null.
        for (String[] expected : zones) {
            // the hub's zone list is swiped up until the zone's row shows, and a finger put on it
            View row = Finger.shownText(root(host), expected[0]);
            // Up to ten 100 px scrolls of the RecyclerView, stopping as soon as the row shows.
            for (int swipe = 0; row == null && swipe < 10; swipe++) {
                HubStandIn.find(root(host), androidx.recyclerview.widget.RecyclerView.class).scrollBy(0, 100);
                ShadowLooper.idleMainLooper();
                row = Finger.shownText(root(host), expected[0]);
            }
            assertNotNull(expected[0] + " is not listed", row);
            Finger.bringIntoSight(row);
            Finger.tap(root(host), row);
            // Each zone's page is built from the intent its own row started.
            AreaDetailActivity detail = Robolectric.buildActivity(AreaDetailActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().visible().get();
            ShadowLooper.idleMainLooper();
            View page = root(detail);
            assertNotNull(expected[0] + "'s page", Finger.shownText(page, expected[0]));
            // The state and, when present, the alarm word must each sit beside the Status label.
            for (String state : new String[] {expected[1], expected[2]}) {
                if (state != null) {
                    View value = Finger.shownText(page, state);
                    assertNotNull(expected[0] + ": " + state + " is not shown", value);
                    assertBeside(page, R.string.business_isah_kStatus, value);
                }
            }
            // A zone without an alarm must show no Alarming word.
            if (expected[2] == null) {
                assertNull(expected[0] + " is not alarming", Finger.shownText(page, "Alarming"));
            }
            // Only Garage names a camera, which must sit beside the linked channel label.
            if (expected[3] != null) {
                View camera = Finger.shownText(page, expected[3]);
                assertNotNull(expected[0] + ": " + expected[3] + " is not shown", camera);
                assertBeside(page, R.string.business_isah_kLinkedChannel, camera);
            }
            // No zone's page may show a bare Channel text.
            assertNull(expected[0], Finger.shownText(page, "Channel"));
        }
    }

    /**
     * A zone renamed in its settings keeps its new name once the double-zone switch has the app read the zone list
     * again: the next write (the chime) carries it, and the hub page shows it when the user comes back.
     */
    @Test
    public void zoneRenamedInItsSettingsKeepsItsNewNameAfterTheDoubleZoneSwitchAndShowsItOnTheHubPage() throws Exception {
        // The host page is kept, because the test later returns to it and reads the new name
        // there.
        AlarmHostActivity host = hub.openHostPage();
        AreaDetailActivity detail = openZonePage(host);
        AreaSettingActivity settings = openZoneSettings(detail);
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        SetAreaNameActivity namePage = openRow(settings, binding.areanameLl, SetAreaNameActivity.class);
        HubStandIn.<AreaNameSettingBinding>bindingOf(namePage).nameEdit.setText("Back door");
        tapWords(namePage, settings.getString(R.string.business_isah_kSave));
        // The rename is saved and handed back before any switch is touched.
        closeInto(settings, namePage);

        Finger.bringIntoSight(binding.switcherDoubleZone);
        Finger.tap(root(settings), binding.switcherDoubleZone);
        // The double-zone write is awaited through result code -1 before the chime is tapped.
        idleUntil(() -> shadowOf(settings).getResultCode() == -1);
        Finger.bringIntoSight(binding.switcherDoorBell);
        Finger.tap(root(settings), binding.switcherDoorBell);
        idleUntil(() -> hub.device.getZone(1).isChimeEnabled());
        // The chime write must still carry the new name.
        assertTrue(hub.cloud.isapi.get(ZONE), hub.cloud.isapi.get(ZONE).contains("\"zoneName\":\"Back door\""));

        // back to the hub page, each page handing its result to the one that opened it
        Finger.tap(root(settings), binding.titleBar.getLeftLayout());
        // receiveResult is called with each page's starting intent as the request, first the
        // settings page's result into the zone page, then the zone page's into the host.
        shadowOf(detail).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Finger.tap(root(detail), HubStandIn.<AreaDetailBinding>bindingOf(detail).titleBar.getLeftLayout());
        shadowOf(host).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertNotNull("the hub page shows the new name", Finger.shownText(root(host), "Back door"));
    }

    /** A key zone, a type the hub's zone capability does not list, opens its settings without the types' rows. */
    @Test
    public void keyZoneWhoseTypeTheHubDoesNotListOpensItsSettingsWithoutTheTypesRows() throws Exception {
        // Zone 1 is seeded as Key, a type missing from the capability's Instant,Delay list.
        hub.cloud.isapi.put("/ISAPI/SecurityCP/Configuration/zones", "{\"List\":[{\"Zone\":{\"id\":1,"
                + "\"zoneName\":\"Front door\",\"zoneType\":\"Key\",\"zoneAttrib\":\"wireless\","
                + "\"detectorType\":\"magneticContact\",\"subSystemNo\":1,\"relateDetector\":true}}]}");
        AreaSettingActivity settings = openZoneSettings();
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        View page = root(settings);

        // The type row still reads the key zone label, and the name row sits beside its label.
        assertEquals(settings.getString(R.string.business_isah_kKeyZone), binding.areatypeTv.getText());
        assertBeside(page, R.string.business_isah_kName, binding.areanameTv);
        // Neither the timeout row nor the enter delay row is shown for this zone.
        assertNull(Finger.shownText(page, settings.getString(R.string.business_isah_kOutTime)));
        assertNull(Finger.shownText(page, settings.getString(R.string.business_isah_kEnterDelay)));
    }
}
