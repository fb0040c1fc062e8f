/*
 * Works out the time window and record list for playing back one day of recordings, using either
 * the EZVIZ cloud API or the HCNetSDK file search depending on the parameter type.
 * searchRecordFiles fills a SearchFileParam with record intervals clipped to the requested window
 * and narrows the window to the first start and last end found. It then moves the search time
 * forward into that window, or flags an error or pulls it back when it lies past the end.
 * filterRecordFiles snaps the window to a whole day from midnight, keeps the records only if they
 * fit inside that day, and moves the search time to the next record when it falls in a gap.
 */
package hik.pm.business.augustus.video.impl;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.pm.business.augustus.video.error.AugustusVideoError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusLocalParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 回放时间管理
 * 搜索并过滤设备的录像文件列表，计算回放的开始时间、结束时间和当前播放时间
 */
public class PlaybackCallbackHelper {
    /**
     * startTime and endTime are set only by filterRecordFiles, to midnight of the requested day
     * and midnight of the next day; the getters return these same instances, so holders see later
     * updates.
     */
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    /**
     * Built from the last search or filter: searchEzvizRecordFiles appends to it, while
     * filterRecordFiles clears it first.
     */
    private final LinkedList<SearchFileParam.RecordFile> recordFiles = new LinkedList<>();
    /**
     * Copied from the param's search time at the end of the EZVIZ search and of filterRecordFiles;
     * the local search leaves it untouched.
     */
    private final Calendar playbackTime = Calendar.getInstance();

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public LinkedList<SearchFileParam.RecordFile> getRecordFiles() {
        // A shallow copy, so callers may change the list itself without affecting this helper, but
        // the RecordFile elements are shared.
        return (LinkedList) recordFiles.clone();
    }

    public Calendar getPlaybackTime() {
        return playbackTime;
    }

    /**
     * Chooses the search back end by the runtime type of baseParam; any other type leaves both
     * param and this helper unchanged.
     */
    public void searchRecordFiles(AugustusBaseParam baseParam, SearchFileParam param) {
        if (baseParam instanceof AugustusEZVIZParam) {
            searchEzvizRecordFiles((AugustusEZVIZParam) baseParam, param);
        } else if (baseParam instanceof AugustusLocalParam) {
            searchLocalRecordFiles((AugustusLocalParam) baseParam, param);
        }
    }

