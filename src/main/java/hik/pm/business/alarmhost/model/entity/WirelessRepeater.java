/*
 * Plain data holder for one wireless repeater: its name, index, channel number, signal level,
 * serial number and tamper status. The accessors are unsynchronized and do no validation.
 */
package hik.pm.business.alarmhost.model.entity;

public class WirelessRepeater {
    private String name;
    private int index;
    private int signalLevel;
    private int channelNo;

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

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    private String serialNo;
    /**
     * The tamper status is an int stored as given; no range is checked.
     */
    private int tamperStatus;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getTamperStatus() {
        return tamperStatus;
    }

    public void setTamperStatus(int tamperStatus) {
        this.tamperStatus = tamperStatus;
    }

    /**
     * Alias of setSignalLevel; both write signalLevel.
     */
    public void setSignal(int signalLevel) {
        this.signalLevel = signalLevel;
    }
}
