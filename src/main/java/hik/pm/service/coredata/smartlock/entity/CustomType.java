/*
 * Holds a single smart-lock serial number string, null until set; no other state or behavior.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * Desc:产生自定义报警里的智能锁序列号
 */
public class CustomType {
    private String mSmartLockSerialNo;

    public String getSmartLockSerialNo() {
        return mSmartLockSerialNo;
    }

    public void setSmartLockSerialNo(String smartLockSerialNo) {
        this.mSmartLockSerialNo = smartLockSerialNo;
    }
}
