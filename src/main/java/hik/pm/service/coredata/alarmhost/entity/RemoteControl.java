/*
 * Maps one remote control to and from Jackson JSON under the root RemoteCtrl, where the enable
 * flag is carried as enabled and the serial number as seq. The joint subsystem id and device
 * serial are marked @JsonIgnore on both field and getter, so only their setters in code fill them.
 * clone returns a RemoteControl copy, or null after printing the trace if
 * CloneNotSupportedException is thrown.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("RemoteCtrl")
public class RemoteControl extends BaseExpandDevice implements Cloneable {

    private int id;
    @JsonProperty("enabled")
    private boolean mEnable;
    @JsonProperty("seq")
    private String serialNo;
    private String name;
    @JsonIgnore
    private int mJointSubsystemID;
    @JsonIgnore
    private String deviceSerial;

    private int[] subSystem;

    @Override
    public RemoteControl clone() {
        RemoteControl remoteControl = null;
        try {
            remoteControl = (RemoteControl) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return remoteControl;
    }

    /**
     * Overrides the inherited id accessors so they read and write the id field declared in this
     * class.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @JsonIgnore
    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * This repeats the seq key already set on the field, which keeps the getter tied to that name
     * rather than to serialNo.
     */
    @JsonProperty("seq")
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonIgnore
    public int getJointSubsystemID() {
        return mJointSubsystemID;
    }

    public void setJointSubsystemID(int jointSubsystemID) {
        this.mJointSubsystemID = jointSubsystemID;
    }

    @JsonIgnore
    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int[] getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(int[] subSystem) {
        this.subSystem = subSystem;
    }

}
