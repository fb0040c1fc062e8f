/*
 * Plain data holder for one whitelisted phone entry: a number, an enable flag, call interval
 * settings, arm, disarm and clear-alarm permission flags, and zone and non-zone report types. It
 * implements Android's Parcelable so it can be passed between components. writeToParcel and the
 * Parcel constructor must read and write the ten fields in the same order and with the same types.
 * Booleans travel as single bytes.
 */
package hik.pm.service.coredata.alarmhost.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 白名单电话实体
 */
public class WhitePhone implements Parcelable{
    /** 序号 */
    private int mId;
    /** 是否启用 */
    private boolean mEnable;
    /** 电话号码 */
    private String mPhoneNum;
    /** 呼叫间隔 */
    private String mInterval;
    /** 自定义间隔 */
    private String mCustomInterval;
    /** 布防权限 */
    private boolean mArmRight;
    /** 撤防权限 */
    private boolean mDisarmRight;
    /** 清除报警权限 */
    private boolean mClearAlarmRight;

    /** 防区报告类型 */
    private String mZoneReport;
    /** 非防区报告类型 */
    private String mNonZoneReport;

    /**
     * 空构造方法
     */
    public WhitePhone() {
    }

    /**
     * Rebuilds an instance from a Parcel via CREATOR. Each read must match the position and type
     * of the matching write in writeToParcel. Reordering or adding a field on only one side shifts
     * every later value.
     */
    protected WhitePhone(Parcel in) {
        mId = in.readInt();
        // Any non-zero byte decodes as true, matching the 1/0 byte that writeToParcel writes.
        mEnable = in.readByte() != 0;
        mPhoneNum = in.readString();
        mInterval = in.readString();
        mCustomInterval = in.readString();
        mArmRight = in.readByte() != 0;
        mDisarmRight = in.readByte() != 0;
        mClearAlarmRight = in.readByte() != 0;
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

    public boolean isArmRight() {
        return mArmRight;
    }

    public void setArmRight(boolean armRight) {
        mArmRight = armRight;
    }

    public boolean isDisarmRight() {
        return mDisarmRight;
    }

    public void setDisarmRight(boolean disarmRight) {
        mDisarmRight = disarmRight;
    }

    public boolean isClearAlarmRight() {
        return mClearAlarmRight;
    }

    public void setClearAlarmRight(boolean clearAlarmRight) {
        mClearAlarmRight = clearAlarmRight;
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
        // Zero means the flattened form contains no file descriptors, and every field here is a
        // primitive or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, enable, phone, interval, custom interval, arm, disarm, clear, zone
        // report, non-zone report. It is mirrored exactly by the Parcel constructor.
        dest.writeInt(mId);
        // Parcel has no boolean writer here, so true becomes 1 and false becomes 0.
        dest.writeByte((byte) (mEnable ? 1 : 0));
        dest.writeString(mPhoneNum);
        dest.writeString(mInterval);
        dest.writeString(mCustomInterval);
        dest.writeByte((byte) (mArmRight ? 1 : 0));
        dest.writeByte((byte) (mDisarmRight ? 1 : 0));
        dest.writeByte((byte) (mClearAlarmRight ? 1 : 0));
        dest.writeString(mZoneReport);
        dest.writeString(mNonZoneReport);
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field by name to unmarshal
     * WhitePhone objects.
     */
    public static final Creator<WhitePhone> CREATOR = new Creator<WhitePhone>() {
        @Override
        public WhitePhone createFromParcel(Parcel in) {
            return new WhitePhone(in);
        }

        @Override
        public WhitePhone[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the framework fills when
            // unparceling arrays.
            return new WhitePhone[size];
        }
    };
}
