/*
 * Holds one remote control's display fields and lets the object cross Android component boundaries
 * as a Parcelable. Several accessor pairs are aliases over the same field: getDeviceId and
 * setDeviceId use index, isEnabled and setEnabled share enable, and getSequence, setSequence and
 * setSerial all touch code. Likewise getLabel and setLabel share name, and setSubSystemId writes
 * relayIndex. A later call through one alias therefore overwrites a value set through another.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteControlViewModel implements Parcelable {
    private int index;
    private boolean enable;
    private int delay;
    private String name;
    private int type;
    private String remark;
    private String code;
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public int getDelay() {
        return delay;
    }
    public void setDelay(int delay) {
        this.delay = delay;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * No file descriptors are written into the parcel, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in a fixed order: index, enable, delay, name, type, remark, code,
     * relayIndex, relayName, remoteCtrlNo. createFromParcel reads them back in exactly this order,
     * so adding or moving a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (enable ? 1:0));
        dest.writeInt(delay);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(remark);
        dest.writeString(code);
        dest.writeInt(relayIndex);
        dest.writeString(relayName);
        dest.writeInt(remoteCtrlNo);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static final Creator<RemoteControlViewModel> CREATOR = new Creator<RemoteControlViewModel>() {
        @Override
        public RemoteControlViewModel createFromParcel(Parcel source) {
            // Fields are assigned directly on a fresh instance made by the no-argument
            // constructor.
            RemoteControlViewModel model = new RemoteControlViewModel();
            model.index = source.readInt();
            // Only a byte equal to 1 becomes true; 0 or any other value reads as false.
            model.enable = source.readByte() == 1;
            model.delay = source.readInt();
            model.name = source.readString();
            model.type = source.readInt();
            model.remark = source.readString();
            model.code = source.readString();
            model.relayIndex = source.readInt();
            model.relayName = source.readString();
            model.remoteCtrlNo = source.readInt();
            return model;
        }

        @Override
        public RemoteControlViewModel[] newArray(int size) {
            return new RemoteControlViewModel[size];
        }
    };

    private int relayIndex;
    private String relayName;

    public int getDeviceId() {
        return index;
    }

    /**
     * Writes index, the same field that setIndex writes.
     */
    public void setDeviceId(int index) {
        this.index = index;
    }

    public boolean isEnabled() {
        return enable;
    }

    public void setEnabled(boolean enable) {
        this.enable = enable;
    }

    public String getSequence() {
        return code;
    }

    public void setSequence(String code) {
        this.code = code;
    }

    public int getRelayIndex() {
        return relayIndex;
    }

    public void setRelayIndex(int relayIndex) {
        this.relayIndex = relayIndex;
    }

    public String getRelayName() {
        return relayName;
    }

    public void setRelayName(String relayName) {
        this.relayName = relayName;
    }

    public String getLabel() {
        return name;
    }

    public void setLabel(String name) {
        this.name = name;
    }

    private int remoteCtrlNo;

    /**
     * Writes code, the same field behind setCode and setSequence.
     */
    public void setSerial(String code) {
        this.code = code;
    }

    /**
     * Writes relayIndex, the same field that setRelayIndex writes.
     */
    public void setSubSystemId(int relayIndex) {
        this.relayIndex = relayIndex;
    }

    public int getRemoteCtrlNo() {
        return remoteCtrlNo;
    }

    public void setRemoteCtrlNo(int remoteCtrlNo) {
        this.remoteCtrlNo = remoteCtrlNo;
    }
}
