/*
 * Holds one channel linked to a detector and maps it to and from JSON with Jackson. Only the
 * channel number, device serial and relator are written and read, as "relatedChan", "cameraSeq"
 * and "relator". Name, online flag and device name stay local to the app, and unknown JSON keys
 * are skipped. A clone is an independent copy, because every field is a primitive or an immutable
 * String.
 */
package hik.pm.service.coredata.detector;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 通道信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Channel implements Cloneable {
    @JsonIgnore
    private String mChannelName;        // 通道名称
    @JsonProperty("relatedChan")
    private int mChannelNo;             // 关联通道号
    @JsonIgnore
    private int mIsOnline;              // 是否在线
    @JsonProperty("cameraSeq")
    private String mDeviceSerial;       // 设备序列号
    @JsonIgnore
    private String mDeviceName;         // 设备名称
    /**
     * Defaults to "app" for every new instance, so serialized output carries it unless setRelator
     * replaces it.
     */
    @JsonProperty("relator")
    private String relator = "app";

    public Channel() {
    }

    @Override
    public Channel clone() {
        Channel o = null;
        try {
            // Object.clone copies all fields, which is enough here because none is a mutable
            // object.
            o = (Channel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @JsonIgnore
    public String getChannelName() {
        return mChannelName;
    }

    @JsonIgnore
    public void setChannelName(String mChannelName) {
        this.mChannelName = mChannelName;
    }

    @JsonProperty("relatedChan")
    public int getChannelNo() {
        return mChannelNo;
    }

    public void setChannelNo(int mChannelNo) {
        this.mChannelNo = mChannelNo;
    }

    @JsonIgnore
    public int getIsOnline() {
        return mIsOnline;
    }

    @JsonIgnore
    public void setIsOnline(int mIsOnline) {
        this.mIsOnline = mIsOnline;
    }

    @JsonProperty("cameraSeq")
    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String mDeviceSerial) {
        this.mDeviceSerial = mDeviceSerial;
    }

    @JsonIgnore
    public String getDeviceName() {
        return mDeviceName;
    }

    @JsonIgnore
    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getRelator() {
        return relator;
    }

    public void setRelator(String relator) {
        this.relator = relator;
    }
}
