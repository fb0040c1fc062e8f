/*
 * Mutable data holder for one channel: name, description, address, type, an enabled flag, a status
 * and a map of channel names keyed by int. The strings default to empty and the numbers to 0.
 */
package hik.pm.service.ezviz.device.model;

import android.util.SparseArray;

/**
 * @Description : 通道的数据实体
 */
public class CameraModel {
    /**
     * 通道名称
     */
    private String name = "";
    /**
     * 通道描述
     */
    private String description = "";
    /**
     * 通道类型
     */
    private int type = 0;
    /**
     * 通道地址
     */
    private String address = "";
    /**
     * 通道是否启用
     */
    private boolean enabled;
    /**
     * 通道状态
     */
    private int status;

    /**
     * Keyed by int and starts empty rather than null.
     */
    private SparseArray<String> channelNames = new SparseArray<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored instance itself, so a caller that edits the returned map also changes
     * this model.
     */
    public SparseArray<String> getChannelNames() {
        return channelNames;
    }

    /**
     * Replaces the whole map; passing null makes getChannelNames return null afterwards.
     */
    public void setChannelNames(SparseArray<String> channelNames) {
        this.channelNames = channelNames;
    }
}
