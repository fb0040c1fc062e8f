/*
 * Mutable holder for six free-form strings of extra information, such as a lock name and a user
 * name. Every field starts as null, and each getter returns exactly what its setter last stored,
 * with no validation, trimming or format checks, so callers must handle null and empty values
 * themselves.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * Desc:自定义附加信息
 */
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

    public void setSmartLockName(String smartLockName) {
        this.mSmartLockName = smartLockName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getOpenType() {
        return mOpenType;
    }

    public void setOpenType(String openType) {
        this.mOpenType = openType;
    }

    public String getChangeType() {
        return mChangeType;
    }

    public void setChangeType(String changeType) {
        this.mChangeType = changeType;
    }

    /**
     * Stored as a plain string; no URL or format check is made.
     */
    public String getIpcLink() {
        return mIpcLink;
    }

    public void setIpcLink(String ipcLink) {
        this.mIpcLink = ipcLink;
    }

    public String getDetectorName() {
        return mDetectorName;
    }

    public void setDetectorName(String detectorName) {
        this.mDetectorName = detectorName;
    }
}
