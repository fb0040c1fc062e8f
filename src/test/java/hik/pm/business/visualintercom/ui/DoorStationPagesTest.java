/*
 * Robolectric tests of the indoor station's home (RootActivity) and the pages it leads to: door
 * station and camera live views, locks, the function grid, scenes, arming and zone set-up. setUp
 * signs in against a cloud server that is started once per class, registers the station, binds it
 * to the LAN and fills StandInDevice with linked devices, capabilities, zone parameters and alarm
 * answers. Each test builds pages with Robolectric controllers and hands intents and results
 * between them by hand. It then checks what the station received (requests, bodies, config maps)
 * or what a page shows.
 */
package hik.pm.business.visualintercom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.hikvision.netsdk.NET_DVR_ALARMIN_PARAM;
import com.hikvision.netsdk.NET_DVR_SERVER_DEVICE_INFO;
import com.hikvision.netsdk.StandInDevice;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import hik.pm.business.visualintercom.IndoorStations;
import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.ui.defenceArea.DefenceAreaDetectorInfoConfigActivity;
import hik.pm.business.visualintercom.ui.defenceArea.DetectorAlarmDelayTimeActivity;
import hik.pm.business.visualintercom.ui.defenceArea.DetectorAlarmTypeActivity;
import hik.pm.business.visualintercom.ui.defenceArea.DetectorInfoActivity;
import hik.pm.business.visualintercom.ui.defenceArea.DetectorStatusActivity;
import hik.pm.business.visualintercom.ui.defenceArea.DetectorTypeActivity;
import hik.pm.business.visualintercom.ui.defenceArea.SetAreaNameActivity;
import hik.pm.business.visualintercom.ui.liveview.OutdoorDeviceLiveViewActivity;
import hik.pm.business.visualintercom.ui.main.RootActivity;
import hik.pm.business.visualintercom.ui.main.SceneChangeAdapter;
import hik.pm.business.visualintercom.ui.main.SceneChangeItemViewModel;
import hik.pm.widget.Finger;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.business.visualintercom.ui.detector.DetectorManagerActivity;
import hik.pm.business.visualintercom.ui.qrCodeUnlock.ShowUnlockQRCodeActivity;
import hik.pm.business.visualintercom.ui.scene.add.NewBuildSceneActivity;
import hik.pm.business.visualintercom.ui.scene.add.SceneCustomIconActivity;
import hik.pm.business.visualintercom.ui.scene.manager.SceneManagerActivity;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility;
import hik.pm.business.visualintercom.ui.qrCodeUnlock.UnlockQRCodeConfigActivity;
import hik.pm.service.cr.visualintercom.request.scene.ManagerSceneRequest;
import hik.pm.business.visualintercom.presenter.setting.IIndoorDeviceSettingContract;
import hik.pm.business.visualintercom.ui.setting.IndoorDeviceSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The indoor station's home page (as its Gaia API opens it) and the pages it leads to: the live view
 * of a door station listed on the station, and the station's settings with its zone set-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = ShownSurfaceView.class)
public class DoorStationPagesTest {
    /**
     * The one station's serial; setUp registers it and every page is opened for it.
     */
    private static final String SERIAL = "Q10000031";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;

    /**
     * The server is stopped once, after the last test of the class, because setUp starts it only
     * once.
     */
    @AfterClass
    public static void stopServer() {
        // server is null here if setUp never ran.
        server.stop();
    }

    /**
     * setUp runs before each test and rebuilds the device's answers, so a test may overwrite any
     * of them without touching the next one.
     */
    @Before
    public void setUp() throws Exception {
        // Clears paths, config maps, requests and fields left by the previous test before the
        // answers below are put again.
        StandInDevice.get().reset();
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        // The preference store is set up before any page is built from it.
        SharedPreferenceUtil2.init("prefs_data", app);
        // the station is on the LAN; the EZVIZ SDK (live view) is pointed at the cloud stand-in
        if (server == null) {
            // The server is started only on the first setUp; later tests reuse it and only sign in
            // again.
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        // A token is issued for the account of state.ezvizLoginMobile and passed to signIn at the
        // server's base URL; the token that comes back is handed to the app by signInEzviz.
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
        // Registration fills IndoorDeviceStore, and onTheLan looks the device up there, so this
        // line must come first.
        IndoorStations.register(IndoorStations.station(SERIAL));
        // the station reached over the LAN (device SDK login on its address)
        IndoorStations.onTheLan(SERIAL);
        // one door station (type 1) with one lock, linked to the station
        linkDevices(1, new int[]{1}, "Gate");
        // setUp's capability answer supports only the elevator call; tests that need other flags
        // put their own answer over this path before the pages read it.
        StandInDevice.get().put("/ISAPI/VideoIntercom/capabilities",
                "<VideoIntercomCap><isSupportCallElevator>true</isSupportCallElevator></VideoIntercomCap>");
        // the station's zones: the first holds a passive infrared detector (an all-empty first zone ends the list)
        NET_DVR_ALARMIN_PARAM hall = new NET_DVR_ALARMIN_PARAM();
        // The first zone's detector and alarm types; the zone list later shows eight zones, built
        // from these fields.
        hall.wDetectorType = 4;
        hall.byAlarmType = 1;
        // toMap turns the structure's fields into the map that the device serves for config(1182,
        // 0), the entry of the first zone.
        StandInDevice.get().config(1182, 0).putAll(StandInDevice.toMap(hall));
        // the zones each scene mode arms (one answer for every mode)
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/sceneZoneCfg",
                "<SceneZoneCfg><zoneEnable>1,0,0,0,0,0,0,0</zoneEnable></SceneZoneCfg>");
        // The phone alarm-control path starts out answering closeAlarm;
        // stationSettingsArmTheStation later waits for setupAlarm in the body sent to it.
        StandInDevice.get().put("/ISAPI/SecurityCP/AlarmControlByPhone",
                "<AlarmControlByPhone><commandType>closeAlarm</commandType></AlarmControlByPhone>");
    }

