/*
 * Holds the paging, lock and date values for an open-door record search and renders them as
 * OpenDoorCondition XML. mStartTime and mEndTime are stored for callers but toXml ignores them.
 * Both bounds of the time range are derived from mDate through FormatUtil, so setDate must be
 * called before toXml.
 */
package hik.pm.service.corerequest.smartlock.param;

import hik.pm.service.coredata.smartlock.util.FormatUtil;

import java.util.Date;

public class OpenDoorConditionParam {

    /*对应生成的 xml*/
    private String mSearchID;
    private int mSearchResultPosition;
    private int mResultNum;
    private int mLockID;
    /**
     * Only read back through the getters; these two fields never appear in the generated XML.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * The single input from which toXml derives both startTime and endTime.
     */
    private Date mDate;

    public String getSearchID() {
        return mSearchID;
    }

    public void setSearchID(String searchID) {
        this.mSearchID = searchID;
    }

    public int getSearchResultPosition() {
        return mSearchResultPosition;
    }

    public void setSearchResultPosition(int searchResultPosition) {
        this.mSearchResultPosition = searchResultPosition;
    }

    public int getResultNum() {
        return mResultNum;
    }

    public void setResultNum(int resultNum) {
        this.mResultNum = resultNum;
    }

    public int getLockID() {
        return mLockID;
    }

    public void setLockID(int lockID) {
        this.mLockID = lockID;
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

    public void setDate(Date date) {
        this.mDate = date;
    }

    public Date getDate() {
        return this.mDate;
    }

    /**
     * The search runs from the start of mDate's day to mDate itself (the day's last second on a
     * first page, one second before the last loaded record on the next one). searchID and
     * maxResults are written exactly as set, with no default or regeneration.
     */
    public String toXml() {
          // Numeric and text values are concatenated without escaping. The startTime and endTime
          // closing tags are followed by a space before the newline.
          return  "<OpenDoorCondition " +
                  "version=\"2.0\" " +
                  "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                  "<searchID>" +
                  mSearchID +
                  "</searchID>\n" +
                  "<searchResultPosition>" +
                  mSearchResultPosition +
                  "</searchResultPosition>\n" +
                  "<maxResults>" +
                  mResultNum +
                  "</maxResults>\n" +
                  "<lockID>" +
                  mLockID +
                  "</lockID>\n" +
                  "<startTime>" +
                  FormatUtil.iso8861First(mDate) +
                  "</startTime> \n" +
                  "<endTime>" +
                  FormatUtil.iso8861(mDate) +
                  "</endTime> \n" +
                  "</OpenDoorCondition>\n";
    }
}
