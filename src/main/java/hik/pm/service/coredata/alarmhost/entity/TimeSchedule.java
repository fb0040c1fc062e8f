/*
 * Describes one schedule entry: an index used as its key, an enable flag, a reminder name, start
 * and end time strings, and lists of zone numbers and weekdays. The two lists change only by
 * appending or clearing. Each of those methods and each copy getter synchronizes on the instance,
 * so a list is never read mid-update. Callers get copies, never the live lists.
 */
package hik.pm.service.coredata.alarmhost.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划时间段信息（timeSchedule）
 */

public class TimeSchedule {

    /**
     * TimeSchedule编号
     */
    private int mIndex;

    /**
     * 是否启用
     */
    private boolean mEnable;
    /**
     * 提醒名称
     */
    private String  mReminderName = "";

    /**
     * 本计划相关联的防区列表
     */
    private ArrayList<Integer> mZoneNoList     = new ArrayList<Integer>();
    /**
     * 周几的列表
     */
    private ArrayList<Integer> mWeekList       = new ArrayList<Integer>();
    /**
     * 开始时间
     */
    private String             mStartTime      = "";
    /**
     * 结束时间
     */
    private String             mEndTime        = "";

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public String getReminderName() {
        return mReminderName;
    }

    public void setReminderName(String reminderName) {
        this.mReminderName = reminderName;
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

    /**
     * Appends without removing duplicates or sorting; to replace the zones, call cleartZoneNoList
     * first. A null argument throws NullPointerException.
     */
    public void addZoneNoList(List<Integer> zoneNoList) {
        synchronized (this) {
            mZoneNoList.addAll(zoneNoList);
        }
    }

    public void cleartZoneNoList() {
        synchronized (this) {
            mZoneNoList.clear();
        }
    }

    /**
     * Appends day values as given, with no range check or de-duplication.
     */
    public void addWeekList(List<Integer> weekList) {
        synchronized (this) {
            mWeekList.addAll(weekList);
        }
    }

    public void clearWeekList() {
        synchronized (this) {
            mWeekList.clear();
        }
    }

    /**
     * Copies under the lock. The elements are immutable Integers, so the copy is fully independent
     * of later changes here.
     */
    public List<Integer> getZoneNoListWithClone() {
        synchronized (this) {
            @SuppressWarnings("unchecked")
            List<Integer> duplicate = (List<Integer>) mZoneNoList.clone();
            return duplicate;
        }
    }

    public List<Integer> getWeekListWithClone() {
        synchronized (this) {
            @SuppressWarnings("unchecked")
            List<Integer> duplicate = (List<Integer>) mWeekList.clone();
            return duplicate;
        }
    }
}