    /** The devices linked to the station (type 1 door station with its locks, 10 doorbell), numbered from 1. */
    private static void linkDevices(int locks, int[] types, String... names) {
        // Builds the structure that the device serves for config(16035, 0); names needs one entry
        // per type, or names[i] throws ArrayIndexOutOfBoundsException.
        NET_DVR_SERVER_DEVICE_INFO linked = new NET_DVR_SERVER_DEVICE_INFO();
        // The device count is taken from types.length, so the home lists exactly the devices
        // given.
        linked.dwDeviceNum = types.length;
        for (int i = 0; i < types.length; i++) {
            linked.struDeviceCfg[i].byDeviceType = (byte) types[i];
            byte[] name = names[i].getBytes(StandardCharsets.UTF_8);
            // The UTF-8 bytes go to the start of the fixed-size name field, and the rest stays
            // zero; a name longer than the field makes arraycopy throw.
            System.arraycopy(name, 0, linked.struDeviceCfg[i].byDeviceName, 0, name.length);
            // Devices are numbered from 1 in order: with types {1, 10}, Gate gets ID 1 and Bell
            // gets ID 2, which the live view's DEVICE_NO carries.
            linked.struDeviceCfg[i].byDeviceID = (byte) (i + 1);
            // Only type 1 devices get locks; linkDevices(2, {1}, "Gate") gives the one door
            // station two locks, and a type 10 doorbell gets 0.
            linked.struDeviceCfg[i].byLockNum = (byte) (types[i] == 1 ? locks : 0);
        }
        // putAll over the same map replaces the values setUp wrote, so a test that calls this
        // after setUp changes the linked devices before the home reads them.
        StandInDevice.get().config(16035, 0).putAll(StandInDevice.toMap(linked));
    }

    private static RootActivity openStationHome() {
        // The same extra that startVisualIntercomDetailPage puts, so the home opens as the API
        // would open it.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), RootActivity.class)
                .putExtra("DEVICE_SERIAL", SERIAL);
        // setup takes the activity through create, start and resume, and the home begins reading
        // the station at that point.
        return Robolectric.buildActivity(RootActivity.class, home).setup().get();
    }

    @Test
    public void doorStationOnTheStationHomeOpensItsLiveView() throws Exception {
        RootActivity root = openStationHome();
        ListView list = root.findViewById(R.id.indoor_device_info_listview);
        // the door station's row (type 3: a linked door station)
        idleUntil(() -> rowOfType(list.getAdapter(), 3) >= 0);
        int row = rowOfType(list.getAdapter(), 3);
        assertTrue("no door station row", row >= 0);
        // getView inflates a fresh row with its click listener; a click on it starts the live view
        // as a tap on the list would.
        list.getAdapter().getView(row, null, list).performClick();

        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(OutdoorDeviceLiveViewActivity.class.getName(), next.getComponent().getClassName());
        // DEVICE_NO is the byDeviceID that linkDevices gave the first device, 1.
        assertEquals(1, next.getIntExtra("DEVICE_NO", 0));
        // The name comes back from a fixed-size byte field, so only its start is compared.
        assertTrue(next.getStringExtra("DEVICE_NAME").startsWith("Gate"));

        // the live view plays the station's stream: capture and talk are offered once it plays
        OutdoorDeviceLiveViewActivity live = playingLiveView(next).get();
        assertTrue(live.findViewById(R.id.capture_btn).isEnabled());
        assertTrue(live.findViewById(R.id.intercom_btn).isEnabled());
    }

    /** The live view the intent opens, playing. */
    private static ActivityController<OutdoorDeviceLiveViewActivity> playingLiveView(Intent intent) throws InterruptedException {
        // An enabled capture button is the sign that the stream plays, so the helper waits for it
        // before it returns the controller.
        ActivityController<OutdoorDeviceLiveViewActivity> page = Robolectric.buildActivity(OutdoorDeviceLiveViewActivity.class, intent).setup();
        idleUntil(() -> page.get().findViewById(R.id.capture_btn).isEnabled());
        return page;
    }

