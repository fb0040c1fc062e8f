/*
 * Represents one zone of an alarm host in two forms at once. Jackson fills the name, number,
 * subsystem, serial and configuration fields from JSON, while the status and detector fields are
 * marked ignored and are set through setters. The object is also passed between Android components
 * as a Parcelable, but only a fixed subset of fields travels, written and read in the same order.
 * A list of associated channels is guarded by its own lock, and readers get a copy of it.
 * compareToByAreaNo orders zones by zone number.
 */
package hik.pm.business.isapialarmhost.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Unknown JSON keys are skipped rather than failing the parse, so extra fields from the device do
 * not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmArea implements Parcelable {

    @JsonIgnore
    private int mIndex;
    @JsonIgnore
    private int mBypassStatus; // 旁路状态
    @JsonIgnore
    private int mArmStatus; //布防状态
    @JsonIgnore
    private int mBreakdowmStatus;
    @JsonIgnore
    private int mAlarmInTamperStatus;   //防拆报警输入状态
    @JsonIgnore
    private int mAlarmInMemoryStatus;   //报警输入存储状态
    @JsonProperty("id")
    private int mAreaNo;    //防区号
    @JsonProperty("zoneName")
    private String mAreaName;    //防区名称
    /**
     * Starts at 2 rather than 0, and this initial value remains only until a setter or the parcel
     * read replaces it.
     */
    @JsonIgnore
    private int mDetectorConnectionStatus = 2;      // 探测器在线状态
    @JsonIgnore
    private int mDetectorPower = 0;     // 探测器电量
    @JsonIgnore
    private int mAreaType = 0; //区域类型
    @JsonIgnore
    private int mZoneSingleType = -1; //防区单体类型
    @JsonProperty("subSystemNo")
    private int mJointSubSystemID = 0; //分区
    /**
     * -1 is the initial value for both delays. Because Jackson ignores these fields, parsing JSON
     * leaves -1 in place until setInDelay or setOutDelay is called.
     */
    @JsonIgnore
    private int mInDelay = -1; //报警主机的防区进入延时
    @JsonIgnore
    private int mOutDelay = -1; //报警主机的防区离开延时
    /**
     * Starts as an empty string rather than null, and the JSON key detectorSeq overwrites it.
     * Parcel.writeString also carries null if a setter stored one.
     */
    @JsonProperty("detectorSeq")
    private String mDetectorSerialNo = ""; //探测器序列号
    @JsonIgnore
    protected int mDetectorType = 0; //探测器型号
    @JsonIgnore
    private int mDetectorTypeEnable = 0; //探测器型号是否支持
    @JsonIgnore
    private int mDetectorSignal;
    @JsonIgnore
    private int mOutTime = -1;          //离开停留时间
    @JsonIgnore
    private int mOutTimeRange = -1;         //离开停留时间范围
    /**
     * zoneType and the fields from detectorType through chimeEnabled have no accessors in this
     * class. Jackson reads and writes them through the field annotations, and they are not written
     * to the parcel.
     */
    @JsonProperty("zoneType")
    private String zoneType;
    @JsonIgnore
    private int mTimingModel = 0;       //是否支持定时计划

    /**
     * This JSON string is separate from the int mDetectorType; getDetectorType and setDetectorType
     * touch only the int field.
     */
    @JsonProperty("detectorType")
    private String detectorType;
    @JsonProperty("delayTime")
    private int delayTime;
    @JsonProperty("timeOut")
    private int timeOut;
    @JsonProperty("detectorSeqCfg")
    private String detectorSeqCfg;
    @JsonProperty("silentEnabled")
    private boolean silentEnabled;
    @JsonProperty("stayAwayEnabled")
    private boolean stayAwayEnabled;
    @JsonProperty("chimeEnabled")
    private boolean chimeEnabled;
    /**
     * Filled from the RelatedChanList key. It is final so the lock-guarded methods below always
     * work on the same list object.
     */
    @JsonProperty("RelatedChanList")
    private final ArrayList<Channel> mAssociatedChannelList = new ArrayList<>();
    /**
     * Guards the add, copy and clear methods on mAssociatedChannelList, so a copy never sees a
     * half-finished add or clear.
     */
    @JsonIgnore
    private final Object mChannelListLock = new Object();

    public int getAreaType() {
        return mAreaType;
    }

    public void setAreaType(int mAreaType) {
        this.mAreaType = mAreaType;
    }

    public int getZoneSingleType() {
        return mZoneSingleType;
    }

    public void setZoneSingleType(int mZoneSingleType) {
        this.mZoneSingleType = mZoneSingleType;
    }

    public int getJointSubSystemID() {
        return mJointSubSystemID;
    }

    public void setJointSubSystemID(int mJointSubSystemID) {
        this.mJointSubSystemID = mJointSubSystemID;
    }

    public int getInDelay() {
        return mInDelay;
    }

    public void setInDelay(int mInDelay) {
        this.mInDelay = mInDelay;
    }

    public int getOutDelay() {
        return mOutDelay;
    }

    public void setOutDelay(int mOutDelay) {
        this.mOutDelay = mOutDelay;
    }

    public String getDetectorSerialNo() {
        return mDetectorSerialNo;
    }

    public void setDetectorSerialNo(String mDetectorSerialNo) {
        this.mDetectorSerialNo = mDetectorSerialNo;
    }

    public int getAreaNo() {
        return mAreaNo;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public void setAreaNo(int mAreaNo) {
        this.mAreaNo = mAreaNo;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getAlarmStatus() {
        // Combines the tamper and memory states with bitwise OR. Tamper 1 and memory 0 give 1,
        // both 0 give 0, and tamper 1 with memory 2 give 3.
        return (mAlarmInTamperStatus | mAlarmInMemoryStatus);
    }

    public int getBypassStatus() {
        return mBypassStatus;
    }

    public void setBypassStatus(int mBypassStatus) {
        this.mBypassStatus = mBypassStatus;
    }

    public int getArmStatus() {
        return mArmStatus;
    }

    public void setArmStatus(int mArmStatus) {
        this.mArmStatus = mArmStatus;
    }

    public int getBreakdowmStatus() {
        return mBreakdowmStatus;
    }

    public void setBreakdowmStatus(int mBreakdowmStatus) {
        this.mBreakdowmStatus = mBreakdowmStatus;
    }

    public int getAlarmInTamperStatus() {
        return mAlarmInTamperStatus;
    }

    public void setAlarmInTamperStatus(int mAlarmInTamperStatus) {
        this.mAlarmInTamperStatus = mAlarmInTamperStatus;
    }

    public int getAlarmInMemoryStatus() {
        return mAlarmInMemoryStatus;
    }

    public void setAlarmInMemoryStatus(int mAlarmInMemoryStatus) {
        this.mAlarmInMemoryStatus = mAlarmInMemoryStatus;
    }

    public int getDetectorConnectionStatus() {
        return mDetectorConnectionStatus;
    }

    public void setDetectorConnectionStatus(int mDetectorConnectionStatus) {
        this.mDetectorConnectionStatus = mDetectorConnectionStatus;
    }

    public int getDetectorPower() {
        return mDetectorPower;
    }

    public void setDetectorPower(int mDetectorPower) {
        this.mDetectorPower = mDetectorPower;
    }

    public int getDetectorType() {
        return mDetectorType;
    }

    public void setDetectorType(int mDetectorType) {
        this.mDetectorType = mDetectorType;
    }

    public int getDetectorTypeEnable() {
        return mDetectorTypeEnable;
    }

    public void setDetectorTypeEnable(int mDetectorTypeEnable) {
        this.mDetectorTypeEnable = mDetectorTypeEnable;
    }

    public int getDetectorSignal() {
        return mDetectorSignal;
    }

    public void setDetectorSignal(int mDetectorSignal) {
        this.mDetectorSignal = mDetectorSignal;
    }

    public int getOutTime() {
        return mOutTime;
    }

    public void setOutTime(int mOutTime) {
        this.mOutTime = mOutTime;
    }

    public int getOutTimeRange() {
        return mOutTimeRange;
    }

    public void setOutTimeRange(int mOutTimeRange) {
        this.mOutTimeRange = mOutTimeRange;
    }

    public int getTimingModel() {
        return mTimingModel;
    }

    public void setTimingModel(int mTimingModel) {
        this.mTimingModel = mTimingModel;
    }

    public void addAssociatedChannel(Channel channel) {
        synchronized (mChannelListLock) {
            mAssociatedChannelList.add(channel);
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Channel> getAssociatedChannelListWithClone() {
        synchronized (mChannelListLock) {
            // ArrayList.clone makes a shallow copy: the caller can add or remove entries without
            // touching the stored list, but the Channel objects themselves are shared.
            return (ArrayList<Channel>) mAssociatedChannelList.clone();
        }
    }

    public void clearAssociatedChannel() {
        synchronized (mChannelListLock) {
            mAssociatedChannelList.clear();
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel field for field.
        // Inserting or reordering a line on only one side shifts every later value into the wrong
        // field.
        dest.writeString(this.mAreaName);
        dest.writeInt(this.mAreaNo);
        dest.writeInt(this.mBypassStatus);
        dest.writeInt(this.mArmStatus);
        dest.writeInt(this.mBreakdowmStatus);
        dest.writeInt(this.mAlarmInTamperStatus);
        dest.writeInt(this.mAlarmInMemoryStatus);
        dest.writeInt(this.mDetectorConnectionStatus);
        dest.writeInt(this.mDetectorPower);
        dest.writeInt(this.mAreaType);
        dest.writeInt(this.mZoneSingleType);
        dest.writeInt(this.mJointSubSystemID);
        dest.writeInt(this.mInDelay);
        dest.writeInt(this.mOutDelay);
        dest.writeString(this.mDetectorSerialNo);
        dest.writeInt(this.mDetectorType);
        dest.writeInt(this.mDetectorTypeEnable);
        dest.writeInt(this.mTimingModel);
    }

    public static final Parcelable.Creator<AlarmArea> CREATOR = new Parcelable.Creator<AlarmArea>() {
        @Override
        public AlarmArea createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, so fields not carried in the parcel keep
            // their initial values. These include mIndex, mDetectorSignal, mOutTime,
            // mOutTimeRange, the JSON-only fields and the channel list, so mOutTime and
            // mOutTimeRange become -1, mIndex 0, and the list is empty.
            AlarmArea area = new AlarmArea();
            area.mAreaName = source.readString();
            area.mAreaNo = source.readInt();
            area.mBypassStatus = source.readInt();
            area.mArmStatus = source.readInt();
            area.mBreakdowmStatus = source.readInt();
            area.mAlarmInTamperStatus = source.readInt();
            area.mAlarmInMemoryStatus = source.readInt();
            area.mDetectorConnectionStatus = source.readInt();
            area.mDetectorPower = source.readInt();
            area.mAreaType = source.readInt();
            area.mZoneSingleType = source.readInt();
            area.mJointSubSystemID = source.readInt();
            area.mInDelay = source.readInt();
            area.mOutDelay = source.readInt();
            area.mDetectorSerialNo = source.readString();
            area.mDetectorType = source.readInt();
            area.mDetectorTypeEnable = source.readInt();
            area.mTimingModel = source.readInt();
            return area;
        }

        @Override
        public AlarmArea[] newArray(int size) {
            return new AlarmArea[size];
        }
    };

    /**
     * Orders by zone number ascending: zone 3 against zone 5 gives -1, 5 against 3 gives 1, and
     * equal numbers give 0. Comparing instead of subtracting avoids int overflow for extreme
     * numbers, and a null argument throws NullPointerException.
     */
    public int compareToByAreaNo(AlarmArea o) {
        // 从小到大
        if (this.mAreaNo < o.mAreaNo) {
            return -1;
        } else if (this.mAreaNo > o.mAreaNo) {
            return 1;
        } else {
            return 0;
        }
    }
}
