/*
 * Holds a device's serial, category, name, channel and ISAPI flag, plus a transfer user id that is
 * fetched from the serial on demand and released through a delete task. Unset fields start with an
 * empty serial and name, the UNKNOWN category and channel -1.
 */
package hik.pm.business.videocall.model.entity;

import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.task.delete.DeleteTransferUserTask;
import hik.pm.service.ezviz.device.task.query.GetTransferUserIdTask;

/**
 * 设备通用属性类.
 */
public class Device {
    private static final String TAG = "Device";

    private String mDeviceSerial = "";//序列号
    private DeviceCategory mDeviceCategory = DeviceCategory.UNKNOWN;//基本类型
    private String mDeviceName = "";//设备名称
    private int mChannelNo = -1;//通道号
    private boolean mIsSupportIsapi; //是否支持ISAPI
    /**
     * -1 means no id has been fetched yet; any negative value makes getUserId fetch again.
     */
    private volatile int mUserId = -1;

    public Device() {

    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String mDeviceSerial) {
        this.mDeviceSerial = mDeviceSerial;
    }

    public DeviceCategory getDeviceCategory() {
        return mDeviceCategory;
    }

    public void setDeviceCategory(DeviceCategory mDeviceCategory) {
        this.mDeviceCategory = mDeviceCategory;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public int getChannelNo() {
        return mChannelNo;
    }

    public void setChannelNo(int mChannelNo) {
        this.mChannelNo = mChannelNo;
    }

    public boolean isSupportIsapi() {
        return mIsSupportIsapi;
    }

    public void setSupportIsapi(boolean mIsSupportIsapi) {
        this.mIsSupportIsapi = mIsSupportIsapi;
    }

    /**
     * 获取登录单品设备的ISAPI支持userId.
     */
    public int getUserId() {
        // Fetches only while the cached id is negative, so a result below zero from the task is
        // not kept and the next call tries again.
        if (mUserId < 0) {
            mUserId = new GetTransferUserIdTask().getTransferUserId(mDeviceSerial);
        }
        return mUserId;
    }

    /**
     * 注销当前登录设备账号.
     */
    public void releaseUserId() {
        // Deletes only once an id has been obtained; the cached id is kept, so getUserId still
        // returns it after this call.
        if (mUserId >= 0) {
            new DeleteTransferUserTask().deleteTransferUser(mDeviceSerial);
        }
    }
}
