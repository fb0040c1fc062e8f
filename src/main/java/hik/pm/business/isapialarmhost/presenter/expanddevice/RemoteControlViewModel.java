/*
 * Carries a remote control's display data between Android components as a Parcelable.
 * writeToParcel and CREATOR must write and read the seven fields in exactly the same order: id,
 * enable, extraInt, serialNo, jointSubsystemID, extraString, name. Moving one call on either side
 * shifts every later value into the wrong field.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 遥控器视图实体
 */
public class RemoteControlViewModel implements Parcelable {
    private int id;                     //遥控器或钥匙串ID
    private boolean enable;             //使能
    private String serialNo;            //序列号
    private int jointSubsystemID;       //关联子系统ID
    private String name;              //名称
    /**
     * extraInt and extraString have no setters in this class; they only travel through the parcel.
     */
    private int extraInt;
    private String extraString;

    public void setId(int id) {
        this.id = id;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setJointSubsystemID(int jointSubsystemID) {
        this.jointSubsystemID = jointSubsystemID;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        // The flag is written as a single byte, 1 for true and 0 for false, and the reader treats
        // only 1 as true.
        out.writeByte((byte)(this.enable ? 1 : 0));
        out.writeInt(this.extraInt);
        out.writeString(this.serialNo);
        out.writeInt(this.jointSubsystemID);
        out.writeString(this.extraString);
        out.writeString(this.name);
    }

    public static final Creator<RemoteControlViewModel> CREATOR = new Creator<RemoteControlViewModel>() {
        @Override
        public RemoteControlViewModel createFromParcel(Parcel source) {
            // Fields are assigned directly because the creator is nested inside the class and can
            // reach its private members.
            RemoteControlViewModel remoteControlViewModel = new RemoteControlViewModel();
            remoteControlViewModel.id = source.readInt();
            remoteControlViewModel.enable = source.readByte() == 1;
            remoteControlViewModel.extraInt = source.readInt();
            remoteControlViewModel.serialNo = source.readString();
            remoteControlViewModel.jointSubsystemID = source.readInt();
            remoteControlViewModel.extraString = source.readString();
            remoteControlViewModel.name = source.readString();
            return remoteControlViewModel;
        }

        @Override
        public RemoteControlViewModel[] newArray(int size) {
            return new RemoteControlViewModel[size];
        }
    };
}
