/*
 * Tests the week picker, month picker, password box and title bar by clicking their child views
 * directly and recording the listener callbacks. Only the month picker is attached and laid out
 * first, through show, because its month views are looked up in the laid-out tree with find.
 */
package hik.pm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import hik.pm.widget.calendar.month_picker.MonthPicker;
import hik.pm.widget.calendar.month_picker.MonthView;
import hik.pm.widget.modify.dialog.PasswordView;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.weekpicker.WeekPicker;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PickerTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Depth-first search that lists root first and then each child subtree in order; it returns an
     * empty list when nothing matches.
     */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private void show(View view) {
        // Fixed 720 by 1280 params give the view a real size for layout.
        activity.setContentView(view, new ViewGroup.LayoutParams(720, 1280));
        // Runs pending main-looper work so layout and posted tasks finish before the tree is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weekPickerReportsTheTappedDays() {
        WeekPicker picker = new WeekPicker(activity);
        final int[] changes = {0};
        picker.setOnWeekSelectStateChangedListener(() -> changes[0]++);
        picker.findViewById(R.id.sunday).performClick();
        picker.findViewById(R.id.monday).performClick();
        // Tapping Sunday and then Monday gives a selection that prints as [1, 7], with one change
        // callback per tap.
        assertEquals("[1, 7]", picker.getSelectedWeek().toString());
        assertEquals(2, changes[0]);
    }

    @Test
    public void monthPickerReportsTheTappedMonth() {
        MonthPicker picker = new MonthPicker(activity);
        final List<Calendar> checked = new ArrayList<>();
        picker.setOnMonthCheckedListener(new MonthPicker.OnMonthCheckedListener() {
            @Override
            public void onMonthChecked(Calendar day) {
                checked.add(day);
            }

            @Override
            public void onMonthUnchecked(Calendar day) {
            }
        });
        show(picker);
        MonthView january = null;
        for (MonthView month : find(picker, MonthView.class)) {
            // Keeps the last month view whose calendar is January; if none exists, the click below
            // throws.
            if (month.getCalendar().get(Calendar.MONTH) == Calendar.JANUARY) {
                january = month;
            }
        }
        january.performClick();
        assertEquals(Calendar.JANUARY, checked.get(0).get(Calendar.MONTH));
    }

    @Test
    public void passwordBoxReportsCompleteOnlyWithAllDigits() {
        PasswordView box = new PasswordView(activity);
        final List<String> events = new ArrayList<>();
        box.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onIncomplete(String text) {
                events.add("incomplete " + text);
            }

            @Override
            public void onTextChanged(String changeText) {
            }

            @Override
            public void onPasswordInput(String text, boolean isComplete) {
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        // Five digits trigger one incomplete callback carrying the text so far.
        box.setText("12345");
        // The sixth digit completes the box, which fires complete and does not fire incomplete.
        box.append("6");
        assertEquals("[incomplete 12345, complete]", events.toString());
        assertEquals("123456", box.getPassword());
    }

    @Test
    public void titleBarShowsItsTitleAndReportsBack() {
        TitleBar bar = new TitleBar(activity);
        final boolean[] back = {false};
        // setTitle returns the bar, so the back listener can be chained onto it.
        bar.setTitle("Settings").setLeftClickListener(v -> back[0] = true);
        assertEquals("Settings", ((TextView) bar.findViewById(R.id.tb_title_bar_title_tv)).getText().toString());
        bar.findViewById(R.id.tb_title_bar_left).performClick();
        assertTrue(back[0]);
    }
}
