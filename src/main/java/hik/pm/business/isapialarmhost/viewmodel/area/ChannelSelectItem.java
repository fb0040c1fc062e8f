/*
 * Mutable holder for one selectable channel row: name, channel number, title, subtitle, a checked
 * flag and the serial of its device, with a getter and setter for each field and no logic of its
 * own.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

/**
 * Fields keep Java defaults until set (null strings, channel 0, unchecked), so readers must handle
 * nulls.
 */
public class ChannelSelectItem {
    private String name;
    private int channelNo;
    private String title;
    private String subtitle;
    private boolean checked;
    private String deviceSerial;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
