/*
 * Holds the calling device's type and location as plain get/set fields; zone, unit, device number
 * and type are Java bytes, the rest ints.
 */
package hik.pm.business.videocall.model.entity;

/**
 * 呼叫方设备信息.
 */
public class CallerInfo {
    /**
     * Java bytes are signed, so a code above 127 appears negative here; 200, for example, is
     * stored and returned as -56.
     */
    private byte mDeviceType; // 设备类型
    /**
     * The same signed byte range, -128 to 127, applies to zone, unit and device number.
     */
    private byte mZoneNo; //该门口机所在的小区号
    private int mBuildingNo; //该门口机所在的楼号
    private byte mUnitNo; //该门口机所在的单元号（栋号）
    private int mFloorNo; //呼叫时的门口机所在的楼层号
    private int mLockNum; // 门禁个数
    private byte mDeviceNo; // 门口机号码

    public byte getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(byte mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    public byte getZoneNo() {
        return mZoneNo;
    }

    public void setZoneNo(byte mZoneNo) {
        this.mZoneNo = mZoneNo;
    }

    public int getBuildingNo() {
        return mBuildingNo;
    }

    public void setBuildingNo(int mBuildingNo) {
        this.mBuildingNo = mBuildingNo;
    }

    public byte getUnitNo() {
        return mUnitNo;
    }

    public void setUnitNo(byte mUnitNo) {
        this.mUnitNo = mUnitNo;
    }

    public int getFloorNo() {
        return mFloorNo;
    }

    public void setFloorNo(int mFloorNo) {
        this.mFloorNo = mFloorNo;
    }

    public int getLockNum() {
        return mLockNum;
    }

    public void setLockNum(int mLockNum) {
        this.mLockNum = mLockNum;
    }

    public byte getDeviceNo() {
        return mDeviceNo;
    }

    public void setDeviceNo(byte mDeviceNo) {
        this.mDeviceNo = mDeviceNo;
    }
}
