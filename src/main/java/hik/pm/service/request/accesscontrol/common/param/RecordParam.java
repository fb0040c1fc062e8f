/*
 * Builds the XML SearchCondition body for a paged event-record query covering one calendar day.
 * FormatUtil expands the chosen date into start-of-day and end-of-day times. The record type is
 * written through its string form as the logType.
 */
package hik.pm.service.request.accesscontrol.common.param;

import hik.pm.service.data.accesscontrol.constant.RecordConstant;
import hik.pm.service.data.accesscontrol.util.FormatUtil;

import java.util.Date;

public class RecordParam {
    private RecordConstant.RecordType mRecordType;
    private String mSearchId;
    private int mFrom;
    private int mCount;
    /**
     * This is the single day to search; toXml uses it for both ends of the time range.
     */
    private Date mDate;

    public RecordConstant.RecordType getRecordType() {
        return mRecordType;
    }

    public void setRecordType(RecordConstant.RecordType recordType) {
        mRecordType = recordType;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    /**
     * Nothing is escaped: each field is joined by string concatenation, so an unset search id or
     * record type prints as the text null. The date is formatted twice, once as the start and once
     * as the end of the same day, so setting the fifth searches the whole of the fifth.
     */
    public String toXml() {
        String body = "<SearchCondition version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">"
                + "<searchID>"
                + mSearchId
                + "</searchID>"
                + "<searchResultPosition>"
                + mFrom
                + "</searchResultPosition>"
                + "<maxResults>"
                + mCount
                + "</maxResults>"
                + "<startTime>"
                + FormatUtil.formatStartOfDay(mDate)
                + "</startTime>"
                + "<endTime>"
                + FormatUtil.formatEndOfDay(mDate)
                + "</endTime>"
                + "<logType>"
                + mRecordType
                + "</logType>"
                + "</SearchCondition>";
        return body;
    }
}
