/*
 * Pairs a fingerprint number with an anti-hijacking flag; both default to 0 and false until set,
 * and the setters store values without any range check.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * 指纹管理实体类
 */

public class FingerprintInfo {
    private int mFingerprintNo;
    private boolean mIsAntiHijacking;

    public int getFingerprintNo() {
        return mFingerprintNo;
    }

    public void setFingerprintNo(int fingerprintNo) {
        this.mFingerprintNo = fingerprintNo;
    }

    public boolean isAntiHijacking() {
        return mIsAntiHijacking;
    }

    public void setAntiHijacking(boolean antiHijacking) {
        this.mIsAntiHijacking = antiHijacking;
    }
}
