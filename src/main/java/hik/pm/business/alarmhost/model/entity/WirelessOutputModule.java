/*
 * Describes one wireless output module: its name, index, serial number, module number, signal
 * level, status, tamper status, and the triggers attached to it. Triggers are added one at a time
 * under triggersLock and read back as a shallow clone, so a caller gets a stable list while other
 * threads keep adding.
 */
package hik.pm.business.alarmhost.model.entity;

import java.util.ArrayList;

public class WirelessOutputModule {
    private String name;
    private int index;
    private String serialNumber;
    /**
     * moduleNo is read and written by both the ModuleNo accessors and the Address accessors.
     */
    private int moduleNo;
    private int signalLevel;
    private ArrayList<Trigger> triggers = new ArrayList<>();
    /**
     * Guards triggers. It is never reassigned in this class, so every synchronized block here uses
     * the same monitor.
     */
    private Object triggersLock = new Object();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(int moduleNo) {
        this.moduleNo = moduleNo;
    }

    public void addTrigger(Trigger trigger) {
        synchronized (triggersLock) {
            triggers.add(trigger);
        }
    }

    public ArrayList<Trigger> getTriggers() {
        synchronized (triggersLock) {
            // The clone is shallow: the list is new, but its Trigger objects are the same
            // instances as the module's.
            return (ArrayList<Trigger>) triggers.clone();
        }
    }

    public int getSignalLevel() {
        return this.signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    private int status;
    private int tamperStatus;

    public int getAddress() {
        return moduleNo;
    }

    public void setAddress(int moduleNo) {
        this.moduleNo = moduleNo;
    }

    /**
     * The SerialNo accessors use serialNumber, the same field that setSerialNumber writes.
     */
    public String getSerialNo() {
        return serialNumber;
    }

    public void setSerialNo(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTamperStatus() {
        return tamperStatus;
    }

    public void setTamperStatus(int tamperStatus) {
        this.tamperStatus = tamperStatus;
    }

    /**
     * setSignal and setSignalLevel both write signalLevel.
     */
    public void setSignal(int signalLevel) {
        this.signalLevel = signalLevel;
    }
}
