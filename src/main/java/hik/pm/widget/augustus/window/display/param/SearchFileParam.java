/*
 * Holds one record search: a start, end and search time kept in its own Calendar objects, the
 * record segments found, and an error pair. Time setters copy only the millisecond value and
 * ignore null. The record list is guarded by its own lock, so results can be added and read from
 * different threads.
 */
package hik.pm.widget.augustus.window.display.param;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

import java.util.Calendar;
import java.util.LinkedList;

public class SearchFileParam {
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final Calendar searchTime = Calendar.getInstance();
    private final LinkedList<RecordFile> recordFiles = new LinkedList<>();
    private ErrorPair error;

    public SearchFileParam(Calendar startTime, Calendar searchTime) {
        initTimes(startTime, searchTime);
    }

    /**
     * The end time starts equal to the start time until setEndTime changes it. Example: a start of
     * 10:00 gives an end of 10:00 too.
     */
    private void initTimes(Calendar startTime, Calendar searchTime) {
        setStartTime(startTime);
        setEndTime(startTime);
        setSearchTime(searchTime);
    }

    public void setStartTime(Calendar startTime) {
        if (startTime != null) {
            this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        }
    }

    public void setSearchTime(Calendar searchTime) {
        if (searchTime != null) {
            this.searchTime.setTimeInMillis(searchTime.getTimeInMillis());
        }
    }

    public void setEndTime(Calendar endTime) {
        if (endTime != null) {
            this.endTime.setTimeInMillis(endTime.getTimeInMillis());
        }
    }

    /**
     * Copies the three times and empties this object's records and error; the other param's
     * records are not copied. Subclasses that override this must call this version.
     */
    @CallSuper
    public void copyFrom(@NonNull SearchFileParam other) {
        setStartTime(other.getStartTime());
        setEndTime(other.getEndTime());
        setSearchTime(other.getSearchTime());
        clearRecords();
    }

    /**
     * Returns the live internal Calendar, so changing it changes this param.
     */
    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public Calendar getSearchTime() {
        return searchTime;
    }

    /**
     * Keeps the given Calendar objects themselves, not copies. A segment with either end null is
     * dropped.
     */
    public void addRecordFile(Calendar startTime, Calendar endTime) {
        synchronized (recordFiles) {
            if (startTime == null || endTime == null) {
                return;
            }
            recordFiles.add(new RecordFile(startTime, endTime));
        }
    }

    public void clearRecords() {
        synchronized (recordFiles) {
            recordFiles.clear();
        }
        setError((ErrorPair) null);
    }

    public boolean hasNoRecords() {
        synchronized (recordFiles) {
            return recordFiles.isEmpty();
        }
    }

    /**
     * First by insertion order, not the earliest time; null when there are no records.
     */
    public Calendar getFirstStartTime() {
        synchronized (recordFiles) {
            return recordFiles.isEmpty() ? null : recordFiles.getFirst().getStartTime();
        }
    }

    public Calendar getLastEndTime() {
        synchronized (recordFiles) {

            return recordFiles.isEmpty() ? null : recordFiles.getLast().getEndTime();
        }
    }

    /**
     * Returns a shallow copy taken under the lock, so the caller can iterate without racing adds;
     * the RecordFile objects are shared.
     */
    @SuppressWarnings("unchecked")
    public LinkedList<RecordFile> getRecordFiles() {
        synchronized (recordFiles) {
            return (LinkedList<RecordFile>) recordFiles.clone();
        }
    }

    public void setError(ErrorPair error) {
        this.error = error;
    }

    public ErrorPair getError() {
        return error;
    }

    public static class RecordFile {
        private String label = null;
        private Calendar startTime = null;
        private Calendar endTime = null;

        private RecordFile(Calendar startTime, Calendar endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public Calendar getStartTime() {
            return startTime;
        }

        public Calendar getEndTime() {
            return endTime;
        }
    }
}
