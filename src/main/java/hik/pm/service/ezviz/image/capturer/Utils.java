package hik.pm.service.ezviz.image.capturer;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the disk picture cache.
 */
final class Utils {
    private Utils() {
    }

    /** The folder of the given name in the app's cache directory. */
    static File getDiskCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    /** The MD5 of the URL in hex, a key DiskLruCache accepts. */
    static String toCacheKey(String url) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes())) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /** Writes the bitmap as PNG and closes the stream; false when that fails. */
    static boolean writeBitmap(Bitmap bitmap, OutputStream os) {
        try {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
