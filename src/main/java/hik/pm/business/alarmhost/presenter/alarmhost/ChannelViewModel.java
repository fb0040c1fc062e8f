/*
 * Plain holder for one channel's display data, filled field by field by ChannelModelConverter;
 * only name and remark can be read back from it.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

public class ChannelViewModel {
    //通道名称
    private String name;
    private String extra;
    //通道备注
    private String remark;
    //通道编号
    private int channelNo;
    //通道类型
    private int channelType;

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }
}
