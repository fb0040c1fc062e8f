/*
 * Plain holder of six int date and time fields that are each read and written on their own;
 * nothing checks ranges or ties the fields to one another, so an impossible date such as day 31 of
 * month 2 is kept as given.
 */
package hik.pm.service.corerequest.smartlock.param;

/**
 * A wall-clock time to write to the box (month 1..12).
 */
public class TimeCfgParam {
    private int year;
    /**
     * Kept exactly as set: nothing here converts it or rejects values outside 1..12, and a month
     * never set reads 0.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
