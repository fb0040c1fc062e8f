package hik.pm.service.ezviz.image.capturer;

import android.graphics.Bitmap;

/**
 * A store of camera pictures keyed by URL.
 */
public interface ImageCache {
    Bitmap getBitmap(String url);

    void putBitmap(String url, Bitmap bitmap);

    void clear();
}
