/*
 * Holds an enable flag, start and end time strings and a list of Integer week entries, with a
 * clone that copies deeply. The list is never shared by reference: setWeekList copies values into
 * the owned list, and getWeekListWithClone returns a copy, both while locked on this object.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.util.ArrayList;
import java.util.List;

public class SilentInfo implements Cloneable {
    private boolean mEnable;
    private String mStartTime;
    private String mEndTime;
    private ArrayList<Integer> mWeekList;
    public SilentInfo() {
        mWeekList = new ArrayList<>();
        mStartTime = "";
        mEndTime = "";
    }

    /**
     * super.clone alone would leave both objects sharing one week list, so a fresh copy is swapped
     * in to keep them independent. The immutable strings can be shared as they are.
     */
    @Override
    public SilentInfo clone() {
        SilentInfo info = null;
        try  {
            info = (SilentInfo) super.clone();
            info.mWeekList = getWeekListWithClone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setWeekList(List<Integer> weekList) {
        synchronized (this) {
            mWeekList.clear();
            mWeekList.addAll(weekList);
        }
    }

    public ArrayList<Integer> getWeekListWithClone() {
        synchronized (this) {
            return (ArrayList<Integer>) mWeekList.clone();
        }
    }
}
