/*
 * Jackson-mapped siren record under the Siren root name. It extends BaseExpandDevice with name,
 * volume, address, linkage and timing settings, plus the subsystems and zone events it ties to.
 * Fields marked @JsonIgnore (enable, heartBeatCycle, signal) are left out of Jackson's mapping;
 * the rest map by explicit keys or by bean naming. Defaults give a new siren the attribute
 * wireless, an empty linkage string, an empty subsystem array and a null zone event array.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * 扩展模块-警笛
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "Siren")
public class Siren extends BaseExpandDevice implements Cloneable {

    /**
     * 声响单元名称
     */
    @JsonProperty("name")
    private String name;
    /**
     * 本地声响设备音量
     */
    @JsonProperty("volume")
    private int volume;
    /**
     * 序列号
     */
    @JsonProperty("seq")
    private String seq;
    /**
     * 是否启用
     */
    @JsonIgnore
    private boolean enable;
    /**
     * 设备地址
     */
    @JsonProperty("address")
    private int address;
    /**
     * 关联地址
     */
    @JsonProperty("linkageAddress")
    private int linkageAddress;
    /**
     * 心跳周期
     */
    @JsonIgnore
    private String heartBeatCycle;
    /**
     * 信号强度
     */
    @JsonIgnore
    private int signal;
    /**
     * 报警检测时间
     */
    private int checkTime;
    /**
     * 警笛属性：有线/无线
     */
    private String sirenAttrib = "wireless";
    /**
     * 联动方式
     */
    private String linkage = "";
    /**
     * 区域关联子系统
     */
    private int[] subSystem = new int[0];
    /**
     * 区域事件
     */
    private int[] zoneEvent;

    /**
     * Delegates to the parent's clone and returns null if CloneNotSupportedException is thrown.
     * Nothing here copies the subSystem or zoneEvent arrays, so the clone and the original refer
     * to the same arrays until one is replaced through a setter.
     */
    @Override
    public Siren clone() {
        Siren obj = null;
        try {
            obj = (Siren) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getLinkageAddress() {
        return linkageAddress;
    }

    public void setLinkageAddress(int linkageAddress) {
        this.linkageAddress = linkageAddress;
    }

    @JsonIgnore
    public String getHeartBeatCycle() {
        return heartBeatCycle;
    }

    public void setHeartBeatCycle(String heartBeatCycle) {
        this.heartBeatCycle = heartBeatCycle;
    }

    @Override
    @JsonIgnore
    public int getSignal() {
        return signal;
    }

    @Override
    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
    }

    public String getSirenAttrib() {
        return sirenAttrib;
    }

    public void setSirenAttrib(String sirenAttrib) {
        this.sirenAttrib = sirenAttrib;
    }

    public String getLinkage() {
        return linkage;
    }

    public void setLinkage(String linkage) {
        this.linkage = linkage;
    }

    /**
     * Returns the stored array itself, not a copy. It may be null when it was never set.
     */
    public int[] getZoneEvent() {
        return zoneEvent;
    }

    public void setZoneEvent(int[] zoneEvent) {
        this.zoneEvent = zoneEvent;
    }

    /**
     * Returns the stored array, which starts empty rather than null; passing null to setSubSystem
     * replaces that default.
     */
    public int[] getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(int[] subSystem) {
        this.subSystem = subSystem;
    }
}
