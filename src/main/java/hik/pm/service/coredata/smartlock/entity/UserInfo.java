/*
 * Holds one lock user's profile: id, name, remark, type, three credential counts, a late warning,
 * an optional valid-time window, a time segment and the user's fingerprints. The scalar fields are
 * plain get/set pairs. The fingerprint list belongs to the object and changes only through its
 * add, set, delete and clear methods, while readers get a shallow copy.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * UserInfo is used to store various user information.
 */
public class UserInfo implements Serializable {
    private int userId = 0;
    private String userName = "";
    private String userRemark = "";
    private int userType = 0;
    /**
     * These counts are stored values. Adding or deleting fingerprint entries leaves fingerprintNum
     * unchanged, and nothing here derives one from the other.
     */
    private int fingerprintNum = 0;
    private int cardNum = 0;
    private int passwordNum = 0;

    private LateWarning lateWaring = new LateWarning();
    /**
     * Unlike lateWaring and timeSegment, this field starts as null, so getUserValidTime returns
     * null until setUserValidTime supplies a value.
     */
    private UserValidTime mUserValidTime = null;
    private ArrayList<FingerprintInfo> fingerprints = new ArrayList<>();
    private TimeSegment timeSegment = new TimeSegment();

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getFingerprintNum() {
        return fingerprintNum;
    }

    public void setFingerprintNum(int fingerprintNum) {
        this.fingerprintNum = fingerprintNum;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public int getPasswordNum() {
        return passwordNum;
    }

    public void setPasswordNum(int passwordNum) {
        this.passwordNum = passwordNum;
    }

    public LateWarning getLateWarning() {
        return lateWaring;
    }

    public void setLateWaring(LateWarning lateWaring) {
        this.lateWaring = lateWaring;
    }

    /**
     * Empties the owned list, then copies the given elements into it, so later changes to the
     * caller's list do not reach this user.
     */
    public void setFingerprints(List<FingerprintInfo> fingerprintList) {
        fingerprints.clear();
        fingerprints.addAll(fingerprintList);
    }

    public void addFingerprints(FingerprintInfo fingerprintInfo) {
        fingerprints.add(fingerprintInfo);
    }

    /**
     * ArrayList.clone is shallow: the list is new, but its FingerprintInfo objects are the stored
     * ones, so changes to them show up here.
     */
    public List<FingerprintInfo> getFingerprintListWithClone() {
        return (ArrayList<FingerprintInfo>) fingerprints.clone();
    }

    /**
     * Finds the first entry with that number and removes it; an unknown number does nothing.
     */
    public void deleteFingerprint(int fingerprintNo) {
        FingerprintInfo fingerprintInfo = getFingerprintByFingerprintNo(fingerprintNo);
        if (fingerprintInfo != null) {
            fingerprints.remove(fingerprintInfo);
        }
    }

    /**
     * A linear scan that returns the first match, so with duplicate numbers the later entries are
     * never found; returns null when nothing matches.
     */
    public FingerprintInfo getFingerprintByFingerprintNo(int fingerprintNo) {
        for (FingerprintInfo fingerprintInfo : fingerprints) {
            if (fingerprintInfo.getFingerprintNo() == fingerprintNo) {
                return fingerprintInfo;
            }
        }
        return null;
    }

    /**
     * Changes every stored entry in place, which also affects entries obtained earlier through the
     * clone result.
     */
    public void clearAntiHijackingFingerprint() {
        for (FingerprintInfo fingerprintInfo : fingerprints) {
            fingerprintInfo.setAntiHijacking(false);
        }
    }

    /**
     * Same effect as addFingerprints: appends without checking for an existing number.
     */
    public void addFingerprint(FingerprintInfo fingerprintInfo) {
        fingerprints.add(fingerprintInfo);
    }

    public void clearFingerprints(){
        fingerprints.clear();
    }

    public UserValidTime getUserValidTime() {
        return mUserValidTime;
    }

    public void setUserValidTime(UserValidTime mUserValidTime) {
        this.mUserValidTime = mUserValidTime;
    }

    public TimeSegment getTimeSegment() {
        return timeSegment;
    }

    public void setTimeSegment(TimeSegment timeSegment) {
        this.timeSegment = timeSegment;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userRemark='" + userRemark + '\'' +
                '}';
    }
}