    /**
     * The param's start and end times must be non-null, and the Calendars returned for them are
     * changed in place below.
     */
    public void filterRecordFiles(SearchFileParam param) {
        recordFiles.clear();
        Calendar jumpStartTime = param.getStartTime();
        Calendar jumpEndTime = param.getEndTime();
        Calendar currentTime = param.getSearchTime();
        // Truncates the start to 00:00:00.000 of its day, and the end becomes exactly one day
        // later; for example, a start of 14:25 on the 3rd gives 00:00 on the 3rd to 00:00 on the
        // 4th.
        jumpStartTime.set(Calendar.HOUR_OF_DAY, 0);
        jumpStartTime.set(Calendar.MINUTE, 0);
        jumpStartTime.set(Calendar.SECOND, 0);
        jumpStartTime.set(Calendar.MILLISECOND, 0);
        jumpEndTime.setTimeInMillis(jumpStartTime.getTimeInMillis());
        jumpEndTime.add(Calendar.DAY_OF_MONTH, 1);

        startTime.setTimeInMillis(jumpStartTime.getTimeInMillis());
        endTime.setTimeInMillis(jumpEndTime.getTimeInMillis());

        List<SearchFileParam.RecordFile> records = param.getRecordFiles();
        // With no records, the window and playback time are still updated, but no error is set and
        // the record list stays empty.
        if (records != null && !records.isEmpty()) {
            int size = records.size();
            // Only the first start and the last end are checked, so the records are taken to be in
            // chronological order.
            Calendar recordStartTime = records.get(0).getStartTime();
            Calendar recordEndTime = records.get(size - 1).getEndTime();
            // 录像文件都在当天的时间范围内
            if (recordStartTime.compareTo(jumpStartTime) >= 0
                    && recordEndTime.compareTo(jumpEndTime) <= 0) {
                // 开始时间晚于当前时间时，以当前时间作为开始时间
                if (jumpStartTime.compareTo(currentTime) > 0) {
                    // This happens when the search time lies before midnight of the requested day;
                    // the search time then becomes the start handed back to the caller.
                    param.setStartTime(currentTime);
                }
                // 最后一个录像文件的结束时间晚于当前时间
                if (recordEndTime.compareTo(currentTime) > 0) {
                    // temp ends up as the first record starting at or after the search time, but
                    // only when no earlier record already contains the search time.
                    SearchFileParam.RecordFile temp = null;
                    boolean isInRecord = false;
                    for (int i = 0; i < size; i++) {
                        SearchFileParam.RecordFile record = records.get(i);
                        if (record != null) {
                            // 当前查询时间是不是在某个录像文件开始结束时间范围之间
                            if (currentTime.compareTo(record.getStartTime()) >= 0
                                    && currentTime.compareTo(record.getEndTime()) <= 0) {
                                isInRecord = true;
                            } else {
                                // Example: with a search time of 10:30 and records from 09:00 to
                                // 10:00 and from 11:00 to 12:00, the first record fails both tests
                                // and the second starts after 10:30, so the search time jumps to
                                // 11:00.
                                if (currentTime.compareTo(record.getEndTime()) < 0
                                        && currentTime.compareTo(record.getStartTime()) <= 0 && !isInRecord) {
                                    // 当前时间不在之前的录像文件内，取其后的第一个录像文件
                                    temp = record;
                                    break;
                                }
                            }
                        }
                    }
                    // When the search time sits inside a record, temp stays null and the search
                    // time is left as it is.
                    if (temp != null) {
                        param.setSearchTime(temp.getStartTime());
                    }
                } else {
                    // Every record ends at or before the search time, so nothing remains to play;
                    // the records are still kept below.
                    param.setError(AugustusWindowError.getInstance().getErrorPair(12));
                }
                recordFiles.addAll(records);
            } else {
                // Records reaching outside the day are dropped from param entirely, and this
                // helper's list stays empty.
                param.clearRecords();
            }
        }
        // Reads the search time back from param, so any jump to a later record made above is
        // reflected in playbackTime.
        if (param.getSearchTime() != null) {
            playbackTime.setTimeInMillis(param.getSearchTime().getTimeInMillis());
        }
    }

