/*
 * Holds a wireless output module's display fields together with the trigger view models that
 * belong to it. A private lock object guards the trigger list. addTrigger appends under the lock,
 * and getTriggers returns a copy taken under the same lock, so callers can iterate the copy while
 * other threads add. Aliases share storage: getIndex and setIndex use id, and getModuleNo and
 * setModuleNo use sequence.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import java.util.ArrayList;

public class WirelessOutputModuleViewModel {

    private String name;
    private int delay;
    private String remark;
    private int type;
    private int id;
    private int sequence;
    private ArrayList<TriggerViewModel> triggers = new ArrayList<>();
    /**
     * Private monitor, used only for the triggers list.
     */
    private Object lock = new Object();

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getDelay() {
        return delay;
    }
    public void setDelay(int delay) {
        this.delay = delay;
    }
    public String getRemark() {
        return remark;
    }
    /**
     * Call setId first. With id 3, setRemark("out") stores "out3", but before setId the id is 0
     * and the result is "out0"; a null remark with id 3 becomes "null3".
     */
    public void setRemark(String remark) {
        this.remark = remark;
        // the stored remark carries the module id as a suffix
        this.remark = remark + this.id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addTrigger(TriggerViewModel trigger) {
        synchronized (lock) {
            triggers.add(trigger);
        }
    }

    public ArrayList<TriggerViewModel> getTriggers() {
        synchronized (lock) {
            // The clone is a new list holding the same TriggerViewModel objects, so changes made
            // to those objects are still shared.
            return (ArrayList<TriggerViewModel>) triggers.clone();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSequence(int seq) {
        this.sequence = seq;
    }

    private int signalLevel;
    private String serialNumber;
    private int displayIndex;

    public int getIndex() {
        return id;
    }

    public void setIndex(int id) {
        this.id = id;
    }

    public int getModuleNo() {
        return sequence;
    }

    public void setModuleNo(int sequence) {
        this.sequence = sequence;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerial(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }
}
