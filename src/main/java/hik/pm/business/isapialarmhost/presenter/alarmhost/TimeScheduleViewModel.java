/*
 * Holds one time schedule and passes it across Android components as a Parcelable. It keeps an id,
 * enabled flag, name, week days, holidays, and start and end times. Fields are written and read in
 * one fixed order, and the two Integer lists are rebuilt as new ArrayLists on read.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TimeScheduleViewModel implements Parcelable {

    private int id;
    /**
     * Lists default to empty and strings to "", so a newly built model has no null fields.
     */
    private ArrayList<Integer> weekDays = new ArrayList<>();
    private boolean enabled;
    private String name = "";
    private ArrayList<Integer> holidays = new ArrayList<>();
    private String startTime = "";
    private String endTime = "";

    public TimeScheduleViewModel() {
    }

    protected TimeScheduleViewModel(Parcel in) {
        id = in.readInt();
        weekDays = new ArrayList<>();
        // readList fills the list it is given, so a fresh list is created first; Integer's class
        // loader is passed so the boxed values can be unmarshalled.
        in.readList(weekDays, Integer.class.getClassLoader());
        enabled = in.readByte() != 0;
        // A null written by writeString reads back as null, so the "" defaults do not survive a
        // null round trip.
        name = in.readString();
        holidays = new ArrayList<>();
        in.readList(holidays, Integer.class.getClassLoader());
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Paired with readList in the parcel constructor; the list must hold only values a Parcel
        // can write, here Integer.
        dest.writeList(weekDays);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(name);
        dest.writeList(holidays);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeScheduleViewModel> CREATOR = new Creator<TimeScheduleViewModel>() {
        @Override
        public TimeScheduleViewModel createFromParcel(Parcel in) {
            return new TimeScheduleViewModel(in);
        }

        @Override
        public TimeScheduleViewModel[] newArray(int size) {
            return new TimeScheduleViewModel[size];
        }
    };
}
