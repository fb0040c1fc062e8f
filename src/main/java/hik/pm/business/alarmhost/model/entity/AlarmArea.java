/*
 * Holds one subsystem record of an alarm host together with a list of Channel objects, and lets it
 * travel between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * are a pair that must move the same eighteen values in the same order: name, thirteen ints,
 * label, then index, duration and count. Every other field is left out, including subType,
 * sequence, ruleId, mark, priority, weight, data, the byte status values and the channel list, so
 * a copy rebuilt from a Parcel carries the declared defaults for those. Only the three channel
 * methods synchronize; every other accessor is a plain unsynchronized read or write.
 */
package hik.pm.business.alarmhost.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlarmArea implements Parcelable {
    public static final Creator<AlarmArea> CREATOR = new Creator<AlarmArea>() {
        @Override
        public AlarmArea createFromParcel(Parcel parcel) {
            // Field initializers run first, and the reads below then replace them for the eighteen
            // parceled fields. Everything else keeps its declared default, so sequence and ruleId
            // always come back as -1 and the channel list comes back empty, whatever the sender
            // held.
            AlarmArea alarmArea = new AlarmArea();
            // Reads must mirror writeToParcel exactly, because Parcel data carries no field names
            // and is consumed strictly in order. For example, moving setLevel above setEntryDelay
            // would put the sent level into entryDelay and the sent entryDelay into level. Adding
            // a write without the matching read shifts every later value into the wrong field.
            alarmArea.setName(parcel.readString());
            alarmArea.setStatus(parcel.readInt());
            alarmArea.setSensitivity(parcel.readInt());
            alarmArea.setDelayTime(parcel.readInt());
            alarmArea.setExitDelay(parcel.readInt());
            alarmArea.setEntryDelay(parcel.readInt());
            alarmArea.setLevel(parcel.readInt());
            alarmArea.setArmMode(parcel.readInt());
            alarmArea.setSubMode(parcel.readInt());
            alarmArea.setLinkage(parcel.readInt());
            alarmArea.setOpenStatus(parcel.readInt());
            alarmArea.setCloseStatus(parcel.readInt());
            alarmArea.setAlarmOutput(parcel.readInt());
            alarmArea.setAlarmInput(parcel.readInt());
            // This is the second and last String in the sequence. It sits between alarmInput and
            // index, matching the write order.
            alarmArea.setLabel(parcel.readString());
            alarmArea.setIndex(parcel.readInt());
            alarmArea.setDuration(parcel.readInt());
            alarmArea.setCount(parcel.readInt());
            return alarmArea;
        }

        @Override
        public AlarmArea[] newArray(int i) {
            // Allocates an array of length i whose slots are all null; no AlarmArea objects are
            // created here.
            return new AlarmArea[i];
        }

    };
    /**
     * 子系统名称
     */
    private String name;
    /**
     * 子系统状态
     */
    private int status;
    /**
     * 子系统灵敏度, 门禁事件为数字密码卡号
     */
    private int sensitivity;
    /**
     * 布撤防延时
     */
    private int delayTime;
    /**
     * exit延时
     */
    private int exitDelay;
    /**
     * entry延时
     */
    private int entryDelay;
    /**
     * 告警等级
     */
    private int level;
    /**
     * 布防模式
     */
    private int armMode = 2;
    /**
     * 子布防模式
     */
    private int subMode = 0;
    /**
     * 联动，门禁事件为设备ID
     */
    private int linkage = 0;
    /**
     * 开门延时时间， 门禁事件为子事件类型
     */
    private int openStatus = -1;
    /**
     * 门磁检测时间， 门禁事件为实际卡号
     */
    private int closeStatus = 0;
    /**
     * 是否在接警中屏蔽此子系统
     */
    private int alarmOutput = -1;
    /**
     * 防区数量
     */
    private int alarmInput = -1;

    /**
     * 子系统标签     门禁事件为设备名称
     */
    private String label = "";
    /**
     * Unlike the other fields, this one is protected, so subclasses can read it directly. It is
     * parceled right after label.
     */
    protected int index = 0;        // AB版标识
    private int duration = 0;

    /**
     * 主键，唯一id
     */
    private int subType;

    /**
     * 主机防区下子系统ID，门禁事件为卡号，组合事件为联动事件编号
     */
    private int sequence = -1;
    /**
     * 门禁事件为时间组 组合事件为子事件正确顺序
     */
    private int ruleId = -1;
    /**
     * Parceled last, after duration. Any field appended to writeToParcel must also be read after
     * this one in createFromParcel.
     */
    private int count = 0;
    // 该子系统包含的防区
    private final ArrayList<Channel> channels = new ArrayList<>();
    /**
     * Private monitor used only for the channel list, so code that synchronizes on the AlarmArea
     * itself neither blocks channel access nor is blocked by it.
     */
    private final Object lock = new Object();
    private int mark = 0;
    /**
     * 智能事件 发生事件子系统规则中联动事件的优先级
     */
    private int priority = 0;

    /**
     * 预留字段
     */
    private int weight = 0;
    private byte[] data;

    public int getLinkage() {
        return linkage;
    }

    public void setLinkage(int linkage) {
        this.linkage = linkage;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public int getAlarmOutput() {
        return alarmOutput;
    }

    public void setAlarmOutput(int alarmOutput) {
        this.alarmOutput = alarmOutput;
    }

    public int getAlarmInput() {
        return alarmInput;
    }

    public void setAlarmInput(int alarmInput) {
        this.alarmInput = alarmInput;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Leaves every field at its declared default. CREATOR builds on this state before applying the
     * parceled values.
     */
    public AlarmArea() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getExitDelay() {
        return exitDelay;
    }

    public void setExitDelay(int exitDelay) {
        this.exitDelay = exitDelay;
    }

    public int getEntryDelay() {
        return entryDelay;
    }

    public void setEntryDelay(int entryDelay) {
        this.entryDelay = entryDelay;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getArmMode() {
        return armMode;
    }

    public void setArmMode(int armMode) {
        this.armMode = armMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Appends while holding lock. There is no null or duplicate check, so the same Channel can be
     * listed twice and a null entry is kept.
     */
    public void addChannel(Channel c) {
        synchronized (lock) {
            channels.add(c);
        }
    }

    /**
     * Returns a shallow copy taken under lock. Adding to or clearing the returned list leaves this
     * area unchanged, but the Channel objects inside are the same instances. The cast of clone()'s
     * Object result is what raises the unchecked warning being suppressed.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Channel> getChannels() {
        synchronized (lock) {
            return (ArrayList<Channel>) channels.clone();
        }
    }

    /**
     * Empties the list under lock. Snapshots already returned by getChannels keep their elements.
     */
    public void clearChannels() {
        synchronized (lock) {
            channels.clear();
        }
    }

    private int flag;

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Strings go through writeString, so a null name or label
     * round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeInt(this.status);
        parcel.writeInt(this.sensitivity);
        parcel.writeInt(this.delayTime);
        parcel.writeInt(this.exitDelay);
        parcel.writeInt(this.entryDelay);
        parcel.writeInt(this.level);
        parcel.writeInt(this.armMode);
        parcel.writeInt(this.subMode);
        parcel.writeInt(this.linkage);
        parcel.writeInt(this.openStatus);
        parcel.writeInt(this.closeStatus);
        parcel.writeInt(this.alarmOutput);
        parcel.writeInt(this.alarmInput);
        parcel.writeString(this.label);
        parcel.writeInt(this.index);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.count);
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the stored array reference itself, and setData keeps the caller's array without
     * copying it. Edits made through either side are therefore seen by both, and the array is not
     * parceled.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * These byte status fields, along with position and alarmOutLinkage, live only in memory.
     * Neither writeToParcel nor CREATOR touches them, so a parceled copy has them at 0 or null.
     */
    private byte[] alarmOutLinkage;
    private byte bypassStatus;
    private byte detectorConnection;
    private byte detectorPower;
    private byte faultStatus;
    private byte memoryStatus;
    private int position;
    private byte setupAlarmStatus;
    private byte tamperStatus;

    /**
     * Stored by reference like data: the caller's array is kept as is, not copied.
     */
    public byte[] getAlarmOutLinkage() {
        return alarmOutLinkage;
    }

    public void setAlarmOutLinkage(byte[] alarmOutLinkage) {
        this.alarmOutLinkage = alarmOutLinkage;
    }

    public byte getBypassStatus() {
        return bypassStatus;
    }

    public void setBypassStatus(byte bypassStatus) {
        this.bypassStatus = bypassStatus;
    }

    public byte getDetectorConnection() {
        return detectorConnection;
    }

    public void setDetectorConnection(byte detectorConnection) {
        this.detectorConnection = detectorConnection;
    }

    public byte getDetectorPower() {
        return detectorPower;
    }

    public void setDetectorPower(byte detectorPower) {
        this.detectorPower = detectorPower;
    }

    public byte getFaultStatus() {
        return faultStatus;
    }

    public void setFaultStatus(byte faultStatus) {
        this.faultStatus = faultStatus;
    }

    public byte getMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(byte memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public byte getSetupAlarmStatus() {
        return setupAlarmStatus;
    }

    public void setSetupAlarmStatus(byte setupAlarmStatus) {
        this.setupAlarmStatus = setupAlarmStatus;
    }

    public byte getTamperStatus() {
        return tamperStatus;
    }

    public void setTamperStatus(byte tamperStatus) {
        this.tamperStatus = tamperStatus;
    }
}
