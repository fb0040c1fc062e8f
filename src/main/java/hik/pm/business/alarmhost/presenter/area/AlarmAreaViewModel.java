/*
 * Holds one area's display state and carries it between Android components as a Parcelable. Most
 * fields are filled through plain setters by AlarmAreaModelConverter. The channel list changes
 * only through addChannel and clearChannels, under a private lock. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep, writing and reading the same 24 values in the
 * same order, because a Parcel carries no field names.
 */
package hik.pm.business.alarmhost.presenter.area;

import android.os.Parcel;
import android.os.Parcelable;

import hik.pm.business.alarmhost.presenter.alarmhost.ChannelViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.TriggerViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 防区实体
 */
public class AlarmAreaViewModel implements Parcelable {

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * field added on one side must be added at the same position on the other, or every later read
     * is shifted. Fields not read here keep their initializer values: channels stays empty,
     * triggers and extraData stay null, and subMode, zoneMode and chimeMode stay 0.
     */
    public static final Parcelable.Creator<AlarmAreaViewModel> CREATOR=new Creator<AlarmAreaViewModel>() {
        @Override
        public AlarmAreaViewModel createFromParcel(Parcel parcel) {
            AlarmAreaViewModel alarmAreaViewModel = new AlarmAreaViewModel();
            alarmAreaViewModel.areaNo = parcel.readInt();
            alarmAreaViewModel.name = parcel.readString();
            alarmAreaViewModel.sortIndex = parcel.readInt();

            alarmAreaViewModel.exitDelay = parcel.readInt();
            alarmAreaViewModel.entryDelay = parcel.readInt();
            alarmAreaViewModel.alarmStatus = parcel.readInt();
            alarmAreaViewModel.armStatus = parcel.readInt();
            alarmAreaViewModel.armMode = parcel.readInt();

            alarmAreaViewModel.soundType = parcel.readInt();
            alarmAreaViewModel.soundLevel = parcel.readInt();
            alarmAreaViewModel.alarmAction = parcel.readInt();
            alarmAreaViewModel.linkageType = parcel.readInt();
            alarmAreaViewModel.tamperStatus = parcel.readInt();

            alarmAreaViewModel.fireStatus = parcel.readInt();
            alarmAreaViewModel.panicStatus = parcel.readInt();
            alarmAreaViewModel.remark = parcel.readString();
            alarmAreaViewModel.sirenType = parcel.readInt();
            alarmAreaViewModel.sirenDuration = parcel.readInt();

            alarmAreaViewModel.reportStatus = parcel.readInt();
            alarmAreaViewModel.ledStatus = parcel.readInt();
            alarmAreaViewModel.buzzerStatus = parcel.readInt();
            alarmAreaViewModel.bypassMode = parcel.readInt();
            alarmAreaViewModel.outputType = parcel.readInt();
            alarmAreaViewModel.subType = parcel.readInt();
            return alarmAreaViewModel;
        }

        @Override
        public AlarmAreaViewModel[] newArray(int i) {
            // Only allocates the array; every slot starts as null.
            return new AlarmAreaViewModel[i];
        }
    };
    private String name; //防区名称
    private int exitDelay; //离开延时
    private int entryDelay; //进入延时
    private int alarmStatus; //防区触发状态
    private int armStatus; //布防状态
    private int armMode; //布防方式

    private int soundType = 0; //声音类型
    private int soundLevel = 0; //声音等级
    private int alarmAction = 0;//报警联动
    /**
     * A new instance starts with these initializers. linkageType, fireStatus, panicStatus,
     * ledStatus, buzzerStatus and outputType begin at -1, while the other ints in this group begin
     * at 0.
     */
    private int linkageType = -1;//联动类型
    private int tamperStatus = 0; //防拆报警状态

    private int fireStatus = -1; //火警状态
    private int panicStatus = -1; //紧急状态
    private String remark = ""; //备注信息
    private int sirenType = 0; //警号选项
    private int sirenDuration = 0; //警号时长

    private int reportStatus; //上报状况
    private int ledStatus = -1; //状态指示灯状态
    private int buzzerStatus = -1; //蜂鸣器状态
    private int bypassMode = 0; //Bypass状态
    /**
     * outputType and subType have no setter here. They get a value only from a parcel; otherwise
     * they stay at -1 and 0.
     */
    private int outputType = -1; //输出类型
    private int subType; //子防区类型

