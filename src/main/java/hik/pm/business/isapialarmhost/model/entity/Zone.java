/*
 * Jackson-mapped state and settings of one alarm zone, with unknown JSON properties skipped. Most
 * fields carry explicit property names; the unannotated ones such as status, armed, alarm and
 * voltage are still mapped by Jackson through their public getters and setters under the bean
 * names. The only locked state is the related-channel list, and every other field is a plain read
 * or write. SubSystem stores zones and matches them by id.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "Zone")
public class Zone {
    /**
     * Key SubSystem uses to find and delete zones; nothing here keeps it unique.
     */
    @JsonProperty(value = "id")
    private int id;
    @JsonProperty(value = "zoneName")
    private String zoneName;
    @JsonProperty(value = "zoneType")
    private String zoneType;
    @JsonProperty(value = "detectorType")
    private String detectorType;
    /**
     * Int fields such as this one, delayTime and timeout read 0 when absent from the JSON.
     */
    @JsonProperty(value = "subSystemNo")
    private int subSystemNo;
    @JsonProperty(value = "delayTime")
    private int delayTime;
    @JsonProperty(value = "stayAwayEnabled")
    private boolean stayAwayEnabled;
    @JsonProperty(value = "chimeEnabled")
    private boolean chimeEnabled;
    @JsonProperty(value = "silentEnabled")
    private boolean silentEnabled;
    @JsonProperty(value = "timeout")
    private int timeout;
    /**
     * Has no JsonProperty, so its JSON name comes from getTimeoutType and setTimeoutType.
     */
    private String timeoutType;
    @JsonProperty(value = "relateDetector")
    private boolean relateDetector;
    @JsonProperty(value = "detectorSeq")
    private String detectorSeq;
    /**
     * Like timeoutType, these fields depend on their accessors for JSON mapping; booleans use
     * is-getters, so isBypassed maps to bypassed.
     */
    private String status;
    private boolean bypassed;//防区是否被旁路
    private boolean armed;// 防区是否布防
    private boolean alarm;// 防区是否告警
    private boolean shielded;//防区是否被屏蔽
    private String charge;
    private boolean tamperEvident;//防区是否被防拆
    private int voltage;//防区电压
    @JsonProperty(value = "timeoutLimit")
    private boolean timeoutLimit;
    /**
     * Starts empty rather than null, so a new zone gives an empty copy from getRelatedChannelList.
     */
    @JsonProperty(value = "RelatedChanList")
    private ArrayList<RelatedChannel> relatedChanList = new ArrayList<>();
    /**
     * Guards add, clear and the copy taken in the getter.
     */
    @JsonIgnore
    private final Object channelListLock = new Object();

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
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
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

    /**
     * Appends with no duplicate check, so a channel added twice appears twice in later copies.
     */
    public void addRelatedChannel(RelatedChannel relateChannel) {
        synchronized (this.channelListLock) {
            this.relatedChanList.add(relateChannel);
        }
    }


    /**
     * 返回互相关联的通道列表(副本)
     */
    @JsonProperty(value = "RelatedChanList")
    public ArrayList<RelatedChannel> getRelatedChannelList() {
        // The copy is taken under channelListLock, so the caller can iterate it while
        // addRelatedChannel or clearRelatedChannel change the zone's own list.
        synchronized (this.channelListLock) {
            // The copy is shallow: it holds the same RelatedChannel objects, so changing one
            // through the copy changes the zone's own.
            return new ArrayList<>(this.relatedChanList);
        }
    }

    /**
     * 清空互相关联的通道列表
     */
    public void clearRelatedChannel() {
        // Clears in place; lists returned earlier by getRelatedChannelList are copies and keep
        // their channels.
        synchronized (this.channelListLock) {
            this.relatedChanList.clear();
        }
    }
}
