/*
 * Holds the single VideoCallError instance and its table of localized messages, keyed by the
 * integer error codes declared here. The instance is built lazily on the first getInstance call,
 * and its constructor fills the table once from string resources. getMessages returns that same
 * table, not a copy, and getErrorType names this error family.
 */
package hik.pm.business.videocall.util;

import android.util.SparseArray;

import com.dalsabex.cmp.business.videocall.R;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class VideoCallError extends BaseGaiaError {
    // 设备忙
    public static final int kErrorDeviceBusy = 6;
    // 设备错误
    public static final int kErrorDeviceError = 7;
    // 非法操作
    public static final int kErrorInvalidOperation = 8;
    // 重启
    public static final int kErrorRebootRequired = 11;
    // 字符串编码不支持
    public static final int kErrorUnsupportedCharacterByDevice = 12;
    // 应答失败
    public static final int kErrorAnswerFailure = 13;
    // 设备不呼叫
    public static final int kErrorNoCalling = 14;
    // 设备正在呼叫中
    public static final int kErrorIsCallingNow = 15;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile VideoCallError instance;
    /**
     * Filled only by the constructor, with exactly the eight codes declared above.
     */
    private final SparseArray<String> messages = new SparseArray<>();

    public static VideoCallError getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (VideoCallError.class) {
                if (instance == null) {
                    instance = new VideoCallError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getMessages() {
        return messages;
    }

    private VideoCallError() {
        initMessages();
    }

    private void initMessages() {
        messages.put(kErrorDeviceBusy,
                getResourceString(R.string.business_video_call_kErrorDeviceBusy));
        messages.put(kErrorDeviceError, getResourceString(R.string.business_video_call_kErrorDeviceError));
        messages.put(kErrorInvalidOperation, getResourceString(R.string.business_video_call_kErrorInvalidOperation));
        messages.put(kErrorRebootRequired, getResourceString(R.string.business_video_call_kErrorRebootRequired));
        messages.put(kErrorUnsupportedCharacterByDevice,
                getResourceString(R.string.business_video_call_kErrorUnsupportedCharacterByDevice));
        messages.put(kErrorAnswerFailure, getResourceString(R.string.business_video_call_kErrorAnswerFailure));
        messages.put(kErrorNoCalling, getResourceString(R.string.business_video_call_kErrorNoCalling));
        messages.put(kErrorIsCallingNow, getResourceString(R.string.business_video_call_kErrorIsCallingNow));
    }

    @Override
    public String getErrorType() {
        return "VideoCallError";
    }
}
