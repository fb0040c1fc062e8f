/*
 * Jackson-mapped record of a wireless output module that adds a name, a seq value and a list of
 * Output items to BaseExpandDevice. The list and its lock are marked ignored, so of the members
 * here only name and seq are read or written as JSON, and the list is filled only through
 * addTrigger. The add, clear and copy methods share one lock, and reads return a shallow copy.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;

/**
 * 扩展的无线输出模块
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "OutputModule")
public class WirelessOutputModule extends BaseExpandDevice {
    @JsonIgnore
    private ArrayList<Output> mOutputArrayList = new ArrayList<Output>();
    @JsonProperty(value = "name")
    private String mName;
    @JsonIgnore
    private Object mLock = new Object();
    @JsonProperty(value = "seq")
    private String seq;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void addTrigger(Output output) {
        synchronized (this.mLock) {
            this.mOutputArrayList.add(output);
        }
    }

    /**
     * Ignored so Jackson does not treat this getter as a property and write the list out.
     */
    @JsonIgnore
    public ArrayList<Output> getTriggerArrayListWithClone() {
        synchronized (this.mLock) {
            return (ArrayList<Output>) this.mOutputArrayList.clone();
        }
    }

    public void deleteTriggerList() {
        synchronized (this.mLock) {
            this.mOutputArrayList.clear();
        }
    }
}
