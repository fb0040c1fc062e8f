package hik.pm.widget.calendar.vertical.data;

import java.util.Calendar;

/**
 * A month laid out in week rows of seven days, Sunday first; cells before the first and after the
 * last day hold day 0. month is 1-based (1 to 12).
 */
public class Month {

    public final int month;
    public final int year;
    public final Week[] weeks;

    public static class Week {
        public final Day[] days = new Day[7];
    }

    public Month(int month, int year) {
        this.month = month;
        this.year = year;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        weeks = new Week[(offset + length + 6) / 7];
        for (int cell = 0; cell < weeks.length * 7; cell++) {
            if (cell % 7 == 0) {
                weeks[cell / 7] = new Week();
            }
            int day = cell - offset + 1;
            weeks[cell / 7].days[cell % 7] = new Day(day >= 1 && day <= length ? day : 0);
        }
    }
}