    /**
     * This is the key used by compareBySortIndex. The converter fills it from the entity's status.
     */
    private int sortIndex;
    // 通道
    private final ArrayList<ChannelViewModel> channels = new ArrayList<>();
    /**
     * areaNo has no setter here either. It is set only when the instance is read from a parcel,
     * and otherwise stays 0.
     */
    private int areaNo;
    private int subMode = 0;
    private int zoneMode = 0;
    private int chimeMode = 0;
    /**
     * Guards the channels list in addChannel and clearChannels. Because the list and the lock are
     * both final, only the list's contents ever change, never the reference.
     */
    private final Object lock = new Object();
    /**
     * setTriggers stores the caller's list reference as is, so later changes to that list are
     * visible here.
     */
    private List<TriggerViewModel> triggers;
    /**
     * getExtraData returns the stored array itself, so callers and this object share one array.
     */
    private byte[] extraData;

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * 设置防区名
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * 设置离开延时
     * @param exitDelay
     */

    public void setExitDelay(int exitDelay) {
        this.exitDelay = exitDelay;
    }

    /**
     * 设置进入延时
     * @param entryDelay
     */
    public void setEntryDelay(int entryDelay) {
        this.entryDelay = entryDelay;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getArmStatus() {
        return armStatus;
    }

    public void setArmStatus(int armStatus) {
        this.armStatus = armStatus;
    }

    public int getArmMode() {
        return armMode;
    }

    /**
     * 设置警戒模式
     * @param armMode
     */
    public void setArmMode(int armMode) {
        this.armMode = armMode;
    }

    /**
     * 设置声音类型
     * @param soundType
     */
    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    /**
     * 设置声音级别
     * @param soundLevel
     */
    public void setSoundLevel(int soundLevel) {
        this.soundLevel = soundLevel;
    }

    public void setAlarmAction(int alarmAction) {
        this.alarmAction = alarmAction;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public int getTamperStatus() {
        return tamperStatus;
    }

    public void setTamperStatus(int tamperStatus) {
        this.tamperStatus = tamperStatus;
    }

    public void setFireStatus(int fireStatus) {
        this.fireStatus = fireStatus;
    }

    public void setPanicStatus(int panicStatus) {
        this.panicStatus = panicStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 设置警号项
     * @param sirenType
     */
    public void setSirenType(int sirenType) {
        this.sirenType = sirenType;
    }

    public void setSirenDuration(int sirenDuration) {
        this.sirenDuration = sirenDuration;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setLedStatus(int ledStatus) {
        this.ledStatus = ledStatus;
    }

    public void setBuzzerStatus(int buzzerStatus) {
        this.buzzerStatus = buzzerStatus;
    }

    public void setBypassMode(int bypassMode) {
        this.bypassMode = bypassMode;
    }

    /**
     * Appends in call order with no null or duplicate check. The same channel added twice appears
     * twice.
     */
    public void addChannel(ChannelViewModel channel) {
        synchronized (lock) {
            channels.add(channel);
        }
    }

    public void clearChannels() {
        synchronized (lock) {
            channels.clear();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.areaNo);
        parcel.writeString(this.name);
        parcel.writeInt(this.sortIndex);

        parcel.writeInt(this.exitDelay);
        parcel.writeInt(this.entryDelay);
        parcel.writeInt(this.alarmStatus);
        parcel.writeInt(this.armStatus);
        parcel.writeInt(this.armMode);

        parcel.writeInt(this.soundType);
        parcel.writeInt(this.soundLevel);
        parcel.writeInt(this.alarmAction);
        parcel.writeInt(this.linkageType);
        parcel.writeInt(this.tamperStatus);

        parcel.writeInt(this.fireStatus);
        parcel.writeInt(this.panicStatus);
        parcel.writeString(this.remark);
        parcel.writeInt(this.sirenType);
        parcel.writeInt(this.sirenDuration);

        parcel.writeInt(this.reportStatus);
        parcel.writeInt(this.ledStatus);
        parcel.writeInt(this.buzzerStatus);
        parcel.writeInt(this.bypassMode);
        parcel.writeInt(this.outputType);
        parcel.writeInt(this.subType);
    }

    /**
     * Orders by sortIndex ascending and returns only -1, 0 or 1. For example, 3 against 5 gives
     * -1, and 5 against 5 gives 0. Using comparisons instead of subtraction avoids overflow with
     * extreme values such as Integer.MIN_VALUE. The argument must not be null.
     */
    public int compareBySortIndex(AlarmAreaViewModel o) {
        if (this.sortIndex < o.sortIndex) {
            return -1;
        } else if (this.sortIndex > o.sortIndex) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public void setZoneMode(int zoneMode) {
        this.zoneMode = zoneMode;
    }

    public void setChimeMode(int chimeMode) {
        this.chimeMode = chimeMode;
    }

    public void setTriggers(List<TriggerViewModel> triggers) {
        this.triggers = triggers;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
