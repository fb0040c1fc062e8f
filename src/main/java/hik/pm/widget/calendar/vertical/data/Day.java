package hik.pm.widget.calendar.vertical.data;

/**
 * One cell of a week row: the day of the month, or 0 for a cell outside the month.
 */
public class Day {

    public final int day;

    public Day(int day) {
        this.day = day;
    }
}
