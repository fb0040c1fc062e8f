/*
 * Holds the display fields of one channel as ChannelModelConverter fills them. Only the channel
 * number and device serial can be read back here; the other fields can only be set.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

public class ChannelViewModel {
    private String channelName;
    private int channelNo;
    private String deviceName;
    /**
     * Stored as an int rather than a boolean; its values are whatever the converter copies from
     * the entity.
     */
    private int online;
    private String deviceSerial;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
