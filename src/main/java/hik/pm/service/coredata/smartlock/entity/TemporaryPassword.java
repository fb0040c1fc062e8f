/*
 * Holds one temporary password entry and reformats its start and end times as they are set.
 * setStartTime must run before setEndTime, because setEndTime compares against the raw start
 * string that setStartTime keeps.
 */
package hik.pm.service.coredata.smartlock.entity;

import androidx.annotation.NonNull;

public class TemporaryPassword {
    private int passwordID;
    private String visitorName;
    private String startTime;
    private String endTime;
    private String swipeTime;
    private String time;
    private boolean visitorValid;

    public boolean getVisitorValid() {
        return visitorValid;
    }

    public void setVisitorValid(boolean visitorValid) {
        this.visitorValid = visitorValid;
    }

    public int getPasswordID() {
        return passwordID;
    }

    public void setPasswordID(int passwordID) {
        this.passwordID = passwordID;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getSwipeTime() {
        return swipeTime;
    }

    public void setSwipeTime(String swipeTime) {
        this.swipeTime = swipeTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String time) {
        this.time = time;
        this.startTime = toTime(time);
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Compares the text before the first hyphen in the raw start and in the end. For
     * YYYY-MM-DDThh:mm input whose years differ, the end keeps its year and becomes YYYY/MM/DD
     * hh:mm. When the years match, it goes through toTime and becomes MM/DD hh:mm.
     */
    public void setEndTime(@NonNull String endTime) {
        String startDate = time.split("-")[0];
        String endDate = endTime.split("-")[0];
        if (startDate == null || endDate == null) {
            return;
        }
        // 跨年时保留年份，否则去掉年份
        if (!startDate.equals(endDate)) {
            this.endTime = endTime.replace("T", " ").replaceAll("-", "/");
        } else {
            this.endTime = toTime(endTime);
        }
    }

    /**
     * Replaces each T with a space and each hyphen with a slash, then drops the first five
     * characters. Input shorter than five characters makes substring throw.
     */
    private String toTime(String timeStr) {
        return timeStr.replace("T", " ").replaceAll("-", "/").substring(5);
    }

}
