/*
 * Models one zone of an alarm host: JSON-mapped settings plus runtime state that is set only by
 * code. For zone type, detector type and timeout type, the JSON string and a parsed enum are
 * stored side by side. The string setters also refresh the enum, but the enum setters never update
 * the string. The related-channel list is guarded by a private lock in add, clear and clone. Clone
 * deep-copies that list, so channel edits on a copy do not reach the source. Array fields are not
 * copied and stay shared.
 */
package hik.pm.service.coredata.detector;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;

/**
 * Unknown keys in incoming JSON are skipped instead of failing the read; the "Zone" root name
 * takes effect only when the mapper is set to wrap or unwrap root values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("Zone")
public class Zone implements Cloneable {
    @JsonProperty("id")
    private int id;

    @JsonProperty("zoneName")
    private String zoneName;

    /**
     * Raw zone type text; setZoneType also stores the parsed value in zoneTypeEnum.
     */
    @JsonProperty("zoneType")
    private String zoneType;

    /**
     * Stays INSTANT until a zone type is set; setting it directly leaves the zoneType string
     * unchanged.
     */
    @JsonIgnore
    private ZoneType zoneTypeEnum = ZoneType.INSTANT;

    /**
     * The empty default matches the OTHER default below, because DetectorType.detectorType("")
     * returns OTHER.
     */
    @JsonProperty("detectorType")
    private String detectorType = "";

    @JsonIgnore
    private DetectorType detectorTypeEnum = DetectorType.OTHER;

    @JsonProperty("subSystemNo")
    private int subSystemNo;

    @JsonProperty("delayTime")
    private int delayTime;

    @JsonProperty("stayAwayEnabled")
    private boolean stayAwayEnabled;

    @JsonProperty("chimeEnabled")
    private boolean chimeEnabled;

    @JsonProperty("silentEnabled")
    private boolean silentEnabled;

    @JsonProperty("timeout")
    private int timeout;

    /**
     * Raw timeout type text; setTimeoutType also refreshes zoneTimeoutType.
     */
    @JsonProperty("timeoutType")
    private String timeoutType;

    @JsonIgnore
    private ZoneTimeoutType zoneTimeoutType = ZoneTimeoutType.ZONE_TIMEOUT_TYPE_TRIGGER;

    @JsonProperty("relateDetector")
    private boolean relateDetector;

    @JsonProperty("detectorSeq")
    private String detectorSeq = "";

    /**
     * Default "online"; this text is not linked to statusEnum, and each must be set on its own.
     */
    @JsonIgnore
    private String status = "online";

    @JsonIgnore
    private boolean bypassed;

    @JsonIgnore
    private boolean armed;

    @JsonIgnore
    private boolean alarm;

    @JsonIgnore
    private String charge;

    @JsonIgnore
    private boolean flashEnable;

    /**
     * Separate from the JSON field stayAwayEnabled above: this one is local only and is never read
     * from JSON.
     */
    @JsonIgnore
    private boolean stayAwayEnable;// 是否支持外出布防的布撤防

    @JsonIgnore
    private int voltage;

    @JsonProperty("timeoutLimit")
    private boolean timeoutLimit;

    @JsonIgnore
    private boolean tamperEvident;

    @JsonIgnore
    private boolean shielded;

    @JsonIgnore
    private boolean detectorTypeEnable;

    @JsonIgnore
    private byte[] byAssociateAlarmOut;

    @JsonIgnore
    private int associatedOutputId;

    /**
     * Entry and exit delays default to 30 and are not part of JSON; the JSON delayTime field is a
     * different value.
     */
    @JsonIgnore
    private int inDelay = 30;

    @JsonIgnore
    private int outDelay = 30;

    /**
     * Starts empty rather than null, so add, clear and clone can iterate it without a null check.
     */
    @JsonProperty("RelatedChanList")
    private ArrayList<RelatedChannel> relatedChanList = new ArrayList<>();

    /**
     * Final and never reassigned, so a clone made by Object.clone shares this same lock object
     * with its source.
     */
    @JsonIgnore
    private final Object channelListLock = new Object();

    @JsonIgnore
    private boolean memoryStatus;

    @JsonIgnore
    private int detectorSignal;

    /**
     * Null until setStatusEnum is called; nothing derives it from the status string.
     */
    @JsonIgnore
    private StatusEnum statusEnum;

    /**
     * Null until setChargeState is called; it is not derived from the charge string.
     */
    @JsonIgnore
    private ChargeState chargeState;

    // State of 4 alarm inputs
    @JsonIgnore
    private int[] mAlarmStatus = {0, 0, 0, 0};

    @JsonIgnore
    private boolean mIsSupportCfgDetectorType = false; //是否支持设置防区探测器类型

    @JsonIgnore
    private DetectorType.ALARM_TYPE mAlarmType;//防区的报警类型

    @JsonIgnore
    private boolean isWired;//是否是有线防区

    /**
     * -1 in both fields means no extended or related zone has been set; JSON values replace it.
     */
    @JsonProperty("extendZoneNo")
    private int extendZoneNo = -1; //扩展防区

    @JsonProperty("relatedZoneNo")
    private int relatedZoneNo = -1; //关联防区

    @JsonProperty("doubleZoneCfgEnable")
    private boolean doubleZoneCfgEnable;

    @JsonProperty("zoneAttrib")
    private String zoneAttrib;

    /**
     * Set to 1 by the constructor, not in this declaration.
     */
    @JsonIgnore
    private int mDefenceStatus;//防区布撤防状态

    @JsonProperty("linkageAddress")
    private int linkageAddress;

    @JsonProperty("address")
    private int address;


    /**
     * 根据防区的id从小到大排序
     */
    public int compareById(Zone another) {
        // Gives -1, 0 or 1 for ascending id order; for ids 3 and 7 it returns -1, so zone 3 sorts
        // first.
        if (id < another.id) {
            return -1;
        } else if (id > another.id) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 根据防区的id从小到大排序
     */
    public int compareByAreaNo(Zone another) {
        // Compares id as well, not a separate area number, so it orders zones exactly as
        // compareById does.
        if (id < another.id) {
            return -1;
        } else if (id > another.id) {
            return 1;
        } else {
            return 0;
        }
    }

    public Zone() {
        // Every new zone starts with defence status 1; clones copy the current value because clone
        // does not run this constructor.
        mDefenceStatus = 1;
    }

    @Override
    public Zone clone() {
        Zone o = null;
        try {
            // Field-by-field copy: the byte array and the four-slot alarm array are shared, so
            // setAlarmStatus on a copy also changes the source.
            o = (Zone) super.clone();
            ArrayList<RelatedChannel> tempList = new ArrayList<>();
            // Holding the lock keeps add and clear from changing the list while it is being
            // copied.
            synchronized (channelListLock) {
                for (RelatedChannel channel : relatedChanList) {
                    // Each RelatedChannel clone also clones its Channel, so the copy owns the
                    // whole chain.
                    tempList.add(channel.clone());
                }
            }
            // Replaces the list reference taken from super.clone, which would otherwise be shared
            // with the source.
            o.setRelatedChanList(tempList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneType() {
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
        // Keeps zoneTypeEnum in step with the string; the text is parsed by ZoneType.zoneType.
        setZoneTypeEnum(zoneType);
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
        // Also refreshes detectorTypeEnum; for example, "smokeDetector" gives SMOKE, and "" or
        // null gives OTHER.
        setDetectorTypeEnum(detectorType);
    }

    public int getSubSystemNo() {
        return subSystemNo;
    }

    public void setSubSystemNo(int subSystemNo) {
        this.subSystemNo = subSystemNo;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isStayAwayEnabled() {
        return stayAwayEnabled;
    }

    public void setStayAwayEnabled(boolean stayAwayEnabled) {
        this.stayAwayEnabled = stayAwayEnabled;
    }

    public boolean isChimeEnabled() {
        return chimeEnabled;
    }

    public void setChimeEnabled(boolean chimeEnabled) {
        this.chimeEnabled = chimeEnabled;
    }

    public boolean isSilentEnabled() {
        return silentEnabled;
    }

    public void setSilentEnabled(boolean silentEnabled) {
        this.silentEnabled = silentEnabled;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getTimeoutType() {
        return timeoutType;
    }

    public void setTimeoutType(String timeoutType) {
        this.timeoutType = timeoutType;
        // Also refreshes zoneTimeoutType through ZoneTimeoutType.timeoutType.
        setZoneTimeoutType(timeoutType);
    }

    public boolean isRelateDetector() {
        return relateDetector;
    }

    public void setRelateDetector(boolean relateDetector) {
        this.relateDetector = relateDetector;
    }

    public String getDetectorSeq() {
        return detectorSeq;
    }

    public void setDetectorSeq(String detectorSeq) {
        this.detectorSeq = detectorSeq;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isBypassed() {
        return bypassed;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public boolean isArmed() {
        return armed;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public boolean isTimeoutLimit() {
        return timeoutLimit;
    }

    public void setTimeoutLimit(boolean timeoutLimit) {
        this.timeoutLimit = timeoutLimit;
    }

    public boolean isTamperEvident() {
        return tamperEvident;
    }

    public void setTamperEvident(boolean tamperEvident) {
        this.tamperEvident = tamperEvident;
    }

    public boolean isShielded() {
        return shielded;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public void addRelatedChannel(RelatedChannel channel) {
        synchronized (channelListLock) {
            // Synchronized so it does not change the list while clone or clear is running.
            relatedChanList.add(channel);
        }
    }

    @JsonProperty("RelatedChanList")
    public ArrayList<RelatedChannel> getRelatedChannelList() {
        synchronized (channelListLock) {
            // Returns the live list, not a copy, so changes made through it appear in this zone.
            return relatedChanList;
        }
    }

    public void setRelatedChanList(ArrayList<RelatedChannel> list) {
        // Swaps the reference directly; clone relies on this to give the copy its own list.
        relatedChanList = list;
    }

    public void clearRelatedChannel() {
        synchronized (channelListLock) {
            // Empties the list in place, so callers already holding the list see it empty as well.
            relatedChanList.clear();
        }
    }

    @JsonIgnore
    public ZoneType getZoneTypeEnum() {
        return zoneTypeEnum;
    }

    public void setZoneTypeEnum(ZoneType zoneType) {
        zoneTypeEnum = zoneType;
    }

    public void setZoneTypeEnum(int zoneType) {
        zoneTypeEnum = ZoneType.zoneType(zoneType);
    }

    public void setZoneTypeEnum(String zoneType) {
        zoneTypeEnum = ZoneType.zoneType(zoneType);
    }

    @JsonIgnore
    public DetectorType getDetectorTypeEnum() {
        return detectorTypeEnum;
    }

    public void setDetectorTypeEnum(DetectorType detectorTypeEnum) {
        this.detectorTypeEnum = detectorTypeEnum;
    }

    public void setDetectorTypeEnum(int detectorType) {
        // Looks up by number; 20 matches no constant and gives OTHER, while 21 gives DOORBELL.
        this.detectorTypeEnum = DetectorType.detectorType(detectorType);
    }

    public void setDetectorTypeEnum(String detectorType) {
        // Returns the first constant in declaration order whose text matches, so "other" gives
        // WIRELESS_OUTDOOR, which is declared before OTHER.
        this.detectorTypeEnum = DetectorType.detectorType(detectorType);
    }

    public int getInDelay() {
        return inDelay;
    }

    public void setInDelay(int inDelay) {
        this.inDelay = inDelay;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
    }

    @JsonIgnore
    public ZoneTimeoutType getZoneTimeoutType() {
        return zoneTimeoutType;
    }

    public void setZoneTimeoutType(ZoneTimeoutType zoneTimeoutType) {
        this.zoneTimeoutType = zoneTimeoutType;
    }

    public void setZoneTimeoutType(int zoneTimeoutType) {
        this.zoneTimeoutType = ZoneTimeoutType.timeoutType(zoneTimeoutType);
    }

    public void setZoneTimeoutType(String zoneTimeoutType) {
        this.zoneTimeoutType = ZoneTimeoutType.timeoutType(zoneTimeoutType);
    }

    @JsonIgnore
    public boolean isFlashEnable() {
        return flashEnable;
    }

    public void setFlashEnable(boolean enable) {
        flashEnable = enable;
    }

    @JsonIgnore
    public boolean isStayAwayEnable() {
        return stayAwayEnable;
    }

    public void setStayAwayEnable(boolean stayAwayEnable) {
        this.stayAwayEnable = stayAwayEnable;
    }

    @JsonIgnore
    public byte[] getByAssociateAlarmOut() {
        return byAssociateAlarmOut;
    }

    public void setByAssociateAlarmOut(byte[] byAssociateAlarmOut) {
        this.byAssociateAlarmOut = byAssociateAlarmOut;
    }

    @JsonIgnore
    public int getAssociatedOutputId() {
        return associatedOutputId;
    }

    public void setAssociatedOutputId(int associatedOutputId) {
        this.associatedOutputId = associatedOutputId;
    }

    @JsonIgnore
    public boolean isDetectorTypeEnable() {
        return detectorTypeEnable;
    }

    public void setDetectorTypeEnable(boolean enable) {
        detectorTypeEnable = enable;
    }

    @JsonIgnore
    public int getDetectorSignal() {
        return detectorSignal;
    }

    public void setDetectorSignal(int detectorSignal) {
        this.detectorSignal = detectorSignal;
    }

    @JsonIgnore
    public StatusEnum getStatusEnum() {
        return statusEnum;
    }

    public void setStatusEnum(StatusEnum statusEnum) {
        this.statusEnum = statusEnum;
    }

    @JsonIgnore
    public ChargeState getChargeState() {
        return chargeState;
    }

    public void setChargeState(ChargeState chargeState) {
        this.chargeState = chargeState;
    }

    @JsonIgnore
    public boolean isMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(boolean memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    @JsonIgnore
    public int getAlarmStatus(int inputIdx) {
        // inputIdx must be 0 to 3, because the array has four slots; any other index throws
        // ArrayIndexOutOfBoundsException.
        return mAlarmStatus[inputIdx];
    }

    public void setAlarmStatus(int inputIdx, int status) {
        // Writes into the array that clones share, and the same 0 to 3 range applies.
        mAlarmStatus[inputIdx] = status;
    }

    public int getLinkageAddress() {
        return linkageAddress;
    }

    public void setLinkageAddress(int linkageAddress) {
        this.linkageAddress = linkageAddress;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getZoneAttrib() {
        return zoneAttrib;
    }

    public void setZoneAttrib(String zoneAttrib) {
        this.zoneAttrib = zoneAttrib;
    }

    public boolean isDoubleZoneCfgEnable() {
        return doubleZoneCfgEnable;
    }

    public void setDoubleZoneCfgEnable(boolean doubleZoneCfgEnable) {
        this.doubleZoneCfgEnable = doubleZoneCfgEnable;
    }

    public int getExtendZoneNo() {
        return extendZoneNo;
    }

    public void setExtendZoneNo(int extendZoneNo) {
        this.extendZoneNo = extendZoneNo;
    }

    public int getRelatedZoneNo() {
        return relatedZoneNo;
    }

    public void setRelatedZoneNo(int relatedZoneNo) {
        this.relatedZoneNo = relatedZoneNo;
    }

    public boolean isWired() {
        return isWired;
    }

    @JsonIgnore
    public void setWired(boolean wired) {
        isWired = wired;
    }

    @JsonIgnore
    public boolean isSupportCfgDetectorType() {
        return mIsSupportCfgDetectorType;
    }

    public void setSupportCfgDetectorType(boolean supportCfgDetectorType) {
        mIsSupportCfgDetectorType = supportCfgDetectorType;
    }

    @JsonIgnore
    public int getDefenceStatus() {
        return mDefenceStatus;
    }

    public void setDefenceStatus(int defenceStatus) {
        // Replaces the value 1 that the constructor set.
        mDefenceStatus = defenceStatus;
    }

    @JsonIgnore
    public DetectorType.ALARM_TYPE getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(DetectorType.ALARM_TYPE alarmType) {
        mAlarmType = alarmType;
    }

}
