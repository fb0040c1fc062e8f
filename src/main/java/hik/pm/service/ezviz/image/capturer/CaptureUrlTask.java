/*
 * Fetches a snapshot URL for one device channel on a pool thread, as a Callable. The caller sets
 * capturer, deviceSerial, channelNo and view before the task runs. When it finishes, it removes
 * its serial+channel key from the capturer's runningTasks. If a URL came back, it posts a code 3
 * message so the capturer's handler loads the image through Glide.
 */
package hik.pm.service.ezviz.image.capturer;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.videogo.exception.BaseException;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.utils.LogUtil;

import java.util.concurrent.Callable;

class CaptureUrlTask implements Callable{

    ImageCapturer capturer;

    /**
     * Returns null if the thread is interrupted before the SDK call, "" if the SDK throws
     * BaseException, and the URL otherwise. The finally block runs on every path, so the key (for
     * example "X2" for serial X, channel 2) is always released.
     */
    public String fetchImageUrl() throws Exception {
        String url = "";
        try{
            if (Thread.currentThread().isInterrupted()) {
                LogUtil.debug("ImageCapturer", deviceSerial + " task is canceled before getting url");
                return null;
            }
            url = EZSDK.getInstance().captureCamera2(deviceSerial, channelNo);
        }catch (BaseException e){
            e.printStackTrace();
        }finally {
            capturer.runningTasks.remove(deviceSerial + channelNo);
            if (!TextUtils.isEmpty(url)) {
                LogUtil.info("ImageCapturer", deviceSerial + " finish getImage task");
                Message msg = capturer.handler.obtainMessage();
                ImageCapturer.ImageObject obj = new ImageCapturer.ImageObject();
                obj.view = view;
                obj.deviceSerial = deviceSerial;
                obj.channelNo = channelNo;
                obj.bitmap = null;
                obj.url = url;
                msg.obj = obj;
                msg.what = 3;
                capturer.handler.sendMessage(msg);
            }
        }
        return url;
    }
    @Override
    public Object call() throws Exception {
        return fetchImageUrl();
    }
    String     deviceSerial ;
    int    channelNo ;

    ImageView view;



}
