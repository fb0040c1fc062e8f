/*
 * Jackson-mapped repeater record under the Repeater root name. It adds a name, a serial, a linkage
 * address and a signal value to the fields of BaseExpandDevice. name and seq use explicit JSON
 * keys, linkageAddress maps by bean naming, and signal is kept out of the JSON.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * 扩展模块-中继
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "Repeater")
public class Repeater extends BaseExpandDevice implements Cloneable {

    /**
     * 中继名称
     */
    @JsonProperty("name")
    private String name;
    /**
     * 序列号
     */
    @JsonProperty("seq")
    private String seq;
    /**
     * 关联地址
     */
    private int linkageAddress;
    /**
     * 信号强度
     */
    @JsonIgnore
    private int signal;

    /**
     * Delegates to the parent's clone. If that throws CloneNotSupportedException, the trace is
     * printed and null is returned, so callers get null rather than an exception.
     */
    @Override
    public Repeater clone() {
        Repeater o = null;
        try {
            o = (Repeater) super.clone();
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


    public String getSeq() {
        return seq;
    }


    public void setSeq(String seq) {
        this.seq = seq;
    }


    public int getLinkageAddress() {
        return linkageAddress;
    }


    public void setLinkageAddress(int linkageAddress) {
        this.linkageAddress = linkageAddress;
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
}
