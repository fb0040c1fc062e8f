/*
 * Four capability flags held as booleans, each false until its setter runs, with getIs and setIs
 * accessors that store and return the values unchanged.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * Unlike SmartLockAbility, which keeps int flags, these flags are already booleans, so no
 * conversion happens in this class.
 */
public class SmartLockCap {

    /** 支持新增临时密码:true-支持,false-不支持 */
    private boolean mIsSupportTemporaryPassword;

    /** 支持配智能设备:true-支持,false-不支持 */
    private boolean mIsSupportAddDetector;

    /** 支持智能设备配对:true-支持,false-不支持 */
    private boolean mIsSupportDetectorMatched;

    /** 是否支持用户信息:true-支持,false-不支持 */
    private boolean mIsSupportUserInfo;

    public boolean getIsSupportTemporaryPassword() {
        return mIsSupportTemporaryPassword;
    }

    public void setIsSupportTemporaryPassword(boolean isSupportTemporaryPassword) {
        mIsSupportTemporaryPassword = isSupportTemporaryPassword;
    }

    public boolean getIsSupportAddDetector() {
        return mIsSupportAddDetector;
    }

    public void setIsSupportAddDetector(boolean isSupportAddDetector) {
        mIsSupportAddDetector = isSupportAddDetector;
    }

    public boolean getIsSupportDetectorMatched() {
        return mIsSupportDetectorMatched;
    }

    public void setIsSupportDetectorMatched(boolean isSupportDetectorMatched) {
        mIsSupportDetectorMatched = isSupportDetectorMatched;
    }

    public boolean getIsSupportUserInfo() {
        return mIsSupportUserInfo;
    }

    public void setIsSupportUserInfo(boolean isSupportUserInfo) {
        mIsSupportUserInfo = isSupportUserInfo;
    }

    /**
     * Lists the temporary-password, add-detector and detector-matched flags. The user-info flag
     * can be read only through getIsSupportUserInfo.
     */
    @Override
    public String toString() {
        return "SmartLockCap{" + "mIsSupportTemporaryPassword=" + mIsSupportTemporaryPassword
            + ", mIsSupportAddDetector=" + mIsSupportAddDetector + ", mIsSupportDetectorMatched="
            + mIsSupportDetectorMatched + '}';
    }
}
