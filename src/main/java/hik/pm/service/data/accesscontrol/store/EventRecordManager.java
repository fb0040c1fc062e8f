/*
 * Caches event records in two Android LruCaches of 15 entries each: daily collections by tag id
 * and search collections by search id. Each DailyEventRecordCollection carries its own generated
 * search id, a record list that grows through addRecords and a loaded-all flag, so callers page
 * records in and use isDailyRecordCollectionStale to decide whether to fetch more.
 */
package hik.pm.service.data.accesscontrol.store;

import android.util.LruCache;

import androidx.annotation.NonNull;

import hik.pm.service.data.accesscontrol.entity.record.EventRecord;
import hik.pm.service.data.accesscontrol.util.SearchIdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 门禁事件信息管理类
 */
public class EventRecordManager {
    private LruCache<String, DailyEventRecordCollection> dailyRecordCache;

    private LruCache<String, DailyEventRecordCollection> searchRecordCache;

    private EventRecordManager() {
        // With the default entry size of 1, adding a 16th tag evicts the least recently used
        // collection; every get, including the checks below, counts as a use.
        dailyRecordCache = new LruCache<>(15);
        searchRecordCache = new LruCache<>(15);
    }

    public static EventRecordManager getInstance() {
        return InstanceHolder.instance;
    }

    public DailyEventRecordCollection getDailyRecordCollection(String tagId) {
        return dailyRecordCache.get(tagId);
    }

    public DailyEventRecordCollection getSearchRecordCollection(String searchId) {
        return searchRecordCache.get(searchId);
    }

    public void putDailyRecordCollection(String tagId, DailyEventRecordCollection collection) {
        dailyRecordCache.put(tagId, collection);
    }

    public String getSearchId(String searchId) {
        DailyEventRecordCollection collection = getSearchRecordCollection(searchId);
        if (collection == null) {
            // Without a cached search collection a new "EventRecord_" id is generated and not
            // stored, so each such call returns a different id.
            return SearchIdGenerator.generate(EventRecord.class.getSimpleName());
        } else {
            return collection.getSearchId();
        }
    }

    public int getDailyRecordCount(String tagId) {
        DailyEventRecordCollection collection = getDailyRecordCollection(tagId);
        if (collection == null) {
            return 0;
        } else {
            // Counts only records already added to the cache, not the total on the device.
            return collection.getRecords().size();
        }
    }

    public void removeDailyRecordCollection(String tagId) {
        dailyRecordCache.remove(tagId);
    }

    public void clearDailyRecordCache() {
        dailyRecordCache.evictAll();
    }

    public boolean isDailyRecordCollectionStale(String tagId) {
        DailyEventRecordCollection collection = dailyRecordCache.get(tagId);
        // A missing collection also counts as stale, so a tag never loaded or already evicted
        // leads to a fetch.
        return collection == null || !collection.loadedAll;
    }

    public boolean hasDailyRecordCollection(String tagId) {
        return dailyRecordCache.get(tagId) != null;
    }

    public static class DailyEventRecordCollection {
        private String searchId;
        private boolean loadedAll;
        private List<EventRecord> records;

        public DailyEventRecordCollection() {
            // Each new collection gets its own "DailyEventRecordCollection_" id; loadedAll starts
            // false, so it reads as stale until setLoadedAll(true).
            this.searchId = SearchIdGenerator.generate(getClass().getSimpleName());
            this.records = new ArrayList<>();
        }

        public String getSearchId() {
            return this.searchId;
        }

        public boolean isLoadedAll() {
            return this.loadedAll;
        }

        public void setLoadedAll(boolean loadedAll) {
            this.loadedAll = loadedAll;
        }

        @NonNull
        public List<EventRecord> getRecords() {
            return this.records;
        }

        public void addRecords(Collection<EventRecord> records) {
            this.records.addAll(records);
        }
    }

    private static class InstanceHolder {
        static final EventRecordManager instance = new EventRecordManager();
    }
}
