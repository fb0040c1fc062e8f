/*
 * Converts a user's validity period between JSON in the UserValidTimeJson shape and a
 * UserValidTime. parseValidTime reads the JSON with Jackson, then fills start date, end date,
 * daily start and end times and the weekday set, one step after another, and gives up with null at
 * the first step that fails. formatValidTimeJson goes the other way and always marks the period
 * enabled. Dates are epoch milliseconds in the default time zone, covering a whole day: start at
 * 00:00:00 and end at 23:59:59. Daily times are seconds since midnight, with -1 meaning unset.
 * Weekdays 1 to 7 are packed as bits 0 to 6.
 */
package hik.pm.service.corerequest.smartlock.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.service.corerequest.smartlock.param.UserValidTimeJson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/*
 * Description：  解析用户有效期时间JSON
 */
public class ValidTimeJsonParse {
    /**
     * 解析用户有效期时间json
     */
    public static UserValidTime parseValidTime(@NonNull String userValidTimeJson) {
        // Null or empty input returns null before Jackson is involved; malformed JSON is caught
        // below as an IOException.
        if (TextUtils.isEmpty(userValidTimeJson)) {
            return null;
        }

        ObjectMapper mapper = new ObjectMapper();
        UserValidTimeJson validTimeJson;
        try {
            validTimeJson = mapper.readValue(userValidTimeJson, UserValidTimeJson.class);
            if (validTimeJson == null) {
                return null;
            }
            UserValidTimeJson.ValidPeriodCfgBean validPeriodCfgBean = validTimeJson.getValidPeriodCfg();
            if (validPeriodCfgBean == null) {
                return null;
            }
            UserValidTimeJson.ValidPeriodCfgBean.TimeRangeBean timeRangeBean = validPeriodCfgBean.getTimeRange();
            if (timeRangeBean == null) {
                return null;
            }
            // A missing dayOfWeekList is rejected here, but an empty list passes and later gives a
            // weekAvail of 0.
            if (timeRangeBean.getDayOfWeekList() == null) {
                return null;
            }

            // Each parse step writes straight into this object and returns false on bad input; a
            // failure at any step discards the half-filled object by returning null.
            UserValidTime userValidTime = new UserValidTime();
            String startDateStr = validPeriodCfgBean.getBeginDateTime();
            if (!parseStartDate(userValidTime, startDateStr)) {
                return null;
            }

            String endDateStr = validPeriodCfgBean.getEndDateTime();
            if (!parseEndDate(userValidTime, endDateStr)) {
                return null;
            }

            String startTimeStr = timeRangeBean.getBeginTime();
            if (!parseStartTime(userValidTime, startTimeStr)) {
                return null;
            }

            String endTimeStr = timeRangeBean.getEndTime();
            if (!parseEndTime(userValidTime, endTimeStr)) {
                return null;
            }

            List<Integer> dayOfWeeks = timeRangeBean.getDayOfWeekList();
            if (!parseWeekAvail(userValidTime, dayOfWeeks)) {
                return null;
            }

            // Reached only when every step succeeded; empty date or time strings still succeed and
            // store -1.
            return userValidTime;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A null input gives "", which is also what a Jackson serialization failure gives.
     */
    public static String formatValidTimeJson(UserValidTime userValidTime) {
        if (userValidTime == null) {
            return "";
        }

        UserValidTimeJson validTimeJson = new UserValidTimeJson();

        UserValidTimeJson.ValidPeriodCfgBean validPeriodCfgBean
                = new UserValidTimeJson.ValidPeriodCfgBean();
        // The enable flag is always written as true; UserValidTime carries no enable state to
        // copy.
        validPeriodCfgBean.setEnable(true);
        // Both dates are formatted from millisecond values with no check for -1, so an unset date
        // is still written out as a calendar date.
        validPeriodCfgBean.setBeginDateTime(formatStartDateTime(userValidTime.getStartDate()));
        validPeriodCfgBean.setEndDateTime(formatEndDateTime(userValidTime.getEndDate()));

        UserValidTimeJson.ValidPeriodCfgBean.TimeRangeBean timeRangeBean
                = new UserValidTimeJson.ValidPeriodCfgBean.TimeRangeBean();
        timeRangeBean.setBeginTime(formatTime(userValidTime.getStartTime()));
        timeRangeBean.setEndTime(formatTime(userValidTime.getEndTime()));
        // The bitmask is turned back into ascending day numbers, e.g. 69 becomes [1, 3, 7].
        timeRangeBean.setDayOfWeekList(weekAvailToList(userValidTime.getWeekAvail()));

        validPeriodCfgBean.setTimeRange(timeRangeBean);
        validTimeJson.setValidPeriodCfg(validPeriodCfgBean);

        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(validTimeJson);
        } catch (JsonProcessingException e) {
            return "";
        }
    }

    /**
     * A date string containing "-00" is treated the same as an empty one: it is stored as -1 and
     * counts as success.
     */
    private static boolean parseStartDate(UserValidTime userValidTime, String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            userValidTime.setStartDate(-1L);
            return true;
        }

        if (dateTime.contains("-00")) {
            userValidTime.setStartDate(-1L);
            return true;
        }

        // Only the part before "T" is parsed, so any time and zone offset after it are ignored and
        // the date is read in the device's default time zone.
        String date = dateTime.split("T")[0];
        Calendar calendar = parseDate(date);
        if (calendar == null) {
            return false;
        }

        // Moved to the start of that day; milliseconds are not reset, but SimpleDateFormat already
        // left them at 0.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        userValidTime.setStartDate(calendar.getTimeInMillis());
        return true;
    }

