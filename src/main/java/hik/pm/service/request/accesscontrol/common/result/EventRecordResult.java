/*
 * Plain holder for one page of an event-record search: the records found, the search id, a total
 * count and a flag named for whether more results remain. It has no logic, and the setters store
 * references as given, so the list stays shared with whoever set it.
 */
package hik.pm.service.request.accesscontrol.common.result;

import hik.pm.service.data.accesscontrol.entity.record.EventRecord;

import java.util.List;

public class EventRecordResult {
    private List<EventRecord> mRecordList;
    private String mSearchId;
    private int mTotalCount;
    private boolean mNoMore;

    public List<EventRecord> getRecordList() {
        return mRecordList;
    }

    public void setRecordList(List<EventRecord> recordList) {
        mRecordList = recordList;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public boolean isNoMore() {
        return mNoMore;
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }
}
