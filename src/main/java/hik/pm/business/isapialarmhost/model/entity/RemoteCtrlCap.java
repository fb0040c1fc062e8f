/*
 * Carries the allowed id range and name-length range for remote controls and can be passed through
 * an Android Parcel.
 */
package hik.pm.business.isapialarmhost.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteCtrlCap implements Parcelable {
    /**
     * No check keeps idMin at or below idMax or nameMinLen at or below nameMaxLen; whatever is set
     * is stored.
     */
    private int idMin;
    private int idMax;
    private int nameMinLen;
    private int nameMaxLen;

    public RemoteCtrlCap() {
    }

    /**
     * Reads the four ints in the same order writeToParcel writes them. Changing the order on one
     * side only would silently swap values, for example idMin receiving idMax.
     */
    protected RemoteCtrlCap(Parcel in) {
        idMin = in.readInt();
        idMax = in.readInt();
        nameMinLen = in.readInt();
        nameMaxLen = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idMin);
        dest.writeInt(idMax);
        dest.writeInt(nameMinLen);
        dest.writeInt(nameMaxLen);
    }
}
