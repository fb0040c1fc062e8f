/*
 * Parcelable holder for a phone parameter's id, enable flag, number, interval, custom interval and
 * zone and non-zone reports, so it can pass between Android components. writeToParcel and the
 * Parcel constructor handle the fields in the same order, because a Parcel is read back in
 * sequence.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneParamViewModel implements Parcelable {

    private int id;
    private boolean enable;
    private String phoneNum;
    private String interval;
    private String customInterval;
    private String zoneReport;
    private String nonZoneReport;

    public PhoneParamViewModel() {

    }

    protected PhoneParamViewModel(Parcel in) {
        id = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        enable = in.readByte() != 0;
        phoneNum = in.readString();
        interval = in.readString();
        customInterval = in.readString();
        zoneReport = in.readString();
        nonZoneReport = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(phoneNum);
        dest.writeString(interval);
        dest.writeString(customInterval);
        dest.writeString(zoneReport);
        dest.writeString(nonZoneReport);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<PhoneParamViewModel> CREATOR = new Creator<PhoneParamViewModel>() {
        @Override
        public PhoneParamViewModel createFromParcel(Parcel in) {
            return new PhoneParamViewModel(in);
        }

        @Override
        public PhoneParamViewModel[] newArray(int size) {
            return new PhoneParamViewModel[size];
        }
    };
}
