/*
 * Mutable holder for one serial-number string, read and written only through its getter and
 * setter.
 */
package hik.pm.service.ezviz.message.business.parse.inner.bean;

public class CustomType {
    private String mSmartLockSerialNo;

    public String getSmartLockSerialNo() {
        return mSmartLockSerialNo;
    }

    public void setSmartLockSerialNo(String mSmartLockSerialNo) {
        this.mSmartLockSerialNo = mSmartLockSerialNo;
    }
}
