package hik.pm.business.smartlock.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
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

import java.time.Duration;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hik.pm.business.smartlock.NetBoxLock;
import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.widget.Finger;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.pm.widget.sweettoast.SweetToast;

/**
 * A net-box lock's visitor passcodes as its page opens them: the list shows the passcodes the
 * lock holds; a passcode generated from the list's add button reaches the lock, is shown to be
 * shared, and is listed on the way back; a visitor renamed on the form goes to the lock by the new
 * name; a passcode goes to the lock with one use, or with the unlimited uses picked on the form; an
 * end time picked on the date picker before now is warned about; the date picker keeps to the
 * lock's passcode range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitorPasscodePagesTest {
    private static final String BOX = "Q00000061";
    private static final String LOCK = "L00000061";
    private static final String PASSCODES = "/ISAPI/SmartLock/4/TemporaryPasswordList";
    private NetBoxLock fixture;

    @Before
    public void setUp() throws Exception {
        fixture = NetBoxLock.open(BOX, LOCK, 4);
        StandInDevice.get().put(PASSCODES, "<TemporaryPasswordList>"
                + "<TemporaryPassword><passwordID>1</passwordID><visitorName>Plumber</visitorName>"
                + "<startTime>2030-01-01 08:00</startTime><endTime>2030-01-01 18:00</endTime>"
                + "<visitorValid>true</visitorValid></TemporaryPassword></TemporaryPasswordList>");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void visitorListShowsThePasscodesTheLockHolds() throws Exception {
        ActivityController<VisitorNameListActivity> list = openVisitorList();

        assertEquals("Plumber", visitorName(list.get(), 0));
    }

    @Test
    public void listShowsAnAddIconThatOpensThePasscodeForm() throws Exception {
        VisitorNameListActivity list = openVisitorList().get();
        ImageView add = list.findViewById(hik.pm.widget.R.id.tb_title_bar_right_iv);

        assertTrue(add.getDrawable().getIntrinsicWidth() > 0);
        Finger.tap(list.getWindow().getDecorView(), add);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingTemporaryPasscodeActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void passcodeGeneratedFromTheListReachesTheLockAndIsSharedAndListed() throws Exception {
        ActivityController<VisitorNameListActivity> list = openVisitorList();
        SettingTemporaryPasscodeActivity form = openForm(list.get());

        form.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Matcher sent = Pattern.compile("<password>(\\d{6})</password>")
                .matcher(String.valueOf(StandInDevice.get().body("/ISAPI/SmartLock/4/TemporaryPassword")));
        assertTrue(sent.find());
        GenerateTemporaryPasscodeActivity shown = Robolectric
                .buildActivity(GenerateTemporaryPasscodeActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        shown.findViewById(R.id.iv_share_passcode).performClick();
        Intent share = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("67#" + sent.group(1) + "#"));

        // back from the passcode, the list page the lock opened is brought up again and reloads
        shown.findViewById(hik.pm.widget.R.id.tb_title_bar_left).performClick();
        list.newIntent(shadowOf(shown).getNextStartedActivity());
        String visitor = form.getString(R.string.business_sl_kVisitor);
        idleUntil(() -> count(list.get()) == 2);
        assertEquals(visitor, visitorName(list.get(), 1));
    }

    @Test
    public void visitorRenamedOnTheFormGoesToTheLockByTheNewName() throws Exception {
        SettingTemporaryPasscodeActivity form = openForm(openVisitorList().get());

        form.findViewById(R.id.vistiorname_tv).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        ShadowActivity.IntentForResult toName = shadowOf(form).getNextStartedActivityForResult();
        ModifyVisitorNameActivity namePage = Robolectric.buildActivity(ModifyVisitorNameActivity.class, toName.intent)
                .setup().get();
        ((TextView) namePage.findViewById(R.id.visitor_name)).setText("Cleaner");
        namePage.findViewById(R.id.complete_btn).performClick();
        assertTrue(namePage.isFinishing());
        shadowOf(form).receiveResult(toName.intent, shadowOf(namePage).getResultCode(), shadowOf(namePage).getResultIntent());
        form.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> StandInDevice.get().body("/ISAPI/SmartLock/4/TemporaryPassword") != null);

        String sent = StandInDevice.get().body("/ISAPI/SmartLock/4/TemporaryPassword");
        assertTrue(String.valueOf(sent), sent != null && sent.contains("<visitorName>Cleaner</visitorName>"));
    }

    @Test
    public void passcodeGoesToTheLockWithOneUseOrWithTheUnlimitedUsesPicked() throws Exception {
        ActivityController<VisitorNameListActivity> list = openVisitorList();
        String sentTo = "/ISAPI/SmartLock/4/TemporaryPassword";
        openForm(list.get()).findViewById(R.id.save_btn).performClick();
        idleUntil(() -> StandInDevice.get().body(sentTo) != null);
        assertTrue(StandInDevice.get().body(sentTo), StandInDevice.get().body(sentTo).contains("<swipeTime>1</swipeTime>"));
        StandInDevice.get().remove(sentTo);

        // the uses wheel turned back a step from one, to its last choice, confirmed
        SettingTemporaryPasscodeActivity form = openForm(list.get());
        form.findViewById(R.id.times_tv).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker uses = popup.findViewById(R.id.times_picker);
        uses.measure(0, 0);
        uses.layout(0, 0, 600, 600);
        uses.scrollBy(0, 200);
        popup.findViewById(R.id.confirm).performClick();
        form.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> StandInDevice.get().body(sentTo) != null);

        assertTrue(StandInDevice.get().body(sentTo), StandInDevice.get().body(sentTo).contains("<swipeTime>0xffffffff</swipeTime>"));
    }

    /** The uses wheel turned on a picker closed without Confirm: opened again and confirmed unturned, the passcode keeps its one use. */
    @Test
    public void usesTurnedOnAClosedPickerAreNotTakenWhenItIsConfirmedAgain() throws Exception {
        String sentTo = "/ISAPI/SmartLock/4/TemporaryPassword";
        SettingTemporaryPasscodeActivity form = openForm(openVisitorList().get());
        View times = form.findViewById(R.id.times_tv).findViewById(hik.pm.widget.R.id.table_item_content);
        times.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker uses = picker.getContentView().findViewById(R.id.times_picker);
        uses.measure(0, 0);
        uses.layout(0, 0, 600, 600);
        uses.scrollBy(0, 200);
        picker.dismiss(); // closed by a tap outside, not by Cancel
        times.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        form.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> StandInDevice.get().body(sentTo) != null);

        assertTrue(StandInDevice.get().body(sentTo), StandInDevice.get().body(sentTo).contains("<swipeTime>1</swipeTime>"));
    }

    /**
     * "Valid until" picked on the form's date picker by a finger: the year wheel dragged back a
     * year and Confirm tapped set an end time before now, which a warning toast names and which
     * goes away by itself, with the toasts' timeouts off as the app's start-up sets them.
     */
    @Test
    public void endTimePickedAYearBackIsWarnedAboutInAToastThatGoesByItself() throws Exception {
        SweetToast.setTimeoutDisabled(true); // as the app's start-up sets its toasts
        try {
            SettingTemporaryPasscodeActivity form = openForm(openVisitorList().get());
            TextView until = form.findViewById(R.id.endtime_tv).findViewById(hik.pm.widget.R.id.table_item_sub_text);
            Finger.tap(form.getWindow().getDecorView(), until);
            Dialog picker = ShadowDialog.getLatestDialog();
            View window = picker.getWindow().getDecorView();
            Rect year = new Rect();
            assertTrue("the year wheel is not shown", picker.findViewById(R.id.year_pv).getGlobalVisibleRect(year) && year.height() > 0);
            long down = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, year.centerX(), year.centerY(), 0));
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, year.centerX(), year.centerY() + year.height() / 4f, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, year.centerX(), year.centerY() + year.height() / 4f, 0));
            long settled = System.currentTimeMillis() + 1000; // the wheel settles on its 10 ms timer
            idleUntil(() -> System.currentTimeMillis() > settled);
            Finger.tap(window, picker.findViewById(R.id.tv_select));

            assertTrue(until.getText().toString(), until.getText().toString().startsWith((Calendar.getInstance().get(Calendar.YEAR) - 1) + "-"));
            Dialog warning = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView title = shown.findViewById(hik.pm.widget.R.id.st_title);
                warning = title != null && form.getString(R.string.business_sl_kEndTimeLaterCurrentTime).contentEquals(title.getText()) ? shown : warning;
            }
            assertTrue(warning != null && warning.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(warning.isShowing());
        } finally {
            SweetToast.setTimeoutDisabled(false);
        }
    }

    /** "Valid until" dragged a year on by a finger: the passcode shown after saving names both years of its period. */
    @Test
    public void passcodeValidIntoNextYearIsShownWithBothYears() throws Exception {
        SettingTemporaryPasscodeActivity form = openForm(openVisitorList().get());
        TextView until = form.findViewById(R.id.endtime_tv).findViewById(hik.pm.widget.R.id.table_item_sub_text);
        Finger.tap(form.getWindow().getDecorView(), until);
        Dialog picker = ShadowDialog.getLatestDialog();
        View window = picker.getWindow().getDecorView();
        Rect year = new Rect();
        assertTrue("the year wheel is not shown", picker.findViewById(R.id.year_pv).getGlobalVisibleRect(year) && year.height() > 0);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, year.centerX(), year.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, year.centerX(), year.centerY() - year.height() / 4f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, year.centerX(), year.centerY() - year.height() / 4f, 0));
        long settled = System.currentTimeMillis() + 1000; // the wheel settles on its 10 ms timer
        idleUntil(() -> System.currentTimeMillis() > settled);
        Finger.tap(window, picker.findViewById(R.id.tv_select));
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(until.getText().toString(), until.getText().toString().startsWith((thisYear + 1) + "-"));

        form.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        GenerateTemporaryPasscodeActivity shown = Robolectric
                .buildActivity(GenerateTemporaryPasscodeActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        String remind = ((TextView) shown.findViewById(R.id.tv_remind)).getText().toString();
        assertTrue(remind, remind.contains(thisYear + "/") && remind.contains((thisYear + 1) + "/"));
    }

    /**
     * The lock lets passcodes run from April 1st of last year to 00:30 on next year's last day.
     * "Valid until" wheeled to that last day offers its hours and minutes up to 00:30 only; and
     * from it, the year wheeled round to last year lands on April 1st, not on May 1st.
     */
    @Test
    public void untilPickedOnTheLockRangeEndsKeepsToItsHoursAndMonths() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        NetBoxLock.putBleAbilities(4);
        StandInDevice.get().put("/ISAPI/SmartLock/4/TemporaryPassword/capabilities", "<TemporaryPasswordCap><startTime min=\""
                + (year - 1) + "-04-01 00:00\"/><endTime max=\"" + (year + 1) + "-12-31 00:30\"/></TemporaryPasswordCap>");
        SmartLockDetailActivity lockPage = fixture.openLockPage();
        NetBoxLock.awaitBleSwitch(lockPage); // the lock's abilities, its passcode range among them, are read
        SettingTemporaryPasscodeActivity form = openForm(openVisitorList(lockPage).get());
        TextView until = form.findViewById(R.id.endtime_tv).findViewById(hik.pm.widget.R.id.table_item_sub_text);

        Finger.tap(form.getWindow().getDecorView(), until);
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker, R.id.year_pv, 1); // next year: January
        turn(picker, R.id.month_pv, -1); // round to December
        turn(picker, R.id.day_pv, -1); // round to the 31st, the range's last day
        turn(picker, R.id.minute_pv, -1); // round to the last minute offered
        Finger.tap(picker.getWindow().getDecorView(), picker.findViewById(R.id.tv_select));
        assertEquals((year + 1) + "-12-31 00:30", until.getText().toString());

        Finger.tap(form.getWindow().getDecorView(), until);
        picker = ShadowDialog.getLatestDialog();
        turn(picker, R.id.year_pv, 1); // round to last year, whose months start at April
        Finger.tap(picker.getWindow().getDecorView(), picker.findViewById(R.id.tv_select));
        assertEquals((year - 1) + "-04-01 00:00", until.getText().toString());
    }

    /** A finger drags a wheel of the date picker a row on (rows 1, upwards) or back (-1), then lets it settle. */
    private static void turn(Dialog picker, int wheel, int rows) throws Exception {
        View window = picker.getWindow().getDecorView();
        Rect shown = new Rect();
        assertTrue("the wheel is not shown", picker.findViewById(wheel).getGlobalVisibleRect(shown) && shown.height() > 0);
        float to = shown.centerY() - rows * shown.height() / 4f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, shown.centerX(), to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, shown.centerX(), to, 0));
        long settled = System.currentTimeMillis() + 1000; // the wheel settles on its 10 ms timer
        idleUntil(() -> System.currentTimeMillis() > settled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the columns below follow
    }

    private ActivityController<VisitorNameListActivity> openVisitorList() throws Exception {
        return openVisitorList(fixture.openLockPage());
    }

    private ActivityController<VisitorNameListActivity> openVisitorList(SmartLockDetailActivity lockPage) throws Exception {
        lockPage.findViewById(R.id.business_sl_page_visitor).performClick();
        ActivityController<VisitorNameListActivity> list = Robolectric
                .buildActivity(VisitorNameListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup();
        idleUntil(() -> count(list.get()) == 1);
        return list;
    }

    /** The add button of the list opens the passcode form. */
    private static SettingTemporaryPasscodeActivity openForm(Activity list) {
        list.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        Intent toForm = shadowOf(list).getNextStartedActivity();
        assertNotNull(toForm);
        return Robolectric.buildActivity(SettingTemporaryPasscodeActivity.class, toForm).setup().get();
    }

    private static ListAdapter rows(Activity list) {
        ListView view = ((PullToRefreshPinnedSectionListView) list.findViewById(R.id.visitor_list)).getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int count(Activity list) {
        ListAdapter adapter = rows(list);
        return adapter == null ? 0 : adapter.getCount();
    }

    private static String visitorName(Activity list, int row) {
        ListView view = ((PullToRefreshPinnedSectionListView) list.findViewById(R.id.visitor_list)).getRefreshableView();
        return ((TextView) rows(list).getView(row, null, view).findViewById(R.id.tv_visitor_name)).getText().toString();
    }

}
