/*
 * Carries one phone reporting entry (an id, an enable flag, a number and four string settings)
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order and with the same types, because a Parcel is read by position.
 * CREATOR calls that constructor to rebuild instances and sizes arrays for them.
 */
package hik.pm.service.coredata.alarmhost.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneParam implements Parcelable {

    private int mId;
    private boolean mEnable;
    private String mPhoneNum;
    private String mInterval;
    private String mCustomInterval;
    private String mZoneReport;
    private String mNonZoneReport;

    public static final Creator<PhoneParam> CREATOR = new Creator<PhoneParam>() {
        @Override
        public PhoneParam createFromParcel(Parcel source) {
            return new PhoneParam(source);
        }

        @Override
        public PhoneParam[] newArray(int size) {
            return new PhoneParam[size];
        }
    };

    public PhoneParam() {
    }

    protected PhoneParam(Parcel in) {
        mId = in.readInt();
        // The boolean is read back from one byte, and any non-zero value counts as true;
        // writeToParcel writes 1 or 0.
        mEnable = in.readByte() != 0;
        mPhoneNum = in.readString();
        mInterval = in.readString();
        mCustomInterval = in.readString();
        mZoneReport = in.readString();
        mNonZoneReport = in.readString();
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    public String getInterval() {
        return mInterval;
    }

    public void setInterval(String interval) {
        mInterval = interval;
    }

    public String getCustomInterval() {
        return mCustomInterval;
    }

    public void setCustomInterval(String customInterval) {
        mCustomInterval = customInterval;
    }

    public String getZoneReport() {
        return mZoneReport;
    }

    public void setZoneReport(String zoneReport) {
        mZoneReport = zoneReport;
    }

    public String getNonZoneReport() {
        return mNonZoneReport;
    }

    public void setNonZoneReport(String nonZoneReport) {
        mNonZoneReport = nonZoneReport;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints, a byte and strings are written, and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, enable byte, phone number, interval, custom interval, zone
        // report, then non-zone report. A new field must be added at the same position in the
        // Parcel constructor.
        dest.writeInt(mId);
        dest.writeByte((byte) (mEnable ? 1 : 0));
        dest.writeString(mPhoneNum);
        dest.writeString(mInterval);
        dest.writeString(mCustomInterval);
        dest.writeString(mZoneReport);
        dest.writeString(mNonZoneReport);
    }

}
