/*
 * Builds names and paths for recording files and wraps basic file checks. A name joins a cleaned
 * device serial, a two-digit camera number and a time string. The path puts that name, plus .mp4,
 * in a per-day folder under the SD card path, in a directory named after the last segment of the
 * app package, and creates the folder as needed.
 */
package hik.pm.business.isapialarmhost.common;

import android.content.Context;

import hik.pm.service.player.util.SdCardUtils;
import hik.pm.tool.utils.AppUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RecordFileUtil {
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.delete();
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static String buildRecordFileName(String deviceSerial, int cameraNo, String recordTime) {
        String recordFileName = "";
        // Strips characters that are not allowed in file names; for example, serial AB/12:3,
        // camera 5 and time T give AB123_05_T.
        String DSerial = deviceSerial != null ? deviceSerial.replaceAll("[/:*?\"<>\\\\|]", "") : "";
        recordFileName = String.format(Locale.getDefault(), "%s_%02d_%s", DSerial, cameraNo, recordTime);
        return recordFileName;
    }

    public static String buildRecordFilePath(Context context, String recordFileName, String recordTime) {
        String recordFilePath = "";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If the time cannot be parsed, the calendar keeps the current time, so the file goes
            // into today's folder.
            calendar.setTimeInMillis(sdf.parse(recordTime).getTime());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // %tF formats the calendar as yyyy-MM-dd, which gives root/record/<day>.
        String recordDirPath = getAppRecordRoot(context) + "/record/" + String.format(Locale.getDefault(), "%tF", calendar);
        if (!createDirIfNotExists(recordDirPath)) {
            return null;
        }
        recordFilePath = recordDirPath + File.separator + recordFileName + ".mp4";
        return recordFilePath;
    }

    private static String getAppRecordRoot(Context context) {
        String packageName = AppUtil.getPackageName(context);
        // A package a.b.c gives the folder c.
        String[] split = packageName.split("\\.");
        String dirName = split[split.length - 1];
        return SdCardUtils.getSdCardPath() + "/" + dirName;
    }

    private static boolean createDirIfNotExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }
}
