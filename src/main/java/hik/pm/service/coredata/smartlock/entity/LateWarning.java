/*
 * Serializable late-return warning setting for one user: an enable flag, start and end times kept
 * as strings, and a seven-entry list of per-day booleans. The constructor and reset fill the
 * defaults, while setWeekInfo and getClone copy values into the existing list rather than
 * replacing it.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 迟归告警实体类
 */

public class LateWarning implements Serializable{
    private int mUserId;
    private boolean mIsEnable;
    private List<Boolean> mWeekInfo = new ArrayList<>();
    private String mStartTime;
    private String mEndTime;

    public LateWarning() {
        mUserId = 0;
        mIsEnable = false;
        mStartTime = "18:00";
        mEndTime = "20:00";
        for (int i = 0; i < 7; i++) {
            mWeekInfo.add(true);
        }
    }

    /**
     * Restores both times and every day entry to their defaults but leaves mUserId and mIsEnable
     * untouched.
     */
    public void reset() {
        mStartTime = "18:00";
        mEndTime = "20:00";
        for (int i = 0, count = mWeekInfo.size(); i < count; i++) {
            mWeekInfo.set(i, true);
        }
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setEnable(boolean enable) {
        this.mIsEnable = enable;
    }

    /**
     * Returns the live list, so a caller's edits change this object.
     */
    public List<Boolean> getWeekInfo() {
        return mWeekInfo;
    }

    public void setWeekInfo(List<Boolean> weekInfo) {
        // Copies position by position: input [true, false, true] gives [true, false, true, false,
        // false, false, false]; entries past seven are ignored and a null list throws.
        int count = weekInfo.size();
        for (int i = 0; i < 7; i++) {
            if (i < count) {
                mWeekInfo.set(i, weekInfo.get(i));
            } else {
                mWeekInfo.set(i, false);
            }
        }
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public LateWarning getClone() {
        LateWarning ret = new LateWarning();
        ret.setUserId(mUserId);
        ret.setEnable(mIsEnable);
        ret.setStartTime(mStartTime);
        ret.setEndTime(mEndTime);
        for (int i = 0, count = ret.getWeekInfo().size(); i < count; i++) {
            ret.getWeekInfo().set(i, mWeekInfo.get(i));
        }
        return ret;
    }
}