    /**
     * Queries the EZVIZ cloud for the channel given by the window index, between the param's start
     * and end times; unlike the local path, on success this stores the param's records in
     * recordFiles and sets playbackTime.
     */
    private void searchEzvizRecordFiles(AugustusEZVIZParam baseParam, SearchFileParam param) {
        Calendar jumpStartTime = param.getStartTime();
        Calendar currentTime = param.getSearchTime();
        Calendar jumpEndTime = param.getEndTime();
        try {
            String deviceSerial = baseParam.getResourceId();
            int channelNo = baseParam.getWindowIndex();
            List<EZDeviceRecordFile> recordFileList = EZSDK.getInstance().searchRecordFiles(deviceSerial, channelNo, jumpStartTime, jumpEndTime);
            AugustusLog.getInstance(this).debug("从萤石搜索的录像文件列表数 recordFiles.size(): " + recordFileList.size());
            for (EZDeviceRecordFile recordFile : recordFileList) {
                Calendar recordStartTime = recordFile.getStartTime();
                // The Calendars returned by the SDK are clamped in place to the requested window
                // before they are added; for example, a file running from 23:50 to 00:10 against a
                // window ending at 00:00 is stored as 23:50 to 00:00.
                if (recordStartTime.before(jumpStartTime)) {
                    recordStartTime.setTimeInMillis(jumpStartTime.getTimeInMillis());
                }
                Calendar recordEndTime = recordFile.getStopTime();
                if (recordEndTime.after(jumpEndTime)) {
                    recordEndTime.setTimeInMillis(jumpEndTime.getTimeInMillis());
                }
                param.addRecordFile(recordStartTime, recordEndTime);
            }
            // Narrows the window to the span actually covered, from the earliest start to the
            // latest end that param reports.
            if (!param.hasNoRecords()) {
                Calendar firstStartTime = param.getFirstStartTime();
                if (firstStartTime != null) {
                    jumpStartTime.setTimeInMillis(firstStartTime.getTimeInMillis());
                }
                Calendar lastEndTime = param.getLastEndTime();
                if (lastEndTime != null) {
                    jumpEndTime.setTimeInMillis(lastEndTime.getTimeInMillis());
                }
            }

            // A search time before the first record is moved forward to its start; a time after
            // the last end is not moved but flagged with an error.
            if (jumpStartTime.after(currentTime)) {
                currentTime.setTimeInMillis(jumpStartTime.getTimeInMillis());
            }
            if (jumpEndTime.before(currentTime)) {
                // 当前播放时间晚于录像结束时间
                param.setError(AugustusVideoError.getInstance().getErrorPair(1));
            }
            // Appends without clearing, so earlier results stay in the list until
            // filterRecordFiles runs.
            recordFiles.addAll(param.getRecordFiles());
            playbackTime.setTimeInMillis(param.getSearchTime().getTimeInMillis());
        } catch (BaseException e) {
            e.printStackTrace();
            AugustusLog.getInstance(this).error("1searchRecordFileFromDevice error: " + e.getErrorCode() + ", Msg: " + e.getMessage());
            param.setError(EzvizSdkError.getInstance().getErrorPair(e.getErrorCode()));
        } catch (Exception e) {
            e.printStackTrace();
            AugustusLog.getInstance(this).error("2searchRecordFileFromDevice error: Msg: " + e.getMessage());
        }
    }

