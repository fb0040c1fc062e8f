/*
 * A singleton that puts device preview images into ImageViews through Glide and keeps the last
 * bitmap reported for each host and port. Work passes through one handler. A what=1 message shows
 * a bitmap. A what=2 message stores a bitmap in memoryCache under a made-up url and records that
 * url in urlCache. A what=3 message records a fetched URL in displayUrls and loads it. Maps are
 * keyed by host and port joined as text: host "cam" and port 80 give "cam80".
 */
package hik.pm.service.ezviz.image.capturer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hik.pm.tool.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class CustomImageCapturer {
    private static String autoChangeSizeKey = "AUTO_CHANGE_SIZE";

    /**
     * Runs on the looper of the thread that created the singleton, so urlCache and displayUrls are
     * written only on that thread.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ImageObject imgobj = (ImageObject) msg.obj;
                    Bitmap bitmap = imgobj.bitmap;
                    ImageView view = imgobj.view;
                    showBitmap(bitmap, view);


                    break;
                case 2:
                    imgobj = (ImageObject) msg.obj;
                    bitmap = imgobj.bitmap;
                    view = imgobj.view;
                    String host = imgobj.host;
                    int port = imgobj.port;
                    String url = imgobj.url;
                    if (!TextUtils.isEmpty(url)) {
                        // The url is recorded before the bitmap is stored, so getCachedBitmap can
                        // later go from host and port to url and then to bitmap.
                        urlCache.put(host + port, url);
                        memoryCache.putBitmap(url, bitmap);
                    }
                    break;
                case 3: {
                    imgobj = (ImageObject) msg.obj;
                    view = imgobj.view;
                    host = imgobj.host;
                    port = imgobj.port;
                    url = imgobj.url;
                    if (!TextUtils.isEmpty(url)) {
                        // Remembers which URL this host and port is showing, then starts the Glide
                        // load into the carried view.
                        displayUrls.put(host + port, url);
                        loadUrl(url, view);
                    }
                    break;
                }
            }

        }
    }

    /**
     * The message payload carries only what its case needs; fields a case does not use stay null
     * or false.
     */
    static class ImageObject {
        Bitmap bitmap;
        String host;
        int port;
        ImageView view;
        boolean loaded;
        String url;
    }

    private volatile static CustomImageCapturer instance;

    private ExecutorService executor = Executors.newFixedThreadPool(3);


    private Map<String, String> urlCache = new HashMap<>();
    private Map<String, String> displayUrls = new HashMap<>();
    /**
     * Package-visible so fetch tasks can remove their own host-plus-port entry when they end.
     */
    Map<String, FutureTask> runningTasks = new HashMap<>();
    private Map<String, Boolean> pendingFlags = new HashMap<>();
    private ImageCache memoryCache = new MemoryCache();
    /**
     * Created during field initialization with the no-argument Handler constructor, so getInstance
     * must first run on a thread that has a Looper, such as the main thread.
     */
    MyHandler handler = new MyHandler();
    private Context context;


    /**
     * Double-checked locking over the volatile field creates exactly one instance. It keeps the
     * application context, so no Activity is held by the singleton.
     */
    public static CustomImageCapturer getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomImageCapturer.class) {
                if (instance == null) {
                    instance = new CustomImageCapturer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private CustomImageCapturer(Context context) {
        this.context = context;
    }




    public void cacheBitmap(String host, int port, Bitmap bitmap) {
        String url = String.format(Locale.getDefault(), "url://%s:%d", host, port);
        Message message = handler.obtainMessage();
        ImageObject imgobj = new ImageObject();
        imgobj.bitmap = bitmap;
        imgobj.view = null;
        imgobj.host = host;
        imgobj.port = port;
        imgobj.url = url;
        imgobj.loaded = false;
        message.obj = imgobj;
        message.what = 2;
        handler.sendMessage(message);

    }


    /**
     * Re-encodes the bitmap as JPEG at quality 50 and passes the bytes to Glide. It does nothing
     * if the bitmap, view or context is missing.
     */
    private void showBitmap(Bitmap bitmap, ImageView imgView) {
        if (bitmap == null || imgView == null || context == null) return;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byteArray = stream.toByteArray();

        // The AUTO_CHANGE_SIZE preference counts as true when unset and chooses centerCrop; false
        // chooses fitCenter.
        Boolean adjustScale = SharedPreferenceUtil.get(autoChangeSizeKey, true);
        if (adjustScale) {
            Glide.with(context)
                    .load(byteArray)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgView);
        } else {
            Glide.with(context)
                    .load(byteArray)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgView);
        }

    }

    // Falls back to the bitmap cached for this host and port, if any
    void showCachedImage(String host,int port, ImageView view) {
        Bitmap bitmap = getCachedBitmap(host, port);
        if (bitmap != null && view != null) {

            showBitmap(bitmap, view);
        }
    }

    private void loadUrl(String url, ImageView view) {
        // Clears the view's earlier request first, so a slower earlier load cannot overwrite the
        // image for this URL.
        Glide.clear(view);
        if (context == null) return;

       Boolean adjustScale = SharedPreferenceUtil.get(autoChangeSizeKey, true);
       if (adjustScale) {
           // RESULT stores only the transformed image on disk, unlike the ALL strategy used for
           // byte arrays in showBitmap.
           Glide.with(context)
                   .load(url)
                   .centerCrop()
                   .diskCacheStrategy(DiskCacheStrategy.RESULT)
                   .into(view);
       } else {
           Glide.with(context)
                   .load(url)
                   .fitCenter()
                   .diskCacheStrategy(DiskCacheStrategy.RESULT)
                   .into(view);
       }
    }

    /**
     * Looks up host plus port in urlCache and then that url in memoryCache; returns null if either
     * lookup misses.
     */
    private Bitmap getCachedBitmap(String host, int port) {

        String url = urlCache.get(host + port);
        if (!TextUtils.isEmpty(url)) {
            return memoryCache.getBitmap(url);
        }
        return null;
    }


}
