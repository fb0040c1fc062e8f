/*
 * A disk-backed ImageCache built on DiskLruCache in a "bitmap" cache directory, holding one value
 * per entry and using the app version code as the cache version. Utils.toCacheKey turns URLs into
 * keys. Reads decode on the caller's thread, while each write runs on a newly started thread. If
 * opening fails, the field stays null and every method returns early: reads give null, and writes
 * and clear do nothing.
 */
package hik.pm.service.ezviz.image.capturer;

import com.jakewharton.disklrucache.DiskLruCache;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hik.pm.tool.utils.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCache implements ImageCache {
    private DiskLruCache diskLruCache;
    private int appVersion;

    public DiskCache(Context context) {


        try {
            File diskCacheDir = Utils.getDiskCacheDir(context, "bitmap");
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }

            this.appVersion = AppUtil.getVersionCode(context);
            // The limit is 1024*1024*10 = 10,485,760 bytes. Because the version code is the cache
            // version, a new app version starts with an empty cache.
            this.diskLruCache = DiskLruCache.open(diskCacheDir, appVersion, 1, 1024*1024*10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        String key = Utils.toCacheKey(url);
        DiskLruCache cache = diskLruCache;
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapShot = cache.get(key);
            if (snapShot != null) {
                try {
                    InputStream inputStream = snapShot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // Closing the snapshot releases its stream even if decoding throws.
                    snapShot.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String key = Utils.toCacheKey(url);
                // Copying the field to a local means a concurrent clear() that nulls it cannot
                // cause a null dereference partway through the write.
                DiskLruCache cache = diskLruCache;
                if (cache == null) {
                    return;
                }
                try {
                    DiskLruCache.Editor editor = cache.edit(key);
                    // edit returns null while another edit of the same key is open, and in that
                    // case this write is skipped.
                    if (editor != null ) {
                        OutputStream os = editor.newOutputStream(0);
                        if (Utils.writeBitmap(bitmap, os)) {
                            editor.commit();
                        } else {
                            // Abort discards the partly written value, so a failed encode never
                            // becomes a readable entry.
                            editor.abort();
                        }
                    }
                    cache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void clear() {
        DiskLruCache cache = diskLruCache;
        if (cache == null) {
            return;
        }
        // Nulling the field first makes concurrent reads and writes skip the cache while it is
        // deleted and reopened; if reopening throws, the field stays null.
        diskLruCache = null;
        try {
            cache.delete();
            diskLruCache = DiskLruCache.open(cache.getDirectory(), appVersion, 1, cache.getMaxSize());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
