/*
 * A background task asks EZSDK for the image URL of one host and port. When the URL is not empty,
 * it posts the URL to the capturer's handler as a what=3 message, and the handler then loads it
 * into the view. Before anything else finishes, the finally block removes the task's
 * host-plus-port key from the capturer's runningTasks map.
 */
package hik.pm.service.ezviz.image.capturer;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.videogo.exception.BaseException;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.utils.LogUtil;

import java.util.concurrent.Callable;

class CustomImageCapturer$1 implements Callable {
        String host;
        int port;
        ImageView view;
        CustomImageCapturer capturer;

        @Override
        public Object call() throws Exception {
            return fetchUrl();
        }

        public String fetchUrl() throws Exception {
            String url = "";
            Message message;
            CustomImageCapturer.ImageObject obj;

            try {
                // The interrupt check runs before the network call, so a cancelled task returns
                // null; the finally block still clears its runningTasks entry.
                if (Thread.currentThread().isInterrupted()) {
                    LogUtil.d("CustomImageCapturer" , host + " task is canceled before getting url");
                    return null;
                }
                url = EZSDK.getInstance().getImageUrl(host, port);
            } catch (BaseException e) {
                // A failed lookup leaves url empty, so no message is sent and the empty string is
                // returned.
                e.printStackTrace();
            } finally {
                capturer.runningTasks.remove(host + port);
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.i("CustomImageCapturer" , host + " finish getImage task");
                    message = capturer.handler.obtainMessage();
                    obj = new CustomImageCapturer.ImageObject();
                    obj.view = view;
                    obj.host = host;
                    obj.port = port;
                    obj.bitmap = null;
                    obj.url = url;
                    message.obj = obj;
                    message.what = 3;
                    capturer.handler.sendMessage(message);
                }
            }
            return url;
        }

}