    /**
     * Runs a blocking HCNetSDK file search for the user ID held in the source index and the
     * channel held in the window index; results go into param only, and neither recordFiles nor
     * playbackTime changes here.
     */
    private void searchLocalRecordFiles(AugustusLocalParam baseParam, SearchFileParam param) {
        int deviceUserID = baseParam.getSourceIndex();
        // An ID of -1 is treated as a failure, with the reason taken from the SDK's last error
        // code.
        if (-1 == deviceUserID) {
            AugustusLog.getInstance(this).error("本地搜索文件失败，[searchRecordFileFromLocal] error: deviceUserID == -1");
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            param.setError(HCNetSdkError.getInstance().getErrorPair(errorCode));
            return;
        }

        Calendar jumpStartTime = param.getStartTime();
        Calendar currentTime = param.getSearchTime();
        Calendar jumpEndTime = param.getEndTime();
        NET_DVR_FILECOND fileCond = new NET_DVR_FILECOND();
        fileCond.lChannel = baseParam.getWindowIndex();
        fileCond.dwFileType = 0xff;/* Search for all files */
        fileCond.dwIsLocked = 0xff;
        fileCond.dwUseCardNo = 0;
        fileCond.struStartTime.dwYear = jumpStartTime.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 while the SDK time fields count from 1, so 1 is added here
        // and subtracted again in toCalendar.
        fileCond.struStartTime.dwMonth = jumpStartTime.get(Calendar.MONTH) + 1;
        fileCond.struStartTime.dwDay = jumpStartTime.get(Calendar.DAY_OF_MONTH);
        fileCond.struStartTime.dwHour = jumpStartTime.get(Calendar.HOUR_OF_DAY);
        fileCond.struStartTime.dwMinute = jumpStartTime.get(Calendar.MINUTE);
        fileCond.struStartTime.dwSecond = jumpStartTime.get(Calendar.SECOND);
        // The search stops at the end of the jump window.
        fileCond.struStopTime.dwYear = jumpEndTime.get(Calendar.YEAR);
        fileCond.struStopTime.dwMonth = jumpEndTime.get(Calendar.MONTH) + 1;
        fileCond.struStopTime.dwDay = jumpEndTime.get(Calendar.DAY_OF_MONTH);
        fileCond.struStopTime.dwHour = jumpEndTime.get(Calendar.HOUR_OF_DAY);
        fileCond.struStopTime.dwMinute = jumpEndTime.get(Calendar.MINUTE);
        fileCond.struStopTime.dwSecond = jumpEndTime.get(Calendar.SECOND);

        // A handle of -1 ends the method with the SDK's last error set on param.
        int findHandle = HCNetSDK.getInstance().NET_DVR_FindFile_V30(deviceUserID, fileCond);
        if (-1 == findHandle) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AugustusLog.getInstance(this).error("本地搜索文件失败，[searchRecordFileFromLocal] error: findHandle == -1 \n"
                    + errorCode);
            param.setError(HCNetSdkError.getInstance().getErrorPair(errorCode));
            return;
        }
        // 查找文件前准备工作完成
        int command;
        // One result struct is reused for every call, and its times are converted into new
        // Calendars each time.
        NET_DVR_FINDDATA_V30 fileData = new NET_DVR_FINDDATA_V30();
        while (true) {
            // Polls the search handle; each branch other than 1000 and 1002 closes the handle and
            // leaves the loop.
            command = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(findHandle, fileData);
            if (1000 == command) {// 搜索到一个录像文件，返回1000
                param.addRecordFile(toCalendar(fileData.struStartTime), toCalendar(fileData.struStopTime));
            } else if (1001 == command) {// 没有搜索到文件，返回1001
                AugustusLog.getInstance(this).error("本地搜索文件失败，没有搜索到回放文件 \n"
                        + HCNetSDK.getInstance().NET_DVR_GetLastError());
                // When no files are found, the method returns without setting an error and without
                // adjusting the window or the search time.
                HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
                return;
            } else if (1002 == command) {// 文件没有搜索完，返回1002
                // Waits 10 ms and polls again; an interrupt is only printed, so the loop keeps
                // waiting.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            } else if (1003 == command) { // 没有更多文件，搜索结束，返回1003
                // Applies the same narrowing and forward move as the EZVIZ path, except that a
                // search time past the end is pulled back rather than flagged.
                HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
                if (!param.hasNoRecords()) {
                    Calendar firstStartTime = param.getFirstStartTime();
                    if (firstStartTime != null) {
                        jumpStartTime.setTimeInMillis(firstStartTime.getTimeInMillis());
                    }
                    Calendar lastEndTime = param.getLastEndTime();
                    if (lastEndTime != null) {
                        jumpEndTime.setTimeInMillis(lastEndTime.getTimeInMillis());
                    }
                }
                if (jumpStartTime.after(currentTime)) {
                    currentTime.setTimeInMillis(jumpStartTime.getTimeInMillis());
                }
                // For example, an end of 18:00:00 with a search time of 18:30 gives 17:59:50.
                if (jumpEndTime.before(currentTime)) {
                    // 当前播放时间晚于录像结束时间时，改为结束时间前10秒
                    currentTime.setTimeInMillis(jumpEndTime.getTimeInMillis() - 10 * 1000);
                }
                break;
            } else {// 查找失败或出现异常,其他错误返回情况
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                AugustusLog.getInstance(this).error("本地搜索文件失败，查找失败或出现异常// 没有搜索到回放文件 \n"
                        + errorCode);
                param.setError(HCNetSdkError.getInstance().getErrorPair(errorCode));
                HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
                break;
            }
        }
    }

    /**
     * Starts from the current time and overwrites year through second, so MILLISECOND keeps its
     * value from the moment of creation and the default time zone applies.
     */
    private Calendar toCalendar(NET_DVR_TIME time) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay,
                time.dwHour, time.dwMinute, time.dwSecond);
        return calendar;
    }
}
