/*
 * Loads camera snapshot thumbnails for device channels into ImageViews through one shared
 * instance. A request checks the device's encrypted flag, shows a cached bitmap or a placeholder,
 * then submits a FutureTask to a three-thread pool. That task asks the SDK for a snapshot URL and
 * downloads it. Results return to MyHandler as messages, which put the image on the view and
 * record it in cachedUrls and the bitmap cache, so later calls hit memory. runningTasks allows one
 * in-flight task per serial+channel key, and each task removes its own key when done.
 */
package hik.pm.service.ezviz.image.capturer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.videogo.exception.BaseException;

import hik.pm.service.ezviz.image.R;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ImageCapturer {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ImageCapturer instance = null;

    /**
     * Built with the no-argument Handler constructor inside the private constructor, so it binds
     * to the Looper of the thread that first calls getInstance; all message handling, including
     * view updates, runs there.
     */
    MyHandler handler;
    private ExecutorService executor;
    private ImageCache cache;
    /**
     * Maps a serial+channel key to the URL under which its bitmap is stored in cache; a lookup
     * needs both maps, so clearing either one hides the bitmap.
     */
    private Map<String, String> cachedUrls;
    /**
     * Maps a serial+channel key to the URL last handed to Glide; message code 3 writes it and
     * loadGlideImage reads it.
     */
    private Map<String, String> glideUrls;
    /**
     * Maps a serial to its encrypted flag, and a missing entry counts as not encrypted.
     * setEncryptedFlags swaps in the caller's map reference.
     */
    private Map<String, Boolean> encryptedFlags;
    private Context context;
    private int encryptImageResId;
    private int cameraImageResId;

    private ImageCapturer() {
        // At most three fetches run at once; further submissions wait in the pool's queue.
        executor = Executors.newFixedThreadPool(3);
        cache = new MemoryCache();
        cachedUrls = new HashMap<>();
        glideUrls = new HashMap<>();
        runningTasks = new ConcurrentHashMap<>();
        encryptedFlags = new HashMap<>();
        encryptImageResId = R.mipmap.service_ei_encrypt;
        cameraImageResId = R.mipmap.service_ei_camera;
        handler = new MyHandler();
    }

    public static ImageCapturer getInstance() {
        if (instance == null) {
            synchronized (ImageCapturer.class) {
                if (instance == null) {
                    instance = new ImageCapturer();
                }
            }
        }
        return instance;
    }

    /**
     * The custom id is used for the next encrypted placeholder only, because loadImage resets it
     * to the default right after showing it.
     */
    public void setEncryptImageResId(int resId) {
        encryptImageResId = resId;
    }

    /**
     * loadImage resets this to the default after its next placeholder; showLocalBitmap uses it
     * without resetting.
     */
    public void setCameraImageResId(int resId) {
        cameraImageResId = resId;
    }

    public void setEncryptedFlags(Map<String, Boolean> encryptedFlags) {
        this.encryptedFlags = encryptedFlags;
    }

    /**
     * Reads the whole HTTP response into memory in 1 KB chunks and decodes it. Returns null on
     * IOException, on data BitmapFactory cannot decode, or when the worker is interrupted
     * mid-read, which lets FutureTask.cancel(true) stop a download between chunks.
     */
    private Bitmap downloadBitmap(String url) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        Bitmap data = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            is = conn.getInputStream();
            int readLen;
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream();
            while ((readLen = is.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    return null;
                }
                baos.write(buffer, 0, readLen);
            }
            byte[] bitmapData = baos.toByteArray();
            data = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return data;
    }

    private boolean isBitmapCached(String deviceSerial, int channelNo) {
        return getMemoryBitmap(deviceSerial, channelNo) != null;
    }

    /**
     * Holds one FutureTask per serial+channel key. It is a ConcurrentHashMap because tasks remove
     * their own keys from pool threads while loadImage reads and adds keys on the calling thread.
     */
    Map<String, FutureTask> runningTasks;

    /**
     * Carries results in Message.obj from worker threads to MyHandler; which fields are read
     * depends on the message code.
     */
    static class ImageObject {
        Bitmap bitmap;
        ImageView view;
        String deviceSerial;
        int channelNo;
        String url;

    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 only shows the bitmap, code 2 shows it and caches it, and code 3 hands the
            // URL to Glide.
            switch (msg.what) {
                case 1:
                    ImageObject obj = (ImageObject) msg.obj;
                    Bitmap bitmap = obj.bitmap;
                    ImageView view = obj.view;
                    applyBitmap(bitmap, view);
                    break;
                case 2:
                    ImageObject o = (ImageObject) msg.obj;

                    Bitmap bm = o.bitmap;
                    ImageView iv = o.view;
                    String deviceSerial = o.deviceSerial;
                    int channelNo = o.channelNo;
                    String url = o.url;
                    applyBitmap(bm, iv);

                    // Caching needs a URL: the bitmap is stored under the URL, and the
                    // serial+channel key points to it, e.g. "ABC1" -> url -> bitmap. applyBitmap
                    // skips a null view, so code 2 with no view only caches.
                    if (!TextUtils.isEmpty(url)) {
                        cachedUrls.put(deviceSerial + channelNo, url);
                        cache.putBitmap(url, bm);
                    }
                    break;
                case 3:
                    ImageObject object = (ImageObject) msg.obj;

                    ImageView v = object.view;
                    String deviceSerial1 = object.deviceSerial;
                    int channelNo1 = object.channelNo;
                    String url1 = object.url;
                    if (!TextUtils.isEmpty(url1)) {
                        // The URL is recorded before loadGlideImage runs, because that method
                        // reads it back through getPendingUrl.
                        glideUrls.put(deviceSerial1 + channelNo1, url1);
                        loadGlideImage(deviceSerial1, channelNo1, v);
                    }
                    break;
            }
        }
    }


    /**
     * Shows a placeholder or the cached image at once, then refreshes in the background. With
     * needCompare false, a cached bitmap ends the call; with true, a new fetch runs anyway and its
     * result replaces the image through message code 2. If a task for the key is still in flight,
     * the call returns after the immediate display.
     */
    public void loadImage(final String deviceSerial, final int channelNo, boolean needCompare, final ImageView view) {
        LogUtil.info("ImageCapturer", deviceSerial + " enter getImage method");

        boolean encrypted = encryptedFlags.get(deviceSerial) == null ? false : encryptedFlags.get(deviceSerial);
        // An encrypted device with no stored preference entry for its serial gets the encrypt
        // placeholder and no fetch.
        if (encrypted && !SharedPreferenceUtil.contains(deviceSerial)) {
            if (view != null) {
                view.setImageResource(encryptImageResId);
            }
            encryptImageResId = R.mipmap.service_ei_encrypt;
            return;
        }

        Bitmap bitmap = getMemoryBitmap(deviceSerial, channelNo);
        if (bitmap != null) {
            if (view != null) {
                applyBitmap(bitmap, view);
            }
        } else {
            if (view != null) {
                view.setImageResource(cameraImageResId);
            }
            cameraImageResId = R.mipmap.service_ei_camera;
        }

        FutureTask localTask = runningTasks.get(deviceSerial + channelNo);
        if (localTask != null) {
            LogUtil.debug("ImageCapturer", deviceSerial + " task is doing,quit at this time");
            return;
        }
        if (!needCompare) {
            if (isBitmapCached(deviceSerial, channelNo)) {
                return;
            }
        }
        // Runs on a pool thread and checks for interruption before the SDK call and before the
        // download, so a cancelled task stops early. The key is removed in finally, even on early
        // return or exception. A message goes out only for a decoded bitmap, so a failure leaves
        // the placeholder showing.
        FutureTask imageFetchTask = new FutureTask(new Callable() {
            @Override
            public Object call() throws Exception {
                Bitmap bm = null;
                String url = "";
                try {
                    if (Thread.currentThread().isInterrupted()) {
                        LogUtil.debug("ImageCapturer", deviceSerial + " task is canceled before getting url");
                        return null;
                    }
                    url = EZSDK.getInstance().captureCamera2(deviceSerial, channelNo);
                    if (!TextUtils.isEmpty(url)) {
                        if (Thread.currentThread().isInterrupted()) {
                            LogUtil.debug("ImageCapturer", deviceSerial + " task is canceled before downloading image");
                            return null;
                        }
                        bm = downloadBitmap(url);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                } finally {
                    runningTasks.remove(deviceSerial + channelNo);
                }
                if (bm != null) {
                    LogUtil.info("ImageCapturer", deviceSerial + " finish getImage task");
                    Message msg = handler.obtainMessage();
                    ImageObject obj = new ImageObject();
                    obj.bitmap = bm;
                    obj.view = view;
                    obj.deviceSerial = deviceSerial;
                    obj.channelNo = channelNo;
                    obj.url = url;
                    msg.obj = obj;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                return bm;
            }
        });
        // The task is registered before submit, so a repeat call made while it is still queued
        // sees it and returns.
        runningTasks.put(deviceSerial + channelNo, imageFetchTask);
        executor.submit(imageFetchTask);
    }

    /**
     * Shows only what is already in memory, with the chosen scale type. It never starts a fetch,
     * and it leaves the view unchanged on a cache miss or for an encrypted device without a stored
     * entry.
     */
    public void displayCachedImage(String deviceSerial, int channelNo, ImageView view, boolean fitCenter) {
        boolean encrypted = encryptedFlags.get(deviceSerial) == null ? false : encryptedFlags.get(deviceSerial);
        if (encrypted && !SharedPreferenceUtil.contains(deviceSerial)) {
            return;
        }

        Bitmap bitmap = getMemoryBitmap(deviceSerial, channelNo);
        if (bitmap != null) {
            applyBitmapWithScale(bitmap, view, fitCenter);
        }
    }

    private void applyBitmapWithScale(Bitmap bitmap, ImageView view, boolean fitCenter) {
        if (view == null) return;
        Drawable drawable = scaleToView(bitmap, (View) view);
        if (fitCenter) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        view.setImageDrawable(drawable);
    }

    /**
     * Follows the same flow as loadImage, except that no placeholder is set: an encrypted device
     * without a stored entry, or a cache miss, leaves the view as it is, and the resource ids are
     * not reset.
     */
    public void preloadImage(final String deviceSerial, final int channelNo, boolean needCompare, final ImageView view) {
        LogUtil.info("ImageCapturer", deviceSerial + " enter getImage method");

        boolean encrypted = encryptedFlags.get(deviceSerial) == null ? false : encryptedFlags.get(deviceSerial);
        if (encrypted && !SharedPreferenceUtil.contains(deviceSerial)) {
            return;
        }

        Bitmap bitmap = getMemoryBitmap(deviceSerial, channelNo);
        if (bitmap != null && view != null) {
            applyBitmap(bitmap, view);
        }

        FutureTask localTask = runningTasks.get(deviceSerial + channelNo);
        if (localTask != null) {
            LogUtil.debug("ImageCapturer", deviceSerial + " task is doing,quit at this time");
            return;
        }
        if (!needCompare) {
            if (isBitmapCached(deviceSerial, channelNo)) {
                return;
            }
        }
        FutureTask imageFetchTask = new FutureTask(new Callable() {
            @Override
            public Object call() throws Exception {
                Bitmap bm = null;
                String url = "";
                try {
                    if (Thread.currentThread().isInterrupted()) {
                        LogUtil.debug("ImageCapturer", deviceSerial + " task is canceled before getting url");
                        return null;
                    }
                    url = EZSDK.getInstance().captureCamera2(deviceSerial, channelNo);
                    if (!TextUtils.isEmpty(url)) {
                        if (Thread.currentThread().isInterrupted()) {
                            LogUtil.debug("ImageCapturer", deviceSerial + " task is canceled before downloading image");
                            return null;
                        }
                        bm = downloadBitmap(url);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                } finally {
                    runningTasks.remove(deviceSerial + channelNo);
                }
                if (bm != null) {
                    LogUtil.info("ImageCapturer", deviceSerial + " finish getImage task");
                    Message msg = handler.obtainMessage();
                    ImageObject obj = new ImageObject();
                    obj.bitmap = bm;
                    obj.view = view;
                    obj.deviceSerial = deviceSerial;
                    obj.channelNo = channelNo;
                    obj.url = url;
                    msg.obj = obj;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                return bm;
            }
        });
        runningTasks.put(deviceSerial + channelNo, imageFetchTask);
        executor.submit(imageFetchTask);
    }

    public void captureImage(CaptureImageParam param) {
        String url = String.format(Locale.getDefault(), "url://%s:%d", param.cameraId, param.cameraIndex);
        Bitmap bitmap = decodeScaledBitmap(param.pixels, param.length, param.width, param.height);
        Message msg = handler.obtainMessage();

        ImageObject object = new ImageObject();
        object.bitmap = bitmap;
        object.view = null;
        object.deviceSerial = param.cameraId;
        object.channelNo = param.cameraIndex;
        object.url = url;
        msg.obj = object;
        msg.what = 2;
        handler.sendMessage(msg);
    }

    private Bitmap decodeScaledBitmap(byte[] data, int length, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int originSquare = width * height;
        int scaleSquare = 88 * 72;
        // The sample size comes from the area ratio against 88x72, using integer division. For
        // 1280x720: 921600 / 6336 = 145, sqrt gives 12.04, minus 0.5 gives 11.54, truncated to 11,
        // and BitmapFactory rounds that down to the power of two 8. An 88x72 frame gives 1 -> 0.5
        // -> 0, which means no subsampling.
        int sampleSize = (int) Math.abs(Math.sqrt(originSquare / scaleSquare) - 0.5);
        options.inSampleSize = sampleSize;
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, length, options);
        // Whatever the subsampling produced, the result is resized to exactly 88x72, and a failed
        // decode stays null.
        bm = bm == null ? null : Bitmap.createScaledBitmap(bm, 88, 72, true);
        return bm == null ? null : bm;
    }

    /**
     * Empties the bitmap cache and both URL maps. Running tasks are left alone, so their results
     * are cached again when they arrive.
     */
    public void clearCache() {
        cache.clear();
        cachedUrls.clear();
        glideUrls.clear();
    }

    private void applyBitmap(Bitmap bitmap, ImageView view) {
        if (view == null) return;
        view.setImageDrawable(scaleToView(bitmap, (View) view));
    }

    /**
     * Fallback used when Glide fails: shows the memory bitmap if there is one, otherwise the
     * camera placeholder, without resetting its id.
     */
    private void showLocalBitmap(String deviceSerial, int channelNo, ImageView view) {
        Bitmap bitmap = getMemoryBitmap(deviceSerial, channelNo);
        if (bitmap != null) {
            if (view != null) {
                applyBitmap(bitmap, view);
            }
        } else {
            if (view != null) {
                view.setImageResource(cameraImageResId);
            }
        }
    }

    /**
     * Starts a Glide load of the URL recorded for this key. Glide.clear first cancels any earlier
     * request bound to the view, so a stale load cannot overwrite it. Nothing loads while context
     * is null.
     */
    private void loadGlideImage(final String deviceSerial, final int channelNo, final ImageView view) {
        String imageUrl = getPendingUrl(deviceSerial, channelNo);
        Glide.clear(view);
        if (context != null) {
            Glide.with(context)
                    .load(imageUrl)
                    .crossFade(500)
                    .error(cameraImageResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // fall back to the cached bitmap or the camera placeholder
                            showLocalBitmap(deviceSerial, channelNo, view);
                            // Returning true marks the failure as handled, so Glide does not apply
                            // the error drawable over the local fallback.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide set the drawable on the view with the 500
                            // ms cross-fade.
                            return false;
                        }
                    })
                    .into(view);
        }
    }


    /**
     * Stretches the bitmap to the view's current size, each axis on its own: an 88x72 bitmap in a
     * 176x144 view scales by 2 and 2. A view not yet laid out reports 0, so that axis keeps the
     * bitmap's size, a scale of 1.
     */
    private Drawable scaleToView(Bitmap bitmap, View view) {
        int originBitmapWidth = bitmap.getWidth();
        int originBitmapHeight = bitmap.getHeight();
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        if (viewWidth == 0) {
            viewWidth = originBitmapWidth;
        }
        if (viewHeight == 0) {
            viewHeight = originBitmapHeight;
        }
        float scaleWidth = ((float) viewWidth) / originBitmapWidth;
        float scaleHeight = ((float) viewHeight) / originBitmapHeight;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, originBitmapWidth,
                originBitmapHeight, matrix, true);
        return new BitmapDrawable(newBitmap);
    }

    /**
     * Looks up in two steps: key to URL through cachedUrls, then URL to bitmap. Returns null if
     * either is missing or the bitmap has been evicted from the LRU cache.
     */
    private Bitmap getMemoryBitmap(String deviceSerial, int channelNo) {
        String url = cachedUrls.get(deviceSerial + channelNo);
        return TextUtils.isEmpty(url) ? null : cache.getBitmap(url);
    }

    private String getPendingUrl(String deviceSerial, int channelNo) {
        return glideUrls.get(deviceSerial + channelNo);
    }
}
