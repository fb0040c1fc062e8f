/*
 * Holds the six string values that parseCustomerInfo reads from custom-information XML, one per
 * recognised element. Each field stays null until its setter runs, so a missing element shows up
 * as a null result from its getter. The smart lock name can be set here but has no getter in this
 * class.
 */
package hik.pm.business.smartlock.model.business;

/**
 * @ClassName CustomerInfo
 * @Description 自定义信息实体
 */
public class CustomerInfo {
    private String smartLockName;
    private String userName;
    private String openType;
    private String changeType;
    private String ipcLink;
    private String detectorName;

    public void setSmartLockName(String smartLockName) {
        this.smartLockName = smartLockName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getIpcLink() {
        return ipcLink;
    }

    public void setIpcLink(String ipcLink) {
        this.ipcLink = ipcLink;
    }

    public String getDetectorName() {
        return detectorName;
    }

    public void setDetectorName(String detectorName) {
        this.detectorName = detectorName;
    }
}
