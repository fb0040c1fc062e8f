/*
 * A bean of eight separate int date parts with no validation: months, days and hours are stored as
 * given, and no code here checks that the stop comes after the start.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * A user's validity period on a lock: start and stop date with hour. Empty while no start year is
 * set.
 */
public class TimeSegment {
    /**
     * Every part starts at 0, so a new instance counts as empty by isEmpty.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int stopYear;
    private int stopMonth;
    private int stopDay;
    private int stopHour;

    /**
     * Only startYear decides this. A segment with start year 0 is empty even if every other part
     * is set, while startYear 2024 with every other part 0 counts as not empty.
     */
    public boolean isEmpty() {
        return startYear == 0;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStopYear() {
        return stopYear;
    }

    public void setStopYear(int stopYear) {
        this.stopYear = stopYear;
    }

    public int getStopMonth() {
        return stopMonth;
    }

    public void setStopMonth(int stopMonth) {
        this.stopMonth = stopMonth;
    }

    public int getStopDay() {
        return stopDay;
    }

    public void setStopDay(int stopDay) {
        this.stopDay = stopDay;
    }

    public int getStopHour() {
        return stopHour;
    }

    public void setStopHour(int stopHour) {
        this.stopHour = stopHour;
    }
}
