/*
 * Plain data holder for one output trigger. It stores a name, zone and channel indexes, a type, a
 * delay, a module address, a trigger index, a serial number, and flags for enabled, bypassed, open
 * and offline. Nothing is locked or validated, and every setter stores its value as given.
 */
package hik.pm.business.alarmhost.model.entity;

public class Trigger {
    private String name;
    private int zoneIndex;
    /**
     * channelIndex is also read and written by getIndex and setIndex.
     */
    private int channelIndex;
    private int triggerType;
    private boolean enabled;
    private String description;
    private boolean bypassed;
    private int delay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getZoneIndex() {
        return zoneIndex;
    }

    public void setZoneIndex(int zoneIndex) {
        this.zoneIndex = zoneIndex;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isBypassed() {
        return bypassed;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    private int moduleAddress;
    private boolean open;
    private int triggerIndex;

    /**
     * getIndex and setIndex are aliases for channelIndex, not for triggerIndex. After setIndex(4),
     * getChannelIndex returns 4.
     */
    public int getIndex() {
        return channelIndex;
    }

    public void setIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    /**
     * Returns moduleAddress. Its setter is named setModuleAddress, and this class has no
     * setAddress.
     */
    public int getAddress() {
        return moduleAddress;
    }

    public void setModuleAddress(int moduleAddress) {
        this.moduleAddress = moduleAddress;
    }

    /**
     * The getter for the open field is named isOpened, and its setter is named setOpen.
     */
    public boolean isOpened() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getTriggerIndex() {
        return triggerIndex;
    }

    public void setTriggerIndex(int triggerIndex) {
        this.triggerIndex = triggerIndex;
    }

    private String serialNo;
    private boolean offline;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
