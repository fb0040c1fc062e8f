/*
 * Parcelable carrier for a white-list phone entry: id, enable flag, number, interval and custom
 * interval, zone and non-zone reports, and the arm, disarm and clear-alarm rights. The Parcel
 * constructor is private and is reached only through CREATOR.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

public class WhitePhoneViewModel implements Parcelable {

    private int id;
    private boolean enable;
    private String phoneNum;
    private String interval;
    private String zoneReport;

    private boolean armRight;
    private boolean disarmRight;
    private boolean clearAlarmRight;
    private String nonZoneReport;
    private String customInterval;

    public WhitePhoneViewModel(){

    }

    /**
     * Fields are read in the order writeToParcel writes them, and customInterval comes last in
     * both. A new field has to be added at the same position in both methods, or every later read
     * shifts.
     */
    private WhitePhoneViewModel(Parcel in) {
        id = in.readInt();
        enable = in.readByte() != 0;
        phoneNum = in.readString();
        interval = in.readString();
        zoneReport = in.readString();
        // Each right is stored as one byte and reads back as true when that byte is non-zero.
        armRight = in.readByte() != 0;
        disarmRight = in.readByte() != 0;
        clearAlarmRight = in.readByte() != 0;
        nonZoneReport = in.readString();
        customInterval = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(phoneNum);
        dest.writeString(interval);
        dest.writeString(zoneReport);
        dest.writeByte((byte) (armRight ? 1 : 0));
        dest.writeByte((byte) (disarmRight ? 1 : 0));
        dest.writeByte((byte) (clearAlarmRight ? 1 : 0));
        dest.writeString(nonZoneReport);
        dest.writeString(customInterval);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WhitePhoneViewModel> CREATOR = new Creator<WhitePhoneViewModel>() {
        @Override
        public WhitePhoneViewModel createFromParcel(Parcel in) {
            return new WhitePhoneViewModel(in);
        }

        @Override
        public WhitePhoneViewModel[] newArray(int size) {
            return new WhitePhoneViewModel[size];
        }
    };
}
