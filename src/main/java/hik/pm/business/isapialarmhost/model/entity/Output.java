/*
 * Describes one output of an expansion device. It extends BaseExpandDevice with a channel number,
 * duration, name, module number and linkage, which Jackson binds under those keys, and the root
 * element is named Output when root wrapping is turned on.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Unknown keys are skipped, and keys the reply leaves out keep Java defaults (0, null, false).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("Output")
public class Output extends BaseExpandDevice {
    @JsonProperty("channelNo")
    private int channelNo;
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("name")
    private String name;
    @JsonProperty("outputModuleNo")
    private int outputModuleNo;
    @JsonProperty("linkage")
    private String linkage;

    /**
     * These three fields have no JsonProperty, but Jackson still finds them through their public
     * getter and setter pairs. They appear as enable, subSystem and linkageTimeType.
     */
    private boolean isEnable;
    /**
     * The array is stored and returned by reference, so changes a caller makes to it change this
     * object too.
     */
    private int[] subSystem;
    /**
     * Starts as an empty string rather than null, so reading it before any set yields an empty
     * string.
     */
    private String linkageTimeType = "";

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

    public int[] getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(int[] subSystem) {
        this.subSystem = subSystem;
    }

    public String getLinkageTimeType() {
        return linkageTimeType;
    }

    public void setLinkageTimeType(String linkageTimeType) {
        this.linkageTimeType = linkageTimeType;
    }
}
