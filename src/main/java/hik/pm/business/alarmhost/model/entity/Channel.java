/*
 * Plain holder for one channel's name, number, type, remark and extra text. channelType has a
 * getter but no setter, so through the shown methods it stays at its default of 0.
 */
package hik.pm.business.alarmhost.model.entity;

public class Channel {
    /**
     * channel name.
     */
    private String name;
    /**
     * the channel no.
     */
    private int channelNo;
    /**
     * the channel type.
     */
    private int channelType;

    private String remark;

    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * channelNo is the key AlarmHostDevice.getChannel searches on.
     */
    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
