/*
 * Carries one phone entry as a Parcelable: index, enabled flag, name, number, remark, ring, call
 * and SMS switches, email and address. The parcel constructor is private, so instances are rebuilt
 * from a Parcel only through CREATOR.createFromParcel. Both sides keep one fixed field order.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

public class WhitePhoneViewModel implements Parcelable {

    private int index;
    private boolean enabled;

    private String name;
    private String phoneNumber;
    private String remark;
    private boolean ringEnabled;
    private boolean callEnabled;
    private boolean smsEnabled;
    private String email;
    private String address;

    public WhitePhoneViewModel() {
    }

    /**
     * Reads in the order writeToParcel writes: an int, a byte, three strings, three bytes, then
     * two strings. Reordering either side shifts every later field.
     */
    private WhitePhoneViewModel(Parcel in) {
        index = in.readInt();
        enabled = in.readByte() != 0;
        name = in.readString();
        phoneNumber = in.readString();
        remark = in.readString();
        // Each switch is one byte, and a nonzero byte reads as true; for example, writing
        // ringEnabled true stores 1, which reads back as true.
        ringEnabled = in.readByte() != 0;
        callEnabled = in.readByte() != 0;
        smsEnabled = in.readByte() != 0;
        email = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(remark);
        dest.writeByte((byte) (ringEnabled ? 1 : 0));
        dest.writeByte((byte) (callEnabled ? 1 : 0));
        dest.writeByte((byte) (smsEnabled ? 1 : 0));
        dest.writeString(email);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR; Android looks it up to unmarshal
     * instances.
     */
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
