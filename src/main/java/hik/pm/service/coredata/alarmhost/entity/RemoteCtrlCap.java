/*
 * Holds the limits a wireless remote control accepts (an id range and a name length range) plus
 * two feature flags, and carries them between Android components as a Parcel. writeToParcel and
 * the Parcel constructor must handle the six values in the same order, because a Parcel carries no
 * field names.
 */
package hik.pm.service.coredata.alarmhost.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 无线遥控器能力集
 */

public class RemoteCtrlCap implements Parcelable {

    /**
     * id范围最小值
     */
    private int idMin;
    /**
     * id范围最大值
     */
    private int idMax;
    /**
     * 名称最小长度
     */
    private int nameMinLen;
    /**
     * 名称最大长度
     */
    private int nameMaxLen;
    /**
     * 是否支持异步添加
     */
    private boolean isAddAsync;
    /**
     * 是否与子系统相关联
     */
    private boolean isRelateSubSystem;

    public RemoteCtrlCap() {
    }

    /**
     * Reads back the six ints in exactly the order writeToParcel wrote them. Adding or reordering
     * a field on only one side shifts every later value. Any nonzero int becomes true, so the 1/0
     * encoding round-trips.
     */
    protected RemoteCtrlCap(Parcel in) {
        idMin = in.readInt();
        idMax = in.readInt();
        nameMinLen = in.readInt();
        nameMaxLen = in.readInt();
        isAddAsync = in.readInt() != 0;
        isRelateSubSystem = in.readInt() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates the array, so
     * every slot starts as null.
     */
    public static final Creator<RemoteCtrlCap> CREATOR = new Creator<RemoteCtrlCap>() {
        @Override
        public RemoteCtrlCap createFromParcel(Parcel in) {
            return new RemoteCtrlCap(in);
        }

        @Override
        public RemoteCtrlCap[] newArray(int size) {
            return new RemoteCtrlCap[size];
        }
    };

    public int getIdMin() {
        return idMin;
    }

    public void setIdMin(int idMin) {
        this.idMin = idMin;
    }

    public int getIdMax() {
        return idMax;
    }

    public void setIdMax(int idMax) {
        this.idMax = idMax;
    }

    public int getNameMinLen() {
        return nameMinLen;
    }

    public void setNameMinLen(int nameMinLen) {
        this.nameMinLen = nameMinLen;
    }

    public int getNameMaxLen() {
        return nameMaxLen;
    }

    public void setNameMaxLen(int nameMaxLen) {
        this.nameMaxLen = nameMaxLen;
    }

    public boolean isAddAsync() {
        return isAddAsync;
    }

    public void setAddAsync(boolean addAsync) {
        isAddAsync = addAsync;
    }

    public boolean isRelateSubSystem() {
        return isRelateSubSystem;
    }

    public void setRelateSubSystem(boolean relateSubSystem) {
        isRelateSubSystem = relateSubSystem;
    }

    public static Creator<RemoteCtrlCap> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as 1 or 0 because the constructor decodes them with != 0. The write order
     * here is the read order there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idMin);
        dest.writeInt(idMax);
        dest.writeInt(nameMinLen);
        dest.writeInt(nameMaxLen);
        dest.writeInt(isAddAsync ? 1 : 0);
        dest.writeInt(isRelateSubSystem ? 1 : 0);
    }
}
