/*
 * Describes one time schedule: an index, an enabled flag, start and end time strings, a remark and
 * two integer lists of week days and holiday days. The two day lists are guarded by this object's
 * own monitor. The add methods append to them, and the getters return shallow clones, so a
 * caller's copy does not change when days are added later.
 */
package hik.pm.business.alarmhost.model.entity;

import java.util.ArrayList;
import java.util.List;

public class TimeSchedule {
    private int scheduleNo;
    private boolean enabled;
    private ArrayList<Integer> weekDays = new ArrayList<>();
    private String startTime = "";
    private ArrayList<Integer> holidayDays = new ArrayList<>();
    private String endTime = "";
    private String remark = "";

    public void setScheduleNo(int scheduleNo) {
        this.scheduleNo = scheduleNo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void addWeekDays(List<Integer> week) {
        synchronized (this) {
            // Appends, so calling this twice with [1, 2] gives [1, 2, 1, 2]. This class has no way
            // to remove days.
            this.weekDays.addAll(week);
        }
    }

    public void addHolidayDays(List<Integer> day) {
        synchronized (this) {
            this.holidayDays.addAll(day);
        }
    }

    public List<Integer> getWeekDays() {
        synchronized (this) {
            return (List<Integer>) weekDays.clone();
        }
    }

    public List<Integer> getHolidayDays() {
        synchronized (this) {
            return (List<Integer>) holidayDays.clone();
        }
    }

    /**
     * Unlike the day lists, ids is stored and returned as the caller's own list reference, with no
     * copy and no lock.
     */
    private List<Integer> ids;
    private String reminderName;

    public List<Integer> getIdList() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    /**
     * getIndex and setIndex read and write scheduleNo, the same field that setScheduleNo writes.
     */
    public int getIndex() {
        return scheduleNo;
    }

    public void setIndex(int scheduleNo) {
        this.scheduleNo = scheduleNo;
    }

    public String getReminderName() {
        return reminderName;
    }

    public void setReminderName(String reminderName) {
        this.reminderName = reminderName;
    }
}
