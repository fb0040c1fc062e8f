/*
 * A Parcelable holder of a card's id, seq, name and enabled flag, so it can be passed through
 * Android parcels.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

public class CardViewModel implements Parcelable {

    private int id;
    private String seq;
    private String name;
    private boolean enabled;

    public CardViewModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: an int, two strings, then a
     * byte. Changing one order without the other breaks every card read back from a parcel.
     */
    protected CardViewModel(Parcel in) {
        id = in.readInt();
        seq = in.readString();
        name = in.readString();
        // enabled travels as a byte, 1 for true and 0 for false.
        enabled = in.readByte() == 1;
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild objects and arrays from a
     * parcel.
     */
    public static final Creator<CardViewModel> CREATOR = new Creator<CardViewModel>() {
        @Override
        public CardViewModel createFromParcel(Parcel in) {
            return new CardViewModel(in);
        }

        @Override
        public CardViewModel[] newArray(int size) {
            return new CardViewModel[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(seq);
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
