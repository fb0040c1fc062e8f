/*
 * Caches paged open-door log results in an LruCache of at most 15 records. The key is the string
 * callers pass, which is named a date in most methods. Each record collects the entries stored so
 * far, a search id, and a flag for having no more data. getOpenDoorLogSearchId and
 * getOpenDoorLogPosition derive paging inputs from the cached record: its id, and an offset equal
 * to its entry count. hasMore and hasLoaded read the same record.
 */
package hik.pm.service.coredata.smartlock.store;

import android.util.LruCache;

import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;
import hik.pm.service.coredata.smartlock.util.SearchIdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OpenDoorLogStore {
    /**
     * With LruCache's default size of 1 per entry, this holds 15 records. Any get or put marks a
     * key as recently used, and the least recently used key is evicted.
     */
    private LruCache<String,OpenDoorLogRecord> mOpenDoorLogRecordMap = new LruCache<>(15);
    private final Object mOpenDoorLogRecordMapLock = new Object();

    private static volatile OpenDoorLogStore mSingleton;

    private OpenDoorLogStore() {

    }

    public static  OpenDoorLogStore getInstance(){
        if (mSingleton == null) {
            synchronized (SmartLockStore.class) {
                if (mSingleton == null) {
                    mSingleton = new OpenDoorLogStore();
                }
            }
        }
        return mSingleton;
    }

    public OpenDoorLogRecord getOpenDoorLogRecord(String searchId){
        return mOpenDoorLogRecordMap.get(searchId);
    }

    public void putOpenDoorLogRecord(String searchId,OpenDoorLogRecord record){
        mOpenDoorLogRecordMap.put(searchId,record);
    }

    public void removeOpenDoorLogRecordByDate(String searchId){
        mOpenDoorLogRecordMap.remove(searchId);
    }

    /**
     * A key with no record counts as having more, so the first page is always requested.
     */
    public boolean hasMore(String date) {
        synchronized (mOpenDoorLogRecordMapLock) {
            OpenDoorLogRecord openDoorLogRecord = mOpenDoorLogRecordMap.get(date);
            return  openDoorLogRecord == null || !openDoorLogRecord.isNoMore();
        }
    }

    public boolean hasLoaded(String date) {
        OpenDoorLogRecord openDoorLogRecord = mOpenDoorLogRecordMap.get(date);
        return  openDoorLogRecord != null ;
    }

    public void clearOpenDoorLogRecord() {
        mOpenDoorLogRecordMap.evictAll();
    }

    /**
     * With no record, a new random 8-character id is returned on every call without being stored,
     * so two calls before a put give different ids.
     */
    public String getOpenDoorLogSearchId(String date){
        OpenDoorLogRecord openDoorLogRecord = getOpenDoorLogRecord(date);
        if(openDoorLogRecord == null){
            return SearchIdGenerator.getRandomString(8);
        }
        return openDoorLogRecord.getSearchId();
    }

    /**
     * The offset is the number of entries already collected; for example, 20 stored entries gives
     * 20, and a missing record gives 0.
     */
    public int getOpenDoorLogPosition(String date){
        OpenDoorLogRecord openDoorLogRecord = getOpenDoorLogRecord(date);
        if(openDoorLogRecord == null){
            return 0;
        }
        return openDoorLogRecord.getRecordList().size();
    }


    /**
     * Accumulates pages for one key; the store owns it once it is put.
     */
    public static class OpenDoorLogRecord {
        private boolean mNoMore;
        /**
         * Every new record gets its own random 8-character id unless setSearchId replaces it.
         */
        private String mSearchId =  SearchIdGenerator.getRandomString(8);
        private List<OpenDoorLog.OpenDoorInfo> mRecordList = new ArrayList<>();

        public String getSearchId() {
            return mSearchId;
        }

        public void setSearchId(String searchId) {
            mSearchId = searchId;
        }

        public boolean isNoMore() {
            return mNoMore;
        }

        public void setNoMore(boolean noMore) {
            this.mNoMore = noMore;
        }

        public List<OpenDoorLog.OpenDoorInfo> getRecordList() {
            return mRecordList;
        }

        /**
         * Appends in the given order without removing duplicates, which raises the offset
         * getOpenDoorLogPosition reports.
         */
        public void add(Collection<OpenDoorLog.OpenDoorInfo> records){
            mRecordList.addAll(records);
        }
    }
}
