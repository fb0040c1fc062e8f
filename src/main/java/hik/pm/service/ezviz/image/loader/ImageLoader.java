/*
 * Shows an image in an ImageView through Glide. A JPEG copy kept in the download subfolder of the
 * image cache is used first; otherwise the URL is fetched either as a plain bitmap or as encrypted
 * bytes, which are decrypted with a key read from shared preferences. loadWithManager picks the
 * path from the view model's URL, alarm ID, caching flag and local-only flag. A successful plain
 * network load and any non-empty decryption both write a JPEG named by the URL's MD5, so a later
 * call for the same URL finds it through getCachedImagePath. Glide's own disk and memory caches
 * are switched off for these requests, and results reach the caller through the model's picture
 * listener.
 */
package hik.pm.service.ezviz.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ezviz.stream.MD5Util;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.utils.AppUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {


    /**
     * Throwing here stops instances being made even through reflection, so the class is only used
     * through its static methods.
     */
    private ImageLoader() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * @param context        上下文
     * @param imageView      加载图片的控件
     * @param imageViewModel 图片加载实体类
     */
    public static void load(@NonNull Context context,
                            @NonNull ImageView imageView,
                            @NonNull ImageLoaderViewModel imageViewModel) {
        // Glide.with(context) ties the request to the lifecycle of that context before the shared
        // loading logic runs.
        loadWithManager(Glide.with(context), context, imageView, imageViewModel);
    }


    /**
     * @param requestManager 图片加载管理类
     * @param context        上下文
     * @param imageView      加载图片的控件
     * @param imageViewModel 图片加载实体类
     */
    private static void loadWithManager(@NonNull RequestManager requestManager,
                                        @NonNull final Context context,
                                        @NonNull ImageView imageView,
                                        @NonNull final ImageLoaderViewModel imageViewModel) {
        // An empty URL shows emptyUrlResId and returns without starting a Glide request or calling
        // any listener method.
        if (TextUtils.isEmpty(imageViewModel.getUrl())) {
            imageView.setImageResource(imageViewModel.getEmptyUrlResId());
            return;
        }
        // The key stays "" when the model has no shared-preference key. When it is read, it is
        // also stored on the model, because the encrypted decoder and the success listener read it
        // from there later.
        String secretKey = "";
        if (!TextUtils.isEmpty(imageViewModel.getSharedPrefKey())) {
            secretKey = SharedPreferenceUtil.get(imageViewModel.getSharedPrefKey(), "");
            imageViewModel.setSecretKey(secretKey);
        }
        // This is the absolute path of the cached JPEG, or "" on a miss.
        String url = getCachedImagePath(context, imageViewModel.getUrl());

        // A hit loads the local file with isNeedCache false, so no second copy is written;
        // saveEncryptedImage would refuse anyway because the file already exists.
        if (!TextUtils.isEmpty(url)) {
            // 已缓存图片
            loadAndCacheImage(requestManager, context, imageView, url, imageViewModel, false);
        } else {
            // 未缓存
            if (TextUtils.isEmpty(imageViewModel.getAlarmId()) || imageViewModel.isCacheEnabled()) {
                // This block runs when there is no alarm ID or caching is enabled. The alarm-ID
                // block below tests exactly the negation, so exactly one of the two blocks runs
                // for each uncached load.
                if (!imageViewModel.isLocalOnly()) {
                    loadAndCacheImage(requestManager, context, imageView,
                            imageViewModel.getUrl(), imageViewModel, true);
                } else {
                    // A local-only image with no stored key cannot be decrypted. It shows
                    // failureResId, reports onDecryptError and starts no request.
                    if (TextUtils.isEmpty(secretKey)) {
                        imageView.setImageResource(imageViewModel.getFailureResId());
                        if (imageViewModel.getPictureListener() != null) {
                            imageViewModel.getPictureListener().onDecryptError();
                        }
                        return;
                    } else {
                        loadEncryptedImage(requestManager, context, imageView,
                                imageViewModel.getUrl(), imageViewModel);
                    }
                }
            }

            // For alarm images with caching disabled, only the URL's isEncrypted query flag
            // decides. For example, ...?isEncrypted=1 goes to decryption, while a URL without the
            // flag loads as a plain bitmap and is then cached.
            if (!TextUtils.isEmpty(imageViewModel.getAlarmId()) && !imageViewModel.isCacheEnabled()) {
                if (!ImageUtil.isEncryptedUrl(imageViewModel.getUrl())) {
                    loadAndCacheImage(requestManager, context, imageView,
                            imageViewModel.getUrl(), imageViewModel, true);
                } else {
                    // A missing key gives the same failure result as the local-only branch above.
                    if (TextUtils.isEmpty(secretKey)) {
                        imageView.setImageResource(imageViewModel.getFailureResId());
                        if (imageViewModel.getPictureListener() != null) {
                            imageViewModel.getPictureListener().onDecryptError();
                        }
                    } else {
                        loadEncryptedImage(requestManager, context, imageView,
                                imageViewModel.getUrl(), imageViewModel);
                    }
                }
            }

        }
    }

    /**
     * 加载并缓存图片
     *
     * @param requestManager 图片加载管理类
     * @param context        上下文
     * @param imageView      加载图片的控件
     * @param url            图片路径
     * @param imageViewModel 图片加载实体类
     * @param isNeedCache    是否需要缓存
     */
    private static void loadAndCacheImage(@NonNull final RequestManager requestManager,
                                          @NonNull final Context context,
                                          @NonNull final ImageView imageView,
                                          @NonNull final String url,
                                          @NonNull final ImageLoaderViewModel imageViewModel,
                                          final boolean isNeedCache) {
        // DiskCacheStrategy.NONE and skipMemoryCache make every call reach the model again. Both
        // listener methods return false, so Glide still sets the bitmap or the error drawable on
        // the view itself.
        requestManager
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Failure is reported only when the model string is non-empty.
                        if (!TextUtils.isEmpty(model)) {
                            if (e != null) {
                                e.printStackTrace();
                            }

                            if (imageViewModel.getPictureListener() != null) {
                                imageViewModel.getPictureListener().onLoadFailed();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (imageViewModel.getPictureListener() != null) {
                            imageViewModel.getPictureListener().onLoadSucceeded();
                        }
                        if (isNeedCache) {
                            // 当从网络获取图片数据且加载成功之后，缓存到本地
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The bitmap is re-encoded as JPEG at quality 100 and stored under the
                            // requested URL. saveEncryptedImage decodes these bytes and encodes
                            // them once more before writing.
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] data = baos.toByteArray();
                            saveEncryptedImage(context, url, data);
                        }

                        return false;
                    }
                })
                .placeholder(imageViewModel.getPlaceholderResId())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(imageViewModel.getErrorResId())
                .into(imageView);
    }


    /**
     * 保存图片到本地缓存
     *
     * @param context          上下文
     * @param url              图片url
     * @param byteArrayDecrypt 字节数组
     * @return true:保存成功
     */
    public static boolean saveEncryptedImage(Context context, String url, byte[] byteArrayDecrypt) {
        LogUtil.debug("loadImageEncrypt", "解密成功");
        // The first write for a URL wins: when the cache file already exists nothing is rewritten
        // and false is returned.
        String appImageUrl = getCachedImagePath(context, url);
        if (!TextUtils.isEmpty(appImageUrl)) {
            return false;
        }


        // Null or empty input returns false without touching the disk.
        if (byteArrayDecrypt != null && byteArrayDecrypt.length > 0) {
            Bitmap decryptedBitmap = BitmapFactory.decodeByteArray(byteArrayDecrypt, 0, byteArrayDecrypt.length);
            File dir = new File(ImageUtil.getImageCacheDir(context), "download");
            if (!dir.exists()) {
                boolean created = dir.mkdirs();
                if (!created) {
                    return false;
                }
            }
            // The name must match the <md5>.jpg layout that getCachedImagePath looks for;
            // otherwise saved files would never be found as cache hits.
            String fileName = MD5Util.getMD5String(url);
            File imageFile = new File(dir, fileName + ".jpg");
            if (!imageFile.exists()) {
                try {
                    boolean created = imageFile.createNewFile();
                    if (!created) {
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(imageFile);
                decryptedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                LogUtil.debug("loadImageEncrypt", "解密成功，保存图片");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                imageFile.delete();
            }
        }
        return false;
    }

    /**
     * 加载加密图片
     *
     * @param requestManager 图片加载管理类
     * @param context        上下文
     * @param imageView      加载图片的控件
     * @param url            图片url
     * @param imageViewModel 图片加载实体类
     */
    private static void loadEncryptedImage(@NonNull RequestManager requestManager,
                                           @NonNull final Context context,
                                           @NonNull final ImageView imageView,
                                           @Nullable final String url,
                                           @NonNull final ImageLoaderViewModel imageViewModel) {
        // onException reports failure only for a non-empty model, the same rule as the plain
        // loader.
        RequestListener<String, Bitmap> listener = new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                if (!TextUtils.isEmpty(model)) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    if (imageViewModel.getPictureListener() != null) {
                        imageViewModel.getPictureListener().onLoadFailed();
                        LogUtil.debug("loadImageEncrypt", "解密加载失败" + model);
                    }
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageViewModel.getPictureListener() != null) {
                    imageViewModel.getPictureListener().onLoadSucceeded();
                    // The key on the model is written back under the model's preference key only
                    // after a successful display, and only when a picture listener is set.
                    SharedPreferenceUtil.put(imageViewModel.getSharedPrefKey(), imageViewModel.getSecretKey());
                    LogUtil.debug("loadImageEncrypt", "解密加载成功" );
                }
                return false;
            }
        };
        // This decoder replaces Glide's for this request only. It buffers the whole stream in
        // memory in 4096-byte reads before deciding how to decode.
        ResourceDecoder<InputStream, Bitmap> resourceDecoder = new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while (-1 != (n = source.read(buffer))) {
                    output.write(buffer, 0, n);
                }
                output.flush();
                output.close();
                byte[] data = output.toByteArray();
                if (data != null && data.length > 0) {
                    Bitmap bitmap = null;
                    // The URL's isEncrypted parameter decides, with localOnly as the fallback. For
                    // example, a URL with no parameter and localOnly true is decrypted, while
                    // isEncrypted=0 is decoded directly whatever localOnly is.
                    if (!ImageUtil.isEncryptedUrlWithDefault(url, imageViewModel.isLocalOnly())) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } else {
                        // decryptImage also saves any non-empty result into the download cache, so
                        // the next load of this URL takes the cached-file path.
                        byte[] byteArrayDecrypt = decryptImage(context, output.toByteArray(),
                                imageViewModel.getSecretKey(), url);
                        if (byteArrayDecrypt != null && byteArrayDecrypt.length > 0) {
                            bitmap = BitmapFactory.decodeByteArray(byteArrayDecrypt, 0, byteArrayDecrypt.length);
                        } else {
                            LogUtil.debug("ContentValues", "verifyCodeError！");
                            // Empty decryption output means the key did not work. The listener
                            // hears onDecryptError here, and returning null then makes Glide fail
                            // the request, showing failureResId and calling onException as well.
                            if (imageViewModel.getPictureListener() != null) {
                                imageViewModel.getPictureListener().onDecryptError();
                            }
                        }
                    }
                    if (bitmap != null) {
                        return new BitmapResource(bitmap, ImageUtil.getBitmapPool(context));
                    } else {
                        return null;
                    }
                } else {
                    LogUtil.debug("ContentValues", "图片加载错误！");
                    return null;
                }
            }

            @Override
            public String getId() {
                // Glide 3 mixes this ID into its cache keys, so decoders for different URLs are
                // kept apart.
                return url;
            }
        };

        // Unlike the plain path, the error drawable here is failureResId rather than errorResId.
        requestManager
                .load(url)
                .asBitmap()
                .listener(listener)
                .placeholder(imageViewModel.getPlaceholderResId())
                .error(imageViewModel.getFailureResId())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .imageDecoder(resourceDecoder)
                .into(imageView);


    }


    /**
     * 获取缓存图片地址
     *
     * @param context 上下文
     * @param url     图片url
     * @return url:图片路径
     */
    public static String getCachedImagePath(Context context, String url) {
        // The cache file for a URL is <filesDir>/image_catch/download/<md5 of url>.jpg. The method
        // returns its absolute path when the file exists and "" otherwise.
        String fileName = MD5Util.getMD5String(url);
        if (!TextUtils.isEmpty(fileName)) {
            //appDir就是自己在SD创建的
            String appDir = ImageUtil.getImageCacheDir(context)
                    + "/download/" + fileName + ".jpg";
            File file = new File(appDir);
            if (file.exists()) {
                return file.getAbsolutePath();
            } else {
                LogUtil.debug("loadImageEncrypt", "appDir.unexists: " + appDir);
            }
        }
        return "";
    }

    /**
     * 将加密图片进行解密
     *
     * @param context          上下文
     * @param rawDataBytes     加密的图片数据
     * @param localVerifyCode  本地校验码
     * @param url              图片url
     * @return bytes:解密的字节数组
     */
    public static byte[] decryptImage(Context context, byte[] rawDataBytes, String localVerifyCode, String url) {
        // decryptData2 takes the locally stored verify code as the key. Any non-empty result is
        // written to the download cache before it is returned; a null or empty result is passed
        // back unchanged, so callers check the length.
        byte[] byteArrayDecrypt = EZSDK.getInstance().decryptData2(rawDataBytes, localVerifyCode);
        if (byteArrayDecrypt != null && byteArrayDecrypt.length > 0) {
            saveEncryptedImage(context, url,byteArrayDecrypt);
        }
        return byteArrayDecrypt;
    }

    /**
     * 清除加载图片缓存
     */
    public static void clearImageCache(Context context){
        // This removes the whole image_catch tree: the download subfolder and the Glide disk cache
        // that ImageCacheGlideModule places there.
        String appDir = ImageUtil.getImageCacheDir(context);
        ImageUtil.deleteRecursively(new File(appDir));
    }
}
