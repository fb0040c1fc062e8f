/*
 * Holds a device serial number, a password, a selection flag and an extra field, and moves them
 * through an Android Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so adding a field means changing both methods together.
 */
package hik.pm.service.network.config.presentation.sadp;

import android.os.Parcel;
import android.os.Parcelable;

public class SADPDeviceViewModel implements Parcelable {

    private String serialNo = "";
    private String password = "";

    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false. On reading, any nonzero
     * byte comes back as true.
     */
    private boolean selected;

    //拓展字段
    private String extra;

    public SADPDeviceViewModel() {

    }

    protected SADPDeviceViewModel(Parcel in) {
        this.serialNo = in.readString();
        this.password = in.readString();
        this.selected = in.readByte() != 0;
        this.extra = in.readString();
    }

    /**
     * Parcelable requires this so Android can rebuild single instances and arrays from a parcel.
     */
    public static final Creator<SADPDeviceViewModel> CREATOR = new Creator<SADPDeviceViewModel>() {
        @Override
        public SADPDeviceViewModel createFromParcel(Parcel in) {
            return new SADPDeviceViewModel(in);
        }

        @Override
        public SADPDeviceViewModel[] newArray(int size) {
            return new SADPDeviceViewModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.serialNo);
        parcel.writeString(this.password);
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeString(this.extra);
    }

    @Override
    public String toString() {
        // Prints only the serial number and the password. The selected and extra fields are left
        // out.
        return "SADPDeviceViewModel{" +
                "mSerialNo='" + serialNo + '\'' +
                ", mPassWord='" + password + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
