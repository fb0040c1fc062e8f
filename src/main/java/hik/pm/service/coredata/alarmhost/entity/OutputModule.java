/*
 * Maps an output module to and from JSON under the root OutputModule, and at run time keeps the
 * list of Output objects that belong to it. addTrigger, getTrigger, deleteTriggerList and the list
 * copy each run inside a synchronized block on mLock, so their access to the list does not
 * interleave across threads. The list, the lock, signal and checkTime are marked @JsonIgnore.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("OutputModule")
public class OutputModule extends BaseExpandDevice implements Cloneable {

    @JsonProperty("seq")
    private String seq;
    @JsonProperty("name")
    private String mName;
    /**
     * Starts at -1 until JSON or setAddress supplies a value.
     */
    @JsonProperty("address")
    private int address = -1;
    @JsonProperty("linkageAddress")
    private int linkageAddress;
    @JsonIgnore
    private ArrayList<Output> mOutputArrayList = new ArrayList<>();
    @JsonIgnore
    private final Object mLock = new Object();
    @JsonIgnore
    private int signal;
    private String attrib;
    @JsonIgnore
    private int checkTime;

    @Override
    public OutputModule clone() {
        OutputModule o = null;
        try {
            o = (OutputModule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void addTrigger(Output output) {
        synchronized (mLock) {
            mOutputArrayList.add(output);
        }
    }

    @JsonIgnore
    public ArrayList<Output> getTriggerArrayListWithClone() {
        synchronized (mLock) {
            return (ArrayList<Output>) mOutputArrayList.clone();
        }
    }

    /**
     * Scans in insertion order and returns the first Output whose getId matches, or null if none
     * does. The returned object is the stored instance, not a copy.
     */
    public Output getTrigger(int id) {
        synchronized (mLock) {
            for (Output output : mOutputArrayList) {
                if (output.getId() == id) {
                    return output;
                }
            }
        }
        return null;
    }

    public int getLinkageAddress() {
        return linkageAddress;
    }

    public void setLinkageAddress(int linkageAddress) {
        this.linkageAddress = linkageAddress;
    }

    public void deleteTriggerList() {
        synchronized (mLock) {
            mOutputArrayList.clear();
        }
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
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

    public String getAttrib() {
        return attrib;
    }

    @JsonIgnore
    public void setAttrib(String attrib) {
        this.attrib = attrib;
    }

    public int getCheckTime() {
        return checkTime;
    }

    @JsonIgnore
    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
    }
}
