/*
 * A Parcelable bean, so the valid time can be put into a Bundle or Intent: the no-arg constructor
 * and the setters build it, and the Parcel constructor rebuilds it from what writeToParcel wrote.
 */
package hik.pm.service.coredata.smartlock.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When a lock user may open: weekAvail is a bit set of weekdays (bit 0 = Monday), startTime and
 * endTime are seconds of the day, startDate and endDate are epoch milliseconds; -1 means unset.
 */
public class UserValidTime implements Parcelable {
    private int weekAvail;
    private long startTime;
    private long endTime;
    private long startDate;
    private long endDate;

    public UserValidTime() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (one int, then four longs); changing one
     * order without the other shifts every later value.
     */
    protected UserValidTime(Parcel in) {
        weekAvail = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        startDate = in.readLong();
        endDate = in.readLong();
    }

    /**
     * Parcelable needs this field under exactly this name; the framework uses it to recreate
     * single instances and arrays.
     */
    public static final Creator<UserValidTime> CREATOR = new Creator<UserValidTime>() {
        @Override
        public UserValidTime createFromParcel(Parcel in) {
            return new UserValidTime(in);
        }

        @Override
        public UserValidTime[] newArray(int size) {
            return new UserValidTime[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // weekAvail goes out as an int and the other four fields as longs; the widths have to
        // match the reads in the Parcel constructor.
        dest.writeInt(weekAvail);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public int getWeekAvail() {
        return weekAvail;
    }

    public void setWeekAvail(int weekAvail) {
        this.weekAvail = weekAvail;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
