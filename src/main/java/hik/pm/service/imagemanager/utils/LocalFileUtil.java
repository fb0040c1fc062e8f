/*
 * Builds path strings for the image manager's pictures, recordings and thumbnails from the
 * external storage root, the app folder name and the current day. Only filePath touches the disk,
 * and it does so only when create is true. The other methods just join strings, and several public
 * ones simply forward to another.
 */
package hik.pm.service.imagemanager.utils;

import android.content.Context;
import android.os.Environment;

import hik.pm.tool.utils.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the image manager keeps its files, under the app's folder on external storage:
 * Pictures/yyyy-MM-dd/NAME.jpg, Records/yyyy-MM-dd/NAME.mp4 and Thumbnails/NAME.jpg, NAME being
 * PREFIX_INDEX_yyyyMMddHHmmssSSS. The paths with create = true have their folders made; they are
 * null when that fails.
 */
public final class LocalFileUtil {
    private LocalFileUtil() {
    }

    private static String baseDirPath(Context context) {
        // The app's folder sits directly under the external storage root, and AppUtil supplies its
        // name.
        return Environment.getExternalStorageDirectory() + File.separator + AppUtil.getAppDirName(context);
    }

    private static String today() {
        // A fresh SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private static String filePath(String dirPath, String fileName, boolean create) {
        File dir = new File(dirPath);
        // Returns null only when create is true, the folder is missing and mkdirs fails. With
        // create false the path comes back even if the folder does not exist.
        if (create && !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dirPath + File.separator + fileName;
    }

    public static String getPictureDirPath(Context context) {
        return baseDirPath(context) + File.separator + "Pictures";
    }

    public static String getRecordDirPath(Context context) {
        return baseDirPath(context) + File.separator + "Records";
    }

    public static String getThumbnailDirPath(Context context) {
        return baseDirPath(context) + File.separator + "Thumbnails";
    }

    public static String getPictureDayDirPath(String date, Context context) {
        return getPictureDirPath(context) + File.separator + date;
    }

    public static String getRecordDayDirPath(String date, Context context) {
        return getRecordDirPath(context) + File.separator + date;
    }

    /** PREFIX_INDEX_ followed by the current time to the millisecond. */
    public static String buildFileName(String prefix, int index) {
        // Example: prefix "cam" and index 2 give "cam_2_" followed by seventeen digits running
        // from the year to the millisecond. Two calls with the same prefix and index in the same
        // millisecond give the same name.
        return prefix + "_" + index + "_"
                + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    public static String getImageName(String prefix, int index) {
        return buildFileName(prefix, index);
    }

    public static String getPictureFilePath(String fileName, boolean create, Context context) {
        // The day folder comes from the clock at this call, not from the time inside fileName. A
        // name built just before midnight but resolved after it goes into the next day's folder.
        return filePath(getPictureDayDirPath(today(), context), fileName + ".jpg", create);
    }

    public static String getPicturePath(String fileName, boolean create, Context context) {
        return getPictureFilePath(fileName, create, context);
    }

    public static String getThumbnailFilePath(String fileName, boolean create, Context context) {
        return filePath(getThumbnailDirPath(context), fileName + ".jpg", create);
    }

    public static String getThumbnailPath(String fileName, boolean create, Context context) {
        return getThumbnailFilePath(fileName, create, context);
    }

    /** The recording's file, NAME.mp4 in today's Records folder. */
    public static String getImagePath(String fileName, boolean create, Context context) {
        // Unlike the picture and thumbnail paths, this one adds ".mp4" and uses the Records day
        // folder.
        return filePath(getRecordDayDirPath(today(), context), fileName + ".mp4", create);
    }
}
