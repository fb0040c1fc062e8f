/*
 * Parcelable carrier for one time schedule's id, name, start and end times, enable flag and two
 * integer lists of zone reports. An object built with the no-argument constructor starts with
 * empty lists and empty strings rather than nulls. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TimeScheduleViewModel implements Parcelable {
    private int id;
    private ArrayList<Integer> zoneReport = new ArrayList<>();
    private boolean enable;
    private String startTime = "";
    private ArrayList<Integer> nonZoneReport = new ArrayList<>();
    private String endTime = "";
    private String name = "";

    public TimeScheduleViewModel() {

    }

    protected TimeScheduleViewModel(Parcel in) {
        id = in.readInt();
        // readList appends into the list it is given, so a fresh list is assigned first. The
        // Integer class loader lets the boxed values be restored.
        zoneReport = new ArrayList<>();
        in.readList(zoneReport, Integer.class.getClassLoader());
        enable = in.readByte() != 0;
        startTime = in.readString();
        nonZoneReport = new ArrayList<>();
        in.readList(nonZoneReport, Integer.class.getClassLoader());
        endTime = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeList stores the element count and each Integer, which readList expects at this same
        // place in the sequence.
        dest.writeList(zoneReport);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(startTime);
        dest.writeList(nonZoneReport);
        dest.writeString(endTime);
        dest.writeString(name);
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
