/*
 * Carries one trigger output's settings for display. It can be passed between Android components
 * as a Parcelable, and CREATOR rebuilds it through the protected Parcel constructor. Several
 * setters are aliases: setEnabled and setEnable both write enable, setTriggerType and setType both
 * write type, and setDescription and setRemark both write remark. The last call through either
 * alias wins.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import android.os.Parcel;
import android.os.Parcelable;

public class TriggerViewModel implements Parcelable {
    private int id;
    private String name;
    private int delay;
    private boolean enable;
    private int type;
    private String remark;
    private boolean silent;
    private int status;

    /**
     * Reads id, name, delay, enable, type, remark, silent and status from the parcel, in that
     * order.
     */
    protected TriggerViewModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        delay = in.readInt();
        enable = in.readByte() != 0;
        type = in.readInt();
        remark = in.readString();
        silent = in.readByte() != 0;
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(delay);
        dest.writeInt(enable ? 1 : 0);
        dest.writeInt(type);
        dest.writeString(remark);
        dest.writeInt(silent ? 1 : 0);
        dest.writeInt(status);
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TriggerViewModel> CREATOR = new Creator<TriggerViewModel>() {
        @Override
        public TriggerViewModel createFromParcel(Parcel source) {
            return new TriggerViewModel(source);
        }

        @Override
        public TriggerViewModel[] newArray(int size) {
            return new TriggerViewModel[size];
        }
    };

    /**
     * No-argument constructor, used when the fields are filled through setters.
     */
    public TriggerViewModel() {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * zoneIndex, channelIndex and bypassed are set only through their setters. They are not among
     * the values that the parcel constructor and writeToParcel handle.
     */
    private int zoneIndex;
    private int channelIndex;
    private boolean bypassed;

    public void setEnabled(boolean enable) {
        this.enable = enable;
    }

    public void setTriggerType(int type) {
        this.type = type;
    }

    public void setDescription(String remark) {
        this.remark = remark;
    }

    public void setZoneIndex(int zoneIndex) {
        this.zoneIndex = zoneIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }
}
