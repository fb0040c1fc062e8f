/*
 * Holds one lock user record in one of two shapes. parseUserInfo fills the name, enabled state,
 * type and id, plus a validity window and remaining uses for visitors. parseCompactUserInfo fills
 * only the credential bytes, index, flags and mode. Fields the chosen parser does not set keep
 * Java defaults: null objects and zero numbers.
 */
package hik.pm.business.smartlock.ble.blelock.entity;

import hik.pm.service.coredata.smartlock.entity.TimeSegment;

public class BluetoothLockUserInfo {

    private int userId;
    private boolean enabled;
    private UserType userType;

    public void setTimeSegment(TimeSegment timeSegment) {
        this.timeSegment = timeSegment;
    }

    private TimeSegment timeSegment;

    private int remainingTimes;

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public byte[] getCredential() {
        return credential;
    }

    public void setCredential(byte[] credential) {
        this.credential = credential;
    }

    private byte[] credential;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    /**
     * parseUserInfo uses byte 9 as this ordinal, so 0 is ADMINISTRATOR and 2 is VISITOR. Only
     * VISITOR records get a time segment and remaining uses.
     */
    public enum UserType {
        ADMINISTRATOR,//管理员
        HOST,//用户
        VISITOR//访客
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;

    private int flags;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private int mode;
    private String nickname;
}
