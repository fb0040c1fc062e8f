/*
 * Holds one schedule entry: an index, an enable flag, a name, start and end times, and two integer
 * lists of zone numbers and week days. The two lists are guarded by the object's own monitor; adds
 * append, clears empty, and reads return shallow copies, so replacing a list means clearing it and
 * then adding. SubSystem finds schedules by their index when deleting them or changing their
 * enable flag.
 */
package hik.pm.business.isapialarmhost.model.entity;

import java.util.ArrayList;
import java.util.List;

public class TimeSchedule {
    /**
     * Key SubSystem uses to find this schedule; nothing here keeps it unique.
     */
    private int mIndex;
    private boolean mEnable;
    private ArrayList<Integer> mZoneNoList = new ArrayList<Integer>(); // 防区列表
    private String mReminderName = "";  //名称
    private ArrayList<Integer> mWeekList = new ArrayList<Integer>(); //生效日期
    /**
     * Times are free strings, empty until set, with no format check.
     */
    private String mStartTime = "";
    private String mEndTime = "";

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

    public  List<Integer> getZoneNoListWithClone() {
        synchronized (this) {
            return (List<Integer>) mZoneNoList.clone();
        }
    }

    public  List<Integer> getWeekListWithClone() {
        synchronized (this) {
            return (List<Integer>) mWeekList.clone();
        }
    }

}
