/*
 * Drives the alarm host's expansion-device pages end to end under Robolectric. Each test puts JSON
 * device records into hub.cloud.isapi under CONFIG paths, opens the host page, reaches
 * ExpandDeviceListActivity through the settings bubble, and opens one row's page with openRow.
 * Changes are checked against the body the page writes back under CONFIG plus the kind and the
 * device id, or against what the page shows. Every activity is built from the intent its
 * predecessor started, so results travelling back are handed over by hand with receiveResult.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import static standin.cloud.StandInClouds.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.expanddevice.CardReaderSettingBinding;
import hik.pm.business.isapialarmhost.expanddevice.ExpandDeviceBinding;
import hik.pm.business.isapialarmhost.expanddevice.KeypadSettingBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.widget.Finger;

/**
 * The hub's expansion devices as its host page's settings bubble lists them: each kind's row opens
 * its page, and what is changed there reaches the hub over the ISAPI relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubExpandPagesTest {
    /**
     * Base path of the hub's configuration resources. Tests seed a kind's list under CONFIG +
     * kind, for example CONFIG + "keypad", and expect a page's write for one device under CONFIG +
     * kind + "/" + id, for example CONFIG + "keypad/1".
     */
    private static final String CONFIG = "/ISAPI/SecurityCP/Configuration/";
    private HubStandIn hub;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a freshly seeded hub and its expansion set. Tests then overwrite
        // single resources in hub.cloud.isapi before opening any page, because the pages read them
        // when they open.
        hub = HubStandIn.seed("Q20000101");
        hub.seedExpansion();
    }

    @After
    public void tearDown() {
        // The hub is removed before the resource map is cleared. A test's leftover writes, such as
        // a key checked with containsKey, therefore cannot make the next test pass early.
        hub.remove();
        // the hub's resources, with what a test wrote, are seeded anew for the next test
        hub.cloud.isapi.clear();
    }

    /** The expansion list as the settings bubble opens it, once the row named name is listed. */
    private ExpandDeviceListActivity openList(String name) throws Exception {
        // The rest of this helper follows a finger: the settings icon opens a dialog, and the
        // expanded-device entry in that dialog starts the list page. Robolectric records that
        // start instead of running it, so the list activity is built here from the recorded
        // intent.
        AlarmHostActivity host = hub.openHostPage();
        BusinessIsahAlarmHostActivityBinding hostBinding = HubStandIn.bindingOf(host);
        hostBinding.settingIv.performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kExpandedDevice));
        Intent next = shadowOf(host).getNextStartedActivity();
        ExpandDeviceListActivity list = Robolectric.buildActivity(ExpandDeviceListActivity.class, next).setup().get();
        RecyclerView rows = HubStandIn.<ExpandDeviceBinding>bindingOf(list).deviceList;
        // The list may fill only after setup, so the helper goes on only once a row showing name
        // can be bound. A name that never appears leaves the helper stuck in idleUntil, not
        // failing on a null row later.
        idleUntil(() -> rowNamed(rows, name) != null);
        return list;
    }

    /** The row (as the adapter binds it) that shows name, or null. */
    private static View rowNamed(RecyclerView rows, String name) {
        // Each position is given a fresh holder and bound, rather than searching the
        // RecyclerView's laid-out children. This finds rows that are off screen or not yet laid
        // out, and rows whose root is hidden, as the fifth-receiver test relies on. The first
        // position whose bound view contains an exact text match wins.
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The returned itemView belongs to this fresh holder, not to a child of the
            // RecyclerView. Clicks on it reach only the listeners that bindViewHolder attached.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (hasText(holder.itemView, name)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a view whose whole text equals the given text. A substring does not
     * count. contentEquals compares against any CharSequence, so styled text matches as long as
     * its characters match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Only ViewGroups are descended into. A leaf that is not a TextView, or a TextView with
        // other text, ends that branch with false.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the named row of the list and starts the page it asks for. */
    private <T extends Activity> T openRow(ExpandDeviceListActivity list, String name, Class<T> page) {
        // The tap goes to a freshly bound row (see rowNamed), and the page it opens is expected as
        // a start-for-result.
        RecyclerView rows = HubStandIn.<ExpandDeviceBinding>bindingOf(list).deviceList;
        rowNamed(rows, name).performClick();
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        // Checking the started component before building gives a clear mismatch message if a row
        // opens the wrong page.
        assertEquals(page.getName(), next.getComponent().getClassName());
        // visible() attaches the page to a window, which the Finger lookups and the isShown checks
        // in the tests need.
        return Robolectric.buildActivity(page, next).setup().visible().get();
    }

    /** A finger tap on the switch of a settings row. */
    private static void tapSwitch(View item) {
        // The switch is looked up inside the settings row by the widget library's id, so any row
        // built on that widget layout works here.
        CompoundButton toggle = item.findViewById(hik.pm.widget.R.id.rightIcon_switch);
        // The switch reports pressed while the click runs, as it would under a real finger. Code
        // that checks isPressed() to tell a user toggle from a programmatic one therefore treats
        // this as a user tap.
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    @Test
    public void keypadRowOpensItsSettingsWhoseBuzzerIsWrittenToTheKeypad() throws Exception {
        // HALL_KEYPAD has the buzzer off, so a write holding buzzerEnabled true can only come from
        // the tap below.
        hub.cloud.isapi.put(CONFIG + "keypad", HALL_KEYPAD);
        ExpandDeviceListActivity list = openList("Hall keypad");

        KeypadSettingActivity keypad = openRow(list, "Hall keypad", KeypadSettingActivity.class);
        View page = keypad.getWindow().getDecorView();
        // the hub declares no keypad lock: neither of its rows shows
        assertNull(Finger.shownText(page, keypad.getString(R.string.business_isah_kKeypadLock)));
        assertNull(Finger.shownText(page, keypad.getString(R.string.business_isah_kLockTime)));
        tapSwitch(HubStandIn.<KeypadSettingBinding>bindingOf(keypad).buzzerEnableItem);
        String key = CONFIG + "keypad/1";
        // Writes land under the keypad's id, 1 in HALL_KEYPAD, and the test goes on only once that
        // key exists.
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        // Spaces are stripped so the substring checks do not depend on how the body was
        // serialized. The seq check shows the write carries the rest of the keypad record, not
        // only the changed field.
        String body = hub.cloud.isapi.get(key).replace(" ", "");
        assertTrue(body, body.contains("\"buzzerEnabled\":true") && body.contains("\"seq\":\"K100\""));
    }

    /**
     * One wireless keypad, id 1, named "Hall keypad", in sub-system 1. Its buzzer, card swiping
     * and arm-by-key are off, and it has a single LED time segment 08:00 to 20:00 that is
     * disabled. Tests rely on these exact substrings: one test rewrites "\"subSystem\":[1]", and
     * the LED test expects the unchanged "20:00" end.
     */
    private static final String HALL_KEYPAD = "{\"List\":[{\"Keypad\":{\"id\":1,\"name\":\"Hall keypad\","
            + "\"keypadAttrib\":\"wireless\",\"related\":true,\"subSystem\":[1],\"buzzerEnabled\":false,"
            + "\"swipingCardEnabled\":false,\"armByKeyEnabled\":false,\"seq\":\"K100\",\"SetLEDCFG\":{\"TimeCFGList\":"
            + "[{\"TimeSegment\":{\"enabled\":false,\"beginTime\":\"08:00\",\"endTime\":\"20:00\"}}]}}}]}";

    /** On a hub with sub-systems 1 and 3, a keypad of sub-system 3 opens with that sub-system picked. */
    @Test
    public void keypadOfTheHubsSecondSubSystemOpensWithThatSubSystemPicked() throws Exception {
        String status = "/ISAPI/SecurityCP/status/host";
        // Adds sub-system 3 in front of the seeded host status's existing entries by replacing the
        // list's opening bracket. This needs the seeded status to contain that exact text and at
        // least one entry after it, so that the inserted trailing comma still leaves valid JSON.
        hub.cloud.isapi.put(status, hub.cloud.isapi.get(status).replace("\"SubSysList\":[",
                "\"SubSysList\":[{\"SubSys\":{\"id\":3,\"arming\":\"disarm\",\"alarm\":false}},"));
        // The same keypad, now in sub-system 3 only, so the picker should mark that sub-system and
        // not 1.
        hub.cloud.isapi.put(CONFIG + "keypad", HALL_KEYPAD.replace("\"subSystem\":[1]", "\"subSystem\":[3]"));
        ExpandDeviceListActivity list = openList("Hall keypad");

        KeypadSettingActivity keypad = openRow(list, "Hall keypad", KeypadSettingActivity.class);
        HubStandIn.<KeypadSettingBinding>bindingOf(keypad).subSystemItem.getmRootLayout().performClick();
        // The sub-system picker is the latest dialog. Each adapter row is inflated here, and a row
        // counts as picked when its selected mark is visible.
        android.widget.ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        java.util.List<String> picked = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (row.findViewById(R.id.selected).getVisibility() == View.VISIBLE) {
                picked.add(((TextView) row.findViewById(R.id.areatypename)).getText().toString());
            }
        }

        // Exactly one row must be marked, and its text must be the sub-system string with the id
        // appended. For id 3 that is the resource text followed by "3".
        assertEquals(java.util.Collections.singletonList(keypad.getString(R.string.business_isah_kSubSystem) + 3), picked);
    }

    /**
     * The LED schedule switched on opens the LED hours: the start time's picker reads 08:00, Cancel
     * leaves it, its hour wheel moved a row and Confirm give 09:00; Save writes the hours and the
     * schedule on, and the keypad page's switch then reads on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheel's rows are as tall as their text is drawn
    public void ledScheduleSwitchedOnWithAStartPickedOnTheWheelsIsWrittenAndShowsOn() throws Exception {
        hub.cloud.isapi.put(CONFIG + "keypad", HALL_KEYPAD);
        ExpandDeviceListActivity list = openList("Hall keypad");
        KeypadSettingActivity keypad = openRow(list, "Hall keypad", KeypadSettingActivity.class);
        // The LED schedule switch is found inside the settings row. Tapping it while off starts
        // the LED hours page for a result instead of writing straight away.
        CompoundButton schedule = HubStandIn.<KeypadSettingBinding>bindingOf(keypad).ledEnableItem
                .findViewById(hik.pm.widget.R.id.rightIcon_switch);
        Finger.tap(keypad.getWindow().getDecorView(), schedule);
        Intent next = shadowOf(keypad).getNextStartedActivityForResult().intent;
        // The page is built from the recorded intent. next is kept so the result can later be
        // handed back against the same request.
        KeypadLedSettingActivity led = Robolectric.buildActivity(KeypadLedSettingActivity.class, next).setup().visible().get();
        // Lets the page finish loading the keypad's LED segment before its start time is read.
        ShadowLooper.idleMainLooper();
        View page = led.getWindow().getDecorView();
        String start = led.getString(R.string.business_isah_kStartTime);

        Finger.tap(page, Finger.shownText(page, start));
        // The time picker is a PopupWindow, not a dialog, so ShadowDialog cannot find it.
        // pickerRoot reads it from the page instead.
        View picker = pickerRoot(led);
        hik.pm.widget.numberpicker.NumberPicker hours = picker.findViewById(R.id.hour_picker);
        hik.pm.widget.numberpicker.NumberPicker minutes = picker.findViewById(R.id.minute_picker);
        // 08:00 is the seeded beginTime of HALL_KEYPAD.
        assertEquals(8, hours.getCurrentNumber());
        assertEquals(0, minutes.getCurrentNumber());
        Finger.tap(picker, Finger.shownText(picker, led.getString(R.string.business_isah_kCancel)));
        // Cancel must hide the picker without changing the start time. Save is not tapped before
        // the drag, so nothing is written at this point.
        assertFalse(picker.isShown());

        Finger.tap(page, Finger.shownText(page, start));
        // hours still refers to the wheel found before Cancel. The drag and the assertion on it
        // rely on the popup showing that same content view again.
        picker = pickerRoot(led); // shown anew
        Rect wheel = new Rect();
        // The visible rectangle is empty unless the wheel has been laid out with real heights,
        // which the NATIVE graphics mode gives.
        assertTrue(hours.getGlobalVisibleRect(wheel) && wheel.height() > 0);
        // the finger drags the hour wheel up until it reads 09, as the eye follows it
        long down = SystemClock.uptimeMillis();
        float x = wheel.centerX();
        float y = wheel.centerY();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move lifts the finger 2 px and is stamped 40 ms after the previous one. The drag
        // stops as soon as the wheel leaves 8. It is bounded by the wheel's height: for a wheel
        // 120 px tall, at most 119 moves, 238 px in all.
        for (int step = 1; hours.getCurrentNumber() == 8 && step < wheel.height(); step++) {
            y -= 2;
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 40 * step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event is stamped seconds after the moves. The assertion that follows requires the
        // wheel to settle exactly one row on, at 9, not further.
        picker.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 5000, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(9, hours.getCurrentNumber());
        Finger.tap(picker, Finger.shownText(picker, led.getString(R.string.business_isah_kConfirm)));
        // Confirm carries the picked 09 hour and the untouched 00 minutes back to the start time
        // row.
        assertBeside(page, R.string.business_isah_kStartTime, "09:00");

        Finger.tap(page, Finger.shownText(page, led.getString(R.string.business_isah_kSave)));
        String key = CONFIG + "keypad/1";
        idleUntil(() -> hub.cloud.isapi.containsKey(key));
        String body = hub.cloud.isapi.get(key).replace(" ", "");
        // Save must write the new start, keep the seeded 20:00 end, and switch the schedule on.
        // Before this test the segment was enabled false.
        assertTrue(body, body.contains("\"beginTime\":\"09:00\"") && body.contains("\"endTime\":\"20:00\"")
                && body.contains("\"enabled\":true"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the success toast goes
        // Once the success toast has gone, the LED page must be closing, which is when its result
        // is final.
        assertTrue(led.isFinishing());
        // Robolectric does not route results between activities built separately, so the LED
        // page's result code and data are handed to the keypad page for the request started
        // earlier.
        shadowOf(keypad).receiveResult(next, shadowOf(led).getResultCode(), shadowOf(led).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The schedule switch reads on only after the keypad page has taken the result.
        assertTrue(schedule.isChecked());
        View keypadPage = keypad.getWindow().getDecorView();
        Finger.bringIntoSight(HubStandIn.<KeypadSettingBinding>bindingOf(keypad).ledSettingItem);
        // The LED row shows the segment as begin and end joined by a dash, now 09:00 to 20:00.
        assertBeside(keypadPage, R.string.business_isah_kLedConfigEnable, "09:00-20:00");
    }

    /** The time picker's window, shown over the LED hours page. */
    private static View pickerRoot(KeypadLedSettingActivity led) throws Exception {
        // Reads the LED page's private field by name. Renaming that field breaks this helper with
        // NoSuchFieldException.
        java.lang.reflect.Field window = KeypadLedSettingActivity.class.getDeclaredField("popupWindow");
        window.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) window.get(led);
        // Fails right away if the tap did not open the picker, rather than searching a hidden
        // popup.
        assertTrue(popup.isShowing());
        // Idling first lets the popup lay out its wheels before callers measure or tap them.
        ShadowLooper.idleMainLooper();
        // The root view of the content spans the whole popup window, so the Cancel and Confirm
        // buttons can be found from it.
        return popup.getContentView().getRootView();
    }

    /**
     * On 320x470 the keypad page scrolls down to its LED hours, its lock time (on a hub that
     * declares keypad lock), whose row opens the lock time list, and Delete, which asks to confirm.
     */
    @Test
    public void keypadPageScrollsToItsLedHoursLockTimeAndDelete() throws Exception {
        hub.cloud.isapi.put(CONFIG + "keypad", HALL_KEYPAD);
        // Turns on the hub's module lock ability, which makes the keypad page show its lock rows,
        // unlike the first keypad test.
        hub.device.getAlarmHostAbility().setSupportModuleLock(true); // as the hub's capabilities declare it
        // Lock time capability from 10 to 600 seconds, with keypad 1 currently locked for 120
        // seconds. The page shows that as "120s".
        hub.cloud.isapi.put("/ISAPI/System/moduleLock/config/capabilities",
                "{\"ModuleLockCap\":{\"lockedTime\":{\"@min\":10,\"@max\":600}}}");
        hub.cloud.isapi.put("/ISAPI/System/moduleLock/config",
                "{\"List\":[{\"ModuleLock\":{\"id\":1,\"type\":\"keypad\",\"lockedTime\":120}}]}");
        ExpandDeviceListActivity list = openList("Hall keypad");
        KeypadSettingActivity keypad = openRow(list, "Hall keypad", KeypadSettingActivity.class);
        KeypadSettingBinding binding = HubStandIn.bindingOf(keypad);
        View page = keypad.getWindow().getDecorView();

        // The page scrolls, so each row is brought into sight before its label and value are
        // checked for being shown side by side.
        Finger.bringIntoSight(binding.ledSettingItem);
        // The LED row reads the seeded segment 08:00 to 20:00 even though the schedule is
        // disabled.
        assertBeside(page, R.string.business_isah_kLedConfigEnable, "08:00-20:00");
        Finger.bringIntoSight(binding.lockSettingItem);
        assertBeside(page, R.string.business_isah_kLockTime, "120s");
        Finger.tap(page, Finger.shownText(page, keypad.getString(R.string.business_isah_kLockTime)));
        // The lock time row starts its list for a result. That list is built only to check that it
        // marks the current 120s.
        Intent next = shadowOf(keypad).getNextStartedActivityForResult().intent;
        assertEquals(KeypadLockSettingActivity.class.getName(), next.getComponent().getClassName());
        KeypadLockSettingActivity lockTimes = Robolectric.buildActivity(KeypadLockSettingActivity.class, next).setup().visible().get();
        assertNotNull(Finger.shownText(lockTimes.getWindow().getDecorView(), "120s"));

        Finger.bringIntoSight(binding.deleteButton);
        // Only the confirmation is checked. The dialog's confirm button is never pressed, so the
        // keypad is not deleted.
        Finger.tap(page, binding.deleteButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Finger.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                keypad.getString(R.string.business_isah_kConfirmDelete)));
    }

    @Test
    public void cardReaderRowOpensItsSettingsWhoseBuzzerIsWrittenToTheReader() throws Exception {
        // Reader id 2 with its buzzer on. Its writes are expected under cardReader/2, and the tap
        // should turn the buzzer off.
        hub.cloud.isapi.put(CONFIG + "cardReader", "{\"List\":[{\"CardReader\":{\"id\":2,\"name\":\"Door reader\","
                + "\"related\":true,\"seq\":\"R200\",\"subSystem\":[1],\"buzzerEnabled\":true}}]}");
        ExpandDeviceListActivity list = openList("Door reader");

        CardReaderSettingActivity reader = openRow(list, "Door reader", CardReaderSettingActivity.class);
        tapSwitch(HubStandIn.<CardReaderSettingBinding>bindingOf(reader).enableItem);
        String key = CONFIG + "cardReader/2";
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        String body = hub.cloud.isapi.get(key);
        // Unlike the keypad checks, this body is searched without stripping spaces.
        assertTrue(body, body.contains("\"buzzerEnabled\":false") && body.contains("\"seq\":\"R200\""));
    }

    @Test
    public void wirelessReceiverRowOpensItsPageWhereItIsRenamed() throws Exception {
        // Receiver module at id 1 and address 1. The rename is expected under extensionModule/1.
        hub.cloud.isapi.put(CONFIG + "extensionModule", "{\"List\":[{\"ExtensionModule\":{\"id\":1,"
                + "\"name\":\"Receiver 1\",\"address\":1,\"type\":\"wirelessRecv\"}}]}");
        ExpandDeviceListActivity list = openList("Receiver 1");
        WirelessReceiverActivity receiver = openRow(list, "Receiver 1", WirelessReceiverActivity.class);
        // The page's view model holds the name from the seeded list before any change.
        assertEquals("Receiver 1", receiver.viewModel.getName().get());

        HubStandIn.<hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityWirelessReceiverBinding>bindingOf(receiver)
                .firstSettingItem.getmRootLayout().performClick();
        Intent rename = shadowOf(receiver).getNextStartedActivityForResult().intent;
        ExDeviceModifyNameActivity page = Robolectric.buildActivity(ExDeviceModifyNameActivity.class, rename).setup().get();
        ((android.widget.EditText) page.findViewById(R.id.trigger_name_text)).setText("Garage receiver");
        // The set button sends the name. The write is awaited below by its key alone.
        page.findViewById(R.id.set_trigger_name_btn).performClick();
        String key = CONFIG + "extensionModule/1";
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"name\":\"Garage receiver\""));
    }

    @Test
    public void wirelessReceiverRenamedFromItsPageShowsTheNewName() throws Exception {
        hub.cloud.isapi.put(CONFIG + "extensionModule", "{\"List\":[{\"ExtensionModule\":{\"id\":1,"
                + "\"name\":\"Receiver 1\",\"address\":1,\"type\":\"wirelessRecv\"}}]}");
        ExpandDeviceListActivity list = openList("Receiver 1");
        WirelessReceiverActivity receiver = openRow(list, "Receiver 1", WirelessReceiverActivity.class);
        hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityWirelessReceiverBinding binding =
                HubStandIn.bindingOf(receiver);

        binding.firstSettingItem.getmRootLayout().performClick();
        Intent rename = shadowOf(receiver).getNextStartedActivityForResult().intent;
        ExDeviceModifyNameActivity page = Robolectric.buildActivity(ExDeviceModifyNameActivity.class, rename).setup().get();
        ((android.widget.EditText) page.findViewById(R.id.trigger_name_text)).setText("Garage receiver");
        page.findViewById(R.id.set_trigger_name_btn).performClick();
        // the success toast closes the page after a second, once the hub has answered
        for (int i = 0; i < 750 && !page.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
        // The rename page's result is handed to the receiver page by hand, which is what makes its
        // name row refresh.
        shadowOf(receiver).receiveResult(rename, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();

        TextView shown = binding.firstSettingItem.findViewById(hik.pm.widget.R.id.rightText);
        // The name row's right-hand text shows the new name.
        assertEquals("Garage receiver", shown.getText().toString());
    }

    /** Five receivers list the first four; their group's "more" row shows the fifth. */
    @Test
    public void fifthWirelessReceiverIsShownByItsGroupsMoreRow() throws Exception {
        // Builds five receivers, ids and addresses 1 to 5, named "Receiver 1" to "Receiver 5",
        // joined with commas between entries.
        StringBuilder receivers = new StringBuilder("{\"List\":[");
        for (int id = 1; id <= 5; id++) {
            receivers.append(id > 1 ? "," : "").append("{\"ExtensionModule\":{\"id\":").append(id)
                    .append(",\"name\":\"Receiver ").append(id).append("\",\"address\":").append(id)
                    .append(",\"type\":\"wirelessRecv\"}}");
        }
        hub.cloud.isapi.put(CONFIG + "extensionModule", receivers.append("]}").toString());
        // openList waits for "Receiver 5". rowNamed finds that row even when hidden, because it
        // binds every position.
        ExpandDeviceListActivity list = openList("Receiver 5");
        RecyclerView rows = HubStandIn.<ExpandDeviceBinding>bindingOf(list).deviceList;
        // The fifth receiver is bound but its root is GONE, so only the first four show.
        assertEquals(View.GONE, rowNamed(rows, "Receiver 5").findViewById(R.id.root_view).getVisibility());

        // the receivers' footer closes the list
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Relies on the footer being the adapter's last item.
        int footer = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder more = adapter.createViewHolder(rows, adapter.getItemViewType(footer));
        adapter.bindViewHolder(more, footer);
        // The more row shows only when the group has hidden receivers.
        assertEquals(View.VISIBLE, more.itemView.findViewById(R.id.root_view).getVisibility());
        // Clicking more is expected to change the adapter's state. The next fresh bind of the
        // fifth row then shows its root.
        more.itemView.performClick();

        assertEquals(View.VISIBLE, rowNamed(rows, "Receiver 5").findViewById(R.id.root_view).getVisibility());
    }

    /** One wireless output module (listed as "无线输出模块1") holding output 3, "Gate". */
    private void seedOutputModule() {
        // Module 1 with serial M100. Output 3 belongs to it through outputModuleNo 1 and is linked
        // on alarm for 10 seconds in sub-system 1. Output writes are expected under outputs/3.
        hub.cloud.isapi.put(CONFIG + "outputModules", "{\"List\":[{\"OutputModule\":{\"id\":1,\"seq\":\"M100\","
                + "\"related\":true}}]}");
        hub.cloud.isapi.put(CONFIG + "outputs", "{\"List\":[{\"Output\":{\"id\":3,\"name\":\"Gate\",\"outputModuleNo\":1,"
                + "\"related\":true,\"linkage\":\"alarm\",\"duration\":10,\"subSystem\":[1]}}]}");
    }

    /** The module's page as the list opens it: its serial, status and tamper state beside their labels. */
    @Test
    public void outputModulePageReadsEachValueBesideItsLabel() throws Exception {
        // Only the module list is seeded here, with serial M830, and no outputs.
        hub.cloud.isapi.put(CONFIG + "outputModules", "{\"List\":[{\"OutputModule\":{\"id\":1,\"seq\":\"M830\","
                + "\"related\":true}}]}");
        ExpandDeviceListActivity list = openList("无线输出模块1");
        OutputModuleDetailActivity module = openRow(list, "无线输出模块1", OutputModuleDetailActivity.class);
        ShadowLooper.idleMainLooper();
        View page = module.getWindow().getDecorView();

        // Each value must be shown beside its label, not merely somewhere on the page.
        assertBeside(page, R.string.business_isah_kSerialNumber, "M830");
        assertBeside(page, R.string.business_isah_kStatus, module.getString(R.string.business_isah_kOffline));
        assertBeside(page, R.string.business_isah_kTamperAlarm, module.getString(R.string.business_isah_kNormal));
    }

    private static void assertBeside(View page, int label, String value) {
        // The label is resolved through the page's own resources, so the check uses the same text
        // the page shows.
        String words = page.getResources().getString(label);
        View shownLabel = Finger.shownText(page, words);
        assertNotNull(words + " is not shown", shownLabel);
        View shownValue = Finger.shownText(page, value);
        assertNotNull(value + " is not shown", shownValue);
        // The cast requires the label match to be a TextView, which hasText-style lookups by text
        // return.
        Finger.assertBeside((TextView) shownLabel, shownValue);
    }

    /**
     * An output whose hub links it on alarm and can pick the alarms' time types; its sub-systems
     * are linked too.
     */
    private void seedAlarmOutput() {
        // Output capabilities let linkage be alarm, arming, disarming or manualCtrl, and let
        // minorType pick gas and fire. Duration runs from 0 to 600 seconds, with a constant-output
        // option.
        hub.cloud.isapi.put(CONFIG + "outputs/capabilities", "{\"OutputCap\":{\"id\":{\"@min\":1,\"@max\":8},"
                + "\"name\":{\"@min\":1,\"@max\":32},\"linkage\":{\"@opt\":\"alarm,arming,disarming,manualCtrl\"},"
                + "\"duration\":{\"@min\":0,\"@max\":600},\"durationConstOutputEnable\":{\"@opt\":\"true,false\"},"
                + "\"minorType\":{\"@opt\":\"gas,fire\"},\"subSystem\":{}}}");
        hub.device.setVersion("V1.0.1"); // abilities stored under another version are read anew
        // The output module and output 3 come after the capabilities and version, so the output
        // page reads them together.
        seedOutputModule();
    }

    /** The page of the alarm output as its list row opens it. */
    private OutputDetailActivity openAlarmOutput() throws Exception {
        seedAlarmOutput();
        ExpandDeviceListActivity list = openList("Gate");
        OutputDetailActivity output = openRow(list, "Gate", OutputDetailActivity.class);
        // Lets the output page read its capabilities and fill its rows before callers look for
        // labels.
        ShadowLooper.idleMainLooper();
        return output;
    }

    /** Taps the row of the shown pop-up that reads words, swiping its list to it first. */
    private static void tapListed(Dialog popup, String words) {
        View root = popup.getWindow().getDecorView();
        // Looks up the pop-up's RecyclerView through HubStandIn.find.
        RecyclerView rows = HubStandIn.find(root, RecyclerView.class);
        // Scrolls one position at a time, idling 100 ms after each so the RecyclerView lays out
        // the new rows. It stops when the words show or after every position has been tried. A
        // missing row then fails on the assertion below with its words quoted.
        for (int i = 0; Finger.shownText(root, words) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View row = Finger.shownText(root, words);
        assertNotNull("\"" + words + "\" is not listed", row);
        Finger.bringIntoSight(row);
        // The main looper is idled after the tap so the pop-up's selection state updates before
        // the next tap.
        Finger.tap(root, row);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void linkageTimeTypesPickedInThePopUpAreWrittenAndReadBesideTheirRow() throws Exception {
        OutputDetailActivity output = openAlarmOutput();
        View page = output.getWindow().getDecorView();
        // the sub-systems the output is linked to read beside their row
        assertBeside(page, R.string.business_isah_kSubSystem, output.getString(R.string.business_isah_kAllSubSystem));
        String timeTypes = output.getString(R.string.business_isah_kLinkageTimeType);

        Finger.tap(page, Finger.shownText(page, timeTypes));
        Dialog popup = ShadowDialog.getLatestDialog();
        View popupRoot = popup.getWindow().getDecorView();
        tapListed(popup, output.getString(R.string.business_isah_kGasAlarmTime));
        // Cancel must close the pop-up and discard the gas pick. The absent key shows nothing was
        // written.
        Finger.tap(popupRoot, Finger.shownText(popupRoot, output.getString(R.string.business_isah_kCancel)));
        String key = CONFIG + "outputs/3";
        assertFalse(popup.isShowing());
        assertFalse(hub.cloud.isapi.containsKey(key));

        Finger.tap(page, Finger.shownText(page, timeTypes));
        // The same Dialog object is used again, so this relies on the type pop-up being reshown
        // rather than rebuilt. Gas is picked anew because the cancelled pick was dropped.
        tapListed(popup, output.getString(R.string.business_isah_kGasAlarmTime));
        tapListed(popup, output.getString(R.string.business_isah_kFireAlarmTime));
        Finger.tap(popupRoot, Finger.shownText(popupRoot, output.getString(R.string.business_isah_kConfirm)));
        // Confirm writes both picks. The test first waits for the write, then for the page to show
        // the joined text.
        idleUntil(() -> hub.cloud.isapi.containsKey(key));
        String picked = output.getString(R.string.business_isah_kGasAlarmTime) + ","
                + output.getString(R.string.business_isah_kFireAlarmTime);
        idleUntil(() -> Finger.shownText(page, picked) != null);

        // Gas and fire are written as minorType values in the order listed. The row shows their
        // names joined by a comma with no space.
        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"minorType\":[\"gas\",\"fire\"]"));
        assertFalse(popup.isShowing());
        assertBeside(page, R.string.business_isah_kLinkageTimeType, picked);
    }

    /** Two output types picked one after the other in the type pop-up: each reaches the hub and reads in the type row. */
    @Test
    public void outputTypesPickedOneAfterTheOtherEachReachTheHubAndReadInTheTypeRow() throws Exception {
        OutputDetailActivity output = openAlarmOutput();
        View page = output.getWindow().getDecorView();
        String key = CONFIG + "outputs/3";
        // Each pair holds the shown type name and the linkage value the hub should receive for it.
        String[][] picks = {{output.getString(R.string.business_isah_kManual), "manualCtrl"},
                {output.getString(R.string.business_isah_kOutputLinkageArming), "arming"}};

        for (String[] pick : picks) {
            Finger.tap(page, Finger.shownText(page, output.getString(R.string.business_isah_kOutputType)));
            Dialog popup = ShadowDialog.getLatestDialog();
            View popupRoot = popup.getWindow().getDecorView();
            // The key is removed before each pick, so the containsKey check below proves this pick
            // was written and not the previous one.
            hub.cloud.isapi.remove(key);
            Thread.sleep(600); // the list drops a tap within 500 ms of the one before (NoDoubleItemClickListener)
            Finger.tap(popupRoot, Finger.shownText(popupRoot, pick[0]));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the list takes the tap once its row has shown pressed
            // The pop-up closing marks that the pick has been taken.
            idleUntil(() -> !popup.isShowing());

            assertTrue(pick[0], hub.cloud.isapi.containsKey(key));
            assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"linkage\":\"" + pick[1] + "\""));
            assertBeside(page, R.string.business_isah_kOutputType, pick[0]);
        }
    }

    @Test
    public void outputRenamedOnItsPageBySaveIsWrittenToTheOutput() throws Exception {
        seedOutputModule();
        ExpandDeviceListActivity list = openList("Gate");
        OutputDetailActivity output = openRow(list, "Gate", OutputDetailActivity.class);
        // The name row starts ModifyTriggerNameActivity for a result. That page here has a Save
        // button found by its text.
        output.findViewById(R.id.output_name_ll).performClick();
        Intent next = shadowOf(output).getNextStartedActivityForResult().intent;
        ModifyTriggerNameActivity rename = Robolectric.buildActivity(ModifyTriggerNameActivity.class, next).setup().visible().get();
        ((android.widget.EditText) rename.findViewById(R.id.trigger_name_text)).setText("Garage gate");
        View page = rename.getWindow().getDecorView();

        Finger.tap(page, Finger.shownText(page, rename.getString(R.string.business_isah_kSave)));
        String key = CONFIG + "outputs/3";
        // Only the write is checked. The rename page's result is not handed back to the output
        // page.
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"name\":\"Garage gate\""));
    }

    @Test
    public void outputDelayChosenFromTheOutputPageIsWrittenToTheOutput() throws Exception {
        seedOutputModule();
        ExpandDeviceListActivity list = openList("Gate");
        OutputDetailActivity output = openRow(list, "Gate", OutputDetailActivity.class);

        // The delay row starts the time list page for a result.
        output.findViewById(R.id.output_delay_ll).performClick();
        Intent next = shadowOf(output).getNextStartedActivityForResult().intent;
        OutputDelaySettingActivity delay = Robolectric.buildActivity(OutputDelaySettingActivity.class, next).setup().get();
        android.widget.ListView times = delay.findViewById(R.id.timelistView);
        // The list's adapter is set after the page loads the output's capabilities, so the test
        // waits for it.
        idleUntil(() -> times.getAdapter() != null);
        // with a constant-output option the rows are 0, 5, 10, 30, 60 s...
        times.performItemClick(null, 4, 4);
        String key = CONFIG + "outputs/3";
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"duration\":60"));
    }

    @Test
    public void outputModuleDeletedFromItsPageIsReleasedByTheHub() throws Exception {
        seedOutputModule();
        ExpandDeviceListActivity list = openList("无线输出模块1");
        OutputModuleDetailActivity module = openRow(list, "无线输出模块1", OutputModuleDetailActivity.class);

        ((hik.pm.widget.titlebar.TitleBar) module.findViewById(R.id.title_bar)).getRightLayout().performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        String key = CONFIG + "outputModules/1";
        // The test waits for both the hub write and the device model dropping the module, since
        // deleting here both writes and updates the local list.
        idleUntil(() -> hub.cloud.isapi.containsKey(key) && hub.device.getWirelessOutputModuleListWithClone().isEmpty());

        // Deleting is written as related false on the module's own key, not as removal of the key.
        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"related\":false"));
        assertTrue(hub.device.getWirelessOutputModuleListWithClone().isEmpty());
    }

    @Test
    public void repeaterDeletedFromItsPageIsReleasedByTheHub() throws Exception {
        hub.cloud.isapi.put(CONFIG + "repeaters", "{\"List\":[{\"Repeater\":{\"id\":1,\"name\":\"Stair repeater\","
                + "\"seq\":\"P100\",\"related\":true}}]}");
        ExpandDeviceListActivity list = openList("Stair repeater");
        RepeaterDetailActivity repeater = openRow(list, "Stair repeater", RepeaterDetailActivity.class);

        ((hik.pm.widget.titlebar.TitleBar) repeater.findViewById(R.id.title_bar)).getRightLayout().performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        String key = CONFIG + "repeaters/1";
        // As with the output module: the test waits for the related false write and for the
        // device's repeater list to be empty.
        idleUntil(() -> hub.cloud.isapi.containsKey(key) && hub.device.getWirelessRepeaterListWithClone().isEmpty());

        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"related\":false"));
        assertTrue(hub.device.getWirelessRepeaterListWithClone().isEmpty());
    }

    @Test
    public void sirenLinkedToAZoneAndGivenATimeFromItsPageReachesTheSiren() throws Exception {
        hub.cloud.isapi.put(CONFIG + "wirelessSiren", "{\"List\":[{\"Siren\":{\"id\":1,\"name\":\"Yard siren\","
                + "\"seq\":\"S100\",\"related\":true,\"sirenAttrib\":\"wireless\",\"linkage\":\"alarm\",\"subSystem\":[1]}}]}");
        // The siren's state is seeded as online, unlike
        // sirenWithoutAStateOpensItsPageReadingNotRelated, which seeds none.
        hub.cloud.isapi.put("/ISAPI/SecurityCP/status/exDevStatus", "{\"ExDevStatus\":{\"SirenList\":[{\"Siren\":"
                + "{\"id\":1,\"status\":\"online\",\"charge\":\"normal\",\"signal\":4}}]}}");
        ExpandDeviceListActivity list = openList("Yard siren");
        SirenDetailActivity siren = openRow(list, "Yard siren", SirenDetailActivity.class);
        String key = CONFIG + "wirelessSiren/1";

        // The alarm row starts the linkage choice page for a result.
        HubStandIn.<hik.pm.business.isapialarmhost.expanddevice.SirenDetailBinding>bindingOf(siren).alarmLayout.performClick();
        Intent next = shadowOf(siren).getNextStartedActivityForResult().intent;
        SirenLinkageSettingActivity linkage = Robolectric.buildActivity(SirenLinkageSettingActivity.class, next).setup().get();
        android.widget.ListView choices = linkage.findViewById(R.id.areatypelistView);
        int zoneRow = -1;
        // Searches the choices for the zone named "Front door". If the name appears more than
        // once, the last match is used.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if ("Front door".equals(String.valueOf(choices.getAdapter().getItem(i)))) {
                zoneRow = i;
            }
        }
        choices.performItemClick(null, zoneRow, zoneRow);
        idleUntil(() -> hub.cloud.isapi.containsKey(key));
        String linked = hub.cloud.isapi.get(key);
        // Picking that zone is written as a zone linkage with zoneEvent holding zone 1.
        assertTrue(linked, linked.contains("\"linkage\":\"zone\"") && linked.contains("\"zoneEvent\":[1]"));

        HubStandIn.<hik.pm.business.isapialarmhost.expanddevice.SirenDetailBinding>bindingOf(siren).timeRowLayout.performClick();
        // next is reused for the second page the siren page starts.
        next = shadowOf(siren).getNextStartedActivityForResult().intent;
        SirenTimeSettingActivity time = Robolectric.buildActivity(SirenTimeSettingActivity.class, next).setup().get();
        android.widget.ListView hours = HubStandIn.<hik.pm.business.isapialarmhost.area.OutTimeSettingBinding>bindingOf(time).listView;
        // Row 2 of the time list should be written as checkTime 3.
        hours.performItemClick(null, 2, 2);
        // The key already exists from the linkage write, so the test waits on the new checkTime
        // rather than on containsKey.
        idleUntil(() -> hub.cloud.isapi.get(key).contains("\"checkTime\":3"));

        // Asserting again puts the whole body in the failure message.
        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"checkTime\":3"));
    }

    @Test
    public void sirenPageShowsTheSirensSubsystemsInTheSubsystemRow() throws Exception {
        hub.cloud.isapi.put(CONFIG + "wirelessSiren", "{\"List\":[{\"Siren\":{\"id\":1,\"name\":\"Yard siren\","
                + "\"seq\":\"S100\",\"related\":true,\"sirenAttrib\":\"wireless\",\"linkage\":\"alarm\",\"subSystem\":[1]}}]}");
        hub.cloud.isapi.put("/ISAPI/SecurityCP/status/exDevStatus", "{\"ExDevStatus\":{\"SirenList\":[{\"Siren\":"
                + "{\"id\":1,\"status\":\"online\",\"charge\":\"normal\",\"signal\":4}}]}}");
        ExpandDeviceListActivity list = openList("Yard siren");
        SirenDetailActivity siren = openRow(list, "Yard siren", SirenDetailActivity.class);
        ShadowLooper.idleMainLooper();

        // On the siren page the sub-system value sits in the row bound as sirenTimeSetting, and
        // its right-hand text is read.
        TextView shown = HubStandIn.<hik.pm.business.isapialarmhost.expanddevice.SirenDetailBinding>bindingOf(siren)
                .sirenTimeSetting.findViewById(hik.pm.widget.R.id.rightText);
        // the hub has one subsystem, and the siren belongs to it
        assertEquals(siren.getString(R.string.business_isah_kAllSubSystem), shown.getText().toString());
    }

    @Test
    public void remoteControlRowOpensItsSettingsWhereItIsSwitchedOff() throws Exception {
        // Key fob id 1, enabled. The tap is expected to write enabled false under remoteCtrl/1.
        hub.cloud.isapi.put(CONFIG + "remoteCtrl", "{\"List\":[{\"RemoteCtrl\":{\"id\":1,\"name\":\"Key fob\","
                + "\"seq\":\"F100\",\"enabled\":true,\"subSystem\":[1]}}]}");
        ExpandDeviceListActivity list = openList("Key fob");
        CardOrRemoteControlSettingActivity remote = openRow(list, "Key fob", CardOrRemoteControlSettingActivity.class);

        tapSwitch(HubStandIn.<hik.pm.business.isapialarmhost.databinding.BusinessIsahCardorremotecontrolSettingActivityBinding>
                bindingOf(remote).enableItem);
        String key = CONFIG + "remoteCtrl/1";
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        String body = hub.cloud.isapi.get(key).replace(" ", "");
        // Spaces are stripped before the substring checks, and seq F100 must still be in the
        // written record.
        assertTrue(body, body.contains("\"enabled\":false") && body.contains("\"seq\":\"F100\""));
    }

    /** A keypad renamed from its page has the new name written to the hub. */
    @Test
    public void keypadRenamedFromItsPageHasTheNameWrittenToTheHub() throws Exception {
        hub.cloud.isapi.put(CONFIG + "keypad", HALL_KEYPAD);
        ExpandDeviceListActivity list = openList("Hall keypad");
        KeypadSettingActivity keypad = openRow(list, "Hall keypad", KeypadSettingActivity.class);

        // The keypad's name row starts ExDeviceModifyNameActivity, the same rename page the
        // receiver uses.
        HubStandIn.<KeypadSettingBinding>bindingOf(keypad).deviceNameItem.getmRootLayout().performClick();
        Intent rename = shadowOf(keypad).getNextStartedActivityForResult().intent;
        ExDeviceModifyNameActivity page = Robolectric.buildActivity(ExDeviceModifyNameActivity.class, rename).setup().get();
        ((android.widget.EditText) page.findViewById(R.id.trigger_name_text)).setText("Porch keypad");
        page.findViewById(R.id.set_trigger_name_btn).performClick();
        String key = CONFIG + "keypad/1";
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"name\":\"Porch keypad\""));
    }

    /** A zone picked in the output's type pop-up is the zone the hub links the output to. */
    @Test
    public void zonePickedAsTheOutputTypeIsTheZoneTheOutputIsLinkedTo() throws Exception {
        // Same output capabilities as seedAlarmOutput, except that zone is added to the linkage
        // options and minorType is left out.
        hub.cloud.isapi.put(CONFIG + "outputs/capabilities", "{\"OutputCap\":{\"id\":{\"@min\":1,\"@max\":8},"
                + "\"name\":{\"@min\":1,\"@max\":32},\"linkage\":{\"@opt\":\"alarm,arming,disarming,manualCtrl,zone\"},"
                + "\"duration\":{\"@min\":0,\"@max\":600},\"durationConstOutputEnable\":{\"@opt\":\"true,false\"},"
                + "\"subSystem\":{}}}");
        hub.device.setVersion("V1.0.1"); // abilities stored under another version are read anew
        seedOutputModule();
        ExpandDeviceListActivity list = openList("Gate");
        OutputDetailActivity output = openRow(list, "Gate", OutputDetailActivity.class);
        ShadowLooper.idleMainLooper();
        View page = output.getWindow().getDecorView();
        String key = CONFIG + "outputs/3";

        Finger.tap(page, Finger.shownText(page, output.getString(R.string.business_isah_kOutputType)));
        View popupRoot = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The type pop-up lists "Front door" as a choice, so a zone can be picked as the output
        // type.
        View zone = Finger.shownText(popupRoot, "Front door");
        Finger.bringIntoSight(zone);
        Finger.tap(popupRoot, zone);
        // Gives the pop-up time to take the tap before waiting for the write.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        idleUntil(() -> hub.cloud.isapi.containsKey(key));

        String linked = hub.cloud.isapi.get(key);
        // As in the siren test, the zone pick is written as a zone linkage with zoneEvent holding
        // zone 1.
        assertTrue(linked, linked.contains("\"linkage\":\"zone\"") && linked.contains("\"zoneEvent\":[1]"));
    }

    /**
     * Reader id 2, serial R200, in sub-system 1, with its buzzer on.
     */
    private static final String DOOR_READER = "{\"List\":[{\"CardReader\":{\"id\":2,\"name\":\"Door reader\","
            + "\"related\":true,\"seq\":\"R200\",\"subSystem\":[1],\"buzzerEnabled\":true}}]}";

    /** The reader's sub-system switch turned off unlinks it on the hub, and its page hides the sub-system row. */
    @Test
    public void cardReaderSubSystemSwitchedOffIsWrittenToTheReader() throws Exception {
        hub.cloud.isapi.put(CONFIG + "cardReader", DOOR_READER);
        ExpandDeviceListActivity list = openList("Door reader");
        CardReaderSettingActivity reader = openRow(list, "Door reader", CardReaderSettingActivity.class);
        CardReaderSettingBinding binding = HubStandIn.bindingOf(reader);

        tapSwitch(binding.subSystemEnableItem);
        String key = CONFIG + "cardReader/2";
        // The test waits for both the write and the page hiding cardNoItem after the switch goes
        // off.
        idleUntil(() -> hub.cloud.isapi.containsKey(key) && !binding.cardNoItem.isShown());

        // Switching the sub-system off is written as an empty subSystem list.
        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"subSystem\":[]"));
        assertFalse(binding.cardNoItem.isShown());
        // Turning the switch off must leave the page open.
        assertFalse(reader.isFinishing());
    }

    /** A reader deleted while the hub is offline is not told deleted, and stays on its page and the hub. */
    @Test
    public void cardReaderDeletedWhileTheHubIsOfflineIsNotToldDeleted() throws Exception {
        hub.cloud.isapi.put(CONFIG + "cardReader", DOOR_READER);
        ExpandDeviceListActivity list = openList("Door reader");
        CardReaderSettingActivity reader = openRow(list, "Door reader", CardReaderSettingActivity.class);
        // With status 0 the hub counts as offline from here on. The page was opened while it was
        // online.
        hub.cloud.status = 0; // the hub drops off: the delete fails
        try {
            HubStandIn.<CardReaderSettingBinding>bindingOf(reader).deleteButton.performClick();
            ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
            // 100 rounds of 20 ms looper time and 20 ms sleep, about 2 s, give the failed delete
            // time to settle before the checks.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }

            String deleted = reader.getString(R.string.business_isah_kDeleteSucceed);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // No shown dialog may carry the delete-succeeded text. Any other dialog, such as
                // an error, is allowed.
                assertFalse(shown.isShowing() && Finger.shownText(shown.getWindow().getDecorView(), deleted) != null);
            }
            assertFalse(reader.isFinishing());
            // The hub's device model still holds reader 2.
            assertNotNull(hub.device.getCardReader(2));
        } finally {
            // The status is restored in finally, so the hub reads online again whether or not an
            // assertion failed.
            hub.cloud.status = 1;
        }
    }

    /** A siren the hub reports no state for opens its page, which reads it not related. */
    @Test
    public void sirenWithoutAStateOpensItsPageReadingNotRelated() throws Exception {
        // Unlike sirenLinkedToAZoneAndGivenATimeFromItsPageReachesTheSiren, no siren status is put
        // here.
        hub.cloud.isapi.put(CONFIG + "wirelessSiren", "{\"List\":[{\"Siren\":{\"id\":1,\"name\":\"Yard siren\","
                + "\"seq\":\"S100\",\"related\":true,\"sirenAttrib\":\"wireless\",\"linkage\":\"alarm\",\"subSystem\":[1]}}]}");
        ExpandDeviceListActivity list = openList("Yard siren");
        SirenDetailActivity siren = openRow(list, "Yard siren", SirenDetailActivity.class);
        ShadowLooper.idleMainLooper();

        assertNotNull(Finger.shownText(siren.getWindow().getDecorView(), siren.getString(R.string.business_isah_kNotRelated)));
    }

    /** Sub-systems confirmed for the output while the hub is offline: the page tells the failure. */
    @Test
    public void outputSubSystemsConfirmedWhileTheHubIsOfflineAreToldFailed() throws Exception {
        OutputDetailActivity output = openAlarmOutput();
        View page = output.getWindow().getDecorView();
        Finger.tap(page, Finger.shownText(page, output.getString(R.string.business_isah_kSubSystem)));
        // The pop-up is opened before the hub goes offline, so only the confirmed write meets the
        // failure.
        View popupRoot = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        hub.cloud.status = 0; // the hub drops off: the write fails
        try {
            Finger.tap(popupRoot, Finger.shownText(popupRoot, output.getString(R.string.business_isah_kConfirm)));
            // Success is an ErrorSweetToast becoming the latest dialog. Waiting on that class
            // keeps any earlier dialog from counting.
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof hik.pm.widget.sweettoast.preset.ErrorSweetToast);

            assertTrue(ShadowDialog.getLatestDialog() instanceof hik.pm.widget.sweettoast.preset.ErrorSweetToast);
        } finally {
            hub.cloud.status = 1;
        }
    }
}
