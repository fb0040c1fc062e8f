/*
 * Keeps bitmaps in memory under their URL with least-recently-used eviction, limited by total
 * bytes rather than by entry count.
 */
package hik.pm.service.ezviz.image.capturer;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCache implements ImageCache {
    private LruCache<String, Bitmap> lruCache;
    /**
     * The budget is one eighth of the heap limit; a 256 MB max heap gives 32 MB.
     */
    private final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);

    public MemoryCache() {
        lruCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizing entries by byte count makes maxSize a byte budget.
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return lruCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        lruCache.put(url, bitmap);
    }

    @Override
    public void clear() {
        lruCache.evictAll();
    }


}
