/*
 * Carries one phone parameter entry between Android components as a Parcelable. It holds a ring
 * count, an enabled flag, number, contact name, email, IP address and remark. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, because a Parcel
 * has no field names.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneParamViewModel implements Parcelable {
    /**
     * 振铃次数
     */
    private int ringCount;

    private boolean enabled;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 通信录姓名
     */
    private String phoneName;

    /**
     * 邮箱
     */
    private String email;
    /**
     * These two fields have no accessors here and are set only by the parcel constructor.
     */
    private String ipAddress;
    private String remark;

    public PhoneParamViewModel() {
    }

    protected PhoneParamViewModel(Parcel in) {
        ringCount = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        enabled = in.readByte() != 0;
        phoneNumber = in.readString();
        phoneName = in.readString();
        email = in.readString();
        ipAddress = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ringCount);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(phoneNumber);
        dest.writeString(phoneName);
        dest.writeString(email);
        dest.writeString(ipAddress);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; newArray returns an array
     * of nulls of the requested size.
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
