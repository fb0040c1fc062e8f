/*
 * Decodes image files on a two-thread pool and delivers each bitmap to a callback posted on the
 * main looper. Up to 32 results are kept in an LRU cache keyed by path plus the small flag.
 * loadImage answers from the cache right away when it can and otherwise queues a decode; decode
 * picks a power-of-two sample size for small requests. release empties the cache but leaves the
 * pool running.
 */
package hik.pm.service.imagemanager.view.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads picture files for the album's grid off the main thread and hands each bitmap back on the
 * main thread; a small picture (about 256 px) is decoded when asked, and bitmaps are kept in a
 * memory cache until release.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With the default sizeOf the limit of 32 counts entries, not bytes, so 32 bitmaps are kept
     * whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public interface ImgCallback {
        void onImageLoaded(Bitmap bitmap, ImageView imageView);
    }

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final String path, final ImageView imageView, final boolean small,
                          final ImgCallback callback) {
        // The flag is part of the key, so "a.jpg" yields "a.jpgtrue" and "a.jpgfalse", which are
        // cached apart.
        final String key = path + small;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            // A hit calls back at once on the calling thread, before loadImage returns; a miss
            // calls back later on the main thread.
            callback.onImageLoaded(cached, imageView);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, small);
                // A file that fails to decode produces no callback at all.
                if (bitmap == null) {
                    return;
                }
                cache.put(key, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(bitmap, imageView);
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, boolean small) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (small) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles the sample size while the halved longer side stays at least 256. For 4000
            // px: 2000, 1000 and 500 pass, 250 stops, so the sample size is 8 and gives 500 px. A
            // side of 511 gives 255 on the first check and keeps 1.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 256) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public void release() {
        cache.evictAll();
    }
}
