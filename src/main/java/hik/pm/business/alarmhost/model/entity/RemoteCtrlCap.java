/*
 * Carries a device's remote control capability as four ints and implements Android Parcelable so
 * it can be passed between components. writeToParcel and the Parcel constructor must use the same
 * order (maxCount, supportType, mask, flag); reordering one without the other would swap values on
 * read.
 */
package hik.pm.business.alarmhost.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteCtrlCap implements Parcelable {
    /** 总属性数 */
    private int maxCount;

    /** 设备支持的遥控器类型 */
    private int supportType;

    /** 开启的bit位 mask */
    private int mask;

    /** 授权标志 */
    private int flag;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(maxCount);
        parcel.writeInt(supportType);
        parcel.writeInt(mask);
        parcel.writeInt(flag);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<RemoteCtrlCap> CREATOR = new Creator<RemoteCtrlCap>() {
        @Override
        public RemoteCtrlCap createFromParcel(Parcel source) {
            return new RemoteCtrlCap(source);
        }

        @Override
        public RemoteCtrlCap[] newArray(int size) {
            return new RemoteCtrlCap[size];
        }
    };

    protected RemoteCtrlCap(Parcel source){
        this.maxCount = source.readInt();
        this.supportType = source.readInt();
        this.mask = source.readInt();
        this.flag = source.readInt();
    }

    public RemoteCtrlCap(){

    }
}
