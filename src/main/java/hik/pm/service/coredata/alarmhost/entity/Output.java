/*
 * Maps one output to and from Jackson JSON under the root Output, with explicit key names on the
 * core fields and unknown keys skipped. The trigger index, module serial and offline flag are
 * marked @JsonIgnore, so they are set only from code. OutputModule.addTrigger collects instances,
 * and OutputModule.getTrigger finds them by the id inherited from BaseExpandDevice. clone gives a
 * separate Output object typed as Output.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * @ClassName: Output
 * @Description: 输出
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("Output")
public class Output extends BaseExpandDevice implements Cloneable {

    @JsonProperty("name")
    private String name;
    @JsonProperty("outputModuleNo")
    private int outputModuleNo;
    @JsonProperty("channelNo")
    private int channelNo;
    @JsonProperty("linkage")
    private String linkage;
    private int[] zoneEvent;
    @JsonProperty("duration")
    private int duration;
    /**
     * The accessors are isEnable and setEnable, which gives the bean property name enable.
     */
    private boolean isEnable;
    @JsonIgnore
    private int triggerIndex;
    @JsonIgnore
    private String outputModuleSerial;
    @JsonIgnore
    private boolean isOffline;

    /**
     * Starts at -1 until setAddress is called or JSON supplies a value.
     */
    private int address = -1;

    /**
     * subSystem and minorType start as empty arrays, so their getters return a zero-length array
     * rather than null unless a setter passes null.
     */
    private int[] subSystem = {};
    private String[] minorType = {};
    private boolean durationConstOutputEnable;

    /**
     * Returns super.clone() cast to Output, or null after printing the trace if
     * CloneNotSupportedException is thrown.
     */
    @Override
    public Output clone() {
        Output o = null;
        try {
            o = (Output) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOutputModuleNo() {
        return outputModuleNo;
    }

    public void setOutputModuleNo(int outputModuleNo) {
        this.outputModuleNo = outputModuleNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getLinkage() {
        return linkage;
    }

    public void setLinkage(String linkage) {
        this.linkage = linkage;
    }

    public int[] getZoneEvent() {
        return zoneEvent;
    }

    public void setZoneEvent(int[] zoneEvent) {
        this.zoneEvent = zoneEvent;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @JsonIgnore
    public int getTriggerIndex() {
        return triggerIndex;
    }

    public void setTriggerIndex(int triggerIndex) {
        this.triggerIndex = triggerIndex;
    }

    @JsonIgnore
    public String getOutputModuleSerial() {
        return outputModuleSerial;
    }

    /**
     * The parameter name differs from the field, but the value is stored in outputModuleSerial.
     */
    public void setOutputModuleSerial(String triggerModuleSerial) {
        this.outputModuleSerial = triggerModuleSerial;
    }

    @JsonIgnore
    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int[] getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(int[] subSystem) {
        this.subSystem = subSystem;
    }

    public String[] getMinorType() {
        return minorType;
    }

    public void setMinorType(String[] minorType) {
        this.minorType = minorType;
    }

    public boolean isDurationConstOutputEnable() {
        return durationConstOutputEnable;
    }

    public void setDurationConstOutputEnable(boolean durationConstOutputEnable) {
        this.durationConstOutputEnable = durationConstOutputEnable;
    }
}
