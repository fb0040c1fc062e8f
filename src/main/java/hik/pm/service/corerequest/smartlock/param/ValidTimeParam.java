/*
 * Bundles a lock serial number, a lock ID and a user ID with a UserValidTime, so one user's
 * validity period on one lock can be passed around as a single object. The serial number starts as
 * an empty string and both IDs start at 0. The UserValidTime stays null until it is set.
 */
package hik.pm.service.corerequest.smartlock.param;

import hik.pm.service.coredata.smartlock.entity.UserValidTime;

public class ValidTimeParam {
    private String mLockSerial = "";
    private int mLockID = 0;
    private int mUserID = 0;
    private UserValidTime mUserValidTime;

    public String getLockSerial() {
        return mLockSerial;
    }

    public void setLockSerial(String serial) {
        this.mLockSerial = serial;
    }

    public int getLockID() {
        return mLockID;
    }

    public void setLockID(int mLockID) {
        this.mLockID = mLockID;
    }

    public int getUserID() {
        return mUserID;
    }

    public void setUserID(int mUserID) {
        this.mUserID = mUserID;
    }

    public UserValidTime getUserValidTime() {
        return mUserValidTime;
    }

    public void setUserValidTime(UserValidTime userValidTime) {
        this.mUserValidTime = userValidTime;
    }
}
