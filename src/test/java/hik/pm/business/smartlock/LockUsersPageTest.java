/*
 * Drives the smart-lock pages under Robolectric against the device object from
 * StandInDevice.get(), whose answers are set per ISAPI path and whose received bodies and lock
 * users are read back afterwards. Each test seeds the device, opens the lock page through
 * openLockPage or the NetBoxLock fixture, and then follows one entry: it takes the next started
 * intent from the current activity's shadow and builds the target activity from it. It then checks
 * either the views shown or what reached the device. Loads finish asynchronously, so idleUntil
 * waits for them before each assertion, and tearDown closes whatever fixture the test assigned.
 */
package hik.pm.business.smartlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.hikvision.netsdk.StandInDevice;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.business.smartlock.ui.sensor.DetailSensorActivity;
import hik.pm.business.smartlock.ui.sensor.SmartSensorListActivity;
import hik.pm.business.smartlock.ui.setting.ModifyDetectorNameActivity;
import hik.pm.business.smartlock.ui.unlockrecord.OpenSmartLockRecordActivity;
import hik.pm.business.smartlock.ui.userinfo.AddUserInfoActivity;
import hik.pm.business.smartlock.ui.userinfo.GetUserInfoListActivity;
import hik.pm.business.smartlock.ui.userinfo.ModifyRemarkNameActivity;
import hik.pm.business.smartlock.ui.userinfo.SetLateAlertActivity;
import hik.pm.business.smartlock.ui.userinfo.SetUserNameActivity;
import hik.pm.business.smartlock.ui.userinfo.UserInfoSettingActivity;
import hik.pm.business.smartlock.ui.userinfo.UserValidTimeSettingActivity;
import hik.pm.business.smartlock.ui.userinfo.UserInfoDetailActivity;
import hik.pm.business.smartlock.ui.userinfo.UserVerifyModeDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.widget.Finger;
import hik.pm.widget.pulltorefresh.PullToRefreshListView;
import hik.pm.widget.weekpicker.WeekPicker;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;

