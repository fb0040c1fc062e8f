/*
 * Drives the alarm host's pages end to end under Robolectric and checks that each user action
 * reaches the host. Each test opens the host page through IAlarmHostApi, then builds every
 * following page from the intent the previous page started, because Robolectric only records a
 * start and never launches the next activity. Results are checked in three places: the same
 * AlarmHostDevice object the store holds, what the device returned by StandInDevice.get() recorded
 * (request bodies by ISAPI path, config maps by command and channel), and the cloud state of the
 * shared server. setUp registers one host with one sub-system and one zone and seeds its siren
 * lists, and tearDown undoes both. When one page returns a result to another, the test forwards it
 * by hand with receiveResult.
 */
package hik.pm.business.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.netsdk.StandInDevice;

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.alarmhost.databinding.BusinessAhAlarmHostActivityBinding;
import hik.pm.business.alarmhost.expanddevice.ExpandDeviceBinding;
import hik.pm.business.alarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.alarmhost.view.alarmhost.SettingActivity;
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceListActivity;
import hik.pm.business.alarmhost.view.expanddevice.WirelessSirenModuleDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import standin.cloud.CloudState;
import standin.cloud.CloudStandInServer;
import standin.cloud.StandInClouds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import android.view.View;
import android.widget.EditText;

import hik.pm.business.alarmhost.view.alarmhost.AutoRegisterActivity;
import hik.pm.business.alarmhost.view.alarmhost.PhoneNumAddActivity;
import hik.pm.business.alarmhost.view.alarmhost.SetPhoneNumberActivity;
import hik.pm.business.alarmhost.view.alarmhost.TimeScheduleAddActivity;
import hik.pm.business.alarmhost.view.alarmhost.ZoneScheduleActivity;
import hik.pm.business.alarmhost.view.area.AreaDetailActivity;
import hik.pm.business.alarmhost.view.area.AreaItemView;
import hik.pm.business.alarmhost.view.expanddevice.TriggerDetailActivity;
import hik.pm.business.alarmhost.view.expanddevice.TriggerDelaySettingActivity;
import hik.pm.business.alarmhost.view.expanddevice.TriggerSettingActivity;
import hik.pm.business.alarmhost.view.expanddevice.WirelessOutputModuleDetailActivity;
import hik.pm.business.alarmhost.view.expanddevice.WirelessRepeaterDetailActivity;
import hik.pm.business.alarmhost.view.expanddevice.RemoteControlDetailActvity;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.widget.Finger;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