    private static boolean parseEndDate(UserValidTime userValidTime, String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            userValidTime.setEndDate(-1L);
            return true;
        }

        if (dateTime.contains("-00")) {
            userValidTime.setEndDate(-1L);
            return true;
        }

        String date = dateTime.split("T")[0];
        Calendar calendar = parseDate(date);
        if (calendar == null) {
            return false;
        }

        // The end date is pushed to 23:59:59 of its day, so a period whose start and end dates
        // fall on the same day covers that whole day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        userValidTime.setEndDate(calendar.getTimeInMillis());
        return true;
    }

    /**
     * The time is reduced to seconds since midnight; "08:30:15" becomes 8*3600 + 30*60 + 15 =
     * 30615.
     */
    private static boolean parseStartTime(UserValidTime userValidTime, String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            userValidTime.setStartTime(-1L);
            return true;
        }

        Calendar calendar = parseTime(timeString);
        if (calendar == null) {
            return false;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        long seconds = hour * 60 * 60 + minute * 60 + second;
        userValidTime.setStartTime(seconds);
        return true;
    }

    /**
     * Same conversion as parseStartTime; an empty string stores -1 and counts as success.
     */
    private static boolean parseEndTime(UserValidTime userValidTime, String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            userValidTime.setEndTime(-1L);
            return true;
        }

        Calendar calendar = parseTime(timeString);
        if (calendar == null) {
            return false;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        long seconds = hour * 60 * 60 + minute * 60 + second;
        userValidTime.setEndTime(seconds);
        return true;
    }

    /**
     * The list is validated first, so an out-of-range or repeated day rejects the whole period.
     */
    private static boolean parseWeekAvail(UserValidTime userValidTime, List<Integer> weekAvail) {
        if (!isValidWeekList(weekAvail)) {
            return false;
        }
        int value = 0;
        for (int day : weekAvail) {
            // Each day d sets bit d-1: days [1, 3, 7] give 1 + 4 + 64 = 69. Duplicates were
            // rejected above, so no bit is counted twice.
            value += Math.pow(2, day - 1);
        }
        userValidTime.setWeekAvail(value);
        return true;
    }

    /**
     * A new formatter per call, because SimpleDateFormat is not thread-safe; the Calendar uses the
     * default zone as well.
     */
    private static Calendar parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());

        try {
            java.util.Date date1 = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parsed against the formatter's base date, so only the hour, minute and second fields matter
     * to callers.
     */
    private static Calendar parseTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        try {
            java.util.Date date = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * More than seven entries, any day outside 1..7, or a repeat makes the list invalid; an empty
     * list is valid.
     */
    private static boolean isValidWeekList(List<Integer> weekList) {
        int size = weekList.size();
        if (size > 7) {
            return false;
        }

        for (int day : weekList) {
            if (day < 1 || day > 7) {
                return false;
            }
        }

        // The pairwise scan is O(n²), which is fine since at most seven entries get this far.
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                if (weekList.get(i) == weekList.get(j)) {
                    return false;
                }
            }
        }

        return true;
    }

    private static List<Integer> weekAvailToList(int weekAvail) {
        List<Integer> weekList = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            // Tests bit i-1 for day i; bits above bit 6 are ignored.
            int temp = weekAvail & ((int) Math.pow(2, i - 1));
            if (temp != 0) {
                weekList.add(i);
            }
        }
        return weekList;
    }

    private static String formatStartDateTime(long beginTime) {
        // The offset +08:00 is written as a fixed literal, whatever the device's own zone; only
        // year, month and day come from the millisecond value.
        final String format = "%04d-%02d-%02dT00:00:00+08:00";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(beginTime);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format(format, year, month, day);
    }

    private static String formatEndDateTime(long endTime) {
        // Mirrors formatStartDateTime, with the fixed end-of-day time instead of midnight.
        final String format = "%04d-%02d-%02dT23:59:59+08:00";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format(format, year, month, day);
    }

    private static String formatTime(long seconds) {
        // -1, the unset value, is written as an empty string.
        if (seconds < 0) {
            return "";
        }
        final String format = "%02d:%02d:%02d";
        // The cast applies to seconds before the division. For 30615: hour = 8, the remainder 1815
        // is kept in minute, second = 1815 % 60 = 15, minute = 1815 / 60 = 30, giving "08:30:15".
        int hour = (int) seconds / 3600;
        int minute = (int) (seconds - hour * 60 * 60);
        int second = minute % 60;
        minute /= 60;
        return String.format(format, hour, minute, second);
    }
}
