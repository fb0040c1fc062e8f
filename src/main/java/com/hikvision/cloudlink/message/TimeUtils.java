/*
 * Shifts a timestamp string 15 seconds earlier, parsing it and writing it back in the same strict
 * yyyy-MM-dd HH:mm:ss pattern.
 */
package com.hikvision.cloudlink.message;

import android.text.TextUtils;

import hik.pm.tool.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static String logTag = "AugustusTimeUtils";

    /**
     * Returns null for null or empty input and for text that fails strict parsing. The subtraction
     * works on epoch milliseconds, so it rolls across day boundaries: a time of 00:00:10 becomes
     * 23:59:55 on the previous day.
     */
    public static String offsetTimeBack15Seconds(String time){
        if(TextUtils.isEmpty(time)) return null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Strict mode rejects out-of-range fields, such as month 13, instead of rolling them over.
        dateFormat.setLenient(false);
        try {
            Date date = dateFormat.parse(time);
            if(null == date) return time;

            // 往回提前 15 s
            date.setTime(date.getTime() - 15*1000);

            return dateFormat.format(date);
        } catch (ParseException e) {
            LogUtil.error(logTag, "time format invalid : " + time);
            return null;
        }
    }

}
