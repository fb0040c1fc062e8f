/*
 * Mutable holder for six strings: the smart lock name, user name, open type, change type, IPC link
 * and detector name. Each starts null and passes unchanged through its own getter and setter, with
 * no checks. Nothing in the class ties the fields together, so any subset of them may be set.
 */
package hik.pm.service.ezviz.message.business.parse.inner.bean;

public class CustomerInfo {
    private String mSmartLockName;
    private String mUserName;
    private String mOpenType;
    private String mChangeType;
    private String mIpcLink;
    private String mDetectorName;

    public String getSmartLockName() {
        return mSmartLockName;
    }

    public void setSmartLockName(String mSmartLockName) {
        this.mSmartLockName = mSmartLockName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getOpenType() {
        return mOpenType;
    }

    public void setOpenType(String mOpenType) {
        this.mOpenType = mOpenType;
    }

    public String getChangeType() {
        return mChangeType;
    }

    public void setChangeType(String mChangeType) {
        this.mChangeType = mChangeType;
    }

    public String getIpcLink() {
        return mIpcLink;
    }

    public void setIpcLink(String mIpcLink) {
        this.mIpcLink = mIpcLink;
    }

    public String getDetectorName() {
        return mDetectorName;
    }

    public void setDetectorName(String mDetectorName) {
        this.mDetectorName = mDetectorName;
    }
}