/**
 * The legacy alarm host's expansion devices as its page reaches them: the settings bubble opens the
 * list read from the host, a siren opens its page, and a new volume is saved on the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmHostPagesTest {
    /**
     * The one serial that ties together the stored host, its CloudDevice, the server's device
     * record and the device list saved for the settings page; tearDown removes the host from the
     * store by this serial.
     */
    private static final String SERIAL = "Q00000021";
    /** One server for the class: the settings page's cloud clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * The host registered in AlarmHostStore before each test. Tests read their results back from
     * this object, so the pages must change the stored instance rather than a copy, and several
     * tests change its ability after the host page has opened.
     */
    private AlarmHostDevice host;

    @Before
    public void setUp() throws Exception {
        // Gaia is initialised on every setUp, before any test calls Gaia.getApi to start the host
        // page.
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        // Lazy start: the static server outlives single tests, so it is created only on the first
        // setUp and stopped once in stopServer.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        // Both sign-ins use tokens issued by the server state for the same account, the one behind
        // ezvizLoginMobile. Each call issues a fresh token, and both clients then act as that
        // account on the server's base URL.
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        // The host gets the shared serial and a CloudDevice with that serial, and is given device
        // type 3; the enter-delay test switches it to 1 before opening its pages.
        host = new AlarmHostDevice();
        host.setDeviceSerial(SERIAL);
        host.setCloudDevice(cloudDevice);
        host.setDeviceType(3);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        // Sub-system number 1 is the one the schedule tests later read through
        // host.getSubSystem(1).
        host.addSubSystem(subSystem);
        // The host is stored before its ability is set. Because the store holds this same object,
        // the ability set afterwards is still what the pages read.
        AlarmHostStore.getInstance().addDevice(host);
        // one sub-system, enabled, with one wired zone
        AlarmHostAbility ability = new AlarmHostAbility();
        // One sub-system, and a zone range of min 1 to max 1, gives exactly one zone; the tests
        // read that zone as host.getZone(0).
        ability.setSubSystemNum(1);
        ability.setZoneMin(1);
        ability.setZoneMax(1);
        host.setAlarmHostAbility(ability);
        // A 32-byte array is stored under config 2072 of channel 0 with only its first entry set.
        // Later tests read other arrays of this same config, such as byBypassStatus and
        // byAlarmOutStatus, after the pages write them.
        StandInDevice device = StandInDevice.get();
        byte[] enabled = new byte[32];
        enabled[0] = 2;
        device.config(2072, 0).put("byEnableSubSystem", enabled);
        // The zone config is keyed by the command derived from 2237. The rename test reads byName
        // back under this key, and other tests put a byType value here before the zone settings
        // open.
        int zoneCommand = StandInDevice.zoneCommand(2237);
        // The name is stored as UTF-8 bytes; the rename test decodes the stored byName with the
        // same charset.
        device.config(zoneCommand, 0).put("byName", "Hall".getBytes("UTF-8"));
        device.config(zoneCommand, 0).put("byJointSubSystem", (byte) 1);

        // One siren is seeded: serial S1001, named "Hall siren", volume 3. Both siren tests find
        // its row by this name, and the volume test expects 6 to replace the 3.
        device.put("/ISAPI/SecurityCP/BasicParam/wirelessSirenCfg", "<WirelessSirenCfgList><List>"
                + "<SirenParam><id>1</id><enabled>true</enabled><serialNo>S1001</serialNo>"
                + "<sirenName>Hall siren</sirenName><volume>3</volume></SirenParam></List></WirelessSirenCfgList>");
        // Signal data for the same serial S1001, so the siren's list entry and its signal entry
        // refer to one device.
        device.put("/ISAPI/SecurityCP/BasicParam/externalDeviceSignal", "<DeviceSignalList>"
                + "<DeviceSignalParam><type>siren</type><signalIntensity>80</signalIntensity>"
                + "<serialNo>S1001</serialNo></DeviceSignalParam></DeviceSignalList>");
    }

    @After
    public void tearDown() {
        // After every test the device is reset and the host is removed, so the next setUp
        // registers a fresh host under the same serial and seeds the device again. The delete test
        // has already removed the host by then, and the removal simply runs again.
        StandInDevice.get().reset();
        AlarmHostStore.getInstance().removeDevice(SERIAL);
    }

    @AfterClass
    public static void stopServer() {
        // Stops the single server started lazily in setUp, once all tests in the class have run.
        server.stop();
    }

    @Test
    public void sirenFromTheExpansionListGetsItsNewVolumeSavedOnTheHost() throws Exception {
        // A plain Activity serves as the caller. startAlarmHostDetailPage starts the host page
        // from it, and the recorded intent is then built into a real AlarmHostActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAlarmHostApi.class).startAlarmHostDetailPage(caller, SERIAL);
        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The main looper is drained so that work the page posted while opening runs before the
        // ability is replaced below.
        ShadowLooper.idleMainLooper();
        // A new ability object replaces the one from setUp. Only siren support is set on it, so
        // the sub-system count and zone range set in setUp no longer apply once the expansion list
        // reads the ability.
        AlarmHostAbility ability = new AlarmHostAbility();
        ability.setIsSupportwirelessSirenCfg(1);
        host.setAlarmHostAbility(ability);

        // The first child of android.R.id.content is the root of the page's inflated layout.
        // DataBindingUtil.getBinding returns the binding attached to it, which gives access to
        // settingImage.
        BusinessAhAlarmHostActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        binding.settingImage.performClick();
        // The settings bubble shows as a dialog, and the row is picked by its translated words
        // instead of a view id; the next test of this kind clicks expanddevice_ll directly
        // instead.
        Finger.tapWords(ShadowDialog.getLatestDialog(), page.getString(R.string.business_ah_kExpandedDevice));
        Intent listIntent = shadowOf(page).getNextStartedActivity();
        // Checking the class name first gives a clear failure if the bubble started a different
        // page.
        assertEquals(ExpandDeviceListActivity.class.getName(), listIntent.getComponent().getClassName());
        ExpandDeviceListActivity list = Robolectric.buildActivity(ExpandDeviceListActivity.class, listIntent).setup().get();
        ExpandDeviceBinding listBinding = DataBindingUtil.getBinding(
                ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView rows = listBinding.deviceList;
        // The wait ends once the adapter holds more than two items, which means the list read from
        // the host has filled in; the siren row is then among them.
        idleUntil(() -> rows.getAdapter().getItemCount() > 2);
        // An explicit measure and a 1080x1920 layout pass make the RecyclerView create its row
        // views, so that the loop below can read them with getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        // -1 means not found. The loop keeps the last row whose sirenname_tv reads "Hall siren";
        // rows without that view return null and are skipped.
        int sirenRow = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.sirenname_tv);
            if (name != null && "Hall siren".contentEquals(name.getText())) {
                sirenRow = i;
            }
        }
        assertTrue("no siren row", sirenRow >= 0);
        // Clicking the laid-out row lets the list's own click handling start the detail page,
        // whose intent is then read from the list's shadow.
        rows.getChildAt(sirenRow).performClick();
        Intent sirenIntent = shadowOf(list).getNextStartedActivity();
        WirelessSirenModuleDetailActivity siren = Robolectric.buildActivity(
                WirelessSirenModuleDetailActivity.class, sirenIntent).setup().get();
        // The serial shown on the detail page, S1001, matches the seeded siren, which proves the
        // intent carried that siren from its row.
        assertEquals("S1001", ((TextView) siren.findViewById(R.id.serial_tv)).getText().toString());

        SeekBar volume = siren.findViewById(R.id.volume_seekbar);
        // setProgress(6) alone never calls onStopTrackingTouch, so the listener registered on the
        // seek bar is fetched from its shadow and called by hand, as a finger lifting from the bar
        // would.
        volume.setProgress(6);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // Waits until the host's siren list shows volume 6; the seeded volume was 3, so any
        // earlier read still sees 3.
        idleUntil(() -> host.getWirelessSirenListWithClone().get(0).getVolume() == 6);

        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/wirelessSirenCfg");
        // The assertion message is the whole body, so a failure shows exactly what was sent. The
        // body must carry the mod operation and the new volume 6.
        assertTrue(sent, sent.contains("<operation>mod</operation>") && sent.contains("<volume>6</volume>"));
        assertEquals(6, host.getWirelessSirenListWithClone().get(0).getVolume());
        // The page's volume label must follow the bar to "6", beside the saved value on the host.
        assertEquals("6", ((TextView) siren.findViewById(R.id.siren_volume_tv)).getText().toString());
    }

    @Test
    public void settingsPageDeletesTheHostFromTheAccount() throws Exception {
        CloudState state = server.getState();
        CloudState.Device cloudHost = state.device(SERIAL);
        // The cloud record is bound to the signed-in account's id, so the delete has a binding to
        // remove and the test can watch it go back to null.
        cloudHost.accountId = state.account(state.ezvizLoginMobile).id;
        // The settings page reads the host from the saved device list, so the list is saved before
        // the settings page opens.
        listHostInTheCloud();
        SettingActivity settings = openSettings(openHostPage());

        settings.findViewById(R.id.delete_btn).performClick();
        // right_button on the latest dialog confirms the delete the page asks about.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // Both conditions are awaited together, because the cloud unbinding and the removal from
        // the store may finish at different times.
        idleUntil(() -> cloudHost.accountId == null && AlarmHostStore.getInstance().getDevice(SERIAL) == null);

        assertNull(cloudHost.accountId);
        assertNull(AlarmHostStore.getInstance().getDevice(SERIAL));
    }

    /**
     * The caller-then-page steps used by most tests. The looper is drained so the page's first
     * posted work has run before the page is returned.
     */
    private AlarmHostActivity openHostPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAlarmHostApi.class).startAlarmHostDetailPage(caller, SERIAL);
        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** The host as the Flutter home page hands the device list over (the settings page reads it). */
    private static void listHostInTheCloud() {
        // Shared preferences under the name "prefs_data" are initialised before LinkStorage saves
        // the list.
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // A TypeToken keeps the element type List<LinkDevice>, which erasure would otherwise drop;
        // with a raw List Gson would build maps instead of LinkDevice objects. The JSON holds one
        // device with the shared serial, the name "Hall host", detailPage "AlarmHost" and status
        // 1.
        LinkStorage.INSTANCE.saveDevices(new Gson().<List<LinkDevice>>fromJson("[{\"deviceSerial\":\"" + SERIAL
                + "\",\"deviceName\":\"Hall host\",\"detailPage\":\"AlarmHost\",\"status\":1}]",
                new TypeToken<List<LinkDevice>>() {}.getType()));
        // Loads the list just saved into HikCloudDeviceRepository, which the settings page then
        // reads.
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
    }

    /** The settings page as the host page's settings bubble opens it. */
    private SettingActivity openSettings(AlarmHostActivity page) {
        // The binding is found the same way as in the first test, and this time the bubble's
        // Setting words are tapped.
        BusinessAhAlarmHostActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        binding.settingImage.performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), page.getString(R.string.business_ah_kSetting));
        // The settings page is started for a result, so its intent comes from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        return Robolectric.buildActivity(SettingActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in child order. The root is checked before its children, so a
        // matching ViewGroup is returned ahead of any match inside it. The result is null when
        // nothing matches, which the callers' idleUntil conditions treat as "not yet".
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last result toast (success or error) that page showed (the pages below it show their own). */
    private static android.app.Dialog lastToastOf(Activity page) {
        // Walks every dialog shown so far, in the order they were shown, and keeps the last one
        // that matches, so a later toast replaces an earlier one.
        android.app.Dialog last = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context context = dialog.getContext();
            // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not
            // a wrapper. For example, a toast built on a ContextThemeWrapper around the register
            // page unwraps to that page; one built on the application ends at the Application and
            // never equals a page.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            // An identity comparison ties the toast to this page, and only the success and error
            // toast types count; other dialogs shown by the same page are ignored.
            if (context == page && (dialog instanceof SuccessSweetToast || dialog instanceof ErrorSweetToast)) {
                last = dialog;
            }
        }
        return last;
    }

    /**
     * The zone page on 320x470 reads each state beside its label, and its Bypass word, scrolled into
     * sight under them, bypasses the zone at the host when a finger taps it.
     */
    @Test
    public void zoneRowOpensItsDetailPageWhoseBypassWordTappedReachesTheHost() throws Exception {
        // Ability support for zone-linked channels is switched on after the page has opened,
        // before the zone page that reads it is built.
        AlarmHostActivity page = openHostPage();
        // a host that links cameras to its zones shows the zone's bypass
        host.getAlarmHostAbility().setISupportZoneLinkageChannel(1);
        StandInDevice device = StandInDevice.get();
        View decor = page.getWindow().getDecorView();
        // Zone rows appear only after the page has read the host, so the test waits for an
        // AreaItemView anywhere under the decor view.
        idleUntil(() -> find(decor, AreaItemView.class) != null);

        find(decor, AreaItemView.class).performClick();
        Intent detailIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(AreaDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail page is built from the intent the zone row started, once its class has been
        // checked.
        AreaDetailActivity detail = Robolectric.buildActivity(AreaDetailActivity.class, detailIntent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The zone label and the zone number sit on one line, with the label to the left of the
        // number.
        Finger.assertBeside(detail.findViewById(R.id.area_tv), detail.findViewById(R.id.areano));
        assertBeside(root, R.string.business_ah_kArmStatus, detail.findViewById(R.id.armstatus_tv));
        assertBeside(root, R.string.business_ah_kFaultStatus, detail.findViewById(R.id.breakstatus_tv));
        assertBeside(root, R.string.business_ah_kBypassStatus, detail.findViewById(R.id.bypassstatus_tv));
        assertBeside(root, R.string.business_ah_kAlarmStatus, detail.findViewById(R.id.alarmstatus_tv));
        // shownText returns null when the Bypass word is not shown, which the next assertion turns
        // into a readable failure.
        TextView action = (TextView) Finger.shownText(root, page.getString(R.string.business_ah_kBypass));
        assertTrue("no Bypass word", action != null);
        // On the small window the word sits below the status rows, so it is scrolled into sight
        // before the finger taps it.
        Finger.bringIntoSight(action);
        Finger.tap(root, action);
        // action is the same TextView throughout, so the wait ends when the page swaps its text to
        // the Bypass-recover word after the host accepts.
        idleUntil(() -> page.getString(R.string.business_ah_kBypassRecov).contentEquals(action.getText()));

        assertTrue(host.getZone(0).isBypassed());
        // The first byte of byBypassStatus in config 2072 of channel 0 becomes 1 for the only
        // zone, which is what reached the host.
        assertEquals(1, ((byte[]) device.config(2072, 0).get("byBypassStatus"))[0]);
        assertEquals(page.getString(R.string.business_ah_kBypassRecov), action.getText().toString());
    }

    /** The shown label that reads the string label stands on value's line, left of it. */
    private static void assertBeside(View root, int label, View value) {
        // The failure message names the missing label text, so a missing translation or a hidden
        // row shows up clearly.
        TextView shown = (TextView) Finger.shownText(root, root.getResources().getString(label));
        assertTrue("\"" + root.getResources().getString(label) + "\" is not shown", shown != null);
        Finger.bringIntoSight(shown);
        Finger.assertBeside(shown, value);
    }

    @Test
    public void zoneScheduleReadFromTheHostIsEditedAndWrittenBack() throws Exception {
        // One schedule, "Night", covering zones "1,2" on weekday index 1 from 22:00 to 23:30.
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/detectorTimeReminder", "<DetectorTimeReminderCfg><List>"
                + "<Node><id>1,2</id><enabled>true</enabled><reminderName>Night</reminderName><Weekday><index>1</index>"
                + "<SchedTimeList><startTime>22:00</startTime><endTime>23:30</endTime></SchedTimeList></Weekday></Node>"
                + "</List></DetectorTimeReminderCfg>");
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        SettingActivity settings = openSettings(page);
        settings.findViewById(R.id.timeremind_ll).performClick();
        ZoneScheduleActivity schedules = Robolectric.buildActivity(ZoneScheduleActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Waits until the schedule is read into sub-system 1 of the host, so that "night" below is
        // the host's own entry.
        idleUntil(() -> host.getSubSystem(1).getTimeScheduleListWithClone().size() == 1);
        TimeSchedule night = host.getSubSystem(1).getTimeScheduleListWithClone().get(0);
        assertEquals("Night", night.getReminderName());

        // The refresh view wraps the list, so the ListView is found by type inside it.
        android.widget.ListView rows = find(schedules.findViewById(R.id.refreshview), android.widget.ListView.class);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // getView(0, null, rows) makes a new row view from the adapter rather than using a
        // laid-out child, and clicking it starts the editor.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent edit = shadowOf(schedules).getNextStartedActivityForResult().intent;
        // The editor's intent carries the schedule's index under "index"; the default of -1 would
        // fail the comparison.
        assertEquals(night.getIndex(), edit.getIntExtra("index", -1));
        TimeScheduleAddActivity editor = Robolectric.buildActivity(TimeScheduleAddActivity.class, edit).setup().get();
        assertEquals("22:00", ((TextView) editor.findViewById(R.id.starttime_tv)).getText().toString());
        // Picking Friday adds day 5 to the existing 1, so the schedule should save as "1,5". The
        // host's weekday list then has two entries, which the wait below checks.
        editor.findViewById(hik.pm.widget.R.id.friday).performClick();
        editor.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> host.getSubSystem(1).getTimeScheduleListWithClone().get(0).getWeekListWithClone().size() == 2);

        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/detectorTimeReminder");
        // Editing the days must keep the name "Night" and the zone list "1,2" in the body sent
        // back.
        assertTrue(sent, sent.contains("<reminderName>Night</reminderName>") && sent.contains("<index>1,5</index>")
                && sent.contains("<id>1,2</id>"));
    }

    @Test
    public void scheduleShowsItsPickedDaysAndADayTappedOffIsSavedAndShownUnpicked() throws Exception {
        // A workday schedule over weekday indexes 1 through 5, from 08:00 to 18:00.
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/detectorTimeReminder", "<DetectorTimeReminderCfg><List>"
                + "<Node><id>1</id><enabled>true</enabled><reminderName>Workdays</reminderName><Weekday><index>1,2,3,4,5</index>"
                + "<SchedTimeList><startTime>08:00</startTime><endTime>18:00</endTime></SchedTimeList></Weekday></Node>"
                + "</List></DetectorTimeReminderCfg>");
        listHostInTheCloud();
        SettingActivity settings = openSettings(openHostPage());
        settings.findViewById(R.id.timeremind_ll).performClick();
        ZoneScheduleActivity schedules = Robolectric.buildActivity(ZoneScheduleActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = find(schedules.findViewById(R.id.refreshview), android.widget.ListView.class);
        // A child count of 1 means the row has been laid out, so it has real sizes to measure.
        idleUntil(() -> rows.getChildCount() == 1);
        // the row's switch keeps its own size
        View row = rows.getChildAt(0);
        // The switch must take less than half the row's width; on a 320-pixel row that means under
        // 160 pixels.
        assertTrue(row.findViewById(R.id.enable_btn).getWidth() < row.getWidth() / 2);

        Finger.tap(schedules.getWindow().getDecorView(), row);
        TimeScheduleAddActivity editor = Robolectric.buildActivity(TimeScheduleAddActivity.class,
                shadowOf(schedules).getNextStartedActivityForResult().intent).setup().get();
        TextView wednesday = editor.findViewById(hik.pm.widget.R.id.wednesday);
        // The picked colour is read from Monday (index 1, in the schedule) and the unpicked colour
        // from Saturday (not in the schedule). The two must differ for the colour checks to mean
        // anything.
        int picked = ((TextView) editor.findViewById(hik.pm.widget.R.id.monday)).getCurrentTextColor();
        int unpicked = ((TextView) editor.findViewById(hik.pm.widget.R.id.saturday)).getCurrentTextColor();
        assertTrue(picked != unpicked && wednesday.getCurrentTextColor() == picked);
        // Wednesday starts picked; tapping it must turn it to the unpicked colour straight away,
        // before saving.
        Finger.tap(editor.getWindow().getDecorView(), wednesday);
        assertEquals(unpicked, wednesday.getCurrentTextColor());
        Finger.tap(editor.getWindow().getDecorView(), editor.findViewById(R.id.save_btn));
        String key = "/ISAPI/SecurityCP/BasicParam/detectorTimeReminder";
        // Removing Wednesday, day 3, from 1,2,3,4,5 leaves 1,2,4,5, which the saved body must
        // carry.
        idleUntil(() -> StandInDevice.get().body(key).contains("<index>1,2,4,5</index>"));

        assertTrue(StandInDevice.get().body(key), StandInDevice.get().body(key).contains("<index>1,2,4,5</index>"));
    }

    @Test
    public void outputFromTheExpansionListIsSwitchedOnAtTheHost() throws Exception {
        StandInDevice device = StandInDevice.get();
        // Output module address 1 with serial M1001, and relay id 3 named "Gate" on module address
        // 1, trigger index 1.
        device.put("/ISAPI/SecurityCP/BasicParam/outputModule", "<OutputModuleList><List><ModuleParam>"
                + "<addr>1</addr><serialNo>M1001</serialNo></ModuleParam></List></OutputModuleList>");
        device.put("/ISAPI/SecurityCP/BasicParam/relayList", "<RelayList><List><Node><id>3</id><name>Gate</name>"
                + "<ModuleAddress>1</ModuleAddress><TriggerIndex>1</TriggerIndex></Node></List></RelayList>");
        AlarmHostActivity page = openHostPage();
        // Output module and trigger support are set after the host page opens and before the
        // expansion list is opened.
        host.getAlarmHostAbility().setIsSupportOutputModuleCfg(1);
        host.getAlarmHostAbility().setIsSupportTriggerCfg(1);
        BusinessAhAlarmHostActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        binding.settingImage.performClick();
        // This time the bubble's row is clicked by its view id rather than by its words.
        ShadowDialog.getLatestDialog().findViewById(R.id.expanddevice_ll).performClick();
        ExpandDeviceListActivity list = Robolectric.buildActivity(ExpandDeviceListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ExpandDeviceBinding listBinding = DataBindingUtil.getBinding(
                ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView rows = listBinding.deviceList;
        idleUntil(() -> rows.getAdapter().getItemCount() > 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // null means not found; as in the siren loop, the last matching row is kept.
        View gate = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.triggername_tv);
            if (name != null && "Gate".contentEquals(name.getText())) {
                gate = rows.getChildAt(i);
            }
        }
        assertTrue("no output row", gate != null);
        gate.performClick();
        Intent outputIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(TriggerDetailActivity.class.getName(), outputIntent.getComponent().getClassName());
        TriggerDetailActivity output = Robolectric.buildActivity(TriggerDetailActivity.class, outputIntent).setup().get();

        ((IOSSwitch) output.findViewById(R.id.output_status_switch)).performClick();
        // Relay id 3 from the seeded list is expected as trigger 2 of module 1, one less than its
        // id, and the status byte below is read at that same index.
        idleUntil(() -> host.getWirelessOutputModule(1).getTrigger(2).isEnable());

        assertTrue(host.getWirelessOutputModule(1).getTrigger(2).isEnable());
        // Byte 2 of byAlarmOutStatus, under config 2072 of channel 0, becomes 1 once the switch
        // reaches the host.
        assertEquals(1, ((byte[]) device.config(2072, 0).get("byAlarmOutStatus"))[2]);
    }

    @Test
    public void phoneNumberAddedFromTheSettingsPageIsWrittenToTheHost() throws Exception {
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        // Four phone slots are allowed on the host before the settings page opens, and that page
        // reads the count.
        host.getAlarmHostAbility().setCellPhoneNum(4);
        SettingActivity settings = openSettings(page);
        settings.findViewById(R.id.addphonecall_ll).performClick();
        Intent addIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(PhoneNumAddActivity.class.getName(), addIntent.getComponent().getClassName());
        PhoneNumAddActivity add = Robolectric.buildActivity(PhoneNumAddActivity.class, addIntent).setup().get();
        // Done waits for a number: tapped before one is chosen, it saves nothing
        View done = add.findViewById(R.id.complete_btn);
        // Done starts disabled while no number has been chosen.
        assertFalse(done.isEnabled());
        Finger.tap(add.getWindow().getDecorView(), done);
        // A null body for phoneParam shows that the tap on the disabled button sent nothing.
        assertNull(StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/phoneParam"));

        add.findViewById(R.id.phonenum_ll).performClick();
        Intent numberIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        SetPhoneNumberActivity number = Robolectric.buildActivity(SetPhoneNumberActivity.class, numberIntent).setup().get();
        ((EditText) number.findViewById(R.id.phonenum_et)).setText("13800138000");
        number.findViewById(R.id.set_phonenum_btn).performClick();
        // The number page's result is forwarded to the add page by hand, since the two activities
        // were built separately and Robolectric delivers no result between them.
        shadowOf(add).receiveResult(numberIntent, Activity.RESULT_OK, shadowOf(number).getResultIntent());
        // With a number received, the add page enables Done.
        assertTrue(done.isEnabled());
        Finger.tap(add.getWindow().getDecorView(), done);
        idleUntil(() -> !host.getPhoneParamArrayList().isEmpty());

        PhoneParam phone = host.getPhoneParamArrayList().get(0);
        assertEquals("13800138000", phone.getPhoneNum());
        // The new number takes id 1, the first slot, and the body must carry that same id next to
        // the number.
        assertEquals(1, phone.getId());
        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/phoneParam");
        assertTrue(sent, sent.contains("<id>1</id>") && sent.contains("<phone>13800138000</phone>"));
    }

    /** Tapped while it is still empty, the number field offers nothing to clear; a typed digit does. */
    @Test
    public void emptyPhoneNumberFieldTappedShowsNoClearButton() throws Exception {
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        host.getAlarmHostAbility().setCellPhoneNum(4);
        SettingActivity settings = openSettings(page);
        settings.findViewById(R.id.addphonecall_ll).performClick();
        PhoneNumAddActivity add = Robolectric.buildActivity(PhoneNumAddActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        add.findViewById(R.id.phonenum_ll).performClick();
        SetPhoneNumberActivity number = Robolectric.buildActivity(SetPhoneNumberActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        EditText field = number.findViewById(R.id.phonenum_et);
        // The empty field is tapped so that it takes focus while it still has no text.
        Finger.tap(number.getWindow().getDecorView(), field);

        assertTrue(field.isFocused());
        // Index 2 of getCompoundDrawables is the right-hand drawable; null means no clear icon.
        // After one digit is typed, the icon must appear.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("1");
        assertTrue(field.getCompoundDrawables()[2] != null);
    }

    /** A custom interval typed key by key, within the host's 10 to 600 s, is what the interval page returns. */
    @Test
    public void customPhoneIntervalTypedKeyByKeyWithinTheHostsRangeIsTaken() throws Exception {
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        host.getAlarmHostAbility().setCellPhoneNum(4);
        // The interval list offers 10, 30 and custom. The host's range of 10 to 600 s keeps 45
        // valid.
        host.getAlarmHostAbility().setPhoneCfgIntervals("10,30,custom");
        host.getAlarmHostAbility().setPhoneCfgMinInterval(10);
        host.getAlarmHostAbility().setPhoneCfgMaxInterval(600);
        SettingActivity settings = openSettings(page);
        settings.findViewById(R.id.addphonecall_ll).performClick();
        PhoneNumAddActivity add = Robolectric.buildActivity(PhoneNumAddActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        add.findViewById(R.id.interval_ll).performClick();
        hik.pm.business.alarmhost.view.alarmhost.PhoneIntervalTimeSelectActivity interval = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.alarmhost.PhoneIntervalTimeSelectActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        ((android.widget.ListView) interval.findViewById(R.id.time_listview)).performItemClick(null, 2, 2);
        // The input dialog is shown after a delay, so one second of main-looper time passes before
        // the latest dialog is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        EditText seconds = input.findViewById(R.id.delay_time_edit);
        // Appending "4" and then "5" builds "45" one key at a time, so the field's text watchers
        // run for each key; a single setText would skip that.
        seconds.append("4");
        seconds.append("5");
        Finger.tapWords(input, settings.getString(R.string.business_ah_kConfirm));

        // The page returns the typed seconds with an "s" suffix: 45 gives "45s".
        assertEquals("45s", shadowOf(interval).getResultIntent().getStringExtra("customTimeInterval"));
    }

    @Test
    public void autoRegisterFromTheSettingsPageTurnsRegistrationOnAtTheHost() throws Exception {
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        SettingActivity settings = openSettings(page);
        settings.findViewById(R.id.auto_register_ll).performClick();
        AutoRegisterActivity register = Robolectric.buildActivity(AutoRegisterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        register.findViewById(R.id.register_tv).performClick();
        String key = "/ISAPI/SecurityCP/BasicParam/autoDetectorRegister";
        // The two waits are separate: one for the request to reach the host, and one for the page
        // to show its result toast, which comes after.
        idleUntil(() -> StandInDevice.get().body(key) != null);
        idleUntil(() -> lastToastOf(register) != null);

        assertTrue(StandInDevice.get().body(key).contains("<enabled>true</enabled>"));
        assertTrue(lastToastOf(register) instanceof SuccessSweetToast);
        // A second of looper time later, the register page has finished itself after the success
        // toast.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(register.isFinishing());
    }

    /** The expansion list as the host page's settings bubble opens it. */
    private ExpandDeviceListActivity openExpansionList(AlarmHostActivity page) {
        BusinessAhAlarmHostActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        // The same settings bubble as in the host page tests; its expansion row is clicked by view
        // id.
        binding.settingImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.expanddevice_ll).performClick();
        return Robolectric.buildActivity(ExpandDeviceListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The row (as the list's adapter binds it) whose view textId holds text, or null. */
    static View expansionRow(ExpandDeviceListActivity list, int textId, String text) {
        // Reads the list through the adapter rather than laid-out children. It creates and binds a
        // fresh holder for each position, so rows that would be off screen are found too. It
        // returns the first match, and null when the adapter has no matching row yet.
        ExpandDeviceBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView rows = binding.deviceList;
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView shown = holder.itemView.findViewById(textId);
            if (shown != null && text.contentEquals(shown.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Taps the row of the expansion list and starts the page it asks for. */
    static <T extends Activity> T openExpansionRow(ExpandDeviceListActivity list, int textId, String text,
            Class<T> type) throws InterruptedException {
        // Waits until the adapter holds the row, then finds it again and clicks it. Each call
        // binds a new holder, so the clicked view is not the one the wait saw.
        idleUntil(() -> expansionRow(list, textId, text) != null);
        expansionRow(list, textId, text).performClick();
        // Detail pages opened from the list are started for a result; the class check fails
        // clearly if another page was started.
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void remoteControlSwitchedOffFromItsPageReachesTheHost() throws Exception {
        String key = "/ISAPI/SecurityCP/UserConfig/RemoteControllerUsers";
        // One remote control, enabled, with DevSn F100 on sub-system 0, named "Key fob".
        StandInDevice.get().put(key, "<RemoteCtrlerCfgList><List><Node><id>1</id><enable>true</enable>"
                + "<DevSn>F100</DevSn><subSystemID>0</subSystemID><name>Key fob</name></Node></List></RemoteCtrlerCfgList>");
        AlarmHostActivity page = openHostPage();
        host.getAlarmHostAbility().setIsSupportRemoteControlCfg(1);
        ExpandDeviceListActivity list = openExpansionList(page);
        // a host of this type lists its remotes by number, from 1
        RemoteControlDetailActvity remote = openExpansionRow(list, R.id.remotecontrol_tv,
                page.getString(R.string.business_ah_kRemoteControl) + 1, RemoteControlDetailActvity.class);

        ((IOSSwitch) remote.findViewById(R.id.switcher)).performClick();
        // The wait covers both the request to the host and the stored remote turning disabled,
        // since either can finish first.
        idleUntil(() -> StandInDevice.get().body(key) != null && !host.getRemoteControlListWithClone().get(0).isEnable());

        String sent = StandInDevice.get().body(key);
        // The body must name the remote by F100 and carry the false state; the message shows the
        // body on failure.
        assertTrue(sent, sent.contains("F100") && sent.contains("false"));
        assertFalse(host.getRemoteControlListWithClone().get(0).isEnable());
    }

    @Test
    public void repeaterDeletedFromItsPageLeavesTheHost() throws Exception {
        String key = "/ISAPI/SecurityCP/BasicParam/repeaterCfg";
        // One repeater, serial P100.
        StandInDevice.get().put(key, "<RepeaterCfgList><List><DeviceParam><serialNo>P100</serialNo></DeviceParam>"
                + "</List></RepeaterCfgList>");
        AlarmHostActivity page = openHostPage();
        host.getAlarmHostAbility().setIsSupportRepeaterModuleCfg(1);
        ExpandDeviceListActivity list = openExpansionList(page);
        // The row name is the repeater word followed directly by 1, with no space.
        String name = page.getString(R.string.business_ah_kRepeater) + 1;
        WirelessRepeaterDetailActivity repeater = openExpansionRow(list, R.id.repeatername_tv, name,
                WirelessRepeaterDetailActivity.class);

        ((hik.pm.widget.titlebar.TitleBar) repeater.findViewById(R.id.title_bar)).getRightLayout().performClick();
        // right_button confirms the delete that the title bar's right action asked for.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(() -> host.getWirelessRepeaterListWithClone().isEmpty());

        String sent = StandInDevice.get().body(key);
        // The body must carry the del operation for P100, and the host's repeater list ends empty.
        assertTrue(sent, sent.contains("<operation>del</operation>") && sent.contains("<serialNo>P100</serialNo>"));
        assertTrue(host.getWirelessRepeaterListWithClone().isEmpty());
    }

    /** Output module 1 (M1001) with output 3, "Gate". */
    private void seedOutputModule() {
        // Seeds module M1001 at address 1 and relay id 3 "Gate" with a 30 s delay, and switches on
        // both abilities the expansion list needs. Callers open the host page first and the list
        // after.
        StandInDevice device = StandInDevice.get();
        device.put("/ISAPI/SecurityCP/BasicParam/outputModule", "<OutputModuleList><List><ModuleParam>"
                + "<addr>1</addr><serialNo>M1001</serialNo></ModuleParam></List></OutputModuleList>");
        device.put("/ISAPI/SecurityCP/BasicParam/relayList", "<RelayList><List><Node><id>3</id><name>Gate</name>"
                + "<ModuleAddress>1</ModuleAddress><TriggerIndex>1</TriggerIndex><delay>30</delay></Node></List></RelayList>");
        host.getAlarmHostAbility().setIsSupportOutputModuleCfg(1);
        host.getAlarmHostAbility().setIsSupportTriggerCfg(1);
    }

    @Test
    public void outputModuleDeletedFromItsPageLeavesTheHost() throws Exception {
        AlarmHostActivity page = openHostPage();
        seedOutputModule();
        ExpandDeviceListActivity list = openExpansionList(page);
        // The row name is the output-module word followed directly by 1.
        String name = page.getString(R.string.business_ah_kOutputModule) + 1;
        WirelessOutputModuleDetailActivity module = openExpansionRow(list, R.id.outputmodulename, name,
                WirelessOutputModuleDetailActivity.class);

        ((hik.pm.widget.titlebar.TitleBar) module.findViewById(R.id.title_bar)).getRightLayout().performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // Waits until the host's output module list is empty.
        idleUntil(() -> host.getWirelessOutputModuleListWithClone().isEmpty());

        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/outputModule");
        // The delete is sent to the outputModule path with the del operation and serial M1001.
        assertTrue(sent, sent.contains("<operation>del</operation>") && sent.contains("<serialNo>M1001</serialNo>"));
        assertTrue(host.getWirelessOutputModuleListWithClone().isEmpty());
    }

    @Test
    public void outputDelayChosenFromItsSettingsReachesTheHost() throws Exception {
        AlarmHostActivity page = openHostPage();
        seedOutputModule();
        ExpandDeviceListActivity list = openExpansionList(page);
        // The output row is found by its name "Gate" from the seeded relay list.
        TriggerDetailActivity output = openExpansionRow(list, R.id.triggername_tv, "Gate", TriggerDetailActivity.class);
        ((hik.pm.widget.titlebar.TitleBar) output.findViewById(R.id.title_bar)).getRightLayout().performClick();
        // The trigger settings page is opened from the detail page's title bar and started for a
        // result.
        TriggerSettingActivity settings = Robolectric.buildActivity(TriggerSettingActivity.class,
                shadowOf(output).getNextStartedActivityForResult().intent).setup().get();
        settings.findViewById(R.id.output_delay_ll).performClick();
        TriggerDelaySettingActivity delay = Robolectric.buildActivity(TriggerDelaySettingActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();

        // the rows are 5, 10, 30, 60 s...; the output's own 30 s is checked beside its words
        ShadowLooper.idleMainLooper();
        // The seeded 30 s delay must show as the checked row when the page opens.
        assertChecked(delay, "30s");
        android.widget.ListView times = delay.findViewById(R.id.timelistView);
        // Position 3 is the fourth row; in the order 5, 10, 30, 60 that is 60 s.
        times.performItemClick(null, 3, 3);
        String key = "/ISAPI/SecurityCP/BasicParam/relayListCfg";
        // The change is written to relayListCfg, a different path from relayList, which the seed
        // used for reading.
        idleUntil(() -> StandInDevice.get().body(key) != null);

        String sent = StandInDevice.get().body(key);
        assertTrue(sent, sent.contains("60"));
        // Trigger 2 of module 1 (relay id 3) now holds a 60 s duration.
        assertEquals(60, host.getWirelessOutputModule(1).getTrigger(2).getDuration());
    }

    /** The list page shows words in a row with the check (an image) beside them. */
    private static void assertChecked(Activity list, String words) {
        TextView shown = (TextView) Finger.shownText(list.getWindow().getDecorView(), words);
        // The check is looked up inside the label's own parent, so it must belong to the same row
        // as the words.
        android.widget.ImageView check = ((View) shown.getParent()).findViewById(R.id.selected);
        assertTrue(words + "'s check has no image", check.getDrawable() != null);
        Finger.assertBeside(shown, check);
    }

    /** The zone page as the zone's row on the host page opens it. */
    private AreaDetailActivity openZonePage() throws InterruptedException {
        // Opens the host page, waits for the zone row and clicks it, then builds the zone page
        // from the started intent.
        AlarmHostActivity page = openHostPage();
        View decor = page.getWindow().getDecorView();
        idleUntil(() -> find(decor, AreaItemView.class) != null);
        find(decor, AreaItemView.class).performClick();
        return Robolectric.buildActivity(AreaDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private hik.pm.business.alarmhost.view.area.AreaSettingActivity openZoneSettings() throws InterruptedException {
        // The zone settings open from the zone page's title bar action and are started for a
        // result.
        AreaDetailActivity detail = openZonePage();
        ((hik.pm.widget.titlebar.TitleBar) detail.findViewById(R.id.title_bar)).getRightLayout().performClick();
        return Robolectric.buildActivity(hik.pm.business.alarmhost.view.area.AreaSettingActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * The zone settings on 320x470 read each value beside its label, and a finger on "Name" opens
     * the name page whose new name is written to the host.
     */
    @Test
    public void zoneRenamedFromItsSettingsNameRowIsWrittenToTheHost() throws Exception {
        hik.pm.business.alarmhost.view.area.AreaSettingActivity settings = openZoneSettings();
        View root = settings.getWindow().getDecorView();
        // Each value must sit beside its label on the small window; assertBeside scrolls each
        // label into sight first.
        assertBeside(root, R.string.business_ah_kName, settings.findViewById(R.id.areaname_tv));
        assertBeside(root, R.string.business_ah_kZoneType, settings.findViewById(R.id.areatype_tv));
        assertBeside(root, R.string.business_ah_kDetectorType, settings.findViewById(R.id.detectorname_tv));
        assertBeside(root, R.string.business_ah_kChannel, settings.findViewById(R.id.associatedname_tv));
        // The Name label itself is what the finger taps, after it has been scrolled into sight.
        View nameRow = Finger.shownText(root, settings.getString(R.string.business_ah_kName));
        Finger.bringIntoSight(nameRow);
        Finger.tap(root, nameRow);
        hik.pm.business.alarmhost.view.area.SetAreaNameActivity name = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.SetAreaNameActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) name.findViewById(R.id.name_text)).setText("Porch");
        Finger.tap(name.getWindow().getDecorView(), name.findViewById(R.id.set_name_btn));
        // Waits until the stored zone's name becomes "Porch".
        idleUntil(() -> "Porch".equals(host.getZone(0).getZoneName()));

        assertEquals("Porch", host.getZone(0).getZoneName());
        // byName is read back from the same zone config seeded in setUp. trim removes trailing
        // characters at or below a space, including NUL padding, so only the name is compared.
        assertEquals("Porch", new String((byte[]) StandInDevice.get().config(StandInDevice.zoneCommand(2237), 0)
                .get("byName"), "UTF-8").trim());
    }

    @Test
    public void cameraPickedFromTheZonePageIsLinkedToTheZoneOnTheHost() throws Exception {
        // One camera channel, C10000001 channel 1, added to ChannelStore before the zone page
        // opens so that the picker can list it.
        hik.pm.service.coredata.detector.Channel camera = new hik.pm.service.coredata.detector.Channel();
        camera.setDeviceSerial("C10000001");
        camera.setChannelNo(1);
        camera.setChannelName("Hall camera");
        camera.setDeviceName("Hall NVR");
        hik.pm.service.coredata.alarmhost.store.ChannelStore.getInstance().addChannel(camera);
        AreaDetailActivity detail = openZonePage();

        detail.findViewById(R.id.channel_btn).performClick();
        hik.pm.business.alarmhost.view.area.AssociatedChannelSelectActivity picker = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.AssociatedChannelSelectActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        android.widget.ListView cameras = picker.findViewById(R.id.channel_listview);
        // The only camera is at position 0 of the picker.
        cameras.performItemClick(null, 0, 0);
        // Waits until the host's zone has a related channel.
        idleUntil(() -> !host.getZone(0).getRelatedChannelList().isEmpty());

        assertEquals("C10000001", host.getZone(0).getRelatedChannelList().get(0).getChannel().getDeviceSerial());
        // Config 2209, keyed by the zone's id, must hold something once the link is written.
        assertFalse(StandInDevice.get().config(2209, host.getZone(0).getId()).isEmpty());
    }

    @Test
    public void phoneWithAnIntervalAndItsReportsIsWrittenToTheHost() throws Exception {
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        host.getAlarmHostAbility().setCellPhoneNum(4);
        // The interval list and the non-zone report set "1,3" are set before the settings page
        // reads them.
        host.getAlarmHostAbility().setPhoneCfgIntervals("10,30,custom");
        host.getAlarmHostAbility().setPhoneCfgNonzoneReports("1,3");
        SettingActivity settings = openSettings(page);
        settings.findViewById(R.id.addphonecall_ll).performClick();
        PhoneNumAddActivity add = Robolectric.buildActivity(PhoneNumAddActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        add.findViewById(R.id.phonenum_ll).performClick();
        Intent numberIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        SetPhoneNumberActivity number = Robolectric.buildActivity(SetPhoneNumberActivity.class, numberIntent).setup().get();
        ((EditText) number.findViewById(R.id.phonenum_et)).setText("13900139000");
        number.findViewById(R.id.set_phonenum_btn).performClick();
        // The number page's result is forwarded to the add page, as in the earlier phone test.
        shadowOf(add).receiveResult(numberIntent, Activity.RESULT_OK, shadowOf(number).getResultIntent());

        // the interval: 30 s from the host's list
        add.findViewById(R.id.interval_ll).performClick();
        Intent intervalIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        hik.pm.business.alarmhost.view.alarmhost.PhoneIntervalTimeSelectActivity interval = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.alarmhost.PhoneIntervalTimeSelectActivity.class, intervalIntent).setup().get();
        ((android.widget.ListView) interval.findViewById(R.id.time_listview)).performItemClick(null, 1, 1);
        // Position 1 in "10,30,custom" is 30 s; the result is forwarded to the add page by hand.
        shadowOf(add).receiveResult(intervalIntent, Activity.RESULT_OK, shadowOf(interval).getResultIntent());
        // every zone, and every non-zone event, reported
        add.findViewById(R.id.zonereport_ll).performClick();
        Intent zonesIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        hik.pm.business.alarmhost.view.alarmhost.ZoneReportActivity zones = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.alarmhost.ZoneReportActivity.class, zonesIntent).setup().get();
        ((hik.pm.widget.titlebar.TitleBar) zones.findViewById(R.id.title_bar)).getRightLayout().performClick();
        // After the title bar's select-all action, onBackPressed makes the page set its result,
        // which is then read from its shadow and forwarded.
        zones.onBackPressed();
        shadowOf(add).receiveResult(zonesIntent, Activity.RESULT_OK, shadowOf(zones).getResultIntent());
        add.findViewById(R.id.nonezonereport_ll).performClick();
        Intent eventsIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        hik.pm.business.alarmhost.view.alarmhost.NonZoneReportActivity events = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.alarmhost.NonZoneReportActivity.class, eventsIntent).setup().get();
        ((hik.pm.widget.titlebar.TitleBar) events.findViewById(R.id.title_bar)).getRightLayout().performClick();
        events.onBackPressed();
        shadowOf(add).receiveResult(eventsIntent, Activity.RESULT_OK, shadowOf(events).getResultIntent());

        // Done is clicked with number, interval and reports all set.
        add.findViewById(R.id.complete_btn).performClick();
        idleUntil(() -> !host.getPhoneParamArrayList().isEmpty());

        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/phoneParam");
        // With only one zone, selecting every zone reports just that zone's id; the non-zone
        // reports match the host's "1,3".
        assertTrue(sent, sent.contains("<phone>13900139000</phone>") && sent.contains("<interval>30</interval>")
                && sent.contains("<zoneReport>" + host.getZone(0).getId() + "</zoneReport>")
                && sent.contains("<nonZoneReport>1,3</nonZoneReport>"));
    }

    @Test
    public void sirenRenamedFromItsPageIsSavedOnTheHost() throws Exception {
        AlarmHostActivity page = openHostPage();
        // Siren support is switched on before the expansion list opens.
        host.getAlarmHostAbility().setIsSupportwirelessSirenCfg(1);
        ExpandDeviceListActivity list = openExpansionList(page);
        WirelessSirenModuleDetailActivity siren = openExpansionRow(list, R.id.sirenname_tv, "Hall siren",
                WirelessSirenModuleDetailActivity.class);

        siren.findViewById(R.id.sirenname_ll).performClick();
        hik.pm.business.alarmhost.view.expanddevice.ModifyWirelessSirenNameActivity name = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.expanddevice.ModifyWirelessSirenNameActivity.class,
                shadowOf(siren).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) name.findViewById(R.id.siren_name_text)).setText("Yard siren");
        // Saves the new name typed into the name page.
        name.findViewById(R.id.set_siren_name_btn).performClick();
        // Waits until the host's siren name changes from "Hall siren".
        idleUntil(() -> "Yard siren".equals(host.getWirelessSirenListWithClone().get(0).getName()));

        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/wirelessSirenCfg");
        // The body must hold the new name and the siren's serial S1001.
        assertTrue(sent, sent.contains("<sirenName>Yard siren</sirenName>") && sent.contains("S1001"));
        assertEquals("Yard siren", host.getWirelessSirenListWithClone().get(0).getName());
    }

    @Test
    public void outputLinkedToAZoneFromItsSettingsIsWrittenToTheHost() throws Exception {
        AlarmHostActivity page = openHostPage();
        seedOutputModule();
        // Support for zone-linked outputs is switched on before the zone settings open.
        host.getAlarmHostAbility().setIsSupportAssociateAlarmOutEnabled(1);
        // the host's outputs, as its expansion list has read them
        ExpandDeviceListActivity list = openExpansionList(page);
        // Waits until the list has read the "Gate" output.
        idleUntil(() -> expansionRow(list, R.id.triggername_tv, "Gate") != null);
        View decor = page.getWindow().getDecorView();
        idleUntil(() -> find(decor, AreaItemView.class) != null);
        // The zone page is opened from the host page, which is still alive behind the expansion
        // list.
        find(decor, AreaItemView.class).performClick();
        AreaDetailActivity detail = Robolectric.buildActivity(AreaDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((hik.pm.widget.titlebar.TitleBar) detail.findViewById(R.id.title_bar)).getRightLayout().performClick();
        hik.pm.business.alarmhost.view.area.AreaSettingActivity settings = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.AreaSettingActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        settings.findViewById(R.id.associated_trigger_ll).performClick();
        hik.pm.business.alarmhost.view.area.AssociateTriggerActivity triggers = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.AssociateTriggerActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();

        ((android.widget.ListView) triggers.findViewById(R.id.areatriggerlistView)).performItemClick(null, 0, 0);
        ((hik.pm.widget.titlebar.TitleBar) triggers.findViewById(R.id.title_bar)).getRightLayout().performClick();
        // The zone id is taken once and used for both the wait and the checks.
        int zone = host.getZone(0).getId();
        // getRelateOutputList may be null before anything is linked, so it is checked for null
        // before isEmpty.
        idleUntil(() -> host.getRelateOutputList(zone) != null && !host.getRelateOutputList(zone).isEmpty());

        assertEquals("Gate", host.getRelateOutputList(zone).get(0).getName());
        // Config 1201, keyed by the zone id, must hold something once the link is written.
        assertFalse(StandInDevice.get().config(1201, zone).isEmpty());
    }

    @Test
    public void zoneTypeTappedFromItsSettingsIsWrittenToTheHost() throws Exception {
        // Both wired and wireless zone types are set to instant and delay, so the list has those
        // two rows whatever kind of zone this is.
        host.getAlarmHostAbility().setZoneType("instantZone,delayZone");
        host.getAlarmHostAbility().setWirelessZoneType("instantZone,delayZone");
        hik.pm.business.alarmhost.view.area.AreaSettingActivity settings = openZoneSettings();
        View root = settings.getWindow().getDecorView();
        View typeRow = Finger.shownText(root, settings.getString(R.string.business_ah_kZoneType));
        Finger.bringIntoSight(typeRow);
        Finger.tap(root, typeRow);
        hik.pm.business.alarmhost.view.area.AreaTypeSelectListActivity types = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.AreaTypeSelectListActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();

        // the rows are the host's zone types: instant, delay; the zone's own is checked
        View typesRoot = types.getWindow().getDecorView();
        // Drains posted work so that the rows and their checks are shown before they are read.
        ShadowLooper.idleMainLooper();
        TextView instant = (TextView) Finger.shownText(typesRoot, settings.getString(R.string.business_ah_kInstantRegion));
        // The instant row's check sits beside its words, which marks instant as the zone's current
        // type.
        Finger.assertBeside(instant, ((View) instant.getParent()).findViewById(R.id.selected));
        Finger.tap(typesRoot, Finger.shownText(typesRoot, settings.getString(R.string.business_ah_kDelayRegion)));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the list shows the press, then clicks
        // Waits until the stored zone's type becomes DELAY.
        idleUntil(() -> host.getZone(0).getZoneTypeEnum() == hik.pm.service.coredata.detector.ZoneType.DELAY);

        assertEquals(hik.pm.service.coredata.detector.ZoneType.DELAY, host.getZone(0).getZoneTypeEnum());
        // Both sides go through String.valueOf, so the stored byType is compared by its text and
        // not by its boxed type.
        assertEquals(String.valueOf(hik.pm.service.coredata.detector.ZoneType.DELAY.getTypeInt()),
                String.valueOf(StandInDevice.get().config(1201, host.getZone(0).getId()).get("byType")));
    }

    @Test
    public void rebootFromTheSettingsPageReachesTheHost() throws Exception {
        // The reboot goes through the server's record of the host rather than the device, so the
        // assertion reads that record's isapi map.
        CloudState.Device cloudHost = server.getState().device(SERIAL);
        listHostInTheCloud();
        SettingActivity settings = openSettings(openHostPage());

        ((hik.pm.widget.settingview.LSettingItem) settings.findViewById(R.id.rebootDevice)).getmRootLayout().performClick();
        // Waits until the reboot path appears as a key in the record's isapi map.
        idleUntil(() -> cloudHost.isapi.containsKey("/ISAPI/System/reboot"));

        assertTrue(cloudHost.isapi.containsKey("/ISAPI/System/reboot"));
    }

    @Test
    public void motionAlarmOfTheAlarmBoxSwitchedOnFromTheSettingsPageIsWrittenToTheHost() throws Exception {
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        // Motion detection support is set before the settings page opens.
        host.getAlarmHostAbility().setIsSupportMotionDetection(1);
        SettingActivity settings = openSettings(page);
        IOSSwitch motion = settings.findViewById(R.id.motion_detect_switch);
        // The motion row becomes visible only after the page has read the host, so the test waits
        // before clicking the switch.
        idleUntil(() -> settings.findViewById(R.id.motion_ll).getVisibility() == View.VISIBLE);

        motion.performClick();
        idleUntil(() -> host.getAlarm_box().isMotionAlarmEnable());

        assertTrue(host.getAlarm_box().isMotionAlarmEnable());
        Object motionConfig = StandInDevice.get().config(6179, 1).get("struMotion");
        // The expected value is a boxed Byte, so a stored Integer 1 would not be equal; the
        // message prints the whole struMotion map.
        assertEquals(motionConfig.toString(), (byte) 1, ((java.util.Map<?, ?>) motionConfig).get("byEnableHandleMotion"));
    }

    @Test
    public void renameFromTheSettingsPageReachesTheCloudTheStoredHostAndThePage() throws Exception {
        CloudState state = server.getState();
        CloudState.Device cloudHost = state.device(SERIAL);
        // The host is bound to the signed-in account so that the rename can reach its cloud
        // record.
        cloudHost.accountId = state.account(state.ezvizLoginMobile).id;
        listHostInTheCloud();
        SettingActivity settings = openSettings(openHostPage());

        settings.findViewById(R.id.alarmhostname_ll).performClick();
        // StandInClouds.rename completes the rename from the settings page with "Shop host".
        StandInClouds.rename(settings, "Shop host");
        idleUntil(() -> "Shop host".equals(host.getDeviceName()));

        // The new name must reach the cloud record, the stored host and the page's name label.
        assertEquals("Shop host", cloudHost.name);
        assertEquals("Shop host", host.getDeviceName());
        assertEquals("Shop host", ((TextView) settings.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void volumeDraggedOnTheSettingsPageIsWrittenToTheHost() throws Exception {
        listHostInTheCloud();
        AlarmHostActivity page = openHostPage();
        // Volume support makes the settings page show the volume row, which the visibility check
        // confirms.
        host.getAlarmHostAbility().setIsSupportSoundVolumeCfg(1);
        SettingActivity settings = openSettings(page);
        SeekBar volume = settings.findViewById(R.id.volume_seekbar);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.volume_size_ll).getVisibility());

        volume.setProgress(5);
        // As with the siren, onStopTrackingTouch is called by hand after setProgress(5).
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        String key = "/ISAPI/System/SoundCfg";
        idleUntil(() -> StandInDevice.get().body(key) != null);

        String sent = StandInDevice.get().body(key);
        // The body to SoundCfg must enable the sound and carry volume 5.
        assertTrue(sent, sent.contains("<enabled>true</enabled>") && sent.contains("<volume>5</volume>"));
    }

    @Test
    public void detectorTypePickedFromTheZoneSettingsIsWrittenToTheHost() throws Exception {
        // The host offers panic button and magnetic contact, in that order.
        host.getAlarmHostAbility().setDetectorType("panicButton,magneticContact");
        hik.pm.business.alarmhost.view.area.AreaSettingActivity settings = openZoneSettings();
        settings.findViewById(R.id.detector_ll).performClick();
        hik.pm.business.alarmhost.view.area.DetectorTypeSelectListActivity types = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.DetectorTypeSelectListActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();

        // the second row: door magnetic contact
        ((android.widget.ListView) types.findViewById(R.id.detectorlistView)).performItemClick(null, 1, 1);
        // Waits until the stored zone's detector type becomes MAGNETIC_CONTACT.
        idleUntil(() -> host.getZone(0).getDetectorTypeEnum() == hik.pm.service.coredata.detector.DetectorType.MAGNETIC_CONTACT);

        assertEquals(hik.pm.service.coredata.detector.DetectorType.MAGNETIC_CONTACT, host.getZone(0).getDetectorTypeEnum());
        // The second offered type is stored as wDetectorType "1" in the zone's config 1201.
        assertEquals("1", String.valueOf(StandInDevice.get().config(1201, host.getZone(0).getId()).get("wDetectorType")));
    }

    @Test
    public void timingPickedForATimeoutZoneIsWrittenToTheHost() throws Exception {
        // zone 1 is a timeout zone
        StandInDevice.get().config(StandInDevice.zoneCommand(2237), 0).put("byType", (byte) 12);
        // The zone settings open after byType is seeded, so the page reads the timeout zone type
        // and shows the timing row.
        hik.pm.business.alarmhost.view.area.AreaSettingActivity settings = openZoneSettings();
        settings.findViewById(R.id.timeout_model_ll).performClick();
        hik.pm.business.alarmhost.view.area.TimingModelSelectListActivity timings = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.TimingModelSelectListActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();

        android.widget.ListView rows = timings.findViewById(R.id.timingmodel_listview);
        // Position 1 of the timing list.
        rows.performItemClick(null, 1, 1);
        // Waits until the stored zone's timeout type becomes timeoutType(1).
        idleUntil(() -> host.getZone(0).getZoneTimeoutType() == hik.pm.service.coredata.detector.ZoneTimeoutType.timeoutType(1));

        assertEquals(hik.pm.service.coredata.detector.ZoneTimeoutType.timeoutType(1), host.getZone(0).getZoneTimeoutType());
        // Position 1 is stored as byTimeOutMethod "1", compared as text.
        assertEquals("1", String.valueOf(StandInDevice.get().config(1201, host.getZone(0).getId()).get("byTimeOutMethod")));
    }

    @Test
    public void clearAlarmFromTheHostPageReachesTheHostAndClearsTheZonesAlarm() throws Exception {
        AlarmHostActivity page = openHostPage();
        View decor = page.getWindow().getDecorView();
        idleUntil(() -> find(decor, AreaItemView.class) != null);
        // The zone is put into alarm after the page has shown its rows.
        host.getZone(0).setAlarm(true);
        // The first child of the sub-system's item view carries a binding, and its root holds the
        // alarm bar.
        androidx.databinding.ViewDataBinding bar = DataBindingUtil.getBinding(
                find(decor, hik.pm.business.alarmhost.view.subsystem.SystemItemView.class).getChildAt(0));

        // the alarm bar above the arming buttons
        ((ViewGroup) bar.getRoot()).getChildAt(0).performClick();
        // Waits until the clear has reset the zone's alarm flag.
        idleUntil(() -> !host.getZone(0).isAlarm());

        // The device's request list must include the clear for sub-system 1; the message prints
        // the whole list.
        assertTrue(StandInDevice.get().requests().toString(), StandInDevice.get().requests().contains("CLEAR ALARM subsystem 1"));
        assertFalse(host.getZone(0).isAlarm());
    }

    @Test
    public void upgradeOfferedWhenTheSettingsPageOpensIsStartedInTheCloud() throws Exception {
        CloudState state = server.getState();
        CloudState.Device cloudHost = state.device(SERIAL);
        cloudHost.accountId = state.account(state.ezvizLoginMobile).id;
        // A current version older than the newest makes the settings page offer an upgrade.
        cloudHost.version = "V1.0.0 build 200101";
        cloudHost.newestVersion = "V1.1.0 build 210101";
        listHostInTheCloud();
        // the name the device list gives the host (the upgrade log carries it)
        host.setDeviceName("Hall host");
        SettingActivity settings = openSettings(openHostPage());
        // The upgrade row becomes visible once the version check has finished, and the offer
        // dialog appears with it.
        idleUntil(() -> settings.findViewById(R.id.upgrade_ll).getVisibility() == View.VISIBLE);

        // the offer's "upgrade now"
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // Waits until the cloud record's upgrade status leaves UPGRADE_NONE.
        idleUntil(() -> cloudHost.upgradeStatus != CloudState.UPGRADE_NONE);

        assertTrue(cloudHost.upgradeStatus != CloudState.UPGRADE_NONE);
    }

    /**
     * A delay zone's "Enter delay" on 320x470 opens the delays over their tip, whose Custom row
     * asks for seconds: Cancel closes the input with nothing sent, and 45 typed and Confirm reach
     * the host.
     */
    @Test
    public void enterDelayTypedInTheCustomInputIsCancelledAndConfirmedByTheirWords() throws Exception {
        host.setDeviceType(1); // a wireless host shows a delay zone's delays
        // Enter delay is allowed from 1 to 255 s, so 45 falls inside the range.
        host.getAlarmHostAbility().setInDelayTimeMin(1);
        host.getAlarmHostAbility().setInDelayTimeMax(255);
        // byType 2 is seeded before the settings page opens, so the page reads this zone type.
        StandInDevice.get().config(StandInDevice.zoneCommand(2237), 0).put("byType", (byte) 2);
        hik.pm.business.alarmhost.view.area.AreaSettingActivity settings = openZoneSettings();
        View root = settings.getWindow().getDecorView();
        // The Enter-delay label is scrolled into sight on the small window and tapped.
        View enter = Finger.shownText(root, settings.getString(R.string.business_ah_kEnterDelay));
        Finger.bringIntoSight(enter);
        Finger.tap(root, enter);
        hik.pm.business.alarmhost.view.area.TimeSelectListActivity times = Robolectric.buildActivity(
                hik.pm.business.alarmhost.view.area.TimeSelectListActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        View timesRoot = times.getWindow().getDecorView();
        // the delays' tip under the list
        assertTrue(Finger.shownText(timesRoot, settings.getString(R.string.business_ah_kEnterDelayTip)) != null);
        // Custom, the last row, scrolled up into the window
        ((android.widget.ListView) times.findViewById(R.id.timelistView)).setSelection(7);
        // After setSelection(7) moves the list, the looper is drained so the Custom row is laid
        // out before it is found.
        ShadowLooper.idleMainLooper();

        Finger.tap(timesRoot, Finger.shownText(timesRoot, settings.getString(R.string.business_ah_kCustom)));
        // The input dialog shows after a delay, so a second of looper time passes first.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        Finger.tapWords(input, settings.getString(R.string.business_ah_kCancel));
        // Cancel must close the input; nothing else is checked until Confirm.
        assertFalse(input.isShowing());
        Finger.tap(timesRoot, Finger.shownText(timesRoot, settings.getString(R.string.business_ah_kCustom)));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Tapping Custom again shows the same dialog object again, so the reference read earlier
        // is still used.
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.delay_time_edit)).setText("45");
        Finger.tapWords(input, settings.getString(R.string.business_ah_kConfirm));
        // Waits until the zone's enter delay becomes 45.
        idleUntil(() -> host.getZone(0).getInDelay() == 45);

        assertFalse(input.isShowing());
        assertEquals(45, host.getZone(0).getInDelay());
        // The check accepts 45 either as a stored short or as "=45" in the map's text, since the
        // field's name and type in config 1201 are not pinned here.
        assertTrue(StandInDevice.get().config(1201, host.getZone(0).getId()).toString(),
                StandInDevice.get().config(1201, host.getZone(0).getId()).containsValue((short) 45)
                || StandInDevice.get().config(1201, host.getZone(0).getId()).toString().contains("=45"));
    }

    /**
     * A schedule's start time on 320x470: the time picker's Cancel leaves 22:00, and its hour wheel
     * dragged and Confirm set another hour.
     */
    @Test
    public void scheduleStartTimePickerIsCancelledAndConfirmedByItsWords() throws Exception {
        // The same "Night" schedule as in the edit test, on zone 1, starting at 22:00.
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/detectorTimeReminder", "<DetectorTimeReminderCfg><List>"
                + "<Node><id>1</id><enabled>true</enabled><reminderName>Night</reminderName><Weekday><index>1</index>"
                + "<SchedTimeList><startTime>22:00</startTime><endTime>23:30</endTime></SchedTimeList></Weekday></Node>"
                + "</List></DetectorTimeReminderCfg>");
        listHostInTheCloud();
        SettingActivity settings = openSettings(openHostPage());
        settings.findViewById(R.id.timeremind_ll).performClick();
        ZoneScheduleActivity schedules = Robolectric.buildActivity(ZoneScheduleActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = find(schedules.findViewById(R.id.refreshview), android.widget.ListView.class);
        idleUntil(() -> rows.getChildCount() == 1);
        Finger.tap(schedules.getWindow().getDecorView(), rows.getChildAt(0));
        TimeScheduleAddActivity editor = Robolectric.buildActivity(TimeScheduleAddActivity.class,
                shadowOf(schedules).getNextStartedActivityForResult().intent).setup().get();
        TextView start = editor.findViewById(R.id.starttime_tv);

        Finger.tap(editor.getWindow().getDecorView(), start);
        // The time picker is a popup window, found through the application's shadow; its content's
        // root view is used for finding and tapping words.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        Finger.tap(picker, Finger.shownText(picker, editor.getString(R.string.business_ah_kCancel)));
        // Cancel leaves the start at 22:00.
        assertEquals("22:00", start.getText().toString());
        Finger.tap(editor.getWindow().getDecorView(), start);
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        android.graphics.Rect hour = new android.graphics.Rect();
        // The hour wheel must have a visible area with a non-zero height to drag on.
        assertTrue("the hour wheel is not shown", picker.findViewById(R.id.hour_picker).getGlobalVisibleRect(hour) && hour.height() > 0);
        long down = android.os.SystemClock.uptimeMillis();
        // The drag is a quarter of the wheel's height; on a 400-pixel wheel that is 100 pixels.
        int step = hour.height() / 4; // about one row of the wheel
        // The finger goes down at the wheel's centre, moves one step down at 300 ms, holds at that
        // point until 1500 ms, and lifts at 1600 ms, so the lift comes after a pause and not in
        // the middle of the motion.
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, hour.centerX(), hour.centerY(), 0));
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 300, android.view.MotionEvent.ACTION_MOVE, hour.centerX(), hour.centerY() + step, 0));
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1500, android.view.MotionEvent.ACTION_MOVE, hour.centerX(), hour.centerY() + step, 0));
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1600, android.view.MotionEvent.ACTION_UP, hour.centerX(), hour.centerY() + step, 0));
        // Two seconds of looper time let the wheel come to rest before Confirm is tapped.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // the wheel settles
        Finger.tap(picker, Finger.shownText(picker, editor.getString(R.string.business_ah_kConfirm)));

        // Confirm closes the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The start must still read as two-digit hours with minutes 00, and the hour must differ
        // from 22.
        assertTrue(start.getText().toString(), start.getText().toString().matches("\\d\\d:00") && !"22:00".contentEquals(start.getText()));
    }

    /** A schedule the host keeps without zones (an empty id, as the app writes one) is listed with the others. */
    @Test
    public void scheduleWithoutZonesIsListedWithTheOthers() throws Exception {
        // Two schedules: "Spare" with an empty zone id, listed first, and "Night" on zone 1.
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/detectorTimeReminder", "<DetectorTimeReminderCfg><List>"
                + "<Node><id></id><enabled>false</enabled><reminderName>Spare</reminderName><Weekday><index>1</index>"
                + "<SchedTimeList><startTime>08:00</startTime><endTime>09:00</endTime></SchedTimeList></Weekday></Node>"
                + "<Node><id>1</id><enabled>true</enabled><reminderName>Night</reminderName><Weekday><index>1</index>"
                + "<SchedTimeList><startTime>22:00</startTime><endTime>23:30</endTime></SchedTimeList></Weekday></Node>"
                + "</List></DetectorTimeReminderCfg>");
        listHostInTheCloud();
        SettingActivity settings = openSettings(openHostPage());
        settings.findViewById(R.id.timeremind_ll).performClick();
        ZoneScheduleActivity schedules = Robolectric.buildActivity(ZoneScheduleActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = find(schedules.findViewById(R.id.refreshview), android.widget.ListView.class);
        // Both rows must be laid out; a list that dropped the schedule with an empty id would stop
        // at one row.
        idleUntil(() -> rows.getChildCount() == 2);

        assertEquals(2, rows.getChildCount());
    }

    /** A schedule named "Day & Night", edited on its page, is written back to the host as XML that keeps the name. */
    @Test
    public void scheduleNamedWithAnAmpersandIsWrittenBackWithItsName() throws Exception {
        String key = "/ISAPI/SecurityCP/BasicParam/detectorTimeReminder";
        // The seeded name escapes the ampersand as &amp;, as XML requires.
        StandInDevice.get().put(key, "<DetectorTimeReminderCfg><List>"
                + "<Node><id>1</id><enabled>true</enabled><reminderName>Day &amp; Night</reminderName><Weekday><index>1</index>"
                + "<SchedTimeList><startTime>22:00</startTime><endTime>23:30</endTime></SchedTimeList></Weekday></Node>"
                + "</List></DetectorTimeReminderCfg>");
        listHostInTheCloud();
        SettingActivity settings = openSettings(openHostPage());
        settings.findViewById(R.id.timeremind_ll).performClick();
        ZoneScheduleActivity schedules = Robolectric.buildActivity(ZoneScheduleActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = find(schedules.findViewById(R.id.refreshview), android.widget.ListView.class);
        idleUntil(() -> rows.getChildCount() == 1);
        Finger.tap(schedules.getWindow().getDecorView(), rows.getChildAt(0));
        TimeScheduleAddActivity editor = Robolectric.buildActivity(TimeScheduleAddActivity.class,
                shadowOf(schedules).getNextStartedActivityForResult().intent).setup().get();
        Finger.tap(editor.getWindow().getDecorView(), editor.findViewById(hik.pm.widget.R.id.friday));
        Finger.tap(editor.getWindow().getDecorView(), editor.findViewById(R.id.save_btn));
        // Adding Friday to day 1 gives "1,5", as in the first schedule edit test.
        idleUntil(() -> StandInDevice.get().body(key).contains("<index>1,5</index>"));

        String sent = StandInDevice.get().body(key);
        assertTrue(sent, sent.contains("<index>1,5</index>"));
        // Parsing the sent body with dom4j fails if the ampersand went out unescaped, and the
        // element text reads "Day &amp; Night" if it was escaped twice; only a single escape
        // yields "Day & Night".
        assertEquals(sent, "Day & Night", org.dom4j.DocumentHelper.parseText(sent).getRootElement()
                .element("List").element("Node").elementText("reminderName"));
    }
}
