package hik.pm.service.player.util;

import android.os.Environment;

/**
 * State and free space of the external storage that recordings go to.
 */
public class SdCardUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on the external storage. */
    public static long getFreeSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /** The external storage's root folder. */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
