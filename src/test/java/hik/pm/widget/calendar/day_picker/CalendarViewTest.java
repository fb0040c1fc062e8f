/*
 * Robolectric test that lays a CalendarView out at 720×1280 px in an activity, scrolls it to
 * today's month and taps the DayView for the 1st of that month. It then checks that the
 * day-checked listener received exactly one date, and that the date is the 1st.
 */
package hik.pm.widget.calendar.day_picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import hik.pm.widget.PickerTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarViewTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void calendarReportsTheTappedDay() {
        CalendarView calendar = new CalendarView(activity);
        final List<Calendar> checked = new ArrayList<>();
        calendar.setOnDayCheckedListener(new CalendarView.OnDayCheckedListener() {
            @Override
            public void onDayChecked(Calendar day) {
                checked.add(day);
            }

            @Override
            public void onDayUnchecked(Calendar day) {
            }
        });
        // A fixed size lets the calendar lay out its day cells before they are searched.
        activity.setContentView(calendar, new ViewGroup.LayoutParams(720, 1280));
        Calendar today = Calendar.getInstance();
        calendar.scrollToDate(today);
        // Runs the scroll and layout work posted to the main looper, so the DayViews exist when
        // the search starts.
        shadowOf(Looper.getMainLooper()).idle();
        for (DayView day : PickerTest.find(calendar, DayView.class)) {
            Calendar date = day.getDate();
            // Some cells have no date. The month check skips a 1st from a neighbouring month that
            // the view may also hold.
            if (date != null && date.get(Calendar.MONTH) == today.get(Calendar.MONTH) && date.get(Calendar.DAY_OF_MONTH) == 1) {
                day.performClick();
                break;
            }
        }
        // The break allows at most one tap. A size of 0 here means no cell matched.
        assertEquals(1, checked.size());
        assertEquals(1, checked.get(0).get(Calendar.DAY_OF_MONTH));
    }
}
