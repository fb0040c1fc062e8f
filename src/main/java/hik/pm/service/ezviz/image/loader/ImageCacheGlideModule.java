/*
 * Sends Glide's disk cache to the folder returned by ImageUtil.getImageCacheDir. ImageLoader
 * writes downloaded JPEGs to that same folder, and ImageLoader.clearImageCache deletes it. The
 * module registers no components.
 */
package hik.pm.service.ezviz.image.loader;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import hik.pm.tool.utils.AppUtil;

public class ImageCacheGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String cacheLocation = getDiskCachePath(context);
        // The cap is 300 * 1024 * 1024 = 314,572,800 bytes, which fits in an int.
        builder.setDiskCache(new DiskLruCacheFactory(cacheLocation, 300 * 1024 * 1024));
    }

    private String getDiskCachePath(Context context) {
        return ImageUtil.getImageCacheDir(context);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
