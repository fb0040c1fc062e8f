/*
 * Describes one output of a wireless output module for display and passes it between Android
 * components as a Parcelable. OutputModelConverter fills it through the setters. The parcel
 * constructor and writeToParcel must keep the same field order, which differs from the declaration
 * order and is the one that counts.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import android.os.Parcel;
import android.os.Parcelable;

public class TriggerViewModel implements Parcelable {
    private int id;
    private String name;
    private boolean related;
    private String status;
    private boolean enable;
    private boolean tamperEvident;
    private String charge;
    private int outputModuleNo;
    private int channelNo;
    private String linkage;
    private int duration;

    /**
     * Public no-argument constructor that OutputModelConverter uses before calling the setters.
     */
    public TriggerViewModel() {
    }

    /**
     * Reads in writeToParcel's order: id, name, related, outputModuleNo, channelNo, linkage,
     * duration, status, tamperEvident, charge, enable; any non-zero value read for a boolean means
     * true.
     */
    protected TriggerViewModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.related = in.readByte() != 0;
        this.outputModuleNo = in.readInt();
        this.channelNo = in.readInt();
        this.linkage = in.readString();
        this.duration = in.readInt();
        this.status = in.readString();
        this.tamperEvident = in.readInt() != 0;
        this.charge = in.readString();
        this.enable = in.readInt() != 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    public void setOutputModuleNo(int outputModuleNo) {
        this.outputModuleNo = outputModuleNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setLinkage(String linkage) {
        this.linkage = linkage;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTamperEvident(boolean tamperEvident) {
        this.tamperEvident = tamperEvident;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Booleans are written as full ints, 1 or 0, unlike RemoteControlViewModel, which writes a
        // byte; the reader here must therefore use readInt for them.
        dest.writeInt(this.related ? 1 : 0);
        dest.writeInt(this.outputModuleNo);
        dest.writeInt(this.channelNo);
        dest.writeString(this.linkage);
        dest.writeInt(this.duration);
        dest.writeString(this.status);
        dest.writeInt(this.tamperEvident ? 1 : 0);
        dest.writeString(this.charge);
        dest.writeInt(this.enable ? 1 : 0);
    }

    public static final Creator<TriggerViewModel> CREATOR = new Creator<TriggerViewModel>() {
        @Override
        public TriggerViewModel createFromParcel(Parcel source) {
            // Delegates to the protected parcel constructor, so the read order lives in one place.
            return new TriggerViewModel(source);
        }

        @Override
        public TriggerViewModel[] newArray(int size) {
            return new TriggerViewModel[size];
        }
    };
}
