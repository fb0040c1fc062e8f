/*
 * Helpers for ImageLoader: reading the isEncrypted query flag from image URLs, a lazily built
 * bitmap pool, the cache folder location, blocking HTTP downloads and recursive deletion. It also
 * has a background task that downloads one image, decrypts it when flagged, writes it to the
 * download cache and then copies it into the public Pictures folder. The task reports to an
 * ImageDownLoadCallBack and hands decryption and caching to ImageLoader.decryptImage and
 * saveEncryptedImage.
 */
package hik.pm.service.ezviz.image.loader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import hik.pm.service.ezviz.image.R;
import hik.pm.tool.utils.AppUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtil {
    /**
     * Built on the first getBitmapPool call and reused for every BitmapResource made by
     * ImageLoader's encrypted decoder.
     */
    private static LruBitmapPool bitmapPool;
    /**
     * 默认相机的图标
     */
    @DrawableRes
    public static int defaultCameraIconRes = R.mipmap.service_ei_info_camera;
    /**
     * 默认信息图标
     */
    @DrawableRes
    public static int defaultInfoIconRes = R.mipmap.service_ei_info;

    /**
     * 相机加载失败的图标
     */
    @DrawableRes
    public static int cameraFailureIconRes = R.mipmap.service_ei_info_camera_failure;

    /**
     * 加密图片的小图标
     */
    @DrawableRes
    public static int encryptIconRes = R.mipmap.service_ei_encrypt;

    /**
     * 保存的文件夹名字
     */
    private static  String saveDirName = "";

    /**
     * 判断url是否标记为加密，没有标记时使用默认值
     *
     * @param url url地址
     * @param encrypted 默认的加密标记
     * @return true:标记为1
     */
    public static boolean isEncryptedUrlWithDefault(String url, boolean encrypted) {
        // For example, isEncrypted=1 gives true, and isEncrypted=0 or 2 gives false even with a
        // true default. A missing parameter uses the default. A non-numeric value throws inside
        // the try, leaves 0 and gives false.
        int isEncrypted = 0;
        try {
            Uri uri = Uri.parse(url);
            String pic_encrypt = uri.getQueryParameter("isEncrypted");
            if (!TextUtils.isEmpty(pic_encrypt)) {
                isEncrypted = Integer.parseInt(pic_encrypt);
            } else if (encrypted) {
                isEncrypted = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEncrypted == 1;
    }

    /**
     * 判断url是否标记为加密
     *
     * @param url url地址
     * @return true:标记为1
     */
    public static boolean isEncryptedUrl(String url) {
        // Same parsing with no default: only an explicit isEncrypted=1 counts.
        int isEncrypted = 0;
        try {
            Uri uri = Uri.parse(url);
            String pic_encrypt = uri.getQueryParameter("isEncrypted");
            if (!TextUtils.isEmpty(pic_encrypt)) {
                isEncrypted = Integer.parseInt(pic_encrypt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEncrypted == 1;
    }

    /**
     * @return 获取图片池
     */
    public static LruBitmapPool getBitmapPool(Context context) {
        // The size comes from MemorySizeCalculator for this device; later calls ignore the context
        // and return the same pool.
        if (bitmapPool == null) {
            int mBitmapPoolSize =
                    new MemorySizeCalculator(context).getBitmapPoolSize();
            bitmapPool = new LruBitmapPool(mBitmapPoolSize);
        }
        return bitmapPool;
    }

    /**
     * This folder is under internal storage and is the shared root for Glide's disk cache and
     * ImageLoader's download folder; clearImageCache deletes it as a whole.
     */
    public static String getImageCacheDir(Context context){
        return context.getFilesDir().getAbsolutePath()
                + "/image_catch";
    }

    /**
     * 将缓存的图片保存到相册
     *
     * @param context           上下文
     */
    private static void saveImageToAlbum(final Context context,@NonNull ImageLoaderViewModel imageViewModel,
                                         final ImageDownLoadCallBack callBackListener) {
        try {
            // The copy is made from the cache file, not the network, so the image must already be
            // cached; a missing file fails at once.
            String localUrl = ImageLoader.getCachedImagePath(context,imageViewModel.getUrl());
            if (TextUtils.isEmpty(localUrl)) {
                callBackListener.onFailure();
                return;
            }
            FileInputStream inputStream = new FileInputStream(localUrl);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            inputStream.close();
            if (bitmap == null) {
                callBackListener.onFailure();
                return;
            }

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsoluteFile(), saveDirName);
            if (!file.exists()) {
                file.mkdir();
            }
            // Each save gets a new name from the current time in milliseconds, so saving the same
            // image twice makes two album files.
            String fileName = System.currentTimeMillis() + ".jpg";
            file = new File(file, fileName);

            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
            } finally {
                out.close();
            }

            //发送广播，以便在相册中刷新，亦称更新媒体库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            callBackListener.onSuccess();
        } catch (Exception e) {
            // Any I/O or decode error on the way ends in onFailure, so the callback gets exactly
            // one call.
            e.printStackTrace();
            callBackListener.onFailure();
        }

    }

    /**
     * 加载图片
     *
     * @param url 图片路径
     * @return bitmap:图片
     */
    public static Bitmap downloadBitmap(String url) {
        // Returns null for a malformed URL, an I/O error or a body that does not decode as a
        // bitmap.
        URL imageUrl = null;
        Bitmap bitmap = null;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (imageUrl == null) {
            return null;
        }
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 加载图片
     *
     * @param URL 图片路径
     * @return bytes:字节数组
     */
    public static byte[] downloadBytes(String URL) {

        // The array stays empty on any failure, so callers test its length rather than null. The
        // whole body is read in 2048-byte chunks.
        byte[] data = new byte[0];
        try {
            URL url = new URL(URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                InputStream is = conn.getInputStream();
                try {
                    BufferedInputStream bis = new BufferedInputStream(is);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    byte[] buf = new byte[2048];
                    int n;
                    while (-1 != (n = bis.read(buf))) {
                        output.write(buf, 0, n);
                    }
                    data = output.toByteArray();
                    output.flush();
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * 文件递归删除
     *
     * @param fileOrDirectory 文件
     * @return true :删除成功
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        // Null or missing input counts as success. The results of deleting children are ignored,
        // and the returned value is whether the top entry itself was removed, which fails if any
        // child remained.
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                return fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] childFiles = fileOrDirectory.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    return fileOrDirectory.delete();
                }
                for (File child : childFiles) {
                    deleteRecursively(child);
                }
                return fileOrDirectory.delete();
            }
        }
        return true;
    }

    /**
     * loadImageData runs on the AsyncTask worker thread and handleResult on the main thread. The
     * encrypted flag is set in the first step and read in the second.
     */
    static class DownloadImageTask extends AsyncTask<Void, Void, byte[]> {
        private Context context;
        private ImageLoaderViewModel imageViewModel;
        private ImageDownLoadCallBack callBack;
        private boolean encrypted;
        @Override
        protected byte[] doInBackground(Void... params) {
            return loadImageData(params);
        }

        @Override
        protected void onPostExecute(byte[] data) {
            handleResult(data);
        }

        protected byte[] loadImageData(Void... params) {
            // Plain images are downloaded as a bitmap and re-encoded as JPEG at quality 100.
            // Flagged images are downloaded as raw bytes and decrypted.
            if (!isEncryptedUrlWithDefault(imageViewModel.getUrl(), imageViewModel.isLocalOnly())) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap bitmap = downloadBitmap(imageViewModel.getUrl());
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    return baos.toByteArray();
                }
            } else {
                encrypted = true;
                // The key is read straight from shared preferences here, not from the model's
                // secretKey field.
                String encryptedSecretKey = SharedPreferenceUtil.get(imageViewModel.getSharedPrefKey(), "");
                if (!TextUtils.isEmpty(encryptedSecretKey)) {
                    byte[] rawDataBytes = downloadBytes(imageViewModel.getUrl());
                    if (rawDataBytes != null && rawDataBytes.length > 0) {
                        // decryptImage has already written the decrypted image to the download
                        // cache.
                        return ImageLoader.decryptImage(context, rawDataBytes,
                                encryptedSecretKey,imageViewModel.getUrl());

                    }
                }

            }
            return null;
        }

        protected void handleResult(byte[] data) {
            super.onPostExecute(data);
            if (data != null && data.length > 0) {
                // saveImageToAlbum reads the cache file. Decrypted data was cached by
                // decryptImage, but plain data must be saved first, and the album copy is made
                // only when that save returns true.
                if (encrypted) {
                    saveImageToAlbum(context,imageViewModel,callBack);
                } else {
                    boolean isSaveSuccess = ImageLoader.saveEncryptedImage(context,
                            imageViewModel.getUrl(),data);
                    if (isSaveSuccess) {
                        saveImageToAlbum(context,imageViewModel,callBack);
                    } else {
                        callBack.onFailure();
                    }
                }
            } else {
                callBack.onFailure();
            }
        }
    }

    public interface ImageDownLoadCallBack {
        void onSuccess();
        void onFailure();
    }
}
