/*
 * Plain holder for one wireless repeater's display fields. RepeaterModelConverter fills name,
 * index, signal level and channel number, and direct setters fill the rest.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

public class WirelessRepeaterViewModel {

    private String name;
    private int index;
    private int signalLevel;
    private int channelNo;
    /**
     * Starts at 1 and stays there until setStatus is called; RepeaterModelConverter does not set
     * it.
     */
    private int status = 1;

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

    public void setStatus(int status) {
        this.status = status;
    }

    private int displayIndex;

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    private String serial;

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
