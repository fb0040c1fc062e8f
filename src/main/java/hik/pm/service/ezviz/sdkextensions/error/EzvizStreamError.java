/*
 * Maps numeric stream error codes from the stream client to localized messages through a lazily
 * created singleton. The constructor fills the SparseArray once through initMessages. getMessages
 * hands that same table to the BaseGaiaError base, and getErrorType supplies the type string that
 * StreamLoader gives its StreamLoadException for stream failures. Several codes share one message:
 * 25546, 25410 and 395416 all resolve to the over-max-link string.
 */
package hik.pm.service.ezviz.sdkextensions.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.ezviz.sdkextensions.R;

/**
 * 萤石取流错误
 */
public class EzvizStreamError extends BaseGaiaError {
    /**
     * Code-to-message table, filled once in the constructor and returned as is by getMessages, so
     * every caller shares this single table.
     */
    private final SparseArray<String> messages = new SparseArray<>();

    private EzvizStreamError() {
        initMessages();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance, with
     * its filled table, to other threads.
     */
    private static volatile EzvizStreamError instance;
    public static EzvizStreamError getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (EzvizStreamError.class) {
                if (instance == null) {
                    instance = new EzvizStreamError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getMessages() {
        return messages;
    }

    private void initMessages() {
        //语音对讲无声，设备处于语音操作(设备语音处于被其它通道占用)
        messages.put(10077, getResourceString(R.string.service_ezviz_kStreamErrorDvrVoiceOpened));
        // Each code is a distinct key. A repeated put with the same key would replace the earlier
        // string.
        messages.put(30010, getResourceString(R.string.service_ezviz_kStreamErrorDvrVoiceOpened));
        //设备离线 25404
        messages.put(25404, getResourceString(R.string.service_ezviz_kErrorDeviceOffline));
        //链路数超过设备最大限制
        messages.put(25546, getResourceString(R.string.service_ezviz_kStreamErrorOverMaxLink));
        //取流失败_无该会话
        messages.put(25454, getResourceString(R.string.service_ezviz_kStreamErrorSessionNotExist));
        //取流失败_收流超时
        messages.put(25405, getResourceString(R.string.service_ezviz_kStreamErrorGetStreamTimeout));
        messages.put(395405, getResourceString(R.string.service_ezviz_kStreamErrorGetStreamTimeout));
        //取流失败_无录像文件
        messages.put(25402, getResourceString(R.string.service_ezviz_kStreamErrorNoRecordFile));
        //超过最大取流连接
        messages.put(25410, getResourceString(R.string.service_ezviz_kStreamErrorOverMaxLink));
        //无视频源
        messages.put(25544, getResourceString(R.string.service_ezviz_kStreamErrorNoVideoSource));
        //超过设备最大链路数量
        messages.put(395416, getResourceString(R.string.service_ezviz_kStreamErrorOverMaxLink));
    }

    @Override
    public String getErrorType() {
        // StreamLoader passes this string as the error type when it throws StreamLoadException
        // with a code reported by the stream client.
        return "EzvizStreamError";
    }
}
