/*
 * Carries one camera's display fields and image key from the channel list back to the activity's
 * caller as a Parcelable result extra.
 */
package hik.pm.business.augustus.video.channellist.handler;

import android.os.Parcel;
import android.os.Parcelable;

public class UICameraInfo implements Parcelable {

    public String subtitle;
    public String deviceId;
    public String name;
    public int channelNo;

    public UICameraInfo() {
    }

    public static final Creator<UICameraInfo> CREATOR = new ParceableCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the private constructor's read order: subtitle, deviceId, name,
        // channelNo. Changing one side alone shifts every field.
        parcel.writeString(subtitle);
        parcel.writeString(deviceId);
        parcel.writeString(name);
        parcel.writeInt(channelNo);
    }

    private UICameraInfo(Parcel parcel) {
        subtitle = parcel.readString();
        deviceId = parcel.readString();
        name = parcel.readString();
        channelNo = parcel.readInt();
    }

    /**
     * Raw Creator whose methods delegate to typed helpers that build an instance from a parcel or
     * an empty array of the given size.
     */
    private static class ParceableCreator implements Creator {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createInfoArray(i);
        }

        public UICameraInfo createInfo(Parcel parcel) {
            return new UICameraInfo(parcel);
        }

        public UICameraInfo[] createInfoArray(int size) {
            return new UICameraInfo[size];
        }
    }
}