    /**
     * Lists every file under dir, depth-first. listFiles returns null for a missing or unreadable
     * directory, and that is taken as empty. Unlike a kind filter, captures and records are
     * counted together.
     */
    private static List<File> files(File dir) {
        List<File> found = new java.util.ArrayList<>();
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                found.addAll(files(child));
            } else {
                found.add(child);
            }
        }
        return found;
    }

    /** The door station's live view: capture saves a picture, recording runs and saves, talk starts with the door station. */
    @Test
    public void doorStationLiveViewCapturesRecordsAndTalks() throws Exception {
        // Storage and microphone are granted up front, so capture, record and talk ask for no
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // With mounted storage, the saved files land under getExternalStorageDirectory, where
        // files looks for them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        // a station that takes calls from the app offers talk
        StandInDevice.get().put("/ISAPI/VideoIntercom/capabilities",
                "<VideoIntercomCap><isSupportAppCall>true</isSupportAppCall></VideoIntercomCap>");
        RootActivity root = openStationHome();
        row(root, 3).performClick();
        ActivityController<OutdoorDeviceLiveViewActivity> page = playingLiveView(shadowOf(root).getNextStartedActivity());
        OutdoorDeviceLiveViewActivity live = page.get();
        try {
            live.findViewById(R.id.capture_btn).performClick();
            idleUntil(() -> !files(storage).isEmpty());
            // The count after the capture is the baseline, so the recording is seen as any file
            // beyond it.
            int captured = files(storage).size();
            assertTrue(captured > 0);

            ILivePlayController window = ((AugustusWindowDisplay) live.findViewById(R.id.live_window)).getLivePlayController();
            View record = live.findViewById(R.id.record_btn);
            record.performClick();
            assertTrue(record.isSelected());
            // The button turns selected at once, but recording starts asynchronously, so the
            // window's own state is awaited.
            idleUntil(window::isRecording);
            assertTrue(window.isRecording());
            record.performClick();
            assertFalse(record.isSelected());
            // Stopping the recording writes its file, so the count rises above the capture's.
            idleUntil(() -> files(storage).size() > captured);
            assertTrue(files(storage).size() > captured);

            View talk = live.findViewById(R.id.intercom_btn);
            assertEquals(View.VISIBLE, talk.getVisibility());
            talk.performClick();
            // The talk button turns selected once the talk with the door station has started,
            // after the looper runs.
            idleUntil(talk::isSelected);
            assertTrue(talk.isSelected());
        } finally {
            page.pause().stop().destroy(); // the talk and the stream end with the page
        }
    }

    /**
     * A door station with two locks: its live view's two lock buttons come into sight as the page
     * scrolls and open lock 0 and lock 1 one after the other, each saying so in a toast that goes away
     * by itself, and Back then leaves the live view.
     */
    @Test
    public void doorStationsTwoLocksOpenFromItsLiveView() throws Exception {
        SweetToast.setTimeoutDisabled(true); // as the app's start-up sets its toasts
        // Called again after setUp: the one door station now has two locks, so both lock buttons
        // are shown.
        linkDevices(2, new int[]{1}, "Gate");
        RootActivity root = openStationHome();
        row(root, 3).performClick();
        ActivityController<OutdoorDeviceLiveViewActivity> page = playingLiveView(shadowOf(root).getNextStartedActivity());
        try {
            // Button index and lock number match: lock_imageview opens lock 0 and
            // extend_lock_imageview opens lock 1.
            int[] buttons = {R.id.lock_imageview, R.id.extend_lock_imageview};
            for (int lock = 0; lock < buttons.length; lock++) {
                View button = page.get().findViewById(buttons[lock]);
                // The lock buttons sit below the visible area, so the page is scrolled until the
                // button shows before it is clicked.
                Finger.bringIntoSight(button);
                // The latest dialog is held before the click, so the toast is recognised as a
                // different dialog afterwards.
                Dialog before = ShadowDialog.getLatestDialog();
                button.performClick();
                // The loop index is boxed once, so the lambda compares it with the map's wLockID
                // value by equals.
                Integer opened = lock;
                // config(16009, 0) holds the last lock control the device received; its wLockID
                // turns to the lock just opened.
                idleUntil(() -> opened.equals(StandInDevice.get().config(16009, 0).get("wLockID")));
                assertEquals(opened, StandInDevice.get().config(16009, 0).get("wLockID"));
                idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
                Dialog toast = ShadowDialog.getLatestDialog();
                assertEquals(page.get().getString(R.string.business_visual_intercom_kOpenDoorSucceed),
                        ((TextView) toast.findViewById(hik.pm.widget.R.id.st_title)).getText().toString());
                // Three seconds on the main looper's clock pass, and the toast has to have closed
                // by itself within them.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertFalse(toast.isShowing());
            }
            // Back on the live view finishes it, which isFinishing shows.
            page.get().onBackPressed();
            assertTrue(page.get().isFinishing());
        } finally {
            page.pause().stop().destroy();
            // The toast timeout is switched back in finally, so an assertion failure still leaves
            // later tests with the default.
            SweetToast.setTimeoutDisabled(false);
        }
    }

    /** The station's settings page as the home's setting icon opens it, the station read. */
    private static IndoorDeviceSettingActivity openSettings() throws Exception {
        // Opens a new home and waits for it like the overload below.
        return openSettings(openStationHome());
    }

    /** The station's settings page as the given home's setting icon opens it, the station read. */
    private static IndoorDeviceSettingActivity openSettings(RootActivity root) throws Exception {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout loading = root.findViewById(R.id.swipe_refresh_layout);
        idleUntil(() -> !loading.isRefreshing()); // the home has read the station, as the user sees
        // The setting icon is only clicked once the home has stopped refreshing, so the settings
        // page starts from a station that has been read.
        root.findViewById(R.id.setting_icon).performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(IndoorDeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        IndoorDeviceSettingActivity settings = Robolectric.buildActivity(IndoorDeviceSettingActivity.class, next)
                .setup().get();
        // The page's private field presenter is read by reflection, so the helper can wait for
        // isDefenceAreaLoaded; renaming that field makes getDeclaredField throw
        // NoSuchFieldException.
        java.lang.reflect.Field field = IndoorDeviceSettingActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        IIndoorDeviceSettingContract.IIndoorDeviceSettingPresenter presenter =
                (IIndoorDeviceSettingContract.IIndoorDeviceSettingPresenter) field.get(settings);
        // Zone rows and their pages need the zones loaded, so every helper built on this one opens
        // them only after this wait.
        idleUntil(presenter::isDefenceAreaLoaded);
        return settings;
    }

    @Test
    public void stationSettingsOpenTheZoneSetUpOnceTheStationIsRead() throws Exception {
        IndoorDeviceSettingActivity settings = openSettings();
        // The zone set-up row starts its page only after the zones are read, which openSettings
        // has waited for.
        settings.findViewById(R.id.defence_area_detector_info_config_layout).performClick();
        assertEquals(DefenceAreaDetectorInfoConfigActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The picker a row of {@code page} opens, run: {@code choose} taps in it, its answer goes back to the page. */
    private static <T extends Activity> void pick(Activity page, int row, Class<T> picker, Consumer<T> choose) {
        // The row has to start the picker for a result; if it starts nothing,
        // getNextStartedActivityForResult returns null and the line below fails.
        page.findViewById(row).performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        // The picker is built from a parcelled copy of the request, so it reads its extras as it
        // would after a real start.
        T pickerPage = Robolectric.buildActivity(picker, parcelled(asked)).setup().get();
        choose.accept(pickerPage);
        // choose has to end the picker; a picker left open would give no result to hand back.
        assertTrue(pickerPage.isFinishing());
        // The picker's result code and a parcelled copy of its result intent reach the page's
        // onActivityResult, as the framework would deliver them.
        shadowOf(page).receiveResult(asked, shadowOf(pickerPage).getResultCode(), parcelled(shadowOf(pickerPage).getResultIntent()));
    }

    /** The intent as another page receives it (its extras copied, as between activities). */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position is set back to 0 after writing; without it, createFromParcel would
        // read from the end of the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy owns its own data, so the parcel is returned to the pool.
        parcel.recycle();
        return copy;
    }

    /** The second zone's page, from the zone list of the station's settings (which lists the station's eight zones). */
    private static DetectorInfoActivity openSecondZone() throws Exception {
        IndoorDeviceSettingActivity settings = openSettings();
        settings.findViewById(R.id.defence_area_detector_info_config_layout).performClick();
        DefenceAreaDetectorInfoConfigActivity zones = Robolectric.buildActivity(DefenceAreaDetectorInfoConfigActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = zones.findViewById(R.id.defence_area_detector_list);
        // The list shows eight zones, although only the first is filled in setUp.
        assertEquals(8, list.getAdapter().getCount());
        // Item 1 is the second zone, whose save lands in config(1182, 1).
        shadowOf(list).performItemClick(1);
        return Robolectric.buildActivity(DetectorInfoActivity.class,
                shadowOf(zones).getNextStartedActivityForResult().intent).setup().get();
    }

    /** A zone given a smoke detector is an all-day alarm: its alarm row is locked, its delays go, and so it is sent. */
    @Test
    public void smokeDetectorZoneIsAnAllDayAlarm() throws Exception {
        DetectorInfoActivity zone = openSecondZone();
        // The delayed alarm is chosen before the detector, so the test sees the smoke detector
        // take back the delay row and lock the alarm row.
        pick(zone, R.id.defence_area_alarm_type_config_layout, DetectorAlarmTypeActivity.class,
                page -> page.findViewById(R.id.detector_alarm_type_delay_layout).performClick());
        // Item 2 of the detector list is the smoke detector, sent as wDetectorType 0x02.
        pick(zone, R.id.detector_type_config_layout, DetectorTypeActivity.class,
                page -> shadowOf((ListView) page.findViewById(R.id.detector_type_list)).performItemClick(2));

        assertEquals(View.GONE, zone.findViewById(R.id.in_delay_time_config_layout).getVisibility());
        assertFalse(zone.findViewById(R.id.defence_area_alarm_type_config_layout).isEnabled());
        zone.findViewById(R.id.confirm_btn).performClick();
        // The map is held and polled; the save runs in the background, so the device's write shows
        // up in this same map.
        java.util.Map<String, Object> sent = StandInDevice.get().config(1182, 1);
        idleUntil(() -> !sent.isEmpty());
        assertEquals(0x02, ((Number) sent.get("wDetectorType")).intValue());
        // byType 1 is the all-day alarm that the smoke detector forces in place of the delayed
        // alarm chosen first.
        assertEquals(1, ((Number) sent.get("byType")).intValue());
    }

    /** A zone of the station set up from its settings: detector type, delayed alarm with its entry delay, status, name. */
    @Test
    public void zoneSetUpFromTheStationSettingsReachesTheStation() throws Exception {
        // This capability answer replaces setUp's and is put before the zone page is built, so the
        // page reads it when it opens.
        StandInDevice.get().put("/ISAPI/VideoIntercom/capabilities",
                "<VideoIntercomCap><isSupportNameModify>true</isSupportNameModify></VideoIntercomCap>");
        DetectorInfoActivity zone = openSecondZone();

        // the station names no detector types: the page offers its own list (panic button, magnetic contact, ...)
        pick(zone, R.id.detector_type_config_layout, DetectorTypeActivity.class,
                page -> shadowOf((ListView) page.findViewById(R.id.detector_type_list)).performItemClick(1));
        pick(zone, R.id.defence_area_alarm_type_config_layout, DetectorAlarmTypeActivity.class,
                page -> page.findViewById(R.id.detector_alarm_type_delay_layout).performClick());
        // A delayed alarm brings the entry delay row into view, which the next pick needs.
        assertEquals(View.VISIBLE, zone.findViewById(R.id.in_delay_time_config_layout).getVisibility());
        // Item 2 of the delay list is sent as wInDelay 50.
        pick(zone, R.id.in_delay_time_config_layout, DetectorAlarmDelayTimeActivity.class,
                page -> shadowOf((ListView) page.findViewById(R.id.delay_time_list)).performItemClick(2));
        pick(zone, R.id.defence_status_config_layout, DetectorStatusActivity.class,
                page -> page.findViewById(R.id.detector_status_close_layout).performClick());
        pick(zone, R.id.area_name_ll, SetAreaNameActivity.class, page -> {
            ((android.widget.EditText) page.findViewById(R.id.name_text)).setText("Hall door");
            page.findViewById(R.id.set_name_btn).performClick();
        });
        zone.findViewById(R.id.confirm_btn).performClick();

        java.util.Map<String, Object> sent = StandInDevice.get().config(1182, 1);
        idleUntil(() -> !sent.isEmpty());
        assertEquals(0x01, ((Number) sent.get("wDetectorType")).intValue());
        // With the delayed alarm kept, byType is 2, unlike the 1 that the smoke detector forces in
        // smokeDetectorZoneIsAnAllDayAlarm.
        assertEquals(2, ((Number) sent.get("byType")).intValue());
        assertEquals(50, ((Number) sent.get("wInDelay")).intValue());
        assertEquals(2, ((Number) sent.get("byAlarmType")).intValue());
        // The name comes back in a fixed-size byte field; trim drops the trailing zero bytes,
        // since they are below a space.
        assertEquals("Hall door", new String((byte[]) sent.get("byName"), StandardCharsets.UTF_8).trim());
    }

    /** The home's row of the given type, as the list shows it. */
    private static View row(RootActivity root, int type) throws InterruptedException {
        ListView list = root.findViewById(R.id.indoor_device_info_listview);
        // Waits until the home lists a row of that view type, since the list fills from the
        // station asynchronously.
        idleUntil(() -> rowOfType(list.getAdapter(), type) >= 0);
        int row = rowOfType(list.getAdapter(), type);
        assertTrue("no row of type " + type, row >= 0);
        // A freshly inflated row with its listeners, so a click on it acts as a tap on the list.
        return list.getAdapter().getView(row, null, list);
    }

    /** The function grid's item (0 visitor QR code, 1 call elevator), tapped. */
    private static void tapFunction(RootActivity root, int item) throws InterruptedException {
        // The function grid sits in the type 1 row; item 0 is the visitor QR code and item 1 the
        // call elevator.
        GridView grid = row(root, 1).findViewById(R.id.function_gv);
        grid.getAdapter().getView(item, null, grid).performClick();
    }

    @Test
    public void sceneChosenOnTheStationHomeReachesTheStation() throws Exception {
        RootActivity root = openStationHome();
        // Waiting for the door station's row makes sure the home has read the station before the
        // scene row is used.
        row(root, 3);
        row(root, 0).findViewById(R.id.scene_mode_config_layout).performClick();
        RecyclerView scenes = ShadowDialog.getLatestDialog().findViewById(R.id.selectList);
        // The dialog's list is filled from the station, so the test waits for at least two scenes.
        idleUntil(() -> scenes.getChildCount() >= 2);
        // a scene of the station's list other than the current one
        List<SceneChangeItemViewModel> items = ((SceneChangeAdapter) scenes.getAdapter()).getItems();
        // The test takes the first scene that is not current: item 1 when item 0 is selected,
        // otherwise item 0.
        int pick = items.get(0).isSelected() ? 1 : 0;
        int sceneId = items.get(pick).getScene().getId();
        scenes.getChildAt(pick).performClick();

        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL);
        // The switch is sent in the background, so the test waits for a PUT whose text mentions
        // scene.
        idleUntil(() -> StandInDevice.get().requests().stream().anyMatch(r -> r.startsWith("PUT")
                && r.contains("scene")));
        // ManagerSceneRequest reads the current scene back from the station, which must now be the
        // id chosen.
        assertEquals(Integer.valueOf(sceneId), new ManagerSceneRequest(device).getSignalMap().getData());
    }

    @Test
    public void visitorQrCodeSetUpFromTheStationHomeIsMadeAndShown() throws Exception {
        // The station's QR code answer; its card number, key and initialization vector are used
        // again to decrypt the code below.
        StandInDevice.get().put("/ISAPI/VideoIntercom/QRCodeInfo", "<QRCodeInfo><cardNo>12345678</cardNo>"
                + "<generateTime>2024-01-01T00:00:00</generateTime><encryptionKey>0123456789abcdef</encryptionKey>"
                + "<initializationVector>fedcba9876543210</initializationVector></QRCodeInfo>");
        RootActivity root = openStationHome();
        // Waiting for the door station's row ensures the home has read the station, including the
        // row that holds the grid.
        row(root, 3);
        tapFunction(root, 0);
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(UnlockQRCodeConfigActivity.class.getName(), next.getComponent().getClassName());

        UnlockQRCodeConfigActivity config = Robolectric.buildActivity(UnlockQRCodeConfigActivity.class, next)
                .setup().get();
        // two uses (one is offered): the number wheel turned a step in its popup, confirmed
        config.findViewById(R.id.available_number_config_layout).performClick();
        // The popup never gets a layout pass, so the picker is measured and laid out by hand
        // before it is scrolled; the scroll turns the wheel one step, from one use to two.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.NumberPicker uses = popup.findViewById(R.id.number_picker);
        uses.measure(0, 0);
        uses.layout(0, 0, 600, 600);
        uses.scrollBy(0, -200);
        popup.findViewById(R.id.confirm).performClick();
        // The confirmed count shows on the row, so its text starts with 2.
        assertTrue(((android.widget.TextView) config.findViewById(R.id.available_number_config_textview)).getText()
                .toString().startsWith("2"));
        config.findViewById(R.id.unlock_qrcode_config_btn).performClick();
        // Building the code fetches the station's QR code answer first, so the next page starts
        // asynchronously.
        idleUntil(() -> shadowOf(config).peekNextStartedActivity() != null);
        Intent show = shadowOf(config).getNextStartedActivity();
        assertEquals(ShowUnlockQRCodeActivity.class.getName(), show.getComponent().getClassName());
        ShowUnlockQRCodeActivity page = Robolectric.buildActivity(ShowUnlockQRCodeActivity.class, show)
                .setup().get();
        // The card number from the QRCodeInfo answer is stored on the device before the code is
        // shown.
        assertEquals("12345678", IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL).getCardNo());
        // the code shown holds card, time, 24 valid hours and the two uses, encrypted with the station's key
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((ImageView) page
                .findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The shown bitmap's pixels are read back and decoded with ZXing, as a scanner would read
        // them.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        code.getWidth(), code.getHeight(), pixels)))).getText();
        // NoPadding with the station's key and initialization vector; trim removes the trailing
        // fill bytes below a space that pad the text to the block size.
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                "0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec("fedcba9876543210".getBytes(StandardCharsets.UTF_8)));
        // The decrypted text holds card, generation time, 24 valid hours and the 2 uses chosen in
        // the popup, separated by commas.
        assertEquals("12345678,2024-01-01T00:00:00,24,2", new String(cipher.doFinal(
                android.util.Base64.decode(text, android.util.Base64.NO_WRAP)), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void lockOfTheStationOpensWithThePasswordTyped() throws Exception {
        // a station without net-box locks lists the locks of its lock parameters (no serial)
        StandInDevice.get().remove("/ISAPI/SmartLock/capabilities");
        // One lock with ID 2 named Back door; the lock row (view type 4) opens this lock.
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartLock/lockParam", "<LockParamList><LockParam>"
                + "<lockID>2</lockID><lockName>Back door</lockName></LockParam></LockParamList>");
        // The password the device checks the typed password against.
        StandInDevice.get().doorPassword = "123456";
        RootActivity root = openStationHome();
        // The lock row opens the password dialog, which becomes the latest dialog.
        row(root, 4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(hik.pm.widget.R.id.passwordView)).setText("123456");
        dialog.findViewById(hik.pm.widget.R.id.confirmTv).performClick();
        // The lock control is sent in the background, so the test waits until the device's control
        // map is filled.
        idleUntil(() -> !StandInDevice.get().config(16009, 0).isEmpty());

        java.util.Map<String, Object> control = StandInDevice.get().config(16009, 0);
        // wLockID 2 is the lockID from lockParam; the password bytes are trimmed of their zero
        // padding.
        assertEquals(2, ((Number) control.get("wLockID")).intValue());
        assertEquals("123456", new String((byte[]) control.get("byPassword"), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void elevatorIsCalledFromTheStationHome() throws Exception {
        RootActivity root = openStationHome();
        // Waits until the home has read the station, so the grid's row is there.
        row(root, 3);
        tapFunction(root, 1);
        // setUp's capabilities support the elevator call; the request is logged as method, space,
        // path, so the prefix matches it.
        idleUntil(() -> StandInDevice.get().requests().stream()
                .anyMatch(r -> r.startsWith("PUT /ISAPI/VideoIntercom/callElevator")));
        assertTrue(StandInDevice.get().requests().stream()
                .anyMatch(r -> r.startsWith("PUT /ISAPI/VideoIntercom/callElevator")));
    }

    /** The scene row's text on the station home (the scene's name when armed). */
    private static String sceneRowText(RootActivity root) throws InterruptedException {
        // The scene row is the type 0 row; this helper inflates it again each call, so the text is
        // fresh.
        return ((android.widget.TextView) row(root, 0).findViewById(R.id.scene_mode_textview)).getText().toString();
    }

    /**
     * Arm mode from the station home: the home's settings arm the station (indoor-station service:
     * SmartIndoorBusiness over ISAPI) as its switch is turned on, and back on the home the scene row shows it armed.
     */
    @Test
    public void stationSettingsArmTheStation() throws Exception {
        RootActivity root = openStationHome();
        row(root, 3);
        String disarmed = root.getString(R.string.business_visual_intercom_kDisarmed);
        // Before arming, the scene row shows the disarmed text; the next step is compared against
        // it.
        assertEquals(disarmed, sceneRowText(root));
        // The overload that takes the home opens settings from this same home, so the settings'
        // result can be handed back to it.
        IndoorDeviceSettingActivity settings = openSettings(root);

        android.widget.CompoundButton alarm = settings.findViewById(R.id.alarm_switch);
        alarm.performClick();
        String path = "/ISAPI/SecurityCP/AlarmControlByPhone";
        // The switch sends the arm command in the background; the body at the alarm-control path
        // turns from closeAlarm to setupAlarm.
        idleUntil(() -> StandInDevice.get().body(path).contains("setupAlarm"));
        assertTrue(StandInDevice.get().body(path).contains("setupAlarm"));
        assertTrue(alarm.isChecked());

        // Back finishes the settings page with a result. The home started that page for a result,
        // so the request is taken back and answered with the settings' code and intent. After that
        // the home's scene row reads the station again.
        settings.onBackPressed();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(root).getNextStartedActivityForResult();
        shadowOf(root).receiveResult(asked.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        String armed = sceneRowText(root);
        // The row text is used as the message; it has to be neither empty nor the disarmed text.
        assertFalse(armed, armed.isEmpty() || armed.equals(disarmed));
    }

    /** A station's scene limits: 16 scenes, names of 1 to 32 characters. */
    private static final String SCENES_CAP = "{\"ScenesCap\":{\"numOfScenes\":{\"@min\":1,\"@max\":16},"
            + "\"SceneList\":{\"sceneName\":{\"@min\":1,\"@max\":32}}}}";

    /** The station's capabilities as the cloud's device list names them. */
    private static void abilities(String json) throws Exception {
        // Registration stored a CloudDevice as the device's cloud device, so the cast holds. The
        // abilities are set on it directly.
        CloudDevice station = (CloudDevice) IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL).getEzvizDevice();
        // KotlinModule lets Jackson build the DeviceSupportAbility class from the JSON.
        station.setDeviceAbility(new ObjectMapper().registerModule(new KotlinModule.Builder().build())
                .readValue(json, DeviceSupportAbility.class));
    }

    /** A station with smart-home scenes (the cloud names it a smart product), holding two scenes. */
    private static void smartHomeStation() throws Exception {
        // support_smart_wifi set to 1 is what names the station a smart product; the scene pages
        // then use the smart-home scene paths below.
        abilities("{\"support_smart_wifi\":\"1\",\"video_quality_capacity\":[]}");
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartHome/scenes/capabilities", SCENES_CAP);
        // Scene 1 is current; the two scenes make the list two rows plus the add row.
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartHome/scenes", "{\"Scenes\":{\"nowScene\":1,\"SceneList\":["
                + "{\"id\":1,\"iconIndex\":0,\"sceneName\":\"Home\"},{\"id\":2,\"iconIndex\":1,\"sceneName\":\"Away\"}]}}");
        for (int scene = 1; scene <= 2; scene++) { // what each arms (no zone, no device)
            StandInDevice.get().put("/ISAPI/VideoIntercom/SmartHome/scenes/" + scene + "/actions",
                    "{\"SceneActions\":{\"ZoneCfg\":{\"zoneEnable\":[]},\"Devices\":[]}}");
        }
    }

    /** The scene list of the station's settings, its scenes read. */
    private static SceneManagerActivity openSceneList() throws Exception {
        IndoorDeviceSettingActivity settings = openSettings();
        settings.findViewById(R.id.defence_area_scene_config_layout).performClick();
        SceneManagerActivity scenes = Robolectric.buildActivity(SceneManagerActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = scenes.findViewById(R.id.recycler_view_scene);
        // Three children means both scenes and the add row have been read and laid out.
        idleUntil(() -> list.getChildCount() >= 3);
        return scenes;
    }

    /** The name typed into the scene page's name dialog. */
    private static void nameScene(NewBuildSceneActivity scene, String name) {
        // The name row opens a dialog; the text is set in it and confirmed with yes.
        scene.findViewById(R.id.scene_name_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_phone)).setText(name);
        dialog.findViewById(R.id.yes).performClick();
    }

    /** A scene added in the station's settings: its icon, name and armed zones reach the station. */
    @Test
    public void sceneAddedInTheStationSettingsReachesTheStation() throws Exception {
        smartHomeStation();
        SceneManagerActivity scenes = openSceneList();
        RecyclerView list = scenes.findViewById(R.id.recycler_view_scene);
        // the add row follows the two scenes
        list.getChildAt(2).performClick();
        NewBuildSceneActivity scene = Robolectric.buildActivity(NewBuildSceneActivity.class,
                shadowOf(scenes).getNextStartedActivityForResult().intent).setup().get();

        pick(scene, R.id.scene_icon_layout, SceneCustomIconActivity.class, page -> {
            RecyclerView icons = page.findViewById(R.id.scene_icon_recycler);
            // The icon list is measured and laid out by hand so it creates its children; child 3
            // is sent as iconIndex 3.
            icons.measure(0, 0);
            icons.layout(0, 0, 1000, 2000);
            icons.getChildAt(3).performClick();
        });
        nameScene(scene, "Party");
        pick(scene, R.id.detector_layout, DetectorManagerActivity.class, page -> {
            RecyclerView zones = page.findViewById(R.id.recycler_view);
            zones.measure(0, 0);
            // The zone list is laid out the same way; checking child 1's arm switch is sent as
            // zoneEnable [1].
            zones.layout(0, 0, 1000, 2000);
            ((android.widget.CompoundButton) zones.getChildAt(1).findViewById(R.id.defence_area_deploy_icon)).setChecked(true);
            // Back ends the picker with its result, which pick asserts.
            page.onBackPressed();
        });
        // The title bar's right button saves; the page finishes once the station has accepted the
        // scene.
        scene.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();

        idleUntil(scene::isFinishing);
        String added = StandInDevice.get().requests().stream()
                .filter(r -> r.startsWith("POST /ISAPI/VideoIntercom/SmartHome/scenes")).findFirst().orElse("");
        assertTrue(added, added.contains("\"iconIndex\": 3") && added.contains("\"sceneName\": \"Party\"")
                && added.contains("\"zoneEnable\": [1]"));
        assertEquals(Activity.RESULT_OK, shadowOf(scene).getResultCode());
    }

    /** A scene of the station renamed in its settings: the new name reaches the station. */
    @Test
    public void sceneEditedInTheStationSettingsReachesTheStation() throws Exception {
        smartHomeStation();
        SceneManagerActivity scenes = openSceneList();
        RecyclerView list = scenes.findViewById(R.id.recycler_view_scene);
        // Child 1 is the second scene, id 2, so the new name is sent to /scenes/2.
        list.getChildAt(1).performClick();
        NewBuildSceneActivity scene = Robolectric.buildActivity(NewBuildSceneActivity.class,
                shadowOf(scenes).getNextStartedActivityForResult().intent).setup().get();

        nameScene(scene, "Night");
        scene.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();

        idleUntil(scene::isFinishing);
        assertTrue(StandInDevice.get().body("/ISAPI/VideoIntercom/SmartHome/scenes/2").contains("\"sceneName\": \"Night\""));
        assertEquals(Activity.RESULT_OK, shadowOf(scene).getResultCode());
    }

    /** The station home lists the station's door station, doorbell and lock; the doorbell's row opens its live view. */
    @Test
    public void stationHomeListsItsDoorStationDoorbellAndLock() throws Exception {
        // A door station (ID 1, one lock) and a doorbell (type 10, ID 2), with no locks.
        linkDevices(1, new int[]{1, 10}, "Gate", "Bell");
        // Without the SmartLock capability answer, the home lists the locks from the lock
        // parameters.
        StandInDevice.get().remove("/ISAPI/SmartLock/capabilities");
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartLock/lockParam", "<LockParamList><LockParam>"
                + "<lockID>2</lockID><lockName>Back door</lockName></LockParam></LockParamList>");
        RootActivity root = openStationHome();
        ListView list = root.findViewById(R.id.indoor_device_info_listview);
        // The lock row comes from a separate read, so the test waits for it and not only for the
        // linked devices.
        idleUntil(() -> rowOfType(list.getAdapter(), 4) >= 0);

        List<String> linked = new java.util.ArrayList<>();
        String lock = null;
        View bell = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (list.getAdapter().getItemViewType(i) == 3) {
                linked.add(((android.widget.TextView) row.findViewById(R.id.outdoor_device_name_text)).getText().toString().trim());
                // bell holds the last type 3 row seen, which is the doorbell listed after the
                // gate.
                bell = row;
            } else if (list.getAdapter().getItemViewType(i) == 4) {
                lock = ((android.widget.TextView) row.findViewById(R.id.smart_lock_name_text)).getText().toString();
            }
        }
        assertEquals(java.util.Arrays.asList("Gate", "Bell"), linked);
        assertEquals("Back door", lock);
        bell.performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(OutdoorDeviceLiveViewActivity.class.getName(), next.getComponent().getClassName());
        // The doorbell opens its live view with DEVICE_TYPE 1 and DEVICE_NO 2, its ID from
        // linkDevices.
        assertEquals(1, next.getIntExtra("DEVICE_TYPE", -1));
        assertEquals(2, next.getIntExtra("DEVICE_NO", 0));
    }

    /** A station that the cloud names an ISAPI one, read over the cloud's relay: its camera, one scene and no zones. */
    private static String isapiStation() throws Exception {
        // support_isapi set to 1 makes the home read the station over the cloud's relay.
        abilities("{\"support_isapi\":\"1\",\"video_quality_capacity\":[]}");
        String lanSerial = StandInDevice.get().serialNo;
        // The relay asks for the station by its serial, so the device answers to SERIAL until the
        // caller restores the returned value.
        StandInDevice.get().serialNo = SERIAL; // the relay reaches the same station
        // One camera on channel 2, which the home lists as a type 3 row named Yard.
        StandInDevice.get().put("/ISAPI/VideoIntercom/WatchPoint", "{\"WatchPoint\":{\"DeviveList\":["
                + "{\"unitType\":\"ipc\",\"deviceName\":\"Yard\",\"channelNo\":2}]}}");
        // what else the home reads over the relay: its scene and zones (none)
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartHome/scenes/capabilities", SCENES_CAP);
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartHome/scenes", "{\"Scenes\":{\"nowScene\":1,\"SceneList\":["
                + "{\"id\":1,\"iconIndex\":0,\"sceneName\":\"Home\",\"SceneActions\":{\"ZoneCfg\":{\"zoneEnable\":[]}}}]}}");
        StandInDevice.get().put("/ISAPI/SecurityCP/Configuration/zones/capabilities", "{}");
        StandInDevice.get().put("/ISAPI/SecurityCP/Configuration/zones", "{\"List\":[]}");
        // Callers restore this serial in finally, so the next test sees the device's own serial.
        return lanSerial;
    }

    /** An ISAPI station's lock without a serial opens by the password typed (over the device SDK); a wrong one is told so. */
    @Test
    public void lockOfAnIsapiStationOpensByItsPasswordAndAWrongOneIsToldSo() throws Exception {
        String lanSerial = isapiStation();
        try {
            // The SmartLock capabilities say no smart locks can be added, so the locks come from
            // the lock parameters.
            StandInDevice.get().put("/ISAPI/SmartLock/capabilities",
                    "<SmartLockCap><isSupportAddSmartLock>false</isSupportAddSmartLock></SmartLockCap>");
            StandInDevice.get().put("/ISAPI/VideoIntercom/SmartLock/lockParam", "<LockParamList>"
                    + "<LockParam><lockID>1</lockID><lockName>Front door</lockName></LockParam>"
                    + "<LockParam><lockID>2</lockID><lockName>Back door</lockName></LockParam></LockParamList>");
            StandInDevice.get().doorPassword = "135790";
            RootActivity root = openStationHome();
            row(root, 4).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            android.widget.EditText password = dialog.findViewById(hik.pm.widget.R.id.passwordView);

            // A wrong password first: the device refuses, and the failure shows as a new dialog on
            // top of the password dialog.
            password.setText("111111");
            dialog.findViewById(hik.pm.widget.R.id.confirmTv).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
            assertEquals(root.getString(R.string.business_visual_intercom_kOpenDoorIncorrectPassword), ((android.widget.TextView)
                    ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.st_title)).getText().toString());
            // No lock control was recorded for the wrong password.
            assertTrue(StandInDevice.get().config(16009, 0).isEmpty());

            // The same dialog stays open, so the right password is typed into it again.
            password.setText("135790");
            dialog.findViewById(hik.pm.widget.R.id.confirmTv).performClick();
            idleUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing()); // the door opened
            java.util.Map<String, Object> control = StandInDevice.get().config(16009, 0);
            // The first lock parameter, lockID 1, is the one the row opens.
            assertEquals(1, ((Number) control.get("wLockID")).intValue());
            assertEquals("135790", new String((byte[]) control.get("byPassword"), StandardCharsets.UTF_8).trim());
        } finally {
            StandInDevice.get().serialNo = lanSerial;
        }
    }

    /** A station that the cloud names an ISAPI one is read over the cloud's relay: its home lists its camera too. */
    @Test
    public void cameraOfAnIsapiStationOnItsHomeOpensItsLiveView() throws Exception {
        String lanSerial = isapiStation();
        try {
            RootActivity root = openStationHome();
            View camera = row(root, 3);
            assertEquals("Yard", ((android.widget.TextView) camera.findViewById(R.id.outdoor_device_name_text))
                    .getText().toString().trim());
            camera.performClick();

            Intent next = shadowOf(root).getNextStartedActivity();
            assertEquals(OutdoorDeviceLiveViewActivity.class.getName(), next.getComponent().getClassName());
            // The camera opens with DEVICE_TYPE 2 and DEVICE_NO 2, its channelNo from WatchPoint.
            assertEquals(2, next.getIntExtra("DEVICE_TYPE", -1));
            assertEquals(2, next.getIntExtra("DEVICE_NO", 0));
        } finally {
            StandInDevice.get().serialNo = lanSerial;
        }
    }

    private static int rowOfType(ListAdapter adapter, int type) {
        // Returns the first row of that view type, or -1; a list without an adapter yet counts as
        // having none.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }

    /** A scene of the station whose icon the app does not know (a ninth one) opens to be edited, with the first icon. */
    @Test
    public void sceneWithAnIconUnknownToTheAppOpensToBeEdited() throws Exception {
        smartHomeStation();
        // Scene 2's iconIndex 8 is beyond the icons the app offers, so its page falls back to the
        // first icon.
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartHome/scenes", "{\"Scenes\":{\"nowScene\":1,\"SceneList\":["
                + "{\"id\":1,\"iconIndex\":0,\"sceneName\":\"Home\"},{\"id\":2,\"iconIndex\":8,\"sceneName\":\"Party\"}]}}");
        SceneManagerActivity scenes = openSceneList();
        RecyclerView list = scenes.findViewById(R.id.recycler_view_scene);
        list.getChildAt(1).performClick();
        NewBuildSceneActivity scene = Robolectric.buildActivity(NewBuildSceneActivity.class,
                shadowOf(scenes).getNextStartedActivityForResult().intent).setup().get();

        assertEquals("Party", ((TextView) scene.findViewById(R.id.room_position)).getText().toString());
        // The icon shown is the home scene's picture, which the shadow records by its resource id.
        assertEquals(R.mipmap.business_visual_intercom_scene_home, shadowOf(((ImageView) scene.findViewById(R.id.scene_icon_iv))
                .getDrawable()).getCreatedFromResId());
    }

    /** A scene of the station's settings pressed long: its delete is asked, and no scene page opens as the finger lifts. */
    @Test
    public void sceneLongPressedAsksToDeleteItAndOpensNothing() throws Exception {
        smartHomeStation();
        SceneManagerActivity scenes = openSceneList();
        RecyclerView list = scenes.findViewById(R.id.recycler_view_scene);
        View home = list.getChildAt(0);
        Dialog before = ShadowDialog.getLatestDialog();
        // Drains the requests the pages started on the way here, so the last check sees only what
        // the touch may start.
        while (shadowOf(scenes).getNextStartedActivityForResult() != null) {
            // the pages opened on the way here
        }
        long down = android.os.SystemClock.uptimeMillis();
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One second on the main looper's clock passes between the down and up events, longer than
        // the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long up = android.os.SystemClock.uptimeMillis();
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog asked = ShadowDialog.getLatestDialog();
        // A new dialog showing, different from the one before the press, is the delete question.
        assertTrue(asked != null && asked != before && asked.isShowing());
        // The long press consumed the lift, so no scene page was started.
        assertEquals(null, shadowOf(scenes).getNextStartedActivityForResult());
    }

    /** A custom entry delay typed in the delay page's dialog: a digit and a point leave Confirm off; 45 reaches the station. */
    @Test
    public void customEntryDelayTypedInItsDialogReachesTheStation() throws Exception {
        DetectorInfoActivity zone = openSecondZone();
        pick(zone, R.id.defence_area_alarm_type_config_layout, DetectorAlarmTypeActivity.class,
                page -> page.findViewById(R.id.detector_alarm_type_delay_layout).performClick());
        pick(zone, R.id.in_delay_time_config_layout, DetectorAlarmDelayTimeActivity.class, page -> {
            // Item 4 opens the custom delay dialog; the looper runs so the dialog shows.
            shadowOf((ListView) page.findViewById(R.id.delay_time_list)).performItemClick(4);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog keyboard = ShadowDialog.getLatestDialog();
            android.widget.EditText delay = keyboard.findViewById(R.id.delay_time_edit);
            TextView confirm = keyboard.findViewById(R.id.confirm);
            delay.setText("4.");
            // A digit followed by a point is not a whole number of seconds, so Confirm stays off.
            assertFalse(confirm.isEnabled());
            delay.setText("45");
            confirm.performClick();
        });
        zone.findViewById(R.id.confirm_btn).performClick();

        java.util.Map<String, Object> sent = StandInDevice.get().config(1182, 1);
        idleUntil(() -> !sent.isEmpty());
        // The 45 typed is sent as wInDelay.
        assertEquals(45, ((Number) sent.get("wInDelay")).intValue());
    }

    /** A zone set up from the station's zone list shows its new detector type in that list when the user is back on it. */
    @Test
    public void zoneListShowsTheDetectorTypeJustSet() throws Exception {
        IndoorDeviceSettingActivity settings = openSettings();
        settings.findViewById(R.id.defence_area_detector_info_config_layout).performClick();
        // The zone list's controller is kept so the page can be paused and resumed as a real
        // return would.
        ActivityController<DefenceAreaDetectorInfoConfigActivity> zonesPage = Robolectric.buildActivity(
                DefenceAreaDetectorInfoConfigActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        ListView list = zonesPage.get().findViewById(R.id.defence_area_detector_list);
        shadowOf(list).performItemClick(1);
        DetectorInfoActivity zone = Robolectric.buildActivity(DetectorInfoActivity.class,
                shadowOf(zonesPage.get()).getNextStartedActivityForResult().intent).setup().get();
        // Pausing the zone list while the zone page is in front lets its resume reload the list.
        zonesPage.pause();
        pick(zone, R.id.detector_type_config_layout, DetectorTypeActivity.class,
                page -> shadowOf((ListView) page.findViewById(R.id.detector_type_list)).performItemClick(2));
        zone.findViewById(R.id.confirm_btn).performClick();
        java.util.Map<String, Object> sent = StandInDevice.get().config(1182, 1);
        // Waits until the zone's save has reached the device, so the list reads the new type on
        // resume.
        idleUntil(() -> !sent.isEmpty());

        // back on the zone list: the second row shows the smoke detector's picture
        zonesPage.resume();
        // The row is inflated again on each call, so the picture reflects the adapter's current
        // data.
        java.util.function.IntSupplier picture = () -> shadowOf(((ImageView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.defence_area_detector_icon)).getDrawable()).getCreatedFromResId();
        idleUntil(() -> picture.getAsInt() == R.mipmap.business_visual_intercom_list_zone_smoke_bg);
        assertEquals(R.mipmap.business_visual_intercom_list_zone_smoke_bg, picture.getAsInt());
    }
}