/**
 * A net-box lock's page and its entries as the program opens them: the page shows the door and
 * battery the box reports; the list shows the users the lock holds,
 * and a user's cards deleted from the user's page are gone from the lock; a user's valid time set on
 * its settings is written to the lock and read back, one chosen for a new user goes back to the add
 * page, and a name chosen from the name library shows there; a remark name edited on a user's
 * settings reaches the lock, and so does a late alert switched on and set there; the detector list shows
 * the box's detectors related to the lock, and one deleted there leaves the box; the record page
 * shows the day's unlocks of the lock, and the lock page's records (time, open type, user) go on to
 * the day's next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockUsersPageTest {
    /**
     * Serial of the box the lock pages are opened for; the tests that need the box's abilities
     * read afresh use serials of their own instead.
     */
    private static final String BOX = "Q00000021";
    /**
     * Serial of the lock on that box; the lock sits at index 3, which is why the ISAPI paths
     * seeded below carry /SmartLock/3/.
     */
    private static final String LOCK = "L00000021";
    /**
     * Set by each test, directly or through openLockPage, and closed in tearDown, so every test
     * has to assign it before it ends.
     */
    private NetBoxLock fixture;

    /**
     * Runs after every test so the box and lock opened for it do not carry over into the next
     * test.
     */
    @After
    public void tearDown() {
        fixture.close();
    }

    /**
     * Opens BOX with LOCK at index 3 and returns the lock's detail page. Tests seed the device
     * before calling this, so the page's first load already sees their answers.
     */
    private SmartLockDetailActivity openLockPage() throws Exception {
        fixture = NetBoxLock.open(BOX, LOCK, 3);
        return fixture.openLockPage();
    }

    /**
     * The lock status answer gives voltage 42 and door status DoubleLock. The page is expected to
     * show the voltage as the battery percentage "42%" and the door status as the
     * business_sl_kDoubleLock string.
     */
    @Test
    public void lockPageShowsTheDoorAndBatteryTheBoxReports() throws Exception {
        StandInDevice.get().put("/ISAPI/SmartLock/3/SmartLockStatus", "<SmartLockStatus><voltage>42</voltage>"
                + "<strength>3</strength><doorStatus>DoubleLock</doorStatus><online>true</online>"
                + "<defenceCtrl>arm</defenceCtrl></SmartLockStatus>");
        SmartLockDetailActivity lockPage = openLockPage();
        TextView battery = lockPage.findViewById(R.id.tv_lock_battery);
        // The status arrives asynchronously, so the looper is idled until the battery text has
        // turned into "42%"; asserting straight after setup could read the placeholder.
        idleUntil(() -> "42%".contentEquals(battery.getText()));

        assertEquals("42%", battery.getText().toString());
        assertEquals(lockPage.getString(R.string.business_sl_kDoubleLock), text(lockPage, R.id.tv_lock_status));
    }

    /**
     * Anna is user 2 on lock 3 and holds 1 fingerprint, 2 cards and 0 passwords. The list is
     * expected to show an Admin row first and Anna second. Deleting from the card icon on her page
     * must leave the lock with 0 cards and still 1 fingerprint, so both of her cards go and
     * nothing else does.
     */
    @Test
    public void userListShowsTheLockUsersAndACardDeleteReachesTheLock() throws Exception {
        StandInDevice.get().putLockUser(3, 2, "Anna", "normal", 1, 2, 0);
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        Intent toList = shadowOf(lockPage).getNextStartedActivity();
        GetUserInfoListActivity listPage = Robolectric.buildActivity(GetUserInfoListActivity.class, toList).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.userinfo_list)).getRefreshableView();
        // Exactly two rows are required: Admin plus Anna.
        ListAdapter users = waitForUsers(list, 2);

        assertTrue(((TextView) users.getView(0, null, list)).getText().toString().startsWith("Admin"));
        TextView anna = (TextView) users.getView(1, null, list);
        assertTrue(anna.getText().toString().startsWith("Anna"));

        anna.performClick();
        UserInfoDetailActivity userPage = Robolectric
                .buildActivity(UserInfoDetailActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
        userPage.findViewById(R.id.verify_mode_card_delete_icon).performClick();
        // The delete asks for confirmation in a dialog, and only its right-hand button sends the
        // delete to the lock.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        // The user page finishes only once the delete has been answered, so waiting for
        // isFinishing also waits for the device to have applied it.
        idleUntil(userPage::isFinishing);

        assertTrue(userPage.isFinishing());
        Map<String, String> annaOnLock = StandInDevice.get().lockUsers(3).get(2);
        assertEquals("0", annaOnLock.get("cardNum"));
        assertEquals("1", annaOnLock.get("fingerprintNum"));
    }

    /** The box answers before the lock page's first layout pass; loaded, a finger tap on Users opens the users page. */
    @Test
    public void aFingerTapOnUsersOpensTheUsersPageWhenTheBoxAnsweredBeforeTheFirstFrame() throws Exception {
        // Today's date in yyyy-MM-dd form, so the seeded log falls on the day the record list on
        // the lock page loads; a log from another day would leave the list empty and the wait
        // below would never end.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        StandInDevice.get().putOpenDoorLog(3, today + "T08:10:00", "Anna", 1);
        // The fixture is opened without openLockPage because the page has to be started through
        // the smart-lock API from a caller activity and built step by step, not set up in one go.
        fixture = NetBoxLock.open(BOX, LOCK, 3);
        fixture.ble = GattLock.bindService();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISmartLockApi.class).startSmartLockDetailPage(caller, BOX, LOCK);
        // The lifecycle is driven to resume but the page is not yet made visible, so the box's
        // answers can land before the window gets its first layout pass.
        ActivityController<SmartLockDetailActivity> page = Robolectric.buildActivity(SmartLockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).create().start().postCreate(null).resume();
        RecyclerView records = page.get().findViewById(R.id.recycler_view);
        // Waits until the record list has rows and the Users entry exists, which means the box has
        // answered before the page is shown.
        idleUntil(() -> records.getAdapter().getItemCount() > 0 && page.get().findViewById(R.id.business_sl_page_user) != null);
        // visible() attaches the window and lays it out only now, after the data came in.
        SmartLockDetailActivity lockPage = page.visible().get();

        // Unlike performClick, the tap is delivered through the window's decor view at the entry's
        // place, so the test fails if the entry cannot receive touches once laid out.
        Finger.tap(lockPage.getWindow().getDecorView(), lockPage.findViewById(R.id.business_sl_page_user));
        Intent next = shadowOf(lockPage).getNextStartedActivity();
        assertEquals(GetUserInfoListActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * The back arrow must have a drawable with a real width, so there is something to see, and a
     * tap on it must finish the users page.
     */
    @Test
    public void usersPageShowsABackArrowThatGoesBack() throws Exception {
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        GetUserInfoListActivity listPage = Robolectric
                .buildActivity(GetUserInfoListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ImageView back = listPage.findViewById(hik.pm.widget.R.id.tb_title_bar_left_iv);

        assertTrue(back.getDrawable().getIntrinsicWidth() > 0);
        Finger.tap(listPage.getWindow().getDecorView(), back);
        assertTrue(listPage.isFinishing());
    }

    /**
     * The right-hand title bar icon on Anna's page must draw something and, when tapped, start
     * UserInfoSettingActivity. A null intent is turned into a null class name so the assertion
     * reports what was started instead of throwing.
     */
    @Test
    public void usersPageShowsASettingsIconThatOpensHerSettings() throws Exception {
        UserInfoDetailActivity userPage = openPageOfAnna();
        ImageView settings = userPage.findViewById(hik.pm.widget.R.id.tb_title_bar_right_iv);

        assertTrue(settings.getDrawable().getIntrinsicWidth() > 0);
        Finger.tap(userPage.getWindow().getDecorView(), settings);
        Intent next = shadowOf(userPage).getNextStartedActivity();
        assertEquals(UserInfoSettingActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * A user's verify-mode pages (fingerprints, cards, passwords) as her page opens them: on each bar the white back
     * arrow can be seen (the bar is far darker than white), and a finger on it goes back; a user with none of them
     * reads so on each page, and the Bluetooth button's coloured word reads on the button.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar as drawn
    public void verifyModePagesShowABackArrowThatGoesBack() throws Exception {
        // Anna holds no fingerprints, cards or passwords, so each verify-mode page must show its
        // empty text.
        UserInfoDetailActivity userPage = openPageOfAnna(0, 0, 0);
        // The empty texts, in the same order as the layouts in modes, so index m pairs each page
        // with its expected text.
        String[] none = {"No fingerprint added yet", "No card added yet", "No password added yet"};
        int[] modes = {R.id.user_verify_mode_fingerprint_layout, R.id.user_verify_mode_card_layout,
                R.id.user_verify_mode_password_layout};
        // Each pass opens one verify-mode page from Anna's page, draws it, checks it and goes back
        // through its arrow; the next pass taps the next layout on the same user page.
        for (int m = 0; m < modes.length; m++) {
            Finger.tap(userPage.getWindow().getDecorView(), userPage.findViewById(modes[m]));
            UserVerifyModeDetailActivity page = Robolectric.buildActivity(UserVerifyModeDetailActivity.class,
                    shadowOf(userPage).getNextStartedActivity()).setup().get();
            View window = page.getWindow().getDecorView();
            // The whole decor view is drawn into an ARGB bitmap with native graphics, so pixels
            // can be read at the spots where the views sit.
            Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(drawn));
            ImageView back = page.findViewById(hik.pm.widget.R.id.tb_title_bar_left_iv);
            // Reused for both views as the output of getLocationInWindow, which gives window
            // coordinates that match the bitmap's.
            int[] at = new int[2];
            back.getLocationInWindow(at);
            // The pixel sits two pixels right of the arrow's bounds at half its height, so it is
            // the bar's background and not the arrow.
            int bar = drawn.getPixel(at[0] + back.getWidth() + 2, at[1] + back.getHeight() / 2); // beside the arrow
            // was: #F5F5F5, white on it about 1.1 : 1
            assertTrue(Integer.toHexString(bar), contrast(Color.WHITE, bar) >= 3);
            // was: "User verify fingerprint detail empty" (and card, password)
            assertNotNull(none[m] + " is not shown", Finger.shownText(window, none[m]));
            TextView bluetooth = page.findViewById(R.id.connect_ble_btn);
            bluetooth.getLocationInWindow(at);
            // The pixel is taken a sixteenth of the button's width in from its left edge, at half
            // height, as the button's background next to its word.
            int ground = drawn.getPixel(at[0] + bluetooth.getWidth() / 16, at[1] + bluetooth.getHeight() / 2);
            // was: blue, orange or green on grey #D6D7D7, 2.1 to 2.6 : 1
            assertTrue(Integer.toHexString(ground), contrast(bluetooth.getCurrentTextColor(), ground) >= 4.5);
            // A tap on the arrow must finish the page before the loop opens the next one.
            Finger.tap(window, back);
            assertTrue(page.isFinishing());
        }
    }

    /** The WCAG contrast ratio of two opaque colours. */
    private static double contrast(int one, int other) {
        double a = luminance(one);
        double b = luminance(other);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    /**
     * Relative luminance: each 8-bit channel is scaled to 0..1 and made linear, then the three are
     * weighted 0.2126, 0.7152 and 0.0722 for red, green and blue.
     */
    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            // Dark channels up to 0.03928 are linear and simply divided by 12.92. Brighter ones
            // follow the 2.4 power curve, for example 128 / 255 = 0.502 gives ((0.502 + 0.055) /
            // 1.055)^2.4, about 0.216.
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /**
     * The box has three matched detectors (IDs 1, 2 and 5), and lock 3 is related to IDs 1 and 2
     * only. The list must show just those two, with Hall second. Deleting Hall must bring the list
     * down to one row and send a remove request for serial D0002 to detector 2's AddDetector path.
     */
    @Test
    public void detectorListShowsTheLockDetectorsAndADeleteReachesTheBox() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        StandInDevice device = StandInDevice.get();
        // The capabilities answer gives the detector list a size of 4, so the three matched
        // detectors fit within it.
        device.put("/ISAPI/SmartLock/3/RelateDetectorCfg/capabilities",
                xml + "<RelateDetectorCfg><DetectorList size=\"4\"/></RelateDetectorCfg>");
        device.put("/ISAPI/SmartLock/DetectorMatched", xml + "<DetectorMatched><MatchedList>"
                + matched(1, "D0001", "Window") + matched(2, "D0002", "Hall") + matched(5, "D0005", "Garage")
                + "</MatchedList></DetectorMatched>");
        // Only the detectors in this ActionList belong to lock 3, which is why Garage, though
        // matched on the box, must not appear.
        device.put("/ISAPI/SmartLock/3/RelateDetectorCfg", xml + "<RelateDetectorCfg><ActionList>"
                + "<Action><detectorID>1</detectorID><detectorSerialNo>D0001</detectorSerialNo><detectorName>Window</detectorName></Action>"
                + "<Action><detectorID>2</detectorID><detectorSerialNo>D0002</detectorSerialNo><detectorName>Hall</detectorName></Action>"
                + "</ActionList></RelateDetectorCfg>");
        SmartLockDetailActivity lockPage = openLockPage();

        lockPage.findViewById(R.id.business_sl_page_sensor).performClick();
        SmartSensorListActivity listPage = Robolectric
                .buildActivity(SmartSensorListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.sensor_list)).getRefreshableView();
        // The same row waiter serves the detector list, so exactly two rows must show.
        ListAdapter detectors = waitForUsers(list, 2);
        View hall = detectors.getView(1, null, list);
        assertEquals("Hall", ((TextView) hall.findViewById(R.id.smartDetector_name)).getText().toString());

        // The row's context menu is built by hand and its first item handed to the activity, which
        // stands in for a long press and its menu.
        ContextMenuBuilder menu = new ContextMenuBuilder(listPage);
        hall.createContextMenu(menu);
        listPage.onContextItemSelected(menu.getItem(0));
        // A confirm dialog guards the delete; clicking its confirm button is what sends the
        // remove.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.confirm).performClick();
        idleUntil(() -> detectors.getCount() == 1);

        assertEquals(1, detectors.getCount());
        String sent = device.body("/ISAPI/SmartLock/Detector/2/AddDetector");
        // The body is passed as the message so a failed match shows what was sent, or "null" if
        // nothing reached that path.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("D0002") && sent.contains("<pairOperation>remove<"));
    }

    /** A box that relates detectors to its locks gives the lock page its detector entry. */
    @Test
    public void lockPageOfABoxThatRelatesDetectorsShowsTheDetectorEntry() throws Exception {
        // The box-level capabilities must report that detectors can be related to locks, or the
        // lock page hides its detector entry.
        StandInDevice.get().put("/ISAPI/SmartLock/capabilities", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<SmartLockCap><isSupportRelateDetectorCfg>true</isSupportRelateDetectorCfg></SmartLockCap>");
        // a box of its own: the box ability read from the device is kept by serial and version
        fixture = NetBoxLock.open("Q00000023", LOCK, 3);
        SmartLockDetailActivity lockPage = fixture.openLockPage();
        // The entry becomes visible only once the capabilities have been read, so the test waits
        // for that before asserting.
        idleUntil(() -> lockPage.findViewById(R.id.business_sl_page_sensor).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, lockPage.findViewById(R.id.business_sl_page_sensor).getVisibility());
    }

    /** A box that reports detector states opens a tapped detector's page; renamed from there, the name reaches the box. */
    @Test
    public void detectorPageShowsItsStateAndItsRenameReachesTheBox() throws Exception {
        // Detector 1 is armed, alarming, online and reports strength 200, and the box supports
        // detector status. Its page must show the arm, alarming and strong-signal strings, and a
        // rename to Hall must reach detector 1's AddDetector path with pairOperation add.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        StandInDevice device = StandInDevice.get();
        device.put("/ISAPI/SmartLock/capabilities", xml + "<SmartLockCap><isSupportDetectorStatus>true</isSupportDetectorStatus></SmartLockCap>");
        device.put("/ISAPI/SmartLock/3/RelateDetectorCfg/capabilities",
                xml + "<RelateDetectorCfg><DetectorList size=\"4\"/></RelateDetectorCfg>");
        device.put("/ISAPI/SmartLock/DetectorMatched", xml + "<DetectorMatched><MatchedList><MatchedAction>"
                + "<detectorID>1</detectorID><detectorSerialNo>D0001</detectorSerialNo><detectorName>Window</detectorName>"
                + "<defenceCtrl>arm</defenceCtrl><online>true</online><strength>200</strength><alarming>true</alarming>"
                + "</MatchedAction></MatchedList></DetectorMatched>");
        device.put("/ISAPI/SmartLock/3/RelateDetectorCfg", xml + "<RelateDetectorCfg><ActionList>"
                + "<Action><detectorID>1</detectorID><detectorSerialNo>D0001</detectorSerialNo><detectorName>Window</detectorName></Action>"
                + "</ActionList></RelateDetectorCfg>");
        // a box of its own: the box ability read from the device is kept by serial and version
        fixture = NetBoxLock.open("Q00000022", LOCK, 3);
        SmartLockDetailActivity lockPage = fixture.openLockPage();
        lockPage.findViewById(R.id.business_sl_page_sensor).performClick();
        SmartSensorListActivity listPage = Robolectric
                .buildActivity(SmartSensorListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.sensor_list)).getRefreshableView();

        // Waits for the single related detector and taps its row, which starts the detector page.
        waitForUsers(list, 1).getView(0, null, list).performClick();
        DetailSensorActivity detectorPage = Robolectric
                .buildActivity(DetailSensorActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
        assertEquals(detectorPage.getString(R.string.business_sl_kArm), text(detectorPage, R.id.arm_status_tv));
        assertEquals(detectorPage.getString(R.string.business_sl_kAlarming), text(detectorPage, R.id.call_status_tv));
        // A strength of 200 is expected to read as a strong signal.
        assertEquals(detectorPage.getString(R.string.business_sl_kSignalStrong), text(detectorPage, R.id.signal_tv));

        // The title bar's right-hand item opens the rename page for this detector.
        detectorPage.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        ModifyDetectorNameActivity namePage = Robolectric.buildActivity(ModifyDetectorNameActivity.class,
                shadowOf(detectorPage).getNextStartedActivity()).setup().get();
        ((EditText) namePage.findViewById(R.id.smartdetector_name_text)).setText("Hall");
        namePage.findViewById(R.id.set_smartdetector_name_btn).performClick();
        // The rename is sent asynchronously, so the test waits for a body to show up at detector
        // 1's path.
        idleUntil(() -> device.body("/ISAPI/SmartLock/Detector/1/AddDetector") != null);

        String sent = device.body("/ISAPI/SmartLock/Detector/1/AddDetector");
        assertTrue(String.valueOf(sent), sent != null && sent.contains("D0001") && sent.contains("<detectorName>Hall<")
                && sent.contains("<pairOperation>add<"));
    }

    /**
     * Reads a TextView's text as a String; the id has to name a TextView on that page or the cast
     * fails.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The valid time is typed into the fields, with weekdays 1, 3 and 5 picked, and saved. A
     * second page is then built from the same intent, and it must load those values back from the
     * lock, which shows they were written to user 2's ValidPeriodCfg and not just kept in memory.
     */
    @Test
    public void validTimeSetOnAUsersSettingsReachesTheLockAndIsReadBack() throws Exception {
        UserInfoSettingActivity settings = openSettingsOfAnna().get();
        settings.findViewById(R.id.valid_time_config_layout).performClick();
        Intent toValidTime = shadowOf(settings).getNextStartedActivity();
        UserValidTimeSettingActivity validTime = Robolectric
                .buildActivity(UserValidTimeSettingActivity.class, toValidTime).setup().get();
        // Lets the page's own initial load finish first, so it cannot overwrite the values typed
        // in below.
        ShadowLooper.idleMainLooper();

        ((EditText) validTime.findViewById(R.id.business_sl_start_date)).setText("2030-03-01");
        ((EditText) validTime.findViewById(R.id.business_sl_end_date)).setText("2030-04-30");
        ((EditText) validTime.findViewById(R.id.business_sl_start_time)).setText("08:30");
        ((EditText) validTime.findViewById(R.id.business_sl_end_time)).setText("18:00");
        ((WeekPicker) validTime.findViewById(R.id.weekpicker)).setSelectedWeek(Arrays.asList(1, 3, 5));
        validTime.findViewById(R.id.save_btn).performClick();
        String path = "/ISAPI/SmartLock/3/ValidPeriodCfg/2";
        // Saving posts to the lock asynchronously, so the wait lasts until the device has a body
        // for user 2's path.
        idleUntil(() -> StandInDevice.get().body(path) != null);
        assertNotNull(StandInDevice.get().body(path));

        UserValidTimeSettingActivity again = Robolectric
                .buildActivity(UserValidTimeSettingActivity.class, toValidTime).setup().get();
        EditText startTime = again.findViewById(R.id.business_sl_start_time);
        // The reopened page fills its fields from the lock's answer, so the test waits until the
        // start time reads 08:30 before checking the rest.
        idleUntil(() -> "08:30".equals(startTime.getText().toString()));
        assertEquals("08:30", startTime.getText().toString());
        assertEquals("2030-03-01", ((EditText) again.findViewById(R.id.business_sl_start_date)).getText().toString());
        assertEquals("2030-04-30", ((EditText) again.findViewById(R.id.business_sl_end_date)).getText().toString());
        assertEquals("18:00", ((EditText) again.findViewById(R.id.business_sl_end_time)).getText().toString());
        assertEquals(Arrays.asList(1, 3, 5), ((WeekPicker) again.findViewById(R.id.weekpicker)).getSelectedWeek());
    }

    /**
     * Anna's remark must be stored on the lock as "Nanny" while her user name stays "Anna", so the
     * edit changes only the remark field.
     */
    @Test
    public void remarkNameEditedOnAUsersSettingsReachesTheLock() throws Exception {
        UserInfoSettingActivity settings = openSettingsOfAnna().get();
        settings.findViewById(R.id.remark_name_config_layout).performClick();
        ModifyRemarkNameActivity remarkPage = Robolectric
                .buildActivity(ModifyRemarkNameActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) remarkPage.findViewById(R.id.remark_name)).setText("Nanny");
        remarkPage.findViewById(R.id.complete_btn).performClick();
        // The map is taken once and read again inside the wait, so it has to reflect later writes
        // to the lock's user 2.
        Map<String, String> annaOnLock = StandInDevice.get().lockUsers(3).get(2);
        idleUntil(() -> "Nanny".equals(annaOnLock.get("userRemark")));

        assertEquals("Nanny", annaOnLock.get("userRemark"));
        assertEquals("Anna", annaOnLock.get("userName"));
    }

    /** Anna's late alert switched on from her settings and set to weekday evenings on its page reaches the lock and shows there. */
    @Test
    public void lateAlertSwitchedOnAndSetOnItsPageReachesTheLockAndShows() throws Exception {
        // The controller is kept so the settings page can be cycled through stop and restart after
        // the alert page closes.
        ActivityController<UserInfoSettingActivity> controller = openSettingsOfAnna();
        UserInfoSettingActivity settings = controller.get();
        String path = "/ISAPI/SmartLock/3/UserID/2/LateWarningCfg";
        // Turning the switch on sends enabled true to user 2's LateWarningCfg at once, and only
        // then does the schedule row appear.
        settings.findViewById(R.id.late_warning_status_config_btn).performClick();
        View timeRow = settings.findViewById(R.id.late_warning_schedule_config_layout);
        idleUntil(() -> timeRow.getVisibility() == View.VISIBLE);
        // The body is shown as the message so a missing or different body is visible on failure.
        assertTrue(String.valueOf(StandInDevice.get().body(path)), StandInDevice.get().body(path).contains("<enabled>true<"));

        // The schedule row opens the late alert page, where times and days are set.
        timeRow.performClick();
        SetLateAlertActivity alertPage = Robolectric
                .buildActivity(SetLateAlertActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) alertPage.findViewById(R.id.business_sl_start_time)).setText("20:00");
        ((EditText) alertPage.findViewById(R.id.business_sl_end_time)).setText("23:30");
        // Deselecting Saturday and Sunday leaves Monday to Friday, which the settings page has to
        // sum up as the weekday string.
        alertPage.findViewById(hik.pm.widget.R.id.saturday).performClick(); // every day was on: the weekend is left out
        alertPage.findViewById(hik.pm.widget.R.id.sunday).performClick();
        alertPage.findViewById(R.id.save_btn).performClick();
        // The alert page finishes once the lock has answered the save.
        idleUntil(alertPage::isFinishing);
        // Takes the settings page through pause, stop, restart and resume, as when the alert page
        // closes on top of it, so its resume-time code runs again before its rows are read.
        controller.pause().stop().restart().start().resume();

        String sent = StandInDevice.get().body(path);
        // The sent configuration must carry the new start and end times, 20:00 and 23:30.
        assertTrue(sent, sent.contains("<startTime>20:00") && sent.contains("<endTime>23:30"));
        // The schedule row shows both times joined by a hyphen.
        assertEquals("20:00-23:30", text(settings, R.id.tv_late_warning_schedule_time_info));
        assertEquals(settings.getString(R.string.business_sl_kWeekday), text(settings, R.id.tv_late_warning_schedule_weekday_info));
    }

    /** The settings page of user Anna (user 2), from her page. */
    private ActivityController<UserInfoSettingActivity> openSettingsOfAnna() throws Exception {
        UserInfoDetailActivity userPage = openPageOfAnna();
        userPage.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        return Robolectric
                .buildActivity(UserInfoSettingActivity.class, shadowOf(userPage).getNextStartedActivity()).setup();
    }

    /** The page of user Anna (user 2), from the lock page through the user list. */
    private UserInfoDetailActivity openPageOfAnna() throws Exception {
        // Defaults to 1 fingerprint, 2 cards and no passwords.
        return openPageOfAnna(1, 2, 0);
    }

    /** Anna's page, the lock holding that many fingerprints, cards and passwords of hers. */
    private UserInfoDetailActivity openPageOfAnna(int fingerprints, int cards, int passwords) throws Exception {
        // Seeds user 2 named Anna on lock 3 before the lock page opens, so the user list loads
        // her.
        StandInDevice.get().putLockUser(3, 2, "Anna", "normal", fingerprints, cards, passwords);
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        GetUserInfoListActivity listPage = Robolectric
                .buildActivity(GetUserInfoListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.userinfo_list)).getRefreshableView();
        // Row 1 is Anna because Admin fills row 0, and exactly two rows must be there.
        waitForUsers(list, 2).getView(1, null, list).performClick();
        return Robolectric
                .buildActivity(UserInfoDetailActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
    }

    /**
     * Valid time picked while adding a user is not written to the lock. Instead it is passed back
     * to the add page as a result, and the add page hands it on when the valid-time page is opened
     * again. Weekdays 6 and 7 must come back as bits 5 and 6, (1 << 5) | (1 << 6) = 96, and 08:30
     * as 8 * 3600 + 30 * 60 = 30600 seconds.
     */
    @Test
    public void validTimeChosenForANewUserGoesBackToTheAddPage() throws Exception {
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        GetUserInfoListActivity listPage = Robolectric
                .buildActivity(GetUserInfoListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        listPage.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        AddUserInfoActivity addPage = Robolectric
                .buildActivity(AddUserInfoActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
        addPage.findViewById(R.id.valid_time_tiv).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        // The add page starts the valid-time page for a result, so the request is kept in order to
        // return the result to it later.
        ShadowActivity.IntentForResult toValidTime = shadowOf(addPage).getNextStartedActivityForResult();
        UserValidTimeSettingActivity validTime = Robolectric
                .buildActivity(UserValidTimeSettingActivity.class, toValidTime.intent).setup().get();
        ((EditText) validTime.findViewById(R.id.business_sl_start_date)).setText("2030-03-01");
        ((EditText) validTime.findViewById(R.id.business_sl_end_date)).setText("2030-04-30");
        ((EditText) validTime.findViewById(R.id.business_sl_start_time)).setText("08:30");
        ((EditText) validTime.findViewById(R.id.business_sl_end_time)).setText("18:00");
        ((WeekPicker) validTime.findViewById(R.id.weekpicker)).setSelectedWeek(Arrays.asList(6, 7));
        validTime.findViewById(R.id.save_btn).performClick();

        // Saving for a new user closes the page at once, since there is no lock call to wait for.
        assertTrue(validTime.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller by itself, so the
        // result code and data are handed to the add page here.
        shadowOf(addPage).receiveResult(toValidTime.intent, shadowOf(validTime).getResultCode(),
                shadowOf(validTime).getResultIntent());
        addPage.findViewById(R.id.valid_time_tiv).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        UserValidTimeSettingActivity shownAgain = Robolectric.buildActivity(UserValidTimeSettingActivity.class,
                shadowOf(addPage).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("08:30", ((EditText) shownAgain.findViewById(R.id.business_sl_start_time)).getText().toString());
        assertEquals("2030-04-30", ((EditText) shownAgain.findViewById(R.id.business_sl_end_date)).getText().toString());
        assertEquals(Arrays.asList(6, 7), ((WeekPicker) shownAgain.findViewById(R.id.weekpicker)).getSelectedWeek());
        // The add page passes the chosen time in the USER_VALID_TIME extra, so its encoded fields
        // can be checked directly.
        UserValidTime handed = shownAgain.getIntent().getParcelableExtra("USER_VALID_TIME");
        assertEquals((1 << 5) | (1 << 6), handed.getWeekAvail());
        assertEquals(8 * 3600 + 30 * 60, handed.getStartTime());
    }

    /**
     * In the name library, the first group is opened and its first name chosen. The add page's
     * user name row must then read "Father".
     */
    @Test
    public void nameChosenFromTheNameLibraryShowsOnTheAddPage() throws Exception {
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        GetUserInfoListActivity listPage = Robolectric
                .buildActivity(GetUserInfoListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        listPage.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        ActivityController<AddUserInfoActivity> addPage = Robolectric
                .buildActivity(AddUserInfoActivity.class, shadowOf(listPage).getNextStartedActivity()).setup();
        addPage.get().findViewById(R.id.username_tiv).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        SetUserNameActivity namePage = Robolectric
                .buildActivity(SetUserNameActivity.class, shadowOf(addPage.get()).getNextStartedActivity()).setup().get();
        ListView names = namePage.findViewById(R.id.business_sl_user_name_list);
        names.performItemClick(null, 0, 0); // the first group of names opens
        names.performItemClick(null, 1, 1); // and its first name is chosen
        namePage.findViewById(R.id.business_sl_user_name_confirm).performClick();
        assertTrue(namePage.isFinishing());

        // The add page is paused and resumed, as when the name page covers it and then leaves,
        // before its shown name is read.
        addPage.pause().resume();
        TextView shown = addPage.get().findViewById(R.id.username_tiv).findViewById(hik.pm.widget.R.id.table_item_sub_text);
        assertEquals("Father", shown.getText().toString());
    }

    /**
     * Builds one online MatchedAction element from an ID, a serial and a name, for example
     * matched(2, "D0002", "Hall").
     */
    private static String matched(int id, String serial, String name) {
        return "<MatchedAction><detectorID>" + id + "</detectorID><detectorSerialNo>" + serial
                + "</detectorSerialNo><detectorName>" + name + "</detectorName><online>true</online></MatchedAction>";
    }

    /**
     * Lock 3 has Anna at 08:10 and Ben at 00:00:30 today, and lock 4 has one more log. The record
     * page must show both of lock 3's unlocks with Anna before Ben, which puts the later one
     * first, and must leave out lock 4's entry.
     */
    @Test
    public void recordPageShowsTodaysUnlocksOfTheLock() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        StandInDevice.get().putOpenDoorLog(3, today + "T08:10:00", "Anna", 1);
        StandInDevice.get().putOpenDoorLog(3, today + "T00:00:30", "Ben", 3);
        StandInDevice.get().putOpenDoorLog(4, today + "T09:00:00", "Other lock", 1);
        SmartLockDetailActivity lockPage = openLockPage();

        lockPage.findViewById(R.id.operationlog_item_layout).performClick();
        OpenSmartLockRecordActivity recordPage = Robolectric
                .buildActivity(OpenSmartLockRecordActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) recordPage.findViewById(R.id.list_record)).getRefreshableView();
        // Ben's row is awaited because he is expected to appear last, so by then Anna's row has
        // loaded as well.
        idleUntil(() -> rows(list).contains("Ben"));
        StringBuilder shown = new StringBuilder(rows(list));

        assertTrue(shown.toString(), shown.indexOf("Anna") >= 0 && shown.indexOf("Anna") < shown.indexOf("Ben"));
        assertTrue(shown.toString(), !shown.toString().contains("Other lock"));
    }

    @Test
    public void theDaysNextRecordPageFollowsTheFirstWithoutRepeatingIt() throws Exception {
        // 35 unlocks one minute apart from midnight, for example minute 7 gives T00:07:00 and
        // User7. The lock page's first page holds 30 of them, and the rest must come as a next
        // page.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        for (int minute = 0; minute < 35; minute++) {
            StandInDevice.get().putOpenDoorLog(3, today + String.format("T00:%02d:00", minute), "User" + minute, 1);
        }
        SmartLockDetailActivity lockPage = openLockPage();
        RecyclerView records = lockPage.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = records.getAdapter();
        idleUntil(() -> adapter.getItemCount() >= 30);
        // Exactly 30 rows, so the first load stops at one page.
        assertEquals(30, adapter.getItemCount());

        // scrolled to its end, the list's last row asks for the next page
        records.scrollToPosition(29);
        // Each check advances the main looper's clock by 50 ms until the five remaining records
        // have arrived.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the scroll's next-page check waits a frame
            return adapter.getItemCount() >= 35;
        });
        // Every row is bound into a fresh holder and its text collected. A set of size 35 means
        // the next page added five new records without repeating any of the first page.
        Set<String> shown = new HashSet<>();
        for (int row = 0; row < adapter.getItemCount(); row++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(records, adapter.getItemViewType(row));
            adapter.bindViewHolder(holder, row);
            shown.add(((TextView) holder.itemView).getText().toString());
        }

        assertEquals(35, adapter.getItemCount());
        assertEquals(35, shown.size());
        // each reads its time of day, how the door was opened and by whom
        assertTrue(shown.toString(), shown.contains("00:00  Open door with fingerprint  User0"));
    }

    /** The texts of the list's rows, each ended by '|'. */
    private static String rows(ListView list) {
        // Each row's texts are joined and the row ended by '|'. For example, a row of "08:10" and
        // "Anna" gives "08:10 Anna |", and an adapter that is still missing gives an empty string.
        StringBuilder shown = new StringBuilder();
        for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
            shown.append(texts(list.getAdapter().getView(row, null, list))).append('|');
        }
        return shown.toString();
    }

    /**
     * Walks the view tree depth first and returns every TextView's text followed by a space. Views
     * that are neither text nor groups add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Idles until the unwrapped adapter exists and holds at least count rows, then requires
     * exactly count, so surplus rows fail the test. The returned adapter's positions do not
     * include header rows.
     */
    private static ListAdapter waitForUsers(ListView list, int count) throws InterruptedException {
        idleUntil(() -> unwrapped(list) != null && unwrapped(list).getCount() >= count);
        assertEquals(count, unwrapped(list).getCount());
        return unwrapped(list);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer views.
     * The wrapped adapter is returned so row 0 is the first data row, not a header.
     */
    private static ListAdapter unwrapped(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
