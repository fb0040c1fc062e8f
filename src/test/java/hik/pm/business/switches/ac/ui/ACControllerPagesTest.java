/*
 * Robolectric tests that open the controller's and the AP's pages through the switch API and
 * follow their taps into the pages those lead to. setUp starts the class-wide server, signs in,
 * puts the controller's ISAPI answers into its isapi map keyed by path, and loads the account's
 * two devices into the device repository. Each test opens a page from the intent Robolectric
 * recorded, waits with idleUntil for its loads, taps views, then checks the next started intent or
 * what the page wrote into an isapi map. The server outlives each test, so values a page saved in
 * one test can still be there in the next.
 */
package hik.pm.business.switches.ac.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.switches.R;
import hik.pm.business.switches.ap.view.APDetailActivity;
import hik.pm.business.switches.ap.view.APAddListActivity;
import hik.pm.business.switches.ap.view.APListActivity;
import hik.pm.business.switches.ap.view.APWifiSettingActivity;
import hik.pm.business.switches.ap.view.TerminalListActivity;
import hik.pm.business.switches.view.CommonSettingActivity;
import hik.pm.business.switches.api.ISwitchApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.coredata.switches.ac.RouteAbilityStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.scanner.device.scanner.ScannerActivity;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.Finger;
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
    /**
     * Serial of the controller: the server's state finds its device record by it, and the switch
     * API is asked to open its page.
     */
    private static final String AC = "AC0000031";
    /**
     * Serial of the AP that the account owns and that the controller's default AP search reports
     * as online.
     */
    private static final String AP = "AP0000031";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * The controller's device record on the server, fetched again in each setUp. Its isapi map is
     * both what the server answers for each ISAPI path and where the pages' writes land, so tests
     * seed it before opening a page and read it after a save.
     */
    private CloudState.Device controller;

    /**
     * Runs before each test, and its steps keep their order: preferences and Gaia first, because
     * Gaia.getApi below needs Gaia set up; the server and sign-in before any page asks the cloud;
     * the ISAPI answers before a page reads them; the device registrations before the devices are
     * loaded.
     */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        Gaia.init(app);
        // The server is built only when the static field is still null, so every test after the
        // first reuses it, together with whatever an earlier test stored in its state.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        // Signs in with a token the server issues for its account, so the repository and pages
        // below call the server as that account.
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        controller = state.device(AC);
        // One port, id 1, connected: the controller page's port list is expected to show exactly
        // one row.
        controller.isapi.put("/ISAPI/Transfers/Switches/workState", "<SwitchesWorkState><panelPortType>portNO2"
                + "</panelPortType><PortStateList><SwitchPortState><id>1</id><linkState>connected</linkState>"
                + "<portRunType>electrical</portRunType></SwitchPortState></PortStateList></SwitchesWorkState>");
        controller.isapi.put("/ISAPI/Transfers/Switches/basicInfo", "<SwitchesBasicInfo><PortInfoList><PortInfo>"
                + "<id>1</id><portName>Uplink</portName><portType>electrical</portType></PortInfo></PortInfoList>"
                + "</SwitchesBasicInfo>");
        // By default the controller reports one AP, this account's AP, so the added-AP count on
        // the controller page reads "1".
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo", apList(ap(AP, "aa:bb:cc:dd:ee:ff", "")));
        // An empty terminal list, so pages that read terminals find none unless a test puts its
        // own answer here.
        controller.isapi.put("/ISAPI/Transfers/AC/AP/terminalInfo",
                "{\"TerminalInfoSearchRes\":{\"TerminalInfoList\":[]}}");
        // Three SSIDs, the third switched off. The Wi-Fi list tests expect two rows, and the
        // delete test waits until the stored value no longer begins with this seed's opening text.
        controller.isapi.put("/ISAPI/System/Network/interfaces/bssParaCfg", "{\"BssParaCfg\":["
                + "{\"id\":0,\"freqBandFlag\":0,\"ssid\":\"Office\",\"ssidSwitch\":true},"
                + "{\"id\":1,\"freqBandFlag\":0,\"ssid\":\"Guest\",\"ssidSwitch\":true},"
                + "{\"id\":2,\"freqBandFlag\":0,\"ssid\":\"Spare\",\"ssidSwitch\":false}]}");

        // the start-up registers the supported device kinds and the switch module's dispatcher
        CategoryUtil.addSupportedCategories(DeviceCategory.SWITCH);
        // Called after the SWITCH category is registered, the same order the app's start-up
        // follows.
        Gaia.getApi(ISwitchApi.class).initDeviceDispatcher();
        // the account's devices as the Flutter home page hands them over: the controller and its AP
        CompatDelegateKtKt.registerPropertyDelegate();
        // Both devices have status 1. The AP's name "Hall AP" is what the AP list and the AP page
        // are expected to show, and the controller's name "AC" is what its page title is expected
        // to read.
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + AC + "\",\"deviceName\":\"AC\","
                + "\"deviceType\":\"DS-3WAC100\",\"detailPage\":\"AC\",\"status\":1},{\"deviceSerial\":\"" + AP
                + "\",\"deviceName\":\"Hall AP\",\"deviceType\":\"DS-3WAP521\",\"detailPage\":\"APCeil\",\"status\":1}]",
                new TypeToken<List<LinkDevice>>() {}.getType());
        // The repository loads from the link storage, so a test that adds a device saves the
        // longer list and then repeats loadDevicesFromLink, as the tests below do.
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
    }

    /** The controller's answer to its AP search. */
    private static String apList(String... aps) {
        // Wraps ApInfo entries in the controller's search answer. apList(a, b) gives an ApInfo
        // array of a and b with state "done"; with no arguments the array is empty.
        return "{\"ApInfoSearchRes\":{\"ApInfoList\":{\"ApInfo\":[" + String.join(",", aps) + "],\"state\":\"done\"}}}";
    }

    /**
     * One ApInfo entry: active and online, one radio on band 0 at channel 6, power high, 20MHz.
     * The strings "\"online\"", "DS-3WAP521" and "\"currentChanInterference\":0" each occur once
     * in it, so tests change a field with String.replace. mac and channel 6 are what the save
     * tests later look for in stored values.
     */
    private static String ap(String serial, String mac, String opCode) {
        return "{\"apActiveStatus\":\"active\",\"apIp\":\"10.0.0.2\",\"apMac\":\"" + mac + "\","
                + "\"apModel\":\"DS-3WAP521\",\"apName\":\"\",\"apOpCode\":\"" + opCode + "\",\"apSeqNum\":\"" + serial
                + "\",\"apStatus\":\"online\",\"rfInfo\":[{\"rfEnabled\":true,\"bandFlag\":0,\"channel\":6,"
                + "\"currentBandWidth\":\"20MHz\",\"currentChanInterference\":0,\"currentChannel\":6,"
                + "\"txPowerLevel\":\"high\"}],\"softwareVersion\":\"V1.0\"}";
    }

    /**
     * Stops the one server once every test in the class has run; setUp never stops it.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The controller's page, once it has read the controller (its added-AP count shows). */
    private static ACDetailActivity openControllerPage() throws InterruptedException {
        // With the default AP search the controller reports one AP, so the count to wait for is
        // "1".
        return openControllerPage("1");
    }

    /**
     * Opens the page the way the home page does: a bare Activity acts as caller, the switch API
     * starts the detail page for AC, and the page is built from the intent recorded on that
     * caller. It is returned only after tvJoinNumber reads added, for example "2" when the test's
     * AP search reports two APs.
     */
    private static ACDetailActivity openControllerPage(String added) throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISwitchApi.class).startSwitchDetailActivity(home, AC);
        Intent next = shadowOf(home).getNextStartedActivity();
        ACDetailActivity page = Robolectric.buildActivity(ACDetailActivity.class, next).setup().get();
        TextView joined = page.findViewById(R.id.tvJoinNumber);
        // The page loads asynchronously, so idleUntil runs the looper until the count shows.
        // contentEquals is used because getText returns a CharSequence.
        idleUntil(() -> added.contentEquals(joined.getText()));
        assertEquals(added, joined.getText().toString());
        Thread.sleep(550); // the pages drop a tap within 500 ms of the last one (an earlier test's too)
        return page;
    }

    @Test
    public void controllerPageListsTheAddedApWhichOpensItsDetail() throws Exception {
        ACDetailActivity page = openControllerPage();
        // its name and its port as the controller reports it
        assertEquals("AC", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // The port list is laid out only after the main looper idles, which the next step does;
        // without it the child count could still be zero.
        RecyclerView ports = page.findViewById(R.id.rvPort);
        shadowOf(Looper.getMainLooper()).idle(); // the list's layout
        // One row, because the workState answer in setUp lists a single port.
        assertEquals(1, ports.getChildCount());
        page.findViewById(R.id.apMore).performClick();
        // getNextStartedActivity takes the most recent intent the page started, so each call reads
        // a new one.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(APListActivity.class.getName(), next.getComponent().getClassName());

        // Built from that intent, the AP list reads the controller's AP search and shows the
        // account's matching device by its account name.
        APListActivity list = Robolectric.buildActivity(APListActivity.class, next).setup().get();
        RecyclerView aps = list.findViewById(R.id.apRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        assertEquals(1, aps.getAdapter().getItemCount());
        assertEquals("Hall AP", ((TextView) aps.getChildAt(0).findViewById(R.id.device_name_item_tv)).getText()
                .toString());
        aps.getChildAt(0).findViewById(R.id.root_view).performClick();
        // The list starts the AP detail for a result, so the intent is read from the for-result
        // record, not with getNextStartedActivity.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(APDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is keyed by the serial from the AP search, which equals the account device's
        // serial.
        assertEquals(AP, detail.getStringExtra("KEY_DEVICE_SERIAL"));
    }

    @Test
    public void apListTabsShowTheOnlineOrOfflineApsAndItsBackArrowClosesIt() throws Exception {
        // a second AP of the account, which the controller reports offline
        List<LinkDevice> devices = new ArrayList<>(LinkStorage.INSTANCE.getDevices());
        // status 0 marks the second AP as offline in the account, matching the controller's report
        // set just below.
        devices.add(new Gson().fromJson("{\"deviceSerial\":\"AP0000033\",\"deviceName\":\"Yard AP\","
                + "\"deviceType\":\"DS-3WAP521\",\"detailPage\":\"APCeil\",\"status\":0}", LinkDevice.class));
        LinkStorage.INSTANCE.saveDevices(devices);
        // Saved and reloaded so the repository also knows the second AP before the page reads the
        // AP search.
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        // The replace turns the second entry's apStatus from online to offline; in ap() that text
        // appears nowhere else, so only that field changes.
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo", apList(ap(AP, "aa:bb:cc:dd:ee:ff", ""),
                ap("AP0000033", "aa:bb:cc:dd:ee:02", "").replace("\"online\"", "\"offline\"")));
        // Two APs are reported, so the page's count is awaited as "2".
        ACDetailActivity page = openControllerPage("2");
        Finger.bringIntoSight(page.findViewById(R.id.apStatus));
        // Finger.tap sends the touch through the window's decor view, so the tap takes the same
        // path a finger would. bringIntoSight comes first so the target is on screen.
        Finger.tap(page.getWindow().getDecorView(), page.findViewById(R.id.apStatus));
        APListActivity list = Robolectric.buildActivity(APListActivity.class, shadowOf(page).getNextStartedActivity())
                .setup().get();
        RecyclerView aps = list.findViewById(R.id.apRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        View screen = list.getWindow().getDecorView();
        // The tab strip is the first child of the tab layout. Its children are the tabs at index
        // 0, 1 and 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tabLayout)).getChildAt(0);

        // all, online, offline
        Finger.tap(screen, tabs.getChildAt(1));
        // The online tab's label carries the count, "Online: 1" for one online AP.
        assertEquals("Online: 1", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
        // shownNames appends a space after each name, hence the trailing space in "Hall AP ".
        assertEquals("Hall AP ", shownNames(aps));
        Finger.tap(screen, tabs.getChildAt(2));
        assertEquals("Yard AP ", shownNames(aps));

        // the blue title bar's back arrow closes the page
        Finger.tap(screen, list.findViewById(hik.pm.widget.R.id.tb_title_bar_left_iv));
        // The back arrow sits in the widget module's title bar, so its id comes from that module's
        // R.
        assertTrue(list.isFinishing());
    }

    /** An AP of one antenna is listed with the one-antenna icon. */
    @Test
    public void apOfOneAntennaIsListedWithTheOneAntennaIcon() throws Exception {
        // The model string occurs only in apModel, so only the AP's model changes, here to a
        // one-antenna model.
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo",
                apList(ap(AP, "aa:bb:cc:dd:ee:ff", "").replace("DS-3WAP521", "DS-3WA12T-E")));
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.apMore).performClick();
        APListActivity list = Robolectric.buildActivity(APListActivity.class, shadowOf(page).getNextStartedActivity())
                .setup().get();
        RecyclerView aps = list.findViewById(R.id.apRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        ImageView icon = aps.getChildAt(0).findViewById(R.id.device_item_iv);
        // getCreatedFromResId tells which drawable resource the icon was loaded from, so the check
        // does not depend on comparing bitmaps.
        assertEquals(R.drawable.business_ac_item_device_ap, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The AP list rebuilt (the screen turned) counts and shows each AP once in its tabs. */
    @Test
    public void apListRebuiltCountsEachApOnceInItsTabs() throws Exception {
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.apMore).performClick();
        ActivityController<APListActivity> screen = Robolectric.buildActivity(APListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        // recreate tears the list down and builds it again as a screen turn would. The checks
        // below expect the online tab to count and show the AP once, "Online: 1" and one name, not
        // twice.
        screen.recreate();
        APListActivity list = screen.get();
        RecyclerView aps = list.findViewById(R.id.apRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tabLayout)).getChildAt(0);

        Finger.tap(list.getWindow().getDecorView(), tabs.getChildAt(1));
        assertEquals("Online: 1", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("Hall AP ", shownNames(aps));
    }

    /** The AP names the list's rows show. */
    private static String shownNames(RecyclerView list) {
        // Runs the pending layout so that getChildCount and the rows match the adapter's current
        // data.
        shadowOf(Looper.getMainLooper()).idle(); // the list's layout
        StringBuilder names = new StringBuilder();
        // Only laid-out rows are visited, in child order. With "Hall AP" and "Yard AP" shown the
        // result is "Hall AP Yard AP ", and with no rows it is "".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.device_name_item_tv);
            // A row without a name view is skipped, so it adds nothing to the string.
            if (name != null) {
                names.append(name.getText()).append(' ');
            }
        }
        return names.toString();
    }

    @Test
    public void wifiOfTheControllerIsListedAndOneIsDeleted() throws Exception {
        ACDetailActivity page = openControllerPage();
        // The settings icon opens a dialog, and the Wi-Fi entry is found in that dialog by its
        // text.
        page.findViewById(R.id.ivSetting).performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), page.getString(R.string.business_ac_wifi));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ACWifiSetActivity.class.getName(), next.getComponent().getClassName());

        ACWifiSetActivity wifi = Robolectric.buildActivity(ACWifiSetActivity.class, next).setup().get();
        RecyclerView networks = wifi.findViewById(R.id.rcl_wifi);
        idleUntil(() -> networks.getChildCount() >= 2);
        // Three SSIDs are seeded but only two rows are expected, so the switched-off third one is
        // not listed.
        assertEquals(2, networks.getAdapter().getItemCount());
        // a long press on the guest network asks to delete it
        networks.getChildAt(1).findViewById(R.id.rl_item).performLongClick();
        // The right button of the confirm dialog accepts the delete.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        String key = "/ISAPI/System/Network/interfaces/bssParaCfg";
        // setUp puts the seed back before each test, so the value no longer starting with the
        // seed's opening text means the page has written its delete.
        idleUntil(() -> !controller.isapi.get(key).startsWith("{\"BssParaCfg\":[{\"id\""));

        // the guest network goes back with its SSID switched off, the others are left alone
        String saved = controller.isapi.get(key);
        // (?s) lets "." also match line breaks, so the pattern finds "Guest" followed anywhere
        // later by ssidSwitch false, however the JSON is spaced.
        assertTrue(saved, saved.matches("(?s).*\"ssid\":\"Guest\".*\"ssidSwitch\":false.*"));
        assertFalse(saved, saved.contains("Office"));
        // Runs any work the delete still left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on a Wi-Fi row asks to delete it, and lifting it opens no edit page. */
    @Test
    public void wifiRowHeldAsksToDeleteWithoutOpeningItsEditPage() throws Exception {
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.ivSetting).performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), page.getString(R.string.business_ac_wifi));
        ACWifiSetActivity wifi = Robolectric.buildActivity(ACWifiSetActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView networks = wifi.findViewById(R.id.rcl_wifi);
        idleUntil(() -> networks.getChildCount() >= 2);
        shadowOf(Looper.getMainLooper()).idle(); // the list's layout
        // The row is read after the layout pass, so its position on screen is final for the press
        // below.
        View row = networks.getChildAt(1).findViewById(R.id.rl_item);
        Rect inWindow = new Rect();
        // The row must be on screen for the touch at its centre to reach it. The rect is in window
        // coordinates, which suits events sent to the decor view.
        assertTrue(row.getGlobalVisibleRect(inWindow));
        View screen = wifi.getWindow().getDecorView();
        // A held finger is built by hand: a DOWN at the row's centre, the clock moved past the
        // long-press timeout, then an UP with the same down time. The pair must share that down
        // time to read as one gesture.
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                inWindow.exactCenterX(), inWindow.exactCenterY(), 0);
        screen.dispatchTouchEvent(press);
        // Robolectric's clock only moves when the looper is idled for a duration. Idling for the
        // long-press timeout plus 200 ms lets the long-press callback fire before the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        MotionEvent lift = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                inWindow.exactCenterX(), inWindow.exactCenterY(), 0);
        screen.dispatchTouchEvent(lift);
        shadowOf(Looper.getMainLooper()).idle();

        // The delete dialog is showing, and no page was started when the finger lifted, so the
        // long press replaced the row's tap.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).isShown());
        assertEquals(null, shadowOf(wifi).getNextStartedActivity());
    }

    @Test
    public void radioOfAnApIsSavedFromTheControllersRoutePage() throws Exception {
        ACDetailActivity page = openControllerPage();
        // The route entry on the controller page opens the route detail page, which groups the
        // APs' radio rows.
        page.findViewById(R.id.routeInfo).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(APRouteDetailActivity.class.getName(), next.getComponent().getClassName());

        APRouteDetailActivity route = Robolectric.buildActivity(APRouteDetailActivity.class, next).setup().get();
        RecyclerView groups = route.findViewById(R.id.rcl_route);
        idleUntil(() -> groups.getChildCount() > 0);
        // Each group row holds its own nested list of AP radio rows, which fills only after the
        // group shows, hence a second wait.
        RecyclerView aps = groups.getChildAt(0).findViewById(R.id.terminalRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        aps.getChildAt(0).findViewById(R.id.tv_manual).performClick();
        // The radio page is started for a result, so its intent is taken from the for-result
        // record.
        Intent radio = shadowOf(route).getNextStartedActivityForResult().intent;
        assertEquals(ACWifiSettingActivity.class.getName(), radio.getComponent().getClassName());

        ACWifiSettingActivity settings = Robolectric.buildActivity(ACWifiSettingActivity.class, radio).setup().get();
        idleUntil(() -> false);
        String key = "/ISAPI/System/Network/interfaces/acRfParaCfg";
        controller.isapi.remove(key); // another test's save may stand there: wait for this one
        // The title bar's right button saves. The wait below returns once the page has written the
        // key again.
        settings.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        idleUntil(() -> controller.isapi.containsKey(key));

        String saved = controller.isapi.get(key);
        // The stored value is expected to carry the AP's mac from ap() and its reported channel 6.
        assertTrue(saved, saved.contains("aa:bb:cc:dd:ee:ff") && saved.contains("\"channel\":6"));
    }

    /**
     * Two online APs are seeded, so the route page has one radio row per AP, each headed by its
     * name and carrying a worded opener.
     */
    @Test
    public void routePageHeadsEachApsRadioRowsWithItsNameAndItsWordedOpenerOpensItsRadioPage() throws Exception {
        List<LinkDevice> devices = new ArrayList<>(LinkStorage.INSTANCE.getDevices());
        devices.add(new Gson().fromJson("{\"deviceSerial\":\"AP0000033\",\"deviceName\":\"Yard AP\","
                + "\"deviceType\":\"DS-3WAP521\",\"detailPage\":\"APCeil\",\"status\":1}", LinkDevice.class));
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo",
                apList(ap(AP, "aa:bb:cc:dd:ee:ff", ""), ap("AP0000033", "aa:bb:cc:dd:ee:02", "")));
        ACDetailActivity page = openControllerPage("2");
        Finger.bringIntoSight(page.findViewById(R.id.routeInfo));
        Finger.tap(page.getWindow().getDecorView(), page.findViewById(R.id.routeInfo));
        APRouteDetailActivity route = Robolectric.buildActivity(APRouteDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView groups = route.findViewById(R.id.rcl_route);
        idleUntil(() -> groups.getChildCount() > 0);
        RecyclerView aps = groups.getChildAt(0).findViewById(R.id.terminalRecycleView);
        // Waits for exactly two rows, one per AP, before the loop below looks them up by name.
        idleUntil(() -> aps.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle(); // the list's layout

        for (String name : new String[] {"Hall AP", "Yard AP"}) {
            View ap = Finger.shownText(aps, name);
            // The opener is looked up inside the AP name's own parent, so each name is matched
            // with its own opener and not the other AP's.
            View opener = Finger.shownText((View) ap.getParent(), route.getString(R.string.business_sp_kWifiSettingTitleName));
            assertTrue(name + "'s opener reads no word", opener != null);
            Rect named = new Rect();
            Rect rows = new Rect();
            ap.getGlobalVisibleRect(named);
            ((View) ap.getParent()).findViewById(R.id.route_state).getGlobalVisibleRect(rows);
            // The name must end at or above the top of the row's route_state view: named.bottom <=
            // rows.top, so it sits above the rows it heads.
            assertTrue(name + " " + named + " does not head its rows " + rows, named.bottom <= rows.top);
            Finger.tap(route.getWindow().getDecorView(), opener);
            Intent radio = shadowOf(route).getNextStartedActivityForResult().intent;
            assertEquals(ACWifiSettingActivity.class.getName(), radio.getComponent().getClassName());
            // The radio page gets the AP's name in the "name" extra, so each opener must carry its
            // own AP's name.
            assertEquals(name, radio.getStringExtra("name"));
        }
    }

    /** On the AP's radio page opened from the controller's route page, the channel pop-up shows all its channels; one picked reaches the controller. */
    @Test
    public void channelPickedInTheRadioPagesPopupOfAnApOnTheControllerReachesTheController() throws Exception {
        // Raises the reported channel interference from 0 to 30 for this test's AP.
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo",
                apList(ap(AP, "aa:bb:cc:dd:ee:ff", "").replace("\"currentChanInterference\":0", "\"currentChanInterference\":30")));
        // The controller's radio capabilities: band 0, three power levels, 20MHz width and the
        // four channel options 0, 1, 6 and 11. The pop-up is expected to show four rows for these,
        // checked in pickChannel.
        controller.isapi.put("/ISAPI/System/Network/interfaces/acRfParaCfg/capabilities", "{\"ACRfParaCapList\":{"
                + "\"ACRfParaCap\":[{\"rfBandFlag\":{\"@opt\":[\"0\"]},\"txPower\":{\"@opt\":[\"high\",\"medium\",\"low\"]},"
                + "\"channelList\":[{\"width\":{\"@opt\":[\"20MHz\"]},\"channel\":{\"@opt\":[\"0\",\"1\",\"6\",\"11\"]}}]}]}}");
        ACDetailActivity page = openControllerPage();
        Finger.bringIntoSight(page.findViewById(R.id.routeInfo));
        Finger.tap(page.getWindow().getDecorView(), page.findViewById(R.id.routeInfo));
        APRouteDetailActivity route = Robolectric.buildActivity(APRouteDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView groups = route.findViewById(R.id.rcl_route);
        idleUntil(() -> Finger.shownText(groups, route.getString(R.string.business_sp_kWifiSettingTitleName)) != null);
        Finger.tap(route.getWindow().getDecorView(),
                Finger.shownText(groups, route.getString(R.string.business_sp_kWifiSettingTitleName)));
        ACWifiSettingActivity radio = Robolectric.buildActivity(ACWifiSettingActivity.class,
                shadowOf(route).getNextStartedActivityForResult().intent).setup().get();
        // The radio page reads the capabilities into RouteAbilityStore, and the channel row is
        // only tapped after the controller's ability list there is filled.
        idleUntil(() -> !RouteAbilityStore.getInstance().getACAbility().isEmpty());

        pickChannel(radio, "Channel 11", "Channel type auto", "Channel 1", "Channel 6");
        // The right button of the title bar saves, sending the picked channel.
        Finger.tap(radio.getWindow().getDecorView(), radio.findViewById(hik.pm.widget.R.id.tb_title_bar_right));
        String key = "/ISAPI/System/Network/interfaces/acRfParaCfg";
        idleUntil(() -> controller.isapi.getOrDefault(key, "").contains("\"channel\":11")); // an earlier test may have saved channel 6
        String saved = controller.isapi.get(key);
        // The AP's mac and the picked channel 11 must both be in the value the controller stored.
        assertTrue(saved, saved.contains("aa:bb:cc:dd:ee:ff") && saved.contains("\"channel\":11"));
    }

    /**
     * Taps the first band's channel row of a radio page: the pop-up shows each of its channels
     * whole at once, and the channel read as pick is tapped.
     */
    private static void pickChannel(Activity radio, String pick, String... others) {
        // Lets the page finish laying out its band list before the first band's row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bands = radio.findViewById(R.id.recyclerView);
        // The tap lands on the root layout inside the first band's channel_select row, which is
        // the part that opens the pop-up.
        Finger.tap(radio.getWindow().getDecorView(),
                bands.getChildAt(0).findViewById(R.id.channel_select).findViewById(hik.pm.widget.R.id.rootLayout));
        // The pop-up is the most recent dialog, and its decor view serves both as the area to
        // search for rows and as the bounds each row must fit in.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle(); // the pop-up's list is laid out
        // pick is checked last, after the others, and then tapped, so the tap only happens once
        // every row has been found whole.
        List<String> channels = new ArrayList<>(java.util.Arrays.asList(others));
        channels.add(pick);
        for (String channel : channels) {
            View row = Finger.shownText(popup, channel);
            assertTrue(channel + " is not shown in the pop-up", row != null);
            Rect shown = new Rect();
            // A row counts as wholly in sight only when its visible rect is its full height and
            // lies inside the pop-up's bounds, so a row cut off at an edge fails.
            assertTrue(channel + " is not wholly in sight",
                    row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()
                            && new Rect(0, 0, popup.getWidth(), popup.getHeight()).contains(shown));
        }
        // The pick row is looked up again by its text, in the pop-up's current layout, and tapped
        // through the pop-up's decor view.
        Finger.tap(popup, Finger.shownText(popup, pick));
    }

    /**
     * An offline AP's radio page says so in an error toast that goes away by itself, with the
     * toasts' timeouts off as the app's start-up sets them, and Cancel then leaves the page.
     */
    @Test
    public void offlineApsRadioPageErrorToastGoesByItselfAndCancelThenLeaves() throws Exception {
        hik.pm.widget.sweettoast.SweetToast.setTimeoutDisabled(true); // as the app's start-up sets its toasts
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo",
                apList(ap(AP, "aa:bb:cc:dd:ee:ff", "").replace("\"online\"", "\"offline\"")));
        // The finally block turns the toast timeouts back on, so the flag set above does not reach
        // later tests that share the JVM.
        try {
            ACDetailActivity page = openControllerPage();
            Finger.bringIntoSight(page.findViewById(R.id.routeInfo));
            Finger.tap(page.getWindow().getDecorView(), page.findViewById(R.id.routeInfo));
            APRouteDetailActivity route = Robolectric.buildActivity(APRouteDetailActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            RecyclerView groups = route.findViewById(R.id.rcl_route);
            idleUntil(() -> Finger.shownText(groups, route.getString(R.string.business_sp_kWifiSettingTitleName)) != null);
            Finger.tap(route.getWindow().getDecorView(),
                    Finger.shownText(groups, route.getString(R.string.business_sp_kWifiSettingTitleName)));
            ACWifiSettingActivity radio = Robolectric.buildActivity(ACWifiSettingActivity.class,
                    shadowOf(route).getNextStartedActivityForResult().intent).setup().get();
            Dialog toast = null;
            // Every shown dialog is scanned and the last one whose title matches that exact text
            // is kept, so other dialogs in the list are ignored.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView title = shown.findViewById(hik.pm.widget.R.id.st_title);
                toast = title != null && "设备已离线，无法手动调优".contentEquals(title.getText()) ? shown : toast;
            }
            // With the AP reported offline, the radio page is expected to show this toast as soon
            // as it is built.
            assertTrue(toast != null && toast.isShowing());

            // Moving the clock three seconds is expected to close the toast even with timeouts
            // disabled, which is the behaviour this test checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(toast.isShowing());
            // Cancel is the left part of the title bar, and tapping it is expected to finish the
            // radio page.
            Finger.tap(radio.getWindow().getDecorView(), radio.findViewById(hik.pm.widget.R.id.tb_title_bar_left));
            assertTrue(radio.isFinishing());
        } finally {
            hik.pm.widget.sweettoast.SweetToast.setTimeoutDisabled(false);
        }
    }

    @Test
    public void apTheAccountLacksIsAddedFromTheControllerPage() throws Exception {
        String newAp = "AP0000032";
        CloudState state = server.getState();
        // The server's record of the new AP gets the validate code that its search entry carries
        // as op code, so the add can use that code.
        state.device(newAp).validateCode = "QWERTY";
        controller.isapi.put("/ISAPI/Transfers/AP/basicInfo",
                apList(ap(AP, "aa:bb:cc:dd:ee:ff", ""), ap(newAp, "aa:bb:cc:dd:ee:01", "QWERTY")));
        ACDetailActivity page = openControllerPage();
        // The "not added" entry starts the add list for a result, so its intent is read from the
        // for-result record.
        page.findViewById(R.id.rlNoAddAp).performClick();
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(APAddListActivity.class.getName(), next.getComponent().getClassName());

        APAddListActivity add = Robolectric.buildActivity(APAddListActivity.class, next).setup().get();
        RecyclerView aps = add.findViewById(R.id.apAddRecycleView);
        idleUntil(() -> aps.getChildCount() > 0);
        // Two APs are reported but only one row is expected: the AP already in the account is left
        // off the add list.
        assertEquals(1, aps.getAdapter().getItemCount());
        add.findViewById(R.id.deviceAddLayout).performClick();
        // The confirm button is in a popup window, not a dialog, so it is reached through the
        // application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(hik.pm.widget.R.id.confirm).performClick();
        idleUntil(() -> aps.getChildAt(0).findViewById(R.id.device_add_success).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, aps.getChildAt(0).findViewById(R.id.device_add_success).getVisibility());
        // After the add the server has the new AP under the signed-in account's id.
        assertEquals(state.account(state.ezvizLoginMobile).id, state.device(newAp).accountId);
    }

    @Test
    public void terminalsOnTheControllersApsAreListedUnderTheirWifi() throws Exception {
        // One AP with two SSIDs: Office with one terminal, Phone, and Guest with none. The list is
        // expected to show only Office.
        controller.isapi.put("/ISAPI/Transfers/AC/AP/terminalInfo", "{\"TerminalInfoSearchRes\":{\"TerminalInfoList\":[{"
                + "\"apMac\":\"aa:bb:cc:dd:ee:ff\",\"apName\":\"Hall AP\",\"bssClientInfo\":[{\"clientNum\":1,\"rfFlag\":0,"
                + "\"ssid\":\"Office\",\"ssidIndex\":0,\"terminalInfo\":[{\"connectTime\":60,\"devName\":\"Phone\","
                + "\"devType\":\"phone\",\"iP\":\"10.0.0.20\",\"mac\":\"00-11-22-33-44-55\",\"rssi\":\"-40\"}]},"
                + "{\"clientNum\":0,\"rfFlag\":0,\"ssid\":\"Guest\",\"ssidIndex\":1,\"terminalInfo\":[]}]}]}}");
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.terminalMore).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TerminalListActivity.class.getName(), next.getComponent().getClassName());

        TerminalListActivity list = Robolectric.buildActivity(TerminalListActivity.class, next).setup().get();
        RecyclerView ssids = list.findViewById(R.id.recyclerView);
        idleUntil(() -> ssids.getChildCount() > 0);
        // only the network with a terminal is listed, with its terminal
        assertEquals(1, ssids.getAdapter().getItemCount());
        View office = ssids.getChildAt(0);
        // The SSID's title row reads the network name from bssClientInfo, here "Office".
        assertEquals("Office", ((TextView) office.findViewById(R.id.terminal_device_title)).getText().toString());
        RecyclerView terminals = office.findViewById(R.id.terminalRecycleView);
        // Each SSID row holds a nested terminal list that fills after the row binds, hence a
        // second wait.
        idleUntil(() -> terminals.getChildCount() > 0);
        assertEquals("Phone", ((TextView) terminals.getChildAt(0).findViewById(R.id.device_name_item_tv)).getText()
                .toString());
    }

    /** The label is drawn in the row on the value's line, left of it. */
    private static void assertBeside(View row, int label, View value) {
        // findViewsWithText matches text case-insensitively as a substring, so exactly one match
        // is required, which fails when the label is missing or appears twice.
        ArrayList<View> labels = new ArrayList<>();
        row.findViewsWithText(labels, row.getResources().getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(row.getResources().getString(label), 1, labels.size());
        // Finger.assertBeside compares the label's and the value's positions, and is called only
        // once the label is known to be the single match.
        Finger.assertBeside((TextView) labels.get(0), value);
    }

    @Test
    public void terminalRowReadsItsBandConnectionTimeAndSignalBesideTheirLabels() throws Exception {
        controller.isapi.put("/ISAPI/Transfers/AC/AP/terminalInfo", "{\"TerminalInfoSearchRes\":{\"TerminalInfoList\":[{"
                + "\"apMac\":\"aa:bb:cc:dd:ee:ff\",\"apName\":\"Hall AP\",\"bssClientInfo\":[{\"clientNum\":1,\"rfFlag\":0,"
                + "\"ssid\":\"Office\",\"ssidIndex\":0,\"terminalInfo\":[{\"connectTime\":60,\"devName\":\"Phone\","
                + "\"devType\":\"phone\",\"iP\":\"10.0.0.20\",\"mac\":\"00-11-22-33-44-55\",\"rssi\":\"-40\"}]}]}]}}");
        ACDetailActivity page = openControllerPage();
        View terminals = page.findViewById(R.id.terminalInfo);
        Finger.bringIntoSight(terminals);
        Finger.tap(page.getWindow().getDecorView(), terminals);
        TerminalListActivity list = Robolectric.buildActivity(TerminalListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView ssids = list.findViewById(R.id.recyclerView);
        // Both the SSID list and the first SSID's terminal list must have rows before the terminal
        // row is read.
        idleUntil(() -> ssids.getChildCount() > 0
                && ((RecyclerView) ssids.getChildAt(0).findViewById(R.id.terminalRecycleView)).getChildCount() > 0);
        View row = ((RecyclerView) ssids.getChildAt(0).findViewById(R.id.terminalRecycleView)).getChildAt(0);
        assertBeside(row, R.string.business_ac_terminal_band, row.findViewById(R.id.device_type_item_tv));
        assertBeside(row, R.string.business_ac_terminal_connected_since, row.findViewById(R.id.connectTimeTv));
        assertBeside(row, R.string.business_ac_terminal_signal, row.findViewById(R.id.device_isOnline_item_tv));
    }

    @Test
    public void wifiEditedFromItsRowReachesTheController() throws Exception {
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.ivSetting).performClick();
        // expanddevice_ll is the settings dialog entry that opens the Wi-Fi list, clicked here by
        // id where the other Wi-Fi tests tap its words.
        ShadowDialog.getLatestDialog().findViewById(R.id.expanddevice_ll).performClick();
        ACWifiSetActivity wifi = Robolectric.buildActivity(ACWifiSetActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView networks = wifi.findViewById(R.id.rcl_wifi);
        idleUntil(() -> networks.getChildCount() >= 2);
        // A plain tap on a row opens its edit page for a result, unlike the long press used by the
        // delete tests.
        networks.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(wifi).getNextStartedActivityForResult().intent;
        assertEquals(ACAddWifiActivity.class.getName(), next.getComponent().getClassName());

        ACAddWifiActivity edit = Robolectric.buildActivity(ACAddWifiActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.wifi_name);
        // The edit page is expected to open with the row's current SSID, "Office".
        assertEquals("Office", name.getText().toString());
        name.setText("Office 2");
        edit.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        String key = "/ISAPI/System/Network/interfaces/bssParaCfg";
        // setUp reseeded the SSIDs, so "Office 2" can only be there once this page has saved.
        idleUntil(() -> controller.isapi.get(key).contains("Office 2"));

        String saved = controller.isapi.get(key);
        // The saved value must carry the new name and must not contain the Guest entry.
        assertTrue(saved, saved.matches("(?s).*\"ssid\":\"Office 2\".*") && !saved.contains("Guest"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void controllerIsUpgradedFromItsSettingsPage() throws Exception {
        CloudState state = server.getState();
        CloudState.Device cloudController = state.device(AC);
        // The controller is tied to the signed-in account and given a newer version on the server,
        // so the settings page is expected to offer an upgrade.
        cloudController.accountId = state.account(state.ezvizLoginMobile).id;
        cloudController.newestVersion = "V2.0.0 build 260101";
        ACDetailActivity page = openControllerPage();
        page.findViewById(R.id.ivSetting).performClick();
        // The settings entry is chosen by its words in the dialog the settings icon opened.
        Finger.tapWords(ShadowDialog.getLatestDialog(), page.getString(R.string.business_sw_kSetting));
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CommonSettingActivity.class.getName(), next.getComponent().getClassName());

        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class, next).setup().get();
        // The reset row's left text is expected to read "Reboot" for a controller.
        assertEquals("Reboot", ((TextView) settings.findViewById(R.id.resetDevice).findViewById(hik.pm.widget.R.id.leftText))
                .getText().toString());
        View checkUpdate = settings.findViewById(hik.pm.widget.R.id.check_update);
        // check_update shows once the page has read that a newer version exists.
        idleUntil(() -> checkUpdate.getVisibility() == View.VISIBLE);
        // the page offers the new version at once: upgrade now
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // the page asks the upgrade's status on a timer: the wait moves the clock on
        idleUntil(() -> {
            // Each check moves the clock one second before looking, so the page's status timer
            // keeps firing until check_update is gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return checkUpdate.getVisibility() == View.GONE;
        });

        assertEquals(View.GONE, checkUpdate.getVisibility());
        // Once the upgrade is done, the server's record of the controller reports the newer
        // version.
        assertEquals("V2.0.0 build 260101", cloudController.version);
    }

    /** The AP's own page, opened from the device list through the switch API. */
    private static APDetailActivity openApPage() throws InterruptedException {
        // The same path as the controller page: a bare caller, the switch API start for AP, then
        // the page built from the recorded intent. The 550 ms sleep clears the pages' 500 ms tap
        // guard.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISwitchApi.class).startSwitchDetailActivity(home, AP);
        Intent next = shadowOf(home).getNextStartedActivity();
        // For the AP's serial the switch API is expected to start the AP detail page, not the
        // controller page.
        assertEquals(APDetailActivity.class.getName(), next.getComponent().getClassName());
        APDetailActivity apPage = Robolectric.buildActivity(APDetailActivity.class, next).setup().get();
        Thread.sleep(550);
        return apPage;
    }

    @Test
    public void apPageShowsItsName() throws Exception {
        APDetailActivity apPage = openApPage();
        shadowOf(Looper.getMainLooper()).idle();
        // shows searches the page's detail layout for a visible TextView reading exactly "Hall
        // AP".
        assertTrue(shows(apPage.getDetailLayout(), "Hall AP"));
    }

    /**
     * Depth first: true as soon as a shown TextView's text equals text exactly. Otherwise each
     * child of a ViewGroup is searched in order, and a view with no match under it gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void offlineApShowsItsOfflineViewWhoseNetworkButtonOpensTheScanner() throws Exception {
        CloudState.Device cloudAp = server.getState().device(AP);
        // The device record's status 0 is what the AP page is expected to treat as offline.
        cloudAp.status = 0; // the AP lost its network: the relay answers for it as the open API does
        try {
            APDetailActivity apPage = openApPage();
            TextView goNetwork = apPage.findViewById(hik.pm.widget.R.id.content);
            // Each check moves the clock 100 ms, so the page's delayed work can run until the
            // offline view's network button shows.
            idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return goNetwork.isShown();
            });
            assertEquals(apPage.getString(hik.pm.widget.R.string.widget_ul_kDeviceOffLine),
                    ((TextView) apPage.findViewById(hik.pm.widget.R.id.requestStatusTv)).getText().toString());

            // The camera permission is granted first, so the tap goes straight on to the scanner,
            // the page that is expected to start next.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            goNetwork.performClick();
            assertEquals(ScannerActivity.class.getName(),
                    shadowOf(apPage).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Sets status back to 1, so later tests, which share the server, see the AP online
            // again.
            cloudAp.status = 1;
        }
    }

    @Test
    public void apsOwnRadioIsChangedOnItsRadioPageAndReachesTheAp() throws Exception {
        APWifiSettingActivity radio = openApRadioPage();
        RecyclerView bands = radio.findViewById(R.id.recyclerView);
        // the 2.4 GHz band's power, high as the AP reads it, is set low
        bands.getChildAt(0).findViewById(R.id.root_update).findViewById(hik.pm.widget.R.id.rootLayout).performClick();
        // The power list comes from the AP's capabilities, high, medium and low in that order, so
        // it is expected to hold three rows.
        RecyclerView powers = ShadowDialog.getLatestDialog().findViewById(R.id.channelTypeList);
        idleUntil(() -> powers.getChildCount() == 3);
        // Index 2 is the third option, low.
        powers.getChildAt(2).performClick();
        radio.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        CloudState.Device cloudAp = server.getState().device(AP);
        // Waits for both the AP's stored value to hold "low" and the radio page to finish after
        // saving.
        idleUntil(() -> cloudAp.isapi.get(AP_RADIO).contains("low") && radio.isFinishing());

        String saved = cloudAp.isapi.get(AP_RADIO);
        // The power changed to low while the channel kept its value of 6.
        assertTrue(saved, saved.contains("\"txPowerLevel\":\"low\"") && saved.contains("\"channel\":6"));
        assertTrue(radio.isFinishing());
    }

    /** On the AP's own radio page, the channel pop-up shows all its channels; one picked reaches the AP. */
    @Test
    public void channelPickedInTheApsOwnRadioPagesPopupReachesTheAp() throws Exception {
        APWifiSettingActivity radio = openApRadioPage();
        // The AP's own capabilities list the same four channel options as the controller's, so the
        // same four rows are expected.
        pickChannel(radio, "Channel 11", "Channel type auto", "Channel 1", "Channel 6");
        Finger.tap(radio.getWindow().getDecorView(), radio.findViewById(hik.pm.widget.R.id.tb_title_bar_right));
        CloudState.Device cloudAp = server.getState().device(AP);
        idleUntil(() -> cloudAp.isapi.get(AP_RADIO).contains("\"channel\":11"));
        String saved = cloudAp.isapi.get(AP_RADIO);
        // Only the channel changed: the stored value keeps the power level high that the AP
        // reported.
        assertTrue(saved, saved.contains("\"channel\":11") && saved.contains("\"txPowerLevel\":\"high\""));
    }

    /**
     * The ISAPI path of the AP's radio settings. Its capabilities path adds "/capabilities" to it.
     */
    private static final String AP_RADIO = "/ISAPI/System/Network/interfaces/rfParaCfg";

    /** The AP's own radio page, opened from its page's settings bubble, once it has read the AP's radio abilities. */
    private static APWifiSettingActivity openApRadioPage() throws Exception {
        // Every call reseeds the AP's own answers. A save from an earlier test may still be stored
        // on the shared server, and this puts channel 6 and power high back before the page reads
        // them.
        CloudState.Device cloudAp = server.getState().device(AP);
        cloudAp.isapi.put("/ISAPI/Transfers/AP/bssClientInfo", "{\"BssClientInfo\":[]}");
        // The AP reports band 0 on, power high at level type, channel 6, width 20 and interference
        // 30.
        cloudAp.isapi.put(AP_RADIO, "{\"RfParaCfg\":[{\"rfFlag\":0,\"rfSwitch\":true,\"country\":\"CN\",\"networkMode\":"
                + "\"11bgn\",\"txPowerType\":\"level\",\"txPowerLevel\":\"high\",\"chanWidth\":\"20\",\"channel\":6,"
                + "\"currentChannel\":6,\"currentChanWidth\":\"20\",\"currentChanInterference\":30}]}");
        cloudAp.isapi.put(AP_RADIO + "/capabilities", "{\"RfParaCapList\":{\"RfParaCap\":[{\"rfFlag\":{\"@opt\":[\"0\"]},"
                + "\"networkMode\":{\"@opt\":[\"11bgn\"]},\"txPowerType\":{\"@opt\":[\"level\"]},\"txPowerLevel\":{"
                + "\"@opt\":[\"high\",\"medium\",\"low\"]},\"channelCountryList\":{\"country\":[{\"countryID\":{"
                + "\"@opt\":[\"CN\"]},\"channelList\":[{\"width\":{\"@opt\":[\"20\"]},\"channel\":{\"@opt\":[\"0\",\"1\",\"6\",\"11\"]}}]}]}}]}}");
        APDetailActivity apPage = openApPage();
        View state = apPage.findViewById(R.id.clSwitchBaseInfo);
        // The settings icon is only tapped once the base-info block shows, that is once the page
        // has loaded the AP.
        idleUntil(() -> state.getVisibility() == View.VISIBLE);
        apPage.findViewById(R.id.settingImage).performClick();
        // expanddevice_ll is the entry of the AP page's settings dialog that opens its radio page.
        ShadowDialog.getLatestDialog().findViewById(R.id.expanddevice_ll).performClick();
        Intent next = shadowOf(apPage).getNextStartedActivityForResult().intent;
        assertEquals(APWifiSettingActivity.class.getName(), next.getComponent().getClassName());

        APWifiSettingActivity radio = Robolectric.buildActivity(APWifiSettingActivity.class, next).setup().get();
        // The AP's abilities in RouteAbilityStore must be filled before a test taps a band row, or
        // the pop-ups would have nothing to list.
        idleUntil(() -> !RouteAbilityStore.getInstance().getAPAbility().isEmpty());
        return radio;
    }

    @Test
    public void apDeletedFromItsSettingsPageLeavesTheAccountAndClosesItsPage() throws Exception {
        CloudState state = server.getState();
        CloudState.Device cloudAp = state.device(AP);
        // The AP is tied to the signed-in account on the server first, so the delete has an
        // account to leave.
        cloudAp.accountId = state.account(state.ezvizLoginMobile).id;
        APDetailActivity apPage = openApPage();
        apPage.findViewById(R.id.settingImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ll).performClick();
        // The for-result record is kept, because its intent is needed again to hand the settings
        // page's result back to the AP page.
        ShadowActivity.IntentForResult forResult = shadowOf(apPage).getNextStartedActivityForResult();
        assertEquals(CommonSettingActivity.class.getName(), forResult.intent.getComponent().getClassName());

        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class, forResult.intent)
                .setup().get();
        // The delete button opens a confirm dialog, and its right button carries out the delete.
        settings.findViewById(hik.pm.widget.R.id.delete_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(settings::isFinishing);

        assertTrue(settings.isFinishing());
        // After the delete the server no longer ties the AP to any account.
        assertEquals(null, cloudAp.accountId);
        // the AP page closes with the settings page
        shadowOf(apPage).receiveResult(forResult.intent, shadowOf(settings).getResultCode(),
                shadowOf(settings).getResultIntent());
        // Robolectric does not pass a result back by itself, so receiveResult hands the settings
        // page's result code and intent to the AP page, which is then expected to finish.
        assertTrue(apPage.isFinishing());
    }
}
